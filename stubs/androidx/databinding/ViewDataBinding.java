// Stand-in for androidx data binding's generated-binding base (no data binding is generated here).
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public View getRoot() {
        return root;
    }
}
