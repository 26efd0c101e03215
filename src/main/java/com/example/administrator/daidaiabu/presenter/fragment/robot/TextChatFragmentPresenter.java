/*
 * Presenter for a text chat screen that talks to remote chat and speech services and reports each
 * outcome back to one TextChatFragment. getRobotKey, getLingbanToken, sendMessageToTuring and
 * doTaskHello run Retrofit-style RxJava calls on the io scheduler and deliver results on the main
 * thread. executeTTS and downloadMediaFile use OkHttp's async callbacks instead, so their fragment
 * callbacks run on OkHttp's worker thread. After a successful download, a chat record is also
 * posted to the server on a plain background thread. saveMessage writes to the app's SQLite
 * database on the calling thread, and the fragment reference is the only state the methods share.
 */
package com.example.administrator.daidaiabu.presenter.fragment.robot;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.administrator.daidaiabu.bean.robot.DoTaskHelloBean;
import com.example.administrator.daidaiabu.bean.robot.GetAccessTokenBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotAppKeyBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.GetTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.SendTTSServerBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.TextChatFragment;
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

public class TextChatFragmentPresenter extends BasePresenter {
    /**
     * Receives every success, failure and complete callback; it is set once in the constructor and
     * never cleared or checked for null.
     */
    private TextChatFragment mTextChatFragment;

    public TextChatFragmentPresenter(TextChatFragment TextChatFragment) {
        this.mTextChatFragment = TextChatFragment;
    }

    /**
     * 获取图灵机器人的key
     *
     * @param childId
     * @param token
     */
    public void getRobotKey(String childId, String token) {
        // A LinkedHashMap keeps the insertion order, so the request parameters reach the service
        // in the order childId, token.
        Map<String, String> mParams = new LinkedHashMap<>();
        mParams.put("childId", childId);
        mParams.put("token", token);

        //构建被观察者 参数是返回成功的信息bean
        Observable<GetRobotAppKeyBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token)
                .getRobotKey(mParams)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<GetRobotAppKeyBean, ObservableSource<GetRobotAppKeyBean>>() {
                    @Override
                    public ObservableSource<GetRobotAppKeyBean> apply(GetRobotAppKeyBean returnBoolBean) throws Exception {
                        return Observable.just(returnBoolBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread()); //指定由主线程观察者

        //构建一个观察者 参数是返回成功的信息bean
        Observer<GetRobotAppKeyBean> observer = new Observer<GetRobotAppKeyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetRobotAppKeyBean getRobotKeyBean) {
                // Only a non-null bean counts as success; no field of the bean is inspected before
                // it is handed to the fragment.
                if (getRobotKeyBean != null) {
                    // The Gson round trip only produces a debug log line; its output is not used
                    // elsewhere.
                    Gson gson = new Gson();
                    String json = gson.toJson(getRobotKeyBean);
                    LogUtils.debug("json: " + json);
                    mTextChatFragment.onGetRobotKeySuccess(getRobotKeyBean);
                } else {
                    mTextChatFragment.onGetRobotKeyFailed("获取图灵机器人的key失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // e.getMessage() can be null for some exceptions, and in that case the fragment
                // receives a null message.
                mTextChatFragment.onGetRobotKeyFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Under RxJava's contract, onComplete and onError never both fire, so
                // getRobotKeyComplete runs only after a normal finish and never after a network
                // error.
                mTextChatFragment.getRobotKeyComplete();
            }
        };
        //被观察者订阅观察者
        observable.subscribe(observer);
    }

    /**
     * 获取灵伴的token
     *
     * @param appId
     * @param appKey
     */
    public void getLingbanToken(String appId, String appKey) {
        Map<String, String> mParams = new LinkedHashMap<>();
        // The key names come from AppConfig, so the speech service's expected parameter names are
        // kept in one place.
        mParams.put(AppConfig.VarChar.PARAM_APP_ID_KEY, appId);
        mParams.put(AppConfig.VarChar.PARAM_APP_KEY_KEY, appKey);

        //构建被观察者 参数是返回成功的信息bean
        Observable<GetAccessTokenBean> obervable = HttpSubmitManager.getInstance()
                .getServiceWithBaseUrl(AppConfig.Network.SPEECH_URL)
                .getLingbanToken(mParams)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<GetAccessTokenBean, ObservableSource<GetAccessTokenBean>>() {
                    @Override
                    public ObservableSource<GetAccessTokenBean> apply(GetAccessTokenBean returnBoolBean) throws Exception {
                        // Pass-through flatMap, as in getRobotKey.
                        return Observable.just(returnBoolBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        //构建一个观察者 参数是返回成功的信息bean
        Observer<GetAccessTokenBean> observer = new Observer<GetAccessTokenBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetAccessTokenBean getAccessTokenBean) {
                if (getAccessTokenBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(getAccessTokenBean);
                    LogUtils.debug("json: " + json);
                    // The whole token bean goes to the fragment; the token is not stored here, so
                    // callers must pass it into executeTTS and downloadMediaFile themselves.
                    mTextChatFragment.onGetLingbanTokenSuccess(getAccessTokenBean);
                } else {
                    mTextChatFragment.onGetLingbanTokenFailed("获取灵伴的token失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mTextChatFragment.onGetLingbanTokenFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mTextChatFragment.onGetLingbanTokenComplete();
            }
        };
        //被观察者订阅观察者
        obervable.subscribe(observer);
    }

    /**
     * 向图灵机器人发送消息并返回消息回复
     *
     * @param userId
     * @param info
     * @param key
     */
    public void sendMessageToTuring(String key, String info, String userId) {
        // 每句话用自己的参数表：请求到 io 线程上才组装，连发两句时共用的 mParams 已经换成了下一句
        Map<String, String> mParams = new LinkedHashMap<>();
        mParams.put(AppConfig.VarChar.PARAM_ROBOT_KEY, key);
        mParams.put(AppConfig.VarChar.PARAM_ROBOT_INFO_KEY, info);
        mParams.put(AppConfig.VarChar.PARAM_ROBOT_USER_ID_KEY, userId);

        //构建被观察者 参数是返回成功的信息bean
        Observable<GetRobotReceiveBean> obervable = HttpSubmitManager.getInstance()
                .getServiceWithBaseUrl(AppConfig.Network.ROBOT_URL)
                .sendMessageToTuring(mParams)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<GetRobotReceiveBean, ObservableSource<GetRobotReceiveBean>>() {
                    @Override
                    public ObservableSource<GetRobotReceiveBean> apply(GetRobotReceiveBean returnBoolBean) throws Exception {
                        return Observable.just(returnBoolBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        //构建一个观察者 参数是返回成功的信息bean
        Observer<GetRobotReceiveBean> observer = new Observer<GetRobotReceiveBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetRobotReceiveBean getRobotReceiveBean) {
                if (getRobotReceiveBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(getRobotReceiveBean);
                    LogUtils.debug("json: " + json);
                    // Only a reply code of exactly 100000 is success. Any other code, for example
                    // 40004, produces the same generic failure message as a null bean.
                    if (getRobotReceiveBean.getCode() == 100000) {
                        mTextChatFragment.onSendMessageToTuringSuccess(getRobotReceiveBean);
                    } else {
                        mTextChatFragment.onSendMessageToTuringFailed("发送消息失败");
                    }
                } else {
                    mTextChatFragment.onSendMessageToTuringFailed("发送消息失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mTextChatFragment.onSendMessageToTuringFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mTextChatFragment.onSendMessageToTuringComplete();
            }
        };
        //被观察者订阅观察者
        obervable.subscribe(observer);
    }

    /**
     * 保存聊天信息
     *
     * @param message
     * @param messageId
     * @param audioFilePath
     * @param messageDate
     */
    public void saveMessage(String message, String messageId, String audioFilePath, String messageDate) {
        String saveSQL;
        SQLiteDatabase dataBase;
        try {
            // TextUtils.isEmpty is true for both null and "", so either one selects the
            // three-column insert that leaves audioPath unset.
            if (!TextUtils.isEmpty(audioFilePath)) {
                saveSQL = "insert into ChatRecord (content, saveTime, audioPath, contentType) values (?, ?, ?, ?);";
                dataBase = DayDayUpApp.getApplication().getDataBase();
                // The value passed as messageId is bound to the contentType column. The ?
                // placeholders bind the values, so quotes in the message text cannot break the
                // statement.
                dataBase.execSQL(saveSQL, new Object[]{message, messageDate, audioFilePath, messageId});
            } else {
                saveSQL = "insert into ChatRecord (content, saveTime, contentType) values (?, ?, ?);";
                dataBase = DayDayUpApp.getApplication().getDataBase();
                dataBase.execSQL(saveSQL, new Object[]{message, messageDate, messageId});
            }
            // Success is reported only after execSQL returns. Because this runs synchronously, the
            // callback fires on the caller's thread before saveMessage returns.
            mTextChatFragment.onSaveMessageSuccess(message);
        } catch (SQLException e) {
            e.printStackTrace();
            mTextChatFragment.onSaveMessageFailed(e.getMessage());
        }
    }

    /**
     * 声音合成
     *
     * @param access_token
     * @param sendTTSServerBean
     * @param message
     */
    public void executeTTS(String access_token, final SendTTSServerBean sendTTSServerBean, final String message) {
        // The access token is concatenated directly into the query string, unlike
        // downloadMediaFile, which adds its parameters through HttpUrl.Builder.
        String getTTSServerUrl = AppConfig.Network.SPEECH_URL + "tts/synthesizer?access_token=" + access_token;
        // The request body is the JSON form of sendTTSServerBean, posted with a UTF-8 JSON content
        // type.
        String json = JsonHelperUtils.toJson(sendTTSServerBean);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(getTTSServerUrl)
                .post(body)
                .build();
        //获取TTS
        try {
            // enqueue returns at once, and the callbacks below run on an OkHttp dispatcher thread,
            // not the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    // The original text is passed back on every outcome so the fragment can tell
                    // which message the result belongs to.
                    mTextChatFragment.onExecuteTTSFailed(message);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The HTTP status is not examined here; whatever body arrives is read in full
                    // and parsed.
                    String json = response.body().string();
                    LogUtils.debug("json: " + json);
                    GetTTSServerBean getTTSServerBean = JsonHelperUtils.parseObject(json, GetTTSServerBean.class);
                    // Success is followed immediately by the complete callback; the failure paths
                    // do not call onExecuteTTSComplete.
                    if (getTTSServerBean != null) {
                        mTextChatFragment.onExecuteTTSSuccess(getTTSServerBean, message);
                        mTextChatFragment.onExecuteTTSComplete();
                    } else {
                        mTextChatFragment.onExecuteTTSFailed(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mTextChatFragment.onExecuteTTSFailed(message);
        }
    }

    /**
     * 通过mediaId下载资源文件
     *
     * @param access_token
     * @param mediaId
     * @param filePath
     * @param message
     */
    public void downloadMediaFile(String access_token, String mediaId, final String filePath, final String message) {
        String downloadUrl = AppConfig.Network.SPEECH_URL + "media/get";
        // The requested format is fixed, so the file written at filePath always comes from an mp3
        // request.
        final String mediaFormat = "mp3";

        Map<String, Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_ACCESS_TOKEN_KEY, access_token);
        params.put(AppConfig.VarChar.PARAM_MEDIA_ID_KEY, mediaId);
        params.put(AppConfig.VarChar.PARAM_MEDIA_FORMAT_KEY, mediaFormat);
        // addQueryParameter percent-encodes each value. In insertion order the result is
        // SPEECH_URL + "media/get?" followed by token, media id and format=mp3 as query
        // parameters.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(downloadUrl).newBuilder();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            String key = stringObjectEntry.getKey();
            String value = String.valueOf(stringObjectEntry.getValue());
            urlBuilder.addQueryParameter(key, value);
        }
        // Declared final so the callback can reuse this exact URL as msgUrl in the saved chat
        // record.
        final String url = urlBuilder.build().toString();
        OkHttpClient client = new OkHttpClient();
        // The connect timeout is in milliseconds and is the only timeout changed from OkHttp's
        // defaults.
        client.setConnectTimeout(AppConfig.VarChar.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        try {
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    mTextChatFragment.onDownloadMediaFailed(filePath);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // On a non-2xx status, the body is closed to release the connection. Failure
                    // is then reported, and neither the file write nor the server save happens.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        mTextChatFragment.onDownloadMediaFailed(filePath);
                        return;
                    }
                    // If copying throws IOException, the success, complete and server-save steps
                    // below are all skipped.
                    copyAudioFile(filePath, response);
                    mTextChatFragment.onDownloadMediaSuccess(filePath);
                    mTextChatFragment.onDownloadMediaComplete();

                    //保存聊天信息到云端
                    String chatType = "1";
                    String groupId = "";
                    String msgContent = message;
                    String msgFrom = "1";
                    String msgQuestion = message;
                    String msgTo = "1";
                    String msgUrl = url;
                    String uid = "";
                    String childId = "";
                    String token = "";

                    // getActivity() returns null once the fragment is detached, and then uid,
                    // childId and token stay empty strings in the uploaded record.
                    if (mTextChatFragment.getActivity() != null) {
                        // The child id is stored as a long, so it is turned into text here; uid
                        // and childId end up with the same value.
                        uid = String.valueOf(SPUtils.getLong(mTextChatFragment.getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
                        token = SPUtils.getString(mTextChatFragment.getActivity(), AppConfig.VarChar.TOKEN_KEY);
                        childId = uid;
                    }
                    saveMessageToServer(chatType, groupId, msgContent, msgFrom, msgQuestion, msgTo, msgUrl, uid, childId, token);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mTextChatFragment.onDownloadMediaFailed(filePath);
        }
    }

    /**
     * 保存聊天信息到云端
     *
     * @param chatType
     * @param groupId
     * @param msgContent
     * @param msgFrom
     * @param msgQuestion
     * @param msgTo
     * @param msgUrl
     * @param uid
     * @param childId
     * @param token
     */
    private void saveMessageToServer(String chatType, String groupId, String msgContent, String msgFrom, String msgQuestion, String msgTo, String msgUrl, String uid, String childId, String token) {
        // The same ten values are passed to formatParams in the same order, which keeps the
        // signature and the posted fields consistent.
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
        final String sign = MakeParamsUtils.formatParams(chatType, groupId, msgContent, msgFrom, msgQuestion, msgTo, msgUrl, uid, childId, token);
        String saveMessageUrl = AppConfig.Network.BASE_SIGN_URL;
        // String.replace swaps every occurrence of the literal "sign" in BASE_SIGN_URL for the
        // computed signature, and the chatRecord path is then appended.
        final String url = saveMessageUrl.replace("sign", sign) + "i/chatRecord";
        // submitKeyValueMapByPost returns a Response directly, so it runs on its own thread to
        // keep it off the caller, which here is an OkHttp callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
                    // The server's reply is only logged: no fragment callback reports whether the
                    // upload worked, and exceptions are just printed.
                    if (response != null) {
                        String json = response.body().string();
                        LogUtils.debug("save json: " + json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 拷贝录音文件
     *
     * @param filePath
     * @param response
     * @throws IOException
     */
    private void copyAudioFile(String filePath, Response response) throws IOException {
        // The nested try/finally blocks close the output stream and then the input stream, even
        // when opening the file or a write fails.
        InputStream inputStream = response.body().byteStream();
        try {
            // FileOutputStream creates or truncates the file. A missing parent directory throws
            // FileNotFoundException, which the outer finally still handles by closing the input
            // stream.
            OutputStream outputStream = new FileOutputStream(new File(filePath));
            try {
                // Copies in chunks of at most 10240 bytes; a 25,000-byte body, for example, needs
                // at least three reads, such as 10240, 10240 and 4520.
                byte[] data = new byte[10240];
                int len;
                // read returns -1 only at the end of the stream, and each write copies just the
                // len bytes actually read.
                while ((len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * 第一次聊天任务
     */
    public void doTaskHello(String childId, String token, String type) {
        // 构建请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The same three values are also passed to getService, along with this map.
        params.put("childId", childId);
        params.put("token", token);
        params.put("type", type);

        //构建被观察者,参数是DoTaskHelloBean
        Observable<DoTaskHelloBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token, type)
                .doTaskHello(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<DoTaskHelloBean, ObservableSource<DoTaskHelloBean>>() {
                    @Override
                    public ObservableSource<DoTaskHelloBean> apply(DoTaskHelloBean doTaskHello) throws Exception {
                        return Observable.just(doTaskHello);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        //构建一个观察者,参数是DoTaskHelloBean
        Observer<DoTaskHelloBean> observer = new Observer<DoTaskHelloBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DoTaskHelloBean doTaskHelloBean) {
                if (doTaskHelloBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(doTaskHelloBean);
                    LogUtils.debug("json: " + json);
                    // Code 0 means the task was done now, and code 306 gets its own already-done
                    // callback. Every other code, as well as a null bean, shows the retry message.
                    if (doTaskHelloBean.getCode() == 0) {
                        mTextChatFragment.onDoTaskHelloSuccess(doTaskHelloBean);
                    } else if (doTaskHelloBean.getCode() == 306) {
                        mTextChatFragment.onDoTaskHelloAlreadyDone(doTaskHelloBean);
                    } else {
                        mTextChatFragment.onDoTaskHelloFailed("任务未完成，请重试");
                    }
                } else {
                    mTextChatFragment.onDoTaskHelloFailed("任务未完成，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // As in the other observers, the raw exception message is shown and may be null.
                mTextChatFragment.onDoTaskHelloFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // It runs only when the stream ends normally, after onNext, and never after
                // onError.
                mTextChatFragment.onDoTaskHelloComplete();
            }
        };
        //被观察者订阅观察者
        observable.subscribe(observer);
    }
}
