/*
 * Holds one response with a state flag and three lists, lldq, qbdq and rmdq, each of a different
 * nested type whose entries carry ForumID, ForumName and ParentID. The three nested classes have
 * identical fields and accessors yet are unrelated types, so entries cannot move between lists
 * without being copied into the other class.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 论坛选择地区
 */

public class LocationSelectBean {

    /**
     * False until set; the three lists are stored independently and any of them can be null while
     * the others are filled.
     */
    private boolean state;
    private List<LldqBean> lldq;
    private List<QbdqBean> qbdq;
    private List<RmdqBean> rmdq;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<LldqBean> getLldq() {
        return lldq;
    }

    public void setLldq(List<LldqBean> lldq) {
        this.lldq = lldq;
    }

    public List<QbdqBean> getQbdq() {
        return qbdq;
    }

    public void setQbdq(List<QbdqBean> qbdq) {
        this.qbdq = qbdq;
    }

    public List<RmdqBean> getRmdq() {
        return rmdq;
    }

    public void setRmdq(List<RmdqBean> rmdq) {
        this.rmdq = rmdq;
    }

    /**
     * An entry appearing in several lists is held as separate objects, one per type, so changing
     * its name in one list leaves the others as they were.
     */
    public static class LldqBean {

        private int ForumID;
        private String ForumName;
        /**
         * ParentID reads 0 when never set; nothing here checks that it names a ForumID in any of
         * the lists, so building a tree from it is left to the caller.
         */
        private int ParentID;

        public int getForumID() {
            return ForumID;
        }

        public void setForumID(int ForumID) {
            this.ForumID = ForumID;
        }

        public String getForumName() {
            return ForumName;
        }

        public void setForumName(String ForumName) {
            this.ForumName = ForumName;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }
    }

    public static class QbdqBean {

        private int ForumID;
        private String ForumName;
        private int ParentID;

        public int getForumID() {
            return ForumID;
        }

        public void setForumID(int ForumID) {
            this.ForumID = ForumID;
        }

        public String getForumName() {
            return ForumName;
        }

        public void setForumName(String ForumName) {
            this.ForumName = ForumName;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }
    }

    public static class RmdqBean {

        private int ForumID;
        private String ForumName;
        private int ParentID;

        public int getForumID() {
            return ForumID;
        }

        public void setForumID(int ForumID) {
            this.ForumID = ForumID;
        }

        public String getForumName() {
            return ForumName;
        }

        public void setForumName(String ForumName) {
            this.ForumName = ForumName;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }
    }
}
