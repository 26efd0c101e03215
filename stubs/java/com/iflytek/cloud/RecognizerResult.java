// Stand-in for the iFlytek speech SDK: one recognition result (written for this project from
// its callers; not the vendor's code).
package com.iflytek.cloud;

/**
 * 识别结果，JSON 文本：{"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"词"}]}]}
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
