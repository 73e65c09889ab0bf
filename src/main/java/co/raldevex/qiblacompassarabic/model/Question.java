/*
 * Builds a quiz question in steps: the text is fixed at construction, answers are appended in call
 * order, and the correct index points into that order, so answers must be added in file order
 * before the index is trusted.
 */
package co.raldevex.qiblacompassarabic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz question, its answers in file order and the index of the correct one.
 */
public class Question {
    private String questionText;
    /**
     * Created with the object, so never null; getAnswerList returns this same list, and changes
     * made through it show in the question.
     */
    private List<String> answerList = new ArrayList<>();
    /**
     * Defaults to 0, the first answer, until set; nothing ties it to the list size.
     */
    private int correctAnswerIndex;

    public Question(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionText() {
        return questionText;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void addAnswer(String answer) {
        answerList.add(answer);
    }

    public int getCorrectAnswerIndex() {
        return correctAnswerIndex;
    }

    public void setCorrectAnswerIndex(int correctAnswerIndex) {
        this.correctAnswerIndex = correctAnswerIndex;
    }
}
