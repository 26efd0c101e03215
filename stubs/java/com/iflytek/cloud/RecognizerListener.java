// Stand-in for the iFlytek speech SDK: recognizer listener (written for this project from its
// callers; not the vendor's code).
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * 听写回调，在主线程上进行。
 */
public interface RecognizerListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    /**
     * @param isLast 是否为本次会话的最后一个结果
     */
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
