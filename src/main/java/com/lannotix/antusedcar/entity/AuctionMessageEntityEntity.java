/*
 * Holds a list of AuctionMessageEntity that starts empty, so getMessage is non-null unless
 * setMessage(null) runs.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class AuctionMessageEntityEntity {
	private List<AuctionMessageEntity> message = new ArrayList<>();

	public List<AuctionMessageEntity> getMessage() {
		return message;
	}

	public void setMessage(List<AuctionMessageEntity> message) {
		this.message = message;
	}
}
