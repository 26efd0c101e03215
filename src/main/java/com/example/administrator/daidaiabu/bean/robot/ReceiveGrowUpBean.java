/*
 * Plain holder for a pushed level-up message: who grew, the level before and after, and the coins
 * awarded.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 推送的成长消息：某个孩子从 levelBefore 升到 levelAfter，并得到 bonus 呆币。
 */
public class ReceiveGrowUpBean {

    /**
     * A long rather than an int, so ids above 2147483647 still fit.
     */
    private long childId; //用户id
    private int levelBefore; //升级前等级
    /**
     * Nothing here checks that levelAfter is greater than levelBefore; the two are stored as
     * given.
     */
    private int levelAfter; //升级后等级
    private int bonus; //奖励的呆币

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public int getLevelBefore() {
        return levelBefore;
    }

    public void setLevelBefore(int levelBefore) {
        this.levelBefore = levelBefore;
    }

    public int getLevelAfter() {
        return levelAfter;
    }

    public void setLevelAfter(int levelAfter) {
        this.levelAfter = levelAfter;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }
}
