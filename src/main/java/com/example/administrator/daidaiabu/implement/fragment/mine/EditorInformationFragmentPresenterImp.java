/*
 * Drives the profile-editing screen: it fills region and date pickers, shows saved profile values,
 * starts network tasks and relays their results to the fragment it was built with.
 * configRegionSelector hands the province list and the parallel per-province city lists to the
 * picker, and selections index into them, so dealWithRegionJson has to have filled them first.
 * Picker selections flow through regionPvClickEvent or timePvClickEvent into fragment setters.
 * Saved values are read through SPUtils keys from AppConfig.VarChar. Profile submission and OSS
 * credential requests report back through the two callback interfaces this class implements, while
 * the chat-status call uses an RxJava chain subscribed here.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.DaidaiTagsBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.RegionDataBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ModifyUserInformationInterface;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.fragment.mine.EditorInformationFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.EditorInformationFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.GetJsonDataUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.StringUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ToolsConstellationByDateUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditorInformationFragmentPresenterImp implements EditorInformationFragmentPresenter, ModifyUserInformationInterface, ObtainAliOssDataTaskResultInterfaces {

    /**
     * The view this presenter serves; every UI update, context lookup and resource read goes
     * through it.
     */
    private EditorInformationFragment mEditorInformationFragment;
    /**
     * Built by configRegionSelector and null until then; showRegionPv passes it on as is.
     */
    private OptionsPickerView pvRegion;
    /**
     * Built by cofigTimeSelector; showTimePv hands over whatever is stored, null if that method
     * has not run.
     */
    private TimePickerView pvTime;
    // 地区信息
    private List<RegionDataBean> optionsProvinceItems = new ArrayList<RegionDataBean>();
    /**
     * Parallel to optionsProvinceItems: entry i holds the city names of province i, so a picker
     * selection (i, j) reads city j of province i.
     */
    private List<ArrayList<String>> optionsCityItems = new ArrayList<ArrayList<String>>();


    /**
     * Holds only the fragment; the pickers and region lists stay empty until the config and JSON
     * methods run.
     */
    public EditorInformationFragmentPresenterImp(EditorInformationFragment mEditorInformationFragment) {
        this.mEditorInformationFragment = mEditorInformationFragment;
    }

    /**
     * 处理地区Json数据
     */
    @Override
    public void dealWithRegionJson() {
        // Reads the bundled province asset through the fragment's activity, so the fragment must
        // be attached when this runs.
        String regionJsonData = new GetJsonDataUtil().getJson(mEditorInformationFragment.getActivity() ,
                "json/province.json");
        List<RegionDataBean> mRegionDataBean = JsonHelperUtils.parseList(regionJsonData , RegionDataBean.class);
        // Each call appends to both lists, so calling it twice would put every province and city
        // list into the picker twice.
        optionsProvinceItems.addAll(mRegionDataBean);
        // The outer index keeps the two lists aligned: one city-name list is added per province,
        // in the same order, and a province with no cities still gets an empty list.
        for (int i = 0; i < mRegionDataBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            for (int c = 0; c < mRegionDataBean.get(i).getCity().size(); c++) {
                String CityName = mRegionDataBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);
            }
            optionsCityItems.add(CityList);
        }
    }

    /**
     * 配置地区选择器
     */
    @Override
    public void configRegionSelector() {
        // Sets up the two-column province/city picker; its listener maps the chosen column indexes
        // back to names through the shared lists.
        pvRegion = new OptionsPickerView.Builder(mEditorInformationFragment.getActivity() ,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options3 is ignored because only two levels are given to setPicker;
                        // options1 picks the province and options2 the city inside it, so (2, 0)
                        // gives province 2 and the first of its cities.
                        regionPvClickEvent(
                                optionsProvinceItems.get(options1).getPickerViewText() ,
                                optionsCityItems.get(options1).get(options2));
                    }
                })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setSubCalSize(16)//取消和确定字号
                .setTitleBgColor(mEditorInformationFragment.getResources().getColor(R.color.themeColor))//标题背景颜色
                .setContentTextSize(17)//滚轮文字大小
                .setTextColorCenter(mEditorInformationFragment.getResources().getColor(R.color.textViewColor))//滚轮中心文字颜色
                .setTextColorOut(mEditorInformationFragment.getResources().getColor(R.color.editTextHintColor))//滚轮除中心外两边文字颜色
                .setDividerColor(mEditorInformationFragment.getResources().getColor(R.color.clickYzmCountDownButtonBackground))//设置分割线的颜色
                .setLineSpacingMultiplier(2)//行间距
                .setSelectOptions(0, 0)//设置默认选中项
                .build();
        // Gives the picker the two shared lists; with an empty province list the get calls in the
        // listener above would throw on a selection.
        pvRegion.setPicker(optionsProvinceItems, optionsCityItems);
    }

    /**
     * 显示地区选择器
     *
     * @param mLinearLayout
     */
    @Override
    public void showRegionPv(View mLinearLayout) {
        // The fragment decides how and where to show the picker; if configRegionSelector has not
        // run, pvRegion is still null here.
        mEditorInformationFragment.showRegionPv(pvRegion , mLinearLayout);
    }

    /**
     * 配置时间选择器
     */
    @Override
    public void cofigTimeSelector() {
        // Year-month-day picker starting at the current time, with cyclic wheels and the year,
        // month and day unit labels; the chosen date goes to timePvClickEvent.
        pvTime = new TimePickerView.Builder(mEditorInformationFragment.getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                timePvClickEvent(date);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setSubCalSize(16)//取消和确定字号
                .setTitleBgColor(mEditorInformationFragment.getResources().getColor(R.color.themeColor))//标题背景颜色
                .setContentSize(17)//滚轮文字大小
                .setTextColorCenter(mEditorInformationFragment.getResources().getColor(R.color.textViewColor))//滚轮中心文字颜色
                .setTextColorOut(mEditorInformationFragment.getResources().getColor(R.color.editTextHintColor))//滚轮除中心外两边文字颜色
                .setDividerColor(mEditorInformationFragment.getResources().getColor(R.color.clickYzmCountDownButtonBackground))//设置分割线的颜色
                .setLineSpacingMultiplier(2)//行间距
                .setLabel("年" , "月", "日", "", "", "")
                .isCenterLabel(false) //是否显示为对齐样式
                .isCyclic(true)//是否循环滚动
                .gravity(Gravity.CENTER)//设置显示在中间或两边等
                .setDate(TimeUtils.getCurrentTime())
                .build();
    }

    /**
     * 显示时间选择器
     *
     * @param mLinearLayout
     */
    @Override
    public void showTimePv(View mLinearLayout) {
        // Same hand-off as showRegionPv, for the date picker built by cofigTimeSelector.
        mEditorInformationFragment.showTimePv(pvTime , mLinearLayout);
    }

    /**
     * 初始化数据
     */
    @Override
    public void setUserBaseInformation() {
        // 设置头像
        mEditorInformationFragment.setImageToAvatar(SPUtils.getString(mEditorInformationFragment.getActivity() , AppConfig.VarChar.AVATAR_KEY));
        // 设置昵称
        mEditorInformationFragment.setStrToNickName(SPUtils.getString(mEditorInformationFragment.getActivity() , AppConfig.VarChar.NICKNAME_KEY));

        // 根据性别显示其设置
        mEditorInformationFragment.sexJudgmentMethod(SPUtils.getString(mEditorInformationFragment.getActivity() , AppConfig.VarChar.SEX_KEY));
        // 已保存生日时设置生日
        if (CommonUtil.notEmpty(SPUtils.getString(mEditorInformationFragment.getActivity() , AppConfig.VarChar.BIRTHDAY_KEY)))  {
            // Birthday text and its highlighted background are set only when a non-empty value was
            // saved; otherwise these views keep their current state.
            mEditorInformationFragment.setTimeStrToTv(SPUtils.getString(mEditorInformationFragment.getActivity() ,
                    AppConfig.VarChar.BIRTHDAY_KEY));
            mEditorInformationFragment.setTimeParentLayoutBackground();
        }
        // 已保存星座时设置星座
        if (CommonUtil.notEmpty(SPUtils.getString(mEditorInformationFragment.getActivity() , AppConfig.VarChar.CONSTELLATION_KEY))) {
            // Same rule for the constellation, which is read from its own key rather than derived
            // from the saved birthday.
            mEditorInformationFragment.setConstellationStrToTv(SPUtils.getString(mEditorInformationFragment.getActivity() ,
                    AppConfig.VarChar.CONSTELLATION_KEY));
            mEditorInformationFragment.setConstellationParentLayoutBackground();
        }

        // 判空已设置的 ： 地区
        if (CommonUtil.notEmpty(SPUtils.getString(mEditorInformationFragment.getActivity() , AppConfig.VarChar.REGION_KEY))) {
            // 获取地区字段
            String regionStr =  SPUtils.getString(mEditorInformationFragment.getActivity() ,
                    AppConfig.VarChar.REGION_KEY);
            // 分割地区字段
            String[] strings;
            // 省份/直辖市
            String provincesStr;
            // 城市
            String cityStr = null;
            // 截断
            strings = StringUtils.specialCharacterSegmentationString(regionStr , "\u30fb");
            provincesStr = strings[0];
            // 防止越界异常
            try{
                // If the split returns a single element, this read throws, the exception is caught
                // and cityStr stays null.
                cityStr = strings[1];
            }catch (Exception ex){
                ex.printStackTrace() ;
            }
            if (CommonUtil.notEmpty(cityStr)) {
                provincesStr = provincesStr + "\u30fb";
            }else {
                cityStr = "";
            }
            // 将省份/直辖市 设置 到控件上
            mEditorInformationFragment.setProvincesRegionStrToTv(provincesStr);
            // 将城市 设置 到控件上
            mEditorInformationFragment.setCityRegionStrToTv(cityStr);
            // 设置省份/直辖市和城市信息的背景
            mEditorInformationFragment.setRegionParentLayoutBackground();
        }
    }

    /**
     * 根据昵称设置是否可编辑
     *
     * @param isEdited 是否被编辑过了，true，已经编辑过了；false，没有编辑过
     */
    @Override
    public void setNickNameIfEdited(boolean isEdited) {
        // The argument decides the mode and the opposite value is stored: false makes the nickname
        // editable and saves true, while true locks it and saves false.
        if (!isEdited) {
            // 设置为可编辑状态
            mEditorInformationFragment.setNickNameCanEditor();
            // 未编辑过就将其保存在本地，以后每次执行此方法时就都按照编辑了的那样去做
            SPUtils.saveBoolean(mEditorInformationFragment.getActivity() , AppConfig.VarChar.NICKNAME_IF_EDITED , true);
        } else if (isEdited) {
            // 设置为不可编辑状态
            mEditorInformationFragment.setNickNameNotCanEditor();
            SPUtils.saveBoolean(mEditorInformationFragment.getActivity() , AppConfig.VarChar.NICKNAME_IF_EDITED , false);
        }
    }

    /**
     * 时间选择器的点击事件
     *
     * @param date 选中的日期
     */
    private void timePvClickEvent(Date date) {
        // 时间格式化输出(这里设置格式“yyyy.MM.dd”)
        mEditorInformationFragment.setTimeStrToTv(TimeUtils.date2String(date , "yyyy.MM.dd")) ;
        mEditorInformationFragment.setTimeParentLayoutBackground();
        // 星座(星座随日期一起改变)
        mEditorInformationFragment.setConstellationParentLayoutBackground();
        // The constellation follows the date: for a pick shown as 1995.03.21, the month string
        // "03" and day string "21" are passed to the lookup.
        mEditorInformationFragment.setConstellationStrToTv(new ToolsConstellationByDateUtils().getConstellation(
                mEditorInformationFragment.getActivity() , TimeUtils.date2String(date , "MM"),
                TimeUtils.date2String(date , "dd")
        ));
    }

    /**
     * 地区选择器的点击事件
     *
     * @param provincesStr 父标签选中的省份（省份++直辖市）
     * @param cityStr      子标签选中的城市
     */
    private void regionPvClickEvent(String provincesStr, String cityStr) {
        // Formats the chosen province and city into the two region views, then marks the region
        // layout as set.
        setRegionRules(provincesStr, cityStr);
        mEditorInformationFragment.setRegionParentLayoutBackground();
    }

    /**
     * 截取地区字段，做出修改
     *
     * @param pvStr
     * @param cityStr
     */
    private void setRegionRules(String pvStr, String cityStr) {
        String municipalitiesStr;     // 直辖市名称
        String provinceStr;           // 省名名称
        String citiesInformation;     // 城市信息

        // The province text is processed once with 市 and once with 省; the 市 result is what the
        // switch compares, and the 省 result is what the default branch shows.
        municipalitiesStr = StringUtils.interceptionString(pvStr, "市");
        provinceStr = StringUtils.interceptionString(pvStr, "省");
        citiesInformation = StringUtils.interceptionString(cityStr, "市");

        // The six listed names show alone in the province view, with no separator, and the city
        // view is cleared.
        switch (municipalitiesStr) {
            case "北京":
            case "天津":
            case "上海":
            case "重庆":
            case "香港":
            case "澳门":
                mEditorInformationFragment.setProvincesRegionStrToTv(municipalitiesStr);
                mEditorInformationFragment.setCityRegionStrToTv("");
                break;
            default:
                mEditorInformationFragment.setProvincesRegionStrToTv(provinceStr + "\u30fb");
                mEditorInformationFragment.setCityRegionStrToTv(StringUtils.interceptionString(citiesInformation, 5, "....."));
                break;
        }
    }

    /**
     * 修改个人信息
     *
     * @param url
     * @param params
     * @param modifyThePersonalInformationBean
     */
    @Override
    public void modifyThePersonalInformation(String url, Map<String, Object> params, Class<OldBaseBean> modifyThePersonalInformationBean) {
        // This presenter, as ModifyUserInformationInterface, is handed to the task so the task can
        // report back through submitModifyInformationSuccessful and submitModifyInformationError
        // below.
        new EditorInformationTask(url , params , modifyThePersonalInformationBean , this).execute();
    }

    /**
     * 网络获取呆呆标签
     *
     * @param url
     * @param daidaiTagsBean
     */
    @Override
    public void requestDaidaiTag(String url, Class<DaidaiTagsBean> daidaiTagsBean) {
        // Unlike the submit task, this task gets the fragment itself and not this presenter, so
        // its result goes to the fragment directly.
        new RequestDaidaiTagsTask(url , mEditorInformationFragment , daidaiTagsBean).execute();
    }

    /**
     * 根据之前保存的状态，设置呆呆标签的选中状态
     *
     * @param daidaiTasList 呆呆标签的外观列表
     */
    @Override
    public void setDaidaiTagsSelectedState(List<String> daidaiTasList) {
        // The saved selection is one string under DAIDAI_TAGS, split into separate tag texts with
        // the "\\|" separator argument.
        String[] daidaiSelectedTagsList = StringUtils.specialCharacterSegmentationString(SPUtils.getString(mEditorInformationFragment.getActivity(),
                AppConfig.VarChar.DAIDAI_TAGS), "\\|");
        // Nothing is selected when CommonUtil.notEmpty rejects the split result; otherwise each
        // saved text becomes its index in daidaiTasList, so it must match the current tag text
        // exactly, a text missing from the list maps to -1, and duplicates collapse in the set.
        if (!CommonUtil.notEmpty(daidaiSelectedTagsList)) {
            return;
        }
        // 根据之前保存的标签外观获取对应的标签索引
        Set<Integer> selectedSet = new HashSet<>();
        // 数组的遍历
        for (String selectedTags : daidaiSelectedTagsList) {
            // 添加到对应的选中状态中去
            selectedSet.add(daidaiTasList.indexOf(selectedTags));
        }
        // 根据保存的标签信息，设置呆呆标签的选中状态
        mEditorInformationFragment.setDaidaiTagsSelectedState(selectedSet);
    }


    /**
     * 提交用户信息修改成功
     *
     * @param oldBaseBean
     */
    @Override
    public void submitModifyInformationSuccessful(OldBaseBean oldBaseBean) {
        // Success is passed straight to the fragment with the response bean unchanged.
        mEditorInformationFragment.submitModifyInformationSuccessful(oldBaseBean);
    }

    /**
     * 提交用户信息修改失败
     *
     * @param submitErrorCause 提交错误原因标识符（错误码）
     * @param errorResult      错误的结果
     */
    @Override
    public void submitModifyInformationError(String submitErrorCause, String errorResult) {
        // submitErrorCause is null when the request itself failed. A duplicate nickname
        // shows an extra toast, and the general error is still always forwarded.
        if ("ALREADY_REGIST".equals(submitErrorCause)) {
            // 昵称重复
            ToastUtils.getInstance().daidaiToastStyleD(mEditorInformationFragment.mContext, "此昵称已被注册！");
        }
        mEditorInformationFragment.submitModifyInformationError(errorResult);
    }

    /**
     * 请求阿里云的OSS数据
     *
     * @param url
     * @param params
     * @param mAliyunOssDataBean
     */
    @Override
    public void obtainAliOssData(String url, Map<String, Object> params, Class<AliyunOssDataBean> mAliyunOssDataBean) {
        // Like the profile task, this task reports back through this presenter, via
        // ObtainAliOssDataTaskSuccessful and ObtainAliOssDataTaskError below.
        new ObtainAliOssDataTask(url, params , mAliyunOssDataBean , this).execute();
    }


    /**
     * 发送用户客服聊天状态
     *
     * @param tempChildId
     * @param tempToken
     * @param tempStatus
     * @param tempUser
     * @param tempUserAccept
     */
    @Override
    public void sendChatStatus(String tempChildId, String tempToken, String tempStatus, String tempUser, String tempUserAccept) {
        //创建一个集合，存储多个参数
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // 子账号
        linkedHashMap.put("childId", tempChildId);
        // 用户令牌
        linkedHashMap.put("token", tempToken);
        // 当前状态
        linkedHashMap.put("status",tempStatus);
        // 用户账号
        linkedHashMap.put("user", tempUser);
        // 接待用户账号
        linkedHashMap.put("userAcept", tempUserAccept);
        //创建Observable 被观察者
        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance()
                .getService(tempChildId, tempToken, tempStatus, tempUser, tempUserAccept)
                .saveUserChatStatus(linkedHashMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    // The flatMap wraps each response in Observable.just, so the bean passes
                    // through unchanged; the request runs on the io scheduler and results arrive
                    // on the Android main thread, where the fragment callbacks can touch views.
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        //创建Observer 观察者
        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {

            // Nothing happens on subscribe; the request starts when subscribe is called at the end
            // of the method.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                // A code of 0 counts as success; a null bean or any other code reports the same
                // fixed failure text.
                if (null != saveUserChatStatusBean) {
                    // The bean is serialized with Gson only to log it; the JSON is not used
                    // otherwise.
                    Gson gson = new Gson();
                    String json = gson.toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: "+json);
                    if (saveUserChatStatusBean.getCode() == 0) {
                        mEditorInformationFragment.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                    }else {
                        mEditorInformationFragment.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                    }
                }else {
                    mEditorInformationFragment.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Network or parsing errors report the exception message, which may be null; under
                // RxJava rules onComplete is not called after onError, so the complete callback
                // only follows a normal finish.
                mEditorInformationFragment.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext on a normal finish, whatever the response code was.
                mEditorInformationFragment.onSaveUserChatStatusComplete();
            }
        };
        //订阅事件
        observable.subscribe(observer);
    }

    /**
     * 阿里云OSS数据请求成功
     *
     * @param mObtainAliOssDataTaskResultBean
     */
    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean mObtainAliOssDataTaskResultBean) {
        // 初始化阿里云OSS
        mEditorInformationFragment.initializeAliyunOss(mObtainAliOssDataTaskResultBean);
    }

    /**
     * 阿里云OSS数据请求失败
     *
     * @param mObtainAliOssDataTaskResultErrorInformation
     */
    @Override
    public void ObtainAliOssDataTaskError(String mObtainAliOssDataTaskResultErrorInformation) {
        // Failure only shows a toast with the task's message; unlike success, nothing is forwarded
        // to the fragment's own handlers.
        ToastUtils.getInstance().daidaiToastStyleD(mEditorInformationFragment.getContext(),
                mObtainAliOssDataTaskResultErrorInformation);
    }

}
