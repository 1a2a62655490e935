/*
 * Tests the shop account's withdrawal list, which comes from the server's distCashes list, seeded
 * with one paid record. One test adds a pending record from a day ago and expects it listed first;
 * the other removes the seeded record and expects the empty text.
 */
package cn.welmetix.hdvg.dist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.DistWithDrawActivity;

import org.junit.Test;

import java.util.Arrays;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;

/** The distributor's withdrawal records. */
public class DistWithdrawTest extends DistTestBase {

    @Test
    public void theWithdrawalsShowNewestFirst() {
        login("shop", "123456");
        server.state().list("distCashes").add(com.google.gson.JsonParser.parseString(
                "{\"user_id\":\"10002\",\"days_ago\":1,\"applyMoney\":\"15.00\",\"status\":\"审核中\"}"));
        DistWithDrawActivity activity = start(DistWithDrawActivity.class);
        // Lets the screen's delayed 400 ms load run before the test waits for rows.
        idleFor(400);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        await(() -> column(list, R.id.tv_status).size() == 2);
        assertEquals(Arrays.asList("审核中", "已打款"), column(list, R.id.tv_status));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null).getVisibility());
    }

    @Test
    public void noWithdrawalsShowTheEmptyText() {
        // Removes the first, seeded record before login so the screen gets no withdrawals.
        server.state().list("distCashes").remove(0);
        login("shop", "123456");
        DistWithDrawActivity activity = start(DistWithDrawActivity.class);
        idleFor(400);
        await(() -> activity.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
    }
}
