/*
 * Holds one favourite store: its id, name and the time it was added, all as text.
 */
package com.lannotix.antusedcar.entity;

/**
 * 收藏的店铺 (GET_STORECOLLECINFO, message of StoreCollectInfoEntity).
 */
public class StoreCollectInfo {

    /**
     * A String id, so matching stores means comparing text.
     */
    private String storeid;
    private String name;
    /**
     * Unparsed text. Sorting by it needs parsing first.
     */
    private String addtime;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
