/*
 * Shows the model on a translucent GL surface placed above the window and turns input into calls
 * on the Live2DManager it is given. The renderer calls the manager each frame on the GL thread,
 * and update here gives back the drag point that onTouchEvent last stored. Touches are converted
 * to logical coordinates through mViewMatrix, which setupView sizes from the view's pixels.
 * Accelerometer readings are scaled to units of gravity for tilt and compared with the previous
 * reading to detect shakes. setLive2DManager must be called before touches, sensor events or
 * frames arrive, because all three use the manager without a null check.
 */
package com.example.administrator.daidaiabu.ui.view.live2d;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.example.administrator.daidaiabu.framework.L2DViewMatrix;
import com.example.administrator.daidaiabu.utils.live2d.RobotDefine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 显示 Live2D 模型的视图：渲染器每帧调用 Live2DManager.update，
 * 触摸换算成逻辑坐标后交给 Live2DManager（点击、快速滑动、拖动），
 * 重力感应交给 setAccel，摇一摇触发 shakeEvent。
 */
public class RobotGLSurfaceView extends GLSurfaceView implements SensorEventListener {

    /** 滑动在这个时间（毫秒）内抬起算快速滑动 */
    private static final long FLICK_TIME_MSEC = 300;
    /** 两次读数的加速度变化（以重力加速度为单位）超过它算摇一摇 */
    private static final float SHAKE_THRESHOLD = 1.5f;
    /** 两次摇一摇之间至少间隔的毫秒数 */
    private static final long SHAKE_INTERVAL_MSEC = 1000;

    private Live2DManager mLive2DManager;
    /**
     * Converts between device pixels and logical coordinates; setupView sets its ranges from the
     * view size.
     */
    private L2DViewMatrix mViewMatrix = new L2DViewMatrix();
    private SensorManager mSensorManager;
    /**
     * Movement in pixels below which a touch counts as a tap.
     */
    private int mTouchSlop;

    /**
     * Down position in raw pixels, kept so that the up event can measure distance in pixels and a
     * flick can be converted from the point where it began.
     */
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    /**
     * Logical drag point that update reads each frame; it is reset to 0, 0 when the finger lifts
     * or the gesture is cancelled.
     */
    private float mDragX;
    private float mDragY;

    /**
     * False until the first sensor reading, so that reading is only stored and never compared
     * against zeros.
     */
    private boolean mHasLastAccel;
    private float mLastAccelX;
    private float mLastAccelY;
    private float mLastAccelZ;
    /**
     * Wall-clock time of the last shake; because it starts at 0, the first shake always passes the
     * interval check.
     */
    private long mLastShakeTime;

    public RobotGLSurfaceView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 透明背景，模型浮在壁纸上面
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // An 8-bit alpha config plus a translucent surface let pixels cleared to alpha 0 show what
        // lies below; GLSurfaceView requires the config chooser to be set before setRenderer.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        // setRenderer starts the GL thread, so it comes after the surface format has been chosen.
        setRenderer(new RobotRenderer());
    }

    public void setLive2DManager(Live2DManager live2DManager) {
        mLive2DManager = live2DManager;
    }

    /**
     * 开始监听重力感应
     */
    public void startAccel(Activity act) {
        // Each call registers this view again at SENSOR_DELAY_UI; a device without an
        // accelerometer gets no tilt or shake events, and onDetachedFromWindow removes the
        // listener.
        mSensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 按视图大小设置逻辑坐标：横向 -1..1，纵向按高宽比
     */
    public void setupView(int width, int height) {
        // For 1080 by 1920 pixels the ratio is about 1.78, so logical y runs from -1.78 to 1.78
        // while x uses the RobotDefine bounds; a zero width would divide to infinity, which
        // onSizeChanged rules out.
        float ratio = (float) height / width;
        mViewMatrix.setScreenRect(RobotDefine.VIEW_LOGICAL_LEFT, RobotDefine.VIEW_LOGICAL_RIGHT, -ratio, ratio);
        mViewMatrix.setDeviceSize(width, height);
    }

    public L2DViewMatrix getViewMatrix() {
        return mViewMatrix;
    }

    /**
     * 每帧由 Live2DManager.update 调用：把当前的拖动位置交给模型
     */
    public void update() {
        // Passes the latest values that onTouchEvent wrote on the UI thread.
        mLive2DManager.setDrag(mDragX, mDragY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // GL 的 surface 建好之前也能换算触摸坐标
        if (w > 0 && h > 0) {
            setupView(w, h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSensorManager != null) {
            // Without this the sensor service would keep calling a view that is gone, and through
            // it the manager.
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Conversion happens before the switch so every branch gets logical coordinates, while the
        // raw pixels stay available for measuring distance.
        float x = mViewMatrix.invertTransformX(event.getX());
        float y = mViewMatrix.invertTransformY(event.getY());
        // Raw action codes are compared, so a second finger's events match no case and are
        // ignored, yet the method still consumes them by returning true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownTime = event.getEventTime();
                mDragX = x;
                mDragY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragX = x;
                mDragY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Distance is in pixels to match the pixel slop: down at (100, 100) and up at
                // (130, 140) is 50 pixels; with a slop of 24 that is no tap, it is a flick only if
                // under 300 ms passed, and otherwise the release only recenters.
                float distance = (float) Math.hypot(event.getX() - mDownX, event.getY() - mDownY);
                if (distance < mTouchSlop) {
                    mLive2DManager.tapEvent(x, y);
                } else if (event.getEventTime() - mDownTime < FLICK_TIME_MSEC) {
                    // 快速滑动按按下的位置判断命中区域
                    mLive2DManager.flickEvent(mViewMatrix.invertTransformX(mDownX), mViewMatrix.invertTransformY(mDownY));
                }
                // Zeroing recenters the face and eyes on the next frame.
                mDragX = 0;
                mDragY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragX = 0;
                mDragY = 0;
                break;
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by standard gravity gives units of g, and the sign is flipped: a phone lying
        // flat and still reads about (0, 0, 9.81), which becomes (0, 0, -1).
        float accelX = -event.values[0] / SensorManager.GRAVITY_EARTH;
        float accelY = -event.values[1] / SensorManager.GRAVITY_EARTH;
        float accelZ = -event.values[2] / SensorManager.GRAVITY_EARTH;
        mLive2DManager.setAccel(accelX, accelY, accelZ);

        if (mHasLastAccel) {
            // Sum of the absolute change on each axis: going from (0, 0, -1) to (1.2, 0.5, -0.8)
            // gives 1.2 + 0.5 + 0.2 = 1.9, above 1.5, so it counts as a shake if more than a
            // second has passed since the last one.
            float change = Math.abs(accelX - mLastAccelX) + Math.abs(accelY - mLastAccelY) + Math.abs(accelZ - mLastAccelZ);
            long now = System.currentTimeMillis();
            if (change > SHAKE_THRESHOLD && now - mLastShakeTime > SHAKE_INTERVAL_MSEC) {
                mLastShakeTime = now;
                mLive2DManager.shakeEvent();
            }
        }
        // Stored on every reading, shake or not, so each comparison is against the immediately
        // preceding sample.
        mHasLastAccel = true;
        mLastAccelX = accelX;
        mLastAccelY = accelY;
        mLastAccelZ = accelZ;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 渲染器：surface 大小改变时交给 Live2DManager.onSurfaceChanged，每帧调用 Live2DManager.update
     */
    private class RobotRenderer implements Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Alpha 0 in the clear colour keeps the background transparent.
            gl.glClearColor(0, 0, 0, 0);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
            // Runs after the viewport has been set to the new size.
            mLive2DManager.onSurfaceChanged(gl, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            // Each frame starts from a transparent buffer before the manager's update.
            mLive2DManager.update(gl);
        }
    }
}
