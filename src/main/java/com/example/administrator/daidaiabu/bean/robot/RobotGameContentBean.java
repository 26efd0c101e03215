/*
 * Wraps one mini game reply: base fields plus a nested result with the game name and the address
 * of the page to load.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 玩游戏：一个H5小游戏（i/game）
 */
public class RobotGameContentBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The two strings are independent; a null gameUrl leaves nothing to open, so check it before
     * loading the page.
     */
    public static class ResultBean {

        private String gameName; //游戏名
        private String gameUrl; //游戏地址

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }
    }
}
