/*
 * Holds a list of like rows under message, each a creation time, a dianzanren string and a post
 * title, all plain strings that stay null until set.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 收到的赞 (BBS_MYLIKELIST).
 */
public class ReceivedLikeBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private String CreateTime;
        /**
         * SendLikeBean has the same row shape with beizanren in this place, yet the two are
         * separate types and cannot stand in for each other.
         */
        private String dianzanren;
        private String Title;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getDianzanren() {
            return dianzanren;
        }

        public void setDianzanren(String dianzanren) {
            this.dianzanren = dianzanren;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
