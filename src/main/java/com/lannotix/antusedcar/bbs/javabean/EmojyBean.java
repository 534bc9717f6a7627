/*
 * Holds emoji data in three levels: the outer bean has a state flag and a list of EmojiBean
 * groups, each group has an id, a category and a list of EmojiListBean items, and each item holds
 * name, url, ids, phrase, category and two more text fields. Every setter stores the given value
 * or list reference as is, and every field is null, or false for state, until set.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 表情数据的json
 */

public class EmojyBean {

    private boolean state;
    private List<EmojiBean> Emoji;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<EmojiBean> getEmoji() {
        return Emoji;
    }

    public void setEmoji(List<EmojiBean> Emoji) {
        this.Emoji = Emoji;
    }

    public static class EmojiBean {

        /**
         * EmojiID here and EmojiId in EmojiListBean are separate fields with different
         * capitalisation; a group's id is not copied into its items.
         */
        private String EmojiID;
        private String Category;
        private List<EmojiListBean> EmojiList;

        public String getEmojiID() {
            return EmojiID;
        }

        public void setEmojiID(String EmojiID) {
            this.EmojiID = EmojiID;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public List<EmojiListBean> getEmojiList() {
            return EmojiList;
        }

        public void setEmojiList(List<EmojiListBean> EmojiList) {
            this.EmojiList = EmojiList;
        }

        /**
         * Static nested two levels deep, so items can be built on their own and added to any
         * group's list.
         */
        public static class EmojiListBean {

            private String EmojiName;
            private String EmojiUrl;

            private String EmojiId;
            private String ParentId;
            private String Phrase;
            /**
             * Each item has its own Category; nothing checks that it matches the Category of the
             * group holding it.
             */
            private String Category;
            /**
             * Hot and PaiXu are Strings, so if they hold digits, comparing them with
             * String.compareTo puts "10" before "9".
             */
            private String Hot;
            private String PaiXu;

            public String getEmojiId() {
                return EmojiId;
            }

            public void setEmojiId(String EmojiId) {
                this.EmojiId = EmojiId;
            }

            public String getParentId() {
                return ParentId;
            }

            public void setParentId(String ParentId) {
                this.ParentId = ParentId;
            }

            public String getPhrase() {
                return Phrase;
            }

            public void setPhrase(String Phrase) {
                this.Phrase = Phrase;
            }

            public String getCategory() {
                return Category;
            }

            public void setCategory(String Category) {
                this.Category = Category;
            }

            public String getEmojiName() {
                return EmojiName;
            }

            public void setEmojiName(String EmojiName) {
                this.EmojiName = EmojiName;
            }

            public String getEmojiUrl() {
                return EmojiUrl;
            }

            public void setEmojiUrl(String EmojiUrl) {
                this.EmojiUrl = EmojiUrl;
            }

            public String getHot() {
                return Hot;
            }

            public void setHot(String Hot) {
                this.Hot = Hot;
            }

            public String getPaiXu() {
                return PaiXu;
            }

            public void setPaiXu(String PaiXu) {
                this.PaiXu = PaiXu;
            }
        }
    }
}
