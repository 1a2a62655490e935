/*
 * Part of the stand-in API server (see ApiServer): cart, order confirmation, coupons on an order, payment (issue: cart).
 */
package server;

import java.util.Map;

final class CartArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
