// Stub server for this project: a stand-in for the app's servers. The paths of the content hub: resources, banners, categories, tags, pictures, classifications, songs, the space-time hole.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Paths of the content hub: resources, banners, categories, tags, pictures, classifications, songs, the space-time hole; content from data/content.json.
 * <p>
 * Data keys: "contentCategories" [{id, name, columns:[{id,tagName}], moduleTags:[{id,tagName,color}]}],
 * "contents" [{contentId, contentType, title, icon, length, viewCount, categoryId, tags:[tag ids]}],
 * "pictures" [{picUrl, title, avatar, authorName, categoryId, tags}], "banners" [{mold, icon, title, type, link}],
 * "songs" [{title, singerName, icon, link}]. Links relative to the server ("files/content/...") are answered absolute.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void register(StubServer s) {
        // 发车页面、每日故事的资源列表: pageNo, pageSize -> {"code":0,"result":[content...]}
        s.api("resource/home", req -> Json.ok(page(req, contents(req, null))));

        // 轮播图: mold -> {"result":true,"code":0,"map":[{icon,title,type,link}]}
        s.api("banner/list", req -> {
            String mold = ShellApi.required(req, "mold");
            JsonArray map = new JsonArray();
            for (JsonElement e : req.state.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!mold.equals(b.get("mold").getAsString())) continue;
                JsonObject item = Json.obj("icon", req.abs(b.get("icon").getAsString()), "title", b.get("title"),
                        "type", b.get("type"), "link", b.get("type").getAsInt() == 3 ? req.abs(b.get("link").getAsString()) : b.get("link"));
                map.add(item);
            }
            JsonObject answer = Json.old("success", null);
            answer.add("map", map);
            return answer;
        });

        // 分类的模块标签与栏目: tag/list/{categoryId} -> {"code":0,"result":{moduleTags, categoryTags}}
        s.unsigned("tag/list/*", req -> {
            JsonObject c = category(req.state, req.tail);
            if (c == null) throw Json.fail(404, "没有这个分类");
            return Json.ok(Json.obj("moduleTags", c.get("moduleTags"), "categoryTags", c.get("columns")));
        });

        // 分类下的图片: categoryId, [tagId], [tagName], pageNo, pageSize -> {"code":0,"result":{"resultList":[...]}}
        s.api("picture/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(req, filter(req, req.state.list("pictures")))) {
                JsonObject p = e.getAsJsonObject();
                out.add(Json.obj("picUrl", req.abs(p.get("picUrl").getAsString()), "title", p.get("title"),
                        "avatar", req.abs(p.get("avatar").getAsString()), "authorName", p.get("authorName")));
            }
            return Json.ok(Json.obj("resultList", out));
        });

        // 分类下的文章和视频: categoryId, [tagId], [tagName], pageNo, pageSize -> {"code":0,"result":[content...]}
        s.api("content/list", req -> Json.ok(page(req, contents(req, filter(req, req.state.list("contents"))))));

        // 全部分类: 每个分类与它的栏目 -> {"code":0,"result":[{categoryId, categoryName, tagList}]}
        s.unsigned("tagCategory/all", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.state.list("contentCategories")) {
                JsonObject c = e.getAsJsonObject();
                out.add(Json.obj("categoryId", c.get("id"), "categoryName", c.get("name"), "tagList", c.get("columns")));
            }
            return Json.ok(out);
        });

        // 歌机: pageNo, pageSize -> {"code":0,"result":[{title,singerName,icon,link}]}; 超出最后一页时答错误码
        s.api("radioStation/songList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(req, req.state.list("songs"))) {
                JsonObject song = e.getAsJsonObject();
                out.add(Json.obj("title", song.get("title"), "singerName", song.get("singerName"),
                        "icon", req.abs(song.get("icon").getAsString()), "link", req.abs(song.get("link").getAsString())));
            }
            if (out.size() == 0) throw Json.fail(404, "没有更多歌曲了");
            return Json.ok(out);
        });

        // 扭蛋机: 依次抽出内容库中的下一篇 -> {"code":0,"result":{contentId, contentType}}
        s.unsigned("timeHole/thomas", req -> {
            JsonArray all = req.state.list("contents");
            if (all.size() == 0) throw Json.fail(404, "扭蛋机空了");
            JsonObject c = all.get(req.state.thomasDraws.getAndIncrement() % all.size()).getAsJsonObject();
            return Json.ok(Json.obj("contentId", c.get("contentId"), "contentType", c.get("contentType")));
        });
    }

    /** The category with the id, or null. */
    private static JsonObject category(State state, String id) {
        for (JsonElement e : state.list("contentCategories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Items of the category (categoryId 0: every category) that carry the tag (tagId, else tagName). */
    private static JsonArray filter(Req req, JsonArray items) {
        int categoryId = number(req, "categoryId", 0);
        int tagId = number(req, "tagId", 0);
        String tagName = req.get("tagName", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (categoryId != 0 && item.get("categoryId").getAsInt() != categoryId) continue;
            boolean tagged = tagId == 0 && tagName.isEmpty();
            for (JsonElement t : item.getAsJsonArray("tags")) {
                JsonObject tag = tag(req.state, t.getAsInt());
                tagged |= tagId != 0 ? t.getAsInt() == tagId : tag != null && tagName.equals(tag.get("tagName").getAsString());
            }
            if (tagged) out.add(item);
        }
        return out;
    }

    /** Contents in the shape of ContentResourcesBean (tagBaseList from the tag ids, icon absolute). */
    private static JsonArray contents(Req req, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items == null ? req.state.list("contents") : items) {
            JsonObject c = e.getAsJsonObject();
            JsonArray tags = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("tags")) {
                JsonObject tag = tag(req.state, t.getAsInt());
                if (tag != null) tags.add(Json.obj("id", tag.get("id"), "tagName", tag.get("tagName")));
            }
            out.add(Json.obj("contentId", c.get("contentId"), "contentType", c.get("contentType"), "title", c.get("title"),
                    "icon", req.abs(c.get("icon").getAsString()), "length", c.get("length"), "viewCount", c.get("viewCount"),
                    "tagBaseList", tags));
        }
        return out;
    }

    /** A column or module tag of any category by id, or null. */
    private static JsonObject tag(State state, int id) {
        for (JsonElement e : state.list("contentCategories")) {
            for (String key : new String[]{"columns", "moduleTags"}) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray(key)) {
                    if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Page pageNo (from 1) of pageSize items; an empty array past the end. */
    private static JsonArray page(Req req, JsonArray items) {
        int no = number(req, "pageNo", 1);
        int size = number(req, "pageSize", 10);
        if (no < 1 || size < 1) throw Json.fail(Json.CODE_PARAM_ERROR, "pageNo 与 pageSize 从 1 起");
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(items.size(), no * size); i++) out.add(items.get(i));
        return out;
    }

    private static int number(Req req, String name, int def) {
        try {
            return Integer.parseInt(req.get(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, name + " 不是数字");
        }
    }
}
