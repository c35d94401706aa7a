/*
 * Pairs a question string with an int tick flag. The constructor sets both fields, and the setters
 * allow either to change afterwards.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A feedback topic and whether the user ticked it (isCheck 1).
 */
public class QuestionInfo implements Serializable {
    private String question;
    /**
     * An int rather than a boolean, so any value passed in is stored as given.
     */
    private int isCheck;

    public QuestionInfo(String question, int isCheck) {
        this.question = question;
        this.isCheck = isCheck;
    }

    public String getQuestion() {
        return question;
    }


    public void setQuestion(String question) {
        this.question = question;
    }

    public int getIsCheck() {
        return isCheck;
    }


    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
