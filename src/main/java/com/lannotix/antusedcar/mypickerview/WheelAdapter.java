package com.lannotix.antusedcar.mypickerview;

/**
 * Wheel adapter interface
 * WheelView根据Adapter获得组装数据的基础
 */
public interface WheelAdapter {
    /**
     * item的总数，主要是确定第一个和最后一个
     * the count of item
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获得显示在wheel view上的对象的
     * the item of position
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * 当前对象显示的最大长度（以数字为例，0～9，则值为1，10～99，则值为2）
     * 当为最大限未知的情况下可以不考虑
     * 该方法主要是为横向滚动设置的
     * max length of item
     * Not required
     *
     * @return the maximum length of wheel item
     */
    int getMaximumLength();
}
