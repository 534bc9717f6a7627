/*
 * Wraps the list under message. Its elements are MessageBean subclasses of AuctionMessageEntity
 * that add no members of their own.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 竞拍动态 and 竞拍历史 (BBS_AUCTION_DYNAMIC, BBS_AUCTION_HISTORY).
 */
public class AuctionDynamicEntity {

    /**
     * Null until set.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One row: the message keys of AuctionMessageEntity (SendTime, Remark, ...).
     */
    public static class MessageBean extends AuctionMessageEntity {
    }
}
