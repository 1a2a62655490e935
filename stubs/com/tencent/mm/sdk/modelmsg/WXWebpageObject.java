/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves.
 * Written from this app's callers: the link a shared webpage message points to.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
