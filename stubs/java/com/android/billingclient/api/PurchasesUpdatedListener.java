// Stand-in for the Google Play Billing purchase updates listener; Google Play cannot be reached here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
