/*
 * A push-to-talk button that records a voice clip and turns it into text through the iFlytek
 * recognizer. A press shows a prompt dialog, vibrates, starts listening and picks a cache file
 * named from the press time. The recognizer's callbacks drive the recorder: onBeginOfSpeech starts
 * recording into that file, onEndOfSpeech or onError stops it, and onResult gathers the recognized
 * words. Release under one second cancels the session and shows a too-short message; a longer
 * press stops listening so the final result can arrive. The recorder, the current file and the
 * text builder are shared by the touch handler and these callbacks.
 */
package com.example.administrator.daidaiabu.ui.view.robot;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
 * <b>note：语音发送按钮</b><br>
 */
public class SendAudioButton extends Button {

    private static final String TAG = "SendAudioButton";
    private AlertDialog mAlertDialog;
    private ImageView mIvMainRobotChatRecordAudioImg;
    private TextView mTvMainRobotChatRecordAudioText;
    private RecognizeAudioListener mRecognizeAudioListener;
    private RecordAudioListener mRecordAudioListener;
    /**
     * Path of the public Downloads directory, set once when the button is built; every cache file
     * goes here.
     */
    private String mAudioDir;
    /**
     * Press start time in milliseconds, compared on release with the 1000 ms threshold.
     */
    private long mRecordAudioTime;
    /**
     * Non-null while a recording is set up; each place that stops it also releases it and sets it
     * to null.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Recording file for the current press, replaced on every press.
     */
    private File mAudioCacheFile;
    /**
     * Text of the current session, started afresh in onBeginOfSpeech and appended by each
     * onResult.
     */
    private StringBuilder mRecognizeResult = new StringBuilder();
    /**
     * Created once in initXunbfeiSDK and reused for every press.
     */
    private com.iflytek.cloud.SpeechRecognizer mSpeechRecognizer;

    public SendAudioButton(Context context) {
        this(context, null);
    }

    public SendAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButton();
    }

    public SendAudioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Runs from the three-argument constructor, which the other two chain to, so every instance
     * gets its recognizer and directory.
     */
    private void initButton() {
        initXunbfeiSDK();   //初始化讯飞语音识别
        createAudioCacheDir();   //创建录音存放目录
    }


    /**
     * Event id sent to the analytics SDK on each press.
     */
    private String ROBOT_SEND_AUDIO = "wzmsyyfs";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only press, move and release are handled; any other action falls through untouched but
        // is still consumed.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.debug(TAG, "/onTouchEvent/手指按下的事件处理");
                // A dismiss still pending from a too-short press would close this press's prompt.
                removeCallbacks(mDismissDialog);
                //统计友盟
                MobclickAgent.onEvent(getContext(), ROBOT_SEND_AUDIO);

                setText("松开 就好啦");
                setBackgroundResource(R.drawable.shape_send_button_hover_background);
                showRecordAudioDialog();    //弹出录音提示对话框
                vibratePhone();      //震动一下

                mRecordAudioTime = System.currentTimeMillis();   //记录本次录音的时间
                //使用科大讯飞sdk，语音转换成文字
                useXunfeiSDK();
                // onBeginOfSpeech records into this file, so it has to be assigned before that
                // callback runs.
                mAudioCacheFile = createAudioCacheFile(System.currentTimeMillis());
                LogUtils.debug(TAG, "/onTouchEvent/mAudioCacheFile: " + mAudioCacheFile);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.debug(TAG, "/onTouchEvent/手指移动的事件处理");
                break;
            case MotionEvent.ACTION_UP:

                /**
                 * 当手指抬起之后，界面做如下调整：
                 * 1、发送按钮上的文字重新变成“按住 跟我说话”，
                 * 2、发送按钮的背景色变成正常情况的背景色，
                 * 3、录音提示框消失
                 *
                 * 录音的时间如果小于1s，提示录音时间太短
                 * */
                LogUtils.debug(TAG, "/onTouchEvent/手指抬起的事件处理");
                setText("按住 跟我说话");
                setBackgroundResource(R.drawable.shape_send_button_enable_background);
                // Under 1000 ms the prompt switches to the too-short message and stays for one
                // second before being dismissed, by a delayed post so the UI thread can draw it.
                // The image and text views exist because showRecordAudioDialog ran on ACTION_DOWN.
                if (System.currentTimeMillis() - mRecordAudioTime < 1000) {
                    //如果录音时间小于1s，则提示"时间太短！"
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
                    mAlertDialog.dismiss();
                    // Released after a full second: listening stops, and the result follows.
                    mSpeechRecognizer.stopListening();
                }
                break;
        }

        // Returning true for the press is what makes this view receive the moves and the release
        // of the same gesture.
        return true;    //表示当前事件已被处理
    }


    /**
     * Posted one second after a too-short release and removed again by the next press.
     */
    private Runnable mDismissDialog = new Runnable() {
        @Override
        public void run() {
            mAlertDialog.dismiss();
        }
    };

    public void setOnRecognizeAudioListener(RecognizeAudioListener recognizeAudioListener) {
        mRecognizeAudioListener = recognizeAudioListener;
    }

    public void setOnRecordAudioListener(RecordAudioListener recordAudioListener) {
        mRecordAudioListener = recordAudioListener;
    }

    /**
     * Only logs the code the recognizer reports on creation.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            LogUtils.debug(TAG, "i :" + i);
        }
    };

    /**
     * Callbacks of one listening session, which start, stop and report the recording and the
     * recognized text.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
            // A fresh builder keeps text from an earlier press out of this session's result.
            mRecognizeResult = new StringBuilder();
            //讯飞语音识别准备就绪后，就可以开始录音了
            try {
                // A recorder left from an earlier session is stopped first; an error from stopping
                // it is caught and logged so the new recording can still start.
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "/onBeginOfSpeech/录音出现非法的状态异常java.lang.IllegalStateException");
            }
            mMediaRecorder = new MediaRecorder();
            //注意检查顺序：
            //1、设置麦克风
            //2、设置录音的输出格式
            //3、设置编码格式
            //4、设置录音文件保存
            //5、准备工作
            //6、开始录音
            try {
                //1、设置麦克风
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //2、设置录音的输出格式
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                //3、设置编码格式
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            } catch (IllegalStateException e) {
                // If any of these three calls fails, the recorder is left unconfigured, and the
                // prepare or start below then throws and is reported as a recording failure.
                e.printStackTrace();
            }
            //在sd卡创建录音文件
            try {
                // Creates the empty file the recorder writes into; the file path comes from the
                // current press.
                mAudioCacheFile.createNewFile();
                //4、设置录音文件保存
                mMediaRecorder.setOutputFile(mAudioCacheFile.getAbsolutePath());
                //5、准备工作
                mMediaRecorder.prepare();
                //6、开始录音
                mMediaRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                // Reports the exception message, which may be null, to the record listener if one
                // is set.
                if (mRecordAudioListener != null) {
                    mRecordAudioListener.onRecordAudioFail(e.getMessage());
                }
                LogUtils.debug(TAG, "/mRecordAudioListener: " + mRecordAudioListener);
            }

        }

        @Override
        public void onEndOfSpeech() {
            //语音识别已经结束，则录音也会被结束
            try {
                // Recording ends when recognition reports end of speech. Success is reported only
                // when stop did not throw: a recording that failed to start went to
                // onRecordAudioFail.
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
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
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Logs the raw JSON text of this partial or final result.
            LogUtils.debug(TAG, "/onResult/result: " + recognizerResult.getResultString());
            // Every result is parsed, the last one (b true) too, since it may carry the final
            // words; an unparsable result adds nothing. The text of the whole press is reported
            // once, with the last result.
            RecognizeAudioResponseBean audioResponseBean = JsonHelperUtils.parseObject(recognizerResult.getResultString(), RecognizeAudioResponseBean.class);
            if (audioResponseBean != null) {
                // Each ws entry holds candidate words in cw, and every one is appended in order;
                // for example, entries with words "今天" and "好" add "今天好".
                List<RecognizeAudioResponseBean.WsBean> wsBeanList = audioResponseBean.getWs();
                for (RecognizeAudioResponseBean.WsBean wsBean : wsBeanList) {
                    List<RecognizeAudioResponseBean.WsBean.CwBean> cwBeanList = wsBean.getCw();
                    for (RecognizeAudioResponseBean.WsBean.CwBean cwBean : cwBeanList) {
                        String w = cwBean.getW();
                        mRecognizeResult.append(w);
                    }
                }
            }
            // Only the result flagged as last triggers the callback, which passes the accumulated
            // text and the recording path.
            if (b && mRecognizeAudioListener != null) {
                mRecognizeAudioListener.onRecognizeAudioSuccess(mRecognizeResult.toString(), mAudioCacheFile.getAbsolutePath());
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Logs the SDK's plain description of the error.
            LogUtils.debug(TAG, "/onError/error: " + speechError.getPlainDescription(true));
            //语音识别出错结束，录音也要结束
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "/onError/录音出现非法的状态异常java.lang.IllegalStateException");
            }
            // The failure is reported whether or not stopping the recorder succeeded.
            if (mRecognizeAudioListener != null) {
                mRecognizeAudioListener.onRecognizeAudioFail(speechError.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * 使用科大讯飞sdk，语音转换成文字
     */
    private void useXunfeiSDK() {
        // Starts one session with the domain, language and accent set in initXunbfeiSDK.
        mSpeechRecognizer.startListening(mRecognizerListener);
    }

    /**
     * The dialog is built once and shown again on each press; its content and the two views are
     * set after every show, so the too-short message always finds views to write into.
     */
    private void showRecordAudioDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getContext(), R.style.backgroundTransparent).create();//透明背景的 AlertDialog
        }
        mAlertDialog.show();
        LogUtils.debug(TAG, "/showRecordAudioDialog/");
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_main_record_audio);
        WindowManager.LayoutParams attributes = window.getAttributes();

        // The dialog takes 60% of the button's width, e.g. a 500 px wide button gives a 300 px
        // dialog.
        attributes.width = (int) (getWidth() * 0.6);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initWindow(window);

    }

    /**
     * Creates the directory if absent; a failed mkdirs is not checked.
     */
    private void createAudioCacheDir() {
        File audioDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        mAudioDir = audioDir.getPath();
        File dir = new File(mAudioDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The name is the MD5 of the decimal time string, printed in base 16 as a signed number, so it
     * has no extension and its length varies: leading zero digits are dropped and a set top bit
     * adds a minus sign.
     */
    private File createAudioCacheFile(long currentTimeMillis) {
        File audioCacheFile;
        String inputStr = String.valueOf(currentTimeMillis);
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        BigInteger bigInt = new BigInteger(md5.digest(inputStr.getBytes()));
        String md5Value = bigInt.toString(16);
        audioCacheFile = new File(mAudioDir, md5Value);

        return audioCacheFile;
    }

    /**
     * Creates the recognizer with this view's context and sets dictation domain, Chinese language
     * and Mandarin accent once for all sessions.
     */
    private void initXunbfeiSDK() {
        mSpeechRecognizer = com.iflytek.cloud.SpeechRecognizer.createRecognizer(getContext(), mInitListener);
//设置听写引擎
        mSpeechRecognizer.setParameter("domain", "iat");
//设置语言
        mSpeechRecognizer.setParameter("language", "zh_cn");
        mSpeechRecognizer.setParameter("accent", "mandarin ");
    }

    /**
     * 初始化窗口
     */
    private void initWindow(Window window) {
        // Looks the views up in the dialog's current content, which showRecordAudioDialog has just
        // set.
        mIvMainRobotChatRecordAudioImg = (ImageView) window.findViewById(R.id.iv_main_robot_chat_record_audio_img);
        mTvMainRobotChatRecordAudioText = (TextView) window.findViewById(R.id.tv_main_robot_chat_record_audio_text);
    }

    /**
     * 震动一下
     */
    private void vibratePhone() {
        //睡眠150ms
        SystemClock.sleep(150);
        // After a 150 ms pause on the calling thread, vibrates for 100 ms through the
        // application's vibrator service.
        Vibrator vibrator = (Vibrator) DayDayUpApp.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }


    /**
     * Success gives the recording's absolute path once speech ends and the recorder stopped
     * cleanly; failure gives the message of the exception from starting the recording.
     */
    public interface RecordAudioListener {
        void onRecordAudioSuccess(String audioPath);

        void onRecordAudioFail(String failMsg);
    }


    //语音识别完成后获得的文字结果的监听
    public interface RecognizeAudioListener {

        /**
         * result is the whole text of this press; absolutePath is its recording.
         */
        void onRecognizeAudioSuccess(String result, String absolutePath);

        /**
         * Receives the recognizer's plain error description; no text is delivered for that
         * session.
         */
        void onRecognizeAudioFail(String failMsg);
    }

}
