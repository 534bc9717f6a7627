/*
 * Holds one appointment's add time, mobile number and name as strings. Pid is an int that reads 0
 * until setPid is called.
 */
package com.lannotix.antusedcar.entity;

/**
 * 预约, filled by ParserJsonDatas.parserYuyueManageData.
 */
public class YuyueManageInfo {

    private String AddTime;
    private String Mobile;
    private String Name;
    private int Pid;

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getPid() {
        return Pid;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }
}
