/*
 * Animates an ArcView's arc angle linearly from its value at construction to a target angle.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import co.raldevex.qiblacompassarabic.view.ArcView;

public class ArcAngleAnimation extends Animation {

    private ArcView arcView;

    private float oldAngle;
    private float newAngle;

    public ArcAngleAnimation(ArcView arcView, int newAngle) {
        // The start angle is captured here, not when the animation begins.
        this.oldAngle = arcView.getArcAngle();
        this.newAngle = newAngle;
        this.arcView = arcView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Example: going from 30 to 90, an interpolated time of 0.5 gives 60. requestLayout then
        // asks the view to re-measure with the new angle.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        arcView.setArcAngle(angle);
        arcView.requestLayout();
    }
}
