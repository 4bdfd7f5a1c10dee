/*
 * Builds ZenmedorUnity, prints each id from getProducts with its price, then calls Pay for each id
 * in the comma-separated system property pay, printing the toast each call leaves.
 */
package com.zenmedor.HRaceBike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: Robolectric hosts ZenmedorUnity, and this calls it as the game's scripts would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ZenmedorUnity activity = Robolectric.buildActivity(ZenmedorUnity.class).setup().get();
        for (String id : activity.getProducts().split(",")) {
            System.out.println(id + " " + activity.getPrice(id));
        }
        String pay = System.getProperty("pay", "");
        // An empty pay would split into one empty id, so an unset property gives no ids instead.
        for (String id : pay.isEmpty() ? new String[0] : pay.split(",")) {
            activity.Pay(id);
            // Runs what is queued on the main looper, where BillingClient posts its purchase
            // result, so the toast exists before it is read.
            ShadowLooper.idleMainLooper();
            System.out.println("Pay(" + id + "): " + ShadowToast.getTextOfLatestToast());
        }
    }
}
