/*
 * Wraps StarCarMoreEntity items in message, which starts as an empty list and becomes null only
 * after setMessage(null).
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class StartCarMoreEnInfo  {
    private List<StarCarMoreEntity> message = new ArrayList<>();

    public List<StarCarMoreEntity> getMessage() {
        return message;
    }

    public void setMessage(List<StarCarMoreEntity> message) {
        this.message = message;
    }
}
