// Stand-in for the Baidu TTS SDK: engine modes (written for this project from its callers;
// not the vendor's code).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    MIX
}
