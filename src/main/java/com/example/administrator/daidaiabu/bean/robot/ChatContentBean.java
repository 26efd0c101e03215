package com.example.administrator.daidaiabu.bean.robot;

/**
 * 聊天列表条目的公共类型：发送、接收与提示条目都实现它，
 * 适配器按具体类型区分条目。
 */
public interface ChatContentBean {
}
