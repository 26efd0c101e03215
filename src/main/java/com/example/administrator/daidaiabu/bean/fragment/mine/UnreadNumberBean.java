/*
 * Holds the three unread counters for praise, replies and system messages. The result object holds
 * one wrapper per kind, each with a single int total. Reading a number therefore means two null
 * checks before reaching the int, as in getResult().getUnreadPraise().getTotalPraiseCount().
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * <p>
 * 说明：未读消息数量（赞我的、回复我的、系统消息）
 */
public class UnreadNumberBean extends BaseBean {

    /**
     * Null until setResult runs.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Each wrapper may be null on its own if it was never set, while the int inside defaults
         * to 0. Once the wrapper exists, an unset counter and a zero counter read the same.
         */
        private UnreadPraiseBean unreadPraise;
        private UnreadReplyBean unreadReply;
        private UnreadSystemMsgBean unreadSystemMsg;

        public UnreadPraiseBean getUnreadPraise() {
            return unreadPraise;
        }

        public void setUnreadPraise(UnreadPraiseBean unreadPraise) {
            this.unreadPraise = unreadPraise;
        }

        public UnreadReplyBean getUnreadReply() {
            return unreadReply;
        }

        public void setUnreadReply(UnreadReplyBean unreadReply) {
            this.unreadReply = unreadReply;
        }

        public UnreadSystemMsgBean getUnreadSystemMsg() {
            return unreadSystemMsg;
        }

        public void setUnreadSystemMsg(UnreadSystemMsgBean unreadSystemMsg) {
            this.unreadSystemMsg = unreadSystemMsg;
        }

        public static class UnreadPraiseBean {

            /**
             * The three totals are separate ints; adding them into one figure, e.g. 3 + 2 + 1 = 6,
             * is left to the caller.
             */
            private int totalPraiseCount;

            public int getTotalPraiseCount() {
                return totalPraiseCount;
            }

            public void setTotalPraiseCount(int totalPraiseCount) {
                this.totalPraiseCount = totalPraiseCount;
            }
        }

        public static class UnreadReplyBean {

            private int totalReplyCount;

            public int getTotalReplyCount() {
                return totalReplyCount;
            }

            public void setTotalReplyCount(int totalReplyCount) {
                this.totalReplyCount = totalReplyCount;
            }
        }

        public static class UnreadSystemMsgBean {

            private int totalSystemMsgCount;

            public int getTotalSystemMsgCount() {
                return totalSystemMsgCount;
            }

            public void setTotalSystemMsgCount(int totalSystemMsgCount) {
                this.totalSystemMsgCount = totalSystemMsgCount;
            }
        }
    }
}
