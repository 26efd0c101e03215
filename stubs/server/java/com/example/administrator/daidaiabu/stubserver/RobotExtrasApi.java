// Stub server for this project: a stand-in for the app's servers. The paths of the robot extras: the "more" menu, wallpapers, pretend chat matching.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of the robot extras: the "more" menu, wallpapers, pretend chat matching; content from data/robotextras.json.
 */
final class RobotExtrasApi {
    private RobotExtrasApi() {
    }

    static void register(StubServer s) {
    }
}
