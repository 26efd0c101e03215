// Stub server for this project: a stand-in for the app's servers. The paths of the robot page: chat records, chat-robot and speech stand-ins, light chat, tasks, level, unread counts, month sign-in.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of the robot page: chat records, chat-robot and speech stand-ins, light chat, tasks, level, unread counts, month sign-in; content from data/robot.json.
 */
final class RobotApi {
    private RobotApi() {
    }

    static void register(StubServer s) {
    }
}
