/*
 * Holds the hot region list as MessageBean rows. Each row has a city id, a name and a chosen flag.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 热门参拍地区 (AUCTION_HOT_REGION); State marks the chosen one.
 */
public class RegionEntity {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        /**
         * An int, so a missing id reads as 0.
         */
        private int CityId;
        private String CityName;
        /**
         * Defaults to false, so every region starts unchosen. Nothing here keeps other rows false
         * when one is set true.
         */
        private boolean State;

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public boolean isState() {
            return State;
        }

        public void setState(boolean State) {
            this.State = State;
        }
    }
}
