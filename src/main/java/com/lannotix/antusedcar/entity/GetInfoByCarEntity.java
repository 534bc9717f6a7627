/*
 * Carries four attributes of one car: emission standard, level grade and output volume as strings,
 * and a new price as a number.
 */
package com.lannotix.antusedcar.entity;

public class GetInfoByCarEntity {

	private String EmissionStandard;
	private String LevelGrade;
	private String OutputVolume;
	/**
	 * NewPrice is a primitive double, so it reads 0.0 when never set, while the String fields stay
	 * null.
	 */
	private double NewPrice;
	
	public String getEmissionStandard() {
		return EmissionStandard;
	}
	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}
	public String getLevelGrade() {
		return LevelGrade;
	}
	public void setLevelGrade(String levelGrade) {
		LevelGrade = levelGrade;
	}
	public String getOutputVolume() {
		return OutputVolume;
	}
	public void setOutputVolume(String outputVolume) {
		OutputVolume = outputVolume;
	}
	public double getNewPrice() {
		return NewPrice;
	}
	public void setNewPrice(double newPrice) {
		NewPrice = newPrice;
	}

	
}
