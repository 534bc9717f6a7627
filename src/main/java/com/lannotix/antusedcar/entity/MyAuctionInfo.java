/*
 * Wraps a list of MyAuctionEntity. The list starts as an empty ArrayList, so getMessage returns a
 * list, never null, until setMessage is given null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionInfo {
    private List<MyAuctionEntity> message = new ArrayList<MyAuctionEntity>();

    public List<MyAuctionEntity> getMessage() {
        return this.message;
    }

    public void setMessage(List<MyAuctionEntity> message) {
        this.message = message;
    }

}
