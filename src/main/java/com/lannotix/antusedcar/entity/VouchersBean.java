/*
 * Wraps a list of voucher entries. Each MessageBean carries a voucher's name, type code, price,
 * available count, validity text and explanation. It also carries ChooeseCount, the number the
 * user picked, which is kept on the same object as the server data.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 代金券 (VouchersList); ChooeseCount is how many of them the user picked.
 */
public class VouchersBean {

    /**
     * This stays null until setMessage runs. setMessage keeps the given list itself, not a copy,
     * so later changes to that list show up here.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private String Name;
        /**
         * Type is a bare int code, and this class gives no meaning to its values.
         */
        private int Type;
        private int Price;
        /**
         * Price, Count and ChooeseCount are ints that default to 0. No setter here ties
         * ChooeseCount to Count; the setters just store whatever is passed.
         */
        private int Count;
        private String TermOfValidity;
        private String Explain;
        private int ChooeseCount;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public String getTermOfValidity() {
            return TermOfValidity;
        }

        public void setTermOfValidity(String TermOfValidity) {
            this.TermOfValidity = TermOfValidity;
        }

        public String getExplain() {
            return Explain;
        }

        public void setExplain(String Explain) {
            this.Explain = Explain;
        }

        public int getChooeseCount() {
            return ChooeseCount;
        }

        public void setChooeseCount(int ChooeseCount) {
            this.ChooeseCount = ChooeseCount;
        }
    }
}
