/*
 * Wraps a list of AuctionOrderEntity orders that starts empty, so getMessage returns non-null
 * until setMessage is passed null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderInfo {
    private List<AuctionOrderEntity> message = new ArrayList<>();

    public List<AuctionOrderEntity> getMessage() {
        return message;
    }

    public void setMessage(List<AuctionOrderEntity> message) {
        this.message = message;
    }
}
