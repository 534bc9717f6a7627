/*
 * Holds one auction order's details as plain fields with getters and setters that store and return
 * values unchanged. Amounts such as price, deposit, fees and transfer cost are strings, so totals
 * need parsing before arithmetic. Status is split three ways: a boolean CancelStatus and the
 * strings PayStatus and OrderStatus, with no code tying them together.
 */
package com.lannotix.antusedcar.entity;

public class AuctionOrderEntity {
    /**
     * Boolean, so it reads false until set, whereas the two other status fields are strings that
     * read null.
     */
    private boolean CancelStatus;
    private int Aid;//拍卖Id
    private String Name;//车辆名称
    private String OrderNo;
    private String OrderTime;//成交时间
    private String Transfer;//过户费
    private String Hsj;//后市场
    /**
     * All money fields are strings; joining them with + concatenates, so "100" + "20" yields
     * "10020" unless each is parsed first.
     */
    private String NowPrice;//当前拍卖价
    private String PrepaidMoney;//冻结保证金
    private String ServiceCharge;//拍卖服务费
    private int rowId;
    /**
     * Lowercase storeid and showimg differ in case from StoreId and ShowImg on AuctionOfferBean,
     * so the accessors here are getStoreid and getShowimg, not getStoreId.
     */
    private int storeid;
    private String showimg;
    /**
     * The two status strings carry no validation; any text, empty or null, is accepted.
     */
    private String PayStatus;
    private String OrderStatus;

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public boolean isCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(boolean cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public int getAid() {
        return Aid;
    }

    public void setAid(int aid) {
        Aid = aid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getTransfer() {
        return Transfer;
    }

    public void setTransfer(String transfer) {
        Transfer = transfer;
    }

    public String getHsj() {
        return Hsj;
    }

    public void setHsj(String hsj) {
        Hsj = hsj;
    }

    public String getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(String nowPrice) {
        NowPrice = nowPrice;
    }

    public String getPrepaidMoney() {
        return PrepaidMoney;
    }

    public void setPrepaidMoney(String prepaidMoney) {
        PrepaidMoney = prepaidMoney;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public String getShowimg() {
        return showimg;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }
}
