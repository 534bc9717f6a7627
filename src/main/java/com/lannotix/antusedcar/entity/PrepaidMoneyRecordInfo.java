/*
 * Wraps a list of PrepaidMoneyRecordEntity. The list starts as an empty ArrayList, so getMessage
 * never returns null unless setMessage was given null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class PrepaidMoneyRecordInfo {
    private List<PrepaidMoneyRecordEntity> message = new ArrayList<PrepaidMoneyRecordEntity>();

    public List<PrepaidMoneyRecordEntity> getMessage() {
        return this.message;
    }

    public void setMessage(List<PrepaidMoneyRecordEntity> message) {
        this.message = message;
    }

}
