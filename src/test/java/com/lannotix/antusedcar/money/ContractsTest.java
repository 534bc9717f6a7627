/*
 * Checks contract management: ContractMangeActivity lists the logged-in user's contracts, each
 * showing its number and transfer state. Tapping 查看 on a row starts SeeContractActivity with that
 * contract's number as orderNo. The contract page is loaded into a WebView from SEE_CONTRACT with
 * that number as the query string, and its text must name the car and the price.
 */
package com.lannotix.antusedcar.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.SeeContractActivity;
import com.lannotix.antusedcar.activity.order.ContractMangeActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contracts (CONTRACTMANAGEMENT): the user's contracts by number; 查看 opens one in SeeContractActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
	/**
	 * Logs out after the test so the next test class starts without this session.
	 */
	@After
	public void logOut() {
		Session.logOut();
	}

	@Test
	public void contractOpensByItsOrderNumber() throws Exception {
		Session.logIn("13800138000", "abc123");
		ContractMangeActivity screen = Screens.start(ContractMangeActivity.class, null);
		ListView list = Screens.loaded(screen, R.id.contract_list);

		// The adapter includes the header, so Screens.rows is used here for the count of contract
		// rows.
		assertEquals(2, Screens.rows(list));
		assertEquals("合同编号:HT2017031001", Screens.text(Screens.row(list, 0), R.id.order_number));
		assertEquals("过户状态:已过户", Screens.text(Screens.row(list, 1), R.id.guohu_state));
		// Row 1 is the contract already transferred; its 查看 opens that contract, not the first
		// one.
		Screens.row(list, 1).findViewById(R.id.chakan_layout).performClick();

		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals("HT2017022002", opened.getStringExtra("orderNo"));
		SeeContractActivity contract = Robolectric.buildActivity(SeeContractActivity.class, opened).setup().get();
		WebView page = (WebView) contract.findViewById(R.id.contract_webview);
		// The URL is the SEE_CONTRACT constant plus the orderNo query, so the page shown depends
		// only on the number that was passed.
		assertEquals(UrlUtils.SEE_CONTRACT + "?orderNo=HT2017022002", shadowOf(page).getLastLoadedUrl());
		assertEquals("二手车交易协议", Screens.title(contract));
		String html = Screens.html(page);
		// The page HTML is passed as the assertion message, so a failure shows what the page
		// actually contained.
		assertTrue(html, html.contains("丰田 卡罗拉 2014款 1.6L") && html.contains("成交价：90000元"));
	}
}
