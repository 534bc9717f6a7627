package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.StarCarEntity;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 首页即售好车：行与即售好车列表相同，车图由店铺号和showimg拼出300x200缩略图地址
 */
public class JishouCarAdapter extends JishouCarMoreAdapter {

	public JishouCarAdapter(Context context, List<StarCarEntity> list) {
		super(context, list);
	}

	@Override
	protected String getImageUrl(StarCarMoreEntity car) {
		return UrlUtils.IMAGEString1 + car.getStoreid() + UrlUtils.IMAGEString2 + car.getShowimg();
	}
}
