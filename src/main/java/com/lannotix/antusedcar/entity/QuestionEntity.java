/*
 * Adds a text overload of setOperationID that parses the text and passes it to the inherited int
 * setter.
 */
package com.lannotix.antusedcar.entity;

/**
 * A question option of the old report screens (ParserJsonDatas.parserQuestionData),
 * the option QuestionListBean holds; the parser reads OperationID as text.
 */
public class QuestionEntity extends QuestionListBean {

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text. For
     * example, "12" becomes 12.
     */
    public void setOperationID(String OperationID) {
        setOperationID(Integer.parseInt(OperationID));
    }
}
