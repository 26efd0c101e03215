/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching Intent's extras,
 * with an "n/total" indicator, a button to save the current image and a share dialog. Saving
 * downloads the image on a worker thread and posts the result to mHandler. Back on the main
 * thread, the file then gets an extension sniffed from its bytes and is announced to the media
 * scanner. While the screen is started it also receives chat events over EventBus: a request opens
 * a confirm dialog with a 15-second timeout, and the answer goes back through the chat client and
 * the injected presenter. The fileName field is shared state: prepareFile sets it, and
 * isImageSaved, downloadImage and onImageDownloadResult read it, so prepareFile must run first.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.BigImgPreviewAdapter;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.dagger.component.activity.content.DaggerBigPicturePreviewActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.content.BigPicturePreviewActivityModule;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.presenter.activity.content.BigPicturePreviewActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.dialog.ShareOperationDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.FileOperationUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.StringUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 查看大图activity
 */
public class BigPicturePreviewActivity extends BaseActivity implements View.OnClickListener, ShareResultsCallBackInterface {
    private static final String TAG = "BigPicturePreviewActivi";

    /**
     * Filled by the Dagger component in initView; it must be injected before sendChatStatus calls
     * it.
     */
    @Inject
    public BigPicturePreviewActivityPresenter mBigPicturePreviewActivityPresenter;
    private TextView bigPicturePreviewActivityIndicatorTv;
    private ViewPager bigPicturePreviewActivityVp;
    private ImageView bigPicturePreviewActivityDownloadIv;
    private ImageView bigPicturePreviewActivityBack;

    /**
     * Inflated once in getValuesDoTheOperation and reused for every save. It is put into
     * big_picture_preview_activity_dialog when a download starts and removed in
     * onImageDownloadResult.
     */
    private View waitingView = null;//保存时的弹窗
    private View big_picture_preview_activity_background_view;
    private LinearLayout big_picture_preview_activity_dialog;
    private ImageView big_picture_preview_activity_share_iv;

    private List<String> imgListData;
    /**
     * Starts from the "imgSubscript" extra and is updated by the page listener while swiping.
     * prepareFile and the share button read it to pick the current URL.
     */
    private int imgSubscript = 0;//当前图片的角标
    private int imgTotalNumber = 0;
    /**
     * Local name for the current image, written by prepareFile and read by the save check, the
     * download and the rename after it.
     */
    private String fileName;
    private Bundle bundle;
    private BigImgPreviewAdapter mBigImgPreviewAdapter;
    /**
     * 1 shows the download button, 2 hides it, and any other value only logs an error.
     */
    private int type;
    private ShareOperationDialog mShareOperationDialog;

    private String PAGE_NAME = "查看大图";
    /**
     * Event ids passed to the analytics calls in onResume and onClick.
     */
    private String APP_SAVE_PICTURE = "yyntpbc";
    private String APP_SHARE_PICTURE = "yyntpfx";
    private String PREVIEW_BIG_PICTURE = "ckdt";

    /**
     * Used as Message.what values sent from the download thread to mHandler.
     */
    private int DOWNLOAD_IMAGE_SUCCESS = 1;
    private int DOWNLOAD_IMAGE_FAILED = 2;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.big_picture_preview_activity );
        // Must run before the calls below: it injects the presenter and finds the views that
        // getValuesDoTheOperation and bindingClickListenerToTcomponent use.
        initView();
        setColor(R.color.eightyPercentBlackColor, true);
        // Created once here; onClick reconfigures and shows it on each share tap.
        mShareOperationDialog = new ShareOperationDialog( this,this,this,false);
        getValuesDoTheOperation();
        bindingClickListenerToTcomponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( PAGE_NAME );
        MobclickAgent.onResume( this );
        // Sent on every resume, so coming back to this screen from another one counts as another
        // preview.
        MobclickAgent.onEvent(this, PREVIEW_BIG_PICTURE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( PAGE_NAME );
        MobclickAgent.onPause( this );
    }

    /**
     * Built lazily on the first chat request and reused for later ones.
     */
    private SureToChatDialog mSureToChatDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so download results are handled where views may be touched. It also runs the chat
     * timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            onImageDownloadResult(msg);
        }
    };
    /**
     * Becomes true once the user accepts a chat. After that the timeout runnable does nothing and
     * later requests dismiss the dialog instead of showing it. onCancel sets it back to false.
     */
    private boolean mIsAcceptChat;
    /**
     * Pending 15-second timeout; removed on reject, on an end-chat event, on a new request and in
     * onDestroy.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Taken from the latest ChatEvent. mChatFrom is set to "" after a leave or deny message, which
     * makes later sendChatStatus calls return without a request.
     */
    private String mChatMessage, mChatFrom;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so chat events arrive only while this screen
        // is visible.
        EventBus.getDefault().register( this );
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister( this );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending chat timeout from firing after the activity is gone.
        mHandler.removeCallbacks( mNotHandleRunnable );
    }

    /**需要请求聊天的界面用这个方法接收eventBus发送过来的广播处理弹出框*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        // Message and sender are stored before the switch, so an event of any kind overwrites
        // them.
        if (event != null) {
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            switch (event.getRequestChatStr()) {
                case "ddup_请求聊天"://请求聊天
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天"://结束聊天
                    // Only acts if a request dialog was ever built; the pending timeout is
                    // cancelled with it.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**收到消息请求聊天时弹出框的处理*/
    private void showReceiveDialogChat() {
        // The dialog and its listener are built once and shown for every request.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The listener reads the fields at click time, so it always answers the most recent
            // sender stored by onChatEvent.
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // The status is sent while mChatFrom is still set. sendAcceptMessage does not
                    // clear it, so the global id and the bundle below still get the sender. The
                    // timeout is not removed here; it returns early because mIsAcceptChat is true.
                    sendChatStatus("0");//0同意聊天
                    mIsAcceptChat = true;
                    sendAcceptMessage(" ");//同意发送消息"ddup_同意开始聊天"
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);//接收消息中的消息
                    bundle.putString("chatFrom", mChatFrom);//接收消息中的UserId
                    Intent in = new Intent(BigPicturePreviewActivity.this, MainActivity.class);
                    in.putExtra("bundle", bundle);
                    startAct(BigPicturePreviewActivity.this, in);
                }

                @Override
                public void onCancel() {
                    // The status must go out before sendDeniedMessage clears mChatFrom, or
                    // sendChatStatus would skip the request.
                    sendChatStatus("2");//2拒绝聊天
                    mIsAcceptChat = false;
                    mHandler.removeCallbacks(mNotHandleRunnable);
                    sendDeniedMessage(" ");//拒绝发送消息"ddup_拒绝开始聊天"
                }
            });
        }
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                // 15秒内未处理则自动结束聊天
                mHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Fires 15 000 ms after the last request; an accept within that window
                        // makes it do nothing.
                        if (mIsAcceptChat) {
                            return;
                        }
                        sendChatStatus("3");//要在sendLeaveMessage清空mChatFrom之前
                        sendLeaveMessage(" ");//发送"ddup_结束聊天"
                        mSureToChatDialog.dismiss();
                    }
                };
                mHandler.postDelayed(mNotHandleRunnable, 15 * 1000);
            } else {
                mSureToChatDialog.dismiss();
            }
    }

    /**发送结束聊天消息*/
    private void sendLeaveMessage(String word) {
        // The body is a single space; the "requestChatStr" attribute tells the receiver what the
        // message means. The recipient is the stored sender.
        EMMessage message = EMMessage.createTxtSendMessage(word, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
        // Clearing the sender ends this request locally, so later status saves for it are skipped.
        mChatFrom = "";
    }

    /**发送同意开始聊天消息*/
    private void sendAcceptMessage(String word) {
        EMMessage message = EMMessage.createTxtSendMessage(word, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**发送拒绝开始聊天消息*/
    private void sendDeniedMessage(String word) {
        EMMessage message = EMMessage.createTxtSendMessage(word, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
        mChatFrom = "";
    }

    /**保存机器人聊天状态*/
    private void sendChatStatus(String chat_status) {
        // The same stored child id is used as both user_id and child_id; for example, a stored 42
        // sends "42" in both places.
        String user_id = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String user_accept = mChatFrom;
        String child_id = user_id;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // Returns without a request once a leave or deny message has cleared the sender.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mBigPicturePreviewActivityPresenter.sendChatStatus(child_id, token, chat_status, user_id, user_accept);
    }
    /**保存机器人聊天状态成功操作*/
    public void onSaveUserChatStatusSuccess( SaveUserChatStatusBean saveUserChatStatusBean ) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }
    /**保存机器人聊天状态失败操作*/
    public void onSaveUserChatStatusFailed( String message ) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // The toast appears only when the device is offline; any other failure is only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(BigPicturePreviewActivity.this, "网络连接失败");
        }
    }
    /**保存机器人聊天状态完成操作*/
    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    private void initView() {
        mIsAcceptChat = false;
        // Builds the component with a module holding this activity and injects the presenter
        // field.
        DaggerBigPicturePreviewActivityComponent.builder()
                .bigPicturePreviewActivityModule( new BigPicturePreviewActivityModule( this ) )
                .build()
                .inject( this );
        bigPicturePreviewActivityIndicatorTv = ( TextView ) findViewById( R.id.big_picture_preview_activity_indicator_tv );
        bigPicturePreviewActivityVp = ( ViewPager ) findViewById( R.id.big_picture_preview_activity_vp );
        bigPicturePreviewActivityDownloadIv = ( ImageView ) findViewById( R.id.big_picture_preview_activity_download_iv );
        bigPicturePreviewActivityBack = ( ImageView ) findViewById( R.id.big_picture_preview_activity_back );
        big_picture_preview_activity_background_view = findViewById( R.id.big_picture_preview_activity_background_view );
        big_picture_preview_activity_dialog = ( LinearLayout ) findViewById( R.id.big_picture_preview_activity_dialog );
        big_picture_preview_activity_share_iv = (ImageView) findViewById( R.id.big_picture_preview_activity_share_iv );
    }

    private void getValuesDoTheOperation() {
        // Inflated without a parent so it can be added to and removed from the dialog container
        // again and again.
        waitingView = LayoutInflater.from( this ).inflate( R.layout.published_comment_waiting_layout, null );
        TextView published_comment_dialog_upload_tv = ( TextView ) waitingView.findViewById( R.id.published_comment_dialog_upload_tv );
        published_comment_dialog_upload_tv.setText( "图片保存中…" );
        bundle = getIntent().getExtras();
        // Without extras nothing is set up: the pager gets no adapter and the error is only
        // logged.
        if( CommonUtil.notEmpty( bundle ) ) {
            imgListData = bundle.getStringArrayList( "imageListData" );
            // getInt returns 0 for a missing key, so the gallery then opens at the first image and
            // type 0 only logs an error.
            imgSubscript = bundle.getInt( "imgSubscript" );
            type = bundle.getInt( "type" );
            if( 1 == type ) {//显示下载按钮
                bigPicturePreviewActivityDownloadIv.setVisibility( View.VISIBLE );
            } else if( 2 == type ) {//隐藏下载按钮
                bigPicturePreviewActivityDownloadIv.setVisibility( View.GONE );
            } else {
                LogUtils.erro( "type不是限定范围内数值！" );
            }

            imgTotalNumber = imgListData.size();
            // Set by hand because the page listener is attached only after setCurrentItem. For
            // example, imgSubscript 2 with 5 URLs shows "3/5".
            bigPicturePreviewActivityIndicatorTv.setText( ( imgSubscript + 1 ) + "/" + imgTotalNumber );
            // Keeps up to 3 pages on each side of the current one alive, so nearby images are not
            // rebuilt while swiping.
            bigPicturePreviewActivityVp.setOffscreenPageLimit( 3 );
            mBigImgPreviewAdapter = new BigImgPreviewAdapter(BigPicturePreviewActivity.this, imgListData );
            bigPicturePreviewActivityVp.setAdapter( mBigImgPreviewAdapter );
            bigPicturePreviewActivityVp.setCurrentItem( imgSubscript );
            bigPicturePreviewActivityVp.setOnPageChangeListener( new viewPagerSlidingListening( bigPicturePreviewActivityIndicatorTv, imgTotalNumber ) );
        } else {
            LogUtils.erro( "bundle为null！" );
        }

    }

    private void bindingClickListenerToTcomponent() {
        bigPicturePreviewActivityBack.setOnClickListener( this );
        bigPicturePreviewActivityDownloadIv.setOnClickListener( this );
        big_picture_preview_activity_share_iv.setOnClickListener( this );
    }

    /**
     * Keeps the indicator and imgSubscript in step with the pager; totalNumber is fixed when the
     * listener is built.
     */
    private class viewPagerSlidingListening implements ViewPager.OnPageChangeListener {
        private TextView tv;
        private int totalNumber;

        public viewPagerSlidingListening( TextView tv, int totalNumber ) {
            this.tv = tv;
            this.totalNumber = totalNumber;
        }

        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
            // ViewPager reports here the first page being displayed, so while dragging forward the
            // index stays on the current page until the next one settles.
            imgSubscript = position;
            tv.setText( ( position + 1 ) + "/" + totalNumber );
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
        @Override
        public void onPageSelected(int position) {}
    }

    @Override
    public void onClick( View v ) {
        switch( v.getId() ) {
            case R.id.big_picture_preview_activity_back://返回上一页面操作
                finish();
                break;
            case R.id.big_picture_preview_activity_download_iv://保存图片操作
                MobclickAgent.onEvent(this, APP_SAVE_PICTURE);
                // Must come before isImageSaved, which checks the fileName computed here.
                String imgPath = prepareFile();
                LogUtils.debug("save", "imgPath: " + imgPath);
                // A file already on disk only shows a toast; no download starts.
                if(isImageSaved()){
                    ToastUtils.getInstance().daidaiToastStyleD(BigPicturePreviewActivity.this, "图片君已经保存过咯~");
                }else{
                    // The waiting overlay is shown before the thread starts; onImageDownloadResult
                    // hides it.
                    big_picture_preview_activity_dialog.removeAllViews();
                    big_picture_preview_activity_background_view.setVisibility( View.VISIBLE );
                    big_picture_preview_activity_dialog.addView( waitingView );
                    // The network read runs off the main thread. Every outcome, including a bad
                    // URL or a non-200 response thrown by downloadImage, posts exactly one
                    // message, so the overlay is always removed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.obj = true;
                            try {
                                downloadImage( imgPath );
                                msg.what = DOWNLOAD_IMAGE_SUCCESS;
                                mHandler.sendMessage( msg );
                            } catch( Exception e ) {
                                e.printStackTrace();
                                msg.what = DOWNLOAD_IMAGE_FAILED;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }).start();
                }
                break;
            case R.id.big_picture_preview_activity_share_iv:    //分享图片操作
                LogUtils.erro("分享图片操作");
                MobclickAgent.onEvent(this, APP_SHARE_PICTURE);
                // The dialog is reset on every tap and shares the URL of the page now shown, not a
                // saved file.
                mShareOperationDialog.setCancelable(false);//不可取消
                mShareOperationDialog.setSHARE_TYPE(1);//分享类型
                mShareOperationDialog.setSharePromptText("分享大图");//分享文字提示语
                mShareOperationDialog.setNetworkImage(imgListData.get(imgSubscript));//分享网络图片
                mShareOperationDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mShareOperationDialog.show();
                break;
        }
    }

    /**判断图片是否已保存（包括保存后追加了扩展名的文件）*/
    private boolean isImageSaved() {
        // An exact match counts, for names that already had an extension or a file saved before
        // renaming.
        if (FileOperationUtils.fileIsExists(AppConfig.Path.IMAGEVIEW_PATH + "/" + fileName)) {
            return true;
        }
        // Names that contain a dot are never renamed after download, so the exact check above is
        // final for them.
        if (fileName.contains(".")) {
            return false;
        }
        // File.list returns null when the directory is missing or cannot be read, which counts as
        // not saved.
        String[] names = new File(AppConfig.Path.IMAGEVIEW_PATH).list();
        if (names != null) {
            for (String name : names) {
                // Matches only the name plus a single extension. For fileName "abc", "abc.png"
                // matches (the last dot is at index 3, equal to the length), while "abc.x.png"
                // does not (its last dot is at 5).
                if (name.startsWith(fileName + ".") && name.lastIndexOf('.') == fileName.length()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**生成保存的文件名并创建保存目录*/
    private String prepareFile() {
        // URL of the image now shown; it is also the return value.
        String imgPath = imgListData.get( imgSubscript );
        // Takes the text from after the last '/' up to the first '?'. For example,
        // ".../p/pic.jpg?tag=1" gives "pic.jpg".
        if( imgPath.contains( "?tag" ) ) {//包含“？tag”，
            fileName = imgPath.substring( imgPath.lastIndexOf( "/" ) + 1, imgPath.indexOf( "?" ) );
        } else {
            fileName = imgPath.substring( imgPath.lastIndexOf( "/" ) + 1 );
            if (fileName.contains("daydayimg_android")) {
                fileName = fileName.replace("daydayimg_android", "");
            }
        }
        // The filtered name is the one used for the save check, the download and the rename.
        fileName = StringUtils.stringFilterRemoveSpecialCharacters(fileName);
        if (fileName.length() > 32) {
            // Names over 32 characters keep only their last 32, so the extension is kept.
            fileName = fileName.substring(fileName.length() - 32);
        }
        LogUtils.debug( "save", "fileName: " + fileName );
        File file = new File( AppConfig.Path.IMAGEVIEW_PATH );
        // Creates any missing parent folders too; the result is not checked.
        if( !file.exists() ) {
            file.mkdirs();
        }
        return imgPath;
    }

    /**
     * 根据文件流判断图片类型
     *
     * @param filePath 文件路径
     * @return jpg/png/gif/bmp
     */
    public String getImageType( String filePath ) {
        FileInputStream fis = null;
        String imageType = null;
        try {
            fis = new FileInputStream( filePath );
            // Three bytes are enough for every signature compared below; the bmp test looks only
            // at the first two through startsWith.
            byte[] bytes = new byte[ 3 ];
            fis.read( bytes, 0, bytes.length );
            String bit = bytesToHexString( bytes );
            imageType = bit;
        } catch( Exception e ) {
        } finally {
            try {
                if( null != fis )
                    fis.close();
            } catch( IOException e ) {
            }
        }

        if( "FFD8FF".equals( imageType ) ) {
            return "jpg";
        } else if( "474946".equals( imageType ) ) {
            return "gif";
        } else if( imageType != null && imageType.startsWith( "424D" ) ) {
            return "bmp";
        } else if( "89504E".equals( imageType ) ) {
            return "png";
        }
        return imageType;
    }

    /**
     * Two uppercase hex digits per byte; null or empty input gives null. For example, bytes 0x89,
     * 0x50, 0x4E give "89504E".
     */
    private String bytesToHexString( byte[] src ) {
        StringBuilder stringBuilder = new StringBuilder();
        if( src == null || src.length <= 0 ) {
            return null;
        }
        for( int i = 0; i < src.length; i++ ) {
            // Masking turns a negative Java byte into 0..255; for example, (byte) 0xFF is -1 and
            // becomes 255, which is "FF".
            int v = src[ i ] & 0xFF;
            String hv = Integer.toHexString( v ).toUpperCase();
            // Pads single-digit values so each byte keeps two characters; 0x0A becomes "0A", not
            // "A".
            if( hv.length() < 2 ) {
                stringBuilder.append( 0 );
            }
            stringBuilder.append( hv );
        }
        return stringBuilder.toString();
    }

    /**下载图片到本地*/
    private void downloadImage( String imgPath ) throws IOException {
        // imgPath must be an absolute URL; otherwise new URL throws MalformedURLException, an
        // IOException, which the save thread reports as a failure.
        URL url = new URL( imgPath );
        HttpURLConnection urlConnection = ( HttpURLConnection ) url.openConnection();
        // The file is written only on HTTP 200. Any other response code writes nothing and throws.
        try {
            int responseCode = urlConnection.getResponseCode();
            if( 200 == responseCode ) {
                InputStream is = urlConnection.getInputStream();
                FileOutputStream fileOutputStream = null;
                // Copies in 10 240-byte chunks.
                byte[] bytes = new byte[ 1024 * 10 ];
                int len = 0;
                try {
                    // Writes to IMAGEVIEW_PATH/fileName and replaces any existing file of that
                    // name.
                    fileOutputStream = new FileOutputStream( new File( AppConfig.Path.IMAGEVIEW_PATH, fileName ) );
                    while( -1 != ( len = is.read( bytes ) ) ) {
                        fileOutputStream.write( bytes, 0, len );
                        fileOutputStream.flush();
                    }
                } finally {
                    try {
                        if( null != fileOutputStream ) {
                            fileOutputStream.close();
                        }
                    } finally {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws.
                        is.close();
                    }
                }
            } else {
                throw new IOException( "HTTP " + responseCode );
            }
        } finally {
            // Runs on every path, including the thrown IOException for non-200 codes.
            urlConnection.disconnect();
        }
    }

    /**更新图库*/
    private void onImageDownloadResult(Message msg) {
        // The overlay is hidden whatever the outcome.
        big_picture_preview_activity_dialog.removeAllViews();
        big_picture_preview_activity_background_view.setVisibility( View.GONE );
        if (msg.what == DOWNLOAD_IMAGE_SUCCESS) {
            ToastUtils.getInstance().daidaiToastStyleD(BigPicturePreviewActivity.this, "保存图片成功！");
            //更新图库
            if (!(fileName.contains("."))) {
                String imageType = getImageType(AppConfig.Path.IMAGEVIEW_PATH + "/" + fileName);
                LogUtils.debug("save: ", "imageType: " + imageType);
                File file = new File( AppConfig.Path.IMAGEVIEW_PATH, fileName);
                file.renameTo( new File( AppConfig.Path.IMAGEVIEW_PATH, fileName + "." + imageType ) );
                Intent intent = new Intent();
                // The media-scan broadcast lets the device gallery pick up the saved file.
                intent.setAction( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
                Uri uri = Uri.parse("file://" + AppConfig.Path.IMAGEVIEW_PATH + "/" + fileName + "." + imageType);
                intent.setData(uri);
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.parse("file://" + AppConfig.Path.IMAGEVIEW_PATH + "/" + fileName);
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
        // what carries only one of the two result codes, so at most one branch runs.
        if (msg.what == DOWNLOAD_IMAGE_FAILED) {
            ToastUtils.getInstance().daidaiToastStyleD( BigPicturePreviewActivity.this, "保存图片失败！" );
        }
    }

    /**
     * Share results are received but not handled.
     */
    @Override
    public void shareSuccessful(String message) {

    }

    /**
     * Share errors are ignored as well.
     */
    @Override
    public void shareError(String message) {

    }

}
