/*
 * Models a quality-list reply: a state flag, a version string and a list of QualityListBean
 * entries. Each entry has an ID, a property text, an operation id and a selection flag. The nested
 * bean has the same fields and accessors as QuestionListBean.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class NewAssessmentQualityList {

    private boolean state;
    private String version;
    /**
     * Null until setQualityList is called; there is no empty default.
     */
    private List<QualityListBean> QualityList;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<QualityListBean> getQualityList() {
        return QualityList;
    }

    public void setQualityList(List<QualityListBean> QualityList) {
        this.QualityList = QualityList;
    }

    public static class QualityListBean {

        private int ID;
        private String Property;
        private int OperationID;
        /**
         * Starts false, so an entry counts as unchosen until setIsChoose(true). The getter is
         * named getIsChoose rather than isIsChoose.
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
}
