// Stand-in for the iFlytek speech SDK: init listener (written for this project from its callers;
// not the vendor's code).
package com.iflytek.cloud;

public interface InitListener {

    /**
     * @param code 0 表示初始化成功
     */
    void onInit(int code);
}
