// Stand-in for the Google Play Billing acknowledgement listener; Google Play cannot be reached here.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
