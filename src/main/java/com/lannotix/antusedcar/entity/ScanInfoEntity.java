/*
 * Wraps a list of ScanInfo that starts as an empty ArrayList, so getMessage is non-null until
 * setMessage is given null.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class ScanInfoEntity {
	public List<ScanInfo> getMessage() {
		return message;
	}
	public void setMessage(List<ScanInfo> message) {
		this.message = message;
	}
	private List<ScanInfo> message = new ArrayList<ScanInfo>();

}
