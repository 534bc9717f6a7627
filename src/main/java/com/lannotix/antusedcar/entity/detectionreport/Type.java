/*
 * Pairs a name with a growing list of ThreeLevelBean items and reads both as one sequence:
 * position 0 is the name, then come the items.
 */
package com.lannotix.antusedcar.entity.detectionreport;

import java.util.ArrayList;
import java.util.List;

public class Type {
    private String Name;
    private List<DetectionListData.ThreeLevelBean> mList;

    public Type(String Name) {
        this.Name = Name;
        mList = new ArrayList<DetectionListData.ThreeLevelBean>();
    }

    public void addItem(DetectionListData.ThreeLevelBean data) {
        mList.add(data);
    }

    public Object getItem(int position) {
        // With two items, size is 3; position 0 gives Name and position 2 gives the second item.
        return position == 0 ? Name : mList.get(position - 1);
    }

    public int size() {
        return mList.size() + 1;
    }

    public List<DetectionListData.ThreeLevelBean> getmList() {
        return mList;
    }
}
