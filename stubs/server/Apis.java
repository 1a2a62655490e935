/*
 * Part of the stand-in API server (see ApiServer): the list of API areas. Each area's class
 * registers the "hdapi.*" methods that it answers.
 */
package server;

import java.util.Map;

final class Apis {

    static void registerAll(Map<String, ApiServer.Api> methods) {
        AppArea.register(methods);
        AccountArea.register(methods);

        HomeArea.register(methods);

        CatalogArea.register(methods);

        ProductArea.register(methods);

        CartArea.register(methods);

        OrderArea.register(methods);

        FavouriteArea.register(methods);

        DistArea.register(methods);

        ShopArea.register(methods);

        PublicShopArea.register(methods);
    }
}
