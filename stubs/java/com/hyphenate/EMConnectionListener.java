// Stand-in for the IM SDK (com.hyphenate): connection state listener
// (written for this project from its callers; not the vendor's code).
package com.hyphenate;

/**
 * 连接状态监听。登录成功后收到 onConnected，退出登录时收到 onDisconnected。
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
