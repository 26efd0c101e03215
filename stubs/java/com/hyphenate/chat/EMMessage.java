// Stand-in for the IM SDK (com.hyphenate): a single-chat text message with string attributes,
// carried as JSON by the stub server's IM relay (written for this project from its callers;
// not the vendor's code).
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 文本消息。中继上的形式：
 * {"msgId","from","to","chatType":"Chat","type":"TXT","text","attrs":{k:v},"time":long}
 */
public class EMMessage {
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private EMMessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    private EMMessage() {
    }

    /**
     * 创建一条发给 username 的文本消息，发送方是当前登录的用户。
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /**
     * 取字符串扩展属性，没有时返回 defaultValue。
     */
    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attributes.get(attribute);
        return value != null ? value : defaultValue;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    void setFrom(String from) {
        this.from = from;
    }

    /**
     * 中继的 JSON 形式。
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgId", msgId);
        json.put("from", from);
        json.put("to", to);
        json.put("chatType", "Chat");
        json.put("type", "TXT");
        // Only text bodies are handled, and this cast fails for any other body; the SDK also
        // carries image, voice, file and other message types.
        json.put("text", ((EMTextMessageBody) body).getMessage());
        JSONObject attrs = new JSONObject();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            attrs.put(entry.getKey(), entry.getValue());
        }
        json.put("attrs", attrs);
        json.put("time", msgTime);
        return json;
    }

    /**
     * 从中继取回的 JSON 还原一条收到的消息。
     */
    static EMMessage fromJson(JSONObject json) {
        EMMessage message = new EMMessage();
        message.msgId = json.optString("msgId", UUID.randomUUID().toString());
        message.from = json.optString("from", "");
        message.to = json.optString("to", "");
        message.msgTime = json.optLong("time", System.currentTimeMillis());
        message.body = new EMTextMessageBody(json.optString("text", ""));
        JSONObject attrs = json.optJSONObject("attrs");
        if (attrs != null) {
            Iterator<String> keys = attrs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every attribute comes back as a string, so a number or boolean reads as its
                // text, while the SDK keeps int, boolean and other attribute types.
                message.attributes.put(key, attrs.optString(key));
            }
        }
        return message;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
