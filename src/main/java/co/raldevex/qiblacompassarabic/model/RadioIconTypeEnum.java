/*
 * Two icon kinds: RADIO and STREAM.
 */
package co.raldevex.qiblacompassarabic.model;

public enum RadioIconTypeEnum {
    RADIO,
    STREAM;
}
