package com.example.administrator.daidaiabu.bean.robot.more;

/**
 * 设备操作更多-文本
 */
public class RobotMoreTextBean implements RobotMoreBean{
}
