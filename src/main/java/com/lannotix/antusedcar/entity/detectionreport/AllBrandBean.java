/*
 * Holds a brand list result: a boolean state, a version string and a list of MessageBean entries,
 * each with ids, a name, a logo and SEO text fields. message starts null, unlike the wrapper
 * classes that preset an empty list, so callers check it before iterating. Each entry's own State
 * flag is separate from the outer state, and nothing keeps the two in step.
 */
package com.lannotix.antusedcar.entity.detectionreport;

import java.util.List;

public class AllBrandBean {

    private boolean state;
    private String version;
    private List<MessageBean> message;

    /**
     * The is prefix on a boolean getter gives the bean property the name state.
     */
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

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * The class is static nested, so entries can be created without an AllBrandBean instance.
     */
    public static class MessageBean {

        //默认为false
        private boolean State = false;
        /**
         * BrandId, CateId and DisplayOrder read 0 when never set. Initial is a plain string with
         * no length check.
         */
        private int BrandId;
        private int CateId;
        private int DisplayOrder;
        private String Initial;
        private String Logo;
        private String Name;
        private String SeoDescription;
        private String SeoKeywords;
        private String SeoTitle;
        /**
         * UpdateTime is kept as text, so any ordering by it follows string order in whatever
         * format it arrives in.
         */
        private String UpdateTime;

        public boolean isState() {
            return State;
        }

        /**
         * The parameter is the lowercase state, so the bare assignment reaches the capitalized
         * field without this.
         */
        public void setState(boolean state) {
            State = state;
        }

        public int getBrandId() {
            return BrandId;
        }

        public void setBrandId(int BrandId) {
            this.BrandId = BrandId;
        }

        public int getCateId() {
            return CateId;
        }

        public void setCateId(int CateId) {
            this.CateId = CateId;
        }

        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int DisplayOrder) {
            this.DisplayOrder = DisplayOrder;
        }

        public String getInitial() {
            return Initial;
        }

        public void setInitial(String Initial) {
            this.Initial = Initial;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSeoDescription() {
            return SeoDescription;
        }

        public void setSeoDescription(String SeoDescription) {
            this.SeoDescription = SeoDescription;
        }

        public String getSeoKeywords() {
            return SeoKeywords;
        }

        public void setSeoKeywords(String SeoKeywords) {
            this.SeoKeywords = SeoKeywords;
        }

        public String getSeoTitle() {
            return SeoTitle;
        }

        public void setSeoTitle(String SeoTitle) {
            this.SeoTitle = SeoTitle;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }
}
