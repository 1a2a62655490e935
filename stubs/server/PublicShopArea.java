/*
 * Part of the stand-in API server (see ApiServer): public shop and push (issue: public shop).
 */
package server;

import java.util.Map;

final class PublicShopArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
