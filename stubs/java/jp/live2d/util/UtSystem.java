// Stand-in for the Live2D Cubism 2 SDK: time source (written for this project from its callers;
// not the vendor's code).
package jp.live2d.util;

public class UtSystem {

    /**
     * 动画用的当前时间（毫秒）。
     */
    public static long getUserTimeMSec() {
        return System.currentTimeMillis();
    }
}
