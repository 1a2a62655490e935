/*
 * Part of the stand-in API server (see ApiServer): orders, cancellation, receipt, logistics, reviews (issue: orders).
 */
package server;

import java.util.Map;

final class OrderArea {

    static void register(Map<String, ApiServer.Api> methods) {
    }
}
