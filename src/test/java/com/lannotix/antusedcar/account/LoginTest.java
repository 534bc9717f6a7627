package com.lannotix.antusedcar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Logging in through LoginActivity: the user is stored, the keys loaded, the login broadcasts sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void dealerLogsInWithPhoneAndPassword() throws Exception {
		final List<String> states = new ArrayList<String>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getStringExtra("state"));
			}
		}, new IntentFilter("android.intent.action.CART_BROADCAST"));

		Session.logIn("13800138000", "abc123");

		assertEquals("1", SPUserInfoUtil.get(app, "Uid", ""));
		assertEquals("1", SPUserInfoUtil.get(app, "StoreId", ""));
		assertEquals(1, SPUserInfoUtil.get(app, "VIP", 0));
		assertTrue(app.getKeyList().contains("0008"));
		assertEquals("[LoginToStoreid, Login]", states.toString());
		assertEquals("13800138000", app.getSharedPreferences("zhonghaicf", 0).getString("name", ""));
	}
}
