/*
 * Wraps StoreCollectInfo items in message. getMessage returns the held list itself, so adding to
 * that list changes this object.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectInfoEntity {
    private List<StoreCollectInfo> message = new ArrayList<>();
    public List<StoreCollectInfo> getMessage() {
        return message;
    }
    public void setMessage(List<StoreCollectInfo> message) {
        this.message = message;
    }

}
