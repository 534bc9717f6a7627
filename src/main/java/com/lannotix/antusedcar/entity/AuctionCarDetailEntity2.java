/*
 * Wraps the list under message. Each element is a MessageBean, which adds nothing to
 * StarCarDetailImageEntity.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 车辆图片 (PRODUCT_IMAGE_LIST) read with Gson.
 */
public class AuctionCarDetailEntity2 {

    /**
     * Null until set, not an empty list.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One picture: the row of StarCarDetailImageEntity.
     */
    public static class MessageBean extends StarCarDetailImageEntity {
    }
}
