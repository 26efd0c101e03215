/*
 * Loads a model description JSON through the platform manager, builds the Live2D model from its
 * moc bytes, and indexes named hit rectangles and motion groups in insertion-ordered maps. hitTest
 * checks a logical point against one of those rectangles, and startRandomMotion picks a name from
 * one group and records it as current. setAccel and setDrag write angle parameters straight into
 * the model and do nothing before load or after release. load adds to the maps without clearing
 * them, so release has to run before a second load.
 */
package com.example.administrator.daidaiabu.ui.view.live2d;

import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.daidaiabu.framework.Live2DFramework;
import com.example.administrator.daidaiabu.utils.live2d.PlatformManager;
import com.example.administrator.daidaiabu.utils.live2d.RobotDefine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import jp.live2d.android.Live2DModelAndroid;

/**
 * 一个 Live2D 模型：从 assets 里的模型 JSON 读出 moc、命中区域和动作组。
 * JSON 的写法：
 * "model"（可选）moc 文件，相对 JSON 所在目录；
 * "hit_areas" [{"name", "left", "top", "right", "bottom"}]，矩形用逻辑坐标（y 朝上）；
 * "motions" {组名: [{"name"}]}。
 * 渲染器是不绘制的替身，所以动作只记下组名和动作名，不读动作文件。
 */
public class LAppModel {

    private static final String TAG = "LAppModel";

    private Live2DModelAndroid mLive2DModel;
    /** 命中区域名 → {left, top, right, bottom} */
    private Map<String, float[]> mHitAreas = new LinkedHashMap<>();
    /** 动作组名 → 组里各动作的名字 */
    private Map<String, List<String>> mMotions = new LinkedHashMap<>();
    private String mCurrentMotionGroup;
    private String mCurrentMotionName;

    /**
     * 读入模型
     *
     * @param gl   绘制用的 GL，可能为 null
     * @param path assets 下模型 JSON 的路径
     */
    public void load(GL10 gl, String path) throws Exception {
        PlatformManager platformManager = Live2DFramework.getPlatformManager();
        // The whole file is decoded as UTF-8 before parsing; a bad path or malformed JSON throws
        // out of load before any field has changed.
        JSONObject setting = new JSONObject(new String(platformManager.loadBytes(path), "UTF-8"));
        // Keeps everything up to and including the last slash, so "a/b/model.json" gives "a/b/"; a
        // path with no slash gives an empty prefix and the moc name is used unchanged.
        String homeDir = path.substring(0, path.lastIndexOf('/') + 1);

        // 没有 moc 的占位模型用空数据建模型
        String moc = setting.optString("model");
        // An absent or empty "model" entry yields a zero-length array instead of a file read.
        byte[] mocBytes = TextUtils.isEmpty(moc) ? new byte[0] : platformManager.loadBytes(homeDir + moc);
        mLive2DModel = platformManager.loadModel(mocBytes);
        // The javadoc allows a null GL, and it is stored on the model as given.
        mLive2DModel.setGL(gl);

        JSONArray hitAreas = setting.optJSONArray("hit_areas");
        if (hitAreas != null) {
            for (int i = 0; i < hitAreas.length(); i++) {
                JSONObject area = hitAreas.getJSONObject(i);
                // A missing name or coordinate throws JSONException after the model has already
                // been replaced, and areas read so far stay in the map; a repeated name keeps the
                // last rectangle.
                mHitAreas.put(area.getString("name"), new float[]{
                        (float) area.getDouble("left"), (float) area.getDouble("top"),
                        (float) area.getDouble("right"), (float) area.getDouble("bottom")});
            }
        }

        JSONObject motions = setting.optJSONObject("motions");
        if (motions != null) {
            Iterator<String> groups = motions.keys();
            while (groups.hasNext()) {
                String group = groups.next();
                // Every group value has to be an array, or getJSONArray throws.
                JSONArray entries = motions.getJSONArray(group);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    // An entry without a name gets the group plus its index, so the third unnamed
                    // entry of "tap" becomes "tap_2".
                    names.add(entries.getJSONObject(i).optString("name", group + "_" + i));
                }
                mMotions.put(group, names);
            }
        }

        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "load " + path + ": " + mHitAreas.size() + " hit areas, " + mMotions.size() + " motion groups");
        }
    }

    /**
     * 模型出场：开始待机动作
     */
    public void feedIn() {
        // A model without an "idle" group leaves the current motion as it was.
        startRandomMotion("idle", 1);
    }

    /**
     * 释放模型
     */
    public void release() {
        // With the model gone, setAccel and setDrag return early; with the maps cleared, hitTest
        // is false and startRandomMotion logs and returns until the next load.
        mLive2DModel = null;
        mHitAreas.clear();
        mMotions.clear();
        mCurrentMotionGroup = null;
        mCurrentMotionName = null;
    }

    /**
     * 载入动作的声音：占位模型的动作不带声音，替身渲染器也不发声，这里只记日志
     */
    public void loadSound() {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "loadSound");
        }
    }

    /**
     * 点 (x, y)（逻辑坐标）是否落在名为 id 的命中区域里；模型没有这个区域时为 false
     */
    public boolean hitTest(String id, float x, float y) {
        float[] rect = mHitAreas.get(id);
        if (rect == null) {
            return false;
        }
        // Because y points up, top is the larger y: the rectangle {-0.5, 0.5, 0.5, -0.5} contains
        // (0, 0.2) but not (0, 0.6), and points on an edge count as inside.
        return x >= rect[0] && x <= rect[2] && y <= rect[1] && y >= rect[3];
    }

    /**
     * 从动作组 name 里随机选一个动作开始；模型没有这个组时什么都不做
     */
    public void startRandomMotion(String name, int priority) {
        List<String> motionList = mMotions.get(name);
        if (motionList == null || motionList.isEmpty()) {
            if (RobotDefine.DEBUG_LOG) {
                Log.d(TAG, "no motion group: " + name);
            }
            return;
        }
        // Math.random() lies in [0, 1), so the truncated product runs from 0 to size-1; with 3
        // motions, 0.7 gives 2.1 and index 2.
        int no = (int) (Math.random() * motionList.size());
        // Only the group and name are recorded; priority goes into the log and nowhere else.
        mCurrentMotionGroup = name;
        mCurrentMotionName = motionList.get(no);
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "startMotion: " + mCurrentMotionName + " priority " + priority);
        }
    }

    /**
     * 当前动作所在的组名，还没有动作时为 null
     */
    public String getCurrentMotion() {
        // Returns the group, not the motion name; the name is kept only for logging.
        return mCurrentMotionGroup;
    }

    /**
     * 重力感应：按横向的加速度让头和身体倾斜
     */
    public void setAccel(float x, float y, float z) {
        if (mLive2DModel == null) {
            return;
        }
        // Only x is used: x = 0.5 tilts the head by 45 and the body by 5, and y and z are ignored.
        mLive2DModel.setParamFloat("PARAM_ANGLE_Z", 90 * x);
        mLive2DModel.setParamFloat("PARAM_BODY_ANGLE_Z", 10 * x);
    }

    /**
     * 拖动：让脸和眼睛朝向手指（x、y 为 -1..1 左右的逻辑坐标）
     */
    public void setDrag(float x, float y) {
        if (mLive2DModel == null) {
            return;
        }
        // With x = 1 the face turns 30, the body 10 and the eyes 1; y moves only the face and the
        // eyes.
        mLive2DModel.setParamFloat("PARAM_ANGLE_X", 30 * x);
        mLive2DModel.setParamFloat("PARAM_ANGLE_Y", 30 * y);
        mLive2DModel.setParamFloat("PARAM_BODY_ANGLE_X", 10 * x);
        mLive2DModel.setParamFloat("PARAM_EYE_BALL_X", x);
        mLive2DModel.setParamFloat("PARAM_EYE_BALL_Y", y);
    }
}
