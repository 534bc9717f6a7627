/*
 * Holds a bank name and a card type as two strings with plain accessors; card_type keeps its
 * underscore, so its accessors are getCard_type and setCard_type.
 */
package com.lannotix.antusedcar.entity;

public class BankCardType {

    /**
     * bankName : 中国农业银行储蓄卡
     * card_type : 储蓄卡
     */

    private String bankName;
    private String card_type;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
}
