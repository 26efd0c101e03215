/*
 * TextView that cycles through the titles of a MapBean list, showing one title every mTimeSpace
 * milliseconds, with placeholder text until data arrives. A single self-rescheduling Runnable does
 * the cycling, posted on a Handler bound to the constructing thread. startShowInfo shows item 0
 * immediately, sets the index to 1 and schedules the Runnable. Each run wraps the index to 0 when
 * it has passed the end, shows that title, advances and reposts. Attaching to a window restarts
 * the cycle and detaching stops it.
 */
package com.example.administrator.daidaiabu.ui.view.content;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentBannerBean;

import java.util.List;

/**
 * 简单的轮播TextView
 */
public class CarouselsTextView extends AppCompatTextView {

    private static final String TAG = "CarouselsTextView";
    /**
     * The default interval is 3000 ms, and setResource may replace it.
     */
    private long mTimeSpace = 3000L; //  3s
    /**
     * Created in init on the constructing thread's Looper, so the Runnable runs on that thread.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Index of the next item to show, not of the one on screen.
     */
    private int mCurrentPosition;
    /**
     * Stays null until setResource, and while it is null each run of the Runnable neither shows
     * text nor reposts itself.
     */
    private List<ExerciseFragmentBannerBean.MapBean> mMapBeanList;

    public CarouselsTextView(Context context) {
        this(context, null);
    }

    public CarouselsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {

        setBackgroundResource(R.drawable.space_time_rectangle);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(7);
        setEllipsize(TextUtils.TruncateAt.END);//多余的字用省略号代替
        setMaxEms(7);//超过7个字就换行
        setMaxLines(3);//最多三行

        setText("此处是呆呆星球，欢迎小主人~biu~");//默认的

        mHandler = new Handler();

        mRunnable = new Runnable() {
            @Override
            public void run() {

                // Without data the Runnable returns without reposting, so the cycle stops until
                // setResource or a reattach.
                if (mMapBeanList != null) {//是否有数据

                    // With 3 items the titles shown are 0, 1 and 2. The index then reaches 3 and
                    // wraps, so item 0 shows next.
                    if (mCurrentPosition >= mMapBeanList.size()) {

                        mCurrentPosition = 0;

                    }

                    // An empty list ends the cycle without reposting, and it also avoids get(0) on
                    // an empty list.
                    if (mMapBeanList.size() <= 0) {
                        return;
                    }

                    // 获取返回的结果  ， 每个结果去显示
                    ExerciseFragmentBannerBean.MapBean bean = mMapBeanList.get(mCurrentPosition);


                    //显示标题
                    CarouselsTextView.this.setText(bean.getTitle());


                    //下标++
                    mCurrentPosition++;

                    // Removing before posting merges duplicate posts, such as those from
                    // startShowInfo and onAttachedToWindow, into one pending run.
                    mHandler.removeCallbacks(mRunnable);

                    mHandler.postDelayed(mRunnable, mTimeSpace);// mTimeSpace 之后继续运行
                }
            }
        };

        //启动轮播
        startShowInfo();

    }

    /**
     * 启动轮播,目的是为了首次显示或者在外界主动关闭的情况
     */
    private void startShowInfo() {

        //从第一个元素开始
        mCurrentPosition = 0;

        // 展示第一个, 如果外界强制关闭（mHandler.removeCallbacks），并且没有调动resetData,后续没法再展示
        if (mMapBeanList != null && mMapBeanList.size() > 0) {//是否有数据

            // The first title shows at once rather than after a full interval.
            ExerciseFragmentBannerBean.MapBean bean = mMapBeanList.get(0);//拿到第一个元素


            if (bean != null) {

                if (!TextUtils.isEmpty(bean.getTitle())) {//第一个元素标题是否为空

                    setText(bean.getTitle());//不为空就拿出来当更新第一个数据到文本上

                } else {
                    Log.d(TAG, "/startShowInfo/" + "第一个元素的标题为空" + ": ");
                }
            } else {
                Log.d(TAG, "/startShowInfo/" + "第一个元素为空" + ": ");
            }

            //下标自加
            mCurrentPosition++;
        } else {
            Log.d(TAG, "/startShowInfo/" + "数据列表为空" + ": ");
        }

        // This is posted even when the list is empty, and that run then stops the cycle.
        mHandler.postDelayed(mRunnable, mTimeSpace);// mTimeSpace 之后继续运行
    }

    /**
     * 外部传入的信息列表
     *
     * @param mapBeanList 信息列表
     * @param timeSpace   轮播间隔
     */
    public void setResource(List<ExerciseFragmentBannerBean.MapBean> mapBeanList, long timeSpace) {

        // A null list or a negative interval is ignored and leaves the current cycle untouched. An
        // interval of 0 is accepted and makes each run repost with no delay.
        if (mapBeanList == null) {
            return;
        }

        if (timeSpace < 0) {
            return;
        }

        mTimeSpace = timeSpace;
        mMapBeanList = mapBeanList;
        //这里设置是数据更新，重新把mCurrentPosition = 0;
        startShowInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cycle restarts after a full interval, whatever time remained before detaching.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, mTimeSpace);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runs are removed so the Runnable does not keep going while the view is off
        // screen.
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * The returned index is one past the title on screen, or 0 right after a wrap.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
