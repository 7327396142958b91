// Stand-in for RxLife's lifecycle-bound observable: g(scope) binds it, a(observer) sends the request.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observer;
import j.f.i.r;

public final class f_2<T> {
    private final r request;
    private final Class<T> type;
    private LifecycleOwner owner;

    public f_2(r request, Class<T> type) {
        this.request = request;
        this.type = type;
    }

    public f_2<T> g(h_2 scope) {
        owner = scope == null ? null : scope.owner;
        return this;
    }

    public void a(Observer<T> observer) {
        request.execute(type, owner, observer);
    }
}
