/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves.
 * Written from this app's callers: a pushed message, made by the stand-in MiPushClient.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {

    private final String content;
    private final String topic;
    private final String alias;
    private final boolean notified;

    public MiPushMessage(String content, String topic, String alias, boolean notified) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isNotified() {
        return notified;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias
                + ", notified=" + notified + "}";
    }
}
