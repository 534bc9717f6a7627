/*
 * Opens the two static rules screens with plain intents and checks their titles and content: the
 * auction rules page loads a web address into its WebView, and the platform rules show text that
 * is bundled in the app.
 */
package com.lannotix.antusedcar.auction;

import static com.lannotix.antusedcar.auction.Auctions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AntcheRuleActivity;
import com.lannotix.antusedcar.activity.AntcheXieyiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The auction rules page (from the bidding hall's rules link) and the platform rules, which nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesPageTest {

	@Test
	public void rulesPageLoadsTheRulesAddress() {
		AntcheRuleActivity rules = Robolectric.buildActivity(AntcheRuleActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AntcheRuleActivity.class)).setup().get();
		assertEquals("全球拍交易管理规则", text(rules, R.id.erji_title_text));
		WebView page = rules.findViewById(R.id.rule_webview);
		// Only the path suffix is checked, so the test holds for whatever server base the build
		// uses.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/mob/contract/agreement"));

		// Simulates a failed load through the page's own WebViewClient (-2 is
		// WebViewClient.ERROR_HOST_LOOKUP) to check that it toasts the network message.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
		assertEquals("当前网络状态不好,请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void platformRulesShowTheBundledText() {
		AntcheXieyiActivity rules = Robolectric.buildActivity(AntcheXieyiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AntcheXieyiActivity.class)).setup().get();
		assertEquals("非凡蚂蚁平台运营管理规范", text(rules, R.id.erji_title_text));
		// Only a non-empty text is required; its content isn't compared.
		assertFalse(text(rules, R.id.xieyi_text).isEmpty());
	}
}
