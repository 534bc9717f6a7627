/*
 * Shows auction car detail images with exactly StarCarDetailImageAdapter's behaviour; the
 * constructor only forwards the context and image list.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;

import java.util.List;

/**
 * 拍卖车详情的车图（AuctionCarDetailEntity2 的行即 StarCarDetailImageEntity），与车辆详情图片相同。
 * AuctionDetailActivity 只声明了这个字段。
 */
public class AuctionCarDetailImageAdapter extends StarCarDetailImageAdapter {

	public AuctionCarDetailImageAdapter(Context context, List<StarCarDetailImageEntity> list) {
		super(context, list);
	}
}
