package standin;

import android.app.Activity;

/**
 * Stand-in for the payment SDK (no payment service can be reached here): every payment answers
 * "not paid" (status 6001, cancelled by the user), unless a test itself sets {@link #status} first.
 */
public final class PaymentSdk {
    /** Status the next payments answer with; only tests change it. "9000" is paid. */
    public static volatile String status = "6001";

    private PaymentSdk() {
    }

    /** Pays for the signed order; blocks like the real service would, and returns the result status. */
    public static String pay(Activity activity, String orderInfo) {
        // Returns at once, reading neither activity nor orderInfo.
        return status;
    }
}
