/*
 * Keeps a list of Live2D models drawn in a RobotGLSurfaceView and passes touch, flick, pinch,
 * shake, accelerometer and drag input on to them. The constructor sets up the Live2D library.
 * createView must be called before the lifecycle, surface, update and view-matrix methods, because
 * each of them uses the view. changeModel only records the index and sets a flag; the next update
 * call, which gets the GL handle, releases the old models and loads the new ones. The event
 * methods send motions to every model in the list.
 */
package com.example.administrator.daidaiabu.ui.view.live2d;

import android.app.Activity;
import android.util.Log;

import com.example.administrator.daidaiabu.framework.L2DViewMatrix;
import com.example.administrator.daidaiabu.framework.Live2DFramework;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.utils.live2d.PlatformManager;
import com.example.administrator.daidaiabu.utils.live2d.RobotDefine;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import jp.live2d.Live2D;

public class Live2DManager {
    private static final String TAG = "Live2DManager";
    /**
     * Set by changeModel or setReloadFlg, and read and cleared by update.
     */
    private boolean reloadFlg;
    private ArrayList<LAppModel> models;
    /**
     * Starts at -1. In Java, -1 % 8 is -1, so update takes the default branch and loads nothing
     * until a non-negative index is set.
     */
    private int modelCount = -1;
    /**
     * Points to the first model created by the latest reload; releaseModel does not clear it.
     */
    private LAppModel lAppModel;
    private RobotGLSurfaceView view;

    public Live2DManager() {
        // The Live2D library and the platform manager are set up here, before any model can be
        // loaded.
        Live2D.init();
        Live2DFramework.setPlatformManager(new PlatformManager());
        models = new ArrayList<>();
    }

    /**
     * Releases each model and then empties the list, so a reload starts from an empty list.
     */
    public void releaseModel() {
        for (int i = 0; i < models.size(); i++) {
            models.get(i).release();
        }

        models.clear();
    }

    public void loadSound() {
        // Does nothing until a reload has created a model.
        if (lAppModel == null) {
            return;
        }
        lAppModel.loadSound();
    }

    public void setDropLive2d() {
        // Takes the surface view off the top of the window; needs createView to have run first.
        view.setZOrderOnTop(false);
    }

    /**
     * 更新视图，需要时重新加载 Live2D 模型
     */
    public void update(GL10 gl) {
        // The view is updated on every call, even when no reload is pending.
        view.update();
        if (reloadFlg) {
            // The flag is cleared before loading, so a failed load is not tried again on the next
            // frame.
            reloadFlg = false;
            try {
                //加载 Live2D 模型
                switch (modelCount % 8) {

                    // Each case releases the old models first, which leaves the new model at
                    // position 0.
                    case 0:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup5.model.json");
                        models.get(0).feedIn();
                        break;

                    case 1:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup6.model.json");
                        models.get(0).feedIn();
                        break;

                    case 2:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup7.model.json");
                        models.get(0).feedIn();
                        break;

                    case 3:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup9.model.json");
                        models.get(0).feedIn();
                        break;

                    case 4:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup10.model.json");
                        models.get(0).feedIn();
                        break;

                    case 5:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup8.model.json");
                        models.get(0).feedIn();
                        break;

                    case 6:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        models.get(0).load(gl, "live2d/daydayupup11.model.json");
                        models.get(0).feedIn();
                        break;

                    case 7:
                        releaseModel();
                        lAppModel = new LAppModel();
                        models.add(lAppModel);
                        // Only this case loads two models; lAppModel points to the first one only.
                        models.get(0).load(gl, "live2d/haru/haru_01.model.json");
                        models.get(0).feedIn();
                        models.add(new LAppModel());
                        models.get(1).load(gl, "live2d/haru/haru_02.model.json");
                        models.get(1).feedIn();
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                // The call returns the stack trace without printing it; only the log line records
                // the failure, and then the main activity is closed.
                e.getStackTrace();
                Log.e(TAG, "Failed to load." + e.getMessage());
                MainActivity.exit();
            }
        }
    }

    public LAppModel getlAppModel() {
        return lAppModel;
    }

    /**
     * Returns null when the index is past the end; a negative index still makes the list throw.
     */
    public LAppModel getModel(int no) {
        if (no >= models.size()) {
            return null;
        }
        return models.get(no);
    }

    public int getModelNum() {
        return models.size();
    }

    /**
     * Links the view back to this manager and starts its accelerometer input; the view is kept for
     * the later calls.
     */
    public RobotGLSurfaceView createView(Activity act) {
        view = new RobotGLSurfaceView(act);
        view.setLive2DManager(this);
        view.startAccel(act);
        return view;
    }

    public void onResume() {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "onResume");
        }
        view.onResume();
    }

    public void onPause() {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "onPause");
        }
        view.onPause();
    }

    /**
     * Sets the view's size first, then asks for a reload when no model is loaded, using the
     * current index. With the initial -1, that reload loads nothing.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "onSurfaceChanged " + width + " " + height);
        }
        view.setupView(width, height);

        if (getModelNum() == 0) {
            changeModel(modelCount);
        }
    }

    /**
     * 模型改变
     */
    public void changeModel(int count) {
        // loadSound runs on the model that exists now; the new model is only created on the next
        // update.
        reloadFlg = true;
        modelCount = count;
        loadSound();
    }

    public void setReloadFlg(boolean isReloadFlg) {
        reloadFlg = isReloadFlg;
    }

    /**
     * For each model, the hit areas are checked in the order shown, and only the first match
     * starts a motion. A hit on head starts flick_head. The method returns true whether or not
     * anything was hit.
     */
    public boolean tapEvent(float x, float y) {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "tapEvent view x:" + x + " y:" + y);
        }
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).hitTest("hair_dai", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap hairdai.");
                }
                models.get(i).startRandomMotion("tap_hair_dai", 2);
            } else if (models.get(i).hitTest("cpu", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap cpu.");
                }
                models.get(i).startRandomMotion("tap_cpu", 2);
            } else if (models.get(i).hitTest("eye_l", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap eye_l.");
                }
                models.get(i).startRandomMotion("tap_eye_l", 2);
            } else if (models.get(i).hitTest("eye_r", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap eye_R.");
                }
                models.get(i).startRandomMotion("tap_eye_r", 2);
            } else if (models.get(i).hitTest("mouth", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap mouth.");
                }
                models.get(i).startRandomMotion("tap_mouth", 2);
            } else if (models.get(i).hitTest("hair", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap hair.");
                }
                models.get(i).startRandomMotion("tap_hair", 2);
            } else if (models.get(i).hitTest("face", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap face.");
                }
                models.get(i).startRandomMotion("tap_face", 2);
            } else if (models.get(i).hitTest("ear_l", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap ear_l.");
                }
                models.get(i).startRandomMotion("tap_ear_l", 2);
            } else if (models.get(i).hitTest("ear_r", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap ear_r.");
                }
                models.get(i).startRandomMotion("tap_ear_r", 2);
            } else if (models.get(i).hitTest("oupai", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap oupai.");
                }
                models.get(i).startRandomMotion("tap_oupai", 2);
            } else if (models.get(i).hitTest("body", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap body.");
                }
                models.get(i).startRandomMotion("tap_body", 2);
            } else if (models.get(i).hitTest("pangci", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap pangci.");
                }
                models.get(i).startRandomMotion("tap_pangci", 2);
            } else if (models.get(i).hitTest("qun", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap qun.");
                }
                models.get(i).startRandomMotion("tap_qun", 2);
            } else if (models.get(i).hitTest("arm_l", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap arm_l.");
                }
                models.get(i).startRandomMotion("tap_arm_l", 2);
            } else if (models.get(i).hitTest("arm_r", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap arm_r.");
                }
                models.get(i).startRandomMotion("tap_arm_r", 2);
            } else if (models.get(i).hitTest("absolute_l", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap absolute_l.");
                }
                models.get(i).startRandomMotion("tap_absolute_l", 2);
            } else if (models.get(i).hitTest("absolute_r", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap absolute_r.");
                }
                models.get(i).startRandomMotion("tap_absolute_r", 2);
            } else if (models.get(i).hitTest("leg_l", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap leg_l.");
                }
                models.get(i).startRandomMotion("tap_leg_l", 2);
            } else if (models.get(i).hitTest("leg_r", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Tap leg_r.");
                }
                models.get(i).startRandomMotion("tap_leg_r", 2);
            } else if (models.get(i).hitTest("head", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Flick head.");
                }
                models.get(i).startRandomMotion("flick_head", 2);
            } else if (models.get(i).hitTest("bettary", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "tap bettary.");
                }
                models.get(i).startRandomMotion("tap_bettary", 2);
            }
        }

        return true;
    }

    /**
     * Only the head area reacts to a flick, on every model it hits.
     */
    public void flickEvent(float x, float y) {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "flick x:" + x + " y:" + y);
        }
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).hitTest("head", x, y)) {
                if (RobotDefine.DEBUG_LOG) {
                    Log.d(TAG, "Flick head.");
                }
                models.get(i).startRandomMotion("flick_head", 2);
            }
        }
    }

    /**
     * Starts pinch_in on every model, without a hit test.
     */
    public void maxScaleEvent() {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "Max scale event.");
        }
        for (int i = 0; i < models.size(); i++) {
            models.get(i).startRandomMotion("pinch_in", 2);
        }
    }

    /**
     * Starts pinch_out on every model, without a hit test.
     */
    public void minScaleEvent() {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "Min scale event.");
        }
        for (int i = 0; i < models.size(); i++) {
            models.get(i).startRandomMotion("pinch_out", 2);
        }
    }

    /**
     * Unlike the other events, passes 3 instead of 2 as the second argument.
     */
    public void shakeEvent() {
        if (RobotDefine.DEBUG_LOG) {
            Log.d(TAG, "Shake event.");
        }
        for (int i = 0; i < models.size(); i++) {
            models.get(i).startRandomMotion("shake", 3);
        }
    }

    /**
     * Passes the same acceleration values to every loaded model.
     */
    public void setAccel(float x, float y, float z) {
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setAccel(x, y, z);
        }
    }

    /**
     * Passes the same drag point to every loaded model.
     */
    public void setDrag(float x, float y) {
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setDrag(x, y);
        }
    }

    /**
     * Needs createView to have run first, because the matrix comes from the view.
     */
    public L2DViewMatrix getViewMatrix() {
        return view.getViewMatrix();
    }
}
