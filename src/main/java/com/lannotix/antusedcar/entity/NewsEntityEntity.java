/*
 * Wraps a list of NewsEntity that starts as an empty ArrayList, so getMessage is non-null until
 * setMessage is given null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class NewsEntityEntity {

	private List<NewsEntity> message = new ArrayList<NewsEntity>();

	public List<NewsEntity> getMessage() {
		return message;
	}

	public void setMessage(List<NewsEntity> message) {
		this.message = message;
	}

}
