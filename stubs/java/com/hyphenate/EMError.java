// Stand-in for the IM SDK (com.hyphenate): the error codes this stand-in reports
// (written for this project from its callers; not the vendor's code).
package com.hyphenate;

/**
 * 错误码。206（其他设备登录）与 207（账号被移除）是调用方判断的两个值。
 */
public class EMError {
    /** 网络不通或服务器无法访问 */
    public static final int NETWORK_ERROR = 2;
    /** 服务器拒绝了用户名 */
    public static final int USER_AUTHENTICATION_FAILED = 202;
    /** 当前没有登录的用户 */
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    /** 服务器返回了无法识别的应答 */
    public static final int SERVER_UNKNOWN_ERROR = 303;
}
