// Stand-in for the Google Play Billing client; Google Play cannot be reached here. Products come from
// <stubs.data>/billing_products.json; nothing is bought (the user cancels), so the app stays unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    /** Product ids that count as bought. Empty: nothing in the app or the stand-ins fills it; a test may. */
    public static final List<String> ownedProductIds = new ArrayList<>();
    static final Set<String> acknowledgedTokens = new HashSet<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here, while the library keeps it to reach the Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always reports OK on the main looper and onBillingServiceDisconnected is never
        // called, unlike the library, which reports failures and disconnections.
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** The stand-in serves product details and nothing else. */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(FeatureType.PRODUCT_DETAILS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        int responseCode = BillingResponseCode.OK;
        try {
            for (ProductDetails details : readProducts()) {
                for (QueryProductDetailsParams.Product product : params.productList) {
                    if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                        found.add(details);
                    }
                }
            }
        } catch (IOException | JSONException e) {
            responseCode = BillingResponseCode.ERROR;
        }
        BillingResult result = new BillingResult(responseCode);
        mainHandler.post(() -> listener.onProductDetailsResponse(result, new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        int responseCode = BillingResponseCode.OK;
        try {
            for (ProductDetails details : readProducts()) {
                if (details.getProductType().equals(params.productType) && ownedProductIds.contains(details.getProductId())) {
                    purchases.add(new Purchase(details.getProductId()));
                }
            }
        } catch (IOException | JSONException e) {
            responseCode = BillingResponseCode.ERROR;
        }
        BillingResult result = new BillingResult(responseCode);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /** The flow opens; the user then cancels, unless the product is one of ownedProductIds. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only the first product of the list is read and no purchase screen is shown; the result
        // reaches the listener set on the builder.
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        mainHandler.post(() -> {
            if (ownedProductIds.contains(productId)) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(new Purchase(productId)));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Any token is accepted and answered with OK, while the library checks the token with
        // Google Play.
        acknowledgedTokens.add(params.purchaseToken);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    private static List<ProductDetails> readProducts() throws IOException, JSONException {
        File file = new File(System.getProperty("stubs.data"), "billing_products.json");
        JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        List<ProductDetails> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            products.add(new ProductDetails(array.getJSONObject(i)));
        }
        return products;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Pending-purchase settings are ignored here.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }
}
