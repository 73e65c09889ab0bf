/*
 * Declares no fields or methods, so it adds nothing beyond Object.
 */
package co.raldevex.qiblacompassarabic.model;

public class BaseDhikrObject {

}
