/*
 * Holds one PlatformManager in a static field so model-loading code can fetch it from anywhere;
 * getPlatformManager returns null until setPlatformManager has run.
 */
package com.example.administrator.daidaiabu.framework;

import com.example.administrator.daidaiabu.utils.live2d.PlatformManager;

/**
 * 保存模型加载时使用的 PlatformManager，Live2DManager 构造时设置
 */
public class Live2DFramework {

    private static PlatformManager sPlatformManager;

    public static void setPlatformManager(PlatformManager platformManager) {
        sPlatformManager = platformManager;
    }

    public static PlatformManager getPlatformManager() {
        return sPlatformManager;
    }
}
