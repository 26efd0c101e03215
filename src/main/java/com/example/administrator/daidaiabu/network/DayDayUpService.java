/*
 * Declares the Retrofit endpoints the app calls on its backend, each with an HTTP verb annotation
 * and a relative path resolved against the base URL of the Retrofit instance that builds the
 * implementation. Every method returns an RxJava Observable of a response bean, so nothing is sent
 * until it is subscribed. The JSON reply is then converted into that bean type. Parameters travel
 * as query-string entries through @QueryMap, even on the POST endpoints, which therefore send no
 * form body from this interface.
 */
package com.example.administrator.daidaiabu.network;

import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;
import com.example.administrator.daidaiabu.bean.activity.content.GetAllClassifyBean;
import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninRecordsBean;
import com.example.administrator.daidaiabu.bean.activity.robot.MatchUserBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchFragmentGetHotWordsBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskDuanziBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskHelloBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskRandomChatBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskUseMoreBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskWaitRobotBean;
import com.example.administrator.daidaiabu.bean.robot.GetAccessTokenBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotAppKeyBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.LevelInfoBean;
import com.example.administrator.daidaiabu.bean.robot.QueryTaskBean;
import com.example.administrator.daidaiabu.bean.robot.RandomChatBean;
import com.example.administrator.daidaiabu.bean.robot.RobotBackgroundBean;
import com.example.administrator.daidaiabu.bean.robot.RobotCaituBean;
import com.example.administrator.daidaiabu.bean.robot.RobotCexinliBean;
import com.example.administrator.daidaiabu.bean.robot.RobotExpressionPackageBean;
import com.example.administrator.daidaiabu.bean.robot.RobotGameContentBean;
import com.example.administrator.daidaiabu.bean.robot.RobotIQProblemBean;
import com.example.administrator.daidaiabu.bean.robot.RobotJokesContentTupianBean;
import com.example.administrator.daidaiabu.bean.robot.RobotJokesContentWenziBean;
import com.example.administrator.daidaiabu.bean.robot.RobotMeituBean;
import com.example.administrator.daidaiabu.bean.robot.RobotSongContentBean;
import com.example.administrator.daidaiabu.bean.robot.StayTimeBean;
import com.example.administrator.daidaiabu.bean.robot.UnFinishTaskNumberBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Two methods, getHotSearchData and getAllClassifyData, take no arguments and send the bare path.
 * The rest take an options map whose entries Retrofit URL-encodes into the query string, and it
 * rejects a null map, key or value. Some paths are shared: i/joke backs both joke methods and
 * task/i/specificTask backs five task methods. The same endpoint's reply is read into a different
 * bean depending on the method called, and only the caller's map tells the server which variant it
 * wants.
 */
public interface DayDayUpService {
    //请求机器人的key
    @GET("i/chatRecord/key/0")
    Observable<GetRobotAppKeyBean> getRobotKey(@QueryMap Map<String, String> options);

    //问机器人消息
    @POST("openapi/api")
    Observable<GetRobotReceiveBean> sendMessageToTuring(@QueryMap Map<String, String> options);

    //保存与机器人聊天的记录
    @POST("easemob/i/easemobHistory")
    Observable<SaveUserChatStatusBean> saveUserChatStatus(@QueryMap Map<String, String> options);

    //匹配随机聊天对象
    @GET("easemob/i/userOnline")
    Observable<MatchUserBean> matchUser(@QueryMap Map<String, String> options);

    //获取机器人聊天背景图
    @GET("wallpaper/i/wallpaperList")
    Observable<RobotBackgroundBean> getBackImgData(@QueryMap Map<String, String> options);

    //保存app状态IsActive like or dislike
    @POST("easemob/i/userStatus")
    Observable<SaveAppStatusBean> saveAppStatus(@QueryMap Map<String, String> options);

    //查询经验值信息
    @GET("exp/i/level")
    Observable<LevelInfoBean> getLevelInfo(@QueryMap Map<String, String> options);

    //通过分类id获取音乐信息数据
    @GET("radioStation/songList")
    Observable<MusicListBean> getMusicListData(@QueryMap Map<String, String> options);

    //轻聊（随机闲聊）
    @GET("i/chat/randomChats")
    Observable<RandomChatBean> getRandomChatContent(@QueryMap Map<String, String> options);

    //查询首页热词
    @GET("words")
    Observable<SearchFragmentGetHotWordsBean> getHotSearchData();

    //执行一个任务
    @POST("task/i/specificTask")
    Observable<DoTaskDuanziBean> doTaskDuanzi(@QueryMap Map<String, String> options);

    /**
     * Same endpoint as doTaskDuanzi. Which task the server performs rests entirely on the options
     * map, and this method only decides that the reply is converted into DoTaskHelloBean.
     */
    @POST("task/i/specificTask")
    Observable<DoTaskHelloBean> doTaskHello(@QueryMap Map<String, String> options);

    /**
     * Another call to the shared task endpoint, differing only in reading the reply as
     * DoTaskRandomChatBean. Nothing here ties the map to the method, so a map meant for another
     * task is still sent as is.
     */
    @POST("task/i/specificTask")
    Observable<DoTaskRandomChatBean> doTaskRandomChat(@QueryMap Map<String, String> options);

    /**
     * The reply is read as DoTaskUseMoreBean. Like its siblings this is a POST whose parameters
     * ride in the URL, so they appear in the request line rather than the body.
     */
    @POST("task/i/specificTask")
    Observable<DoTaskUseMoreBean> doTaskUseMore(@QueryMap Map<String, String> options);

    /**
     * The last of the five task methods on task/i/specificTask, reading the reply as
     * DoTaskWaitRobotBean. A new task type on this endpoint needs only another method like these
     * with its own bean.
     */
    @POST("task/i/specificTask")
    Observable<DoTaskWaitRobotBean> doTaskWaitRobot(@QueryMap Map<String, String> options);

    //查询任务
    @GET("task/i/all")
    Observable<QueryTaskBean> queryTask(@QueryMap Map<String, String> options);

    //获取搜索界面所有分类数据
    @GET("tagCategory/all")
    Observable<GetAllClassifyBean> getAllClassifyData();

    // 能力测试
    @GET("i/measure")
    Observable<RobotCexinliBean> getRobotCexinli(@QueryMap Map<String, String> options);

    //IQ测试
    @GET("i/puzzle")
    Observable<RobotIQProblemBean> getIQProblem(@QueryMap Map<String, String> options);

    //图文段子
    @GET("i/joke")
    Observable<RobotJokesContentTupianBean> getRobotJokesTupianContent(@QueryMap Map<String, String> options);

    //纯文字段子
    @GET("i/joke")
    Observable<RobotJokesContentWenziBean> getRobotJokesWenziContent(@QueryMap Map<String, String> options);

    // 获取点萌表情数据
    @GET("i/picPackage")
    Observable<RobotExpressionPackageBean> getRobotExpressionPackage(@QueryMap Map<String, String> options);

    //获取美图数据
    @GET("i/prettyPic")
    Observable<RobotMeituBean> getRobotMeitu(@QueryMap Map<String, String> options);
    //获取脑筋急转弯
    @GET("i/game")
    Observable<RobotGameContentBean> getRobotGameContent(@QueryMap Map<String, String> options);
    //获取猜图游戏内容
    @GET("i/guessFigure")
    Observable<RobotCaituBean> getRobotCaitu(@QueryMap Map<String, String> options);
    //请求歌词
    @GET("i/song")
    Observable<RobotSongContentBean> getSoneContent(@QueryMap Map<String, String> options);
    //请求任务数
    @GET("task/i/unCompletedTaskCount")
    Observable<UnFinishTaskNumberBean> getUnFinishTaskNumber(@QueryMap Map<String, String> options);
    //请求领班token
    @GET("token/create")
    Observable<GetAccessTokenBean> getLingbanToken(@QueryMap Map<String, String> options);
    //游玩时长
    @POST("exp/i/count")
    Observable<StayTimeBean> sendStatyTime(@QueryMap Map<String, String> options);
    //签到信息
    @GET("attend/i/attendOfMonth")
    Observable<CurrentMonthSigninRecordsBean> getSignInfo(@QueryMap Map<String, String> options);
    //获取未读消息数量
    @GET("sysMsg/i/unreadCount")
    Observable<UnreadNumberBean> getUnReadMessageCount(@QueryMap Map<String, String> options);

    // 检测版本更新信息
    @GET("version")
    Observable<CheckUpdateVersionInfoBean> checkUpdateVersionInfo(@QueryMap Map<String, String> options);

}
