/*
 * Plain holder for one bound bank card: three int values (BankCardId, Status, Uid) and five text
 * values, each with a getter and setter and no logic.
 */
package com.lannotix.antusedcar.entity;

/**
 * 已绑定银行卡, filled by ParserJsonDatas.parserBankcardInfoData.
 */
public class BankCardInfoEntity {

    /**
     * Int fields read as 0 until set, so an unset BankCardId cannot be told apart from an id of 0.
     */
    private int BankCardId;
    private String CardNumber;
    /**
     * CreateTime is kept as text and is not parsed.
     */
    private String CreateTime;
    private String IdNumber;
    private String Mobile;
    private String RealName;
    /**
     * Status is a bare int; this class gives no meaning to its values.
     */
    private int Status;
    private int Uid;

    public int getBankCardId() {
        return BankCardId;
    }

    public void setBankCardId(int BankCardId) {
        this.BankCardId = BankCardId;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String IdNumber) {
        this.IdNumber = IdNumber;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getUid() {
        return Uid;
    }

    public void setUid(int Uid) {
        this.Uid = Uid;
    }
}
