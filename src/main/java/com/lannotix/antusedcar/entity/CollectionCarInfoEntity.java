/*
 * Wraps CollectionCarInfo rows in a message list that starts empty, so getMessage returns null
 * only after setMessage(null).
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class CollectionCarInfoEntity {
	private List<CollectionCarInfo> message = new ArrayList<>();

	public List<CollectionCarInfo> getMessage() {
		return message;
	}

	public void setMessage(List<CollectionCarInfo> message) {
		this.message = message;
	} 
}
