// Stand-in for the Baidu TTS SDK: a synthesizer that speaks nothing. speak() and synthesize()
// report the listener's start/finish callbacks in order on a worker thread, one text after the
// other; stop() drops what is queued (written for this project from its callers; not the
// vendor's code).
package com.baidu.tts.client;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 语音合成器（单例）。本替身不发声，也不产生音频数据。
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer sInstance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SpeechSynthesizer");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** stop() 增加代数，旧代数的排队文本不再报告 */
    private final AtomicInteger generation = new AtomicInteger();
    private final AtomicInteger nextUtteranceId = new AtomicInteger();
    private volatile SpeechSynthesizerListener listener;
    private Context context;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化引擎，返回 0 表示成功。
     */
    public int initTts(TtsMode mode) {
        // Always 0 here, whatever the mode; the Baidu engine really initializes and can return an
        // error code.
        return 0;
    }

    /**
     * 合成并播放：依次报告 onSynthesizeStart、onSynthesizeFinish、onSpeechStart、
     * onSpeechProgressChanged、onSpeechFinish。返回 0 表示已加入队列。
     */
    public int speak(String text) {
        return enqueue(text, true);
    }

    /**
     * 只合成：依次报告 onSynthesizeStart、onSynthesizeFinish。返回 0 表示已加入队列。
     */
    public int synthesize(String text) {
        return enqueue(text, false);
    }

    /**
     * 停止合成与播放，清空队列。
     */
    public int stop() {
        generation.incrementAndGet();
        return 0;
    }

    private int enqueue(final String text, final boolean play) {
        final int queuedIn = generation.get();
        final String utteranceId = String.valueOf(nextUtteranceId.getAndIncrement());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener current = listener;
                if (current == null || queuedIn != generation.get()) {
                    return;
                }
                int length = text == null ? 0 : text.length();
                current.onSynthesizeStart(utteranceId);
                current.onSynthesizeFinish(utteranceId);
                if (!play || queuedIn != generation.get()) {
                    return;
                }
                current.onSpeechStart(utteranceId);
                // Progress jumps straight to the text length and no audio is made, unlike the
                // Baidu SDK, which streams audio through onSynthesizeDataArrived and plays the
                // speech.
                current.onSpeechProgressChanged(utteranceId, length);
                current.onSpeechFinish(utteranceId);
            }
        });
        return 0;
    }
}
