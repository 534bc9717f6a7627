/*
 * Holds one car entry of a list as public fields that also have getters and setters, so code may
 * read or write either way and the accessors add nothing. Mileage is a double here while shopprice
 * is text, and image and showimg are two separate strings.
 */
package com.lannotix.antusedcar.entity;

public class StarCarMoreEntity {
    /**
     * The fields are public, so writes that skip the setters are just as valid; making them
     * private would break any code that reaches them directly.
     */
    public String CarAddress;
    public int Coty;
    public double DrivingMileage;
    public String LevelGrade;
    public String OnTime;
    public String brandsName;
    public String image;
    public String name;
    public int pid;
    /**
     * rowId and the other int fields read 0 until set; nothing here numbers the rows.
     */
    public int rowId;
    /**
     * shopprice is text, while StarCarDetailEntity keeps prices as doubles. Compared as strings,
     * "100" sorts before "95".
     */
    public String shopprice;
    public int storeid;
    public String showimg;

    public String getShowimg() {
        return showimg;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    public String getCarAddress() {
        return CarAddress;
    }

    public void setCarAddress(String CarAddress) {
        this.CarAddress = CarAddress;
    }

    public int getCoty() {
        return Coty;
    }

    public void setCoty(int Coty) {
        this.Coty = Coty;
    }

    public double getDrivingMileage() {
        return DrivingMileage;
    }

    public void setDrivingMileage(double DrivingMileage) {
        this.DrivingMileage = DrivingMileage;
    }

    public String getLevelGrade() {
        return LevelGrade;
    }

    public void setLevelGrade(String LevelGrade) {
        this.LevelGrade = LevelGrade;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String OnTime) {
        this.OnTime = OnTime;
    }

    public String getBrandsName() {
        return brandsName;
    }

    public void setBrandsName(String brandsName) {
        this.brandsName = brandsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getShopprice() {
        return shopprice;
    }

    public void setShopprice(String shopprice) {
        this.shopprice = shopprice;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }
}
