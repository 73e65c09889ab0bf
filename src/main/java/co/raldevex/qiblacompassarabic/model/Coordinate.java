package co.raldevex.qiblacompassarabic.model;

/**
 * A bead slot position on the rosary, in pixels.
 */
public class Coordinate {
    private int xPosition;
    private int yPosition;

    public Coordinate(int xPosition, int yPosition) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }

    public int getXPosition() {
        return xPosition;
    }

    public int getYPosition() {
        return yPosition;
    }
}
