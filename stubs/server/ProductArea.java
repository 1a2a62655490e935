/*
 * Part of the stand-in API server (see ApiServer): product details, reviews, favourites of products, sale reminders (issue: product).
 */
package server;

import java.util.Map;

final class ProductArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
