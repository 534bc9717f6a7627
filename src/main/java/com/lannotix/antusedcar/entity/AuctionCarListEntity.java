/*
 * Wraps an auction car list result: a state flag plus a list of MessageBean rows, each a flat
 * record of one listed car. Both levels are plain beans with one getter and one setter per field
 * and no logic. Callers read the state and then walk getMessage to show the list.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class AuctionCarListEntity {
	/**
	 * Defaults to false, so an entity built without a call to setState reads as false.
	 */
	private boolean state;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * Unlike the list wrapper classes, this list has no initial value, so getMessage returns null
	 * until setMessage runs and callers that iterate it need a null check.
	 */
	private List<MessageBean> message;

	public List<MessageBean> getMessage() {
		return message;
	}

	public void setMessage(List<MessageBean> message) {
		this.message = message;
	}

	/**
	 * A static nested type, so rows can be created without an outer instance; each row describes
	 * one car in the list.
	 */
	public static class MessageBean {

		private double StartTimeSeconds;
		private double EndTimeSeconds;

		private String OnTime;
		private String EmissionStandard;
		/**
		 * Mileage is a String here while the detail entities use a double, so moving it between
		 * them needs a conversion.
		 */
		private String DrivingMileage;

		private String JinPaiState;

		/**
		 * rowId, Aid, storeid and EndStatus are ints that default to 0 when never set, so 0 also
		 * stands for a missing value.
		 */
		private int rowId;
		private String CityName;
		private String BidNb; // 拍卖编号
		private int Aid;
		private String Aname; // 车名
		private String VCID; //车辆唯一标识
		/**
		 * Prices are kept as Strings and returned unchanged; nothing compares NowPrice with Onset
		 * or Seckill.
		 */
		private String Seckill; // 秒杀价
		private String Onset; // 起拍价
		private String NowPrice; // 当前价
		private String StartTime; // 开始时间
		private String EndTime; // 结束时间
		private int storeid;
		private String showimg;
		private int EndStatus;

		public String getOnTime() {
			return OnTime;
		}

		public void setOnTime(String onTime) {
			OnTime = onTime;
		}

		public String getEmissionStandard() {
			return EmissionStandard;
		}

		public void setEmissionStandard(String emissionStandard) {
			EmissionStandard = emissionStandard;
		}

		public String getDrivingMileage() {
			return DrivingMileage;
		}

		public void setDrivingMileage(String drivingMileage) {
			DrivingMileage = drivingMileage;
		}

		public String getJinPaiState() {
			return JinPaiState;
		}

		public void setJinPaiState(String jinPaiState) {
			JinPaiState = jinPaiState;
		}

		public int getRowId() {
			return rowId;
		}

		public void setRowId(int rowId) {
			this.rowId = rowId;
		}

		public int getAid() {
			return Aid;
		}

		public void setAid(int aid) {
			Aid = aid;
		}

		public String getBidNb() {
			return BidNb;
		}

		public void setBidNb(String bidNb) {
			BidNb = bidNb;
		}

		public String getAname() {
			return Aname;
		}

		public void setAname(String aname) {
			Aname = aname;
		}

		public String getSeckill() {
			return Seckill;
		}

		public void setSeckill(String seckill) {
			Seckill = seckill;
		}

		public String getOnset() {
			return Onset;
		}

		public void setOnset(String onset) {
			Onset = onset;
		}

		public String getNowPrice() {
			return NowPrice;
		}

		public void setNowPrice(String nowPrice) {
			NowPrice = nowPrice;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			StartTime = startTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getShowimg() {
			return showimg;
		}

		public void setShowimg(String showimg) {
			this.showimg = showimg;
		}

		public int getStoreid() {
			return storeid;
		}

		public void setStoreid(int storeid) {
			this.storeid = storeid;
		}

		public int getEndStatus() {
			return EndStatus;
		}

		public void setEndStatus(int endStatus) {
			EndStatus = endStatus;
		}

		public String getVCID() {
			return VCID;
		}

		public void setVCID(String VCID) {
			this.VCID = VCID;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String cityName) {
			CityName = cityName;
		}

		/**
		 * The seconds values are independent of the StartTime and EndTime strings: setting one
		 * does not update the other.
		 */
		public double getStartTimeSeconds() {
			return StartTimeSeconds;
		}

		public void setStartTimeSeconds(double startTimeSeconds) {
			StartTimeSeconds = startTimeSeconds;
		}

		public double getEndTimeSeconds() {
			return EndTimeSeconds;
		}

		public void setEndTimeSeconds(double endTimeSeconds) {
			EndTimeSeconds = endTimeSeconds;
		}

	}

}
