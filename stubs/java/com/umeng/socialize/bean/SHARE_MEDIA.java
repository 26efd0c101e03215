// Stand-in for the Umeng share SDK: share and login platforms (written for this project from its
// callers; not the vendor's code).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
