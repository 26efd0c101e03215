/*
 * One no-argument callback fired when the user confirms clearing the cache.
 */
package com.example.administrator.daidaiabu.interfaces.view.mine;

/**
 * 清除缓存点击事件绑定回调
 */
public interface CleanCacheListener {

    void clickDetermineCleanCache();
}
