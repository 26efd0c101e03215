/*
 * Receives each stage of one AbsHttp request, tagged with that request's integer code.
 */
package com.example.administrator.daidaiabu.network.core;

/**
 * 请求回掉接口
 */

public interface IResultHandler {
    void handleStart(int code);

    void handleResult(String result, int code);

    void handleError(int code);
    void handleFinish(int code);
}
