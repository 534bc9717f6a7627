/*
 * Reuses the car edit form unchanged and only points its save at the store-car update URL instead
 * of UPDATE_CARINFO.
 */
package com.lannotix.antusedcar.activity.storecar2up;

import com.lannotix.antusedcar.activity.uploadphoto.BasicInfoChangeActivity;
import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * 基本信息修改 of a store car (from EditChangeStoreCarActivity, extra int "pid"): the same as the auction car's,
 * saved through UPDATE_STORECARINFO.
 */
public class BasicInfoChangeStoreCarActivity extends BasicInfoChangeActivity {
	@Override
	protected String updateUrl() {
		return UrlUtils.UPDATE_STORECARINFO;
	}
}
