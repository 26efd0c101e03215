// Stand-in for the IM SDK (com.hyphenate): group manager
// (written for this project from its callers; not the vendor's code).
package com.hyphenate.chat;

/**
 * 本替身的中继只支持单聊，没有群组可加载。
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * 加载本地群组：没有群组，所以什么都不做。
     */
    public void loadAllGroups() {
    }
}
