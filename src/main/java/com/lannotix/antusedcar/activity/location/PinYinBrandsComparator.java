/*
 * Orders brands by their sort-letter string, putting "@" first and "#" last.
 */
package com.lannotix.antusedcar.activity.location;

import com.lannotix.antusedcar.entity.SortBrandBean;

import java.util.Comparator;

/**
 * 品牌根据拼音比较顺序，同时#放在后面
 */
public class PinYinBrandsComparator implements Comparator<SortBrandBean> {

	public int compare(SortBrandBean oone, SortBrandBean otwo) {   

		if(oone.getSortLetters().equals(otwo.getSortLetters())){
			return 0;
		}
		// Example: "@" against "A" gives -1 and "#" against "Z" gives 1; equal letters return 0
		// earlier, so "#" against "#" is 0.
		if(oone.getSortLetters().equals("@")
				|| otwo.getSortLetters().equals("#") ){
			return -1;
		}else if(oone.getSortLetters().equals("#") 
				|| otwo.getSortLetters().equals("@")){
			return 1;
		}else{
			return oone.getSortLetters().compareTo(otwo.getSortLetters());  
		}
	}  
}
