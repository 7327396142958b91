/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts on the intent. init configures the WebView, then one of two requests asks
 * the server for the page. A 200 code loads the remote page, and any other code or an error loads
 * the matching bundled HTML asset. After each page finishes loading, two page scripts receive the
 * company name and app name.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;
import com.talvivio.talvivio.kbdwry.base.BaseActivity;
import com.talvivio.talvivio.kbdwry.entity.ChannelIdConfig;
import com.talvivio.talvivio.kbdwry.entity.PolicyInfoModel;

import io.reactivex.rxjava3.observers.DisposableObserver;

import j.f.i.p;
import j.f.i.r;

import swljpji.top.zjxxxw.R;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Shows the loading indicator, then queries the policy endpoint with the package name as
     * umengid and the channel id. Each outcome hides the indicator, and onComplete hides it a
     * second time after onNext.
     */
    private void requestPrivacyPolicy() {
        showLoading("加载中...");

        r request = p.n("api/getPolicyInfo");
        request.q("umengid", "swljpji.top.zjxxxw");
        request.q("channelId", ChannelIdConfig.getValue());

        request.b(PolicyInfoModel.class).g(h_2.c(this)).a(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel bean) {
                        System.out.println("onNext: " + bean);
                        hideLoading();
                        if (bean.getCode() == 200) {
                            // Code 200 builds the remote address from the returned pageUrl; any
                            // other code falls back to the bundled privacy_policy.html, as does
                            // onError.
                            webView.loadUrl("https://policy.example/m/" + bean.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    /**
     * Differs from requestPrivacyPolicy only in the umengid value, which carries the UserRule
     * suffix, and in its fallback asset, user_agreement.html.
     */
    private void requestUserAgreement() {
        showLoading("加载中...");

        r request = p.n("api/getPolicyInfo");
        request.q("umengid", "swljpji.top.zjxxxw.UserRule");
        request.q("channelId", ChannelIdConfig.getValue());

        request.b(PolicyInfoModel.class).g(h_2.c(this)).a(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel bean) {
                        System.out.println("onNext: " + bean);
                        hideLoading();
                        if (bean.getCode() == 200) {
                            webView.loadUrl("https://policy.example/m/" + bean.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // A missing extra defaults to 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished load, remote or asset. It calls the page's setCompany
                // and textModify functions with string resources wrapped in single quotes, and the
                // returned values are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            requestPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            requestUserAgreement();
        }
        // The back button added here only finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
