/*
 * Mutable option for a sign-in mood picker: a selected flag, plus the mood text, its color string
 * and an int icon value.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

public class SigninOperationBean {
    /**
     * Starts false like any boolean field. Nothing in this class keeps only one option selected,
     * so callers must clear the others themselves.
     */
    private boolean ifSelected;
    //心情文字内容
    private String signinMoodContent;
    //心情文字内容的颜色
    private String signinMoodContentColor;
    //心情的Icon
    private int signinMoodIcon;

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public String getSigninMoodContent() {
        return signinMoodContent;
    }

    public void setSigninMoodContent(String signinMoodContent) {
        this.signinMoodContent = signinMoodContent;
    }

    public int getSigninMoodIcon() {
        return signinMoodIcon;
    }

    public void setSigninMoodIcon(int signinMoodIcon) {
        this.signinMoodIcon = signinMoodIcon;
    }

    public String getSigninMoodContentColor() {
        return signinMoodContentColor;
    }

    public void setSigninMoodContentColor(String signinMoodContentColor) {
        this.signinMoodContentColor = signinMoodContentColor;
    }
}
