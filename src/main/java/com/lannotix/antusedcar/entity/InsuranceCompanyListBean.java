/*
 * Carries the list of insurance companies. Each MessageBean row holds an id, a title, a letter and
 * an is_need_code value, all kept as given.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 保险公司列表 (InsuranceCompanyList).
 */
public class InsuranceCompanyListBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private int id;
        private String title;
        /**
         * Text, not a char, so it may hold more than one character or be null.
         */
        private String letter;
        /**
         * An int rather than a boolean. The class does not narrow it to 0 or 1, so any number set
         * is kept.
         */
        private int is_need_code;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public int getIs_need_code() {
            return is_need_code;
        }

        public void setIs_need_code(int is_need_code) {
            this.is_need_code = is_need_code;
        }
    }
}
