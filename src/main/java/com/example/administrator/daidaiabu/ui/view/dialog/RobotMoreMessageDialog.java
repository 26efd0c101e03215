package com.example.administrator.daidaiabu.ui.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.robot.DoTaskDuanziBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskUseMoreBean;
import com.example.administrator.daidaiabu.bean.robot.RobotCaituBean;
import com.example.administrator.daidaiabu.bean.robot.RobotCexinliBean;
import com.example.administrator.daidaiabu.bean.robot.RobotExpressionPackageBean;
import com.example.administrator.daidaiabu.bean.robot.RobotGameContentBean;
import com.example.administrator.daidaiabu.bean.robot.RobotIQProblemBean;
import com.example.administrator.daidaiabu.bean.robot.RobotJokesContentTupianBean;
import com.example.administrator.daidaiabu.bean.robot.RobotJokesContentWenziBean;
import com.example.administrator.daidaiabu.bean.robot.RobotMeituBean;
import com.example.administrator.daidaiabu.bean.robot.RobotMoreMenuBean;
import com.example.administrator.daidaiabu.bean.robot.RobotSongContentBean;
import com.example.administrator.daidaiabu.bean.robot.more.ImageInfoBean;
import com.example.administrator.daidaiabu.bean.robot.more.RobotMorePinzhishangAnswerBean;
import com.example.administrator.daidaiabu.dagger.component.view.robot.DaggerRobotMoreMessageDialogComponent;
import com.example.administrator.daidaiabu.dagger.module.view.robot.RobotMoreMessageDialogModule;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.network.HttpGetManager;
import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotMoreMessageDialogPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotGameActivity;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view side for RobotMoreMessageDialogPresenter, as the single click listener for
 * every menu and sub-menu button, and as the ShareResultsCallBackInterface handed to the share
 * dialog; BaseDialogCreator supplies mContext, getContext, dismiss and the hooks overridden below.
 */
public class RobotMoreMessageDialog extends BaseDialogCreator implements View.OnClickListener, ShareResultsCallBackInterface {

    /**
     * Log tag for every LogUtils call in this class, so all its debug and error lines can be
     * filtered together.
     */
    private static final String TAG = "RobotMoreMessageDialog";
    /**
     * Filled by the Dagger component in initDialog; every load method and the menu request go
     * through it, so it must be injected before any click or setOnClickListener runs.
     */
    @Inject
    public RobotMoreMessageDialogPresenter mRobotMoreMessageDialogPresenter;
    /**
     * Kept only so initDialog can pass it on to the ShareOperationDialog it builds.
     */
    private Activity mActivity;
    private LinearLayout mLlMainMoreMessageLayout;
    /**
     * Scrolled to its bottom after each new card is appended, so the latest item is what the user
     * sees.
     */
    private ScrollView mSvMainRobotMoreMessageLayout;
    /**
     * Column that receives every inflated card in arrival order; removeViews trims its oldest
     * children before each content success adds a new one.
     */
    private LinearLayout mLlMainRobotMoreMessageLayoutContent;
    private ImageView mIvMainMoreMessageBack;
    private ImageView mIvMainRobotMoreMessageMenuMeituIcon;
    private ImageView mIvMainRobotMoreMessageMenuBiaoqingbaoIcon;
    private ImageView mIvMainRobotMoreMessageMenuChanggeIcon;
    private ImageView mIvMainRobotMoreMessageMenuCaituIcon;
    private ImageView mIvMainRobotMoreMessageMenuCexinliIcon;
    private ImageView mIvMainRobotMoreMessageMenuPinzhishangIcon;
    private ImageView mIvMainRobotMoreMessageMenuDuanziIcon;
    private ImageView mIvMainRobotMoreMessageMenuWanyouxiIcon;
    /**
     * Receives the menu entries from onGetMenuDataSuccess; nothing clears it, so a second
     * successful menu load appends after the first.
     */
    private List<RobotMoreMenuBean.MenuListBean> mMenuIconList = new ArrayList<>();
    private ImageView mIvMainRobotMoreMessageDaidaiDance;
    private ImageView mIvMainRobotMoreMessageDongmanGif;
    private ImageView mIvMainRobotMoreMessageCosMeitu;
    private ImageView mIvMainRobotMoreMessagePBizhi;
    /**
     * One of four sub-menu rows; the menu click handlers make at most one of them visible at a
     * time and hideSubMenu hides all four.
     */
    private LinearLayout mLlMainRobotMoreMessageMeituSubMenuLayout;
    private ImageView mIvMainRobotMoreMessageDaidaiBiaoqing;
    private LinearLayout mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout;
    private ImageView mIvMainRobotMoreMessageShixiaZuire;
    private ImageView mIvMainRobotMoreMessageDoutuTaolu;
    private ImageView mIvMainRobotMoreMessageDaidaiDuanziWenzi;
    private ImageView mIvMainRobotMoreMessageDaidaiDuanziTupian;
    private LinearLayout mLlMainRobotMoreMessageDuanziSubMenuLayout;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the dialog; used to defer the task report and scroll until after the current
     * UI work.
     */
    private Handler mRobotMoreHandler = new Handler();
    /**
     * Event ids handed to MobclickAgent.onEvent, one per control or share action, so each kind of
     * use is counted under its own id.
     */
    private String EQ_ADD_BACK = "eqjyzdjfh";
    private String ROBOT_MORE_DAIDAI_BIAOQING = "bqbddbq";
    private String ROBOT_MORE_SHIXIA_ZUIRE = "bqbsxzr";
    private String ROBOT_MORE_DOUTU_TAOLU = "bqbdttl";
    private String ROBOT_MORE_DUANZI_TUPIAN = "dztp";
    private String ROBOT_MORE_DUANZI_WENZI = "dzwz";
    private String ROBOT_MORE_CAITU_SHARE_ANSWER = "ctdafx";
    private String ROBOT_MORE_CEXINLI_SHARE_ANSWER = "cxldafx";
    private String ROBOT_MORE_CAITU_SHARE_QUESTION = "cttmfx";
    private String ROBOT_MORE_CEXINLI_SHARE_QUESTION = "cxltmfx";
    private String ROBOT_MORE_PINZHISHANG_SHARE_QUESTION = "pzstmfx";
    private String ROBOT_MORE_PINZHISHANG_SHARE_ANSWER = "pzsdafx";
    private String ROBOT_MORE_DUANZI_WENZI_SHARE_ANSWER = "dzwzfx";
    private String ROBOT_MORE_BIAOQINGBAO = "jqrbqb";
    private String ROBOT_MORE_CHANGGE = "jqrcg";
    private String ROBOT_MORE_CAITU = "jqrct";
    private String ROBOT_MORE_CEXINLI = "jqrcxl";
    private String ROBOT_MORE_DUANZI = "jqrdz";
    private String ROBOT_MORE_MEITU = "jqrmt";
    private String ROBOT_MORE_PINZHISHANG = "jqrpzs";
    private String ROBOT_MORE_PLAY_GAME = "jqrwyx";
    private String ROBOT_MORE_COS_MEITU = "mtcosmt";
    private String ROBOT_MORE_DAIDAI_GAWU = "mtddgw";
    private String ROBOT_MORE_DONGMAN_GIF = "mtdmgif";
    private String ROBOT_MORE_PZHAN_BIZHI = "mtpzbz";
    /**
     * Created once in initDialog and reused for every share; setShareViewOperation recreates its
     * content and shows it each time.
     */
    private ShareOperationDialog mShareOperationDialog;
    /**
     * Event ids for the two game sub-menu buttons, sent before the matching game request.
     */
    private String ROBOT_MORE_GAME_FIRST = "yx1";
    private String ROBOT_MORE_GAME_SECOND = "yx2";
    /**
     * Default icon size copied from the Meitu icon's layout params in initView; onClick uses it to
     * shrink every unselected menu icon back to this size. These are raw LayoutParams values, so a
     * layout that declares wrap_content would store -2 here.
     */
    private int width;
    private int height;
    private ImageView mIvMainRobotMoreMessageWanyouxiDalabengba;
    private LinearLayout mLlMainRobotMoreMessageWanyouxiSubMenuLayout;
    private ImageView mIvMainRobotMoreMessageWanyouxiDiunileimu;
    /**
     * Shared between showAnim and the audio card's click handler; it holds the one running pulse
     * animation, or null once that animation is ended and dropped.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * The activity must be stored before initDialog runs, because initDialog passes it straight
     * into the ShareOperationDialog constructor.
     */
    public RobotMoreMessageDialog(Context context, Activity activity, boolean needInputMethod) {
        super(context, needInputMethod);
        mActivity = activity;
        initDialog();
    }

    /**
     * Injects the presenter first, then builds the share dialog; both must exist before any click
     * or presenter callback reaches this dialog.
     */
    private void initDialog() {

        // The module is given this dialog instance, which is how the presenter obtains a reference
        // to call the onGet… methods back on.
        DaggerRobotMoreMessageDialogComponent.builder()
                .robotMoreMessageDialogModule(new RobotMoreMessageDialogModule(this))
                .build()
                .inject(this);

        // This dialog is passed as the ShareResultsCallBackInterface, so share results arrive at
        // shareError and shareSuccessful below.
        mShareOperationDialog = new ShareOperationDialog(getContext(), mActivity, this, false);
        mShareOperationDialog.setCancelable(false);
        mShareOperationDialog.setSHARE_TYPE(1);
    }

    /**
     * Supplies the layout resource for the dialog body; initView then looks up its views by id.
     */
    @Override
    public int getRootViewId() {
        return R.layout.dialog_robot_more_message;
    }

    /**
     * Keeps the content column short: once it holds seven or more cards the five oldest are
     * removed. Trace: 7 children become 2 and the new card makes 3; 6 children are left alone and
     * the new card makes 7, so the next success trims again.
     */
    private void removeViews() {
        int childCount = mLlMainRobotMoreMessageLayoutContent.getChildCount();
        // Cards added by the get-answer and option buttons do not pass through here, so between
        // content loads the column can grow past seven.
        if (childCount >= 7) {
            mLlMainRobotMoreMessageLayoutContent.removeViews(0, 5);
        }
    }

    /**
     * Dereferences every view found in initView, so initView must have run first; it finishes by
     * requesting the menu data, which makes the presenter the last thing touched.
     */
    @Override
    public void setOnClickListener() {

        mIvMainMoreMessageBack.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuMeituIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuChanggeIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuCaituIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuCexinliIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuPinzhishangIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuDuanziIcon.setOnClickListener(this);
        mIvMainRobotMoreMessageMenuWanyouxiIcon.setOnClickListener(this);

        mIvMainRobotMoreMessageDaidaiDance.setOnClickListener(this);
        mIvMainRobotMoreMessageDongmanGif.setOnClickListener(this);
        mIvMainRobotMoreMessageCosMeitu.setOnClickListener(this);
        mIvMainRobotMoreMessagePBizhi.setOnClickListener(this);

        mIvMainRobotMoreMessageDaidaiBiaoqing.setOnClickListener(this);
        mIvMainRobotMoreMessageShixiaZuire.setOnClickListener(this);
        mIvMainRobotMoreMessageDoutuTaolu.setOnClickListener(this);

        mIvMainRobotMoreMessageDaidaiDuanziWenzi.setOnClickListener(this);
        mIvMainRobotMoreMessageDaidaiDuanziTupian.setOnClickListener(this);

        mIvMainRobotMoreMessageWanyouxiDiunileimu.setOnClickListener(this);
        mIvMainRobotMoreMessageWanyouxiDalabengba.setOnClickListener(this);

        // The menu request is started only after every listener is attached.
        loadMenuData();
    }

    private void loadMenuData() {
        mRobotMoreMessageDialogPresenter.getMenuData();
    }

    /**
     * Presenter success callback for the menu request; the entries are only stored, and no view is
     * built from them here.
     */
    public void onGetMenuDataSuccess(RobotMoreMenuBean robotMoreMenuBean) {
        LogUtils.debug(TAG, "/onGetMenuDataSuccess/robotMoreMenuBean: " + robotMoreMenuBean);
        // getMenuList is added without a null check, so the list returned by the bean must not be
        // null.
        mMenuIconList.addAll(robotMoreMenuBean.getMenuList());
    }

    /**
     * Unlike the content failures, a menu failure is only logged and shows no toast.
     */
    public void onGetMenuDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetMenuDataFailed/message: " + message);
    }

    /**
     * Looks up every view the class uses; all fields below stay null until this runs, and
     * setOnClickListener relies on them.
     */
    @Override
    protected void initView(View rootView) {
        mLlMainMoreMessageLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_more_message_layout);
        mSvMainRobotMoreMessageLayout = (ScrollView) rootView.findViewById(R.id.sv_main_robot_more_message_layout);
        mLlMainRobotMoreMessageLayoutContent = (LinearLayout) rootView.findViewById(R.id.ll_main_robot_more_message_layout_content);

        mIvMainMoreMessageBack = (ImageView) rootView.findViewById(R.id.iv_main_more_message_back);
        mIvMainRobotMoreMessageMenuMeituIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_meitu_icon);
        //默认宽高
        ViewGroup.LayoutParams meituLayoutParams = mIvMainRobotMoreMessageMenuMeituIcon.getLayoutParams();
        // The numbers are copied out of the Meitu icon's params before any click; setLayoutParams
        // later changes that same params object in place to wrap_content, which does not affect
        // these saved ints.
        width = meituLayoutParams.width;
        height = meituLayoutParams.height;
        mIvMainRobotMoreMessageMenuBiaoqingbaoIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_biaoqingbao_icon);
        mIvMainRobotMoreMessageMenuChanggeIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_changge_icon);
        mIvMainRobotMoreMessageMenuCaituIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_caitu_icon);
        mIvMainRobotMoreMessageMenuCexinliIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_cexinli_icon);
        mIvMainRobotMoreMessageMenuPinzhishangIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_pinzhishang_icon);
        mIvMainRobotMoreMessageMenuDuanziIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_duanzi_icon);
        mIvMainRobotMoreMessageMenuWanyouxiIcon = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_menu_wanyouxi_icon);

        mLlMainRobotMoreMessageMeituSubMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_robot_more_message_meitu_sub_menu_layout);
        mIvMainRobotMoreMessageDaidaiDance = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_daidai_dance);
        mIvMainRobotMoreMessageDongmanGif = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_dongman_gif);
        mIvMainRobotMoreMessageCosMeitu = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_cos_meitu);
        mIvMainRobotMoreMessagePBizhi = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_p_bizhi);

        mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_robot_more_message_baioqingbao_sub_menu_layout);
        mIvMainRobotMoreMessageDaidaiBiaoqing = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_daidai_biaoqing);
        mIvMainRobotMoreMessageShixiaZuire = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_shixia_zuire);
        mIvMainRobotMoreMessageDoutuTaolu = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_doutu_taolu);

        mLlMainRobotMoreMessageDuanziSubMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_robot_more_message_duanzi_sub_menu_layout);
        mIvMainRobotMoreMessageDaidaiDuanziWenzi = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_daidai_duanzi_wenzi);
        mIvMainRobotMoreMessageDaidaiDuanziTupian = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_duanzi_tupian);

        mLlMainRobotMoreMessageWanyouxiSubMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_robot_more_message_wanyouxi_sub_menu_layout);
        mIvMainRobotMoreMessageWanyouxiDiunileimu = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_wanyouxi_diunileimu);
        mIvMainRobotMoreMessageWanyouxiDalabengba = (ImageView) rootView.findViewById(R.id.iv_main_robot_more_message_wanyouxi_dalabengba);
    }

    /**
     * Dispatches every button by view id. A fresh LayoutParams with the saved default size is
     * built on each click and shared by all the icons that are being reset.
     */
    @Override
    public void onClick(final View v) {
        // Built even for sub-menu and back clicks, where it goes unused; only the eight menu-icon
        // cases apply it.
        LinearLayout.LayoutParams mImageViewLayoutParams = new LinearLayout.LayoutParams(width, height);
        switch (v.getId()) {
            // The back icon closes the dialog through closeDialog, which also stops any playing
            // audio.
            case R.id.iv_main_more_message_back:
                closeDialog();
                break;
            // Meitu: records the event, resets the other seven icons to the default size, lets
            // this icon take its own size via wrap_content, hides the other three sub-menus and
            // fades in its own row from alpha 0, even when that row is already showing.
            case R.id.iv_main_robot_more_message_menu_meitu_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_MEITU);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuMeituIcon);
                mLlMainRobotMoreMessageWanyouxiSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageDuanziSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout.setVisibility(View.GONE);

                showAlphaAnimation(mLlMainRobotMoreMessageMeituSubMenuLayout);
                break;
            // Biaoqingbao follows the same pattern as Meitu, opening its own sub-menu and hiding
            // the other three.
            case R.id.iv_main_robot_more_message_menu_biaoqingbao_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_BIAOQINGBAO);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuBiaoqingbaoIcon);
                mLlMainRobotMoreMessageWanyouxiSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageDuanziSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageMeituSubMenuLayout.setVisibility(View.GONE);

                showAlphaAnimation(mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout);
                break;
            // Changge has no sub-menu: after the icon resize it hides all four rows and starts the
            // song request at once.
            case R.id.iv_main_robot_more_message_menu_changge_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_CHANGGE);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuChanggeIcon);
                hideSubMenu();

                loadChanggeData();
                break;
            // Caitu: the same resize as the other direct-load icons, then every sub-menu is hidden
            // and the picture-question request is started.
            case R.id.iv_main_robot_more_message_menu_caitu_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_CAITU);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuCaituIcon);
                hideSubMenu();

                loadCaituData();
                break;
            // Cexinli: resize, hide every sub-menu, then request the multi-option quiz.
            case R.id.iv_main_robot_more_message_menu_cexinli_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_CEXINLI);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuCexinliIcon);
                hideSubMenu();

                loadCexinliData();
                break;
            // Pinzhishang: resize, hide every sub-menu, then request the question that has an
            // answer button.
            case R.id.iv_main_robot_more_message_menu_pinzhishang_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_PINZHISHANG);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuPinzhishangIcon);
                hideSubMenu();

                loadPinzhishangData();
                break;
            // Duanzi opens the sub-menu that holds the text and picture joke buttons.
            case R.id.iv_main_robot_more_message_menu_duanzi_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DUANZI);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuWanyouxiIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuDuanziIcon);
                mLlMainRobotMoreMessageWanyouxiSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageMeituSubMenuLayout.setVisibility(View.GONE);

                showAlphaAnimation(mLlMainRobotMoreMessageDuanziSubMenuLayout);
                break;
            // Wanyouxi opens the sub-menu that holds the two game buttons.
            case R.id.iv_main_robot_more_message_menu_wanyouxi_icon:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_PLAY_GAME);
                mIvMainRobotMoreMessageMenuMeituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuBiaoqingbaoIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuChanggeIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCaituIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuCexinliIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuPinzhishangIcon.setLayoutParams(mImageViewLayoutParams);
                mIvMainRobotMoreMessageMenuDuanziIcon.setLayoutParams(mImageViewLayoutParams);
                setLayoutParams(mIvMainRobotMoreMessageMenuWanyouxiIcon);
                mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageDuanziSubMenuLayout.setVisibility(View.GONE);
                mLlMainRobotMoreMessageMeituSubMenuLayout.setVisibility(View.GONE);

                showAlphaAnimation(mLlMainRobotMoreMessageWanyouxiSubMenuLayout);
                break;
            // Sub-menu buttons only log their event and start a request; menu icon sizes and
            // sub-menu visibility are left as they are.
            case R.id.iv_main_robot_more_message_daidai_dance:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DAIDAI_GAWU);
                loadDaidaiGuwuData();
                break;
            case R.id.iv_main_robot_more_message_dongman_gif:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DONGMAN_GIF);
                loadDongmanGifData();
                break;
            case R.id.iv_main_robot_more_message_cos_meitu:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_COS_MEITU);
                loadCosMeituData();
                break;
            case R.id.iv_main_robot_more_message_p_bizhi:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_PZHAN_BIZHI);
                loadPBizhiData();
                break;
            case R.id.iv_main_robot_more_message_daidai_biaoqing:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DAIDAI_BIAOQING);
                loadDaidaiBiaoqingData();
                break;
            case R.id.iv_main_robot_more_message_shixia_zuire:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_SHIXIA_ZUIRE);
                loadShixiaZuireData();
                break;
            case R.id.iv_main_robot_more_message_doutu_taolu:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DOUTU_TAOLU);
                loadDoutuTaoluData();
                break;
            case R.id.iv_main_robot_more_message_daidai_duanzi_wenzi:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DUANZI_WENZI);
                loadDuanziWenziData();
                break;
            case R.id.iv_main_robot_more_message_duanzi_tupian:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DUANZI_TUPIAN);
                loadDuanziTupianData();
                break;
            // The two game buttons differ only in the type string their loader passes to
            // getYouxiContent.
            case R.id.iv_main_robot_more_message_wanyouxi_diunileimu:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_GAME_FIRST);
                loadDiunileimuData();
                break;
            case R.id.iv_main_robot_more_message_wanyouxi_dalabengba:
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_GAME_SECOND);
                loadDalabengbaData();
                break;
            default:
                break;
        }
    }

    /**
     * Requests game content with type "2"; loadDiunileimuData uses "1" with the same presenter
     * call, so the type string alone separates the two games.
     */
    private void loadDalabengbaData() {
        // The child id is stored as a long and sent as its decimal string; the token is passed as
        // stored.
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "2";
        mRobotMoreMessageDialogPresenter.getYouxiContent(childId, token, type);
    }

    /**
     * Trims old cards, then appends a game-link card whose link opens RobotGameActivity.
     */
    public void onGetDalabengbaDataSuccess(RobotGameContentBean robotGameContentBean) {
        LogUtils.debug(TAG, "/onGetDalabengbaDataSuccess/robotGameContentBean: " + robotGameContentBean);

        removeViews();
        assignTextType(robotGameContentBean);

    }

    /**
     * Failure toast pattern shared by the content requests: when APPUtils reports no connection
     * the string resource for offline is shown, otherwise a fixed prompt to tap again.
     */
    public void onGetDalabengbaDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDalabengbaDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    /**
     * Complete callbacks only log; the cards are already built by the success callbacks.
     */
    public void onGetDalabengbaDataComplete() {
        LogUtils.debug(TAG, "/onGetDalabengbaDataComplete");
    }

    /**
     * Type "1" selects the other game served by getYouxiContent.
     */
    private void loadDiunileimuData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "1";
        mRobotMoreMessageDialogPresenter.getYouxiContent(childId, token, type);
    }

    /**
     * Same handling as the other game: trim, then append a game-link card.
     */
    public void onGetDiunileimuDataSuccess(RobotGameContentBean robotGameContentBean) {
        LogUtils.debug(TAG, "/onGetDiunileimuDataSuccess/robotGameContentBean: " + robotGameContentBean);

        removeViews();
        assignTextType(robotGameContentBean);
    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetDiunileimuDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDiunileimuDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDiunileimuDataComplete() {
        LogUtils.debug(TAG, "/onGetDiunileimuDataComplete");
    }

    /**
     * Picture jokes use their own presenter call with type "2"; text jokes use
     * getDuanziWenziContent with "1".
     */
    private void loadDuanziTupianData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "2";
        mRobotMoreMessageDialogPresenter.getDuanziTupianContent(childId, token, type);
    }

    /**
     * Picture-joke success appends an image card and then reports the joke task; the image card's
     * posted runnable also reports the usage task, so two task requests go out.
     */
    public void onGetDuanziTupianDataSuccess(RobotJokesContentTupianBean robotJokesContentTupianBean) {
        LogUtils.debug(TAG, "/onGetDuanziTupianDataSuccess/bean: " + robotJokesContentTupianBean);

        removeViews();
        assignImgTypeValue(robotJokesContentTupianBean);

        // Runs right after the card is appended, without waiting for the worker thread that loads
        // the picture.
        doTaskDuanzi();
    }

    public void onGetDuanziTupianDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDuanziTupianDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDuanziTupianDataComplete() {
        LogUtils.debug(TAG, "/onGetDuanziTupianDataComplete");
    }

    /**
     * Text jokes are requested with type "1".
     */
    private void loadDuanziWenziData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "1";
        mRobotMoreMessageDialogPresenter.getDuanziWenziContent(childId, token, type);
    }

    /**
     * Appends a text card and then reports the joke task, just as the picture-joke path does.
     */
    public void onGetDuanziWenziDataSuccess(RobotJokesContentWenziBean robotJokesContentWenziBean) {
        LogUtils.debug(TAG, "/onGetDuanziWenziDataSuccess/bean: " + robotJokesContentWenziBean);

        removeViews();
        assignTextType(robotJokesContentWenziBean);

        doTaskDuanzi();
    }

    /**
     * Reports the joke task with type "3"; its result comes back through the onDoTaskDuanzi…
     * callbacks below.
     */
    private void doTaskDuanzi() {
        long childId = SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY);
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "3";
        mRobotMoreMessageDialogPresenter.doTaskDuanzi(String.valueOf(childId), token, type);
    }

    /**
     * A failed task report toasts only when the device is offline; online failures are only
     * logged.
     */
    public void onDoTaskDuanziFailed(String message) {
        LogUtils.debug(TAG, "/onDoTaskDuanziFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), "网络连接失败");
        }
    }

    /**
     * Shows the task-complete toast with the bonus from the result; getResult is used without a
     * null check.
     */
    public void onDoTaskDuanziSuccess(DoTaskDuanziBean doTaskDuanziBean) {
        LogUtils.debug(TAG, "/onDoTaskDuanziSuccess/doTaskDuanziBean: " + doTaskDuanziBean);

        DoTaskDuanziBean.ResultBean result = doTaskDuanziBean.getResult();

        ToastUtils.getInstance().taskCompleteToast(getContext(), "新手任务", "初体验\"段子\"功能", "+" + result.getBonus());
    }

    /**
     * Shown when the joke task was already done, so repeat joke views produce this toast instead
     * of a reward.
     */
    public void onDoTaskDuanziAlreadyDone(DoTaskDuanziBean doTaskDuanziBean) {
        LogUtils.debug(TAG, "/onDoTaskDuanziAlreadyDone/doTaskDuanziBean: " + doTaskDuanziBean);
        ToastUtils.getInstance().showText(getContext(), "您已经做过了这个任务哦");
    }

    public void onDoTaskDuanziComplete() {
        LogUtils.debug(TAG, "/onDoTaskDuanziComplete");
    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetDuanziWenziDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDuanziWenziDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDuanziWenziDataComplete() {
        LogUtils.debug(TAG, "/onGetDuanziWenziDataComplete");
    }

    /**
     * Doutu Taolu uses getBiaoqingbaoContent with type "3"; Shixia Zuire uses "2" and Daidai
     * Biaoqing "1" with the same call.
     */
    private void loadDoutuTaoluData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "3";
        mRobotMoreMessageDialogPresenter.getBiaoqingbaoContent(childId, token, type);
    }

    /**
     * Expression-package success: trim old cards, then append an image card.
     */
    public void onGetDoutuTaoluDataSuccess(RobotExpressionPackageBean robotExpressionPackageBean) {
        LogUtils.debug(TAG, "/onGetDoutuTaoluDataSuccess/bean: " + robotExpressionPackageBean);

        removeViews();
        assignImgTypeValue(robotExpressionPackageBean);
    }

    public void onGetDoutuTaoluDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDoutuTaoluDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDoutuTaoluDataComplete() {
        LogUtils.debug(TAG, "/onGetDoutuTaoluDataComplete");
    }

    /**
     * Type "2" of getBiaoqingbaoContent.
     */
    private void loadShixiaZuireData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "2";
        mRobotMoreMessageDialogPresenter.getBiaoqingbaoContent(childId, token, type);
    }

    /**
     * Same image-card path as the other expression-package results.
     */
    public void onGetShixiaZuireDataSuccess(RobotExpressionPackageBean robotExpressionPackageBean) {
        LogUtils.debug(TAG, "/onGetShixiaZuireDataSuccess/bean: " + robotExpressionPackageBean);

        removeViews();
        assignImgTypeValue(robotExpressionPackageBean);
    }

    public void onGetShixiaZuireDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetShixiaZuireDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetShixiaZuireDataComplete() {
        LogUtils.debug(TAG, "/onGetShixiaZuireDataComplete");
    }

    /**
     * Type "1" of getBiaoqingbaoContent.
     */
    private void loadDaidaiBiaoqingData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "1";
        mRobotMoreMessageDialogPresenter.getBiaoqingbaoContent(childId, token, type);
    }

    /**
     * Same image-card path as the other expression-package results.
     */
    public void onGetDaidaiBiaoqingDataSuccess(RobotExpressionPackageBean robotExpressionPackageBean) {
        LogUtils.debug(TAG, "/onGetDaidaiBiaoqingDataSuccess/bean: " + robotExpressionPackageBean);

        removeViews();
        assignImgTypeValue(robotExpressionPackageBean);
    }

    public void onGetDaidaiBiaoqingDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDaidaiBiaoqingDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDaidaiBiaoqingDataComplete() {
        LogUtils.debug(TAG, "/onGetDaidaiBiaoqingDataComplete");
    }

    /**
     * getMeituContent serves four buttons by type: Daidai Gawu "1", Dongman Gif "2", Cos Meitu "3"
     * and this P Bizhi button "4".
     */
    private void loadPBizhiData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "4";
        mRobotMoreMessageDialogPresenter.getMeituContent(childId, token, type);
    }

    /**
     * Meitu-type success: trim, then append an image card through the RobotMeituBean overload.
     */
    public void onGetPBizhiDataSuccess(RobotMeituBean robotMeituBean) {
        LogUtils.debug(TAG, "/onGetPBizhiDataSuccess/bean: " + robotMeituBean);

        removeViews();
        assignImgTypeValue(robotMeituBean);
    }

    /**
     * Reports the usage task with type "10"; it is called from the runnables that run after a card
     * is shown, and onDoTaskUseMoreSuccess shows a reward toast only at progress 5.
     */
    private void doTaskUseMore() {
        long childId = SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY);
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "10";
        mRobotMoreMessageDialogPresenter.doTaskUseMore(String.valueOf(childId), token, type);
    }

    /**
     * Opens the picture preview with a one-item list, so "imgSubscript" 0 points at that single
     * picture; "type" is passed as 1.
     */
    private void indexBigImgsActivity(String url) {
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(url);

        Bundle params = new Bundle();

        Intent intent = new Intent(mContext, BigPicturePreviewActivity.class);
        params.putStringArrayList("imageListData", imgList);
        params.putInt("imgSubscript", 0);
        params.putInt("type", 1);
        intent.putExtras(params);

        // Started from mContext, the context held by BaseDialogCreator, not from mActivity.
        mContext.startActivity(intent);
    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetPBizhiDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetPBizhiDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetPBizhiDataComplete() {
        LogUtils.debug(TAG, "/onGetPBizhiDataComplete");
    }

    /**
     * Type "3" of getMeituContent.
     */
    private void loadCosMeituData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "3";
        mRobotMoreMessageDialogPresenter.getMeituContent(childId, token, type);
    }

    /**
     * Same image-card path as the other Meitu results.
     */
    public void onGetCosMeituDataSuccess(RobotMeituBean robotMeituBean) {
        LogUtils.debug(TAG, "/onGetCosMeituDataSuccess/bean: " + robotMeituBean);
        removeViews();
        assignImgTypeValue(robotMeituBean);
    }

    public void onGetCosMeituDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetCosMeituDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetCosMeituDataComplete() {
        LogUtils.debug(TAG, "/onGetCosMeituDataComplete");
    }

    /**
     * Type "2" of getMeituContent; a .gif URL makes assignImageValue autoplay the animation.
     */
    private void loadDongmanGifData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "2";
        mRobotMoreMessageDialogPresenter.getMeituContent(childId, token, type);
    }

    /**
     * Same image-card path as the other Meitu results.
     */
    public void onGetDongmanGifDataSuccess(RobotMeituBean robotMeituBean) {
        LogUtils.debug(TAG, "/onGetDongmanGifDataSuccess/bean: " + robotMeituBean);

        removeViews();
        assignImgTypeValue(robotMeituBean);
    }

    public void onGetDongmanGifDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDongmanGifDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDongmanGifDataComplete() {
        LogUtils.debug(TAG, "/onGetDongmanGifDataComplete");
    }

    /**
     * Type "1" of getMeituContent.
     */
    private void loadDaidaiGuwuData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        String type = "1";
        mRobotMoreMessageDialogPresenter.getMeituContent(childId, token, type);
    }

    /**
     * Same image-card path as the other Meitu results.
     */
    public void onGetDaidaiGawuDataSuccess(RobotMeituBean robotMeituBean) {
        LogUtils.debug(TAG, "/onGetDaidaiGawuDataSuccess/robotMeituBean: " + robotMeituBean);

        removeViews();
        assignImgTypeValue(robotMeituBean);
    }

    /**
     * Builds a picture card: the view is added at once so it keeps its place in the column, the
     * ratio is fetched on a new thread because getImageRatio blocks on the network, and the image,
     * click handler and task report are set back on the UI thread.
     */
    private void assignImgTypeValue(final RobotMeituBean robotMeituBean) {

        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied and addView gives it the column's default LinearLayout params.
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_img_type, null);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_img);
        mLlMainRobotMoreMessageLayoutContent.addView(view);
        // Read on the calling thread before the worker starts, so the worker only needs this
        // string.
        final String picUrl = robotMeituBean.getResult().getPicUrl();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no URL the worker stops here: the empty card stays in the column, and no
                // task report or scroll happens for it.
                if (TextUtils.isEmpty(picUrl)) {
                    return;
                }
                // Blocking call, so it runs here on the worker and never on the UI thread.
                final float ratio = getImageRatio(picUrl);

                // View changes must happen on the UI thread, so the loaded ratio is handed back
                // through ThreadUtils.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignImageValue(picUrl, simpleDraweeView, ratio);

                        // The click listener reads the URL from the bean again and opens the
                        // one-picture preview.
                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入查看大图的界面
                                String picUrl = robotMeituBean.getResult().getPicUrl();
                                LogUtils.erro(TAG, "/assignImgTypeValue： " + robotMeituBean.getResult().getPicUrl());
                                indexBigImgsActivity(picUrl);
                            }
                        });

                        // Posting defers the task report and scroll until after this callback, so
                        // the new card can be measured before fullScroll moves to the bottom.
                        mRobotMoreHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                doTaskUseMore();
                                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Loads a picture into a Fresco view at the given width-to-height ratio; for example a ratio
     * of 2.0 in a view 600 px wide gives it a height of 300 px.
     */
    private void assignImageValue(String picUrl, SimpleDraweeView simpleDraweeView, float ratio) {
        Uri uri = Uri.parse(picUrl);
        // The check is a case-sensitive suffix test on the whole string, so a URL such as
        // a.gif?x=1 goes down the still-image branch.
        if (picUrl.endsWith(".gif")) {
            // GIFs get a controller with animation autoplay and keep the view's existing
            // hierarchy, so they are not rounded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
            simpleDraweeView.setAspectRatio(ratio);

        } else {
            // Still pictures get a new hierarchy with a 15-pixel corner radius and a 300 ms
            // fade-in, set before the URI so the first image already uses it.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(15F))
                    .setFadeDuration(300)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setAspectRatio(ratio);
            simpleDraweeView.setImageURI(uri);
        }
    }

    /**
     * Returns the picture's width divided by its height, read from an image-info JSON response for
     * the URL; any missing or unusable data yields 1.0, a square.
     */
    private float getImageRatio(String picUrl) {
        // Only the local copy of the parameter gains the query; the caller's string is unchanged.
        picUrl += "?x-oss-process=image/info";
        // getData returns the body directly, so this waits on the network on the calling thread,
        // which is why every caller runs this method inside a new Thread.
        String data = HttpGetManager.getInstance().getData(picUrl);
        ImageInfoBean imageInfoBean = JsonHelperUtils.parseObject(data, ImageInfoBean.class);
        // A body that does not parse into ImageInfoBean gives the square fallback.
        if (imageInfoBean == null) {
            return 1F;
        }
        ImageInfoBean.ImageHeightBean imageHeight = imageInfoBean.getImageHeight();
        ImageInfoBean.ImageWidthBean imageWidth = imageInfoBean.getImageWidth();
        // Either dimension missing also gives the square fallback.
        if (imageHeight == null || imageWidth == null) {
            return 1F;
        }

        String valueHeight = imageHeight.getValue();
        String valueWidth = imageWidth.getValue();

        int height;
        int width;
        // Both values arrive as strings; any non-integer text, such as "12.5" or null, ends in the
        // square fallback.
        try {
            height = Integer.parseInt(valueHeight);
            width = Integer.parseInt(valueWidth);
        } catch (NumberFormatException e) {
            return 1F;
        }

        // The 0F forces float division: width 1080 and height 540 give 2.0, whereas plain int
        // division of 1080 by 1920 would give 0 instead of 0.5625.
        float ratio = (width + 0F) / height;

        LogUtils.debug(TAG, "/ratio: " + ratio);

        return ratio;
    }

    /**
     * Same flow as the RobotMeituBean overload, with the picture URL read from the
     * expression-package result.
     */
    private void assignImgTypeValue(final RobotExpressionPackageBean robotExpressionPackageBean) {
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_img_type, null);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_img);
        mLlMainRobotMoreMessageLayoutContent.addView(view);
        final String picUrl = robotExpressionPackageBean.getResult().getPicUrl();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, as getImageRatio requires.
                final float ratio = getImageRatio(picUrl);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignImageValue(picUrl, simpleDraweeView, ratio);

                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入查看大图的界面
                                String picUrl = robotExpressionPackageBean.getResult().getPicUrl();
                                LogUtils.erro(TAG, "/assignImgTypeValue： " + robotExpressionPackageBean.getResult().getPicUrl());
                                indexBigImgsActivity(picUrl);
                            }
                        });

                        // Report the usage task and scroll once the card has been filled in.
                        mRobotMoreHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                doTaskUseMore();
                                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Picture-joke card, with the URL read from getJokeUrl; unlike the Meitu overload, an empty
     * URL still reports the task and scrolls.
     */
    private void assignImgTypeValue(final RobotJokesContentTupianBean robotJokesContentTupianBean) {
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_img_type, null);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_img);
        mLlMainRobotMoreMessageLayoutContent.addView(view);
        final String picUrl = robotJokesContentTupianBean.getResult().getJokeUrl();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The report is posted to the handler, so it runs on that handler's thread rather
                // than on this worker thread.
                if (TextUtils.isEmpty(picUrl)) {
                    mRobotMoreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doTaskUseMore();
                            mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    return;
                }

                // Blocking ratio lookup, kept off the UI thread.
                final float ratio = getImageRatio(picUrl);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignImageValue(picUrl, simpleDraweeView, ratio);

                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入查看大图的界面
                                String picUrl = robotJokesContentTupianBean.getResult().getJokeUrl();
                                LogUtils.erro(TAG, "/assignImgTypeValue： " + robotJokesContentTupianBean.getResult().getJokeUrl());
                                indexBigImgsActivity(picUrl);
                            }
                        });

                        mRobotMoreHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                doTaskUseMore();
                                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }).start();

    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetDaiDaiGawuDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetDaiDaiGawuDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetDaidaiGawuDataComplete() {
        LogUtils.debug(TAG, "/onGetDaidaiGawuDataComplete");
    }

    /**
     * Song request needs no type string.
     */
    private void loadChanggeData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        mRobotMoreMessageDialogPresenter.getGequContent(childId, token);
    }

    /**
     * Appends an audio card whose tap starts or stops playback.
     */
    public void onGetChanggeDataSuccess(RobotSongContentBean robotSongContentBean) {
        LogUtils.debug(TAG, "/onGetChanggeDataSuccess/robotSongContentBean: " + robotSongContentBean);

        removeViews();
        assignAudioType(robotSongContentBean);
    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetChanggeDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetChanggeDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetChanggeDataComplete() {
        LogUtils.debug(TAG, "/onGetChanggeDataComplete");
    }

    /**
     * Pinzhishang request needs no type string.
     */
    private void loadPinzhishangData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        mRobotMoreMessageDialogPresenter.getPinzhishangWentiContent(childId, token);
    }

    /**
     * Appends a question card with a picture and a get-answer button.
     */
    public void onGetPinzhishangDataSuccess(RobotIQProblemBean robotIQProblemBean) {
        LogUtils.debug(TAG, "/onGetPinzhishangDataSuccess/robotIQProblemBean: " + robotIQProblemBean);

        removeViews();
        assignImgTextType(robotIQProblemBean);
    }

    /**
     * Builds the Pinzhishang question card: title text, optional picture loaded off-thread, a
     * get-answer button that appends an answer card, and a share handler on a hidden icon.
     */
    private void assignImgTextType(final RobotIQProblemBean robotIQProblemBean) {
        final String picUrl = robotIQProblemBean.getResult().getQuestionPicUrl();
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_img_text_type, null);
        TextView tvMainRobotMoreMessagePinzhishangTitle = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_title);
        SimpleDraweeView sdvMainRobotMoreMessagePinzhishangImg = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_pinzhishang_img);
        TextView tvMainMoreMessagePinzhishangGetAnswer = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_get_answer);
        final ImageView ivMainRobotMoreMessagePinzhishangShare = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_pinzhishang_share);

        // The share icon starts hidden; the listener below builds the share picture when that icon
        // is clicked.
        ivMainRobotMoreMessagePinzhishangShare.setVisibility(View.GONE);
        ivMainRobotMoreMessagePinzhishangShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignImgTextType/onClick/点击了拼智商分享");

                MobclickAgent.onEvent(getContext(), ROBOT_MORE_PINZHISHANG_SHARE_QUESTION);
                // A separate detached view is inflated for sharing, so the card in the column is
                // never altered.
                View view = View.inflate(getContext(), R.layout.layout_share_pinzhishang, null);
                TextView tvRobotMoreSharePinzhishangTitle = (TextView) view.findViewById(R.id.tv_robot_more_share_pinzhishang_title);
                RelativeLayout rlRobotMoreShareImgLayout = (RelativeLayout) view.findViewById(R.id.rl_robot_more_share_img_layout);
                SimpleDraweeView sdvRobotMoreSharePinzhishangImg = (SimpleDraweeView) view.findViewById(R.id.sdv_robot_more_share_pinzhishang_img);

                tvRobotMoreSharePinzhishangTitle.setText(robotIQProblemBean.getResult().getQuestion());
                // Without a context the share stops before any picture work or dialog.
                if (mContext == null) {
                    return;
                }
                // With a picture, the share view is laid out and shared only after the ratio and
                // image are set, so its size includes the picture area.
                if (!TextUtils.isEmpty(picUrl)) {
                    final String questionPicUrl = robotIQProblemBean.getResult().getQuestionPicUrl();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final float ratio = getImageRatio(questionPicUrl);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    assignImageValue(questionPicUrl, sdvRobotMoreSharePinzhishangImg, ratio);
                                    layoutView(view);
                                    setShareViewOperation(view);
                                }
                            });
                        }
                    }).start();
                } else {
                    // Without a picture the whole image container is hidden and the share view is
                    // laid out and shown at once.
                    rlRobotMoreShareImgLayout.setVisibility(View.GONE);
                    layoutView(view);
                    setShareViewOperation(view);
                }
            }
        });

        mLlMainRobotMoreMessageLayoutContent.addView(view);

        // Carries the answer text and answer picture URL, built with 2, the number the share
        // switch in assignPinzhishangType handles.
        final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(robotIQProblemBean.getResult().getAnswer(), 2, "", robotIQProblemBean.getResult().getAnswerPicUrl());

        tvMainRobotMoreMessagePinzhishangTitle.setText(robotIQProblemBean.getResult().getQuestion());
        LogUtils.debug(TAG, "/assignImgTextTypeValue/拼智商问题：" + robotIQProblemBean.getResult().getQuestion());
        // Each tap appends one more answer card through showPinzhishangAnswer; that path does not
        // call removeViews, so repeated taps stack answer cards.
        tvMainMoreMessagePinzhishangGetAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPinzhishangAnswer(answerBean);
            }
        });

        // Loads the question picture off the UI thread, the same way as the image cards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No question picture: only the task report and scroll run, and no
                // click-to-preview listener is set.
                if (TextUtils.isEmpty(picUrl)) {
                    mRobotMoreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doTaskUseMore();
                            mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    return;
                }

                final float ratio = getImageRatio(picUrl);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignImageValue(picUrl, sdvMainRobotMoreMessagePinzhishangImg, ratio);

                        // Tapping the question picture opens it alone in the preview screen.
                        sdvMainRobotMoreMessagePinzhishangImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入查看大图的界面
                                String picUrl = robotIQProblemBean.getResult().getQuestionPicUrl();
                                LogUtils.erro(TAG, "/assignImgTypeValue： " + robotIQProblemBean.getResult().getQuestionPicUrl());
                                indexBigImgsActivity(picUrl);
                            }
                        });

                        mRobotMoreHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                doTaskUseMore();
                                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetPinzhishangDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetPinzhishangDataFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetPinzhishangDataComplete() {
        LogUtils.debug(TAG, "/onGetPinzhishangDataComplete");
    }

    /**
     * Used by the Caitu and Cexinli answer buttons; it appends a plain text answer card.
     */
    public void showAnswer(RobotMorePinzhishangAnswerBean robotMorePinzhishangAnswerBean) {
        assignTextType(robotMorePinzhishangAnswerBean);
    }

    /**
     * Used by the Pinzhishang get-answer button; it appends an answer card that can also carry a
     * picture.
     */
    public void showPinzhishangAnswer(RobotMorePinzhishangAnswerBean robotMorePinzhishangAnswerBean) {
        assignPinzhishangType(robotMorePinzhishangAnswerBean);
    }

    /**
     * Appends a Pinzhishang answer card with the answer text and an optional picture, then reports
     * the usage task once the picture is set or known to be absent.
     */
    private void assignPinzhishangType(final RobotMorePinzhishangAnswerBean robotMorePinzhishangAnswerBean) {
        final String picUrl = robotMorePinzhishangAnswerBean.getPicUrl();
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_pinzhishang_type, null);
        TextView tvMainRobotMoreMessagePinzhishangAnswer = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_answer);
        SimpleDraweeView sdvMainRobotMoreMessagePinzhishangTextImg = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_pinzhishang_text_img);
        final ImageView ivMainRobotMoreMessageAnswerShare = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_answer_share);

        // Added before its content is set, so the card keeps its place even while the picture
        // loads.
        mLlMainRobotMoreMessageLayoutContent.addView(view);

        final String answer = robotMorePinzhishangAnswerBean.getAnswer();
        ivMainRobotMoreMessageAnswerShare.setVisibility(View.GONE);
        ivMainRobotMoreMessageAnswerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignTextType/onClick/点击了分享文字");
                // Only type 2 builds a share view; any other type makes the click do nothing
                // beyond logging.
                switch (robotMorePinzhishangAnswerBean.getType()) {
                    case 2:

                        MobclickAgent.onEvent(getContext(), ROBOT_MORE_PINZHISHANG_SHARE_ANSWER);
                        LogUtils.debug(TAG, "/assignPinzhishangType/分享拼智商类型的文字");
                        View view = View.inflate(getContext(), R.layout.layout_share_pinzhishang_answer, null);
                        TextView tvRobotMoreSharePinzhishangAnswerContent = (TextView) view.findViewById(R.id.tv_robot_more_share_pinzhishang_answer_content);
                        SimpleDraweeView sdvRobotMoreSharePinzhishangAnswerImg = (SimpleDraweeView) view.findViewById(R.id.sdv_robot_more_share_pinzhishang_answer_img);

                        tvRobotMoreSharePinzhishangAnswerContent.setText(robotMorePinzhishangAnswerBean.getAnswer());
                        if (mContext == null) {
                            return;
                        }

                        // Same picture-then-share order as the question share: ratio off-thread,
                        // then image, layout and dialog.
                        if (!TextUtils.isEmpty(picUrl)) {
                            final String answerPicUrl = robotMorePinzhishangAnswerBean.getPicUrl();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final float ratio = getImageRatio(answerPicUrl);
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            assignImageValue(answerPicUrl, sdvRobotMoreSharePinzhishangAnswerImg, ratio);
                                            layoutView(view);
                                            setShareViewOperation(view);
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // Without a picture only the image view is hidden in the share layout.
                            sdvRobotMoreSharePinzhishangAnswerImg.setVisibility(View.GONE);
                            layoutView(view);
                            setShareViewOperation(view);
                        }
                        break;
                }
            }
        });

        // An empty answer leaves the text view as inflated and shows the fixed hint toast.
        if (!TextUtils.isEmpty(answer)) {
            tvMainRobotMoreMessagePinzhishangAnswer.setText(answer);
        } else {
            ToastUtils.getInstance().showText(getContext(), "自己找答案哦！");
        }

        // Without a context the method stops before loading the picture, so no task report or
        // scroll happens either.
        if (mContext == null) {
            return;
        }

        // The picture path reports the task only after the image is assigned, from the UI-thread
        // runnable.
        if (!TextUtils.isEmpty(picUrl)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final float ratio = getImageRatio(picUrl);

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            assignImageValue(picUrl, sdvMainRobotMoreMessagePinzhishangTextImg, ratio);

                            sdvMainRobotMoreMessagePinzhishangTextImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    indexBigImgsActivity(picUrl);
                                }
                            });

                            mRobotMoreHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    doTaskUseMore();
                                    mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    });
                }
            }).start();

        } else {
            // No picture: hide the image view and still report the task and scroll.
            sdvMainRobotMoreMessagePinzhishangTextImg.setVisibility(View.GONE);
            mRobotMoreHandler.post(new Runnable() {
                @Override
                public void run() {
                    doTaskUseMore();
                    mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Appends a text answer card for Caitu (type 0) or Cexinli (type 1); the share switch uses the
     * type to pick the share layout, and Cexinli also prints the chosen option.
     */
    private void assignTextType(final RobotMorePinzhishangAnswerBean robotMorePinzhishangAnswerBean) {
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_text_type, null);
        TextView tvMainRobotMoreMessagePinzhishangAnswer = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_answer);
        ImageView ivMainRobotMoreMessageAnswerShare = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_answer_share);

        mLlMainRobotMoreMessageLayoutContent.addView(view);

        // Captured as final so the share listener can reuse the same text.
        final String answer = robotMorePinzhishangAnswerBean.getAnswer();

        ivMainRobotMoreMessageAnswerShare.setVisibility(View.GONE);
        ivMainRobotMoreMessageAnswerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignTextType/onClick/点击了分享文字");
                switch (robotMorePinzhishangAnswerBean.getType()) {
                    // Caitu share: only the answer text goes into the share layout.
                    case 0:
                        MobclickAgent.onEvent(getContext(), ROBOT_MORE_CAITU_SHARE_ANSWER);
                        View view = View.inflate(getContext(), R.layout.layout_share_caitu_text, null);
                        TextView tvRobotMoreShareCaituTextContent = (TextView) view.findViewById(R.id.tv_robot_more_share_caitu_text_content);
                        tvRobotMoreShareCaituTextContent.setText(answer);

                        layoutView(view);
                        setShareViewOperation(view);
                        break;
                    // Cexinli share: the option the user picked and its answer are both shown.
                    case 1:
                        MobclickAgent.onEvent(getContext(), ROBOT_MORE_CEXINLI_SHARE_ANSWER);
                        String option = robotMorePinzhishangAnswerBean.getOption();

                        View view1 = View.inflate(getContext(), R.layout.layout_share_cexinli_text, null);
                        TextView tvRobotMoreShareCexinliTextOption = (TextView) view1.findViewById(R.id.tv_robot_more_share_cexinli_text_option);
                        TextView tvRobotMoreShareCexinliTextContent = (TextView) view1.findViewById(R.id.tv_robot_more_share_cexinli_text_content);

                        tvRobotMoreShareCexinliTextOption.setText(option);
                        tvRobotMoreShareCexinliTextContent.setText(answer);
                        layoutView(view1);
                        setShareViewOperation(view1);
                        break;
                }
            }
        });

        // An empty answer shows the fixed hint toast instead of text.
        if (!TextUtils.isEmpty(answer)) {
            tvMainRobotMoreMessagePinzhishangAnswer.setText(answer);
        } else {
            ToastUtils.getInstance().showText(getContext(), "自己找答案哦！");
        }

        // The text card needs no loading, so the task report and scroll are posted straight away.
        mRobotMoreHandler.post(new Runnable() {
            @Override
            public void run() {
                doTaskUseMore();
                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Appends a text-joke card; an empty joke leaves the text view as inflated and, unlike the
     * answer card, shows no toast.
     */
    private void assignTextType(RobotJokesContentWenziBean robotJokesContentWenziBean) {
        final String answer = robotJokesContentWenziBean.getResult().getJokeContent();
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_text_type, null);
        TextView tvMainRobotMoreMessagePinzhishangAnswer = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_answer);
        ImageView ivMainRobotMoreMessageDuanziWenzi = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_answer_share);
        ivMainRobotMoreMessageDuanziWenzi.setVisibility(View.GONE);

        // Builds the joke share picture from the same joke text shown in the card.
        ivMainRobotMoreMessageDuanziWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignTextType/onClick/点击了分享文字");
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_DUANZI_WENZI_SHARE_ANSWER);

                View view = View.inflate(getContext(), R.layout.layout_share_duanzi_text, null);
                TextView tvRobotMoreShareDuanziTextTitle = (TextView) view.findViewById(R.id.tv_robot_more_share_duanzi_text_title);
                tvRobotMoreShareDuanziTextTitle.setText(answer);
                layoutView(view);
                setShareViewOperation(view);
            }
        });

        // The share listener is attached before the card is added, which is safe since it runs
        // only on click.
        mLlMainRobotMoreMessageLayoutContent.addView(view);

        if (!TextUtils.isEmpty(answer)) {
            tvMainRobotMoreMessagePinzhishangAnswer.setText(answer);
        }

        // Reports the usage task and scrolls once the text card is in place.
        mRobotMoreHandler.post(new Runnable() {
            @Override
            public void run() {
                doTaskUseMore();
                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Appends a game card showing the name and the URL as a tappable line, then reports the task
     * and scrolls.
     */
    private void assignTextType(final RobotGameContentBean robotGameContentBean) {
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_text_game_type, null);
        TextView tvMainRobotMoreMessagePinzhishangAnswer = (TextView) view.findViewById(R.id.tv_main_robot_more_message_game_name);
        TextView tvMainRobotMoreMessageGameUrl = (TextView) view.findViewById(R.id.tv_main_robot_more_message_game_url);

        mLlMainRobotMoreMessageLayoutContent.addView(view);

        final String gameUrl = robotGameContentBean.getResult().getGameUrl();
        final String gameName = robotGameContentBean.getResult().getGameName();

        tvMainRobotMoreMessagePinzhishangAnswer.setText(gameName);
        tvMainRobotMoreMessageGameUrl.setText(gameUrl);

        // ARGB colour with alpha FF, so the link text is fully opaque.
        tvMainRobotMoreMessageGameUrl.setTextColor(Color.parseColor("#FFFBB098"));

        // Tapping opens RobotGameActivity with a nested Bundle under AppConfig.VarChar.BUNDLE
        // holding the game URL and name.
        tvMainRobotMoreMessageGameUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RobotGameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("robotGameUrl", gameUrl);
                bundle.putString("robotGameName", gameName);
                intent.putExtra(AppConfig.VarChar.BUNDLE, bundle);
                RobotGameActivity.startRobotGameActivity(mContext, intent);
            }
        });

        mRobotMoreHandler.post(new Runnable() {
            @Override
            public void run() {
                doTaskUseMore();
                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Cexinli request needs no type string.
     */
    private void loadCexinliData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);

        mRobotMoreMessageDialogPresenter.getCexinliContent(childId, token);
    }

    /**
     * Caitu request needs no type string.
     */
    private void loadCaituData() {
        String childId = String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);

        mRobotMoreMessageDialogPresenter.getCaituContent(childId, token);
    }

    /**
     * Appends a picture-question card whose answer button adds a text answer card.
     */
    public void onGetCaituContentSuccess(RobotCaituBean robotCaituBean) {
        LogUtils.debug(TAG, "/onGetCaituContentSuccess/robotCaituBean: " + robotCaituBean);

        removeViews();
        assignImgTextType1(robotCaituBean);
    }

    /**
     * Builds the Caitu question card; the parameter is named robotStoryBean but holds a
     * RobotCaituBean.
     */
    private void assignImgTextType1(final RobotCaituBean robotStoryBean) {
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_img_text_type1, null);

        TextView tvMainRobotMoreMessagePinzhishangTitle = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_title);
        SimpleDraweeView sdvMainRobotMoreMessagePinzhishangImg = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_pinzhishang_img);
        TextView tvMainMoreMessagePinzhishangGetAnswer = (TextView) view.findViewById(R.id.tv_main_robot_more_message_pinzhishang_get_answer);
        ImageView ivMainRobotMoreMessageCaituShare = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_caitu_share);

        mLlMainRobotMoreMessageLayoutContent.addView(view);

        // Caitu answers carry no option text and no picture, and use type 0 for the share switch
        // in assignTextType.
        final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(robotStoryBean.getResult().getAnswer(), 0, "", "");

        tvMainRobotMoreMessagePinzhishangTitle.setText(robotStoryBean.getResult().getQuestion());

        LogUtils.debug(TAG, "/assignImgTextType1/猜图问题：" + robotStoryBean.getResult().getQuestion());

        final String picUrl = robotStoryBean.getResult().getQuestionPicUrl();

        // As with the other cards, the share icon starts hidden and its listener builds the share
        // picture on click.
        ivMainRobotMoreMessageCaituShare.setVisibility(View.GONE);
        ivMainRobotMoreMessageCaituShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignImgTextType1/onClick/点击了猜图分享");

                MobclickAgent.onEvent(getContext(), ROBOT_MORE_CAITU_SHARE_QUESTION);
                View view = View.inflate(getContext(), R.layout.layout_share_caitu, null);
                TextView tvRobotMoreShareCaituTitle = (TextView) view.findViewById(R.id.tv_robot_more_share_caitu_title);
                RelativeLayout rlRobotMoreShareImgLayout = (RelativeLayout) view.findViewById(R.id.rl_robot_more_share_img_layout);
                SimpleDraweeView sdvRobotMoreShareCaituImg = (SimpleDraweeView) view.findViewById(R.id.sdv_robot_more_share_caitu_img);

                tvRobotMoreShareCaituTitle.setText(robotStoryBean.getResult().getQuestion());
                if (mContext == null) {
                    return;
                }

                if (!TextUtils.isEmpty(picUrl)) {
                    final String questionPicUrl = robotStoryBean.getResult().getQuestionPicUrl();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final float ratio = getImageRatio(questionPicUrl);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    assignImageValue(questionPicUrl, sdvRobotMoreShareCaituImg, ratio);
                                    layoutView(view);
                                    setShareViewOperation(view);
                                }
                            });
                        }
                    }).start();
                } else {
                    rlRobotMoreShareImgLayout.setVisibility(View.GONE);
                    layoutView(view);
                    setShareViewOperation(view);
                }
            }
        });

        // With no context or no question picture the method stops here: the card shows its title
        // only, the answer button gets no listener, and no task report or scroll happens.
        if (mContext == null || TextUtils.isEmpty(picUrl)) {
            return;
        }

        final String questionPicUrl = robotStoryBean.getResult().getQuestionPicUrl();
        // Each tap appends another answer card through showAnswer, without trimming the column.
        tvMainMoreMessagePinzhishangGetAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnswer(answerBean);
            }
        });

        // Loads the question picture off the UI thread, then wires the preview click and the task
        // report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final float ratio = getImageRatio(questionPicUrl);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignImageValue(questionPicUrl, sdvMainRobotMoreMessagePinzhishangImg, ratio);

                        sdvMainRobotMoreMessagePinzhishangImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入查看大图的界面
                                String questionPicUrl = robotStoryBean.getResult().getQuestionPicUrl();
                                LogUtils.erro(TAG, "/assignImgTypeValue： " + robotStoryBean.getResult().getQuestionPicUrl());
                                indexBigImgsActivity(questionPicUrl);
                            }
                        });

                        mRobotMoreHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                doTaskUseMore();
                                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Gives a detached view a real size: both axes are measured UNSPECIFIED so it takes its
     * natural size, then it is laid out at 0,0 with that size, which is what
     * ViewUtils.viewConversionBitmap receives afterwards.
     */
    private void layoutView(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = view.getMeasuredWidth();
        int screenHeight = view.getMeasuredHeight();

        view.layout(0, 0, screenWidth, screenHeight);
    }

    /**
     * Pulses the play icon by scaling it from 0 to 1 over and over for roughly the song length;
     * duration is taken in seconds.
     */
    public void showAnim(ImageView target, int duration) {

        // Two 500 ms cycles per second: a 30-second song gives 30 * 1000 / 500 = 60 repeats, so 61
        // cycles or about 30.5 s including the first run.
        int repeatCount = (duration * 1000) / 500;

        // Any earlier set is ended and dropped, so each call builds a new set bound to the given
        // view and repeat count.
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            // Both axes grow from 0 to full size together; RESTART snaps back to 0 at each repeat
            // instead of reversing.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "scaleX", 0, 1);
            animator1.setRepeatCount(repeatCount);
            animator1.setRepeatMode(ValueAnimator.RESTART);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleY", 0, 1);
            animator2.setRepeatCount(repeatCount);
            animator2.setRepeatMode(ValueAnimator.RESTART);

            // The set's duration is applied to each child animator, so every cycle lasts 500 ms,
            // and the decelerate interpolator slows each growth toward its end.
            mAnimatorSet.setDuration(500L);
            mAnimatorSet.setInterpolator(new DecelerateInterpolator());
            mAnimatorSet.play(animator1).with(animator2);
        }

        mAnimatorSet.start();
    }

    /**
     * Appends an audio card showing the song length; tapping it toggles playback of the song and
     * the icon pulse.
     */
    private void assignAudioType(RobotSongContentBean robotSongContentBean) {
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_audio_type, null);
        ImageView ivMainRobotMoreMessageAudioPlay = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_audio_play);
        TextView tvMainRobotMoreMessageAudioDuration = (TextView) view.findViewById(R.id.tv_main_robot_more_message_audio_duration);
        RelativeLayout rlMainRobotMoreMessageAudioLayout = (RelativeLayout) view.findViewById(R.id.rl_main_robot_more_message_audio_layout);
        mLlMainRobotMoreMessageLayoutContent.addView(view);

        final RobotSongContentBean finalRobotSongContentBean = robotSongContentBean;
        // The duration number is shown with two apostrophes after it, for example 30 becomes 30''.
        tvMainRobotMoreMessageAudioDuration.setText(robotSongContentBean.getResult().getSongDuration() + "''");

        rlMainRobotMoreMessageAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying refers to the shared player, so if any song is playing, tapping any
                // audio card stops it instead of starting this one.
                boolean playing = PlayAudioUtils.getInstance().isPlaying();
                if (playing) {
                    PlayAudioUtils.getInstance().release();
                    // The pulse is stopped and dropped together with the audio.
                    if (mAnimatorSet.isRunning()) {
                        mAnimatorSet.end();
                        mAnimatorSet = null;
                    }
                    return;
                }
                String storyMedia = finalRobotSongContentBean.getResult().getSongUrl();
                LogUtils.debug(TAG, "/assignAudioTypeValue/storyMedia: " + storyMedia);

                try {
                    // showAnim sits after playAudio inside the try, so if playAudio throws the
                    // icon does not animate and the exception is only printed.
                    PlayAudioUtils.getInstance().playAudio(storyMedia);
                    //开启动画
                    showAnim(ivMainRobotMoreMessageAudioPlay, finalRobotSongContentBean.getResult().getSongDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The usage task is reported when the card appears, not when the song is played.
        mRobotMoreHandler.post(new Runnable() {
            @Override
            public void run() {
                doTaskUseMore();
                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetCaituContentFailed(String message) {
        LogUtils.debug(TAG, "/onGetCaituContentFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    public void onGetCaituContentComplete() {
        LogUtils.debug(TAG, "/onGetCaituContentComplete");
    }

    /**
     * Fades a sub-menu in over 500 ms; alpha is set to 0 before it becomes visible so it never
     * flashes at full opacity.
     */
    private void showAlphaAnimation(LinearLayout view) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        // Clearing the listener drops any listener left on the view's shared ViewPropertyAnimator
        // from an earlier animation.
        view.animate().alpha(1.0f).setDuration(500).setListener(null);
    }

    /**
     * Hides all four sub-menu rows, used by the menu icons that load content directly.
     */
    private void hideSubMenu() {
        mLlMainRobotMoreMessageWanyouxiSubMenuLayout.setVisibility(View.GONE);
        mLlMainRobotMoreMessageDuanziSubMenuLayout.setVisibility(View.GONE);
        mLlMainRobotMoreMessageBiaoqingbaoSubMenuLayout.setVisibility(View.GONE);
        mLlMainRobotMoreMessageMeituSubMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Changes the icon's existing params object in place to wrap_content, so the icon takes its
     * drawable's own size; setLayoutParams is still called so the view lays itself out again.
     */
    private void setLayoutParams(ImageView imageView) {
        ViewGroup.LayoutParams layoutParamsWanyouxi = imageView.getLayoutParams();
        layoutParamsWanyouxi.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsWanyouxi.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(layoutParamsWanyouxi);
    }

    /**
     * Logs the back event, dismisses the dialog, then stops the shared audio player so a song does
     * not keep playing after the dialog is gone.
     */
    private void closeDialog() {
        MobclickAgent.onEvent(getContext(), EQ_ADD_BACK);
        dismiss();
        closeMedia();
    }

    /**
     * Releases the shared player only when it is playing.
     */
    private void closeMedia() {
        boolean playing = PlayAudioUtils.getInstance().isPlaying();
        if (playing) {
            PlayAudioUtils.getInstance().release();
        }
    }

    @Override
    public void shareError(String error) {

    }

    @Override
    public void shareSuccessful(String message) {

    }

    /**
     * Same offline-or-retry toast choice as the other content failures.
     */
    public void onGetCexinliContentFailed(String message) {
        LogUtils.debug(TAG, "/onGetCexinliContentFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), getContext().getResources().getString(R.string.network_off_line));
        } else {
            ToastUtils.getInstance().showText(getContext(), "再点一次试试");
        }
    }

    /**
     * Appends a Cexinli quiz card: up to ten option buttons, each adding its own answer card, plus
     * a title, question text, an optional picture and a hidden share handler.
     */
    public void onGetCexinliContentSuccess(RobotCexinliBean robotCexinliBean) {
        LogUtils.debug(TAG, "/onGetCexinliContentSuccess/robotCexinliBean: " + robotCexinliBean);

        // Old cards are trimmed before this card is built, as in the other success callbacks.
        removeViews();
        View view = View.inflate(getContext(), R.layout.layout_robot_more_message_content_text_img_text_type, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_main_robot_more_message_robot);
        TextView tvMainRobotMoreMessageTitle = (TextView) view.findViewById(R.id.tv_main_robot_more_message_title);
        TextView tvMainRobotMoreMessageContent = (TextView) view.findViewById(R.id.tv_main_robot_more_message_content);
        final SimpleDraweeView sdvMainMoreMessageRobotImg = (SimpleDraweeView) view.findViewById(R.id.sdv_main_robot_more_message_robot_img);
        final TextView tvMainRobotMoreMessageOptionFirst = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_first);
        final TextView tvMainRobotMoreMessageOptionSecond = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_second);
        final TextView tvMainRobotMoreMessageOptionThird = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_third);
        final TextView tvMainRobotMoreMessageOptionFourth = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_fourth);
        final TextView tvMainRobotMoreMessageOptionFifth = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_fifth);
        final TextView tvMainRobotMoreMessageOptionSixth = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_sixth);
        final TextView tvMainRobotMoreMessageOptionSeventh = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_seventh);
        final TextView tvMainRobotMoreMessageOptionEighth = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_eighth);
        final TextView tvMainRobotMoreMessageOptionNinth = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_ninth);
        final TextView tvMainRobotMoreMessageOptionTenth = (TextView) view.findViewById(R.id.tv_main_robot_more_message_option_tenth);
        ImageView ivMainRobotMoreMessageOptionShare = (ImageView) view.findViewById(R.id.iv_main_robot_more_message_option_share);

        final List<RobotCexinliBean.ResultBean.AnswerListBean> answerList = robotCexinliBean.getResult().getAnswerList();
        // Only indexes 0 to 9 have a case, so an answer list longer than ten shows its first ten
        // options; option buttons with no matching entry keep their inflated visibility.
        for (int i = 0; i < answerList.size(); i++) {
            switch (i) {
                case 0:
                    tvMainRobotMoreMessageOptionFirst.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionFirst.setText(answerList.get(0).getOptionContent());
                    // Each listener reads its entry by fixed index at click time and builds a type
                    // 1 answer that carries the option text, which the Cexinli share layout
                    // prints.
                    tvMainRobotMoreMessageOptionFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(0).getAnswer();
                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(0).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 1:
                    tvMainRobotMoreMessageOptionSecond.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionSecond.setText(answerList.get(1).getOptionContent());
                    tvMainRobotMoreMessageOptionSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(1).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(1).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 2:
                    tvMainRobotMoreMessageOptionThird.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionThird.setText(answerList.get(2).getOptionContent());
                    tvMainRobotMoreMessageOptionThird.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(2).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(2).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 3:
                    tvMainRobotMoreMessageOptionFourth.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionFourth.setText(answerList.get(3).getOptionContent());
                    tvMainRobotMoreMessageOptionFourth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(3).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(3).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 4:
                    tvMainRobotMoreMessageOptionFifth.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionFifth.setText(answerList.get(4).getOptionContent());
                    tvMainRobotMoreMessageOptionFifth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(4).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(4).getOptionContent(), "");

                            showAnswer(answerBean);

                        }
                    });
                    break;
                case 5:
                    tvMainRobotMoreMessageOptionSixth.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionSixth.setText(answerList.get(5).getOptionContent());
                    tvMainRobotMoreMessageOptionSixth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(5).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(5).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 6:
                    tvMainRobotMoreMessageOptionSeventh.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionSeventh.setText(answerList.get(6).getOptionContent());
                    tvMainRobotMoreMessageOptionSeventh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(6).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(6).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 7:
                    tvMainRobotMoreMessageOptionEighth.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionEighth.setText(answerList.get(7).getOptionContent());
                    tvMainRobotMoreMessageOptionEighth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(7).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(7).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 8:
                    tvMainRobotMoreMessageOptionNinth.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionNinth.setText(answerList.get(8).getOptionContent());
                    tvMainRobotMoreMessageOptionNinth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(8).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(8).getOptionContent(), "");

                            showAnswer(answerBean);
                        }
                    });
                    break;
                case 9:
                    tvMainRobotMoreMessageOptionTenth.setVisibility(View.VISIBLE);
                    tvMainRobotMoreMessageOptionTenth.setText(answerList.get(9).getOptionContent());
                    tvMainRobotMoreMessageOptionTenth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String answer = answerList.get(9).getAnswer();

                            final RobotMorePinzhishangAnswerBean answerBean = new RobotMorePinzhishangAnswerBean(answer, 1, answerList.get(9).getOptionContent(), "");
                            showAnswer(answerBean);
                        }
                    });
                    break;
            }
        }

        // The result bean is reused below by the share listener and the picture loader.
        final RobotCexinliBean.ResultBean resultBean = robotCexinliBean.getResult();
        final String title = resultBean.getTitle();
        // An empty title hides the title view rather than showing blank space.
        if (TextUtils.isEmpty(title)) {
            tvMainRobotMoreMessageTitle.setVisibility(View.GONE);
        } else {
            tvMainRobotMoreMessageTitle.setText(title);
        }

        String question = resultBean.getQuestion();
        tvMainRobotMoreMessageContent.setText(question);
        // The card is added only after its options and texts are filled.
        mLlMainRobotMoreMessageLayoutContent.addView(view);

        final String picUrl = resultBean.getPicUrl();
        ivMainRobotMoreMessageOptionShare.setVisibility(View.GONE);
        // The share picture repeats the title, the question and at most six options, fewer than
        // the ten the card itself can show.
        ivMainRobotMoreMessageOptionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/createAnswerButton/onClick/点击了测心理分享");
                MobclickAgent.onEvent(getContext(), ROBOT_MORE_CEXINLI_SHARE_QUESTION);
                View view = View.inflate(getContext(), R.layout.layout_share_cexinli, null);
                TextView tvRobotMoreShareCexinliTitle = (TextView) view.findViewById(R.id.tv_robot_more_share_cexinli_title);
                TextView tvRobotMoreShareCexinliContent = (TextView) view.findViewById(R.id.tv_robot_more_share_cexinli_content);
                SimpleDraweeView sdvRobotMoreShareCexinliImg = (SimpleDraweeView) view.findViewById(R.id.sdv_robot_more_share_cexinli_img);
                TextView tvRobotMoreShareCexinliFirst = (TextView) view.findViewById(R.id.tv_robot_more_share_option_first);
                TextView tvRobotMoreShareCexinliSecond = (TextView) view.findViewById(R.id.tv_robot_more_share_option_second);
                TextView tvRobotMoreShareCexinliThird = (TextView) view.findViewById(R.id.tv_robot_more_share_option_third);
                TextView tvRobotMoreShareCexinliFourth = (TextView) view.findViewById(R.id.tv_robot_more_share_option_fourth);
                TextView tvRobotMoreShareCexinliFifth = (TextView) view.findViewById(R.id.tv_robot_more_share_option_fifth);
                TextView tvRobotMoreShareCexinliSixth = (TextView) view.findViewById(R.id.tv_robot_more_share_option_sixth);

                tvRobotMoreShareCexinliTitle.setText(title);
                tvRobotMoreShareCexinliContent.setText(resultBean.getQuestion());
                for (int i = 0; i < answerList.size(); i++) {
                    switch (i) {
                        case 0:
                            tvRobotMoreShareCexinliFirst.setVisibility(View.VISIBLE);
                            tvRobotMoreShareCexinliFirst.setText(answerList.get(0).getOptionContent());
                            break;
                        case 1:
                            tvRobotMoreShareCexinliSecond.setVisibility(View.VISIBLE);
                            tvRobotMoreShareCexinliSecond.setText(answerList.get(1).getOptionContent());
                            break;
                        case 2:
                            tvRobotMoreShareCexinliThird.setVisibility(View.VISIBLE);
                            tvRobotMoreShareCexinliThird.setText(answerList.get(2).getOptionContent());
                            break;
                        case 3:
                            tvRobotMoreShareCexinliFourth.setVisibility(View.VISIBLE);
                            tvRobotMoreShareCexinliFourth.setText(answerList.get(3).getOptionContent());
                            break;
                        case 4:
                            tvRobotMoreShareCexinliFifth.setVisibility(View.VISIBLE);
                            tvRobotMoreShareCexinliFifth.setText(answerList.get(4).getOptionContent());
                            break;
                        case 5:
                            tvRobotMoreShareCexinliSixth.setVisibility(View.VISIBLE);
                            tvRobotMoreShareCexinliSixth.setText(answerList.get(5).getOptionContent());
                            break;
                    }
                }

                if (mContext == null) {
                    return;
                }

                // With a picture, the share view is laid out and shown only after the ratio and
                // image are set.
                if (!TextUtils.isEmpty(picUrl)) {
                    final String questionPicUrl = robotCexinliBean.getResult().getPicUrl();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final float ratio = getImageRatio(questionPicUrl);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    assignImageValue(questionPicUrl, sdvRobotMoreShareCexinliImg, ratio);
                                    layoutView(view);
                                    setShareViewOperation(view);
                                }
                            });
                        }
                    }).start();
                } else {
                    // Without a picture the share image view is hidden and the dialog shows at
                    // once.
                    sdvRobotMoreShareCexinliImg.setVisibility(View.GONE);
                    layoutView(view);
                    setShareViewOperation(view);
                }
            }
        });

        // A second final reference to the same picture view for the worker-thread runnables.
        final SimpleDraweeView sdvRobotImg = sdvMainMoreMessageRobotImg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No picture: only the task report and scroll run.
                if (TextUtils.isEmpty(picUrl)) {
                    mRobotMoreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doTaskUseMore();
                            mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    return;
                }

                // Blocking ratio lookup, kept off the UI thread.
                final float ratio = getImageRatio(picUrl);

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignImageValue(picUrl, sdvRobotImg, ratio);

                        // Tapping the quiz picture opens it alone in the preview screen.
                        sdvRobotImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入查看大图的界面
                                String questionPicUrl = robotCexinliBean.getResult().getPicUrl();
                                LogUtils.erro(TAG, "/assignImgTypeValue： " + robotCexinliBean.getResult().getPicUrl());
                                indexBigImgsActivity(questionPicUrl);
                            }
                        });

                        mRobotMoreHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                doTaskUseMore();
                                mSvMainRobotMoreMessageLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public void onGetCexinliContentComplete() {
        LogUtils.debug(TAG, "/onGetCexinliContentComplete");
    }

    /**
     * As with the joke task, a failed usage report toasts only when offline.
     */
    public void onDoTaskUseMoreFailed(String message) {
        LogUtils.debug(TAG, "/onDoTaskUseMoreFailed/message: " + message);
        if (!APPUtils.isOnline(getContext())) {
            ToastUtils.getInstance().showText(getContext(), "网络连接失败");
        }
    }

    /**
     * Every usage report returns progress; the reward toast with bonus and experience appears only
     * when progress equals 5, so progress 4 or 6 shows nothing.
     */
    public void onDoTaskUseMoreSuccess(DoTaskUseMoreBean doTaskUseMoreBean) {
        LogUtils.debug(TAG, "/onDoTaskUseMoreSuccess/doTaskUseMoreBean: " + doTaskUseMoreBean);

        DoTaskUseMoreBean.ResultBean result = doTaskUseMoreBean.getResult();

        if (result.getProgress() == 5) {
            ToastUtils.getInstance().taskCompleteToast(getContext(), "日常守护任务", "使用机器人资源5次", "+" + result.getBonus(), "" + result.getExp());
        }
    }

    /**
     * Shown when the usage task was already finished.
     */
    public void onDoTaskUseMoreAlreadyDone(DoTaskUseMoreBean doTaskUseMoreBean) {
        LogUtils.debug(TAG, "/onDoTaskUseMoreAlreadyDone/doTaskUseMoreBean: " + doTaskUseMoreBean);
        ToastUtils.getInstance().showText(getContext(), "您已经做过这个任务了哦");
    }

    public void onDoTaskUseMoreComplete() {
        LogUtils.debug(TAG, "/onDoTaskUseMoreComplete");
    }

    /**
     * Rebuilds the share dialog centred at wrap_content size, turns the laid-out view into a
     * bitmap, hands the bitmap to the dialog and shows it; callers must run layoutView first so
     * the view has a size.
     */
    private void setShareViewOperation(View view) {
        mShareOperationDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap bitmap = ViewUtils.viewConversionBitmap(view);
        mShareOperationDialog.setBitmapImage(bitmap);
        mShareOperationDialog.show();
    }
}
