/*
 * Holds a list of AuctionManageListEntity that starts empty, so getMessage returns a list until
 * setMessage replaces it, possibly with null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍列表信息实体。
 */

public class AuctionManageListEntityEntity {
	private List<AuctionManageListEntity> message = new ArrayList<AuctionManageListEntity>();

	public List<AuctionManageListEntity> getMessage() {
		return message;
	}

	public void setMessage(List<AuctionManageListEntity> message) {
		this.message = message;
	}
}
