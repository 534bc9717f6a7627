/*
 * Reuses the whole basic info form and only changes which introduction screen opens after the form
 * is stored in app.
 */
package com.lannotix.antusedcar.activity.storecar2up;

import com.lannotix.antusedcar.activity.uploadphoto.BasicInfoActivity;

/**
 * 基本信息 of a car for the dealer's store (after UploadStoreCarActivity's photos): the same form as the
 * auction car's, going on to WriteIntroduceStoreCarActivity.
 */
public class BasicInfoStoreCarActivity extends BasicInfoActivity {
	@Override
	protected Class<?> introductionScreen() {
		return WriteIntroduceStoreCarActivity.class;
	}
}
