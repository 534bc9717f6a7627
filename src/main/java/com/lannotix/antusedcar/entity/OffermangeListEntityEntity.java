/*
 * Wraps a list of OffermangeListEntity that starts as an empty ArrayList, so getMessage stays
 * non-null until setMessage is given null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class OffermangeListEntityEntity {

	private List<OffermangeListEntity> message = new ArrayList<OffermangeListEntity>();

	public List<OffermangeListEntity> getMessage() {
		return this.message;
	}

	public void setMessage(List<OffermangeListEntity> message) {
		this.message = message;
	}

}
