// Stub server for this project: a stand-in for the app's servers. The paths of the account: codes, register, login, password, profile, tags, the daidai robot data.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of the account: codes, register, login, password, profile, tags, the daidai robot data; content from data/account.json.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
    }
}
