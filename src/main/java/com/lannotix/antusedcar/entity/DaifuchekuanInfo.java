/*
 * Wraps DaifuchekuanEntity rows in a message list that starts empty, so iterating it needs no null
 * check by default.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class DaifuchekuanInfo {
	private List<DaifuchekuanEntity> message = new ArrayList<>();

	public List<DaifuchekuanEntity> getMessage() {
		return message;
	}

	public void setMessage(List<DaifuchekuanEntity> message) {
		this.message = message;
	}
	
}
