/*
 * Loads pages into an X5WebView and routes load failures back to the fragment that asked for them.
 * loadWebView optionally attaches a JavaScript bridge, installs the shared webClient and a
 * download listener, then loads the URL. The owning fragment is stored by setTag; on a load error
 * the client checks that object's type and calls the matching fragment's failure-page method.
 * setTag must therefore be called before loading for a failure to reach the page. Downloads are
 * handed to another app through an ACTION_VIEW intent.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.administrator.daidaiabu.ui.fragment.content.ArticleDetailFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.VideoDetailFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.WebPageFragment;
import com.example.administrator.daidaiabu.ui.fragment.exercise.ExerciseDetailPageFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.AboutDaiJiangFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.JoinDayDayUpFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.SavingDaibiStrategyFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.TreeHoleFragment;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LoadingWebPageUtils {
    /**
     * Used to start the download intent; it need not be an Activity because the intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * The object that requested the page, read only by onReceivedError to pick which failure page
     * to show; when it is null, no fragment is notified.
     */
    private Object mTag;

    public LoadingWebPageUtils(Context ctx) {
        this.mContext = ctx;
    }

    public void loadWebView(X5WebView wv, String webUrl, Object interfaces, String agreement) {
        LogUtils.erro("webUrl:" + webUrl);
        // The bridge is registered only when both the object and its JavaScript name are given; a
        // blank name counts as missing.
        if (CommonUtil.notEmpty(interfaces) && CommonUtil.notEmpty(agreement)) {
            wv.addJavascriptInterface(interfaces, agreement);
        }
        // Every WebView loaded through the same instance shares this client and therefore the same
        // mTag.
        wv.setWebViewClient(webClient);
        wv.setDownloadListener(new WebViewDownLoadListener());
        wv.loadUrl(webUrl);
        wv.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    /**
     * 设置TAG相当于设置tag的实现类，判断是哪个对象加载改网页
     */
    public void setTag(Object tag) {
        this.mTag = tag;
    }

    class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download is not performed here; the URL is passed to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    WebViewClient webClient = new WebViewClient() {

        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https URLs itself. Any other scheme
            // returns true and is not loaded, and a null url throws inside the try and also
            // returns true.
            try {
                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    return false;
                }
            } catch (Exception e) {
                return true;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            LogUtils.erro("加载网页失败！");
            // Each check runs independently, so a tag that matches none of these fragment types
            // produces only the log line.
            if (mTag != null && mTag instanceof ArticleDetailFragment) {
                ArticleDetailFragment mArticleFragment = (ArticleDetailFragment) mTag;
                mArticleFragment.setLoadArticleFailedPage();
            }
            if (mTag != null && mTag instanceof VideoDetailFragment) {
                VideoDetailFragment mVideoFragment = (VideoDetailFragment) mTag;
                mVideoFragment.setLoadVideoFailedPage();
            }
            if (mTag != null && mTag instanceof ExerciseDetailPageFragment) {
                ExerciseDetailPageFragment mActivityFragment = (ExerciseDetailPageFragment) mTag;
                mActivityFragment.setLoadActivityFailedPage();
            }
            if (mTag != null && mTag instanceof WebPageFragment) {
                WebPageFragment mWebPageFragment = (WebPageFragment) mTag;
                mWebPageFragment.setLoadWebPageFailedPage();
            }
            if (mTag != null && mTag instanceof TreeHoleFragment) {
                TreeHoleFragment mTreeHoleFragment = (TreeHoleFragment) mTag;
                mTreeHoleFragment.setLoadTreeHoldFailedPage();
            }
            if (mTag != null && mTag instanceof SavingDaibiStrategyFragment) {
                SavingDaibiStrategyFragment mSavingDaibiStrategyFragment = (SavingDaibiStrategyFragment) mTag;
                mSavingDaibiStrategyFragment.setLoadSavingDaibiStrategyFailedPage();
            }
            if (mTag != null && mTag instanceof AboutDaiJiangFragment) {
                AboutDaiJiangFragment mAboutDaiJiangFragment = (AboutDaiJiangFragment) mTag;
                mAboutDaiJiangFragment.setLoadDaiJiangFailedPage();
            }
            if (mTag != null && mTag instanceof JoinDayDayUpFragment) {
                JoinDayDayUpFragment mJoinDayDayUpFragment = (JoinDayDayUpFragment) mTag;
                mJoinDayDayUpFragment.setLoadJoinDayDayUpFailedPage();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            LogUtils.erro("加载网页成功！");

        }
    };
}
