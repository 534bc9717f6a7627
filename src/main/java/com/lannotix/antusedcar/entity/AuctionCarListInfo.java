/*
 * Holds a list of AuctionCarListEntity that starts empty, so getMessage is non-null unless
 * setMessage(null) runs.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class AuctionCarListInfo {
	private List<AuctionCarListEntity> message = new ArrayList<AuctionCarListEntity>();

	public List<AuctionCarListEntity> getMessage() {
		return message;
	}

	public void setMessage(List<AuctionCarListEntity> message) {
		this.message = message;
	}

}
