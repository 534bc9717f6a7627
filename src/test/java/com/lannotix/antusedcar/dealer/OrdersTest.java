/*
 * Exercises the order screens reached from AllOrderActivity: the three state lists,
 * pull-to-refresh on the to-pay list, downloading and viewing a contract, the bids list and the
 * return-request form. fromAllOrders is the common route: it clicks an entry, checks which
 * activity that starts and builds that activity from the very intent, so any extras
 * AllOrderActivity sets reach the screen under test. Results are checked against the server's own
 * answers fetched with Session.call, so rows and texts must match what the backend holds.
 */
package com.lannotix.antusedcar.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.SeeContractActivity;
import com.lannotix.antusedcar.activity.order.AllOrderActivity;
import com.lannotix.antusedcar.activity.order.AlreadyCompleteOrderActivity;
import com.lannotix.antusedcar.activity.order.ExchangeApplyActivity;
import com.lannotix.antusedcar.activity.order.MyAuctionPriceActivity;
import com.lannotix.antusedcar.activity.order.WaitExchangeOrderActivity;
import com.lannotix.antusedcar.activity.order.WaitPayOrderActivity;
import com.lannotix.antusedcar.browsing.Screens;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.entity.AuctionOrderEntity;
import com.lannotix.antusedcar.entity.MyAuctionEntity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** My orders (to pay, returned, completed), contracts, my bids, and asking to return a car. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/** The screen that the entry of AllOrderActivity (全部订单) opens. */
	private static Activity fromAllOrders(int entry, Class<? extends Activity> screen) {
		// A fresh AllOrderActivity is built on every call, and nothing from an earlier call is
		// reused.
		AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class)).setup().get();
		all.findViewById(entry).performClick();
		Intent started = shadowOf(all).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building from started rather than from a new Intent keeps whatever extras the entry put
		// in. setup() runs create through resume, which starts the list's load.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/**
	 * Reads order numbers straight from the adapter's items, in row order. A row whose item is not
	 * an AuctionOrderEntity throws ClassCastException, and an empty adapter gives an empty list.
	 */
	private static List<String> orderNos(ListAdapter rows) {
		List<String> numbers = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			numbers.add(((AuctionOrderEntity) rows.getItem(i)).getOrderNo());
		}
		return numbers;
	}

	@Test
	public void eachOrderListShowsTheUsersOrdersInItsState() throws Exception {
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
		int[] entries = {R.id.order_daizhifu_layout, R.id.order_daituihuan_layout, R.id.order_yiwancheng_layout};
		int[] lists = {R.id.daizhifu_list, R.id.daituihuan_list, R.id.yiwancheng_list};
		Class<?>[] screens = {WaitPayOrderActivity.class, WaitExchangeOrderActivity.class,
				AlreadyCompleteOrderActivity.class};
		List<List<String>> shown = new ArrayList<>();
		List<String> all = new ArrayList<>();
		// state runs from 1 to 3 and indexes the three parallel arrays at state - 1, so entries,
		// lists and screens must stay in the same order.
		for (int state = 1; state <= 3; state++) {
			@SuppressWarnings("unchecked")
			Activity screen = fromAllOrders(entries[state - 1], (Class<? extends Activity>) screens[state - 1]);
			shown.add(orderNos(Dealer.rows(screen, lists[state - 1])));
			all.addAll(shown.get(state - 1));
		}
		// the seed's four orders of the user, each in one list (HT2017040104 moves to 待退换 on a return request)
		Collections.sort(all);
		// Sorting first makes the check independent of each list's order. Exactly four numbers
		// also shows that no order appears in two lists, because a duplicate would make five
		// entries.
		assertEquals("[HT2017011503, HT2017022002, HT2017031001, HT2017040104]", all.toString());
		assertTrue(shown.get(0).contains("HT2017031001"));
		assertTrue(shown.get(1).contains("HT2017011503"));
		// The completed list is compared whole, so any extra completed order fails the test. The
		// other two lists only need to contain their order.
		assertEquals("[HT2017022002]", shown.get(2).toString());
	}

	/** A pull-down on 待付款 empties the list and tells it so (a layout before the reply is safe), then reloads it. */
	@Test
	public void pullingDownTheToPayListReloadsIt() throws Exception {
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
		Activity screen = fromAllOrders(R.id.order_daizhifu_layout, WaitPayOrderActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.daizhifu_list);
		List<String> shown = orderNos(rows);
		PullToRefreshListView pulled = screen.findViewById(R.id.daizhifu_list);
		// a finger drags the list down and lets go
		Screens.pull(pulled, false);
		// the list laid out anew (moved, not measured) before the reply comes
		ListView list = pulled.getRefreshableView();
		// 480 by 800 is only a size to lay out into. What matters is that a layout pass runs while
		// the list is empty, between the pull and the reply.
		list.layout(0, 0, 480, 800);
		// The count is read right after the pull, before any waiting, which proves the list was
		// cleared rather than appended to.
		assertEquals(0, rows.getCount());
		Wait.until(() -> rows.getCount() > 0);
		// Equality with the numbers taken before the pull shows that the reload neither dropped
		// nor duplicated rows and kept their order.
		assertEquals(shown, orderNos(rows));
	}

	@Test
	public void aContractIsDownloadedAndViewedAndAnOrderOpensItsAuction() throws Exception {
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
		Activity screen = fromAllOrders(R.id.order_daizhifu_layout, WaitPayOrderActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.daizhifu_list);
		int row = orderNos(rows).indexOf("HT2017031001");
		Dealer.tapInRow(rows, row, R.id.xiazai_layout);
		// A one-slot array lets the lambda keep the intent it polled, since a lambda cannot assign
		// a local variable. Each poll consumes an intent, so the one found must be stored.
		Intent[] started = new Intent[1];
		Wait.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/pdf", started[0].getType());
		// Only the file name is compared, so the download folder may be anywhere. The name is the
		// order number plus .pdf.
		assertEquals("HT2017031001.pdf", new File(started[0].getData().getPath()).getName());

		Dealer.tapInRow(rows, row, R.id.chakan_layout);
		started[0] = shadowOf(screen).getNextStartedActivity();
		assertEquals(SeeContractActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("HT2017031001", started[0].getStringExtra("orderNo"));

		// Tapping the row itself, not a button inside it, opens the auction. aid travels as an int
		// extra, and the default -1 makes a missing extra fail the comparison.
		Dealer.tapRow(screen, R.id.daizhifu_list, row);
		started[0] = shadowOf(screen).getNextStartedActivity();
		assertEquals(AuctionDetailActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(((AuctionOrderEntity) rows.getItem(row)).getAid(), started[0].getIntExtra("aid", -1));
	}

	@Test
	public void myBidsShowWhatIBid() throws Exception {
		// Logs in as a user other than the dealer. The uid=2 in the call below must be this user's
		// id for the two lists to agree.
		Session.logIn("lisi", "lisi2024");
		Activity screen = fromAllOrders(R.id.myauction_layout, MyAuctionPriceActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.daiguohu_list);
		// one row an auction lisi bid on (seed auction 5 among them), with his highest bid
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row is rendered with getView and its bid label is read, so the check covers
			// what the adapter shows. For example, aid 5 with the label 我出价：3.5万 gives "5
			// 我出价：3.5万".
			shown.add(((MyAuctionEntity) rows.getItem(i)).getAid() + " "
					+ ((TextView) rows.getView(i, null, null).findViewById(R.id.myauction_chujia)).getText());
		}
		List<String> held = new ArrayList<>();
		// The first page of ten records is compared with every row the screen shows, so both must
		// hold the same records in the same order.
		for (JsonElement bid : Session.call("/app/auction/AuctionRecordByUid?uid=2&pageIndex=1&pageSize=10")
				.getAsJsonArray("message")) {
			held.add(bid.getAsJsonObject().get("Aid").getAsString() + " 我出价："
					+ bid.getAsJsonObject().get("BidMoney").getAsString());
		}
		assertEquals(held, shown);
		// The pattern accepts a whole or a decimal amount followed by 万, as in "5 我出价：3.5万". held
		// builds its text from BidMoney as it is, so the server's value must already end in 万.
		assertTrue(shown.stream().anyMatch(row -> row.matches("5 我出价：\\d+(\\.\\d+)?万")));
	}

	/** ExchangeApplyActivity, which nothing in the app starts, with the extras it reads. */
	private static ExchangeApplyActivity returnForm(String orderNo) {
		// ordernum picks the order the request is for. mobile reuses the dealer's login name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeApplyActivity.class)
				.putExtra("ordernum", orderNo).putExtra("time", "2017-04-01 10:30:00")
				.putExtra("realname", "张经理").putExtra("mobile", Dealer.NAME);
		return Robolectric.buildActivity(ExchangeApplyActivity.class, intent).setup().get();
	}

	@Test
	public void askingToReturnACar() throws Exception {
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
		ExchangeApplyActivity form = returnForm("HT2017040104");
		((TextView) form.findViewById(R.id.tuiche_edittext)).setText("发动机异响");
		form.findViewById(R.id.submit_button).performClick();
		// Finishing is the sign of success. The refusal test shows the form stays open when the
		// server says no.
		Wait.until(form::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The default false makes a missing flag extra fail, just like a false one.
		assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("flag", false));
		Activity returned = fromAllOrders(R.id.order_daituihuan_layout, WaitExchangeOrderActivity.class);
		assertTrue(orderNos(Dealer.rows(returned, R.id.daituihuan_list)).contains("HT2017040104"));
		// the typed reason went with it
		String reason = null;
		// Reads up to 100 of uid 1's orders with state=2 and keeps the Remark of the one with this
		// number. reason stays null if that order is absent, and the assert then fails.
		for (JsonElement order : Session.call("/app/auction/AuctionOrder_2_0?uid=1&state=2&pageIndex=1&pageSize=100")
				.getAsJsonArray("message")) {
			if (order.getAsJsonObject().get("OrderNo").getAsString().equals("HT2017040104")) {
				reason = order.getAsJsonObject().get("Remark").getAsString();
			}
		}
		assertEquals("发动机异响", reason);
	}

	@Test
	public void aReturnNeedsAReasonAndTheUsersOwnOrder() throws Exception {
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
		ExchangeApplyActivity form = returnForm("HT2024050105");
		// Nothing is typed or picked, so the first thing the form answers with is a confirm dialog
		// asking for the reason.
		form.findViewById(R.id.submit_button).performClick();
		CustomConfirmDialog dialog = (CustomConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals("请说明退车原因", ((TextView) dialog.getMessage()).getText().toString());

		// a reason picked; the order is lisi's, so the server refuses
		form.findViewById(R.id.line2).performClick();
		form.findViewById(R.id.submit_button).performClick();
		Wait.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		// The order still appears in uid 2's list with state=1, so the refused request changed
		// nothing on the server.
		assertTrue(Session.call("/app/auction/AuctionOrder_2_0?uid=2&state=1&pageIndex=1&pageSize=10").toString()
				.contains("HT2024050105"));
	}
}
