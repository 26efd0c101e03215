package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 上报陪伴时长（exp/i/count）的返回。
 */
public class StayTimeBean extends BaseBean {

}
