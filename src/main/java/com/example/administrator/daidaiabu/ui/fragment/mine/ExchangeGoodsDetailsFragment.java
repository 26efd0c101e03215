/*
 * Shows the details of one exchangeable prize and lets the user redeem it. The header fields come
 * from the hosting ThirdActivity's Bundle, and the prize description is requested through the
 * presenter. On a button press the typed recipient fields are validated according to the Bundle's
 * "type" string, then a confirm dialog opens. Confirming sends the exchange request. On success
 * the fragment shows a toast, finishes the activity and starts a user-info request whose result is
 * only logged. prizesId and the four user strings are shared state: setPrizesBaseInfor and
 * judgeExchangEconditionsIfConform fill them, and the requests read them later.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesInforinformationBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.UserMessageBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.ExchangeGoodsDetailsFragmentPresenterImp;
import com.example.administrator.daidaiabu.implement.fragment.mine.RequestUserInfoTask;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainUserMessageInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.ExchangeGoodsDetailsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;
import com.example.administrator.daidaiabu.ui.view.dialog.ExchangeGoodsDetermineDialog;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.RegexUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles its own button clicks, receives the user-info task results through
 * ObtainUserMessageInterfaces and receives the confirm click from ExchangeGoodsDetermineDialog, so
 * all three flows report back to this one instance.
 */
public class ExchangeGoodsDetailsFragment extends BaseFragment implements View.OnClickListener, ObtainUserMessageInterfaces, ExchangeGoodsDetermineDialog.ExchangeGoodsDetermineDialogClickInterfaces {

    private ImageView backImg;//返回按钮
    private TextView titleTv;//标题
    private ImageView exchangegoodsdetails_fragment_prizes_state_iv;//物品状态
    private RoundImageView exchangegoodsdetails_fragment_prizesimg_riv;//物品LOGO
    private TextView exchangegoodsdetails_fragment_prizetype_tv;//物品类型，虚拟实体
    private TextView exchangegoodsdetails_fragment_title_tv;//物品名字
    private TextView exchangegoodsdetails_fragment_date_tv;//物品上架时间-限时时间
    private TextView exchangegoodsdetails_fragment_prizescoin_tv;//兑换所需要呆币
    private TextView exchangegoodsdetails_fragment_count_tv;//当前剩余数量
    private TextView exchangegoodsdetails_fragment_prizesintroduce_tv;//物品介绍
    private ImageView exchangegoodsdetails_fragment_prizesintroduceimg_iv;//物品图片
    private Button exchangegoodsdetails_fragment_retroactive_bt;//补签按钮
    private EditText exchangegoodsdetails_fragment_name_et;//收货人姓名
    private EditText exchangegoodsdetails_fragment_phone_et;//手机号码
    private EditText exchangegoodsdetails_fragment_qqnum_et;//QQ号码
    private EditText exchangegoodsdetails_fragment_address_et;//收货地址
    private Button exchangegoodsdetails_fragment_submit_bt;//提交按钮
    private LinearLayout exchangegoodsdetails_fragment_ll1;//收货地址
    private LinearLayout exchangegoodsdetails_fragment_ll2;//手机号码、QQ号码

    /**
     * Taken from ThirdActivity in logicalOperations. If it is still null when a button is pressed,
     * judgeExchangEconditionsIfConform fetches it once more.
     */
    private Bundle mBundle;
    private ExchangeGoodsDetailsFragmentPresenter mExchangeGoodsDetailsFragmentPresenter;
    /**
     * Read from the Bundle key "id", and stays 0 if the Bundle is null. It is sent both in the
     * details request and in the exchange request.
     */
    private long prizesId;
    private ExchangeGoodsDetermineDialog mExchangeGoodsDetermineDialog;//确定提交dialog
    /**
     * These four strings are overwritten from the inputs on every button press and read later by
     * requestSubmitExchangePrizes. The request therefore carries the values as they were when
     * validated, not any edits made while the dialog was open.
     */
    private String userName="";
    private String userPhone="";
    private String userQQNumber="";
    private String userAddress="";

    //统计打开页面
    private String PAGE_NAME="呆币兑换小物详情";

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd/onPause in onPause under the same PAGE_NAME, so each visible
        // period is counted once.
        MobclickAgent.onPageStart(PAGE_NAME);
          MobclickAgent.onResume(getActivity());          // 基础指标统计，不能遗漏
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * The presenter is created only if none exists yet. It must exist before logicalOperations
     * runs, because cofigObtionPrizesInformationParams calls it at once.
     */
    @Override
    protected View bindSuccessView() {
        if (!CommonUtil.notEmpty(mExchangeGoodsDetailsFragmentPresenter)) {
            mExchangeGoodsDetailsFragmentPresenter = new ExchangeGoodsDetailsFragmentPresenterImp(this);
        }
        // With a null root, the layout's own root layout parameters are not applied until the view
        // is attached by the caller.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.exchange_goods_details_fragment, null);
        initView(view);
        logicalOperations();
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        exchangegoodsdetails_fragment_prizes_state_iv = (ImageView) view.findViewById(R.id.exchangegoodsdetails_fragment_prizes_state_iv);
        exchangegoodsdetails_fragment_prizesimg_riv = (RoundImageView) view.findViewById(R.id.exchangegoodsdetails_fragment_prizesimg_riv);
        exchangegoodsdetails_fragment_prizetype_tv = (TextView) view.findViewById(R.id.exchangegoodsdetails_fragment_prizetype_tv);
        exchangegoodsdetails_fragment_title_tv = (TextView) view.findViewById(R.id.exchangegoodsdetails_fragment_title_tv);
        exchangegoodsdetails_fragment_date_tv = (TextView) view.findViewById(R.id.exchangegoodsdetails_fragment_date_tv);
        exchangegoodsdetails_fragment_prizescoin_tv = (TextView) view.findViewById(R.id.exchangegoodsdetails_fragment_prizescoin_tv);
        exchangegoodsdetails_fragment_count_tv = (TextView) view.findViewById(R.id.exchangegoodsdetails_fragment_count_tv);
        exchangegoodsdetails_fragment_prizesintroduce_tv = (TextView) view.findViewById(R.id.exchangegoodsdetails_fragment_prizesintroduce_tv);
        exchangegoodsdetails_fragment_prizesintroduceimg_iv = (ImageView) view.findViewById(R.id.exchangegoodsdetails_fragment_prizesintroduceimg_iv);
        exchangegoodsdetails_fragment_retroactive_bt = (Button) view.findViewById(R.id.exchangegoodsdetails_fragment_retroactive_bt);
        exchangegoodsdetails_fragment_name_et = (EditText) view.findViewById(R.id.exchangegoodsdetails_fragment_name_et);
        exchangegoodsdetails_fragment_phone_et = (EditText) view.findViewById(R.id.exchangegoodsdetails_fragment_phone_et);
        exchangegoodsdetails_fragment_qqnum_et = (EditText) view.findViewById(R.id.exchangegoodsdetails_fragment_qqnum_et);
        exchangegoodsdetails_fragment_address_et = (EditText) view.findViewById(R.id.exchangegoodsdetails_fragment_address_et);
        exchangegoodsdetails_fragment_submit_bt = (Button) view.findViewById(R.id.exchangegoodsdetails_fragment_submit_bt);
        exchangegoodsdetails_fragment_ll1 = (LinearLayout) view.findViewById(R.id.exchangegoodsdetails_fragment_ll1);
        exchangegoodsdetails_fragment_ll2 = (LinearLayout) view.findViewById(R.id.exchangegoodsdetails_fragment_ll2);

    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * The order matters. The dialog is built before the listeners can fire, and the Bundle is
     * fetched before setPrizesBaseInfor. That method sets prizesId, which the details request then
     * uses.
     */
    private void logicalOperations() {
        titleTv.setText("兑换小物");
        mExchangeGoodsDetermineDialog = new ExchangeGoodsDetermineDialog(getContext(), false, this);
        mExchangeGoodsDetermineDialog.createDialog(Gravity.CENTER, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bindComponentSetOnclickListener();
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // ThirdActivity.
        mBundle = ((ThirdActivity) getActivity()).getmBundle();
        setPrizesBaseInfor();
        cofigObtionPrizesInformationParams();
    }

    private void bindComponentSetOnclickListener() {
        backImg.setOnClickListener(this);
        exchangegoodsdetails_fragment_submit_bt.setOnClickListener(this);
        exchangegoodsdetails_fragment_retroactive_bt.setOnClickListener(this);
    }

    /**
     * Fills the header purely from the Bundle, without any network call. If the Bundle is null, it
     * only logs, and every view keeps its inflated default.
     */
    private void setPrizesBaseInfor() {
        //1.获取参数
        //2.根据返回值做不同的显示
        if (CommonUtil.notEmpty(mBundle)) {
            prizesId=mBundle.getLong("id");
            LoadImageUtils.glideLoadNetWorkImage(getContext(), exchangegoodsdetails_fragment_prizesimg_riv, mBundle.getString("icon"), R.drawable.place_holder_figure);
            // Any prizesState value other than 0 to 3, including the 0 default for a missing key,
            // is handled by the cases below. Only unmatched values leave the inflated image
            // unchanged.
            switch (mBundle.getInt("prizesState")) {
                case 0:
                    //进行中
                    exchangegoodsdetails_fragment_prizes_state_iv.setImageResource(R.drawable.ongoing_icon);
                    break;
                case 1:
                    //未开启
                    exchangegoodsdetails_fragment_prizes_state_iv.setImageResource(R.drawable.not_unlock_icon);
                    break;
                case 2:
                    //已经结束
                    exchangegoodsdetails_fragment_prizes_state_iv.setImageResource(R.drawable.has_ended_icon);
                    break;
                case 3:
                    //已被抢光
                    exchangegoodsdetails_fragment_prizes_state_iv.setImageResource(R.drawable.snapped_up_the_icon);
                    break;
            }
            exchangegoodsdetails_fragment_title_tv.setText(mBundle.getString("title"));
            exchangegoodsdetails_fragment_date_tv.setText(mBundle.getString("timeStr"));

            // getString returns null when "coin" is missing or was stored as a non-String type,
            // and the TextView then shows nothing.
            exchangegoodsdetails_fragment_prizescoin_tv.setText(mBundle.getString("coin"));
            // For a count of 5 the text reads 剩：5件. A missing key gives 0, which
            // judgeExchangEconditionsIfConform later treats as out of stock.
            exchangegoodsdetails_fragment_count_tv.setText("剩：" + mBundle.getInt("count") + "件");


            // A missing "prizesType" key reads as false and so gets the virtual label and blue
            // background.
            if (mBundle.getBoolean("prizesType")) {
                //实体
                exchangegoodsdetails_fragment_prizetype_tv.setText("实体");
                exchangegoodsdetails_fragment_prizetype_tv.setBackgroundResource(R.drawable.rounded_top_left_and_bottom_right_corners_level_two_pink_background);
            } else {
                //虚拟
                exchangegoodsdetails_fragment_prizetype_tv.setText("虚拟");
                exchangegoodsdetails_fragment_prizetype_tv.setBackgroundResource(R.drawable.rounded_topleft_and_bottom_right_corners_level_two_blue_background);
            }
            // A switch on a String throws NullPointerException if "type" is absent. The layout
            // choices here mirror the validation: type "0" has no phone/QQ block and no checks,
            // while type "1" has no address block and no checks either.
            switch (mBundle.getString("type")) {
                case "0":
                    //隐藏手机号码、QQ号码
                    exchangegoodsdetails_fragment_ll2.setVisibility(View.GONE);
                    break;
                case "1":
                    //显示补签按钮，隐藏收货地址
                    exchangegoodsdetails_fragment_retroactive_bt.setVisibility(View.VISIBLE);
                    exchangegoodsdetails_fragment_ll1.setVisibility(View.GONE);
                    break;
                default:
                    //正常
                    break;
            }
        } else {
            LogUtils.erro("bundle为null！");
        }

    }

    /**
     * The prize id goes into the parameter map and, as a string, into
     * MakeParamsUtils.formatParams. String.replace then substitutes the result for every literal
     * "sign" in the URL template.
     */
    private void cofigObtionPrizesInformationParams() {
        Map<String, Object> obtionPrizesInformationParams = new LinkedHashMap<String, Object>();
        obtionPrizesInformationParams.put(AppConfig.VarChar.PARAM_PRIZES_ID_KEY, prizesId);
        String obtionPrizesInformationSignParams = MakeParamsUtils.formatParams(String.valueOf(prizesId));
        String obtionPrizesInformationUrl = AppConfig.Network.URL_PRIZE_INFORMATION.replace("sign", obtionPrizesInformationSignParams);
        LogUtils.erro("请求物品信息的url："+obtionPrizesInformationUrl);
        mExchangeGoodsDetailsFragmentPresenter.obtainPrizesInforinformation(obtionPrizesInformationUrl, obtionPrizesInformationParams, PrizesInforinformationBean.class);
    }

    /**
     * Sets the description text every time. The description image is loaded and made visible only
     * when summaryIcon is non-empty; otherwise it keeps its inflated visibility.
     */
    public void obtainPrizesInformationSuccessful(PrizesInforinformationBean mPrizesInforinformationBean) {
        exchangegoodsdetails_fragment_prizesintroduce_tv.setText(mPrizesInforinformationBean.getData().getSummary());
        if (CommonUtil.notEmpty(mPrizesInforinformationBean.getData().getSummaryIcon())) {
            LoadImageUtils.disPlay(exchangegoodsdetails_fragment_prizesintroduceimg_iv, mPrizesInforinformationBean.getData().getSummaryIcon(), R.drawable.place_holder_figure);
            exchangegoodsdetails_fragment_prizesintroduceimg_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed details request is only logged, and the header built from the Bundle stays as it
     * is.
     */
    public void obtainPrizesInformationError(String errorMsg) {
        LogUtils.erro(errorMsg);
    }

    /**
     * The retroactive and submit buttons run the same validation and dialog. Only the Bundle's
     * "type" decides which fields are required.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:

                getActivity().finish();
                break;
            case R.id.exchangegoodsdetails_fragment_retroactive_bt:
                //补签按钮
                LogUtils.erro("补签按钮");
                judgeExchangEconditionsIfConform();
                break;
            case R.id.exchangegoodsdetails_fragment_submit_bt:
                //提交按钮
                LogUtils.erro("提交按钮");
                judgeExchangEconditionsIfConform();
                break;
        }
    }

    /**
     * The checks run in a fixed order: Bundle present, stock, then empty fields, then phone
     * format. For example, with type "4", phone "123" and an empty address, the user sees the
     * empty-address toast, not the phone-format one. Each failure returns after one toast.
     */
    private void judgeExchangEconditionsIfConform() {
        //判断兑换是否符合条件
        userName=exchangegoodsdetails_fragment_name_et.getText().toString().trim();
        userPhone=exchangegoodsdetails_fragment_phone_et.getText().toString().trim();
        userQQNumber=exchangegoodsdetails_fragment_qqnum_et.getText().toString().trim();
        userAddress=exchangegoodsdetails_fragment_address_et.getText().toString().trim();
        if (mBundle == null) {
            mBundle = ((ThirdActivity) getActivity()).getmBundle();
            if (mBundle == null) {
                // With no Bundle even after the retry, the press is ignored silently, with no
                // toast.
                return;
            }
        }
        // The count comes from the Bundle passed in at start, not from the details response. Stock
        // changes since the list was loaded are not reflected here.
        if (mBundle.getInt("count") == 0) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "当前无货！");
            return;
        }
        // Types "2" and "3" require name, phone and QQ; "4" also requires the address. Any other
        // value, including "0" and "1", skips straight to the dialog with whatever fields are
        // filled.
        switch (mBundle.getString("type")) {
            case "2":
            case "3":
                //填写收货人、手机及QQ
                if (!CommonUtil.notEmpty(userName)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "收货人姓名不可为空！");
                    return;
                }
                if (!CommonUtil.notEmpty(userPhone)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "手机号码不可为空！");
                    return;
                }
                if (!CommonUtil.notEmpty(userQQNumber)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "QQ号码不可为空！");
                    return;
                }
                // The format check runs only after the phone is known to be non-empty, so
                // RegexUtils.isMobile never sees an empty string here.
                if (!RegexUtils.isMobile(userPhone)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "手机号码格式错误！");
                    return;
                }
                break;
            case "4":
                //填写收货人、手机、QQ及收货地址
                if (!CommonUtil.notEmpty(userName)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "收货人姓名不可为空！");
                    return;
                }
                if (!CommonUtil.notEmpty(userPhone)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "手机号码不可为空！");
                    return;
                }
                if (!CommonUtil.notEmpty(userQQNumber)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "QQ号码不可为空！");
                    return;
                }
                if (!CommonUtil.notEmpty(userAddress)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "收货地址不可为空！");
                    return;
                }
                if (!RegexUtils.isMobile(userPhone)) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "手机号码格式错误！");
                    return;
                }
                break;
            default:
                //正常
                break;
        }
        // Nothing is sent here. The request starts only when the dialog calls
        // exchangeGoodsDetermineDialogDetermineClick.
        mExchangeGoodsDetermineDialog.show();

    }

    /**
     * childId and token come from SPUtils, and the rest from this fragment's fields. The
     * LinkedHashMap keeps insertion order, so the map entries appear in the same order as the
     * formatParams arguments.
     */
    private void requestSubmitExchangePrizes() {
        //提交兑换请求
        Map<String, Object> requestSubmitExchangePrizesPares = new LinkedHashMap<>();
        requestSubmitExchangePrizesPares.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        requestSubmitExchangePrizesPares.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        requestSubmitExchangePrizesPares.put(AppConfig.VarChar.PARAM_PRIZES_ID_KEY, prizesId);
        requestSubmitExchangePrizesPares.put(AppConfig.VarChar.PARAM_NAME_KEY, userName);
        requestSubmitExchangePrizesPares.put(AppConfig.VarChar.PARAM_TEL_KEY, userPhone);
        requestSubmitExchangePrizesPares.put(AppConfig.VarChar.PARAM_QQ_KEY, userQQNumber);
        requestSubmitExchangePrizesPares.put(AppConfig.VarChar.PARAM_ADDRESS_KEY, userAddress);
        // The argument order here matches the map's insertion order: childId, token, prize id,
        // name, phone, QQ, address. Reordering one without the other makes the sign differ from
        // the parameters sent.
        String requestSubmitExchangePrizesSign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),String.valueOf(prizesId), userName, userPhone, userQQNumber, userAddress);
        String requestSubmitExchangePrizesUrl = AppConfig.Network.URL_EXCHANGE_PRIZES.replace("sign", requestSubmitExchangePrizesSign);
        LogUtils.erro("提交兑换奖品的请求地址："+requestSubmitExchangePrizesUrl);
        mExchangeGoodsDetailsFragmentPresenter.submitExchangePrizes(requestSubmitExchangePrizesUrl, requestSubmitExchangePrizesPares, OldBaseBean.class);
    }

    /**
     * This is the only path that submits. It uses the values captured by the last successful
     * validation.
     */
    @Override
    public void exchangeGoodsDetermineDialogDetermineClick() {
        requestSubmitExchangePrizes();
    }

    /**
     * finish() only schedules the activity to close, so getContext() in requestUserMessage still
     * returns the activity at that point.
     */
    public void submitExchangePrizesSuccessful(OldBaseBean mBaseBean) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "兑换成功！");
        getActivity().finish();
        //补签、提交成功之后获取用户数据
        requestUserMessage();
    }

    /**
     * The error text is shown to the user as-is, as well as logged.
     */
    public void submitExchangePrizesError(String errorMsg) {
        LogUtils.erro(errorMsg);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), errorMsg);
    }
    /**
     * Builds childId and token from SPUtils in the same order for the map and the sign. It then
     * runs RequestUserInfoTask directly, outside the presenter, with this fragment as the callback
     * target.
     */
    private void requestUserMessage() {
        Map<String, Object> requestUserMessagePares = new LinkedHashMap<>();
        requestUserMessagePares.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        requestUserMessagePares.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String requestUserMessageSign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String requestUserMessageUrl = AppConfig.Network.URL_OBTAIN_USER_INFO.replace("sign", requestUserMessageSign);
        LogUtils.erro("请求个人信息URL："+requestUserMessageUrl);
        new RequestUserInfoTask(requestUserMessageUrl, requestUserMessagePares, UserMessageBean.class, this).execute();
    }
    /**
     * Receives the refreshed user data after an exchange, but stores or displays nothing, because
     * the screen has already been asked to close.
     */
    @Override
    public void requestUserMessageSuccessful(UserMessageBean mUserMessageBean) {
        //请求个人数据成功后，只打印日志
        LogUtils.erro("获取个人数据成功");
    }

    /**
     * Failures are only logged, since the exchange itself has already succeeded by this point.
     */
    @Override
    public void requestUserMessageError(String errorMsg) {
        LogUtils.erro(errorMsg);
    }
}
