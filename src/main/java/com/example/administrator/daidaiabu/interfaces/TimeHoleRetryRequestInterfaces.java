/*
 * Single no-argument callback that an implementer uses to re-issue its data request.
 */
package com.example.administrator.daidaiabu.interfaces;

/**
 * Fragment获取时间界面访问后台返回重新请求数据的接口
 */
public interface TimeHoleRetryRequestInterfaces {

    void retryRequestOperation();
}
