// Stand-in for the Live2D Cubism 2 SDK: the library entry point. The stand-in renderer draws
// nothing (written for this project from its callers; not the vendor's code).
package jp.live2d;

public class Live2D {
    private static boolean sInitialized;

    /**
     * 初始化库，重复调用无妨。
     */
    public static void init() {
        sInitialized = true;
    }
}
