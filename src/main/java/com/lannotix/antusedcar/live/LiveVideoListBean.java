/*
 * Holds a list of live-video entries in message and one trailer entry. The beans have getters but
 * no setters, so their values come only from the fields themselves.
 */
package com.lannotix.antusedcar.live;

import java.util.List;

/**
 * 直播列表 (VIDEOLIST) with the next show in trailer.
 */
public class LiveVideoListBean {

    /**
     * Either one is null when the response leaves it out, so callers check before use.
     */
    private List<MessageBean> message;
    private TrailerBean trailer;

    public List<MessageBean> getMessage() {
        return message;
    }

    public TrailerBean getTrailer() {
        return trailer;
    }

    public static class MessageBean {
        /**
         * Id is the only int; StartTime and State are strings, so any time or state comparison on
         * them works on text.
         */
        private int Id;
        private String Title;
        private String CreatePerson;
        private String StartTime;
        private String State;
        private String LivePictures;
        private String VideoLink;
        /**
         * Kept with this exact spelling in both the field and getLaAaddress.
         */
        private String LaAaddress;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getState() {
            return State;
        }

        public String getLivePictures() {
            return LivePictures;
        }

        public String getVideoLink() {
            return VideoLink;
        }

        public String getLaAaddress() {
            return LaAaddress;
        }
    }

    /**
     * A single upcoming show. Yg and YgDateTime are both plain strings with getters only.
     */
    public static class TrailerBean {
        private String Yg;
        private String YgDateTime;

        public String getYg() {
            return Yg;
        }

        public String getYgDateTime() {
            return YgDateTime;
        }
    }
}
