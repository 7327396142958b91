/*
 * Robolectric tests of the launch path. They cover StartActivity's privacy dialog and the
 * LauncherActivity splash that fetches config from a local ApiServer before opening MainActivity.
 * They also check the ad settings that config puts into AdConfig, AdActivity and the ad SDK, and
 * cached answers when the network fails. splash() sets the base URL and resets the ad statics
 * before each launch, and keeps the MainActivity controller so destroyMain() can destroy it.
 * serve() writes a JSON file and passes it to ApiServer through the api.data property, letting a
 * test choose the configs returned.
 */
package com.talvivio.talvivio.kbdwry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.tabs.TabLayout;
import com.talvivio.talvivio.kbdwry.activity.*;
import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;
import com.talvivio.talvivio.kbdwry.entity.AdConfigModel;
import com.talvivio.talvivio.kbdwry.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import j.f.i.p;
import swljpji.top.zjxxxw.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static void until(BooleanSupplier done) throws Exception {
        // Each round advances the main looper's clock by 100 ms, so tasks posted with a delay also
        // run. After 300 rounds it returns without failing, leaving callers to assert afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String opened(Activity a) {
        // Drains the looper first so that a start posted by a click is recorded. A started intent
        // must exist.
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** A fresh launch of the splash against the url; gives the MainActivity it opens. */
    private MainActivity splash(String url) throws Exception {
        // The same base URL layout, ending in /m/, that the other tests use.
        System.setProperty("api.baseUrl", url + "/m/");
        // The ad statics are set to known values before each launch, so a test can see what the
        // server config changes. For example, adMode starts at 1 here and the full server config
        // makes it 2.
        AdConfig.setAppId("1");
        AdConfig.adDisabled = false;
        AdConfig.adMode = 1;
        AdActivity.pendingAdClassName = null;
        LauncherActivity l = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A one-element array lets the polling lambda hand the intent it found back to this
        // method.
        Intent[] next = {null};
        until(() -> (next[0] = shadowOf(l).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(l.isFinishing());
        return (main = Robolectric.buildActivity(MainActivity.class, next[0]).setup()).get();
    }

    /** Destroyed, so its tabs leave the event bus to the next test's. */
    private ActivityController<MainActivity> main;

    @After
    public void destroyMain() {
        if (main != null) main.destroy();
    }

    /** Taps 录音 on the 剪辑 tab; gives the screen that waits for an ad, if any. */
    private static String tapRecord(MainActivity m) {
        // Clicks menu_record on each attached HomeFragment. The pending ad class it returns names
        // the screen waiting for an ad, or is null when the tap did not wait.
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) f.requireView().findViewById(R.id.menu_record).performClick();
        return AdActivity.pendingAdClassName;
    }

    @Test
    public void privacyDialogOnFirstLaunchOnly() throws Exception {
        // The package's launcher intent must resolve first to StartActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("swljpji.top.zjxxxw");
        assertEquals(StartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name);
        StartActivity s = start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        Spanned msg = (Spanned) ((TextView) d.findViewById(android.R.id.message)).getText();
        // Each clickable span opens PrivacyActivity: type 1 for the span that starts at 《用户协议》 and
        // type 0 for any other, as MineTest uses for agreement and policy.
        for (ClickableSpan link : msg.getSpans(0, msg.length(), ClickableSpan.class)) {
            link.onClick(null);
            Intent i = shadowOf(s).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(msg.toString().startsWith("《用户协议》", msg.getSpanStart(link)) ? 1 : 0, i.getIntExtra("type", -1));
        }
        // Declining finishes the screen and starts nothing.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());

        // Declining is not remembered, so the next start shows the dialog again, and accepting it
        // opens LauncherActivity.
        s = start();
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LauncherActivity.class.getName(), opened(s));
        assertTrue(s.isFinishing());

        s = start();
        // After acceptance, a third start shows no new dialog (the latest is still the accepted
        // one) and goes straight to LauncherActivity.
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LauncherActivity.class.getName(), opened(s));
    }

    @Test
    public void splashPutsTheServerConfigInAdConfigAndOpensTheFiveTabs() throws Exception {
        ApiServer api = ApiServer.start(0);
        try {
            // Set to 0 first, so the 180000 checked below can come only from the launch.
            AdActivity.adIntervalMillis = 0;
            MainActivity m = splash("http://127.0.0.1:" + api.port());
            assertEquals("ad-splash-001", AdConfig.getAdId());
            assertEquals(2, AdConfig.adMode);
            assertEquals(180000L, AdActivity.adIntervalMillis);
            assertFalse(AdConfig.adDisabled);
            assertEquals("app-1001", TTAdSdk.getConfig().getAppId());
            TabLayout tabs = m.findViewById(R.id.tab_layout);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(' ');
            // The trailing space comes from the loop appending one after every title.
            assertEquals("首页 剪辑 音乐 视频 我的 ", titles.toString());
            // The SDK has no ad; AdManager's close event carries the tap on.
            assertEquals(HomeFragment.class.getName(), tapRecord(m));
            assertEquals(RecordActivity.class.getName(), opened(m));
        } finally {
            api.stop();
        }
    }

    @Test
    public void unreachableServerIsTriedThreeTimesThenMainOpens() throws Exception {
        // Accepts each connection and closes it at once, so every request fails. The thread counts
        // connections and ends when ss.close() makes accept throw.
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicInteger tries = new AtomicInteger();
        new Thread(() -> {
            try {
                while (true) {
                    ss.accept().close();
                    tries.incrementAndGet();
                }
            } catch (Exception ignored) {
            }
        }).start();
        try {
            splash("http://127.0.0.1:" + ss.getLocalPort());
            // Exactly three connections means the splash tried three times and then opened
            // MainActivity anyway.
            assertEquals(3, tries.get());
        } finally {
            ss.close();
        }
    }

    /** Serves the configs given (quotes as '), the bootstrap one and the per-app one. */
    private static ApiServer serve(String configs) throws Exception {
        File data = File.createTempFile("api", ".json");
        data.deleteOnExit();
        // Single quotes are turned into double quotes; for example, serve("'k':{}") writes
        // {"configs":{"k":{}}}.
        Files.write(data.toPath(), ("{'configs':{" + configs + "}}").replace('\'', '"').getBytes());
        System.setProperty("api.data", data.getPath());
        ApiServer api = ApiServer.start(0);
        // Cleared once the server has started, so the file does not carry into later
        // ApiServer.start calls.
        System.clearProperty("api.data");
        return api;
    }

    @Test
    public void closeAdTurnsAdsOffAndTapsGoOnAtOnce() throws Exception {
        // The package's config sets closeAd to 1 and names a2 as the app, whose own config is
        // empty.
        ApiServer api = serve("'swljpji.top.zjxxxw':{'code':200,'closeAd':1,'obj':{'appName':'a2','huawei':'h2'}},"
                + "'a2':{'code':200,'obj':{}}");
        try {
            MainActivity m = splash("http://127.0.0.1:" + api.port());
            assertTrue(AdConfig.adDisabled);
            // With ads off no screen waits for an ad, and the tap opens RecordActivity directly.
            assertNull(tapRecord(m));
            assertEquals(RecordActivity.class.getName(), opened(m));
        } finally {
            api.stop();
        }
    }

    /** The first launch also asks the per-app config: status 0 with the channel at 5.2 turns ads off. */
    @Test
    public void firstLaunchAppliesThePerAppConfig() throws Exception {
        ApiServer api = serve("'swljpji.top.zjxxxw':{'code':200,'obj':{'appName':'a3','huawei':'h3'}},"
                + "'a3':{'code':200,'obj':{'status':'0','official':'5.2'}}");
        try {
            splash("http://127.0.0.1:" + api.port());
            assertTrue(AdConfig.adDisabled);
        } finally {
            api.stop();
        }
    }

    private static Object ask(String key, int time) throws Exception {
        // The observer stores either the model from onNext or the Throwable from onError. The
        // helper polls until one is stored and returns it; onComplete stores nothing.
        Object[] got = {null};
        p.n("api/queryConfigByKey").q("key", key).q("time", time).b(AdConfigModel.class)
                .a(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
                    public void onNext(AdConfigModel m) { got[0] = m; }
                    public void onError(Throwable e) { got[0] = e; }
                    public void onComplete() { }
                });
        until(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void failedNetworkAnswersFromTheCacheOfTheSameRequest() throws Exception {
        ApiServer api = ApiServer.start(0);
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + api.port() + "/m/");
        assertEquals(200, ((AdConfigModel) ask("swljpji.top.zjxxxw", 1)).getCode());
        // With the server stopped, asking for the same key with a different time value still
        // yields the first answer's appName. A key never asked before gives an error instead.
        api.stop();
        assertEquals("app-1001", ((AdConfigModel) ask("swljpji.top.zjxxxw", 2)).getObj().get("appName"));
        assertTrue(ask("app-1001", 3) instanceof Throwable);
    }
}
