/*
 * Holds an appearance assessment reply: a boolean state, a version string and three separate lists
 * of level beans, each bean holding ids, names and numbers through plain accessors. Nothing in
 * these classes links the lists, so matching ids such as Rid, Qid or ParentId across them is left
 * to the code that reads them.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 外观评估实体
 */
public class AppearenceNewPingGu {

    /**
     * Defaults to false when never set.
     */
    private boolean state;
    private String version;

    /**
     * The three lists have no initializer, so their getters return null until a setter runs;
     * unlike AccountAllMoneyInfo, there is no empty default.
     */
    private List<OneLevelBean> OneLevel;

    private List<ThreeLevelBean> ThreeLevel;

    private List<TwoLevelBean> TwoLevel;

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
     * Returns the stored list itself, so adding to it changes this object's data.
     */
    public List<OneLevelBean> getOneLevel() {
        return OneLevel;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the value would
     * only be assigned back to the parameter.
     */
    public void setOneLevel(List<OneLevelBean> OneLevel) {
        this.OneLevel = OneLevel;
    }

    public List<ThreeLevelBean> getThreeLevel() {
        return ThreeLevel;
    }

    public void setThreeLevel(List<ThreeLevelBean> ThreeLevel) {
        this.ThreeLevel = ThreeLevel;
    }

    public List<TwoLevelBean> getTwoLevel() {
        return TwoLevel;
    }

    public void setTwoLevel(List<TwoLevelBean> TwoLevel) {
        this.TwoLevel = TwoLevel;
    }

    /**
     * One entry of the OneLevel list; its int fields read as 0 and RegionName as null when unset.
     */
    public static class OneLevelBean {
        private int OrderNum;
        private String RegionName;
        private int Rid;

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }

        public int getRid() {
            return Rid;
        }

        public void setRid(int Rid) {
            this.Rid = Rid;
        }
    }

    /**
     * One entry of the ThreeLevel list; the field named FristProperty keeps that spelling in its
     * getter and setter.
     */
    public static class ThreeLevelBean {
        private String FristProperty;
        private int ID;
        /**
         * IsOnly and IsPicture are ints rather than booleans, so callers test the number they
         * hold.
         */
        private int IsOnly;
        private int IsPicture;
        private String Name;
        private int Number;
        private int OperationID;
        private int ParentId;
        private String PropertyNo;
        private int QID;
        /**
         * A String, unlike the outer class's boolean state, so it is compared as text.
         */
        private String State;
        private int TypeID;

        public String getFristProperty() {
            return FristProperty;
        }

        public void setFristProperty(String FristProperty) {
            this.FristProperty = FristProperty;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getIsOnly() {
            return IsOnly;
        }

        public void setIsOnly(int IsOnly) {
            this.IsOnly = IsOnly;
        }

        public int getIsPicture() {
            return IsPicture;
        }

        public void setIsPicture(int IsPicture) {
            this.IsPicture = IsPicture;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getOperationID() {
            return OperationID;
        }

        public void setOperationID(int OperationID) {
            this.OperationID = OperationID;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public String getPropertyNo() {
            return PropertyNo;
        }

        public void setPropertyNo(String PropertyNo) {
            this.PropertyNo = PropertyNo;
        }

        public int getQID() {
            return QID;
        }

        public void setQID(int QID) {
            this.QID = QID;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }
    }

    /**
     * One entry of the TwoLevel list, holding three int ids that default to 0.
     */
    public static class TwoLevelBean {
        /**
         * Qid here differs in case from QID in ThreeLevelBean; they are separate fields in
         * separate classes.
         */
        private int Qid;
        private int Rdid;
        private int Rid;

        public int getQid() {
            return Qid;
        }

        public void setQid(int Qid) {
            this.Qid = Qid;
        }

        public int getRdid() {
            return Rdid;
        }

        public void setRdid(int Rdid) {
            this.Rdid = Rdid;
        }

        public int getRid() {
            return Rid;
        }

        public void setRid(int Rid) {
            this.Rid = Rid;
        }
    }
}
