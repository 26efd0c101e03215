// Stand-in for the Live2D Cubism 2 SDK: a keyframe motion read from the text .mtn format
// ("$fps=30", "$fadein=..", "$fadeout=..", "PARAM_ID=v0,v1,..."; "#" comments; other "xxx:..."
// lines are skipped) (written for this project from its callers; not the vendor's code).
package jp.live2d.motion;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.live2d.ALive2DModel;

public class Live2DMotion extends AMotion {
    private final Map<String, float[]> curves = new LinkedHashMap<>();
    private float fps = 30f;
    private int frameCount;
    private boolean loop;

    private Live2DMotion() {
    }

    public static Live2DMotion loadMotion(InputStream in) throws IOException {
        Live2DMotion motion = new Live2DMotion();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            try {
                if (key.equals("$fps")) {
                    motion.fps = Float.parseFloat(value);
                } else if (key.equals("$fadein")) {
                    motion.setFadeIn((int) Float.parseFloat(value));
                } else if (key.equals("$fadeout")) {
                    motion.setFadeOut((int) Float.parseFloat(value));
                } else if (!key.startsWith("$") && key.indexOf(':') < 0) {
                    String[] parts = value.split(",");
                    float[] values = new float[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        values[i] = Float.parseFloat(parts[i].trim());
                    }
                    motion.curves.put(key, values);
                    motion.frameCount = Math.max(motion.frameCount, values.length);
                }
            } catch (NumberFormatException e) {
                // 无法读的行跳过
            }
        }
        return motion;
    }

    public static Live2DMotion loadMotion(byte[] data) throws IOException {
        return loadMotion(new ByteArrayInputStream(data));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public int getDurationMSec() {
        return loop ? -1 : getLoopDurationMSec();
    }

    /**
     * 播放一遍的时长（毫秒）。
     */
    public int getLoopDurationMSec() {
        return fps > 0 ? (int) (frameCount * 1000 / fps) : 0;
    }

    @Override
    public void updateParamExe(ALive2DModel model, long elapsedMSec, float weight) {
        if (frameCount == 0 || fps <= 0) {
            return;
        }
        float frame = elapsedMSec * fps / 1000f;
        if (loop) {
            frame = frame % frameCount;
        }
        for (Map.Entry<String, float[]> entry : curves.entrySet()) {
            float[] values = entry.getValue();
            int index = (int) frame;
            float value;
            if (index >= values.length - 1) {
                value = values[values.length - 1];
            } else {
                float t = frame - index;
                value = values[index] * (1 - t) + values[index + 1] * t;
            }
            model.setParamFloat(entry.getKey(), value, weight);
        }
    }
}
