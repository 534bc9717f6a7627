/*
 * Pairs a service's display text with a selected flag; Selected starts false and Text starts null
 * until the setters run.
 */
package com.lannotix.antusedcar.entity;

/**
 * 门店服务, filled by ParserJsonDatas.parserStoreServiceData.
 */
public class StoreServiceEntity {

    private String Text;
    private boolean Selected;

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }
}
