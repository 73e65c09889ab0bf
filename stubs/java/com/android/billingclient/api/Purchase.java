// Stand-in for the Google Play Billing purchase; Google Play cannot be reached here.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return BillingClient.acknowledgedTokens.contains(getPurchaseToken());
    }

    /** One token per product: a product is bought at most once here. */
    public String getPurchaseToken() {
        return "token." + productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
