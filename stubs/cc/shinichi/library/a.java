// Stand-in for BigImageViewPager's preview builder: K(context), L(url), two options, O() opens the preview.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a {
    private Context context;
    private String url;
    private boolean optionM, optionN;

    public static a m() {
        return new a();
    }

    public a K(Context ctx) {
        context = ctx;
        return this;
    }

    public a L(String imageUrl) {
        url = imageUrl;
        return this;
    }

    /** Kept as given; the preview has no such switches. */
    public a M(boolean on) {
        optionM = on;
        return this;
    }

    public a N(boolean on) {
        optionN = on;
        return this;
    }

    public void O() {
        if (context == null) return;
        Intent intent = new Intent(context, PreviewActivity.class).putExtra(PreviewActivity.URL, url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
