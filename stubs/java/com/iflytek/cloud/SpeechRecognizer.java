// Stand-in for the iFlytek speech SDK: a recognizer with no microphone and no cloud. It "hears"
// the words that the run supplies in the system property daidaiabu.speech (read at
// startListening) and reports them in the SDK's result JSON; with nothing supplied it reports
// error 10118, no speech (written for this project from its callers; not the vendor's code).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音听写。startListening 之后，回调依次在主线程上进行：
 * onBeginOfSpeech、onVolumeChanged、onEndOfSpeech，然后
 * 有话时 onResult(含所听到的话, false)、onResult(空的结尾结果, true)，
 * 无话时 onError(10118)。
 */
public class SpeechRecognizer {
    /** 读取"听到的话"的系统属性 */
    public static final String SPEECH_PROPERTY = "daidaiabu.speech";
    /** 没有听到说话 */
    private static final int ERROR_NO_SPEECH = 10118;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    /** 已开始、回调还没有进行的会话 */
    private Runnable session;

    private SpeechRecognizer() {
    }

    /**
     * 创建识别对象，初始化结果在主线程上交给 listener（0 表示成功）。
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /**
     * 开始一次听写会话，返回 0 表示已开始。
     */
    public int startListening(final RecognizerListener listener) {
        final String words = System.getProperty(SPEECH_PROPERTY, "");
        session = new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onVolumeChanged(0, new byte[0]);
                listener.onEndOfSpeech();
                if (words.isEmpty()) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "没有听到说话。"));
                } else {
                    listener.onResult(new RecognizerResult(resultJson(1, false, words)), false);
                    listener.onResult(new RecognizerResult(resultJson(2, true, null)), true);
                }
            }
        };
        mainHandler.post(session);
        return 0;
    }

    /**
     * 停止录音、等结果：本替身一开始就听完了这次的话，结果照常回调，这里没有要停的。
     */
    public void stopListening() {
    }

    /**
     * 取消会话：还没进行的回调不再进行，也就没有结果。
     */
    public void cancel() {
        mainHandler.removeCallbacks(session);
    }

    /**
     * 结果 JSON：有 words 时一个词段 {"bg":0,"cw":[{"sc":0,"w":words}]}，否则没有词段。
     */
    private static String resultJson(int sn, boolean last, String words) {
        try {
            JSONArray ws = new JSONArray();
            if (words != null) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", words);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject()
                    .put("sn", sn)
                    .put("ls", last)
                    .put("bg", 0)
                    .put("ed", 0)
                    .put("ws", ws)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
