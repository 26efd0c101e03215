// Stub server for this project: a stand-in for the app's servers. The paths of the rest of mine: sign-in, tasks, coins and prizes, messages, collections, bindings, complaints, invites.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of the rest of mine: sign-in, tasks, coins and prizes, messages, collections, bindings, complaints, invites; content from data/mine.json.
 */
final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
    }
}
