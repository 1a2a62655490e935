/*
 * Part of the stand-in API server (see ApiServer): category tree and search (issue: catalogue).
 */
package server;

import java.util.Map;

final class CatalogArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
