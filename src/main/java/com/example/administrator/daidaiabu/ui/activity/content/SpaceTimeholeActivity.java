/*
 * Shows a pannable, zoomable tile map with thirteen fixed points, each opening a content section,
 * a search page, a music player, a daily-story dialog, a gacha dialog or a rotating banner. Each
 * marker's tag is its {longitude, latitude} pair, and the tap listener matches that pair against
 * the same literals to choose the action. Presenter results come back through the public request*,
 * onSave* and dialog-callback methods, which update or show dialogs built in onCreate and
 * logicOperation. Chat requests arrive as EventBus events while the activity is started. They
 * drive a confirm dialog, a 15-second auto-decline timer and instant-messaging replies that share
 * mChatFrom and mIsAcceptChat.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.bean.activity.content.TimeHoleThomasBean;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentBannerBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.content.SpaceTimeholeActivityPresenterImp;
import com.example.administrator.daidaiabu.interfaces.TimeHoleRetryRequestInterfaces;
import com.example.administrator.daidaiabu.presenter.activity.content.SpaceTimeholeActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;
import com.example.administrator.daidaiabu.ui.view.content.CarouselsTextView;
import com.example.administrator.daidaiabu.ui.view.content.MarkerLayout;
import com.example.administrator.daidaiabu.ui.view.content.TileView;
import com.example.administrator.daidaiabu.ui.view.dialog.JuvenileJumpDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.TimeHoleDataAbnormalDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.TimeHoleNetWorkAbnormalDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.TimeholeTransitionPageDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.TwistedEggMachineDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.ModifyThemeColorUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时空洞
 */

public class SpaceTimeholeActivity extends TileViewActivity implements JuvenileJumpDialog.JuvenileJumpDialogOperation,
        TimeHoleRetryRequestInterfaces {

    //西北角经纬度
    public static final double NORTH_WEST_LONGITUDE = -100.17261900652977;
    public static final double NORTH_WEST_LATITUDE = 60.9639998777094;
    //东南角经纬度
    public static final double SOUTH_EAST_LONGITUDE = -20.12462846235614;
    /**
     * Every entry in points lies inside these bounds: its longitudes run from -76.70 to -43.15 and
     * its latitudes from 24.44 to 45.95.
     */
    public static final double SOUTH_EAST_LATITUDE = 10.93699709962642;
    private static final String TAG = "SpaceTimeholeActivity";
    /**
     * Banner items, appended by the loadBannerData network callback and read by enterPage at index
     * currentPosition - 1. The list stays empty if the request fails or returns no list.
     */
    private List<ExerciseFragmentBannerBean.MapBean> mMapBeanList = new ArrayList<>();
    /**
     * Each entry is {longitude, latitude}. The order matters because the marker tags, the tap
     * listener and onCreate's branches all read index 0 as longitude and index 1 as latitude.
     */
    private ArrayList<double[]> points;
    //接受通知Dialog
    private SureToChatDialog mSureToChatDialog;
    //执行延时操作
    private Handler mHandler;
    //发送端
    private String mChatFrom;
    //是否已接受聊天
    private boolean mIsAcceptChat;
    /**
     * Message text from the most recent ChatEvent; it is forwarded to MainActivity when the user
     * accepts.
     */
    private String mChatMessage;
    /**
     * The pending 15-second auto-decline task. It is replaced for each chat request and removed on
     * cancel, on a remote end-chat event and in onDestroy.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Created in onCreate unless already set. logicOperation, the marker taps and the retry and
     * paging callbacks all call it.
     */
    private SpaceTimeholeActivityPresenter mSpaceTimeholeActivityPresenter;
    /**
     * Built in logicOperation; the daily-story marker shows it and the paging callbacks feed it
     * data.
     */
    private JuvenileJumpDialog mJuvenileJumpDialog;
    /**
     * A new instance is built for each successful gacha data load.
     */
    private TwistedEggMachineDialog mTwistedEggMachineDialog;
    //时空洞网络异常Dialog
    private TimeHoleNetWorkAbnormalDialog mTimeHoleNetWorkAbnormalDialog;
    //时空洞数据异常Dialog
    private TimeHoleDataAbnormalDialog mTimeHoleDataAbnormalDialog;
    /**
     * Built and shown at the start of onCreate, before the map is configured.
     */
    private TimeholeTransitionPageDialog mTimeholeTransitionPageDialog;
    //标签监听器
    private MarkerLayout.MarkerTapListener markerTapListener = new MarkerLayout.MarkerTapListener() {
        @Override
        public void onMarkerTap(View view, int x, int y) {

            // The tag is the double[] from points that onCreate attached, so tag[1] and tag[0]
            // hold exactly the literal values compared below. Exact == works here because the same
            // decimal literal always yields the same double. To add a point, put identical
            // literals in points, in onCreate's marker loop and in this chain.
            double[] tag = (double[]) view.getTag();
            double positionLatitude = tag[1];
            double positionLongitude = tag[0];

            //正片
            if (positionLatitude == 34.287296 &&
                    positionLongitude == -54.14455) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fczprk");
                indexContentPage("正片", 6);
            }
            //段子
            else if (positionLatitude == 43.947418 &&
                    positionLongitude == -70.146835) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fcdzrk");
                indexContentPage("段子", 2);
            }
            //搜索
            else if (positionLatitude == 34.710476 &&
                    positionLongitude == -76.699907) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "skdssrk");
                enterSearchPage();
            }
            //壁纸
            else if (positionLatitude == 35.9508083 &&
                    positionLongitude == -50.3521278) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fcbzrk");
                indexContentPage("壁纸", 12);
            }
            //banner
            else if (positionLatitude == 32.3382 &&
                    positionLongitude == -67.8472) {
                // The banner point shows a toast only; navigation for banner items goes through
                // the carousel's own click listener and enterPage.
                Toast.makeText(SpaceTimeholeActivity.this, "报童", Toast.LENGTH_SHORT).show();
            }
            //小视频
            else if (positionLatitude == 30.947532 &&
                    positionLongitude == -63.14776) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fcxsprk");
                indexContentPage("小视频", 7);
            }
            //动听故事
            else if (positionLatitude == 37.0315389 &&
                    positionLongitude == -58.9498222) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fcgjrk");
                enterMusicPlayer();
            }
            //扭蛋机
            else if (positionLatitude == 39.130829 &&
                    positionLongitude == -65.243798) {
                // While ViewUtils.isFastClick(5000) reports a fast click, the tap is dropped with
                // no event logged and no request sent. The matching result handlers are
                // requestThomasDataSuccessful, requestThomasDataError and
                // requestThomasNetworkError.
                if (!ViewUtils.isFastClick(5000)) {
                    MobclickAgent.onEvent(SpaceTimeholeActivity.this, "ndjsj");
                    mSpaceTimeholeActivityPresenter.requestThomasListData();
                }
            }
            //头条
            else if (positionLatitude == 39.24899 &&
                    positionLongitude == -43.15038) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fczxrk");
                indexContentPage("头条", 1);
            }
            //每日故事
            else if (positionLatitude == 34.9487722 &&
                    positionLongitude == -73.1494) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "mrgxnr");
                // The dialog is safe to dereference here because logicOperation builds it at the
                // end of onCreate, before any tap, and it has already requested the first page of
                // data.
                mJuvenileJumpDialog.show();
            }
            //表情包
            else if (positionLatitude == 40.948476 &&
                    positionLongitude == -76.148907) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fcbqbrk");
                indexContentPage("表情包", 3);
            }
            //绅士
            else if (positionLatitude == 24.442313 &&
                    positionLongitude == -56.147965) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "fcssrk");
                indexContentPage("绅士", 5);
            }
            //TKY
            else if (positionLatitude == 45.94985 &&
                    positionLongitude == -48.546485) {
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "tky");
                Intent enterActivityDetail = new Intent(SpaceTimeholeActivity.this, AllClassifyActivity.class);
                // Unlike the other entries, this opens the classification screen through its own
                // startAct helper instead of startActivity.
                AllClassifyActivity.startAct(SpaceTimeholeActivity.this, enterActivityDetail);
            }
        }
    };

    /**
     * 标注需要在地图上展示的坐标点
     */
    public SpaceTimeholeActivity() {
        // Thirteen points are filled at construction, so they are ready when onCreate places
        // markers and computes the centre from them.
        points = new ArrayList<>();
        points.add(new double[]{-76.148907, 40.948476});
        points.add(new double[]{-70.146835, 43.947418});
        points.add(new double[]{-73.1494, 34.9487722});
        points.add(new double[]{-76.699907, 34.710476});
        points.add(new double[]{-67.8472, 32.3382});
        points.add(new double[]{-65.243798, 39.130829});
        points.add(new double[]{-58.9498222, 37.0315389});
        points.add(new double[]{-63.14776, 30.947532});
        points.add(new double[]{-54.14455, 34.287296});
        points.add(new double[]{-50.3521278, 35.9508083});
        points.add(new double[]{-56.147965, 24.442313});
        points.add(new double[]{-43.15038, 39.24899});
        points.add(new double[]{-48.546485, 45.94985});
    }

    /*页面名*/
    private String PAGE_NAME = "时空洞";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the inherited getTileView() has a view to return.
        super.onCreate(savedInstanceState);
        // With lightStatusBar true, only the translucent status flag is applied, so the theme
        // colour passed here goes unused on this path.
        setColor(getResources().getColor(R.color.themeColor), true);
        mIsAcceptChat = false;
        mHandler = new Handler();
        // The presenter is created only when the field is still null, so it is made once per
        // instance.
        if (!CommonUtil.notEmpty(mSpaceTimeholeActivityPresenter)) {
            mSpaceTimeholeActivityPresenter = new SpaceTimeholeActivityPresenterImp(this);
        }
        mTimeholeTransitionPageDialog = new TimeholeTransitionPageDialog(SpaceTimeholeActivity.this,
                false);
        mTimeholeTransitionPageDialog.createDialog(Gravity.CENTER, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mTimeholeTransitionPageDialog.show();
        final TileView tileView = getTileView();
        //地图实际尺寸
        // 背景图片的尺寸
        tileView.setSize(8960, 6656);
        tileView.setBackgroundColor(0xFFE7E7E7);
        // 添加切片显示细节层,第一个参数为当前层在缩放范围中的缩放度（相对于最大缩放比例），每个细节层级应该大于前一个。第二个参数为切片文件的路径
        tileView.addDetailLevel(0.8f / 64f, "tiles/map/phi-62500-%d_%d.jpg");
        tileView.addDetailLevel(0.25f, "tiles/map/phi-125000-%d_%d.jpg");
        tileView.addDetailLevel(0.5f, "tiles/map/phi-250000-%d_%d.jpg");
        tileView.addDetailLevel(1.0f, "tiles/map/phi-500000-%d_%d.jpg");
        // marker锚点：水平居中，底部对齐坐标点
        tileView.setMarkerAnchorPoints(-0.5f, -1f);
        // 地图四角对应的经纬度
        tileView.defineBounds(NORTH_WEST_LONGITUDE, NORTH_WEST_LATITUDE, SOUTH_EAST_LONGITUDE, SOUTH_EAST_LATITUDE);
        // 添加坐标点
        for (double[] point : points) {
            // 坐标点标记
            final ImageView marker = new ImageView(this);
            // marker的标签
            marker.setTag(point);
            // Every branch except the banner gives the marker the same land_mark drawable. A point
            // matching no branch still gets added, but with no image.
            double positionLatitude = point[1];
            double positionLongitude = point[0];
            //表情包
            if (positionLatitude == 40.948476 &&
                    positionLongitude == -76.148907) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //段子
            else if (positionLatitude == 43.947418 &&
                    positionLongitude == -70.146835) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //每日故事
            else if (positionLatitude == 34.9487722 &&
                    positionLongitude == -73.1494) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //搜索
            else if (positionLatitude == 34.710476 &&
                    positionLongitude == -76.699907) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //banner
            else if (positionLatitude == 32.3382 &&
                    positionLongitude == -67.8472) {
                //加载banner中内容数据
                loadBannerData();
                //动画展示文本视图
                final CarouselsTextView carouselsTextView = new CarouselsTextView(this);
                // The list is usually still empty here because loadBannerData only enqueues its
                // request; items arrive later on the network callback.
                carouselsTextView.setResource(mMapBeanList, 5000L);
                carouselsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterPage(carouselsTextView);
                    }
                });
                // 先设置marker点击监听事件，再将marker添加到tileView中
                tileView.getMarkerLayout().setMarkerTapListener(markerTapListener);
                // The carousel gets no tag; its taps are handled by the OnClickListener set above,
                // not by markerTapListener's tag lookup.
                tileView.addMarker(carouselsTextView, point[0], point[1],
                        null, null);
                // 继续循环
                continue;
            }
            //扭蛋机
            else if (positionLatitude == 39.130829 &&
                    positionLongitude == -65.243798) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //动听故事
            else if (positionLatitude == 37.0315389 &&
                    positionLongitude == -58.9498222) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //小视频
            else if (positionLatitude == 30.947532 &&
                    positionLongitude == -63.14776) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //正片
            else if (positionLatitude == 34.287296 &&
                    positionLongitude == -54.14455) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //壁纸
            else if (positionLatitude == 35.9508083 &&
                    positionLongitude == -50.3521278) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //绅士
            else if (positionLatitude == 24.442313 &&
                    positionLongitude == -56.147965) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //头条
            else if (positionLatitude == 39.24899 &&
                    positionLongitude == -43.15038) {
                marker.setImageResource(R.drawable.land_mark);
            }
            //TKY
            else if (positionLatitude == 45.94985 &&
                    positionLongitude == -48.546485) {
                marker.setImageResource(R.drawable.land_mark);
            }

            // 先设置marker点击监听事件，再将marker添加到tileView中
            tileView.getMarkerLayout().setMarkerTapListener(markerTapListener);
            // The ImageView is placed at its {longitude, latitude}, and the anchor set earlier
            // centres it horizontally above that point.
            tileView.addMarker(marker, point[0], point[1],
                    null, null);
        }

        // 移动到所有坐标点的平均位置
        double xMid = 0;
        // Worked example with the thirteen points: the longitudes sum to -803.675137, so xMid is
        // about -61.82, and the latitudes sum to 473.882499, so yMid is about 36.45. frameTo
        // centres the view there. points is never empty, so the division is safe.
        double yMid = 0;
        for (double[] point : points) {
            xMid += point[0];
            yMid += point[1];
        }
        xMid /= points.size();
        yMid /= points.size();
        frameTo(xMid, yMid);
        // Zoom is limited to 0 to 2, and the initial scale of 0.0125 sits just above the lower
        // limit.
        tileView.setScaleLimits(0, 2);

        // 设置初始缩放比例
        tileView.setScale(0.8f / 64f);
        // 设置手指滑动时地图显示范围
        tileView.setViewportPadding(256);
        tileView.setShouldRenderWhilePanning(true);

        /**
         *逻辑性代码操作
         */
        logicOperation();
    }

    /**
     * 进入动画文本框页面操作
     *
     * @param carouselsTextView
     */
    private void enterPage(CarouselsTextView carouselsTextView) {
        //点击事件
        int currentPosition = carouselsTextView.getCurrentPosition();
        // The carousel position is 1-based, so position 1 logs btrm1 and position 10 logs btrm10.
        // Positions above 10 log nothing but still navigate below.
        switch (currentPosition - 1) {
            case 0:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm1");
                break;
            case 1:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm2");
                break;
            case 2:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm3");
                break;
            case 3:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm4");
                break;
            case 4:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm5");
                break;
            case 5:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm6");
                break;
            case 6:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm7");
                break;
            case 7:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm8");
                break;
            case 8:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm9");
                break;
            case 9:
                MobclickAgent.onEvent(SpaceTimeholeActivity.this, "btrm10");
                break;
            default:
                break;
        }
        // With an empty banner list, a tap only logs the event and opens nothing.
        if (mMapBeanList != null && mMapBeanList.size() > 0) {
            // Same 1-based to 0-based shift as the switch above: position 3 reads
            // mMapBeanList.get(2).
            ExerciseFragmentBannerBean.MapBean mapBean = mMapBeanList.get(currentPosition - 1);
            int type = mapBean.getType();
            String link = mapBean.getLink();
            Intent enterActivityDetail = new Intent(SpaceTimeholeActivity.this, ShowActivity.class);
            Bundle bundle = new Bundle();
            // Types 0 and 1 open ShowActivity with the link as a detail key, type 2 treats the
            // link as a numeric activity id, and type 3 opens ThirdActivity with the link and
            // title as a web page. Any other type does nothing.
            switch (type) {
                //文章
                case 0:
                    enterDetailFragment(link, enterActivityDetail, bundle, "ArticleDetailFragment");
                    break;
                //视频
                case 1:
                    enterDetailFragment(link, enterActivityDetail, bundle, "VideoDetailFragment");
                    break;
                //活动
                case 2:
                    enterDetailFragment(link, enterActivityDetail, bundle);
                    break;
                //网页
                case 3:
                    Intent enterActivityThird = new Intent(SpaceTimeholeActivity.this, ThirdActivity.class);
                    bundle.putString("FragmentName", "WebPageFragment");
                    bundle.putString("link", link);
                    bundle.putString("TitleName", mapBean.getTitle());
                    enterActivityThird.putExtra("FragmentInfo", bundle);
                    ThirdActivity.startShowActivity(SpaceTimeholeActivity.this, enterActivityThird);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 进入活动页面
     *
     * @param link
     * @param enterActivityDetail
     * @param bundle
     */
    private void enterDetailFragment(String link, Intent enterActivityDetail, Bundle bundle) {
        // link must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        enterActivityDetail.putExtra("FragmentInfo", bundle);
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, Integer.parseInt(link));
        ShowActivity.startShowActivity(SpaceTimeholeActivity.this, enterActivityDetail);
    }

    /**
     * 进入文章和视频页面
     *
     * @param link
     * @param enterActivityDetail
     * @param bundle
     * @param fragmentName
     */
    private void enterDetailFragment(String link, Intent enterActivityDetail, Bundle bundle, String fragmentName) {
        // The same ShowActivity route as the activity overload, but the fragment name is passed in
        // and the link is stored as a string under LINK_DETAIL_KEY.
        bundle.putString("FragmentName", fragmentName);
        enterActivityDetail.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, link);
        ShowActivity.startShowActivity(SpaceTimeholeActivity.this, enterActivityDetail);
    }

    /**
     * 加载banner网络数据
     */
    private void loadBannerData() {
        //签名
        String moldStr = "0";
        // The literal "sign" in the base URL is replaced with MakeParamsUtils.formatParams("0"),
        // and mold=0 is then appended as the query string.
        String urlBase = AppConfig.Network.URL_BANNER;
        String url = urlBase.replace("sign", MakeParamsUtils.formatParams(moldStr)) +
                "?mold=0";
        // A new client is built for each call; onCreate calls this once, from the banner branch.
        OkHttpClient bannerClient = new OkHttpClient.Builder()
                .build();
        final Request bannerRequest = new Request.Builder().url(url).build();
        bannerClient
                .newCall(bannerRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "/onCreate/onFailure/访问网络出现异常/exception: " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This runs on an OkHttp worker thread, not the main thread; body.string()
                        // reads the whole body and can be called only once.
                        ResponseBody body = response.body();
                        if (body != null) {
                            String responseJson = body.string();
                            Log.d(TAG, "/onCreate/onResponse/responseJson: " + responseJson);
                            // An empty body, an error page that is not JSON, or a result without
                            // its list adds nothing; thrown here, it would end the app.
                            ExerciseFragmentBannerBean exerciseFragmentBannerBean = null;
                            try {
                                exerciseFragmentBannerBean = new Gson().fromJson(responseJson, ExerciseFragmentBannerBean.class);
                            } catch (JsonSyntaxException e) {
                                Log.d(TAG, "/onCreate/onResponse/服务器返回的不是JSON: " + e.getMessage());
                            }
                            if (exerciseFragmentBannerBean != null && exerciseFragmentBannerBean.isResult()
                                    && exerciseFragmentBannerBean.getMap() != null) {
                                List<ExerciseFragmentBannerBean.MapBean> mapBeanList = exerciseFragmentBannerBean.getMap();
                                // Items are appended, not replaced, so each successful call adds
                                // its whole list to whatever is already there.
                                mMapBeanList.addAll(mapBeanList);
                            } else {
                                Log.d(TAG, "/onCreate/onResponse/服务器返回消息错误: ");
                            }
                        } else {
                            Log.d(TAG, "/onCreate/onResponse/服务器响应为空: ");
                        }
                    }
                });
    }

    /**
     * 逻辑性代码操作
     */
    private void logicOperation() {
        // All three dialogs take this activity as their callback, which is how onLoadmore,
        // onRefresh, juvenileJumpRetry and retryRequestOperation get called. They must exist
        // before any marker tap or presenter callback uses them.
        mJuvenileJumpDialog = new JuvenileJumpDialog(SpaceTimeholeActivity.this,
                false, this);
        mJuvenileJumpDialog.setTouchable(true);
        mJuvenileJumpDialog.createDialog(Gravity.BOTTOM, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mTimeHoleNetWorkAbnormalDialog = new TimeHoleNetWorkAbnormalDialog(SpaceTimeholeActivity.this,
                false, this);
        mTimeHoleNetWorkAbnormalDialog.setTouchable(true);
        mTimeHoleNetWorkAbnormalDialog.createDialog(Gravity.CENTER, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mTimeHoleDataAbnormalDialog = new TimeHoleDataAbnormalDialog(SpaceTimeholeActivity.this,
                false, this);
        mTimeHoleDataAbnormalDialog.setTouchable(true);
        mTimeHoleDataAbnormalDialog.createDialog(Gravity.CENTER, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // false requests the first page, the same value onRefresh and juvenileJumpRetry pass,
        // while onLoadmore passes true.
        mSpaceTimeholeActivityPresenter.requestJuvenileJumpData(false);
    }

    /**
     * 分类内容页面
     *
     * @param contentName
     * @param contentId
     */
    private void indexContentPage(String contentName, int contentId) {
        // contentName is the screen title and categoryId is the resource id; the markers pass 1,
        // 2, 3, 5, 6, 7 or 12.
        Intent enterActivityContentOption = new Intent(SpaceTimeholeActivity.this,
                ContentOptionActivity.class);
        enterActivityContentOption.putExtra("contentOption", contentName);
        //进入分类内容资源中的ID
        enterActivityContentOption.putExtra("categoryId", contentId);
        startActivity(enterActivityContentOption);
    }

    /**
     * 进入搜索页面操作
     */
    private void enterSearchPage() {
        Intent enterActivityDetail = new Intent(SpaceTimeholeActivity.this, ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "SearchFragment");
        enterActivityDetail.putExtra("FragmentInfo", bundle);
        ShowActivity.startShowActivity(SpaceTimeholeActivity.this, enterActivityDetail);
    }

    private void enterMusicPlayer() {
        Intent intent = new Intent(SpaceTimeholeActivity.this, MusicPlayerActivity.class);
        MusicPlayerActivity.startAct(SpaceTimeholeActivity.this, intent);
    }

    /**
     * Hands the loaded daily-story list straight to the dialog built in logicOperation.
     */
    public void requestJuvenileJumpDataSuccessful(List<ContentResourcesBean.ResultBean> resultBeanList) {
        /**
         * 加载每日熟婴数据成功后回调的方法
         */
        mJuvenileJumpDialog.requestJuvenileJumpDataSuccessful(resultBeanList);
    }

    /**
     * Only the isTop case puts the dialog into its error state; a failure on a non-top load is
     * only logged. Both paths end the dialog's refresh indicator.
     */
    public void requestJuvenileJumpDataError(boolean isTop) {
        /**
         * 加载每日熟婴数据异常时回调的方法
         */
        if (isTop) {
            LogUtils.erro("如果是第一次请求错误！");
            mJuvenileJumpDialog.requestJuvenileJumpDataError();
        } else {
            LogUtils.erro("在上拉加载过程中请求错误！");
        }
        mJuvenileJumpDialog.endRefreshtips();
    }

    /**
     * true asks the presenter for the next page rather than the first.
     */
    @Override
    public void onLoadmore() {
        //加载更多
        mSpaceTimeholeActivityPresenter.requestJuvenileJumpData(true);
    }

    /**
     * Reloads the first page, the same request logicOperation makes on start.
     */
    @Override
    public void onRefresh() {
        //刷新
        mSpaceTimeholeActivityPresenter.requestJuvenileJumpData(false);
    }

    /**
     * Retries the first-page request after a load failure.
     */
    @Override
    public void juvenileJumpRetry() {
        /**
         * 重试按钮对应的回调方法
         */
        mSpaceTimeholeActivityPresenter.requestJuvenileJumpData(false);
    }

    /**
     * The dialog is rebuilt for every success so it always holds the latest data.
     * setCancelable(false) keeps it from being cancelled by the usual cancel gestures.
     */
    public void requestThomasDataSuccessful(TimeHoleThomasBean mTimeHoleThomasBean) {
        /**
         * 加载扭蛋数据成功时回调的方法
         */
        mTwistedEggMachineDialog = new TwistedEggMachineDialog(SpaceTimeholeActivity.this,
                false);
        mTwistedEggMachineDialog.setCancelable(false);
        mTwistedEggMachineDialog.setmTimeHoleThomasBean(mTimeHoleThomasBean);
        mTwistedEggMachineDialog.createDialog(Gravity.CENTER, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mTwistedEggMachineDialog.show();
    }

    /**
     * Reuses the data-error dialog built in logicOperation; its retry button leads to
     * retryRequestOperation.
     */
    public void requestThomasDataError() {
        mTimeHoleDataAbnormalDialog.show();
    }

    /**
     * Reuses the network-error dialog built in logicOperation, which shares the same retry
     * callback.
     */
    public void requestThomasNetworkError() {
        mTimeHoleNetWorkAbnormalDialog.show();
    }

    /**
     * Both abnormal-data dialogs call this, so a retry from either one repeats the gacha request
     * and logs the same event.
     */
    @Override
    public void retryRequestOperation() {
        /**
         * 异常Dialog的重试按钮对应的回调事件
         */
        MobclickAgent.onEvent(SpaceTimeholeActivity.this, "skdsjycsx");
        mSpaceTimeholeActivityPresenter.requestThomasListData();
    }

    @Override
    public void onResume() {
        // onPageStart and onPageEnd pair up across onResume and onPause under the same PAGE_NAME,
        // so each visible period is counted once.
        super.onResume();
        //页面开始
        MobclickAgent.onPageStart(PAGE_NAME);
        //友盟页面自动统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Closes the page period opened in onResume.
        super.onPause();
        //页面结束
        MobclickAgent.onPageEnd(PAGE_NAME);
        //友盟页面自动统计
        MobclickAgent.onPause(this);
    }

    public void setColor(int color, boolean lightStatusBar) {

        // The first child of android.R.id.content is the inflated layout. The null check skips the
        // status-bar work if no layout has been set yet.
        ViewGroup contentView = ((ViewGroup) this.findViewById(android.R.id.content));
        View childAt = contentView.getChildAt(0);
        if (childAt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (lightStatusBar) {
                childAt.setFitsSystemWindows(false);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                childAt.setFitsSystemWindows(true);
                ModifyThemeColorUtils.initSystemBar(this, color);
            }
        }
    }

    /**
     * 弹出接受通知提示框
     */
    private void showReceiveDialogChat() {
        // The dialog and its listener are created once and shown for every chat request.
        if (mSureToChatDialog == null) {
            // Created lazily on the first chat request. Later requests reuse the same dialog and
            // listener, which read mChatFrom and mChatMessage at tap time.
            mSureToChatDialog = new SureToChatDialog(SpaceTimeholeActivity.this,
                    false);
            //默认wrap_content
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    //同意，使用状态埋点
                    sendChatStatus("0");
                    // Once true, this flag is only reset by onCancel or by a new onCreate. Until
                    // then, later chat requests only dismiss the dialog instead of showing it.
                    mIsAcceptChat = true;
                    //开始发送响应
                    String responseTxt = " ";
                    // sendAcceptMessage keeps mChatFrom, which the next line saves as the current
                    // chat partner and the bundle below passes on.
                    sendAcceptMessage(responseTxt);
                    //保存聊天对象
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;

                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent enterMainActivity = new Intent(SpaceTimeholeActivity.this, MainActivity.class);
                    enterMainActivity.putExtra("bundle", bundle);
                    // The bundle carries the marker robotChatCall=robotChat plus the message and
                    // sender, and is launched through MineActivity's startAct helper. The timeout
                    // task is left in place, but it returns early because mIsAcceptChat is now
                    // true.
                    MineActivity.startAct(SpaceTimeholeActivity.this, enterMainActivity);
                }

                @Override
                public void onCancel() {
                    // The timeout is removed first so it cannot send a second reply after this
                    // refusal.
                    mHandler.removeCallbacks(mNotHandleRunnable);
                    //拒绝，使用状态埋点
                    sendChatStatus("2");
                    //标记拒绝状态
                    mIsAcceptChat = false;
                    //发送拒绝聊天信息
                    String responseTxt = " ";
                    // Status "2" is recorded above before this call, because sendDeniedMessage
                    // clears mChatFrom and sendChatStatus sends nothing when mChatFrom is empty.
                    sendDeniedMessage(responseTxt);
                }
            });
        }
            //没有接受处理,否则隐藏提示框
            if (!mIsAcceptChat) {
                // Showing the dialog and starting the timer happen together, so every visible
                // prompt has exactly one pending auto-decline.
                mSureToChatDialog.show();
                // A fresh runnable is created for each request, and mNotHandleRunnable always
                // holds the latest one so onChatEvent can cancel it. An earlier one is removed first.
                mHandler.removeCallbacks(mNotHandleRunnable);
                // After 15 000 ms with no answer, the task records status "3", sends the end-chat
                // message and dismisses the dialog. It returns early if the user has accepted in
                // the meantime.
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //如果已经同意，则不做处理
                        if (mIsAcceptChat) {
                            return;
                        }
                        //否则，自动默认取消，并且使用埋点
                        String responseTxt = " ";
                        //使用超时未处理，使用状态埋点（要在sendLeaveMessage清空mChatFrom之前）
                        sendChatStatus("3");
                        sendLeaveMessage(responseTxt);
                        mSureToChatDialog.dismiss();
                    }
                };
                // mHandler was created on the main thread in onCreate, so the timeout runs on the
                // main thread alongside the dialog callbacks.
                mHandler.postDelayed(mNotHandleRunnable, 15000);
            } else {
                // After an earlier acceptance, a new request does not prompt again; any visible
                // dialog is just closed.
                mSureToChatDialog.dismiss();
            }
    }

    /**
     * 超时未处理时，发送结束聊天
     *
     * @param responseTxt
     */
    private void sendLeaveMessage(String responseTxt) {
        // The reply body is a single space; the outcome is carried in the requestChatStr
        // attribute, the same key onChatEvent switches on.
        EMMessage esendMsg = EMMessage.createTxtSendMessage(responseTxt, mChatFrom);
        esendMsg.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(esendMsg);
        // Clearing the partner makes any later sendChatStatus call a no-op until a new ChatEvent
        // sets mChatFrom.
        mChatFrom = "";
    }

    /**
     * 点击同意时，发送应答
     *
     * @param responseTxt
     */
    private void sendAcceptMessage(String responseTxt) {
        // mChatFrom is left intact here because onSure saves it and forwards it to MainActivity
        // afterwards.
        EMMessage esendMsg = EMMessage.createTxtSendMessage(responseTxt, mChatFrom);
        esendMsg.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(esendMsg);
    }

    /**
     * 点击拒绝时，发送应答
     *
     * @param responseTxt
     */
    private void sendDeniedMessage(String responseTxt) {
        // Same message shape as sendLeaveMessage, but with the refusal marker.
        EMMessage esendMsg = EMMessage.createTxtSendMessage(responseTxt, mChatFrom);
        esendMsg.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(esendMsg);
        // Cleared after sending, as in sendLeaveMessage; callers must record the chat status
        // before calling this.
        mChatFrom = "";
    }

    /**
     * 发送应答后保存对方聊天状态
     *
     * @param answer
     */
    private void sendChatStatus(String answer) {
        // The stored child id is sent both as the user id and as the chat source; the chat target
        // is the current sender.
        String childId = String.valueOf(SPUtils.getLong(SpaceTimeholeActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String chatTargetId = mChatFrom;
        String chatSource = childId;
        String tokenKey = SPUtils.getString(SpaceTimeholeActivity.this, AppConfig.VarChar.TOKEN_KEY);
        // Nothing is sent when there is no current partner, such as after a refusal or timeout has
        // already cleared mChatFrom.
        if (!TextUtils.isEmpty(mChatFrom)) {
            mSpaceTimeholeActivityPresenter.sendChatStatus(childId, tokenKey, answer, chatSource, chatTargetId);
        }
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // The toast appears only when the device is offline; other failures are only logged.
        if (!APPUtils.isOnline(SpaceTimeholeActivity.this)) {
            ToastUtils.getInstance().daidaiToastStyleD(SpaceTimeholeActivity.this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    @Override
    protected void onStart() {
        // Registering in onStart and unregistering in onStop means chat events reach this screen
        // only while it is visible. Events posted while stopped are not delivered here.
        super.onStart();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with onStart, so a second onStart does not register twice.
        super.onStop();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending auto-decline so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(mNotHandleRunnable);
    }

    //接收聊天事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        // Sender and message are overwritten for every event, whatever its type, before the switch
        // decides what to do.
        if (chatEvent != null) {
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String requestChatStr = chatEvent.getRequestChatStr();
            // Only the request and end-chat markers are handled; any other value is logged and
            // ignored.
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    //接受连接通知条件判断
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    //连接断开，隐藏Dialog
                    if (mSureToChatDialog != null) {
                        // A remote end-chat closes the prompt and cancels the timeout, so no leave
                        // message is sent back. This happens only if the dialog has been created.
                        mSureToChatDialog.dismiss();
                        mHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }

    }


}
