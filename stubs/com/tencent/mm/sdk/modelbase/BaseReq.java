/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves.
 * Written from this app's callers: a request the app hands to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
