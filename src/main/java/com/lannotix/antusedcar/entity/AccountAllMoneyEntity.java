/*
 * Plain holder for one money-detail row: two numeric values, Amount and TotalAccount, and four
 * text values, each with a getter and setter and no other logic.
 */
package com.lannotix.antusedcar.entity;

/**
 * 资金明细 row (MoneyDetails, message of AccountAllMoneyInfo).
 */
public class AccountAllMoneyEntity {

    /**
     * Text fields stay null until they are set.
     */
    private String DateTime;
    /**
     * Amount and TotalAccount are double, so a decimal such as 0.1 is stored inexactly, and an
     * unset value reads as 0.0.
     */
    private double Amount;
    private String TypeName;
    private double TotalAccount;
    private String TitleName;
    private String Remark;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public double getTotalAccount() {
        return TotalAccount;
    }

    public void setTotalAccount(double TotalAccount) {
        this.TotalAccount = TotalAccount;
    }

    public String getTitleName() {
        return TitleName;
    }

    public void setTitleName(String TitleName) {
        this.TitleName = TitleName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
