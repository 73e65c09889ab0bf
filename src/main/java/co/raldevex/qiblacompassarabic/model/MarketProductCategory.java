/*
 * Two product categories a MarketProduct carries: INAPP and SUBS.
 */
package co.raldevex.qiblacompassarabic.model;

public enum MarketProductCategory {
    INAPP,
    SUBS;
}
