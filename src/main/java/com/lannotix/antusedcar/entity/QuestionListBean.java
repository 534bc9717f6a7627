/*
 * Holds one selectable question entry: an ID, a property text, an operation id and a selection
 * flag. It matches the fields and accessors of NewAssessmentQualityList.QualityListBean.
 */
package com.lannotix.antusedcar.entity;

public class QuestionListBean {
    private int ID;
    private String Property;
    private int OperationID;
    /**
     * Starts false, so a new entry is unselected until setIsChoose(true) is called.
     */
    private boolean IsChoose = false;

    public boolean getIsChoose() {
        return IsChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.IsChoose = isChoose;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String Property) {
        this.Property = Property;
    }

    public int getOperationID() {
        return OperationID;
    }

    public void setOperationID(int OperationID) {
        this.OperationID = OperationID;
    }
}
