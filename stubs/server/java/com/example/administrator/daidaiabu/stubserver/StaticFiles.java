// Stub server for this project: a stand-in for the app's servers. The file and H5 hosts.
package com.example.administrator.daidaiabu.stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * files/... and h5/... are served from the folders files/ and h5/ next to the data file
 * (stubs/server/files, stubs/server/h5).
 */
final class StaticFiles {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("apk", "application/vnd.android.package-archive");
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/webp");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("wav", "audio/wav");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("js", "application/javascript; charset=utf-8");
        TYPES.put("css", "text/css; charset=utf-8");
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("txt", "text/plain; charset=utf-8");
    }

    private StaticFiles() {
    }

    static void register(StubServer s) {
        s.raw("files/", req -> serve(new File(req.state.dir(), "files"), req.tail));
        s.raw("h5/", req -> serve(new File(req.state.dir(), "h5"), req.tail));
    }

    private static Json.Reply serve(File root, String rel) throws Exception {
        File f = new File(root, rel).getCanonicalFile();
        if (!f.getPath().startsWith(root.getCanonicalPath() + File.separator) || !f.isFile()) {
            return Json.Reply.text(404, "text/plain; charset=utf-8", "not found: " + rel);
        }
        String name = f.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = TYPES.containsKey(ext) ? TYPES.get(ext) : "application/octet-stream";
        return new Json.Reply(200, type, Files.readAllBytes(f.toPath()));
    }
}
