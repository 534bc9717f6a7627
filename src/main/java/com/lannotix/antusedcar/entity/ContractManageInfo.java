/*
 * Wraps ContractManageEntity rows in a message list that starts empty; setMessage stores the
 * caller's list reference, not a copy.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class ContractManageInfo {
	private List<ContractManageEntity> message = new ArrayList<>();

	public List<ContractManageEntity> getMessage() {
		return message;
	}

	public void setMessage(List<ContractManageEntity> message) {
		this.message = message;
	}
}
