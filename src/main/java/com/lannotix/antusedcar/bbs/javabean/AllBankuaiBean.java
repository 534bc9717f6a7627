/*
 * Holds a list of section rows under message; MessageBean adds no members to
 * LocationSelectBean.QbdqBean, so each row has exactly that type's fields.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 板块列表 (BBS_ALLSECTIONLIST).
 */
public class AllBankuaiBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One section: the forum row of LocationSelectBean.
     */
    public static class MessageBean extends LocationSelectBean.QbdqBean {
    }
}
