/*
 * Stand-in for the Xiaomi push SDK's logger hook (com.xiaomi.a.a.c.a, a name the callers use),
 * which no registry serves. Written from this app's callers: receives the SDK's log lines.
 */
package com.xiaomi.a.a.c;

public interface a {

    void a(String content, Throwable t);

    void a(String content);
}
