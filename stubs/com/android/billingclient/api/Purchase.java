// Stand-in for the Play Billing Library: Google Play's billing service is not rebuilt here.
// Nothing here makes a paid purchase; the public constructor is for tests alone.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;

    /**
     * Built from fields here; the library's Purchase is built from purchase JSON and a signature.
     */
    public Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
