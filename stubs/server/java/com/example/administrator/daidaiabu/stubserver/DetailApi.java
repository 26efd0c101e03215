// Stub server for this project: a stand-in for the app's servers. The paths of the detail pages: articles, videos, comments and replies, likes, collections, shares, OSS.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of the detail pages: articles, videos, comments and replies, likes, collections, shares, OSS; content from data/detail.json.
 */
final class DetailApi {
    private DetailApi() {
    }

    static void register(StubServer s) {
    }
}
