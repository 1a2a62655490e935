/*
 * Part of the stand-in API server (see ApiServer): home feed, promotion activities, flash sale (issue: home).
 */
package server;

import java.util.Map;

final class HomeArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
