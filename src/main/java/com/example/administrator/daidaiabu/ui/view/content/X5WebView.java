package com.example.administrator.daidaiabu.ui.view.content;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核的WebView，布局里用全类名引用
 * <p>
 * The pages it shows (article, video and activity details, tree hole, games, ...) run their own
 * JavaScript and call back through the interface that callers add under the name "bridge", so
 * JavaScript is switched on here; callers set the WebViewClient, the download listener and the
 * JS interface themselves (see LoadingWebPageUtils).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWebViewSettings();
    }

    /**
     * 网页的设置：开启JavaScript
     */
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
    }
}
