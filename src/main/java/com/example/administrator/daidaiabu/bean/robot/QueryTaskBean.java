package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 查询任务（task/i/all）的返回。
 */
public class QueryTaskBean extends BaseBean {

}
