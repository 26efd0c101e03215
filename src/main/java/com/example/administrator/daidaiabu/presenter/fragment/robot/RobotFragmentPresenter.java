/*
 * Connects the robot chat screen to its back ends. Each public method builds a parameter map,
 * sends one request and reports the outcome to the single RobotFragment held since construction,
 * through that fragment's success, failure and complete callbacks. Most calls use RxJava: the
 * network work runs on the io scheduler and the observer runs on the Android main thread.
 * executeTTS and downloadMediaFile instead use OkHttp's enqueue, whose callbacks run on OkHttp's
 * own background threads, and saveMessage writes to the local SQLite database on the caller's
 * thread. A finished audio download chains into a fire-and-forget upload of a chat record on a new
 * thread, and the fragment reference is the only state shared between calls.
 */
package com.example.administrator.daidaiabu.presenter.fragment.robot;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninRecordsBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskHelloBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskRandomChatBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskWaitRobotBean;
import com.example.administrator.daidaiabu.bean.robot.GetAccessTokenBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotAppKeyBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.GetTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.LevelInfoBean;
import com.example.administrator.daidaiabu.bean.robot.RandomChatBean;
import com.example.administrator.daidaiabu.bean.robot.SendTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.UnFinishTaskNumberBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no per-request state, so overlapping calls to the same method run independently, and each
 * one reports to the fragment when its own response arrives.
 */
public class RobotFragmentPresenter extends BasePresenter {

    /**
     * Receives every result callback. It is set once in the constructor and never replaced; of all
     * the methods here, only saveAudioMessageToServer checks getActivity() before using the
     * fragment.
     */
    private RobotFragment mRobotFragment;

    /**
     * Binds the presenter to one fragment for its whole life; this class has no method that
     * detaches or swaps it.
     */
    public RobotFragmentPresenter(RobotFragment robotFragment) {
        mRobotFragment = robotFragment;
    }

    /**
     * Shows the Rx pattern that most methods here share. The service call is subscribed on
     * Schedulers.io, flatMap re-emits each bean unchanged through Observable.just, and observeOn
     * moves delivery to the main thread, so every observer callback below runs there.
     */
    public void getRandomChatContent(String childId, String token) {

        // LinkedHashMap keeps insertion order, so the parameters are handed on as childId, then
        // token.
        Map<String, String> mParams = new LinkedHashMap<>();
        mParams.put("childId",childId);
        mParams.put("token", token);

        // The same childId and token are passed both to getService and into the map sent with the
        // request.
        Observable<RandomChatBean> observable = HttpSubmitManager.getInstance().getService(childId, token).getRandomChatContent(mParams).subscribeOn(Schedulers.io())
                .flatMap(new Function<RandomChatBean, ObservableSource<RandomChatBean>>() {
                    @Override
                    public ObservableSource<RandomChatBean> apply(RandomChatBean randomChatBean) throws Exception {
                        return Observable.just(randomChatBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        // Under RxJava's contract, a stream ends with either onError or onComplete, never both.
        // The Complete callback therefore never follows a transport or parsing error, but it does
        // follow onNext even when onNext reported a failure.
        Observer<RandomChatBean> observer = new Observer<RandomChatBean>() {
            // The Disposable is not stored, so nothing in this class can cancel the request once
            // it is subscribed.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RandomChatBean randomChatBean) {

                // A null bean, or any code other than 0, falls through to the fixed failure
                // message below; only code 0 hands the result to the fragment.
                if (randomChatBean != null) {
                    // The bean is serialised back to JSON only for the debug log; this does not
                    // affect which callback runs.
                    String json = new Gson().toJson(randomChatBean);
                    LogUtils.debug("json: " + json);

                    if ( randomChatBean.getCode() == 0) {
                        mRobotFragment.onGetRandomChatContentSuccess(randomChatBean.getResult());

                        return;
                    }

                }
                // Reached for a null bean or a non-zero code. If the stream then completes
                // normally, onGetRandomChatContentComplete still runs after this failure callback.
                mRobotFragment.onGetRandomChatContentFailed("获取随机聊天内容失败！");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Throwable.getMessage() may return null, and the value is passed to the fragment
                // as it is.
                mRobotFragment.onGetRandomChatContentFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

                mRobotFragment.onGetRandomChatContentComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Requests the robot key bean from the app's server, but only when a token is present.
     */
    public void getRobotKey(String childId, String token) {

        Map<String, String> mParams = new LinkedHashMap<>();
        mParams.put("childId",childId);
        mParams.put("token", token);

        // An empty or null token stops here with onGetRobotKeyFailedNoLogin, before any request is
        // made. The map filled above goes unused, and no Complete callback is made on this path.
        if (TextUtils.isEmpty(token)) {
            mRobotFragment.onGetRobotKeyFailedNoLogin();

            return;
        }

        Observable<GetRobotAppKeyBean> observable = HttpSubmitManager.getInstance().getService(childId, token).getRobotKey(mParams).subscribeOn(Schedulers.io())
                .flatMap(new Function<GetRobotAppKeyBean, ObservableSource<GetRobotAppKeyBean>>() {
                    @Override
                    public ObservableSource<GetRobotAppKeyBean> apply(GetRobotAppKeyBean getRobotAppKeyBean) throws Exception {
                        return Observable.just(getRobotAppKeyBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<GetRobotAppKeyBean> observer = new Observer<GetRobotAppKeyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRobotAppKeyBean getRobotAppKeyBean) {

                // Unlike most server calls in this class, success here depends only on the bean
                // being non-null; its code is not checked, so the fragment must inspect the bean
                // itself.
                if (getRobotAppKeyBean != null) {
                    mRobotFragment.onGetRobotKeySuccess(getRobotAppKeyBean);

                    return;
                }

                mRobotFragment.onGetRobotKeyFailed("获取图灵机器人的key失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onGetRobotKeyFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext when the stream completes normally, whichever of the success
                // or failure callbacks onNext chose.
                mRobotFragment.getRobotKeyComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Requests an access token from the speech service using an app id and app key. These go under
     * parameter names taken from AppConfig rather than the childId and token used by the server
     * calls.
     */
    public void getLingbanToken(String appId, String appKey) {

        Map<String, String> mParams = new LinkedHashMap<>();
        mParams.put(AppConfig.VarChar.PARAM_APP_ID_KEY, appId);
        mParams.put(AppConfig.VarChar.PARAM_APP_KEY_KEY, appKey);

        String baseUrl = AppConfig.Network.SPEECH_URL;
        // getServiceWithBaseUrl points this request at SPEECH_URL instead of the base URL that
        // getService uses.
        Observable<GetAccessTokenBean> observable = HttpSubmitManager.getInstance().getServiceWithBaseUrl(baseUrl).getLingbanToken(mParams).subscribeOn(Schedulers.io())
                .flatMap(new Function<GetAccessTokenBean, ObservableSource<GetAccessTokenBean>>() {
                    @Override
                    public ObservableSource<GetAccessTokenBean> apply(GetAccessTokenBean getAccessTokenBean) throws Exception {
                        return Observable.just(getAccessTokenBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<GetAccessTokenBean> observer = new Observer<GetAccessTokenBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetAccessTokenBean getAccessTokenBean) {

                // Any non-null bean counts as success, and its contents are not checked here.
                if (getAccessTokenBean != null) {
                    mRobotFragment.onGetLingbanTokenSuccess(getAccessTokenBean);

                    return;
                }

                mRobotFragment.onGetLingbanTokenFailed("获取灵伴的token失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onGetLingbanTokenFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotFragment.onGetLingbanTokenComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Sends one message to the robot service at ROBOT_URL, together with the key and the user id,
     * and reports the reply bean.
     */
    public void sendMessageToTuring(String key, String message, String userId) {

        // 每句话用自己的参数表：请求到 io 线程上才组装，连发两句时共用的 mParams 已经换成了下一句
        Map<String, String> mParams = new LinkedHashMap<>();
        mParams.put(AppConfig.VarChar.PARAM_ROBOT_KEY, key);
        mParams.put(AppConfig.VarChar.PARAM_ROBOT_INFO_KEY, message);
        mParams.put(AppConfig.VarChar.PARAM_ROBOT_USER_ID_KEY, userId);

        String baseUrl = AppConfig.Network.ROBOT_URL;
        Observable<GetRobotReceiveBean> observable = HttpSubmitManager.getInstance().getServiceWithBaseUrl(baseUrl).sendMessageToTuring(mParams).subscribeOn(Schedulers.io())
                .flatMap(new Function<GetRobotReceiveBean, ObservableSource<GetRobotReceiveBean>>() {
                    @Override
                    public ObservableSource<GetRobotReceiveBean> apply(GetRobotReceiveBean getRobotReceiveBean) throws Exception {
                        return Observable.just(getRobotReceiveBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<GetRobotReceiveBean> observer = new Observer<GetRobotReceiveBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRobotReceiveBean getRobotReceiveBean) {

                if (getRobotReceiveBean != null) {
                    String json = new Gson().toJson(getRobotReceiveBean);
                    LogUtils.debug("json: " + json);

                    // Success here is code 100000, not the 0 that the server calls in this class
                    // use. Any other code, or a null bean, reports the fixed failure message
                    // instead.
                    if (getRobotReceiveBean.getCode() == 100000) {
                        mRobotFragment.onSendMessageToTuringSuccess(getRobotReceiveBean);
                        return;
                    }

                }
                mRobotFragment.onSendMessageToTuringFailed("发送消息失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Network or parsing errors arrive here with the throwable's message, which is
                // reported to the fragment through the same failure callback as a bad code.
                mRobotFragment.onSendMessageToTuringFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotFragment.onSendMessageToTuringComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Stores one chat message in the local ChatRecord table synchronously on the calling thread,
     * then reports success with the message text.
     */
    public void saveMessage(String message, String messageType, String audioFilePath, String date) {

        try {
            // TextUtils.isEmpty treats null and the empty string alike, so either one selects the
            // three-column insert, which leaves audioPath out of the statement. For example,
            // audioFilePath null gives an insert of content, saveTime and contentType with
            // message, date and messageType.
            if (!TextUtils.isEmpty(audioFilePath)) {

                String saveSQL="insert into ChatRecord (content, saveTime, audioPath, contentType) values (?, ?, ?, ?);";
                SQLiteDatabase dataBase = DayDayUpApp.getApplication().getDataBase();
                // The bound arguments must follow the column list order: content, saveTime,
                // audioPath, contentType. Binding them rather than concatenating keeps quotes in a
                // message from breaking the statement.
                dataBase.execSQL(saveSQL, new Object[]{message, date, audioFilePath, messageType});
            } else {

                String saveSQL="insert into ChatRecord (content, saveTime, contentType) values (?, ?, ?);";
                SQLiteDatabase dataBase = DayDayUpApp.getApplication().getDataBase();
                dataBase.execSQL(saveSQL, new Object[]{message, date, messageType});
            }


            // Success is reported only after execSQL returns without throwing.
            mRobotFragment.onSaveMessageSuccess(message);
        } catch (SQLException e) {
            e.printStackTrace();

            // Only android.database.SQLException, which execSQL throws for a failed statement, is
            // caught here; any other runtime exception reaches the caller.
            mRobotFragment.onSaveMessageFailed(e.getMessage());
        }
    }

    /**
     * Asks the speech service to synthesise speech from sendTTSServerBean. The message argument is
     * not sent; it is only handed back through every callback, so the fragment can match the
     * result to its message.
     */
    public void executeTTS(String accessToken, SendTTSServerBean sendTTSServerBean, final String message) {

        // The access token is concatenated into the query string as it is, with no URL encoding.
        String getTTSServerUrl = AppConfig.Network.SPEECH_URL + "tts/synthesizer?access_token=" + accessToken;

        String json = JsonHelperUtils.toJson(sendTTSServerBean);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // Builds a new OkHttpClient with default settings for each call, unlike downloadMediaFile,
        // which also sets a connect timeout.
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(mediaType, json);

        final Request request = new Request.Builder().url(getTTSServerUrl).post(requestBody).build();

        try {
            // enqueue returns at once. OkHttp later calls onFailure or onResponse on its own
            // background thread, so every fragment callback in this method runs off the main
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();

                    mRobotFragment.onExecuteTTSFailed(message);
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    // string() reads the whole body into memory and closes it. Success depends
                    // only on the body parsing into a GetTTSServerBean; the HTTP status code plays
                    // no part.
                    String responseJson = response.body().string();
                    LogUtils.debug("json: " + responseJson);

                    GetTTSServerBean getTTSServerBean = JsonHelperUtils.parseObject(responseJson, GetTTSServerBean.class);
                    if (getTTSServerBean != null) {
                        // Success and Complete are called one after the other. The failure paths
                        // call only onExecuteTTSFailed and never the Complete callback.
                        mRobotFragment.onExecuteTTSSuccess(getTTSServerBean, message);
                        mRobotFragment.onExecuteTTSComplete();

                        return;
                    }
                    mRobotFragment.onExecuteTTSFailed(message);
                }
            });
        } catch (Exception e) {
            // This catch only sees exceptions thrown while the call is being enqueued; exceptions
            // inside the callbacks happen later on another thread and do not reach it.
            e.printStackTrace();

            mRobotFragment.onExecuteTTSFailed(message);
        }
    }

    /**
     * Downloads a synthesised mp3, identified by mediaId, into filePath. Once the file is written
     * it reports to the fragment and then uploads a chat record that carries the full download
     * URL.
     */
    public void downloadMediaFile(String accessToken, String mediaId, final String filePath, final String message) {

        String downloadUrl = AppConfig.Network.SPEECH_URL + "media/get";
        // The format is fixed to mp3, so filePath receives mp3 data whatever extension the caller
        // gave it.
        String mediaFormat = "mp3";

        // Values are held as Object and turned into text with String.valueOf, so a null value
        // would be sent as the text "null".
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_ACCESS_TOKEN_KEY, accessToken);
        params.put(AppConfig.VarChar.PARAM_MEDIA_ID_KEY, mediaId);
        params.put(AppConfig.VarChar.PARAM_MEDIA_FORMAT_KEY, mediaFormat);

        // HttpUrl.Builder percent-encodes each query value, and the parameters are appended in map
        // order: access token, media id, then format.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(downloadUrl).newBuilder();

        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            String key = stringObjectEntry.getKey();
            String value = String.valueOf(stringObjectEntry.getValue());

            urlBuilder.addQueryParameter(key, value);
        }

        // Declared final because both the callback and the later server upload use this full URL,
        // including the access token.
        final String url = urlBuilder.build().toString();
        // Logs downloadUrl, which is the address without its query parameters.
        LogUtils.debug("TTS url: " + downloadUrl);

        OkHttpClient client = new OkHttpClient();

        // CONNECT_TIMEOUT is applied in milliseconds; read and write timeouts are left at OkHttp's
        // defaults on this new client.
        client.setConnectTimeout(AppConfig.VarChar.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);

        try {
            final Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();

                    mRobotFragment.onDownloadMediaFailed(filePath);
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    // A non-2xx status is reported as a failure, and the body is closed so the
                    // connection is released; nothing is written to filePath.
                    if (!response.isSuccessful()) {
                        mRobotFragment.onDownloadMediaFailed(filePath);
                        response.body().close();
                        return;
                    }
                    try {
                        // copyAudioFile closes the body stream in every case. If it throws an
                        // IOException, the failure is reported and both the Complete callback and
                        // the server upload are skipped.
                        copyAudioFile(filePath, response);
                    } catch (IOException e) {
                        e.printStackTrace();

                        mRobotFragment.onDownloadMediaFailed(filePath);
                        return;
                    }

                    // The order is success, then complete, then upload, and all three run on the
                    // OkHttp callback thread.
                    mRobotFragment.onDownloadMediaSuccess(filePath);

                    mRobotFragment.onDownloadMediaComplete();

                    // Passes the full download URL, so the uploaded record points at this media id
                    // with this access token.
                    saveAudioMessageToServer(message, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            mRobotFragment.onDownloadMediaFailed(filePath);
        }
    }

    /**
     * Fills the fields of the chat record uploaded after a download. msgContent and msgQuestion
     * both carry the message text, while chatType, msgFrom and msgTo are fixed literals and
     * groupId is empty.
     */
    private void saveAudioMessageToServer(String message, String url) {

        String chatType = "1";
        String groupId = "";
        String msgContent = message;
        String msgFrom = "1";

        String uid = "";
        String token = "";
        String childId = "";
        // When the fragment has no activity, uid, token and childId stay empty strings, and the
        // upload still goes ahead with them.
        if (mRobotFragment.getActivity() != null) {

            // The stored child id is a long; it is converted to its decimal text and used as both
            // uid and childId.
            uid = String.valueOf(SPUtils.getLong(mRobotFragment.getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
            token = SPUtils.getString(mRobotFragment.getActivity(), AppConfig.VarChar.TOKEN_KEY);
            childId = uid;
        }
        String msgQuestion = message;
        String msgTo = "1";
        String msgUrl = url;

        saveMessageToServer(chatType, groupId, msgContent, msgFrom, msgQuestion, msgTo, msgUrl, uid, childId, token);
    }

    /**
     * Posts one chat record to the server from a background thread. The result is only logged and
     * is never reported to the fragment.
     */
    private void saveMessageToServer(String chatType, String groupId, String msgContent, String msgFrom, String msgQuestion, String msgTo, String msgUrl, String uid, String childId, String token) {

        // The insertion order fixes the order of the posted fields, and it matches the argument
        // order passed to formatParams below.
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        params.put("chatType", chatType);
        params.put("groupId", groupId);
        params.put("msgContent", msgContent);
        params.put("msgFrom", msgFrom);
        params.put("msgQuestion", msgQuestion);
        params.put("msgTo", msgTo);
        params.put("msgUrl", msgUrl);
        params.put("uid", uid);
        params.put("childId", childId);
        params.put("token", token);

        // The signature is built from the same ten values, in the same order, as the map. A value
        // changed in one place but not the other would make the posted fields differ from what was
        // signed.
        String sign = MakeParamsUtils.formatParams(chatType, groupId, msgContent, msgFrom, msgQuestion, msgTo, msgUrl, uid, childId, token);

        String baseUr = AppConfig.Network.BASE_SIGN_URL;
        // String.replace swaps every occurrence of the literal text "sign" in the base URL.
        // controllerMethod is then appended with no separator of its own, so the base must end
        // where a path segment can begin.
        String controllerMethod = "i/chatRecord";

        // the "sign" path segment carries the request signature
        final String url = baseUr.replace("sign", sign) + controllerMethod;

        // Starts a new plain thread for each upload and calls submitKeyValueMapByPost on it
        // directly, so the calling thread, here the OkHttp callback thread, is not held up. The
        // thread is not tracked or joined.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
                    if (response != null) {
                        // string() consumes and closes the body; when the response is null,
                        // nothing is read.
                        String json = response.body().string();
                        LogUtils.debug("save json: " + json);
                    }

                } catch (Exception e) {
                    // Every failure ends here, including a failed request or a failed body read,
                    // with only a stack trace printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Streams the response body into filePath in 10240-byte chunks; FileOutputStream first
     * truncates any existing file at that path. The output stream closes in the inner finally and
     * the input in the outer one, so the input still closes if opening the file throws.
     */
    private void copyAudioFile(String filePath, Response response) throws IOException {

        InputStream inputStream = response.body().byteStream();

        try {
            OutputStream outputStream = new FileOutputStream(new File(filePath));
            try {
                byte[] buffer = new byte[10240];
                int len;
                // read returns -1 at the end of the stream, and write(buffer, 0, len) writes only
                // the bytes actually read. For example, a 25000-byte body is written as 10240,
                // 10240 and 4520 bytes.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Fetches the number of unfinished tasks. isNotShow is not sent; it is only passed on to
     * onGetUnFinishTaskNumberSuccess, and the failure callbacks do not receive it.
     */
    public void getUnFinishTaskNumber(String childId, String token, final boolean isNotShow) {

        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("childId", childId);
        params.put("token", token);

        Observable<UnFinishTaskNumberBean> observable = HttpSubmitManager.getInstance().getService(childId, token).getUnFinishTaskNumber(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<UnFinishTaskNumberBean, ObservableSource<UnFinishTaskNumberBean>>() {
                    @Override
                    public ObservableSource<UnFinishTaskNumberBean> apply(UnFinishTaskNumberBean unFinishTaskNumberBean) throws Exception {
                        return Observable.just(unFinishTaskNumberBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<UnFinishTaskNumberBean> observer = new Observer<UnFinishTaskNumberBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnFinishTaskNumberBean unFinishTaskNumberBean) {

                if (unFinishTaskNumberBean != null) {
                    String json = new Gson().toJson(unFinishTaskNumberBean);
                    LogUtils.debug("json: " + json);

                    // Only code 0 counts as success; a null bean or any other code reports the
                    // fixed failure message.
                    if (unFinishTaskNumberBean.getCode() == 0) {
                        mRobotFragment.onGetUnFinishTaskNumberSuccess(unFinishTaskNumberBean, isNotShow);

                        return;
                    }

                }
                mRobotFragment.onGetUnFinishTaskNumberFailed("获取未完成任务数失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onGetUnFinishTaskNumberFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext when the stream completes normally, whether onNext reported
                // success or failure.
                mRobotFragment.onGetUniFinishTaskNumberComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Reports the completion of a task of the given type. Code 0 calls the success callback, code
     * 306 calls the already-done callback with the bean, and anything else, or a null bean, calls
     * the failure callback with a fixed retry message.
     */
    public void doTaskHello(String childId, String token, String taskType) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("type", taskType);

        // getService receives the task type as a third value, matching the three entries in the
        // map.
        Observable<DoTaskHelloBean> observable = HttpSubmitManager.getInstance().getService(childId, token, taskType).doTaskHello(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<DoTaskHelloBean, ObservableSource<DoTaskHelloBean>>() {
                    @Override
                    public ObservableSource<DoTaskHelloBean> apply(DoTaskHelloBean doTaskHello) throws Exception {
                        return Observable.just(doTaskHello);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<DoTaskHelloBean> observer = new Observer<DoTaskHelloBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoTaskHelloBean doTaskHelloBean) {

                if (doTaskHelloBean != null) {
                    String json = new Gson().toJson(doTaskHelloBean);
                    LogUtils.debug("json: " + json);

                    if (doTaskHelloBean.getCode() == 0) {
                        mRobotFragment.onDoTaskHelloSuccess(doTaskHelloBean);
                        return;
                    } else if (doTaskHelloBean.getCode() == 306) {
                        mRobotFragment.onDoTaskHelloAlreadyDone(doTaskHelloBean);
                        return;
                    }

                }
                mRobotFragment.onDoTaskHelloFailed("任务未完成，请重试");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onDoTaskHelloFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotFragment.onDoTaskHelloComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Handles codes the same three ways as doTaskHello: 0, 306, or failure. Only the service
     * method and the fragment callbacks differ.
     */
    public void doTaskRandomChat(String childId, String token, String type) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("type", type);

        Observable<DoTaskRandomChatBean> observable = HttpSubmitManager.getInstance().getService(childId, token, type).doTaskRandomChat(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<DoTaskRandomChatBean, ObservableSource<DoTaskRandomChatBean>>() {
                    @Override
                    public ObservableSource<DoTaskRandomChatBean> apply(DoTaskRandomChatBean doTaskRandomChatBean) throws Exception {
                        return Observable.just(doTaskRandomChatBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<DoTaskRandomChatBean> observer = new Observer<DoTaskRandomChatBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoTaskRandomChatBean doTaskRandomChatBean) {

                if (doTaskRandomChatBean != null) {
                    String json = new Gson().toJson(doTaskRandomChatBean);
                    LogUtils.debug("json: " + json);

                    // A null bean, or any code other than 0 or 306, falls through to the fixed
                    // failure message.
                    if (doTaskRandomChatBean.getCode() == 0) {
                        mRobotFragment.onDoTaskRandomChatSuccess(doTaskRandomChatBean);
                        return;
                    } else if (doTaskRandomChatBean.getCode() == 306) {
                        mRobotFragment.onDoTaskRandomChatAlreadyDone(doTaskRandomChatBean);
                        return;
                    }

                }
                mRobotFragment.onDoTaskRandomChatFailed("任务未完成，请重试");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onDoTaskRandomChatFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotFragment.onDoTaskRandomChatComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Follows the same three-way handling as doTaskHello and doTaskRandomChat, calling the
     * wait-robot service method and callbacks.
     */
    public void doTaskWaitRobot(String childId, String token, String type) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("type", type);

        Observable<DoTaskWaitRobotBean> observable = HttpSubmitManager.getInstance().getService(childId, token, type).doTaskWaitRobot(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<DoTaskWaitRobotBean, ObservableSource<DoTaskWaitRobotBean>>() {
                    @Override
                    public ObservableSource<DoTaskWaitRobotBean> apply(DoTaskWaitRobotBean doTaskWaitRobotBean) throws Exception {
                        return Observable.just(doTaskWaitRobotBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<DoTaskWaitRobotBean> observer = new Observer<DoTaskWaitRobotBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoTaskWaitRobotBean doTaskWaitRobotBean) {

                if (doTaskWaitRobotBean != null) {
                    String json = new Gson().toJson(doTaskWaitRobotBean);
                    LogUtils.debug("json: " + json);

                    if (doTaskWaitRobotBean.getCode() == 0) {
                        mRobotFragment.onDoTaskWaitRobotSuccess(doTaskWaitRobotBean);
                        return;
                    } else if (doTaskWaitRobotBean.getCode() == 306) {
                        // Code 306 goes to the already-done callback with the bean, not to the
                        // failure path.
                        mRobotFragment.onDoTaskWaitRobotAlreadyDone(doTaskWaitRobotBean);
                        return;
                    }

                }
                mRobotFragment.onDoTaskWaitRobotFailed("任务未完成，请重试");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onDoTaskWaitRobotFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRobotFragment.onDoTaskWaitRobotComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Fetches experience and level information. isNotShow is not sent; it is passed only to the
     * success callback.
     */
    public void getLevelInfo(String childId, String token, final boolean isNotShow) {

        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("childId", childId);
        params.put("token", token);

        Observable<LevelInfoBean> observable = HttpSubmitManager.getInstance().getService(childId,token).getLevelInfo(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<LevelInfoBean, ObservableSource<LevelInfoBean>>() {
                    @Override
                    public ObservableSource<LevelInfoBean> apply(LevelInfoBean levelInfoBean) throws Exception {
                        return Observable.just(levelInfoBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<LevelInfoBean> observer = new Observer<LevelInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LevelInfoBean levelInfoBean) {

                if (levelInfoBean != null) {
                    String json = new Gson().toJson(levelInfoBean);
                    // This response is logged through LogUtils.erro rather than debug, unlike the
                    // other responses here.
                    LogUtils.erro("用户个人信息："+json);

                    if (levelInfoBean.getCode() == 0) {
                        mRobotFragment.onGetLevelInfoSuccess(levelInfoBean, isNotShow);

                        return;
                    }
                }

                // Reached for a null bean or a non-zero code; the Complete callback still follows
                // if the stream ends normally.
                mRobotFragment.onGetLevelInfoFailed("获取经验等级失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onGetLevelInfoFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

                mRobotFragment.onGetLevelInfoComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Fetches the unread message count, and only code 0 counts as success.
     */
    public void getUnReadMessageCount(String childId, String token) {

        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("childId", childId);
        params.put("token", token);

        Observable<UnreadNumberBean> observable = HttpSubmitManager.getInstance().getService(childId,token).getUnReadMessageCount(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<UnreadNumberBean, ObservableSource<UnreadNumberBean>>() {
                    @Override
                    public ObservableSource<UnreadNumberBean> apply(UnreadNumberBean unReadMessageCountBean) throws Exception {
                        return Observable.just(unReadMessageCountBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<UnreadNumberBean> observer = new Observer<UnreadNumberBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnreadNumberBean unReadMessageCountBean) {

                if (unReadMessageCountBean != null) {
                    String json = new Gson().toJson(unReadMessageCountBean);
                    LogUtils.debug("json: " + json);

                    if (unReadMessageCountBean.getCode() == 0) {
                        mRobotFragment.onGetUnReadMessageCountSuccess(unReadMessageCountBean);

                        return;
                    }
                }

                // A null bean or a non-zero code reports the fixed message; errors report the
                // throwable's message instead.
                mRobotFragment.onGetUnReadMessageCountFailed("获取未读消息失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onGetUnReadMessageCountFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

                mRobotFragment.onGetUnReadMessageCountComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Fetches the sign-in records for the given date string, sent under PARAM_SIGNIN_DATE_KEY. The
     * date string is also passed to getService as a third value.
     */
    public void getSignInfo(String childId, String token, String dateString) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("childId", childId);
        params.put("token", token);
        params.put(AppConfig.VarChar.PARAM_SIGNIN_DATE_KEY, dateString);

        Observable<CurrentMonthSigninRecordsBean> observable = HttpSubmitManager.getInstance().getService(childId, token, dateString).getSignInfo(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<CurrentMonthSigninRecordsBean, ObservableSource<CurrentMonthSigninRecordsBean>>() {
                    @Override
                    public ObservableSource<CurrentMonthSigninRecordsBean> apply(CurrentMonthSigninRecordsBean signInfoBean) throws Exception {
                        return Observable.just(signInfoBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<CurrentMonthSigninRecordsBean> observer = new Observer<CurrentMonthSigninRecordsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CurrentMonthSigninRecordsBean signInfoBean) {

                if (signInfoBean != null) {
                    String json = new Gson().toJson(signInfoBean);
                    LogUtils.debug("json: " + json);

                    // Only code 0 passes the records bean to the fragment.
                    if (signInfoBean.getCode() == 0) {
                        mRobotFragment.onGetSignInfoSuccess(signInfoBean);

                        return;
                    }
                }

                mRobotFragment.onGetSignInfoFailed("获取当月签到信息失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onGetSignInfoFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

                mRobotFragment.onGetSignInfoComplete();
            }
        };

        observable.subscribe(observer);
    }

    /**
     * Sends the user's chat status. All five values are passed to getService and put into the map,
     * and userAccept is sent under the key "userAcept" exactly as written.
     */
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {

        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);
        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance().getService(childId, token, status, user, userAccept).saveUserChatStatus(params).subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {

                if (saveUserChatStatusBean != null) {
                    String json = new Gson().toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);

                    // Only code 0 counts as saved; any other code, or a null bean, reports the
                    // fixed failure message.
                    if (saveUserChatStatusBean.getCode() == 0) {
                        mRobotFragment.onSaveUserChatStatusSuccess(saveUserChatStatusBean);

                        return;
                    }
                }

                mRobotFragment.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                mRobotFragment.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

                // Runs after onNext when the stream completes normally, but never after onError.
                mRobotFragment.onSaveUserChatStatusComplete();
            }
        };

        observable.subscribe(observer);
    }
}
