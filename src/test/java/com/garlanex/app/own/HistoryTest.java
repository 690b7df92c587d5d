/*
 * Seeds the server with orders for the base test's user and checks HistoryListActivity's two
 * lists: template purchases and recharges. Only paid orders count as records. Recharges are listed
 * newest first, 20 to a page, with a spinner row at the end; building that row's view asks the
 * server for the next page.
 */
package com.garlanex.app.own;

import android.widget.ListView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.server.OwnRoutes;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.own.HistoryListActivity;
import com.garlanex.app.view.own.BuyHistoryListView;
import com.garlanex.app.view.own.RechargeHistoryListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The purchase and recharge histories list the server's records. */
public class HistoryTest extends OwnTestBase {

    private State.Order bought(String templateId) {
        State.Order o = new State.Order();
        o.id = "O" + server.state().newId();
        o.uid = user.uid;
        o.templateId = templateId;
        // The purchase is built by hand, priced at the template's android_price and stored in
        // orders under a fresh id.
        o.price = server.state().templates.get(templateId).android_price;
        o.paid = true;
        server.state().orders.put(o.id, o);
        return o;
    }

    private State.Order recharged(float amount) {
        // newRecharge creates and stores an unpaid recharge; setting paid afterwards is what makes
        // it a listed record.
        State.Order o = OwnRoutes.newRecharge(server.state(), user, amount);
        o.paid = true;
        return o;
    }

    private static String cell(ListView list, int row, int id) {
        // The row is built from the adapter, so the text read is what that row would display.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void bothHistoriesListTheServersRecords() {
        // Any template the server holds will do; the test needs at least one.
        String template = server.state().templates.keySet().iterator().next();
        State.Order buy = bought(template);
        recharged(30);
        State.Order last = recharged(100);
        OwnRoutes.newRecharge(server.state(), user, 10); // never paid: not a record

        HistoryListActivity a = start(HistoryListActivity.class).get();
        BuyHistoryListView buys = a.findViewById(R.id.buy_history_listview);
        RechargeHistoryListView recharges = a.findViewById(R.id.recharge_history_listview);
        // The two lists load by separate requests, and each adapter appears only when its reply
        // arrives.
        waitFor(() -> buys.getAdapter() != null && recharges.getAdapter() != null);

        assertEquals(1, buys.getAdapter().getCount());
        assertEquals(buy.id, cell(buys, 0, R.id.buy_order_id));
        assertEquals(server.state().templates.get(template).title, cell(buys, 0, R.id.type_data));
        // Three recharges exist but only two are paid. The newest, 100, comes first and is shown
        // with the 元 suffix.
        assertEquals(2, recharges.getAdapter().getCount());
        assertEquals(last.id, cell(recharges, 0, R.id.recharge_order_id));
        assertEquals("100元", cell(recharges, 0, R.id.amount_recharge));
    }

    @Test
    public void theRechargeHistoryLoadsTheNextPageAtTheEnd() {
        // Makes 25 paid recharges of 1 to 25. Newest first, so row 0 shows 25 and the last row
        // shows 1.
        for (int i = 1; i <= 25; i++) recharged(i);
        HistoryListActivity a = start(HistoryListActivity.class).get();
        RechargeHistoryListView list = a.findViewById(R.id.recharge_history_listview);
        waitFor(() -> list.getAdapter() != null);
        // The first page holds 20 rows and the remaining 5 come with page two.
        assertEquals(20, list.getSize());
        assertEquals("25元", cell(list, 0, R.id.amount_recharge));

        list.getAdapter().getView(20, null, list); // the spinner row at the end asks for more
        // After the second page the list holds 20 plus 5, which is 25 rows.
        waitFor(() -> list.getSize() == 25);
        assertEquals("1元", cell(list, 24, R.id.amount_recharge));
        assertEquals(25, list.getAdapter().getCount()); // no spinner row: nothing more to load
    }
}
