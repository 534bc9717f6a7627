/*
 * Holds a list of like rows under message, each a creation time, a beizanren string and a post
 * title; every field is stored as given and is null until set.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 发出的赞 (BBS_MYLIKELIST).
 */
public class SendLikeBean {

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
         * Apart from beizanren taking the place of dianzanren, this row matches
         * ReceivedLikeBean's, yet the two are separate types.
         */
        private String beizanren;
        private String Title;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getBeizanren() {
            return beizanren;
        }

        public void setBeizanren(String beizanren) {
            this.beizanren = beizanren;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
