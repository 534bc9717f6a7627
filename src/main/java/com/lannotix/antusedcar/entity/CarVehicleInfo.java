/*
 * Wraps CarVehicleEntity rows in a message list that starts empty; setMessage replaces the list
 * reference outright rather than adding to it.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class CarVehicleInfo {
	private List<CarVehicleEntity> message = new ArrayList<>();

	public List<CarVehicleEntity> getMessage() {
		return message;
	}

	public void setMessage(List<CarVehicleEntity> message) {
		this.message = message;
	}
	
}
