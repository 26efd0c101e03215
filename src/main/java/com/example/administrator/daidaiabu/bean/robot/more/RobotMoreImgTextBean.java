package com.example.administrator.daidaiabu.bean.robot.more;

/**
 *  设备操作更多-图文
 */
public class RobotMoreImgTextBean implements RobotMoreBean{
}
