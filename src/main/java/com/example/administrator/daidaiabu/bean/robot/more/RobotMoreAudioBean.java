package com.example.administrator.daidaiabu.bean.robot.more;

/**
 * 设备操作更多-音频
 */
public class RobotMoreAudioBean implements RobotMoreBean{
}
