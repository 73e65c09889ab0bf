/*
 * Holds one poll as a mutable model: question text, language tag, an ordered list of choice
 * labels, a parallel list of per-choice result counts, a stored total, and the user's answer and
 * in-flight flags. Every constructor runs init, so both lists start empty and non-null; the list
 * setters can later replace them with any list, including null. Both lists are kept by reference,
 * so changes made through the getters, or by the caller after a setter, show up here directly.
 */
package co.raldevex.qiblacompassarabic.model;

import java.util.ArrayList;
import java.util.List;

public class Survey {

    // region Variables
    private int id;
    /**
     * Declared number of choices; kept apart from choiceList and never compared with its size.
     */
    private int choiceCount;
    private String languageTag;
    private String question;
    private List<String> choiceList;
    private List<Integer> resultList;
    private boolean isAnswered;
    /**
     * Starts at 0, the same value as a real first choice, so read it together with isAnswered.
     */
    private int selectedChoiceIndex;
    private boolean isProcessing;
    /**
     * Only setTotalResult sets this and the two resets zero it; addResult leaves it unchanged.
     */
    private int totalResult;
    private String retrievedTime;
    // endregion

    // region Constructor
    public Survey() {
        this.id = 0;
        init();
    }

    public Survey(int id) {
        this.id = id;
        init();
    }

    public Survey(int id, int choiceCount) {
        this.id = id;
        this.choiceCount = choiceCount;
        init();
    }
    // endregion

    // region Private Methods
    private void init() {
        this.choiceList = new ArrayList<>();
        this.resultList = new ArrayList<>();
    }
    // endregion

    // region Public Methods
    public void resetLists() {
        // Clears both lists in place and zeroes the total, leaving id, question, choiceCount and
        // the answer flags as they are.
        this.choiceList.clear();
        this.resultList.clear();
        this.totalResult = 0;
    }

    public void resetResultList() {
        // Keeps the choices but drops every result and zeroes the total.
        this.resultList.clear();
        this.totalResult = 0;
    }
    // endregion

    // region Getter and Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getChoiceCount() {
        return choiceCount;
    }

    public void setChoiceCount(int choiceCount) {
        this.choiceCount = choiceCount;
    }

    public List<String> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(List<String> choiceList) {
        this.choiceList = choiceList;
    }

    public List<Integer> getResultList() {
        return resultList;
    }

    public void setResultList(List<Integer> resultList) {
        this.resultList = resultList;
    }

    public void addChoice(String choice) {
        this.choiceList.add(choice);
    }

    /**
     * ArrayList.add(index, ...) shifts later choices right and throws IndexOutOfBoundsException
     * when index is negative or above the current size.
     */
    public void addChoice(int index, String choice) {
        this.choiceList.add(index, choice);
    }

    public void addResult(int result) {
        this.resultList.add(result);
    }

    public void addResult(int index, int result) {
        this.resultList.add(index, result);
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public int getSelectedChoiceIndex() {
        return selectedChoiceIndex;
    }

    public void setSelectedChoiceIndex(int selectedChoiceIndex) {
        this.selectedChoiceIndex = selectedChoiceIndex;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public String getRetrievedTime() {
        return retrievedTime;
    }

    public void setRetrievedTime(String retrievedTime) {
        this.retrievedTime = retrievedTime;
    }
    // endregion
}
