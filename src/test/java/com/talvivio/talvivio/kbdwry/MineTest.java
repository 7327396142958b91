/*
 * Robolectric tests of the fifth tab of MainActivity (index 4, MineFragment): the personalised-ad
 * switch, the feedback panel, and the entries that open the policy, agreement and ICP screens.
 * Each test builds MainActivity through mine(), which reuses MusicTest's static helpers. It stores
 * the controller in MusicTest.built, so the shared close() destroys it after the test. Taps go
 * through MusicTest.tap, which idles the main looper, so toasts, dialogs and started intents are
 * visible to the next assertion.
 */
package com.talvivio.talvivio.kbdwry;

import static com.talvivio.talvivio.kbdwry.MusicTest.find;
import static com.talvivio.talvivio.kbdwry.MusicTest.tap;
import static com.talvivio.talvivio.kbdwry.MusicTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talvivio.talvivio.kbdwry.activity.IcpActivity;
import com.talvivio.talvivio.kbdwry.activity.PrivacyActivity;
import com.talvivio.talvivio.kbdwry.activity.SetPersonalizedActivity;
import com.talvivio.talvivio.kbdwry.ad.AdSdkManager;
import com.talvivio.talvivio.kbdwry.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import swljpji.top.zjxxxw.R;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    MainActivity main;

    @After
    public void close() {
        // Delegates to MusicTest's close, which destroys whatever MainActivity the shared static
        // controller holds, whichever test class built it.
        new MusicTest().close();
    }

    View mine() {
        // An earlier MainActivity is destroyed before a new one is built. This lets a test call
        // mine() twice and get a screen that reads its state afresh.
        close();
        MusicTest.fresh();
        // Recorded in MusicTest.built so that close() can find and destroy it.
        main = (MusicTest.built = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Page 4 of the ViewPager2 is the MineFragment tab; tab() switches to it and idles the
        // looper so the fragment's view exists.
        return MusicTest.tab(main, 4, MineFragment.class).getView();
    }

    /**
     * Returns the resource id the drawable was created from, as recorded by Robolectric's drawable
     * shadow. This lets icons be compared with R.mipmap constants instead of Drawable objects.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a separate SetPersonalizedActivity and reads its switch icon, showing that both
     * screens reflect one stored setting.
     */
    int settingIcon() {
        return icon(Robolectric.buildActivity(SetPersonalizedActivity.class).setup().get()
                .findViewById(R.id.qib_personalized_ad));
    }

    /** The switch flips icon and toast, is what SetPersonalizedActivity shows, and is read again from the preferences. */
    @Test
    public void personalisedAdSwitch() {
        ImageView sw = mine().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_open, icon(sw));
        tap(sw);
        assertEquals(R.mipmap.icon_set_notice_close, icon(sw));
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, settingIcon());

        // Rebuilding MainActivity makes the fragment read the setting again. A closed icon here
        // therefore means the choice was stored, not just kept in the old view.
        sw = mine().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, icon(sw));
        // Initialising the ad SDK with the switch off must put personal_ads_type "0" into the SDK
        // config data. The callback is empty because only the config is checked.
        AdSdkManager.init(new TTAdSdk.Callback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
        assertTrue(TTAdSdk.getConfig().getData().contains("\"personal_ads_type\",\"value\":\"0\""));
        tap(sw);
        assertEquals(R.mipmap.icon_set_notice_open, icon(sw));
        assertEquals("个性化广告已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, settingIcon());
    }

    /** Blank feedback keeps the panel and shows the hint; text shows thanks, whose button empties the text and slides the panel out. */
    @Test
    public void feedbackPanel() {
        View v = mine();
        View panel = v.findViewById(R.id.cl_advice);
        EditText text = v.findViewById(R.id.et_des);
        tap(v.findViewById(R.id.qib_advice));
        // The entrance animation is kept so later checks can tell whether another animation was
        // started on the panel.
        Animation in = panel.getAnimation();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Whitespace-only text counts as blank: the hint dialog appears, the panel keeps the same
        // animation and the text stays as typed.
        text.setText("   ");
        tap(v.findViewById(R.id.qib_submit));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请多写几个字呗~"));
        assertSame(in, panel.getAnimation());
        assertEquals("   ", text.getText().toString());

        text.setText("调音很准");
        tap(v.findViewById(R.id.qib_submit));
        Dialog thanks = ShadowDialog.getLatestDialog();
        View decor = thanks.getWindow().getDecorView();
        assertNotNull(find(decor, "谢谢您的反馈"));
        // Confirming the thanks dialog empties the text, dismisses the dialog and puts a new
        // animation on the panel.
        tap(find(decor, "确定"));
        assertEquals("", text.getText().toString());
        assertFalse(thanks.isShowing());
        assertNotSame(in, panel.getAnimation());
    }

    /**
     * Taps an entry and checks that it starts PrivacyActivity with the given "type" extra (0 for
     * the policy, 1 for the agreement, as called below). It then builds that activity from the
     * intent and returns the URL its WebView loaded. The URL depends on the API's answer, so it is
     * polled for rather than read right after setup.
     */
    String page(View entry, int type) throws Exception {
        tap(entry);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getIntExtra("type", -1));
        WebView web = Robolectric.buildActivity(PrivacyActivity.class, i).setup().get().findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Policy and agreement: the bundled page without the API, the server's page when it answers 200; tv_icp opens IcpActivity. */
    @Test
    public void documentsAndIcp() throws Exception {
        View v = mine();
        View policy = v.findViewById(R.id.qib_private), agreement = v.findViewById(R.id.qib_user);
        // Starting and at once stopping a server on port 0 yields a local port with nothing
        // listening. Both pages then fall back to the bundled asset files.
        ApiServer api = ApiServer.start(0);
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + api.port() + "/m/");
        api.stop();
        try {
            assertEquals("file:///android_asset/privacy_policy.html", page(policy, 0));
            assertEquals("file:///android_asset/user_agreement.html", page(agreement, 1));
            // A second server is started on a new free port and the property is pointed at it.
            // With the server answering, the pages load the URLs it serves.
            api = ApiServer.start(0);
            System.setProperty("api.baseUrl", "http://127.0.0.1:" + api.port() + "/m/");
            assertEquals("https://policy.example/m/privacy.html", page(policy, 0));
            assertEquals("https://policy.example/m/agreement.html", page(agreement, 1));
        } finally {
            // Stops whichever server api refers to last and clears the property, so later tests
            // don't inherit this base URL.
            api.stop();
            System.clearProperty("api.baseUrl");
        }

        // The ICP text opens IcpActivity, whose built screen must contain a TextView holding the
        // ICP label.
        tap(v.findViewById(R.id.tv_icp));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(IcpActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(find(Robolectric.buildActivity(IcpActivity.class, i).setup().get()
                .getWindow().getDecorView(), "ICP备案号"));
    }
}
