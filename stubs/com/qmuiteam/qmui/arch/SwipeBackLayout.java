// Stand-in for QMUI arch's SwipeBackLayout: a FrameLayout with the swipe-back switch (no gesture here).
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwipeBack(boolean enable) {
        enableSwipeBack = enable;
    }

    public boolean isEnableSwipeBack() {
        return enableSwipeBack;
    }
}
