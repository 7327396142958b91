// Stand-in for androidx data binding's DataBindingUtil: no layout has a binding, so bind gives null.
package androidx.databinding;

import android.view.View;

public final class DataBindingUtil {
    public static <T extends ViewDataBinding> T bind(View root) {
        return null;
    }
}
