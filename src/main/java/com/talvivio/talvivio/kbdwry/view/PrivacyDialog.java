/*
 * Checks a boolean in the "privacy" preferences. When it is not set, builds a non-cancelable
 * AlertDialog whose message carries two tappable titles that open PrivacyActivity with type 1 or
 * 0. Only the positive button stores the flag, so declining shows the dialog again on the next
 * call. Both buttons report through the listener.
 */
package com.talvivio.talvivio.kbdwry.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvivio.talvivio.kbdwry.activity.PrivacyActivity;

import swljpji.top.zjxxxw.R;

/**
 * First-launch dialog asking to agree to the user agreement and the privacy policy; the answer
 * "agree" is kept.
 */
public class PrivacyDialog {
    private static final String KEY_AGREED = "privacy_agreed";

    public interface OnClickBottomListener {
        void onNoClick();

        void onYesClick();
    }

    /** Shows the dialog unless already agreed; returns whether it was shown. */
    public static boolean showPrivacy(final Context ctx, final OnClickBottomListener listener) {
        final SharedPreferences sp = ctx.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) return false;
        String text = "欢迎使用" + ctx.getString(R.string.app_name) + "！请您仔细阅读《用户协议》和《隐私政策》，"
                + "了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString msg = new SpannableString(text);
        link(msg, text, "《用户协议》", ctx, 1);
        link(msg, text, "《隐私政策》", ctx, 0);
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("用户协议和隐私政策")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("不同意", (d, w) -> listener.onNoClick())
                .setPositiveButton("同意", (d, w) -> {
                    // apply writes in the background but updates the in-memory value at once, so a
                    // second call right after returns false.
                    sp.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onYesClick();
                })
                .show();
        TextView message = dialog.findViewById(android.R.id.message);
        // The spans react to taps only once the message view uses LinkMovementMethod, and that
        // view is looked up after show().
        if (message != null) message.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    private static void link(SpannableString msg, String text, String word, final Context ctx, final int type) {
        // The word must appear in text. The span covers its first occurrence, and a -1 from
        // indexOf would give an invalid range.
        int start = text.indexOf(word);
        msg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(ctx, type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
