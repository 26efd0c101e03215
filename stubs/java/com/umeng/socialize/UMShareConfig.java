// Stand-in for the Umeng share SDK: share/login options (written for this project from its
// callers; not the vendor's code).
package com.umeng.socialize;

/**
 * 登录选项。本替身的账号资料不受这些选项影响，只记下它们。
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;
    private int sinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
        return this;
    }

    public UMShareConfig setSinaAuthType(int authType) {
        this.sinaAuthType = authType;
        return this;
    }
}
