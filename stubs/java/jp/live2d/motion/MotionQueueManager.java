// Stand-in for the Live2D Cubism 2 SDK: plays motions on a model with fade-in and fade-out
// (written for this project from its callers; not the vendor's code).
package jp.live2d.motion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.live2d.ALive2DModel;
import jp.live2d.util.UtSystem;

/**
 * 动作队列。startMotion 开始一个动作（其余正在播放的动作开始淡出），updateParam 把它们写入模型。
 */
public class MotionQueueManager {
    private final List<Entry> entries = new ArrayList<>();
    private int nextId;

    /**
     * 开始播放 motion，返回它的编号。
     *
     * @param autoDelete 本替身播放结束后总是移出队列
     */
    public int startMotion(AMotion motion, boolean autoDelete) {
        long now = UtSystem.getUserTimeMSec();
        for (Entry entry : entries) {
            entry.startFadeOut(now);
        }
        Entry entry = new Entry(motion, nextId++, now);
        entries.add(entry);
        return entry.id;
    }

    /**
     * 把正在播放的动作写入模型，移去播放完的动作。返回是否有动作写入了参数。
     */
    public boolean updateParam(ALive2DModel model) {
        long now = UtSystem.getUserTimeMSec();
        boolean updated = false;
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.isFinished(now)) {
                iterator.remove();
                continue;
            }
            entry.motion.updateParamExe(model, now - entry.startTime, entry.weight(now));
            updated = true;
        }
        return updated;
    }

    public boolean isFinished() {
        long now = UtSystem.getUserTimeMSec();
        for (Entry entry : entries) {
            if (!entry.isFinished(now)) {
                return false;
            }
        }
        return true;
    }

    public boolean isFinished(int motionId) {
        long now = UtSystem.getUserTimeMSec();
        for (Entry entry : entries) {
            if (entry.id == motionId && !entry.isFinished(now)) {
                return false;
            }
        }
        return true;
    }

    public void stopAllMotions() {
        entries.clear();
    }

    private static class Entry {
        final AMotion motion;
        final int id;
        final long startTime;
        /** 结束时刻，-1 表示不会自己结束 */
        long endTime;

        Entry(AMotion motion, int id, long startTime) {
            this.motion = motion;
            this.id = id;
            this.startTime = startTime;
            int duration = motion.getDurationMSec();
            this.endTime = duration < 0 ? -1 : startTime + duration;
        }

        void startFadeOut(long now) {
            long fadeOutEnd = now + motion.getFadeOut();
            if (endTime < 0 || fadeOutEnd < endTime) {
                endTime = fadeOutEnd;
            }
        }

        boolean isFinished(long now) {
            return endTime >= 0 && now >= endTime;
        }

        float weight(long now) {
            float weight = 1f;
            int fadeIn = motion.getFadeIn();
            if (fadeIn > 0 && now - startTime < fadeIn) {
                weight = (now - startTime) / (float) fadeIn;
            }
            int fadeOut = motion.getFadeOut();
            if (endTime >= 0 && fadeOut > 0 && endTime - now < fadeOut) {
                weight = Math.min(weight, (endTime - now) / (float) fadeOut);
            }
            return weight;
        }
    }
}
