package com.lannotix.antusedcar.activity.location;

/**
 * The A-Z pickers' comparator of SortBrandModel, which is a SortBrandBean: the same order as
 * PinYinBrandsComparator ("@" first, "#" last, else by sort letter).
 */
public class PinyinBrandComparator extends PinYinBrandsComparator {
}
