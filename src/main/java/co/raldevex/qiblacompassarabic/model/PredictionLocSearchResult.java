/*
 * Pairs the searched text with the PredictionLocElement list returned for it. The list reference
 * is kept, not copied, so later changes the caller makes to it show through getPredictionList.
 * Null or empty lists are accepted without checks.
 */
package co.raldevex.qiblacompassarabic.model;

import java.util.List;

public class PredictionLocSearchResult {
    private String searchedText;
    private List<PredictionLocElement> predictionList;

    public PredictionLocSearchResult(String searchedText, List<PredictionLocElement> predictionList) {
        this.searchedText = searchedText;
        this.predictionList = predictionList;
    }

    public String getSearchedText() {
        return searchedText;
    }

    public void setSearchedText(String searchedText) {
        this.searchedText = searchedText;
    }

    public List<PredictionLocElement> getPredictionList() {
        return predictionList;
    }

    public void setPredictionList(List<PredictionLocElement> predictionList) {
        this.predictionList = predictionList;
    }
}
