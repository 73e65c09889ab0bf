/*
 * Keeps one shared connection to Google Play Billing and tracks whether the remove-ads entitlement
 * is owned. The constructor fills productMap with four products, one in-app and three
 * subscriptions. After createBillingConnection connects, earlier purchases of both types are
 * queried, and product-detail callbacks fill in the price, details and offer on those same map
 * entries. purchaseRemoveAds starts the Play purchase flow from the registered
 * SubscriptionActivity, and results come back through the purchases listener. Every grant or
 * revoke goes through setRemoveAdsPurchasedFlag and is then pushed to MainActivityReceiver and to
 * any registered screens.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.content.Context;

import co.raldevex.qiblacompassarabic.BaseActivity;
import co.raldevex.qiblacompassarabic.PrayerTimeActivity;
import co.raldevex.qiblacompassarabic.SubscriptionActivity;
import co.raldevex.qiblacompassarabic.model.MarketProduct;
import co.raldevex.qiblacompassarabic.model.MarketProductCategory;
import co.raldevex.qiblacompassarabic.model.MarketProductType;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {

    /**
     * Created on the first getInstance call and reused afterwards, so the Context passed on that
     * first call is the one stored for billing and settings.
     */
    private static BillingManager billingManager;

    private Context context;
    private MainActivityReceiver mainActivityReceiver;
    /**
     * Holds the persisted remove-ads flag that this class writes and reads back when deciding
     * whether to send a deactivation notice.
     */
    private SettingsInfo settingsInfo;
    private FirebaseCrashlytics firebaseCrashlytics;

    //region Listener Activities
    private Activity directedActivity;
    /**
     * Receives onRemoveAdsActivated and is also the Activity passed to launchBillingFlow, so it
     * must be set before purchaseRemoveAds is called.
     */
    private SubscriptionActivity subscriptionActivity;
    //endregion

    //region Purchase
    private BillingClient billingClient;
    /**
     * The entries are created once in the constructor and then changed in place by the detail
     * callbacks, so holders of the map or of a product see prices as they arrive.
     */
    private Map<MarketProductType, MarketProduct> productMap = new HashMap<>();

    /**
     * Set to true once the query for that product type comes back with nothing usable, and never
     * reset here. Of the INAPP and SUBS checks, the one that finishes second reads the other's
     * flag to decide whether the entitlement can be cleared.
     */
    private boolean oldInAppPurchasesRead;
    private boolean oldSubsPurchasesRead;
    /**
     * Counts reconnect attempts for the lifetime of this instance and is not reset after a
     * successful setup.
     */
    private int billingConnectionTryCount = 0;
    //endregion

    public BillingManager(Context context) {
        this.context = context;
        this.settingsInfo = SettingsInfo.getInstance(context);
        this.mainActivityReceiver = MainActivityReceiver.getInstance();
        this.firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        // Runs before any billing callback can fire, so lookups for the four types in the
        // callbacks and in purchaseRemoveAds find an entry.
        createProductTypes();
    }

    public static BillingManager getInstance(Context context) {
        if (billingManager == null) {
            billingManager = new BillingManager(context);
        }
        return billingManager;
    }

    /**
     * handlePurchase notifies this activity only when it is a BaseActivity or a
     * PrayerTimeActivity; any other type is stored but never called.
     */
    public void setDirectedActivity(Activity directedActivity) {
        this.directedActivity = directedActivity;
    }

    public void setSubscriptionActivity(SubscriptionActivity subscriptionActivity) {
        this.subscriptionActivity = subscriptionActivity;
    }

    public Map<MarketProductType, MarketProduct> getProductMap() {
        return productMap;
    }

    /**
     * Returns null for a type that createProductTypes did not add.
     */
    public MarketProduct getProduct(MarketProductType type) {
        return productMap.get(type);
    }

    /**
     * Each product is keyed by its own getType(), so adding a second product with the same type
     * would replace the first.
     */
    private void createProductTypes() {
        MarketProduct lifeTimeProduct = new MarketProduct(MarketProductCategory.INAPP, MarketProductType.LIFE_TIME);
        MarketProduct sixMonthsProduct = new MarketProduct(MarketProductCategory.SUBS, MarketProductType.SIX_MONTHS);
        MarketProduct oneYearProduct = new MarketProduct(MarketProductCategory.SUBS, MarketProductType.ONE_YEAR);
        MarketProduct oneMonthProduct = new MarketProduct(MarketProductCategory.SUBS, MarketProductType.ONE_MONTH);

        productMap.put(lifeTimeProduct.getType(), lifeTimeProduct);
        productMap.put(sixMonthsProduct.getType(), sixMonthsProduct);
        productMap.put(oneYearProduct.getType(), oneYearProduct);
        productMap.put(oneMonthProduct.getType(), oneMonthProduct);
    }

    /**
     * Only the first call builds and connects a client; later calls do nothing, even if that first
     * connection never reached setup. Pending purchases are enabled for one-time products, and the
     * library is asked to reconnect the service on its own.
     */
    public void createBillingConnection() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build())
                    .enableAutoServiceReconnection()
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                            log("onPurchasesUpdated");
                            // On OK the list can still be null; in that case it falls to the error
                            // branch, and no purchase state changes.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                    && list != null) {
                                log("onPurchasesUpdated-OK");
                                for (Purchase purchase : list) {
                                    handlePurchase(purchase);
                                }
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                log("onPurchasesUpdated-CANCELED");
                            } else {
                                log("onPurchasesUpdated-Error");
                            }
                        }
                    }).build();

            startBillingConnection();
        }
    }

    private void startBillingConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The purchase queries and the detail queries both need a successful setup; on any
                // other code products stay unavailable until a later reconnect succeeds.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    checkOldPurchases(BillingClient.ProductType.INAPP);
                    checkOldPurchases(BillingClient.ProductType.SUBS);

                    // Prices and details load only when the client reports this feature as
                    // supported; otherwise every product keeps available unset and cannot be
                    // bought through purchaseRemoveAds.
                    if (billingClient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        getInAppDetails();
                        getSubsDetails();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The counter starts at 0, so three disconnects each start a new connection, and
                // from the fourth one on nothing is retried.
                if (billingConnectionTryCount < 3) {
                    billingConnectionTryCount++;
                    startBillingConnection();
                }
            }
        });
    }

    /**
     * Any purchase in PURCHASED state grants the entitlement, whatever its product id. Any other
     * state, such as pending, clears the stored flag without sending a deactivation notice. A null
     * purchase is ignored.
     */
    private void handlePurchase(Purchase purchase) {
        log("Checking purchase");
        if (purchase != null) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Acknowledgement runs asynchronously, and the entitlement is granted below
                // without waiting for its response.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            log("Purchase is acknowledged");
                        }
                    });
                }

                log("Purchase done");

                setRemoveAdsPurchasedFlag(true);
                mainActivityReceiver.onRemovedAdsPurchased();
                if (directedActivity != null) {
                    // directedActivity is cast to whichever of the two screen types it is so that
                    // its onRemoveAdsActivated can be called.
                    if (directedActivity instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) directedActivity;
                        activity.onRemoveAdsActivated();
                    } else if (directedActivity instanceof PrayerTimeActivity) {
                        PrayerTimeActivity activity = (PrayerTimeActivity) directedActivity;
                        activity.onRemoveAdsActivated();
                    }
                }
                if (subscriptionActivity != null) {
                    subscriptionActivity.onRemoveAdsActivated();
                }
            } else {
                setRemoveAdsPurchasedFlag(false);
            }
        }
    }

    /**
     * Queries the purchases the account already owns for one product type. It grants the
     * entitlement when a PURCHASED purchase lists "remove_ads" or "remove.ads". Example: the INAPP
     * reply is empty, so the INAPP flag is marked read. The SUBS flag is not read yet, so the
     * result is "Not synchorized" and the stored flag is kept. Then the SUBS reply is empty as
     * well; its flag is marked read, the INAPP flag is already read, and so the entitlement is
     * cleared.
     */
    private void checkOldPurchases(@BillingClient.ProductType String productType) {
        log(productType + ": checkOldPurchases");

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build();

        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> puchases) {
                // Local to this one response, so a grant from the other product type's reply does
                // not stop this reply from reaching the clearing branch.
                boolean removeAdWasPurchased = false;

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                        puchases != null &&
                        puchases.size() > 0) {

                    log(productType + ": Old purchase exists");

                    for (Purchase purchase : puchases) {
                        log(productType + ": P:" + purchase.toString());

                        // A PURCHASED purchase whose products do not match does not mark this type
                        // as read, so the clearing branch below cannot run for this reply.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            List<String> removeAdProductIDList = new ArrayList<>(Arrays.asList("remove_ads", "remove.ads"));
                            List<String> pProducts = purchase.getProducts();

                            for (String pProduct : pProducts) {
                                for (String removeAdProductID : removeAdProductIDList) {
                                    if (removeAdProductID.equals(pProduct)) {
                                        log(productType + ": RemoveAdWasPurchased: " + pProduct);

                                        setRemoveAdsPurchasedFlag(true);
                                        mainActivityReceiver.onRemovedAdsPurchased();

                                        removeAdWasPurchased = true;
                                        // The break leaves only the inner loop, so the purchase's
                                        // remaining product ids are still compared and a second
                                        // match just sets the flag again.
                                        break;
                                    }
                                }
                            }
                        } else {
                            log(productType + ": Not Purchased State: " + purchase.getPurchaseState());
                            // A purchase that is not PURCHASED marks this type as read even if
                            // other purchases in the same list are handled above.
                            if (productType == BillingClient.ProductType.SUBS) {
                                oldSubsPurchasesRead = true;
                            } else if (productType == BillingClient.ProductType.INAPP) {
                                oldInAppPurchasesRead = true;
                            }
                        }
                    }
                } else {
                    log(productType + ": No Purchases");
                    if (productType == BillingClient.ProductType.SUBS) {
                        oldSubsPurchasesRead = true;
                    } else if (productType == BillingClient.ProductType.INAPP) {
                        oldInAppPurchasesRead = true;
                    }
                }

                if (!removeAdWasPurchased) {
                    // Only the reply that finds the other type already marked read goes on to
                    // clear the entitlement. If the other type has not been read, the stored flag
                    // is left alone until that reply arrives.
                    if ((productType == BillingClient.ProductType.SUBS && oldInAppPurchasesRead) ||
                            (productType == BillingClient.ProductType.INAPP && oldSubsPurchasesRead)) {

                        log(productType + ": No suitable purchases");

                        // The deactivation notice goes out only when the stored flag was set, so
                        // repeated checks with nothing found notify at most once. The flag is
                        // cleared first, so that the screens it reaches load their ads again.
                        boolean wasPurchased = settingsInfo.isRemoveAdsPurchased();
                        setRemoveAdsPurchasedFlag(false);
                        if (wasPurchased) {
                            mainActivityReceiver.onRemoveAdsDeactivated();
                        }
                    } else {
                        log(productType + ": Not synchorized");
                    }
                }
            }
        };

        billingClient.queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener);
    }

    /**
     * Looks up the product id at index 2 of Constants.SUBCRIPTION_PRODUCT_ID as an in-app product.
     * The first detail returned supplies the LIFE_TIME price and details and makes it available.
     * The result code is not read: a non-null result with a non-empty list is enough.
     */
    private void getInAppDetails() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Constants.SUBCRIPTION_PRODUCT_ID[2])
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams querySkuDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        ProductDetailsResponseListener dlResp = new ProductDetailsResponseListener() {

            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                if (queryProductDetailsResult != null) {

                    List<ProductDetails> productDetailList = queryProductDetailsResult.getProductDetailsList();

                    if (productDetailList != null && productDetailList.size() > 0) {

                        MarketProduct product = productMap.get(MarketProductType.LIFE_TIME);

                        ProductDetails details = productDetailList.get(0);

                        product.setPrice(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        product.setDetail(details);

                        product.setAvailable(true);
                    } else {
                        log("In App not exists");
                    }
                } else {
                    log("In App not exists");
                }
            }
        };

        billingClient.queryProductDetailsAsync(querySkuDetailsParams, dlResp);
    }

    /**
     * Looks up the "remove_ads" subscription. Each of its offers is matched by base plan id: index
     * 1 of Constants.SUBCRIPTION_PRODUCT_ID goes to ONE_YEAR, index 0 to SIX_MONTHS and index 3 to
     * ONE_MONTH. When several offers share a base plan id, the last one in the list overwrites the
     * earlier ones.
     */
    private void getSubsDetails() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("remove_ads")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

        QueryProductDetailsParams querySkuDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        ProductDetailsResponseListener dlResp = new ProductDetailsResponseListener() {

            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                if (queryProductDetailsResult != null) {

                    List<ProductDetails> productDetailList = queryProductDetailsResult.getProductDetailsList();

                    if (productDetailList != null && productDetailList.size() > 0) {
                        ProductDetails details = productDetailList.get(0);
                        List<ProductDetails.SubscriptionOfferDetails> offerList = details.getSubscriptionOfferDetails();

                        for (int i = 0; i < offerList.size(); i++) {
                            ProductDetails.SubscriptionOfferDetails offer = offerList.get(i);
                            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                            if (Constants.SUBCRIPTION_PRODUCT_ID[1].equals(offer.getBasePlanId())) {
                                if (phases != null && phases.size() > 0) {
                                    MarketProduct product = productMap.get(MarketProductType.ONE_YEAR);
                                    // The price shown is the first pricing phase of the offer,
                                    // which is not always the recurring price when the offer has
                                    // more than one phase.
                                    String price = phases.get(0).getFormattedPrice();
                                    product.setPrice(price);
                                    product.setDetail(details);
                                    product.setOfferDetail(offer);

                                    product.setAvailable(true);
                                }
                            } else if (Constants.SUBCRIPTION_PRODUCT_ID[0].equals(offer.getBasePlanId())) {
                                if (phases != null && phases.size() > 0) {
                                    MarketProduct product = productMap.get(MarketProductType.SIX_MONTHS);
                                    String price = phases.get(0).getFormattedPrice();
                                    product.setPrice(price);
                                    product.setDetail(details);
                                    product.setOfferDetail(offer);

                                    product.setAvailable(true);
                                }
                            } else if (Constants.SUBCRIPTION_PRODUCT_ID[3].equals(offer.getBasePlanId())) {
                                if (phases != null && phases.size() > 0) {
                                    MarketProduct product = productMap.get(MarketProductType.ONE_MONTH);
                                    String price = phases.get(0).getFormattedPrice();
                                    product.setPrice(price);
                                    product.setDetail(details);
                                    product.setOfferDetail(offer);

                                    product.setAvailable(true);
                                }
                            } else {
                                log("Subs not exists");
                            }
                        }
                    } else {
                        log("Subs not exists");
                    }
                }
            }
        };

        billingClient.queryProductDetailsAsync(querySkuDetailsParams, dlResp);
    }

    /**
     * The product's details must already be loaded by the detail callbacks, and
     * subscriptionActivity must be set. In-app products pass only their details, while
     * subscriptions also need the offer token from the offer stored by getSubsDetails.
     */
    public void purchaseRemoveAds(MarketProductType type) {
        MarketProduct product = productMap.get(type);
        if (product == null) {
            return;
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productList;

        if (product.getCategory() == MarketProductCategory.INAPP) {
            productList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product.getDetail()).build());
        } else {
            productList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product.getDetail())
                    .setOfferToken(product.getOfferDetail().getOfferToken())
                    .build());
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .build();

        // Only the launch code is available here; the purchase outcome arrives later through
        // onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(subscriptionActivity, flowParams);
        int responseCode = billingResult.getResponseCode();

        log("Purchase launched: " + responseCode);
    }

    /**
     * Every change to the remove-ads state goes through here, so the persisted setting and the
     * Crashlytics custom key always change together.
     */
    private void setRemoveAdsPurchasedFlag(boolean value) {
        settingsInfo.setRemoveAdsPurchased(value);
        if (firebaseCrashlytics != null) {
            firebaseCrashlytics.setCustomKey(FirebaseCrashlyticsKeys.REMOVE_ADS_PURCHASED_KEY, value);
        }
    }

    // Logging is disabled.
    private void log(String message) {
    }
}
