/*
 * Carries a voucher count, a price and a date-time text. count and price are whole ints that start
 * at 0, DateTime starts null, and the setters do no checking.
 */
package com.lannotix.antusedcar.entity;

/**
 * Chosen vouchers of one kind, sent to PayInfoActivity.
 */
public class VoucherUploadBean {

    private int count;
    private int price;
    private String DateTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
}
