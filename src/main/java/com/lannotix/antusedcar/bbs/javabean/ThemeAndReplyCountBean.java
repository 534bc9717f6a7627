/*
 * Holds a list of count rows under message, each with a BBSCount and a ReplyCount int.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 主题数和回帖数 (BBS_GetBBSCountReplyCount).
 */
public class ThemeAndReplyCountBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * Both counts read as 0 when never set; the class only stores them and has no rule about which
     * row of the list to use.
     */
    public static class MessageBean {
        private int BBSCount;
        private int ReplyCount;

        public int getBBSCount() {
            return BBSCount;
        }

        public void setBBSCount(int BBSCount) {
            this.BBSCount = BBSCount;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }
    }
}
