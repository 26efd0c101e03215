// Stub server for this project: a stand-in for the app's servers. The paths of search and activities: hot words, search results, the activity list and detail.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of search and activities: hot words, search results, the activity list and detail; content from data/search.json.
 */
final class SearchApi {
    private SearchApi() {
    }

    static void register(StubServer s) {
    }
}
