/*
 * Runs ZenmedorUnity under Robolectric against the billing and Unity classes in stubs, checking
 * that the player view fills the content, prices come from the billing catalog, Pay shows then
 * hides the loading view around a failed flow, and handlePurchase rewards only the purchased
 * state. Each test gets a fresh activity from start.
 */
package com.zenmedor.HRaceBike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZenmedorUnityTest {
    private ZenmedorUnity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ZenmedorUnity.class).setup().get();
    }

    @Test
    public void startShowsUnityPlayerAndLoadsPrices() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.unityPlayer, content.getChildAt(0));
        assertEquals("$0.99", activity.getPrice("5000_coins_0"));
        assertEquals("", activity.getPrice("50000_coins_0"));
    }

    @Test
    public void payOpensFlowAndReportsUnpaidOrUnknown() {
        activity.Pay("5000_coins_0");
        View loading = activity.findViewById(R.id.loadingView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Runs the result launchBillingFlow posted to the main looper; only after it is the
        // loading view hidden and the failure toast shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        // The expected text is "Pay fail!" followed straight by the debug message of that posted
        // result.
        assertEquals("Pay fail!stand-in store: no payment was made", ShadowToast.getTextOfLatestToast());

        activity.Pay("unknown_0");
        // An unknown id is asserted with no looper idle, so its failure toast must appear at once.
        assertEquals("Pay fail, Please try again later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlePurchaseRewardsOnlyCompletedPurchases() {
        activity.handlePurchase(new Purchase("20000_coins_0", "token-2", Purchase.PurchaseState.PENDING));
        // A pending purchase must send Unity nothing, seen as no log under the tag Unity.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

        activity.handlePurchase(new Purchase("20000_coins_0", "token-1", Purchase.PurchaseState.PURCHASED));
        assertEquals("Callback.PayResult(20000_coins_0)", ShadowLog.getLogsForTag("Unity").get(0).msg);
        assertEquals("Pay success!", ShadowToast.getTextOfLatestToast());
    }
}
