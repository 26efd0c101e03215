// Stand-in for the Baidu TTS SDK: synthesizer listener (written for this project from its
// callers; not the vendor's code).
package com.baidu.tts.client;

/**
 * 合成与播放的进度回调，按 utteranceId 区分每一段文本。回调在合成线程上进行。
 */
public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
