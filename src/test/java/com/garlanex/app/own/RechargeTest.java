/*
 * Opens RechargeActivity with a balance of 8 and waits for the six amount cells from the server.
 * It then picks a preset or typed amount, presses pay and checks the single order the server
 * recorded. Payment never reports success in these tests, so the order stays unpaid and the
 * balance keeps its value.
 */
package com.garlanex.app.own;

import android.view.View;
import android.widget.GridView;

import com.garlanex.app.R;
import com.garlanex.app.server.OwnRoutes;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.own.RechargeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Recharge amounts from the server, an order, the payment stand-in answering unpaid. */
public class RechargeTest extends OwnTestBase {

    /**
     * This fails unless exactly one order exists, so a second order from one tap on pay would show
     * up here.
     */
    private State.Order onlyOrder() {
        assertEquals(1, server.state().orders.size());
        return server.state().orders.values().iterator().next();
    }

    private RechargeActivity recharge() {
        user.acountBalance = "8";
        RechargeActivity a = start(RechargeActivity.class).get();
        GridView grid = a.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // The first cell, 10, is selected before any tap.
        assertEquals("10" + string(R.string.maka_money), text(a.getWindow().getDecorView(), R.id.recharge_amount));
        return a;
    }

    @Test
    public void aRechargeStaysUnpaidAndTheBalanceUnchanged() {
        RechargeActivity a = recharge();
        GridView grid = a.findViewById(R.id.gridView);
        // Position 2 is the third preset, 50.
        grid.performItemClick(null, 2, 2);
        assertEquals("50" + string(R.string.maka_money), text(a.getWindow().getDecorView(), R.id.recharge_amount));

        a.findViewById(R.id.pay).performClick();
        waitFor(() -> !server.state().orders.isEmpty());
        State.Order o = onlyOrder();
        assertEquals(50f, o.price, 0);
        assertEquals(user.uid, o.uid);
        // The order must also be recorded as a recharge in OwnRoutes' state, not only as an order.
        assertTrue(OwnRoutes.own(server.state()).recharges.contains(o.id));

        // An answer that changes nothing raises no event to wait on, so the test lets 300 ms pass
        // and then checks that nothing changed.
        long paid = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > paid); // the payment stand-in has answered meanwhile
        assertFalse(o.paid);
        assertEquals("8", user.acountBalance);
        assertNotEquals(string(R.string.maka_recharge_success), lastToast());
    }

    @Test
    public void theOtherAmountIsTyped() {
        RechargeActivity a = recharge();
        GridView grid = a.findViewById(R.id.gridView);
        // Position 5, the last of the six cells, shows the other-amount field.
        grid.performItemClick(null, 5, 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.other).getVisibility());
        type(a.getWindow().getDecorView(), R.id.recharge_other, "25");
        // A typed amount is shown with the maka_zero_2 suffix rather than maka_money.
        assertEquals("25" + string(R.string.maka_zero_2), text(a.getWindow().getDecorView(), R.id.recharge_amount));

        a.findViewById(R.id.pay).performClick();
        waitFor(() -> !server.state().orders.isEmpty());
        assertEquals(25f, onlyOrder().price, 0);
    }
}
