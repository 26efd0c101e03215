/*
 * Child row of the expandable task list. Its item type of 1 sets it apart from TaskItemFatherBean,
 * which supplies the level-0 parent rows with type 0. The public fields mirror one task entry from
 * the JSON sample above. They can be read directly, or filled through the constructor or the
 * setters.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <p>
 * 说明：任务界面子Item布局的Bean
 */
public class TaskItemChildBean implements MultiItemEntity{

    /**
     * "type": 3,  //0:邀请好友，1:绑定手机号，2:开通会员，3:每日签到，4:分享文章，5:连续签到
     * "bonus": "1",
     * "picUrl": "http://cdn.example/reward/1.png",
     * "status": 0,
     * "des": "",  //任务描述
     * "subDes": "",//任务子描述
     * "startTime": "15:16:13",
     * "endTime": "04:06:29",
     * "exp": "",  //根据接口返回的字段传值
     * "progress": 1,//已完成
     * "total": 3//一共完成
     */

    //type : 3,  /0:邀请好友，1:绑定手机号，2:开通会员，3:每日签到，4:分享文章，5:连续签到/
    public int type;
    //bonus : 1, //任务的奖励
    public String bonus;
    //picUrl : http://cdn.example/reward/1.png 任务的图片路径
    public String picUrl;
    //status : 0, 该任务的状态
    public int status;
    //des :  任务描述
    public String des;
    //subDes : "", 任务子描述
    public String subDes;
    //startTime : 15:16:13  开始时间
    public String startTime;
    //endTime : 04:06:29
    public String endTime;
    //exp :  经验的数值

    public String exp;
    //progress:已完成

    public int progress;
    //total:一共完成

    public int total;

    /**
     * Leaves every field at its default (0 or null), to be filled through the setters.
     */
    public TaskItemChildBean(){

    }

    /**
     * Arguments follow the field order, with type, bonus and picUrl first and progress and total
     * last; for example, progress 1 and total 3 record one of three completions.
     */
    public TaskItemChildBean(int type, String bonus, String picUrl, int status, String des, String subDes, String startTime, String endTime, String exp, int progress, int total) {
        this.type = type;
        this.bonus = bonus;
        this.picUrl = picUrl;
        this.status = status;
        this.des = des;
        this.subDes = subDes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.exp = exp;
        this.progress = progress;
        this.total = total;
    }

    /**
     * exp is the only field with a getter; the other fields are read as public fields.
     */
    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setSubDes(String subDes) {
        this.subDes = subDes;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Fixed at 1 for every child, distinct from the parent's 0, so the multi-type adapter can
     * choose the layout without inspecting any field.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
