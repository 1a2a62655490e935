package cn.welmetix.hdvg;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** What the cart and payment tests share: cart lines and addresses on the server, started screens. */
public final class CartFixtures {

    /** The seed account "test". */
    public static final String USER = "10001";

    private CartFixtures() {
    }

    /** A cart line as hdapi.trade.cart.add stores it. */
    public static void addLine(ApiServer server, String itemId, String skuId, int quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("user_id", USER);
        line.addProperty("item_id", itemId);
        line.addProperty("sku_id", skuId);
        line.addProperty("quantity", quantity);
        server.state().list("cart").add(line);
    }

    /** A delivery address as hdapi.user.address.add stores it. */
    public static void addAddress(ApiServer server, String addrId, String name, boolean isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("addr_id", addrId);
        address.addProperty("user_id", USER);
        address.addProperty("name", name);
        address.addProperty("mobile", "13800000001");
        address.addProperty("area", "广东/深圳/南山区:440305");
        address.addProperty("addr", name + "的地址");
        address.addProperty("def_addr", isDefault ? 1 : 0);
        server.state().list("addresses").add(address);
    }

    /** The server's list of that name, as objects. */
    public static List<JsonObject> list(ApiServer server, String name) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement e : server.state().list(name)) {
            objects.add(e.getAsJsonObject());
        }
        return objects;
    }

    /** The next Intent the activity started for that screen (earlier ones for others are skipped), or null. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Starts the screen that the given activity started, the way the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " was started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
