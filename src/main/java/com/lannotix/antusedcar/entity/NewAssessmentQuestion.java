/*
 * Holds one answered question: its number, a name, the answer string and the option list it was
 * asked with.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * The answer to one question of the new assessment: chosen option ids joined by commas.
 */
public class NewAssessmentQuestion {

    /**
     * Defaults to 0 until set, so an unset question reads as number 0.
     */
    private int questionNumber;
    private String threeLevelBeanName;
    /**
     * Null until set. An empty string is kept as is and stands for no chosen ids.
     */
    private String answer;
    /**
     * Stores the very list passed in, so later changes to that list show through here.
     */
    private List<NewAssessmentQualityList.QualityListBean> qualityList;

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getThreeLevelBeanName() {
        return threeLevelBeanName;
    }

    public void setThreeLevelBeanName(String threeLevelBeanName) {
        this.threeLevelBeanName = threeLevelBeanName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<NewAssessmentQualityList.QualityListBean> getQualityList() {
        return qualityList;
    }

    public void setQualityList(List<NewAssessmentQualityList.QualityListBean> qualityList) {
        this.qualityList = qualityList;
    }
}
