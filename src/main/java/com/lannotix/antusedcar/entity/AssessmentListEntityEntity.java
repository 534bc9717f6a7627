/*
 * Wraps a list of AssessmentListEntity rows that starts empty, so getMessage returns a list rather
 * than null until it is replaced.
 */
package com.lannotix.antusedcar.entity;

import java.util.ArrayList;
import java.util.List;

public class AssessmentListEntityEntity {
	private List<AssessmentListEntity> message = new ArrayList<AssessmentListEntity>();

	public List<AssessmentListEntity> getMessage() {
		return message;
	}

	public void setMessage(List<AssessmentListEntity> message) {
		this.message = message;
	}
}
