/*
 * Holds a list of records under message, each a content string and a creation time kept as text.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 动态记录 (BBS_GETDYNAMIC_RECORDING).
 */
public class DynamicRecordingBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * The row has getters only, so no code here sets Content or CreateTime.
     */
    public static class MessageBean {
        private String Content;
        private String CreateTime;

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
