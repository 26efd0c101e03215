package com.example.administrator.daidaiabu.bean.robot.more;

/**
 * 设备操作-更多-bean
 */
public interface RobotMoreBean {
}
