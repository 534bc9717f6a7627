/*
 * Holds one response with a state flag and a list of MessageBean entries, each describing one
 * parameter by ParamID, ParamType, TagName, Remark and paramName, plus a boolean selection mark
 * that the accessors read and write like any other field.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

public class CorruptionBean {

    private boolean state;
    private List<MessageBean> message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {

        private int ParamID;
        private int ParamType;
        private String TagName;
        private String Remark;

        private String paramName;

        /**
         * The isSelect field is declared below these accessors, which Java allows; the JavaBeans
         * property these accessors define is select, not isSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Starts false for each new entry and only changes through setSelect; nothing here clears
         * other entries when one is marked, so several can be true at once.
         */
        private boolean isSelect;

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public int getParamID() {
            return ParamID;
        }

        public void setParamID(int ParamID) {
            this.ParamID = ParamID;
        }

        public int getParamType() {
            return ParamType;
        }

        public void setParamType(int ParamType) {
            this.ParamType = ParamType;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
