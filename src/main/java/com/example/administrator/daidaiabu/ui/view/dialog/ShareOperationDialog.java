/*
 * Offers a share sheet for QQ, Qzone, Weibo, WeChat and WeChat Moments, plus a copy-link entry,
 * and shares through the Umeng share library. Before the user taps, callers set a share type (1
 * for image, 2 for image with link) and an image source. Type 2 also needs a link, a title and a
 * description. A platform tap dismisses the sheet, builds a UMImage from the first image source
 * that is set, wraps it for that platform and starts a ShareAction on the stored activity. Success
 * and errors go to ShareResultsCallBackInterface. Cancel dismisses and calls the optional dismiss
 * hook.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 分享操作的对话框
 */

public class ShareOperationDialog extends BaseDialogCreator implements View.OnClickListener {

    private Button cancel_share_btn;

    private TextView share_qq_tv;
    private TextView share_wechat_tv;
    private TextView share_blog_tv;
    private TextView share_qqspace_tv;
    private TextView share_wechat_circle_tv;
    private TextView share_link_tv;

    //分享的标题
    private TextView share_title_tv;

    //分享图片的分享
    public final int SHARE_IMG = 1;
    //分享图文的分享
    public final int SHARE_GRAPHIC = 2;

    //设置分享图片或者图文的activity参数
    private Activity activity;

    /**
     * Every success and error message goes here, and many paths use it without a null check, so
     * the constructor must get a real instance.
     */
    private ShareResultsCallBackInterface mShareResultsCallBackInterface;

    //设置分享的类型
    private int SHARE_TYPE;

    //设置分享的图片等
    //设置一个网络图片

    private String networkImage = null;
    //设置一个图片资源
    private int resourcesImage = 0;
    //设置直接分享一个bitmap类型
    private Bitmap bitmapImage = null;
    //设置直接分享一个文件类型
    private File fileImage = null;
    //设置图文的链接
    private String link;
    //设置分享的标题
    private String titleText;
    //设置分享的内容的描述
    private String contentText = "看！这就是呆呆酱找的大神，下课一分钟，新鲜二次元！黑车快车，不翻车の绝世好车！！";

    //图片的分享
    private UMImage shareImage;
    //图文的分享
    private UMWeb umWeb;

    /**
     * An optional hook that is called only after the cancel button dismisses the sheet. Platform
     * taps and copy-link do not call it.
     */
    public interface DialogDismissInterfaces {
        void dialogDismissOperation();
    }

    private DialogDismissInterfaces mDialogDismissInterfaces;

    /**
     * activity is what each ShareAction is built on, while context backs the dialog itself.
     */
    public ShareOperationDialog(Context context, Activity activity, ShareResultsCallBackInterface mShareResultsCallBackInterface, boolean needInputMethod) {
        super(context, needInputMethod);
        this.activity = activity;
        this.mShareResultsCallBackInterface = mShareResultsCallBackInterface;
    }

    @Override
    public int getRootViewId() {
        return R.layout.share_operation_dialog;
    }

    @Override
    public void setOnClickListener() {
        share_qq_tv.setOnClickListener(this);
        share_wechat_tv.setOnClickListener(this);
        share_blog_tv.setOnClickListener(this);
        share_qqspace_tv.setOnClickListener(this);
        share_wechat_circle_tv.setOnClickListener(this);
        share_link_tv.setOnClickListener(this);
        cancel_share_btn.setOnClickListener(this);
    }

    @Override
    protected void initView(View mView) {

        share_title_tv = (TextView) mView.findViewById(R.id.share_title_tv);

        share_qq_tv = (TextView) mView.findViewById(R.id.share_qq_tv);
        share_wechat_tv = (TextView) mView.findViewById(R.id.share_weixin_tv);
        share_blog_tv = (TextView) mView.findViewById(R.id.share_sinablog_tv);
        share_qqspace_tv = (TextView) mView.findViewById(R.id.share_qqspace_tv);
        share_wechat_circle_tv = (TextView) mView.findViewById(R.id.share_weixin_circle_tv);
        share_link_tv = (TextView) mView.findViewById(R.id.share_link_tv);

        cancel_share_btn = (Button) mView.findViewById(R.id.cancel_share_btn);

    }

    /**
     * 设置分享的标题描述
     *
     * @param sharePromptText
     */
    public void setSharePromptText(String sharePromptText) {
        //如果提示字符串不为空则将弹出提示字符串，为空则不弹出提示字符串
        if (CommonUtil.notEmpty(sharePromptText)) {
            share_title_tv.setVisibility(View.VISIBLE);
            share_title_tv.setText(sharePromptText);
        } else {
            // INVISIBLE keeps the title's space in the layout, unlike GONE, so the buttons do not
            // shift.
            share_title_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置分享的类型
     *
     * @param SHARE_TYPE
     */
    public void setSHARE_TYPE(int SHARE_TYPE) {
        this.SHARE_TYPE = SHARE_TYPE;
    }

    /**
     * 设置网络图片
     *
     * @param networkImage
     */
    public void setNetworkImage(String networkImage) {
        this.networkImage = networkImage;
    }

    /**
     * 设置资源图片
     *
     * @param resourcesImage
     */
    public void setResourcesImage(int resourcesImage) {
        this.resourcesImage = resourcesImage;
    }

    /**
     * 设置一个Bitmap类型的图片
     *
     * @param bitmapImage
     */
    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    /**
     * 设置一个File类型的图片
     *
     * @param fileImage
     */
    public void setFileImage(File fileImage) {
        this.fileImage = fileImage;
    }

    /**
     * 设置标题
     *
     * @param titleText
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * 设置文章的内容
     *
     * @param contentText
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * 设置分享的网络连接
     *
     * @param link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Type 1 hides copy-link because an image-only share has no link, and type 2 shows it. Any
     * other value, including the default 0 when setSHARE_TYPE was never called, is reported as an
     * error immediately.
     */
    @Override
    public void logicalOperationsMethod() {
        //如果用户没有设置分享的类型则分享失败
        if (SHARE_TYPE == 1) {
            //如果是分享图片则将其隐藏
            share_link_tv.setVisibility(View.INVISIBLE);
        } else if (SHARE_TYPE == 2) {
            share_link_tv.setVisibility(View.VISIBLE);
        } else {
            mShareResultsCallBackInterface.shareError("分享失败：没有传分享的类型，需要setSHARE_TYPE()方法！！！");
        }
    }

    /**
     * 按分享的类型执行分享操作
     *
     * @param share_media
     */
    private void shareOperation(SHARE_MEDIA share_media) {
        //先取消对话框
        dismiss();
        //分享的类型如果是图片则执行图片的分享，如果是分享图文，则执行图文的分享
        if (SHARE_TYPE == SHARE_IMG) {
            // The sheet is already dismissed at this point, so an unset type closes the sheet
            // first and then reports the error.
            shareImageView(share_media);
        } else if (SHARE_TYPE == SHARE_GRAPHIC) {
            shareGraphic(share_media);
        } else {
            //没有设置分享的类型，则回调分享失败
            mShareResultsCallBackInterface.shareError("分享失败：没有传分享的类型，需要setSHARE_TYPE()方法！！！");
        }

    }

    /**
     * One listener serves every ShareAction started from this dialog. Only onResult and onError
     * reach the callback interface, while start and cancel are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.erro("分享开始！！！");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.erro("分享成功！！！");
            mShareResultsCallBackInterface.shareSuccessful("分享成功了！！！");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            t.printStackTrace();
            // A throwable with no message produces the text "分享失败：null" through string
            // concatenation.
            mShareResultsCallBackInterface.shareError("分享失败：" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.erro("分享取消！！！");
        }
    };

    /**
     * 分享只有显示图片的内容
     *
     * @param share_media
     */
    private void shareImageView(SHARE_MEDIA share_media) {
        commonUtilShareImg();
        // commonUtilShareImg has already reported the missing source, so this check only stops the
        // share without a second error.
        if (shareImage == null) {
            return;
        }
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withMedia(shareImage).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * 分享图文信息
     *
     * @param share_media
     */
    private void shareGraphic(SHARE_MEDIA share_media) {
        //如果分享网络链接为空则不执行操作
        if (!CommonUtil.notEmpty(link)) {
            // Link, title and description are checked in that order, and only the first missing
            // one is reported before returning. contentText starts with a default value, so its
            // check can fail only after setContentText has replaced that default.
            mShareResultsCallBackInterface.shareError("分享失败：没有传网络链接,请检查是否setLink()！！！");
            return;
        }
        if (!CommonUtil.notEmpty(titleText)) {
            mShareResultsCallBackInterface.shareError("分享失败：没有传标题,请检查是否setTitleText()！！！");
            return;
        }
        if (!CommonUtil.notEmpty(contentText)) {
            mShareResultsCallBackInterface.shareError("分享失败：没有传内容描述,请检查是否setContentText()！！！");
            return;
        }
        commonUtilShareImg();
        // Weibo gets the image plus one text made of a hashtag, the title, a newline, the
        // description and the link appended with no separator. Every other platform gets a UMWeb
        // card carrying the link, title, thumbnail and description.
        if (share_media.equals(SHARE_MEDIA.SINA)) {
            //封装图文的请求体，新浪微博需要单独处理
            ShareAction shareAction = new ShareAction(activity);
            shareAction.setPlatform(share_media)
                    .withMedia(shareImage)
                    .withText("#呆呆酱#"+ titleText + "\n" + contentText+link)
                    .setCallback(umShareListener)
                    .share();
        } else {
            //封装图文的请求体，除开新浪微博
            umWeb = new UMWeb(link);
            umWeb.setTitle(titleText);//标题
            umWeb.setThumb(shareImage);  //缩略图
            umWeb.setDescription(contentText);//描述
            ShareAction shareAction = new ShareAction(activity);
            shareAction.setPlatform(share_media).withMedia(umWeb).setCallback(umShareListener).share();
        }

    }

    /**
     * 处理图片的公共方法
     */
    private void commonUtilShareImg() {
        //如果分享的图片类型是为资源，则直接设置资源图片为分享图
        if (resourcesImage != 0) {
            // Sources are tried in a fixed order: resource id, network URL, file, then bitmap. The
            // first one set wins, so if both a resource and a URL are set, the resource is shared.
            // shareImage is rebuilt on every share.
            shareImage = new UMImage(getContext(), resourcesImage);
            return;
        }
        //如果设置了网络图片则执行网络图片的分享
        if (CommonUtil.notEmpty(networkImage)) {
            shareImage = new UMImage(getContext(), networkImage);
            return;
        }
        //如果设置了文件图片的分享
        if (CommonUtil.notEmpty(fileImage)) {
            shareImage = new UMImage(getContext(), fileImage);
            return;
        }
        //如果设置了Bitmap类型的图片分享
        if (CommonUtil.notEmpty(bitmapImage)) {
            shareImage = new UMImage(getContext(), bitmapImage);
            return;
        }

        // With no source set, shareImage is cleared and the error is reported.
        shareImage = null;
        mShareResultsCallBackInterface.shareError("分享失败：至少有一种图片类型的分享 检查UMImage的方法体是否有参数！！！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_share_btn:
                dismiss();
                // The dismiss hook is optional, so it is called only when one was set.
                if (CommonUtil.notEmpty(mDialogDismissInterfaces)) {
                    mDialogDismissInterfaces.dialogDismissOperation();
                }
                break;
            case R.id.share_qq_tv:
                shareOperation(SHARE_MEDIA.QQ);
                break;
            case R.id.share_qqspace_tv:
                shareOperation(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_sinablog_tv:
                shareOperation(SHARE_MEDIA.SINA);
                break;
            case R.id.share_weixin_circle_tv:
                shareOperation(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_weixin_tv:
                shareOperation(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_link_tv:
                //如果点击的是链接，则直接复制到粘贴板
                LogUtils.erro("链接");
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "已经复制到粘贴板！");
                // Copy-link skips the share-type and link checks and copies whatever setLink
                // stored. The toast is shown before the copy happens.
                ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(link);
                dismiss();
                break;
        }
    }

    /**
     * Sets the hook that onClick calls after cancel.
     */
    public void setmDialogDismissInterfaces(ShareOperationDialog.DialogDismissInterfaces mDialogDismissInterfaces) {
        this.mDialogDismissInterfaces = mDialogDismissInterfaces;
    }

}
