/*
 * Describes one store product. Its category (INAPP or SUBS) and its MarketProductType are fixed at
 * construction. Price, availability, the Google Play Billing ProductDetails and a subscription
 * offer are filled in later through setters. Until those setters run, price, detail and
 * offerDetail are null and isAvailable is false.
 */
package co.raldevex.qiblacompassarabic.model;

import com.android.billingclient.api.ProductDetails;

public class MarketProduct {
    private MarketProductType type;
    /**
     * Kept as a String; this class does not parse or format it.
     */
    private String price;
    private boolean isAvailable;

    private MarketProductCategory category;
    private ProductDetails detail;
    /**
     * The Billing library's subscription offer entry, stored separately from detail; nothing in
     * this class links it to the category.
     */
    private ProductDetails.SubscriptionOfferDetails offerDetail;

    public MarketProduct(MarketProductCategory category, MarketProductType type) {
        this.category = category;
        this.type = type;
    }

    public MarketProductType getType() {
        return type;
    }

    public void setType(MarketProductType type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public MarketProductCategory getCategory() {
        return category;
    }

    public void setCategory(MarketProductCategory category) {
        this.category = category;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public ProductDetails getDetail() {
        return detail;
    }

    public void setDetail(ProductDetails detail) {
        this.detail = detail;
    }

    public ProductDetails.SubscriptionOfferDetails getOfferDetail() {
        return offerDetail;
    }

    public void setOfferDetail(ProductDetails.SubscriptionOfferDetails offerDetail) {
        this.offerDetail = offerDetail;
    }
}
