// Stand-in for the Live2D Cubism 2 SDK: base of motions, with fade-in and fade-out
// (written for this project from its callers; not the vendor's code).
package jp.live2d.motion;

import jp.live2d.ALive2DModel;

/**
 * 动作。MotionQueueManager 按开始后经过的时间与淡入淡出算出权重，再调用 updateParamExe。
 */
public abstract class AMotion {
    private int fadeInMSec = 1000;
    private int fadeOutMSec = 1000;

    public void setFadeIn(int fadeInMSec) {
        this.fadeInMSec = fadeInMSec;
    }

    public void setFadeOut(int fadeOutMSec) {
        this.fadeOutMSec = fadeOutMSec;
    }

    public int getFadeIn() {
        return fadeInMSec;
    }

    public int getFadeOut() {
        return fadeOutMSec;
    }

    /**
     * 一次播放的时长（毫秒），-1 表示不会自己结束。
     */
    public abstract int getDurationMSec();

    /**
     * 把开始后 elapsedMSec 毫秒时的参数按 weight 写入模型。
     */
    public abstract void updateParamExe(ALive2DModel model, long elapsedMSec, float weight);
}
