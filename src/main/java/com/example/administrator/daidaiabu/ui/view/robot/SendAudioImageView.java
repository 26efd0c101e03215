/*
 * Runs a press-and-hold voice input button. On touch down it shows a recording dialog, vibrates,
 * starts an iFlytek speech recognition session and picks an audio file in the public Downloads
 * directory. When the recognizer reports the start of speech, a MediaRecorder records the
 * microphone into that file alongside recognition; end of speech, a recognition error or a
 * too-short release stops it. Recognized words build up in one shared StringBuilder, which is
 * cleared at the start of speech. On the last result, that text and the file path go to the
 * RecognizeAudioListener. Recording outcomes go separately to the RecordAudioListener.
 */
package com.example.administrator.daidaiabu.ui.view.robot;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.robot.RecognizeAudioResponseBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 *  发送图像语音按钮
 *
 */

public class SendAudioImageView extends AppCompatImageView {

    private static final String TAG = "SendAudioImageView";
    /**
     * Created lazily on the first press and reused for every later press; its content view is set
     * again on each show.
     */
    private Dialog mDialog;

    /**
     * Created once at construction and shared by every press; onTouchEvent uses it without a null
     * check.
     */
    private SpeechRecognizer mSpeechRecognizer; // 创建语音识别对象
    /**
     * Chosen on each ACTION_DOWN, right after startListening; onBeginOfSpeech records into it, and
     * both listeners receive its absolute path.
     */
    private File mAudioCacheFile;
    private ImageView mIvMainRobotChatRecordAudioImg;
    private TextView mTvMainRobotChatRecordAudioText;
    /**
     * Wall-clock millis of the last ACTION_DOWN, compared on ACTION_UP against the 1000 ms
     * threshold.
     */
    private long mRecordAudioTime;


    /**
     * 语音识别时同时录制并保存录音文件
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Path of the public Downloads directory, set once at construction; every recording file is
     * created here.
     */
    private String mAudioDir;

    /**
     * Text of the current press only; replaced in onBeginOfSpeech and appended by each onResult.
     */
    private StringBuilder mRecognizeResult = new StringBuilder();
    /**
     * Both listeners may be null; every call site checks before calling.
     */
    private RecognizeAudioListener mRecognizeAudioListener;
    private RecordAudioListener mRecordAudioListener;


    public SendAudioImageView(Context context) {
        this(context,null);
    }

    public SendAudioImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so every construction path creates the recognizer and
     * the audio directory.
     */
    public SendAudioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView();
    }

    /**
     * Analytics event id sent to MobclickAgent on each press.
     */
    private String AUDIO_MODE_SEND_AUDIO = "yymsyyfs";
    private void initImageView() {
        initXunbfeiSDK();
        createAudioCacheDir(); // 保存在外部存储中
    }


    /**
     * Returning true for every action consumes the gesture, so this view keeps receiving MOVE and
     * UP after DOWN; actions other than DOWN and UP do nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.debug(TAG, "/onTouchEvent/手指按下的事件处理");
                // A dismiss still pending from a too-short press would close this press's dialog.
                removeCallbacks(mDismissDialog);
                MobclickAgent.onEvent(getContext(),AUDIO_MODE_SEND_AUDIO);
                // 1.显示一个dialog
                showRecordAudioDialog();
                // 2.震动一下手机
                vibratePhone();
                // Taken after the dialog and vibratePhone, whose 150 ms sleep is not counted, so
                // the time measured for the press is up to 150 ms shorter than how long the finger
                // is actually held.
                mRecordAudioTime = System.currentTimeMillis();

                // 3.使用讯飞SDK,用于语音识别
                useXunfeiSDK();
                // The name comes from a second currentTimeMillis call, so it can differ by a few
                // ms from mRecordAudioTime; the file itself is only created later, in
                // onBeginOfSpeech.
                mAudioCacheFile = createAudioCacheFile(System.currentTimeMillis());
                LogUtils.debug(TAG, "/onTouchEvent/mAudioCacheFile: " + mAudioCacheFile);

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.debug(TAG, "/onTouchEvent/手指移动的事件处理");
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.debug(TAG, "/onTouchEvent/手指抬起的事件处理");
                // A press under 1000 ms shows the too-short warning in the views found on
                // ACTION_DOWN, and the dialog is dismissed one second later by a delayed post, so
                // the UI thread can draw the warning.
                if (System.currentTimeMillis() - mRecordAudioTime < 1000)  {
                    mIvMainRobotChatRecordAudioImg.setImageResource(R.drawable.alert_record_audio_time_too_short);
                    mTvMainRobotChatRecordAudioText.setText("说话时间太短！");
                    postDelayed(mDismissDialog, 1000);
                    // A press this short is dropped: the session ends with no result, and the
                    // recording that onBeginOfSpeech started stops here.
                    mSpeechRecognizer.cancel();
                    try {
                        if (mMediaRecorder != null) {
                            mMediaRecorder.stop();
                            mMediaRecorder.release();
                            mMediaRecorder = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Closed at once here, unlike the short-press branch, which leaves the warning
                    // visible first.
                    mDialog.dismiss();
                    // Released after a full second: listening stops, and the result follows.
                    mSpeechRecognizer.stopListening();
                }
                break;
        }
        return true;
    }

    /**
     * Kept as a field so the same instance is posted on ACTION_UP and removed on the next
     * ACTION_DOWN; removeCallbacks matches by instance.
     */
    private Runnable mDismissDialog = new Runnable() {
        @Override
        public void run() {
            mDialog.dismiss();
        }
    };

    /**
     * Passing null turns the recognition callbacks off, since each call is null-checked.
     */
    public void setOnRecognizeAudioListener(RecognizeAudioListener recognizeAudioListener) {
        mRecognizeAudioListener = recognizeAudioListener;
    }

    public void setOnRecordAudioListener(RecordAudioListener recordAudioListener) {
        mRecordAudioListener = recordAudioListener;
    }

    private void useXunfeiSDK() {
        // 3.设置语音识别的回调方法，开始说话
        mSpeechRecognizer.startListening(mRecognizerListener);
    }

    /**
     * Recognizer callbacks that also drive the MediaRecorder: onBeginOfSpeech starts a recording,
     * while onEndOfSpeech and onError stop and release it.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        /**
         * 当多选语音识别完成之后，就会回调这个方法，就可以拿到对应识别的结果
         * @param results
         * @param isLast
         */
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.debug(TAG, "/onResult/result: " + results.getResultString());

            // Every result appends its words, the last one too, since it may carry the final
            // words. The listener gets the text of the whole press once, with the last result,
            // even when that result did not parse.
            RecognizeAudioResponseBean audioResponseBean = JsonHelperUtils.parseObject(results.getResultString(), RecognizeAudioResponseBean.class);
            if (audioResponseBean != null) {
                List<RecognizeAudioResponseBean.WsBean> wsBeanList = audioResponseBean.getWs();
                // Each ws entry holds cw candidates, and every candidate's w is appended in order;
                // for example ws [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] appends "你好".
                for (RecognizeAudioResponseBean.WsBean wsBean : wsBeanList) {
                    List<RecognizeAudioResponseBean.WsBean.CwBean> cw = wsBean.getCw();
                    for (RecognizeAudioResponseBean.WsBean.CwBean cwBean : cw) {
                        mRecognizeResult.append(cwBean.getW());
                    }
                }
            }
            if (isLast && mRecognizeAudioListener != null) {
                // 识别到最后一个
                mRecognizeAudioListener.onRecognizeAudioSuccess(mRecognizeResult.toString(), mAudioCacheFile.getAbsolutePath());
            }

        }

        @Override
        public void onError(SpeechError speechError) {
            LogUtils.debug(TAG, "/onError/error: " + speechError.getPlainDescription(true));
            // 识别出错结束，录音也要结束
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();//注意调用出现异常，所以放在Try/catch中
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "/onError/录音出现非法的状态异常java.lang.IllegalStateException");
            }

            // The listener gets the same text that was logged above.
            if (mRecognizeAudioListener != null) {
                mRecognizeAudioListener.onRecognizeAudioFail(speechError.getPlainDescription(true));
            }

        }

        @Override
        public void onBeginOfSpeech() {
            // A new builder for each utterance, so text from an earlier press is not carried into
            // this one.
            mRecognizeResult = new StringBuilder();
            try {

                // Any recorder still left from an earlier session is stopped first, so only one
                // recorder holds the microphone.
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }

            }  catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "/onBeginOfSpeech/录音出现非法的状态异常java.lang.IllegalStateException");
            }

            // 开始一个录音
            mMediaRecorder = new MediaRecorder();

            try {
                // 设置录音的来源，输出的最终格式，声音的编码方式
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频资源的来源
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);// 设置音频输出的格式
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);// 设置音频的编码方式
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            try {
                // Creates the empty file if it is absent and leaves an existing one alone; an
                // IOException here, for example when the directory is missing, goes to the catch
                // below.
                mAudioCacheFile.createNewFile();

                mMediaRecorder.setOutputFile(mAudioCacheFile.getAbsolutePath());
                mMediaRecorder.prepare(); // 一定要在start方法之前调用
                mMediaRecorder.start(); // 开始录音
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in file creation, prepare or start is reported with the exception
                // message, which may be null.
                if (mRecordAudioListener != null) {
                    mRecordAudioListener.onRecordAudioFail(e.getMessage());
                }

                LogUtils.debug(TAG, "/mRecordAudioListener: " + mRecordAudioListener);
            }

        }

        @Override
        public void onEndOfSpeech() {
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();//注意调用出现异常，所以放在Try/catch中
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }

                // Reported only when stop() did not throw: a recording that failed to start went
                // to onRecordAudioFail, and its file may be empty.
                if (mRecordAudioListener != null) {
                    mRecordAudioListener.onRecordAudioSuccess(mAudioCacheFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "/onBeginOfSpeech/录音出现非法的状态异常java.lang.IllegalStateException");
            }

            LogUtils.debug(TAG, "/mRecordAudioListener: " + mRecordAudioListener);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

    };
    /**
     * Only logs whether SDK initialization succeeded, with 0 meaning success; no other state
     * depends on it.
     */
    private InitListener mInitListener = new InitListener() {
        /**
         * 表示初始化是否成功
         * @param i
         */
        @Override
        public void onInit(int i) {
            LogUtils.debug(TAG, "i :" + i);
            if (i != 0) {
                Log.e("讯飞监听器", "初始化失败");
            }else{
                Log.d("讯飞监听器", "初始化成功");
            }
        }
    };

    /**
     * Called on every ACTION_DOWN. The window width is 1.2 times this view's width, so a 200 px
     * button gives a 240 px dialog. The content view is replaced each time, so initWindow looks up
     * the image and text views again.
     */
    private void showRecordAudioDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(getContext());
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        mDialog.show();
        LogUtils.debug(TAG, "/showRecordAudioDialog/");
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_chat_record_audio);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (getWidth() * 1.2);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initWindow(window);
    }

    /**
     * Runs once at construction; the result of mkdirs is not checked.
     */
    private void createAudioCacheDir() {
        mAudioDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        File audioFile = new File(mAudioDir);
        if (!audioFile.exists()) {
            audioFile.mkdirs();
        }
    }

    /**
     * 对生成的时间使用md5进行签名
     * @param time 当前的时间
     * @return
     */
    private File createAudioCacheFile(long time) {
        // Hashes the decimal string of the time with MD5. BigInteger reads the 16 digest bytes as
        // a signed number, so the hex name starts with "-" when the first byte is 0x80 or above,
        // and leading zeros are dropped, so the length varies. The same millisecond gives the same
        // name.
        MessageDigest md5 = null;
        String str = String.valueOf(time);
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        BigInteger bigInteger = new BigInteger(md5.digest(str.getBytes()));
        File file = new File(mAudioDir, bigInteger.toString(16));
        return file;
    }

    /**
     * 讯飞语音
     */
    private void  initXunbfeiSDK() {
        // 1.初始化讯飞SDK
        // 参数1：表示上下文，参数2：代表初始化监听器
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        // Parameters are set only when createRecognizer returned an object.
        if (mSpeechRecognizer != null) {
            // 2.配置参数
            mSpeechRecognizer.setParameter("domain", "iat");
            mSpeechRecognizer.setParameter("language", "zh_cn");
            mSpeechRecognizer.setParameter("accent", "mandarin ");
        } else {
            Log.e("讯飞", "讯飞sdk初始化错误");
        }

    }


    /**
     * Looks the views up in the dialog's current content, so it must run after setContentView.
     */
    private void initWindow(Window window) {
        mIvMainRobotChatRecordAudioImg = window.findViewById(R.id.iv_main_robot_chat_record_audio_img);
        mTvMainRobotChatRecordAudioText = window.findViewById(R.id.tv_main_robot_chat_record_audio_text);
    }

    /**
     * 震动一下手机
     */
    private void vibratePhone() {
        // Blocks the calling thread, here the UI thread during ACTION_DOWN, for 150 ms before the
        // vibration.
        SystemClock.sleep(150);
        // vibrator 振动器
        Vibrator vibrator = (Vibrator) DayDayUpApp.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100); // 参数表示震动的毫秒数

    }
    /**
     * Success is called once per press, on the last result, with the joined text; failure is
     * called from onError with the recognizer's description.
     */
    public interface RecognizeAudioListener {
        /**
         * 语音识别成功的回调方法，返回识别的结果，以及录音的文件
         * @param result
         * @param audioFile
         */
        void onRecognizeAudioSuccess(String result, String audioFile);
        /** 语音识别失败的回调方法，返回失败的信息*/
        void onRecognizeAudioFail(String error);


    }

    /**
     * Success gets the path once onEndOfSpeech stops the recorder without an exception; failure
     * gets the exception message from onBeginOfSpeech.
     */
    public interface RecordAudioListener {
        /**
         * 录音成功之后的回调
         * @param path 录音文件的路径
         */
        void onRecordAudioSuccess(String path);

        /**
         * 录音失败之后的回调
         * @param error 失败的信息，可能为null
         */
        void onRecordAudioFail(String error );
    }

}
