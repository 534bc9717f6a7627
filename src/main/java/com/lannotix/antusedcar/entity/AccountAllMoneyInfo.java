/*
 * Wraps a list of AccountAllMoneyEntity items that starts empty, so getMessage returns a non-null
 * list unless setMessage stores null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class AccountAllMoneyInfo {
	private List<AccountAllMoneyEntity> message=new ArrayList<AccountAllMoneyEntity>();

	public List<AccountAllMoneyEntity> getMessage() {
		return message;
	}

	public void setMessage(List<AccountAllMoneyEntity> message) {
		this.message = message;
	}
	
}
