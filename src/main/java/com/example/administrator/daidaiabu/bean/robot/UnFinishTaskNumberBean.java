/*
 * Wraps the unfinished task count: result is a plain int, so it reads 0 until set.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 未完成任务数（task/i/unCompletedTaskCount），result 即数量。
 */
public class UnFinishTaskNumberBean extends BaseBean {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
