/*
 * Holds one phase's display data: a position index, main and sub labels, a figure text, a figure
 * name and a highlighted figure, a sound name with its play count, and an info text. There is no
 * constructor, so every string starts null and index starts at 0 until the setters are called.
 * Nothing ties the fields to each other, and no setter checks its input.
 */
package co.raldevex.qiblacompassarabic.model;

public class SalahTeacherPhase {
    private int index;
    private String mainLabel;
    private String subLabel;
    private String figureText;
    private String figureName;
    private String highlightedFigure;
    private String soundName;
    /**
     * Kept as a String and never parsed here, so a caller that needs a number must convert it and
     * handle non-numeric text.
     */
    private String soundPlayCount;
    private String infoText;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMainLabel() {
        return mainLabel;
    }

    public void setMainLabel(String mainLabel) {
        this.mainLabel = mainLabel;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    public String getFigureText() {
        return figureText;
    }

    public void setFigureText(String figureText) {
        this.figureText = figureText;
    }

    public String getFigureName() {
        return figureName;
    }

    public void setFigureName(String figureName) {
        this.figureName = figureName;
    }

    public String getHighlightedFigure() {
        return highlightedFigure;
    }

    public void setHighlightedFigure(String highlightedFigure) {
        this.highlightedFigure = highlightedFigure;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundPlayCount() {
        return soundPlayCount;
    }

    public void setSoundPlayCount(String soundPlayCount) {
        this.soundPlayCount = soundPlayCount;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }
}
