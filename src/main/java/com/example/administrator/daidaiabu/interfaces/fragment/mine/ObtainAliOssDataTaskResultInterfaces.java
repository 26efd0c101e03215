/*
 * Outcome of fetching OSS credentials: success delivers an AliyunOssDataBean, and failure delivers
 * an error message string.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;

/**
 * 获取Ali Token Interface回调
 */
public interface ObtainAliOssDataTaskResultInterfaces {

    void ObtainAliOssDataTaskSuccessful (AliyunOssDataBean aliyunOssDataBean);

    void ObtainAliOssDataTaskError (String errorMessage);
}
