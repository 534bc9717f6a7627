/*
 * Holds a car list result: a boolean state, an int total and a list of MessageBean rows. Each row
 * is a flat set of car, price and store fields with a getter and setter per field. total is stored
 * as given and is not tied to the list, so a total of 40 beside 20 rows is kept as is. message
 * starts null until setMessage is called. Nothing in the class converts, validates or links
 * fields.
 */
package com.lannotix.antusedcar.entity.detectionreport;

import java.util.List;

public class CarPFInfo1 {

    /**
     * This state is a boolean read by isState, while MessageBean.state is an int read by getState;
     * the two are separate values.
     */
    private boolean state;
    private int total;
    private List<MessageBean> message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * The class is static nested, so rows can be built without an outer instance.
     */
    public static class MessageBean {

        /**
         * AnnualInspection and AnnualInspections are independent strings, as are OnTime and
         * OnTimes. Setting one leaves its partner untouched, and nothing derives one from the
         * other.
         */
        private String AnnualInspection;
        private String AnnualInspections;
        private String CarAddress;
        private String CityName;
        private int Coty;
        /**
         * DrivingMileage is text here, as in StarCarDetailEntity, but a double in
         * StarCarMoreEntity.
         */
        private String DrivingMileage;
        private String EmissionStandard;
        private String LevelGrade;
        /**
         * NewPrice, TradePrice and shopprice are strings, so numeric use needs parsing. As text,
         * "100" sorts before "95", and Double.parseDouble throws NumberFormatException on input
         * such as "n/a".
         */
        private String NewPrice;
        private String OnTime;
        private String OnTimes;
        /**
         * TestReport is false until set, and its getter is isTestReport.
         */
        private boolean TestReport;
        private String TradePrice;
        private String VCID;
        private String addtime;
        private String brandsName;
        private String image;
        private String name;
        /**
         * pid, rowId and storeid read 0 when never set, like every int field here.
         */
        private int pid;
        private String psn;
        private int rowId;
        private String shopprice;
        /**
         * state accepts any int; no set of allowed values is checked.
         */
        private int state;
        private String storeaddress;
        private int storeid;
        /**
         * Each row holds its own storename and storeaddress beside storeid. Nothing here ties rows
         * with the same storeid to the same values.
         */
        private String storename;

        public String getNewPrice() {
            return NewPrice;
        }

        /**
         * The lowercase parameter newPrice lets the bare assignment reach the capitalized field
         * without this.
         */
        public void setNewPrice(String newPrice) {
            NewPrice = newPrice;
        }

        public String getAnnualInspection() {
            return AnnualInspection;
        }

        public void setAnnualInspection(String AnnualInspection) {
            this.AnnualInspection = AnnualInspection;
        }

        public String getAnnualInspections() {
            return AnnualInspections;
        }

        public void setAnnualInspections(String AnnualInspections) {
            this.AnnualInspections = AnnualInspections;
        }

        public String getCarAddress() {
            return CarAddress;
        }

        public void setCarAddress(String CarAddress) {
            this.CarAddress = CarAddress;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public int getCoty() {
            return Coty;
        }

        public void setCoty(int Coty) {
            this.Coty = Coty;
        }

        public String getDrivingMileage() {
            return DrivingMileage;
        }

        public void setDrivingMileage(String DrivingMileage) {
            this.DrivingMileage = DrivingMileage;
        }

        public String getEmissionStandard() {
            return EmissionStandard;
        }

        public void setEmissionStandard(String EmissionStandard) {
            this.EmissionStandard = EmissionStandard;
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

        public String getOnTimes() {
            return OnTimes;
        }

        public void setOnTimes(String OnTimes) {
            this.OnTimes = OnTimes;
        }

        public boolean isTestReport() {
            return TestReport;
        }

        public void setTestReport(boolean TestReport) {
            this.TestReport = TestReport;
        }

        public String getTradePrice() {
            return TradePrice;
        }

        public void setTradePrice(String TradePrice) {
            this.TradePrice = TradePrice;
        }

        /**
         * Under JavaBeans naming, getVCID yields the property VCID, since names starting with two
         * capitals keep their case.
         */
        public String getVCID() {
            return VCID;
        }

        public void setVCID(String VCID) {
            this.VCID = VCID;
        }

        /**
         * addtime is plain text, so any ordering by it follows string order.
         */
        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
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

        public String getPsn() {
            return psn;
        }

        public void setPsn(String psn) {
            this.psn = psn;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStoreaddress() {
            return storeaddress;
        }

        public void setStoreaddress(String storeaddress) {
            this.storeaddress = storeaddress;
        }

        public int getStoreid() {
            return storeid;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }
    }
}
