package com.example.administrator.daidaiabu.bean.robot.more;

/**
 * 设备操作更多-图片
 */
public class RobotMoreImgBean implements RobotMoreBean{
}
