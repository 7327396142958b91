// Stand-in for RxJava's observer as the callers use it (onNext, onError, onComplete).
package f.a.n.g;

public abstract class a<T> {
    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public abstract void onComplete();
}
