/*
 * Two distribution targets: Google services or Huawei services.
 */
package co.raldevex.qiblacompassarabic.model;

public enum DistributeType {
    GOOGLE_SERVICES,
    HUAWEI_SERVICES;
}
