/*
 * Share outcome callbacks, each taking one String: content on success and an error message on
 * failure.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

/**
 * 分享回调Interface
 */
public interface ShareResultsCallBackInterface {

    void shareSuccessful (String content);

    void shareError(String errorMessage);

}
