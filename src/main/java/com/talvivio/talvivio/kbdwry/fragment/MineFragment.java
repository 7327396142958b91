/*
 * Settings tab that toggles personalised ads, opens PrivacyActivity in two modes and IcpActivity,
 * and shows a slide-in feedback panel. Every button routes through viewClick. The ad icon mirrors
 * AdSdkManager's flag: it is read in initViews and flipped on each tap. The panel slides up when
 * opened and slides down on close or after a confirmed submit.
 */
package com.talvivio.talvivio.kbdwry.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.talvivio.talvivio.kbdwry.activity.IcpActivity;
import com.talvivio.talvivio.kbdwry.activity.PrivacyActivity;
import com.talvivio.talvivio.kbdwry.ad.AdFragment;
import com.talvivio.talvivio.kbdwry.ad.AdSdkManager;

import swljpji.top.zjxxxw.R;

public class MineFragment extends AdFragment {

    /**
     * Package-private so the binding class in this package can assign them; they stay null until
     * binding runs.
     */
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.et_des)
    EditText etDes;

    /**
     * Runs when the dialog after a non-empty submit is confirmed. It hides the panel, empties the
     * input so the next opening starts blank, then dismisses the dialog.
     */
    private void onAdviceDialogConfirm(QMUIDialog dialog, int index) {
        hideAdviceWithAnimation(clAdvice);
        etDes.setText("");
        dialog.dismiss();
    }



    /**
     * Slides the panel up over 500 ms and marks it visible once the animation ends.
     */
    private void showAdviceWithAnimation(View view) {
        QMUIViewHelper.slideIn(view, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        },true, QMUIDirection.BOTTOM_TO_TOP);
    }

    /**
     * Slides the panel down over 200 ms, faster than it enters; every listener callback is empty.
     */
    private void hideAdviceWithAnimation(View view) {
        QMUIViewHelper.slideOut(view, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        },true, QMUIDirection.TOP_TO_BOTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Sets the title and picks the ad icon from the flag's value at the moment the view is built.
     */
    @Override
    protected void initViews() {
        topBar.setTitle("我的").setTextColor(Color.BLACK);
        if (AdSdkManager.isPersonalizedAdEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.qib_advice, R.id.qib_private, R.id.qib_user, R.id.tv_icp, R.id.qib_close, R.id.qib_submit})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // Branches on the stored flag, not the icon, then changes icon and flag together,
                // so one tap moves both to the opposite state. For example, if ads are enabled, a
                // tap shows the close icon, sets the flag to false and shows the closing toast.
                if (AdSdkManager.isPersonalizedAdEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setPersonalizedAdEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setPersonalizedAdEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_advice:
                showAdviceWithAnimation(clAdvice);
                break;
            case R.id.qib_private:
                // Both buttons open the same activity, with 0 and 1 respectively.
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.tv_icp:
                startActivity(new Intent(context, IcpActivity.class));
                break;
            case R.id.qib_close:
                etDes.setText("");
                hideAdviceWithAnimation(clAdvice);
                break;
            case R.id.qib_submit:
                // Input is trimmed first, so text of only spaces counts as empty. That case shows
                // a prompt whose button just dismisses it and leaves the panel open.
                if (etDes.getText().toString().trim().isEmpty()) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("请多写几个字呗~");
                    builder.addAction("确定", (dialog, index) -> dialog.dismiss()).show();
                } else {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！");
                    // The panel is hidden and cleared only after the user confirms this dialog;
                    // the text itself is read only for the emptiness check.
                    builder.addAction("确定", (dialog, index) -> onAdviceDialogConfirm(dialog, index))
                            .show();
                }
                break;
            default:
                break;
        }
    }
}
