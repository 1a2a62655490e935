/*
 * Part of the stand-in API server (see ApiServer): favourites, coupons, red packets, gifts (issue: favourites).
 */
package server;

import java.util.Map;

final class FavouriteArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
