package co.raldevex.qiblacompassarabic.model;

import android.widget.ImageView;

/**
 * A rosary bead view and the slot index (0..6) it sits at.
 */
public class Bead {
    private ImageView imageView;
    private int index;

    public Bead(ImageView imageView, int index) {
        this.imageView = imageView;
        this.index = index;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void decrementIndex() {
        index--;
    }
}
