/*
 * Holds one inspection area with its checked and abnormal counts as a plain bean. The counts
 * default to 0 and are stored without any range check or relation between them.
 */
package com.lannotix.antusedcar.entity;

public class AuctionDetailQualityNumEntity {
	private String DetectionArea;
	private int DetectionQuantity;
	private int AbnormalQuantity;

	public int getAbnormalQuantity() {
		return AbnormalQuantity;
	}


	public void setAbnormalQuantity(int abnormalQuantity) {
		AbnormalQuantity = abnormalQuantity;
	}


	public int getDetectionQuantity() {
		return DetectionQuantity;
	}


	public void setDetectionQuantity(int detectionQuantity) {
		DetectionQuantity = detectionQuantity;
	}


	public String getDetectionArea() {
		return DetectionArea;
	}


	public void setDetectionArea(String detectionArea) {
		DetectionArea = detectionArea;
	}

}
