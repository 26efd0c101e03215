/*
 * Loads the data behind the robot dialog's "more" menu and its content panels, and hands every
 * result to the RobotMoreMessageDialog given to the constructor. getMenuData builds the menu
 * locally from an inline JSON string and then swaps in drawable and color resource ids by list
 * index. Each of the other public methods sends one request through HttpSubmitManager's service
 * and turns the single response into a success, failed or complete callback on the dialog. Every
 * request subscribes on the Rx io scheduler and is observed on the Android main thread, so the
 * dialog callbacks arrive on the UI thread. The first seven request methods clear and refill the
 * mParams map inherited from BasePresenter, while the last four build their own LinkedHashMap, and
 * where one endpoint feeds several panels a category string picks which callbacks receive the
 * result.
 */
package com.example.administrator.daidaiabu.presenter.fragment.robot;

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
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.view.dialog.RobotMoreMessageDialog;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * Presenter whose only declared field is the dialog reference, so every outcome of every method is
 * reported back through that one object.
 */
public class RobotMoreMessageDialogPresenter extends BasePresenter {

    /**
     * Receives every callback. It is set once in the constructor and never replaced or
     * null-checked here, so a null dialog throws NullPointerException at the first callback rather
     * than at construction.
     */
    private RobotMoreMessageDialog mRobotMoreMessageDialog;

    public RobotMoreMessageDialogPresenter(RobotMoreMessageDialog robotMoreMessageDialog){
        this.mRobotMoreMessageDialog = robotMoreMessageDialog;
    }

    /**
     * Builds the menu synchronously with no network call. The JSON fixes the structure (eight
     * entries, their titles and how many sub-items each has), and the setters below replace each
     * parsed img, titleColor and subImg number with an Android resource id before the dialog sees
     * the bean.
     */
    public void getMenuData(){

        // The setters below address entries purely by position, so this order is a contract: 0 美图
        // with 4 sub-items, 1 表情包 with 3, then 2 唱歌, 3 猜图, 4 测心理 and 5 拼智商 with none, then 6 段子
        // with 2 and 7 玩游戏 with 2. Reordering or shortening this list without editing those
        // indexes throws IndexOutOfBoundsException or puts icons on the wrong entry.
        String menuJson = "{\n" +
                "    \"menuList\": [\n" +
                "        {\n" +
                "            \"img\": 1,\n" +
                "            \"subMenu\": [\n" +
                "                {\n" +
                "                    \"subImg\": 99\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 98\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 97\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 96\n" +
                "                }\n" +
                "            ],\n" +
                "            \"title\": \"美图\",\n" +
                "            \"titleColor\": 10\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 2,\n" +
                "            \"subMenu\": [\n" +
                "                {\n" +
                "                    \"subImg\": 95\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 94\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 93\n" +
                "                }\n" +
                "            ],\n" +
                "            \"title\": \"表情包\",\n" +
                "            \"titleColor\": 11\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 3,\n" +
                "            \"subMenu\": [],\n" +
                "            \"title\": \"唱歌\",\n" +
                "            \"titleColor\": 12\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 4,\n" +
                "            \"subMenu\": [],\n" +
                "            \"title\": \"猜图\",\n" +
                "            \"titleColor\": 13\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 4,\n" +
                "            \"subMenu\": [],\n" +
                "            \"title\": \"测心理\",\n" +
                "            \"titleColor\": 13\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 5,\n" +
                "            \"subMenu\": [],\n" +
                "            \"title\": \"拼智商\",\n" +
                "            \"titleColor\": 14\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 6,\n" +
                "            \"subMenu\": [\n" +
                "                {\n" +
                "                    \"subImg\": 92\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 91\n" +
                "                }\n" +
                "            ],\n" +
                "            \"title\": \"段子\",\n" +
                "            \"titleColor\": 15\n" +
                "        },\n" +
                "        {\n" +
                "            \"img\": 7,\n" +
                "            \"subMenu\": [\n" +
                "                {\n" +
                "                    \"subImg\": 90\n" +
                "                },\n" +
                "                {\n" +
                "                    \"subImg\": 89\n" +
                "                }\n" +
                "            ],\n" +
                "            \"title\": \"玩游戏\",\n" +
                "            \"titleColor\": 16\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        LogUtils.debug("save", "menuJson: "+menuJson);
        // Parses with the project's JsonHelperUtils into RobotMoreMenuBean; until the setters
        // below run, the numeric fields still hold the values written in the JSON above.
        RobotMoreMenuBean robotMoreMenuBean = JsonHelperUtils.parseObject(menuJson, RobotMoreMenuBean.class);

        //需要在内存中为各个小图和大图赋值，然后再传给接口
        robotMoreMenuBean.getMenuList().get(0).setImg(R.drawable.robot_more_message_meitu);
        // Entries 3 and 4 carry the same img value 4 and titleColor 13 in the JSON; only these
        // per-index setters give them distinct icons and colors.
        robotMoreMenuBean.getMenuList().get(1).setImg(R.drawable.robot_more_message_biaoqingbao);
        robotMoreMenuBean.getMenuList().get(2).setImg(R.drawable.robot_more_message_changge);
        robotMoreMenuBean.getMenuList().get(3).setImg(R.drawable.robot_more_message_caitu);
        robotMoreMenuBean.getMenuList().get(4).setImg(R.drawable.robot_more_message_cexinli);
        robotMoreMenuBean.getMenuList().get(5).setImg(R.drawable.robot_more_message_pinzhishang);
        robotMoreMenuBean.getMenuList().get(6).setImg(R.drawable.robot_more_message_duanzi);
        robotMoreMenuBean.getMenuList().get(7).setImg(R.drawable.robot_more_message_wanyouxi);

        //需要在内存中为各个标题赋值，然后再传给接口
        robotMoreMenuBean.getMenuList().get(0).setTitleColor(R.color.robotMoreMessageMenuTextColorMeitu);
        // setTitleColor receives an R.color resource id, not a resolved color value.
        robotMoreMenuBean.getMenuList().get(1).setTitleColor(R.color.robotMoreMessageMenuTextColorBiaoqingbao);
        robotMoreMenuBean.getMenuList().get(2).setTitleColor(R.color.robotMoreMessageMenuTextColorChangge);
        robotMoreMenuBean.getMenuList().get(3).setTitleColor(R.color.robotMoreMessageMenuTextColorCaitu);
        robotMoreMenuBean.getMenuList().get(4).setTitleColor(R.color.robotMoreMessageMenuTextColorCexinli);
        robotMoreMenuBean.getMenuList().get(5).setTitleColor(R.color.robotMoreMessageMenuTextColorPinzhishang);
        robotMoreMenuBean.getMenuList().get(6).setTitleColor(R.color.robotMoreMessageMenuTextColorDuanzi);
        robotMoreMenuBean.getMenuList().get(7).setTitleColor(R.color.robotMoreMessageMenuTextColorWanyouxi);


        // Sub-item icons are selector drawables, one per slot of the subMenu list; entries 2 to 5
        // have empty subMenu lists and so get no calls in this block.
        robotMoreMenuBean.getMenuList().get(0).getSubMenu().get(0).setSubImg(R.drawable.selector_main_robot_more_message_daidai_dance);
        robotMoreMenuBean.getMenuList().get(0).getSubMenu().get(1).setSubImg(R.drawable.selector_main_robot_more_message_dongman_gif);
        robotMoreMenuBean.getMenuList().get(0).getSubMenu().get(2).setSubImg(R.drawable.selector_main_robot_more_message_cos_meitu);
        robotMoreMenuBean.getMenuList().get(0).getSubMenu().get(3).setSubImg(R.drawable.selector_main_robot_more_message_p_bizhi);

        // Entry 1 has exactly three subMenu objects in the JSON, so indexes 0 to 2 are the full
        // set.
        robotMoreMenuBean.getMenuList().get(1).getSubMenu().get(0).setSubImg(R.drawable.selector_main_robot_more_message_daidai_biaoqing);
        robotMoreMenuBean.getMenuList().get(1).getSubMenu().get(1).setSubImg(R.drawable.selector_main_robot_more_message_shixia_zuire);
        robotMoreMenuBean.getMenuList().get(1).getSubMenu().get(2).setSubImg(R.drawable.selector_main_robot_more_message_doutu_taolu);

        // Entry 6 (段子) gets the wenzi selector in slot 0 and the tupian selector in slot 1.
        robotMoreMenuBean.getMenuList().get(6).getSubMenu().get(0).setSubImg(R.drawable.selector_main_robot_more_message_duanzi_wenzi);
        robotMoreMenuBean.getMenuList().get(6).getSubMenu().get(1).setSubImg(R.drawable.selector_main_robot_more_message_duanzi_tupian);
        // Entry 7 (玩游戏) is assigned the same two duanzi selector drawables as entry 6.
        robotMoreMenuBean.getMenuList().get(7).getSubMenu().get(0).setSubImg(R.drawable.selector_main_robot_more_message_duanzi_wenzi);
        robotMoreMenuBean.getMenuList().get(7).getSubMenu().get(1).setSubImg(R.drawable.selector_main_robot_more_message_duanzi_tupian);

        // Passes the patched bean to onGetMenuDataSuccess; onGetMenuDataFailed with a fixed
        // message is the branch for a null bean.
        if(robotMoreMenuBean != null){
                    mRobotMoreMessageDialog.onGetMenuDataSuccess(robotMoreMenuBean);
                }else{
                    mRobotMoreMessageDialog.onGetMenuDataFailed("获取菜单数据失败！");
                }

    }

    /**
     * Requests song content for the 唱歌 panel. The request is started only by observable.subscribe
     * at the end, after the params and the chain are set up.
     */
    public void getGequContent(String childId, String token){
        // mParams is presenter state reused across calls; clearing it first keeps a key left by an
        // earlier call, such as category from getDuanziWenziContent, from being sent with this
        // request.
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        // childId and token reach the server by two routes: directly as arguments to getService,
        // and inside the params map passed to getSoneContent.
        Observable<RobotSongContentBean> observable = HttpSubmitManager.getInstance().getService(childId, token)
                .getSoneContent(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotSongContentBean, ObservableSource<RobotSongContentBean>>() {
                    @Override
                    public ObservableSource<RobotSongContentBean> apply(RobotSongContentBean robotSongContentBean) throws Exception {
                        // Re-emits each bean unchanged, so the observer sees exactly what the
                        // service emitted.
                        return Observable.just(robotSongContentBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        // Per the Rx contract, a normal response produces onNext (success or failed callback)
        // followed by onGetChanggeDataComplete; a transport error produces only onError's failed
        // callback and no complete callback.
        Observer<RobotSongContentBean> observer = new Observer<RobotSongContentBean>(){

            // The Disposable is not kept, so nothing in this presenter can cancel the request once
            // it is running.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotSongContentBean robotSongContentBean) {
                // Two paths lead to the same failed callback: a bean that CommonUtil.notEmpty
                // rejects gets a fixed message, and a bean with a non-zero code passes on its own
                // des text.
                if(CommonUtil.notEmpty(robotSongContentBean)){
                    String json = new Gson().toJson(robotSongContentBean);
                    LogUtils.debug("json: ");
                        // Code 0 is the only success value; for example, a bean with code 1 and
                        // des "x" reaches onGetChanggeDataFailed("x") and then the complete
                        // callback.
                        if(robotSongContentBean.getCode() == 0){
                    mRobotMoreMessageDialog.onGetChanggeDataSuccess(robotSongContentBean);
                }else{
                    mRobotMoreMessageDialog.onGetChanggeDataFailed(robotSongContentBean.getDes());
                }
                }else{
                    mRobotMoreMessageDialog.onGetChanggeDataFailed("获取歌曲内容失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // getMessage() may be null for some exceptions, so the dialog can receive a null
                // message here.
                mRobotMoreMessageDialog.onGetChanggeDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotMoreMessageDialog.onGetChanggeDataComplete();
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Fetches an IQ-question set for the 拼智商 panel. Request building and outcome routing follow
     * getGequContent, with the Pinzhishang callbacks in place of the Changge ones.
     */
    public void getPinzhishangWentiContent(String childId, String token) {
        // Clearing mParams first removes a category key that an earlier call may have left.
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        Observable<RobotIQProblemBean> observable = HttpSubmitManager.getInstance().getService(childId, token)
                .getIQProblem(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotIQProblemBean, ObservableSource<RobotIQProblemBean>>() {
                    @Override
                    public ObservableSource<RobotIQProblemBean> apply(RobotIQProblemBean robotIQProblemBean) throws Exception {
                        // Pass-through step; the bean reaches the observer unchanged.
                        return Observable.just(robotIQProblemBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotIQProblemBean> observer = new Observer<RobotIQProblemBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotIQProblemBean robotIQProblemBean) {
                if(CommonUtil.notEmpty(robotIQProblemBean)){
                    // Non-zero codes forward the server's des, while a bean rejected by notEmpty
                    // gets the fixed 拼智商 message instead.
                    if(robotIQProblemBean.getCode() == 0){
                        mRobotMoreMessageDialog.onGetPinzhishangDataSuccess(robotIQProblemBean);
                    }else{
                        mRobotMoreMessageDialog.onGetPinzhishangDataFailed(robotIQProblemBean.getDes());
                    }
                }else{
                    mRobotMoreMessageDialog.onGetPinzhishangDataFailed("获取拼智商问题数据失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Network or parse failures arrive here instead of onNext, and
                // onGetPinzhishangDataComplete is then not called.
                mRobotMoreMessageDialog.onGetPinzhishangDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext only when the stream ends normally, whether onNext reported
                // success or a failed code.
                mRobotMoreMessageDialog.onGetPinzhishangDataComplete();
            }
        };
        observable.subscribe(observer);
    }


    /**
     * Fetches text jokes. category is sent both to getService and in the map, but the result
     * always goes to the DuanziWenzi callbacks whatever category is.
     */
    public void getDuanziWenziContent(String childId, String token, String category) {
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        // category is added after the clear, so it belongs to this request alone.
        mParams.put("category", category);
        Observable<RobotJokesContentWenziBean> observable = HttpSubmitManager.getInstance().getService(childId, token, category)
                .getRobotJokesWenziContent(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotJokesContentWenziBean, ObservableSource<RobotJokesContentWenziBean>>() {
                    @Override
                    public ObservableSource<RobotJokesContentWenziBean> apply(RobotJokesContentWenziBean bean) throws Exception {
                        // Pass-through step; the bean reaches the observer unchanged.
                        return Observable.just(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotJokesContentWenziBean> observer = new Observer<RobotJokesContentWenziBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotJokesContentWenziBean bean) {
                // Same checks as the other content methods: notEmpty first, then code 0 for
                // success, otherwise the server's des.
                if(CommonUtil.notEmpty(bean)){
                    if(bean.getCode() == 0){
                        mRobotMoreMessageDialog.onGetDuanziWenziDataSuccess(bean);
                    }else{
                        mRobotMoreMessageDialog.onGetDuanziWenziDataFailed(bean.getDes());
                    }
                }else{
                    // Fixed message for a bean that CommonUtil.notEmpty rejects.
                    mRobotMoreMessageDialog.onGetDuanziWenziDataFailed("获取段子内容数据失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mRobotMoreMessageDialog.onGetDuanziWenziDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Not reached after onError, so the dialog must not rely on the complete callback
                // to end a failed load.
                mRobotMoreMessageDialog.onGetDuanziWenziDataComplete();
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Image-joke counterpart of getDuanziWenziContent. It calls getRobotJokesTupianContent and
     * reports to the DuanziTupian callbacks; the rest of the flow is the same.
     */
    public void getDuanziTupianContent(String childId, String token, String category) {
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        mParams.put("category", category);
        // category goes both to getService and in the map, as in the text variant.
        Observable<RobotJokesContentTupianBean> observable = HttpSubmitManager.getInstance().getService(childId, token, category)
                .getRobotJokesTupianContent(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotJokesContentTupianBean, ObservableSource<RobotJokesContentTupianBean>>() {
                    @Override
                    public ObservableSource<RobotJokesContentTupianBean> apply(RobotJokesContentTupianBean bean) throws Exception {
                        return Observable.just(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotJokesContentTupianBean> observer = new Observer<RobotJokesContentTupianBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotJokesContentTupianBean bean) {
                if(CommonUtil.notEmpty(bean)){
                    if(bean.getCode() == 0){
                        mRobotMoreMessageDialog.onGetDuanziTupianDataSuccess(bean);
                    }else{
                        mRobotMoreMessageDialog.onGetDuanziTupianDataFailed(bean.getDes());
                    }
                }else{
                    // Uses the same fixed message text as the wenzi variant, so the two panels
                    // show identical text for this case.
                    mRobotMoreMessageDialog.onGetDuanziTupianDataFailed("获取段子内容数据失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The exception message is passed on as is, and may be null.
                mRobotMoreMessageDialog.onGetDuanziTupianDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotMoreMessageDialog.onGetDuanziTupianDataComplete();
            }
        };
        observable.subscribe(observer);
    }

    /**
     * One endpoint feeds two games: category "1" routes every outcome to the Diunileimu callbacks
     * and "2" to the Dalabengba ones. Any other value, null included, still sends the request, but
     * no dialog callback fires, because each branch below is an if/else-if with no final else.
     */
    public void getYouxiContent(String childId, String token, String category) {
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        // category is sent in the map and also decides the callback routing below.
        mParams.put("category", category);
        Observable<RobotGameContentBean> observable = HttpSubmitManager.getInstance().getService(childId, token, category)
                .getRobotGameContent(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotGameContentBean, ObservableSource<RobotGameContentBean>>() {
                    @Override
                    public ObservableSource<RobotGameContentBean> apply(RobotGameContentBean bean) throws Exception {
                        return Observable.just(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotGameContentBean> observer = new Observer<RobotGameContentBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotGameContentBean bean) {
                if(CommonUtil.notEmpty(bean)){
                    if(bean.getCode() == 0){
                        // The constant-first equals keeps a null category from throwing; null
                        // simply matches neither branch.
                        if("1".equals(category)){
                            mRobotMoreMessageDialog.onGetDiunileimuDataSuccess(bean);
                        }else if("2".equals(category)){
                            mRobotMoreMessageDialog.onGetDalabengbaDataSuccess(bean);
                        }
                    }else{
                        // A non-zero code forwards the server's des to the failed callback of
                        // whichever game category was requested.
                        if("1".equals(category)){
                            mRobotMoreMessageDialog.onGetDiunileimuDataFailed(bean.getDes());
                        }else if("2".equals(category)){
                            mRobotMoreMessageDialog.onGetDalabengbaDataFailed(bean.getDes());
                        }
                    }
                }else{
                    // Bean rejected by notEmpty: both games share this fixed message.
                    if("1".equals(category)){
                        mRobotMoreMessageDialog.onGetDiunileimuDataFailed("获取游戏内容数据失败！");
                    }else if("2".equals(category)){
                        mRobotMoreMessageDialog.onGetDalabengbaDataFailed("获取游戏内容数据失败！");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Transport failures are routed by the same category check, so category "3" gets
                // no failure callback either.
                if("1".equals(category)){
                    mRobotMoreMessageDialog.onGetDiunileimuDataFailed(e.getMessage());
                }else if("2".equals(category)){
                    mRobotMoreMessageDialog.onGetDalabengbaDataFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // Completion is routed the same way; for example, category "2" ends with
                // onGetDalabengbaDataComplete.
                if("1".equals(category)){
                    mRobotMoreMessageDialog.onGetDiunileimuDataComplete();
                }else if("2".equals(category)){
                    mRobotMoreMessageDialog.onGetDalabengbaDataComplete();
                }
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Fetches image content for the 美图 sub-items. Each of the three outcome kinds is delegated to
     * loadMeituSuccess, loadMeituFailed or loadMeituComplete, and those helpers choose the dialog
     * callback from category.
     */
    public void getMeituContent(String childId, String token, String category) {
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        // category is captured by the observer below and reused for routing when the response
        // arrives.
        mParams.put("category", category);
        Observable<RobotMeituBean> observable = HttpSubmitManager.getInstance().getService(childId, token, category)
                .getRobotMeitu(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotMeituBean, ObservableSource<RobotMeituBean>>() {
                    @Override
                    public ObservableSource<RobotMeituBean> apply(RobotMeituBean bean) throws Exception {
                        return Observable.just(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotMeituBean> observer = new Observer<RobotMeituBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotMeituBean bean) {
                // A rejected bean and a non-zero code both end in loadMeituFailed, with the fixed
                // message or the server's des respectively.
                if(CommonUtil.notEmpty(bean)){
                    if(bean.getCode() == 0){
                        loadMeituSuccess(bean, category);
                    }else{
                        loadMeituFailed(category,bean.getDes());
                    }
                }else{
                    loadMeituFailed(category,"获取美图内容数据失败！");
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A switch on a null String throws NullPointerException in Java, so a null
                // category fails inside loadMeituFailed rather than reaching the dialog.
                loadMeituFailed(category,e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs only after a normal end of stream, never after onError.
                loadMeituComplete(category);
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Maps category to a complete callback; for example, "3" calls onGetCosMeituDataComplete.
     * Strings outside "1" to "4" match no case and call nothing, and a null category throws at the
     * switch.
     */
    private void loadMeituComplete(String category) {
//        - 1=呆呆，2=动漫gif，3=COS美图，4=P壁纸
        switch (category){
            case "1":
                mRobotMoreMessageDialog.onGetDaidaiGawuDataComplete();
                break;
            case "2":
                mRobotMoreMessageDialog.onGetDongmanGifDataComplete();
                break;
            case "3":
                mRobotMoreMessageDialog.onGetCosMeituDataComplete();
                break;
            case "4":
                mRobotMoreMessageDialog.onGetPBizhiDataComplete();
                break;
        }
    }

    /**
     * Same category mapping as loadMeituComplete, for failures. des may be the server's des, the
     * fixed 美图 message or an exception message, depending on the caller's path.
     */
    private void loadMeituFailed(String category,String des) {
        switch (category){
            case "1":
//                呆呆
                mRobotMoreMessageDialog.onGetDaiDaiGawuDataFailed(des);
                break;
            case "2":
//                动漫GIF
                mRobotMoreMessageDialog.onGetDongmanGifDataFailed(des);
                break;
            case "3":
//                COS美图
                mRobotMoreMessageDialog.onGetCosMeituDataFailed(des);
                break;
            case "4":
//                P壁纸
                mRobotMoreMessageDialog.onGetPBizhiDataFailed(des);
                break;
        }
    }

    /**
     * Success mapping: one RobotMeituBean type serves all four panels, and only the callback
     * differs by category.
     */
    private void loadMeituSuccess(RobotMeituBean bean, String category) {
        switch (category){
            case "1":
//                呆呆
                mRobotMoreMessageDialog.onGetDaidaiGawuDataSuccess(bean);
                break;
            case "2":
//                动漫GIF
                mRobotMoreMessageDialog.onGetDongmanGifDataSuccess(bean);
                break;
            case "3":
//                COS美图
                mRobotMoreMessageDialog.onGetCosMeituDataSuccess(bean);
                break;
            case "4":
//                P壁纸
                mRobotMoreMessageDialog.onGetPBizhiDataSuccess(bean);
                break;
        }
    }

    /**
     * Fetches expression-pack content; category "1", "2" or "3" selects the DaidaiBiaoqing,
     * ShixiaZuire or DoutuTaolu callback set, as the label comment below lists. These switches
     * throw NullPointerException on a null category, and any other string reaches no callback.
     */
    public void getBiaoqingbaoContent(String childId, String token, String category) {
        mParams.clear();
        mParams.put("childId", childId);
        mParams.put("token", token);
        // category is both sent in the map and captured by the observer for routing.
        mParams.put("category", category);
        Observable<RobotExpressionPackageBean> observable = HttpSubmitManager.getInstance().getService(childId, token, category)
                .getRobotExpressionPackage(mParams)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotExpressionPackageBean, ObservableSource<RobotExpressionPackageBean>>() {
                    @Override
                    public ObservableSource<RobotExpressionPackageBean> apply(RobotExpressionPackageBean bean) throws Exception {
                        // Pass-through step; the bean reaches the observer unchanged.
                        return Observable.just(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotExpressionPackageBean> observer = new Observer<RobotExpressionPackageBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotExpressionPackageBean bean) {
                if(CommonUtil.notEmpty(bean)){
                    // Code 0 picks the success callback of the requested category.
                    if(bean.getCode() == 0){
                        //1-呆呆 2-时下最热 3-斗图套路
                        switch (category){
                            case "1":
                                mRobotMoreMessageDialog.onGetDaidaiBiaoqingDataSuccess(bean);
                                break;
                            case "2":
                                mRobotMoreMessageDialog.onGetShixiaZuireDataSuccess(bean);
                                break;
                            case "3":
                                mRobotMoreMessageDialog.onGetDoutuTaoluDataSuccess(bean);
                                break;
                        }
                    }else{
                        // Non-zero code: the server's des goes to the failed callback of the same
                        // category.
                        switch (category){
                            case "1":
                                mRobotMoreMessageDialog.onGetDaidaiBiaoqingDataFailed(bean.getDes());
                                break;
                            case "2":
                                mRobotMoreMessageDialog.onGetShixiaZuireDataFailed(bean.getDes());
                                break;
                            case "3":
                                mRobotMoreMessageDialog.onGetDoutuTaoluDataFailed(bean.getDes());
                                break;
                        }
                    }
                }else{
                    // Bean rejected by notEmpty: one fixed message shared by all three categories.
                    switch (category){
                        case "1":
                            mRobotMoreMessageDialog.onGetDaidaiBiaoqingDataFailed("获取表情包内容数据失败！");
                            break;
                        case "2":
                            mRobotMoreMessageDialog.onGetShixiaZuireDataFailed("获取表情包内容数据失败！");
                            break;
                        case "3":
                            mRobotMoreMessageDialog.onGetDoutuTaoluDataFailed("获取表情包内容数据失败！");
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error is routed by category like the other outcomes, with the
                // exception message, which may be null.
                e.printStackTrace();
                //1-呆呆 2-时下最热 3-斗图套路
                switch (category){
                    case "1":
                        mRobotMoreMessageDialog.onGetDaidaiBiaoqingDataFailed(e.getMessage());
                        break;
                    case "2":
                        mRobotMoreMessageDialog.onGetShixiaZuireDataFailed(e.getMessage());
                        break;
                    case "3":
                        mRobotMoreMessageDialog.onGetDoutuTaoluDataFailed(e.getMessage());
                        break;
                }
            }

            @Override
            public void onComplete() {
                // Completion follows the same three-way mapping, so each panel receives only its
                // own complete callback.
                switch (category){
                    case "1":
                        mRobotMoreMessageDialog.onGetDaidaiBiaoqingDataComplete();
                        break;
                    case "2":
                        mRobotMoreMessageDialog.onGetShixiaZuireDataComplete();
                        break;
                    case "3":
                        mRobotMoreMessageDialog.onGetDoutuTaoluDataComplete();
                        break;
                }
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Fetches a 猜图 round. It builds its own LinkedHashMap instead of using mParams, so it neither
     * reads nor clears the shared map, and LinkedHashMap keeps the insertion order childId, token.
     */
    public void getCaituContent(String childId, String token){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId",childId);
        params.put("token",token);
        Observable<RobotCaituBean> observable = HttpSubmitManager.getInstance().getService(childId, token)
                .getRobotCaitu(params)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotCaituBean, ObservableSource<RobotCaituBean>>() {
                    @Override
                    public ObservableSource<RobotCaituBean> apply(RobotCaituBean bean) throws Exception {
                        // Pass-through step; the bean reaches the observer unchanged.
                        return Observable.just(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotCaituBean> observer = new Observer<RobotCaituBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotCaituBean bean) {
                if(CommonUtil.notEmpty(bean)){
                    // The whole bean is serialized with Gson and written to the debug log before
                    // routing.
                    String json = new Gson().toJson(bean);
                    LogUtils.debug("json: " + json);
                    // Code 0 goes to success; any other code forwards the server's des to
                    // onGetCaituContentFailed.
                    if(bean.getCode() == 0){
                        mRobotMoreMessageDialog.onGetCaituContentSuccess(bean);
                    }else{
                        mRobotMoreMessageDialog.onGetCaituContentFailed(bean.getDes());
                    }
                }else{
                    // Fixed message for a bean that CommonUtil.notEmpty rejects.
                    mRobotMoreMessageDialog.onGetCaituContentFailed("获取猜图内容数据失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mRobotMoreMessageDialog.onGetCaituContentFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Follows onNext on a normal end of stream, including one whose code reported a
                // failure.
                mRobotMoreMessageDialog.onGetCaituContentComplete();
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Fetches 测心理 content with its own local map. Unlike the other content methods, it checks only
     * for null instead of calling CommonUtil.notEmpty, and a non-zero code reports a fixed message
     * instead of the server's des.
     */
    public void getCexinliContent(String childId, String token){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId",childId);
        params.put("token",token);
        Observable<RobotCexinliBean> observable = HttpSubmitManager.getInstance().getService(childId, token)
                .getRobotCexinli(params)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<RobotCexinliBean, ObservableSource<RobotCexinliBean>>() {
                    @Override
                    public ObservableSource<RobotCexinliBean> apply(RobotCexinliBean robotCexinliBean) throws Exception {
                        return Observable.just(robotCexinliBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<RobotCexinliBean> observer = new Observer<RobotCexinliBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RobotCexinliBean robotCexinliBean) {
                // Only null is rejected, so a non-null bean is logged and routed by code whatever
                // CommonUtil.notEmpty would make of it.
                if(null != robotCexinliBean){
                    String json = new Gson().toJson(robotCexinliBean);
                    LogUtils.debug("json: " + json);
                    if(robotCexinliBean.getCode() == 0){
                        mRobotMoreMessageDialog.onGetCexinliContentSuccess(robotCexinliBean);
                    }else{
                        // The server's des is not used; for example, code 5 with des "x" still
                        // shows 获取测心理内容数据失败！.
                        mRobotMoreMessageDialog.onGetCexinliContentFailed("获取测心理内容数据失败！");
                    }
                }else{
                    mRobotMoreMessageDialog.onGetCexinliContentFailed("获取测心理内容数据失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Transport errors are the one failure path here that carries a message other than
                // the fixed text.
                mRobotMoreMessageDialog.onGetCexinliContentFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotMoreMessageDialog.onGetCexinliContentComplete();
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Sends the doTaskDuanzi request with childId, token and type in a local map and maps three
     * outcomes: code 0 to success, code 306 to already-done, and anything else, a null bean
     * included, to one generic failure.
     */
    public void doTaskDuanzi(String childId, String token, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId",childId);
        params.put("token",token);
        params.put("type",type);
        // type is passed to getService as well as placed in the params map.
        Observable<DoTaskDuanziBean> observable = HttpSubmitManager.getInstance().getService(childId, token, type)
                .doTaskDuanzi(params)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<DoTaskDuanziBean, ObservableSource<DoTaskDuanziBean>>() {
                    @Override
                    public ObservableSource<DoTaskDuanziBean> apply(DoTaskDuanziBean doTaskDuanziBean) throws Exception {
                        // Pass-through step; the bean reaches the observer unchanged.
                        return Observable.just(doTaskDuanziBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<DoTaskDuanziBean> observer = new Observer<DoTaskDuanziBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoTaskDuanziBean doTaskDuanziBean) {
                // Success and already-done return early; every other path, including null, falls
                // through to the single failed call below.
                if(null != doTaskDuanziBean){
                    String json = new Gson().toJson(doTaskDuanziBean);
                    LogUtils.debug("json: " + json);
                    if(doTaskDuanziBean.getCode() == 0){
                        mRobotMoreMessageDialog.onDoTaskDuanziSuccess(doTaskDuanziBean);
                        return;
                    }else if(doTaskDuanziBean.getCode() == 306){
                        mRobotMoreMessageDialog.onDoTaskDuanziAlreadyDone(doTaskDuanziBean);
                        return;
                    }
                }
                // For example, code 500 skips both branches and lands here with the fixed
                // 任务未完成，请重试 message; no text from the bean is passed on.
                mRobotMoreMessageDialog.onDoTaskDuanziFailed("任务未完成，请重试");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A transport error passes the exception message instead of the fixed retry text.
                mRobotMoreMessageDialog.onDoTaskDuanziFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext on a normal end of stream, even when onNext already reported a
                // failure.
                mRobotMoreMessageDialog.onDoTaskDuanziComplete();
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Same three-way mapping as doTaskDuanzi, for the doTaskUseMore endpoint and the UseMore
     * callbacks; it also uses a local map, so mParams is untouched.
     */
    public void doTaskUseMore(String childId, String token, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("type", type);
        // type reaches the server both through getService and in the params map.
        Observable<DoTaskUseMoreBean> observable = HttpSubmitManager.getInstance().getService(childId, token, type)
                .doTaskUseMore(params)
                .subscribeOn(Schedulers.io())//后台
                .flatMap(new Function<DoTaskUseMoreBean, ObservableSource<DoTaskUseMoreBean>>() {
                    @Override
                    public ObservableSource<DoTaskUseMoreBean> apply(DoTaskUseMoreBean doTaskUseMoreBean) throws Exception {
                        // Pass-through step; the bean reaches the observer unchanged.
                        return Observable.just(doTaskUseMoreBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());//主线程

        Observer<DoTaskUseMoreBean> observer = new Observer<DoTaskUseMoreBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoTaskUseMoreBean doTaskUseMoreBean) {
                // Only null is rejected before the code checks; notEmpty is not consulted.
                if(null != doTaskUseMoreBean){
                    String json = new Gson().toJson(doTaskUseMoreBean);
                    LogUtils.debug("json: " + json);
                    if(doTaskUseMoreBean.getCode() == 0){
                        mRobotMoreMessageDialog.onDoTaskUseMoreSuccess(doTaskUseMoreBean);
                        return;
                    }else if(doTaskUseMoreBean.getCode() == 306){
                        mRobotMoreMessageDialog.onDoTaskUseMoreAlreadyDone(doTaskUseMoreBean);
                        return;
                    }
                }
                // Catch-all for null beans and any code other than 0 or 306, with a fixed retry
                // message.
                mRobotMoreMessageDialog.onDoTaskUseMoreFailed("任务未完成，请重试");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Exception message, possibly null, instead of the fixed text.
                mRobotMoreMessageDialog.onDoTaskUseMoreFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Ends the request on the dialog side after onNext; not called when onError fires.
                mRobotMoreMessageDialog.onDoTaskUseMoreComplete();
            }
        };
        observable.subscribe(observer);
    }
}
