package com.lannotix.antusedcar.live;

import java.util.List;

/**
 * 直播列表 (VIDEOLIST) with the next show in trailer.
 */
public class LiveVideoListBean {

    private List<MessageBean> message;
    private TrailerBean trailer;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public TrailerBean getTrailer() {
        return trailer;
    }

    public void setTrailer(TrailerBean trailer) {
        this.trailer = trailer;
    }

    public static class MessageBean {
        private int Id;
        private String Title;
        private String CreatePerson;
        private String StartTime;
        private String State;
        private String LivePictures;
        private String VideoLink;
        private String LaAaddress;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public void setCreatePerson(String CreatePerson) {
            this.CreatePerson = CreatePerson;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getLivePictures() {
            return LivePictures;
        }

        public void setLivePictures(String LivePictures) {
            this.LivePictures = LivePictures;
        }

        public String getVideoLink() {
            return VideoLink;
        }

        public void setVideoLink(String VideoLink) {
            this.VideoLink = VideoLink;
        }

        public String getLaAaddress() {
            return LaAaddress;
        }

        public void setLaAaddress(String LaAaddress) {
            this.LaAaddress = LaAaddress;
        }
    }

    public static class TrailerBean {
        private String Yg;
        private String YgDateTime;

        public String getYg() {
            return Yg;
        }

        public void setYg(String Yg) {
            this.Yg = Yg;
        }

        public String getYgDateTime() {
            return YgDateTime;
        }

        public void setYgDateTime(String YgDateTime) {
            this.YgDateTime = YgDateTime;
        }
    }
}
