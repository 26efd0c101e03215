// Stub server for this project: a stand-in for the app's servers. The paths of the content hub: resources, banners, categories, tags, pictures, classifications, songs, the space-time hole.
package com.example.administrator.daidaiabu.stubserver;

/**
 * Paths of the content hub: resources, banners, categories, tags, pictures, classifications, songs, the space-time hole; content from data/content.json.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void register(StubServer s) {
    }
}
