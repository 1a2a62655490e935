/*
 * Part of the stand-in API server (see ApiServer): distributor application and dashboard (issue: distribution).
 */
package server;

import java.util.Map;

final class DistArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
