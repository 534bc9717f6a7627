/*
 * Records one payment transaction: amount, time, remark, order and trade serial numbers, a
 * business record id, a report type and a user id, with plain accessors only.
 */
package com.lannotix.antusedcar.entity;

public class CheckDetailEntity {
	/**
	 * Stored as a double, so adding several amounts can leave binary rounding error in the result.
	 */
	private double Amount;// 交易金额
	private String CreateTime;// 交易时间
	private String Remark;// 备注
	private String SourceSN;// 订单编号
	private String TradeSN;// 流水号
	/**
	 * RecordId, Type and Uid are primitive ints, so an unset value reads as 0, which for Type is
	 * the same value as the 0 case in its comment.
	 */
	private int RecordId;// 业务id
	private int Type;// 检测报告类型 0为捡车助手
	private int Uid;

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSourceSN() {
		return SourceSN;
	}

	public void setSourceSN(String sourceSN) {
		SourceSN = sourceSN;
	}

	public String getTradeSN() {
		return TradeSN;
	}

	public void setTradeSN(String tradeSN) {
		TradeSN = tradeSN;
	}

	public int getRecordId() {
		return RecordId;
	}

	public void setRecordId(int recordId) {
		RecordId = recordId;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getUid() {
		return Uid;
	}

	public void setUid(int uid) {
		Uid = uid;
	}

}
