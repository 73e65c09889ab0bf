/*
 * Four states an AudioInfo can carry: Pending, Downloading, Ready, Failure.
 */
package co.raldevex.qiblacompassarabic.model;

public enum AudioStatus {
	Pending,
	Downloading,
	Ready,
	Failure;
}
