/*
 * Holds one detection-list payload: three lists of item beans, one per level, plus a remark, a
 * boolean state and a version string. The three bean types share eleven fields (ids, type, number,
 * name, property number, integer flags, parent id and a state string). Only ThreeLevelBean adds
 * question, image and first-property strings, and only it renders itself as JSON text through
 * toString. Every member is a plain field with a getter and setter, so nothing here checks values
 * or ties the items of one level to another.
 */
package com.lannotix.antusedcar.entity.detectionreport;

import java.util.List;

public class DetectionListData {
    /**
     * The three lists start null and stay null until the matching setter runs, so readers must
     * expect null as well as empty.
     */
    private List<OneLevelBean> OneLevel;
    private List<TwoLevelBean> TwoLevel;
    private List<ThreeLevelBean> ThreeLevel;
    /**
     * Defaults to the empty string, so getRemark returns "" rather than null until setRemark is
     * called; setRemark(null) still stores null.
     */
    private String remark = "";
    /**
     * A primitive boolean, so isState is false until setState(true) is called.
     */
    private boolean state;
    private String version;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    /**
     * Returns the stored list itself, so callers can change the bean's contents through it.
     */
    public List<OneLevelBean> getOneLevel() {
        return OneLevel;
    }

    /**
     * Stores the caller's list reference, not a copy, so later additions by the caller show up
     * through getOneLevel; the other two levels behave the same way.
     */
    public void setOneLevel(List<OneLevelBean> OneLevel) {
        this.OneLevel = OneLevel;
    }

    public List<TwoLevelBean> getTwoLevel() {
        return TwoLevel;
    }

    public void setTwoLevel(List<TwoLevelBean> TwoLevel) {
        this.TwoLevel = TwoLevel;
    }

    public List<ThreeLevelBean> getThreeLevel() {
        return ThreeLevel;
    }

    public void setThreeLevel(List<ThreeLevelBean> ThreeLevel) {
        this.ThreeLevel = ThreeLevel;
    }


    /**
     * Third-level item: the eleven shared fields plus QuestionString, QuestionID, ImageString and
     * FristProperty, and a toString that emits JSON text.
     */
    public static class ThreeLevelBean {
        private int QID;
        private int TypeID;
        private int Number;
        private String Name;
        private String PropertyNo;
        /**
         * IsPicture and IsOnly are ints, not booleans, and toString prints them as raw numbers.
         */
        private int IsPicture;
        private int IsOnly;
        private int OperationID;
        private int ID;
        private int ParentId;
        /**
         * A string here, unlike the outer boolean state, and toString leaves it out.
         */
        private String State;
        /**
         * These three default to "", so an unset bean prints them as empty quoted strings, and an
         * unset ImageString takes the no-image branch of toString.
         */
        private String QuestionString = "";
        private String QuestionID = "";
        private String ImageString = "";
        /**
         * Written into the JSON without quotes, so its text appears as a bare value and null
         * prints as null.
         */
        private String FristProperty;

        public String getImageString() {
            return ImageString;
        }

        public void setImageString(String imageString) {
            ImageString = imageString;
        }

        public String getQuestionID() {
            return QuestionID;
        }

        public void setQuestionID(String questionID) {
            QuestionID = questionID;
        }

        public void setQuestionString(String questionString) {
            QuestionString = questionString;
        }

        public String getQuestionString() {
            return QuestionString;
        }

        public int getQID() {
            return QID;
        }

        /**
         * Setters accept any int; no range is checked.
         */
        public void setQID(int QID) {
            this.QID = QID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPropertyNo() {
            return PropertyNo;
        }

        public void setPropertyNo(String PropertyNo) {
            this.PropertyNo = PropertyNo;
        }

        public int getIsPicture() {
            return IsPicture;
        }

        public void setIsPicture(int IsPicture) {
            this.IsPicture = IsPicture;
        }

        public int getIsOnly() {
            return IsOnly;
        }

        public void setIsOnly(int IsOnly) {
            this.IsOnly = IsOnly;
        }

        public int getOperationID() {
            return OperationID;
        }

        public void setOperationID(int OperationID) {
            this.OperationID = OperationID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getFristProperty() {
            return FristProperty;
        }

        public void setFristProperty(String FristProperty) {
            this.FristProperty = FristProperty;
        }

        /**
         * Builds JSON text by string concatenation rather than through a serializer. Keys are
         * fixed, numbers print bare, and Name, PropertyNo, QuestionString and QuestionID are
         * wrapped in quotes. The two branches differ only in ImageString, which becomes either a
         * one-element array or an empty one.
         */
        @Override
        public String toString() {
            // 有图
            if (ImageString != null && !ImageString.isEmpty()) {
                // A non-null, non-empty ImageString such as "a.jpg" ends the object with
                // "ImageString":["a.jpg"], with the whole string as a single element.
                return " {\"ID\":" + ID + ",\"IsOnly\":" + IsOnly + ", \"IsPicture\":" + IsPicture + ", \"Name\":\"" + Name +
                        "\", \"Number\":" + Number + ",\"OperationID\":" + OperationID + ",\"QID\":" + QID + ",\"ParentId\":" + ParentId +
                        ",\"FristProperty\":" + FristProperty + ",\"PropertyNo\":\"" + PropertyNo +
                        "\",\"TypeID\":" + TypeID + ",\"QuestionString\":\"" + QuestionString + "\",\"QuestionID\":\"" + QuestionID +
                        "\",\"ImageString\":[\"" + ImageString + "\"]}";
            }
            // 无图
            else {
                // An ImageString that is null or "" ends the object with "ImageString":[].
                return " {\"ID\":" + ID + ",\"IsOnly\":" + IsOnly + ", \"IsPicture\":" + IsPicture + ", \"Name\":\"" + Name +
                        "\", \"Number\":" + Number + ",\"OperationID\":" + OperationID + ",\"QID\":" + QID + ",\"ParentId\":" + ParentId +
                        ",\"FristProperty\":" + FristProperty + ",\"PropertyNo\":\"" + PropertyNo +
                        "\",\"TypeID\":" + TypeID + ",\"QuestionString\":\"" + QuestionString + "\",\"QuestionID\":\"" + QuestionID +
                        "\",\"ImageString\":[]}";
            }
        }
    }


    /**
     * Second-level item with the same eleven fields and no toString override, so it prints with
     * Object's default.
     */
    public static class TwoLevelBean {
        private int QID;
        private int TypeID;
        private int Number;
        private String Name;
        private String PropertyNo;
        private int IsPicture;
        private int IsOnly;
        private int OperationID;
        private int ID;
        private int ParentId;
        private String State;

        public int getQID() {
            return QID;
        }

        public void setQID(int QID) {
            this.QID = QID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPropertyNo() {
            return PropertyNo;
        }

        public void setPropertyNo(String PropertyNo) {
            this.PropertyNo = PropertyNo;
        }

        public int getIsPicture() {
            return IsPicture;
        }

        public void setIsPicture(int IsPicture) {
            this.IsPicture = IsPicture;
        }

        public int getIsOnly() {
            return IsOnly;
        }

        public void setIsOnly(int IsOnly) {
            this.IsOnly = IsOnly;
        }

        public int getOperationID() {
            return OperationID;
        }

        public void setOperationID(int OperationID) {
            this.OperationID = OperationID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }
    }

    /**
     * First-level item, field for field the same as TwoLevelBean; because the two are separate
     * types, a list of one cannot be passed to the other's setter.
     */
    public static class OneLevelBean {
        private int QID;
        private int TypeID;
        private int Number;
        private String Name;
        private String PropertyNo;
        private int IsPicture;
        private int IsOnly;
        private int OperationID;
        private int ID;
        private int ParentId;
        private String State;

        public int getQID() {
            return QID;
        }

        public void setQID(int QID) {
            this.QID = QID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPropertyNo() {
            return PropertyNo;
        }

        public void setPropertyNo(String PropertyNo) {
            this.PropertyNo = PropertyNo;
        }

        public int getIsPicture() {
            return IsPicture;
        }

        public void setIsPicture(int IsPicture) {
            this.IsPicture = IsPicture;
        }

        public int getIsOnly() {
            return IsOnly;
        }

        public void setIsOnly(int IsOnly) {
            this.IsOnly = IsOnly;
        }

        public int getOperationID() {
            return OperationID;
        }

        public void setOperationID(int OperationID) {
            this.OperationID = OperationID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }
    }
}
