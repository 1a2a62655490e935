/*
 * Part of the stand-in API server (see ApiServer): shop management (issue: shop).
 */
package server;

import java.util.Map;

final class ShopArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
