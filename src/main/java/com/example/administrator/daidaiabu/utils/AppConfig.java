/*
 * Holds the app's constants in nested static classes. Network builds every endpoint from SERVER
 * when the class initializes. VarChar keeps preference keys, Bundle keys, request parameter names
 * and limits. Path resolves an external-storage directory, and Number and LogControl each keep one
 * setting. The string and int literals are compile-time constants that Java copies into every
 * class using them, so changing one needs all users recompiled; the Network addresses depend on a
 * system property and are computed at run time. Each nested class initializes on first use, so
 * external storage is read only when IMAGEVIEW_PATH is first touched. FIND_CHAT_CHILD_ID is the
 * only field that is not final, and it is shared by all code in the process.
 */
package com.example.administrator.daidaiabu.utils;

import android.os.Environment;

/**
 * 全局配置：服务器地址、键名、路径、数值与日志开关
 */
public class AppConfig {

    /**
     * 网络地址。所有地址都由 SERVER 拼出；SERVER 取系统属性 daidaiabu.server，默认本机。
     * 带签名的接口形如 SERVER + "client/sign/路径"，调用方用 replace("sign", 签名值) 换掉 sign 段，
     * 所以这些地址里 "sign" 只出现这一次；不带签名的接口形如 SERVER + "client/路径"。
     */
    public static class Network {
        /** 服务器根地址（以 / 结尾） */
        public static final String SERVER = System.getProperty("daidaiabu.server", "http://127.0.0.1:18080/");

        /** 带签名接口的根地址，sign 段由调用方替换 */
        public static final String BASE_SIGN_URL = SERVER + "client/sign/";
        /** 聊天机器人接口根地址（openapi/api） */
        public static final String ROBOT_URL = SERVER + "robot/";
        /** 灵伴语音接口根地址（token/create、tts/synthesizer、media/get） */
        public static final String SPEECH_URL = SERVER + "speech/";
        /** 阿里云OSS的endpoint（主机是IP时 OSS SDK 把对象发往 "//对象名"，服务器收不到，所以本机用主机名 localhost） */
        public static final String OSS_ENDPOINT = SERVER.replace("://127.0.0.1:", "://localhost:") + "oss";

        /*************************************** 登录注册 ***************************************/
        /** 手机号登录 */
        public static final String URL_LOGIN = BASE_SIGN_URL + "login";
        /** QQ登录 */
        public static final String URL_QQ_LOGIN = BASE_SIGN_URL + "login/qq";
        /** 微信登录 */
        public static final String URL_WEIXIN_LOGIN = BASE_SIGN_URL + "login/wechat";
        /** 微博登录 */
        public static final String URL_SINA_LOGIN = BASE_SIGN_URL + "login/blog";
        /** 手机号注册 */
        public static final String URL_REGISTER = BASE_SIGN_URL + "register";
        /** 校验短信验证码 */
        public static final String URL_VALIDATION_MESSAGE_AUTHENTICATION_CODE = BASE_SIGN_URL + "verCode/check";
        /** 修改（找回）密码 */
        public static final String URL_UPDATE_PASSWORD = BASE_SIGN_URL + "password/update";

        /*************************************** 个人信息 ***************************************/
        /** 获取用户信息 */
        public static final String URL_OBTAIN_USER_INFO = BASE_SIGN_URL + "user/i/info";
        /** 提交修改的个人信息 */
        public static final String URL_SUBMITINFORMATION = BASE_SIGN_URL + "user/i/update";
        /** 绑定账号（手机号、QQ、微信、微博） */
        public static final String URL_BIND_ACCOUNT = BASE_SIGN_URL + "user/i/bind";
        /** 解除绑定 */
        public static final String URL_REMOVE_BINDING = BASE_SIGN_URL + "user/i/unbind";
        /** 呆呆标签库 */
        public static final String URL_DAIDAITAGS = SERVER + "client/userTag/all";
        /** 阿里云OSS上传凭证 */
        public static final String URL_ALIYUN_OSS = BASE_SIGN_URL + "oss/i/token";
        /** 提交基友的邀请码 */
        public static final String URL_SUBMIT_GAY_INVITE_CODE = BASE_SIGN_URL + "guide/i/submit";
        /** 引路人基本信息 */
        public static final String URL_LEAD_INFOR_CODE = BASE_SIGN_URL + "guide/i/leader";
        /** 吐槽 */
        public static final String URl_SLOT = BASE_SIGN_URL + "slot";

        /*************************************** 消息 ***************************************/
        /** 系统消息 */
        public static final String URL_SYSMESSAGE = BASE_SIGN_URL + "sysMsg/list";
        /** 未读消息数量 */
        public static final String URL_UNREAD_MESSAGE_NUMBER = BASE_SIGN_URL + "sysMsg/i/unreadCount";
        /** 回复我的评论 */
        public static final String URL_REPLU_MINE_COMMENTS = BASE_SIGN_URL + "discuss/i/replyMine";
        /** 赞我的评论 */
        public static final String URL_PRAISE_MINE_COMMENTS = BASE_SIGN_URL + "discuss/i/praiseMine";
        /** 清除回复我的未读 */
        public static final String URL_CANCEL_REPLY_MINE_MESSAGE = BASE_SIGN_URL + "discuss/i/replyMine/read";
        /** 清除赞我的未读 */
        public static final String URL_CANCEL_PRAISE_MINE = BASE_SIGN_URL + "discuss/i/praiseMine/read";
        /** 评论列表（不签名） */
        public static final String URL_OBTAIN_COMMENTS = SERVER + "client/discuss/list";

        /*************************************** 资源库 ***************************************/
        /** banner集合 */
        public static final String URL_BANNER = BASE_SIGN_URL + "banner/list";
        /** 资源分类 */
        public static final String URL_CONTENT_CLASSIFICATION = SERVER + "client/category/list";
        /** 资源库首页 */
        public static final String URL_CONTENT_RESOURCES = BASE_SIGN_URL + "resource/home";
        /** 根据分类id获取标签集合，调用方在末尾拼分类id */
        public static final String URL_CONTENT_TAG_GATEGORY = SERVER + "client/tag/list/";
        /** 视频或文章集合 */
        public static final String URL_CONTENT_VIDEO_ARICLE = BASE_SIGN_URL + "content/list";
        /** 图片集合 */
        public static final String URL_CONTENT_PICTURES = BASE_SIGN_URL + "picture/list";
        /** 时空洞标签 */
        public static final String URL_TIME_HOLE_TAGS = SERVER + "client/timeHole/tags";
        /** 时空洞托马斯 */
        public static final String URL_TIME_HOLE_THOMAS = SERVER + "client/timeHole/thomas";
        /** 呆酱机器人数据 */
        public static final String URL_DAIDAI_ROBOT = SERVER + "client/daidai/robot";

        /*************************************** 文章 ***************************************/
        /** 文章详情页面，调用方在末尾拼文章id */
        public static final String URL_ARTICLE_DETAIL = SERVER + "h5/article/detail.html?articleId=";
        /** 文章详情数据 */
        public static final String URL_ARTICLE_DETAIL_DATA = BASE_SIGN_URL + "article/detail";
        /** 浏览文章 */
        public static final String URL_BORWSE_ARTICLE = BASE_SIGN_URL + "article/browse";
        /** 收藏/取消收藏文章 */
        public static final String URL_STORE_ARTICLE = BASE_SIGN_URL + "article/i/collect";
        /** 点赞/取消点赞文章 */
        public static final String URL_LIKE_OR_DONT_LIKE_ARTICLE = BASE_SIGN_URL + "article/i/like";
        /** 分享文章 */
        public static final String URL_SHARE_ARTICLE = BASE_SIGN_URL + "article/share";
        /** 评论文章 */
        public static final String URL_COMMENTS_ARTICLE = BASE_SIGN_URL + "article/i/discuss";
        /** 点赞文章评论 */
        public static final String URL_THUMBUP_ARTICLE_DETAIL_COMMENTS = BASE_SIGN_URL + "article/i/discussPraise";
        /** 搜索文章 */
        public static final String URL_SEARCH_ARTICLE = BASE_SIGN_URL + "article/search";
        /** 推到的图文 */
        public static final String URL_PUSHED_GRAHIC = BASE_SIGN_URL + "collect/i/articleList";

        /*************************************** 视频 ***************************************/
        /** 视频页面，调用方拼 ?videoId= */
        public static final String URL_VIDEO_DETAILS_URL = SERVER + "h5/video/detail.html";
        /** 视频分享链接，调用方在末尾拼视频id */
        public static final String URL_VIDEO_SHARE_LINK = SERVER + "h5/video/share.html?videoId=";
        /** 视频详情数据（不签名） */
        public static final String URL_VIDEO_DETAIL = SERVER + "client/video/detail";
        /** 视频基础数据 */
        public static final String URL_VIDEO_DETAILS = BASE_SIGN_URL + "video/baseData";
        /** 验证视频是否有效 */
        public static final String URL_VALIDATION_VIDEO = BASE_SIGN_URL + "video/validate";
        /** 浏览视频 */
        public static final String URL_BROWSE_VIDEO = BASE_SIGN_URL + "video/browse";
        /** 收藏/取消收藏视频 */
        public static final String URL_COLLECTION_VIDEO_DETAIL = BASE_SIGN_URL + "video/i/collect";
        /** 点赞/取消点赞视频 */
        public static final String URL_LIKE_VIDEO_DETAIL = BASE_SIGN_URL + "video/i/like";
        /** 分享视频 */
        public static final String URL_SHARE_VIDEO = BASE_SIGN_URL + "video/share";
        /** 评论视频 */
        public static final String URL_COMMENTS_VIDEO = BASE_SIGN_URL + "video/i/discuss";
        /** 点赞视频评论 */
        public static final String URL_THUMB_UP_VIDEO_COMMENTS = BASE_SIGN_URL + "video/i/discussPraise";
        /** 推到的视频 */
        public static final String URL_PUSHED_VIDEO = BASE_SIGN_URL + "collect/i/videoList";

        /*************************************** 活动 ***************************************/
        /** 活动详情页面，调用方在末尾拼活动id */
        public static final String URL_ACTIVITY_DETAIL = SERVER + "h5/activity/detail.html?activityId=";
        /** 活动列表 */
        public static final String URL_ACTIVITY_LIST = BASE_SIGN_URL + "activity/list";
        /** 活动详情数据 */
        public static final String URL_ACTIVITY_DETAIL_DATA = BASE_SIGN_URL + "activity/detail";
        /** 浏览活动 */
        public static final String URL_BROWSE_ACTIVITY = BASE_SIGN_URL + "activity/browse";
        /** 收藏/取消收藏活动 */
        public static final String URL_COLLECT_ACTIVITY = BASE_SIGN_URL + "activity/i/collect";
        /** 点赞/取消点赞活动 */
        public static final String URL_LIKE_ACTIVITY = BASE_SIGN_URL + "activity/i/like";
        /** 分享活动 */
        public static final String URL_SHARE_ACTIVITY = BASE_SIGN_URL + "activity/share";
        /** 评论活动 */
        public static final String URL_COMMENTS_ACTIVITY = BASE_SIGN_URL + "activity/i/discuss";
        /** 点赞活动评论 */
        public static final String URL_THUMB_UP_TO_ACTIVITY_COMMENTS = BASE_SIGN_URL + "activity/i/discussPraise";

        /*************************************** 签到与作业 ***************************************/
        /** 当前时间（不签名） */
        public static final String URL_CURRENT_TIME = SERVER + "client/time";
        /** 本周签到信息 */
        public static final String URL_CURRENT_WEEK_SIGNIN_INFORMATION = BASE_SIGN_URL + "attend/i/attendOfWeek";
        /** 某项作业签到 */
        public static final String URL_SIGNIN = BASE_SIGN_URL + "attend/i/attend";
        /** 当月签到记录 */
        public static final String URL_CURRENT_MONTH_SIGNIN_RECORD = BASE_SIGN_URL + "attend/i/attendOfMonth";
        /** 当月打卡成绩记录 */
        public static final String URL_SIGNIN_ACHIEVEMENT = BASE_SIGN_URL + "attend/i/achievementOfMonth";
        /** 签到治愈图（不签名） */
        public static final String URL_USER_SIGNIN_HEAL_THE_FIGURE = SERVER + "client/attend/healFigure";
        /** 分享图 */
        public static final String URL_SHARE_FIGUTR = BASE_SIGN_URL + "attend/i/shareFigure";
        /** 作业列表 */
        public static final String URL_TASK_LIST = BASE_SIGN_URL + "task/i/list";
        /** 执行指定任务 */
        public static final String URL_TASK_SPECIFI = BASE_SIGN_URL + "task/i/specificTask";
        /** 未完成作业数量 */
        public static final String URL_UNCOMPLETED_TASK_COUNT = BASE_SIGN_URL + "task/i/unCompletedTaskCount";

        /*************************************** 呆币 ***************************************/
        /** 呆币消费记录 */
        public static final String URL_DAIBI_RECORD = BASE_SIGN_URL + "coin/i/record";
        /** 奖品列表（不签名） */
        public static final String URL_PRIZE_LIST = SERVER + "client/prize/list";
        /** 奖品信息 */
        public static final String URL_PRIZE_INFORMATION = BASE_SIGN_URL + "prize/detail";
        /** 兑换奖品 */
        public static final String URL_EXCHANGE_PRIZES = BASE_SIGN_URL + "prize/i/exchange";
        /** 兑换记录列表 */
        public static final String URL_PRIZE_RECORD_LIST = BASE_SIGN_URL + "prize/i/exchangeList";
        /** 兑换记录详情 */
        public static final String URL_EXCHANGE_DETAILS_DATA = BASE_SIGN_URL + "prize/i/exchangeDetail";

        /*************************************** 网页 ***************************************/
        /** 树洞页面，调用方在末尾拼 childId 与 &token= */
        public static final String URL_TREE_HOLE = SERVER + "h5/treehole.html?childId=";
        /** 关于呆酱 */
        public static final String URL_ABOUT_DAIJIANG_WEBPAGE = SERVER + "h5/about.html";
        /** 加入呆呆星球 */
        public static final String URL_JOIN_DAYDAYUP_WEBPAGE = SERVER + "h5/join.html";
    }

    /**
     * 键名：SharedPreferences 的键、Bundle 的键、请求参数名，以及几个固定取值
     */
    public static class VarChar {
        /** 参数加密时追加在末尾的常量 */
        public static final String ENCRYPT_CONSTANT = "ddupKey2017";
        /** 安卓平台标识 */
        public static final String ANDROID = "A";
        /** 连接超时（毫秒） */
        public static final int CONNECT_TIMEOUT = 10000;
        /** 手机号长度 */
        public static final int PHONE_NUMBER_LENGTH = 11;
        /** 密码最短长度 */
        public static final int PASSWORD_MIN_LENGTH = 6;
        /** 密码最长长度 */
        public static final int PASSWORD_MAX_LENGTH = 16;
        /** 正在聊天的对方id，由聊天页面赋值 */
        public static String FIND_CHAT_CHILD_ID = "";

        /*************************************** SharedPreferences ***************************************/
        public static final String CHILD_ID_KEY = "childId";
        /**
         * These SharedPreferences keys are bare literals with no mapping from old names, so
         * changing a value leaves data saved under the old name unread; each value has to stay
         * stable.
         */
        public static final String TOKEN_KEY = "token";
        public static final String AVATAR_KEY = "avatar";
        /**
         * Differs from the request parameter PARAM_NAME_KEY ("name"), so a nickname kept locally
         * and one sent to the server travel under different field names.
         */
        public static final String NICKNAME_KEY = "nickName";
        /**
         * Same string as PARAM_SEX_KEY but defined separately, so changing one leaves the other as
         * it is.
         */
        public static final String SEX_KEY = "sex";
        /**
         * Same string as PARAM_BIRTHDAY_KEY, but a separate constant.
         */
        public static final String BIRTHDAY_KEY = "birthday";
        /**
         * Same string as PARAM_CONSTELLATION_KEY, but a separate constant.
         */
        public static final String CONSTELLATION_KEY = "constellation";
        /**
         * Kept locally as "region", while the request parameter is PARAM_CITY_KEY ("city").
         */
        public static final String REGION_KEY = "region";
        public static final String COIN_KEY = "coin";
        /**
         * Same string as PARAM_GUIDE_KEY; MYGUIDE_KEY below is a different entry.
         */
        public static final String GUIDE_KEY = "guide";
        /**
         * Separate from GUIDE_KEY; both can sit in the same preferences, and a value under one is
         * never read through the other.
         */
        public static final String MYGUIDE_KEY = "myGuide";
        /**
         * QQNAME_KEY, WECHATNAME_KEY and BLOGNAME_KEY share their strings with PARAM_QQNAME_KEY,
         * PARAM_WECHATNAME_KEY and PARAM_BLOGNAME_KEY, each defined on its own.
         */
        public static final String QQNAME_KEY = "qqName";
        public static final String WECHATNAME_KEY = "wechatName";
        public static final String BLOGNAME_KEY = "blogName";
        public static final String CREATETIME_KEY = "createTime";
        /**
         * Differs from the request parameter PARAM_TAG_KEY ("tag").
         */
        public static final String DAIDAI_TAGS = "daidaiTags";
        /**
         * Kept locally as "phone", while the request parameter is PARAM_TEL_KEY ("tel").
         */
        public static final String PHONE_KEY = "phone";
        /**
         * LOGIN_TYPE and LOGIN_WAY_KEY are two different keys, "loginType" and "loginWay"; a value
         * written under one is not visible under the other.
         */
        public static final String LOGIN_TYPE = "loginType";
        public static final String LOGIN_WAY_KEY = "loginWay";
        public static final String IS_ACCEPT_PUSH_KEY = "isAcceptPush";
        /**
         * Listed with the preference keys although it has no _KEY suffix, like DAIDAI_TAGS and
         * LOGIN_TYPE.
         */
        public static final String NICKNAME_IF_EDITED = "nickNameIfEdited";

        /*************************************** Bundle ***************************************/
        public static final String BUNDLE = "bundle";
        /**
         * A Bundle value is found only when sender and receiver use the identical string, so both
         * sides should refer to these constants.
         */
        public static final String LINK_DETAIL_KEY = "linkDetail";
        public static final String SEARCH_CONTENT_KEY = "searchContent";

        /*************************************** 请求参数 ***************************************/
        public static final String PARAM_TEL_KEY = "tel";
        /**
         * PARAM_PASSWORD_KEY and PARAM_PASSWD_KEY send different field names, "password" and
         * "passwd", so one cannot stand in for the other.
         */
        public static final String PARAM_PASSWORD_KEY = "password";
        public static final String PARAM_PASSWD_KEY = "passwd";
        public static final String PARAM_VER_CODE_KEY = "verCode";
        public static final String PARAM_DEVICE_ID_KEY = "deviceId";
        public static final String PARAM_MODEL_KEY = "model";
        public static final String PARAM_REGISTRATION_KEY = "registration";
        public static final String PARAM_QQ_KEY = "qq";
        public static final String PARAM_QQNAME_KEY = "qqName";
        /**
         * Field names are case-sensitive; "unionid" is all lower case, unlike the camel-case names
         * around it.
         */
        public static final String PARAM_UNIONID_KEY = "unionid";
        public static final String PARAM_WECHAT_KEY = "wechat";
        public static final String PARAM_WECHATNAME_KEY = "wechatName";
        public static final String PARAM_BLOG_KEY = "blog";
        public static final String PARAM_BLOGNAME_KEY = "blogName";
        public static final String PARAM_ICON_KEY = "icon";
        public static final String PARAM_NAME_KEY = "name";
        public static final String PARAM_SEX_KEY = "sex";
        public static final String PARAM_BIRTHDAY_KEY = "birthday";
        public static final String PARAM_CONSTELLATION_KEY = "constellation";
        public static final String PARAM_CITY_KEY = "city";
        public static final String PARAM_TAG_KEY = "tag";
        public static final String PARAM_GUIDE_KEY = "guide";
        public static final String PARAM_ADDRESS_KEY = "address";
        public static final String PARAM_PRIZES_ID_KEY = "prizesId";
        public static final String PARAM_JOTTAID_KEY = "jottaId";
        public static final String PARAM_ARTICLE_ID_KEY = "articleId";
        public static final String PARAM_VIDEO_ID_KEY = "videoId";
        public static final String PARAM_ACTIVITY_ID_KEY = "activityId";
        public static final String PARAM_CONTENT_ID_KEY = "contentId";
        public static final String PARAM_CONTENT_KEY = "content";
        public static final String PARAM_IMG_KEY = "img";
        public static final String PARAM_AUTHORID_KEY = "authorId";
        public static final String PARAM_REPLY_CHILD_ID_KEY = "replyChildId";
        public static final String PARAM_REPLY_DISCUSS_ID_KEY = "replyDiscussId";
        public static final String PARAM_WORD_KEY = "word";
        public static final String PARAM_RULE_KEY = "rule";
        /**
         * PARAM_NUM_KEY, PARAM_SIZE_KEY and PARAM_PAGESIZE_KEY are three distinct field names, not
         * aliases of one another.
         */
        public static final String PARAM_NUM_KEY = "num";
        public static final String PARAM_SIZE_KEY = "size";
        public static final String PARAM_PAGENO_KEY = "pageNo";
        public static final String PARAM_PAGESIZE_KEY = "pageSize";
        public static final String PARAM_MOLD_KEY = "mold";
        /**
         * The constant's name mentions sign-in, but the field sent is just "date".
         */
        public static final String PARAM_SIGNIN_DATE_KEY = "date";
        /** 聊天机器人参数 */
        public static final String PARAM_ROBOT_KEY = "key";
        /**
         * The chatbot field names are all lower case, "userid" included, unlike the camel-case
         * request names above.
         */
        public static final String PARAM_ROBOT_INFO_KEY = "info";
        public static final String PARAM_ROBOT_USER_ID_KEY = "userid";
        /** 灵伴语音参数 */
        public static final String PARAM_APP_ID_KEY = "app_id";
        /**
         * The speech field names are the only snake_case group here, and the exact spelling,
         * underscores included, is what gets sent.
         */
        public static final String PARAM_APP_KEY_KEY = "app_key";
        public static final String PARAM_ACCESS_TOKEN_KEY = "access_token";
        public static final String PARAM_MEDIA_ID_KEY = "media_id";
        public static final String PARAM_MEDIA_FORMAT_KEY = "media_format";
    }

    /**
     * 本地路径
     */
    public static class Path {
        /** 保存图片的目录（以 / 结尾） */
        public static final String IMAGEVIEW_PATH = Environment.getExternalStorageDirectory().getPath() + "/daidaiabu/image/";
    }

    /**
     * 数值
     */
    public static class Number {
        /** 使用假装聊天所需的等级 */
        public static final int LEVEL_ENOUGH = 3;
    }

    /**
     * 日志控制
     */
    public static class LogControl {
        /** 是否输出日志 */
        public static final boolean IS_PRINT_LOG = true;
    }
}
