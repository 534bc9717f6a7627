/*
 * Wraps CarPFInfo rows in a message list that starts empty, so getMessage returns null only after
 * setMessage(null).
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class CarPFInfoEntity {
	private List<CarPFInfo> message = new ArrayList<>();

	public List<CarPFInfo> getMessage() {
		return message;
	}

	public void setMessage(List<CarPFInfo> message) {
		this.message = message;
	}
}
