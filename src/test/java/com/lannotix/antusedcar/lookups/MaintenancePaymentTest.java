/*
 * Drives a paid maintenance look-up end to end under Robolectric. search builds
 * BaoYangSearchActivity with the extras a detail page sends and waits for its price. pay taps
 * submit and builds the PayInfoActivity that the tap started. paidLookUp closes the success dialog
 * and reads the new row from BaoYangRecordActivity. Each test logs in through Session first, and
 * balance reads GET_CAPITAL directly so a charge is checked against the server's figure rather
 * than the screen.
 */
package com.lannotix.antusedcar.lookups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BaoYangRecordActivity;
import com.lannotix.antusedcar.activity.BaoYangSearchActivity;
import com.lannotix.antusedcar.activity.PayInfoActivity;
import com.lannotix.antusedcar.activity.PayPassword2Set;
import com.lannotix.antusedcar.activity.Voucher.VoucherActivity;
import com.lannotix.antusedcar.entity.BaoYangRecord2Bean;
import com.lannotix.antusedcar.entity.VouchersBean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying for a maintenance look-up: from the car or auction detail to PayInfoActivity, then the records. */
@RunWith(RobolectricTestRunner.class)
public class MaintenancePaymentTest {

	/** BaoYangSearchActivity as the car detail (flag 2) or auction detail (flag 1) opens it, brands loaded. */
	private static BaoYangSearchActivity search(String brandName, String vin, int flag) throws Exception {
		// Robolectric never launches an Intent by itself, so the one a detail page would send is
		// built here with the brandName, vin and flag extras the screen reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoYangSearchActivity.class);
		intent.putExtra("brandName", brandName);
		intent.putExtra("vin", vin);
		intent.putExtra("flag", flag);
		BaoYangSearchActivity search = Robolectric.buildActivity(BaoYangSearchActivity.class, intent).setup().get();
		TextView price = (TextView) search.findViewById(R.id.baoyang_price);
		// The price text is filled only once the brand list has come back, so returning earlier
		// could let submit run with no price or brand chosen.
		Wait.until(() -> price.getText().length() > 0);
		return search;
	}

	private static PayInfoActivity pay(BaoYangSearchActivity search) {
		// The click only records the Intent; getNextStartedActivity takes it off the shadow's
		// queue and it is built into PayInfoActivity by hand.
		search.findViewById(R.id.baoyang_submit).performClick();
		return Robolectric.buildActivity(PayInfoActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
	}

	/** Waits for the success dialog, taps 好的 and returns the newest look-up in the records' tab of that year. */
	private static BaoYangRecord2Bean.MessageBean.MaintenanListBean paidLookUp(PayInfoActivity pay, int tab) throws Exception {
		// Waits until the latest dialog is the one showing the success text, because right after
		// paying the latest dialog may still be the password dialog, and the positive button below
		// must belong to the success dialog.
		Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name) != null
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name)).getText().toString()
				.equals("您已支付成功,正在为您火速查询中...."));
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		// Tapping the success dialog's button is what starts the records screen, so the Intent is
		// read only after that click.
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(BaoYangRecordActivity.class.getName(), next.getComponent().getClassName());
		BaoYangRecordActivity records = Robolectric.buildActivity(BaoYangRecordActivity.class, next).setup().get();
		// Fragments are indexed by tab, 0 being 2017 and 1 being 2018, as
		// MaintenanceRecordTest.tab uses them.
		ListView list = ((PullToRefreshListView) records.getSupportFragmentManager().getFragments().get(tab).getView()
				.findViewById(R.id.foot_scanhis_list)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null);
		// Position 1, not 0: PullToRefreshListView puts its header at position 0, so the newest
		// record is the first item after it.
		return (BaoYangRecord2Bean.MessageBean.MaintenanListBean) list.getAdapter().getItem(1);
	}

	private static double balance() throws Exception {
		// Posts uid=1 through LiveShowTest.post and reads message.Balance from the JSON reply, so
		// the value does not depend on any screen having refreshed.
		return new JSONObject(LiveShowTest.post(UrlUtils.GET_CAPITAL, "uid=1")).getJSONObject("message").getDouble("Balance");
	}

	@Test
	public void payFromTheBalanceWithThePayPassword() throws Exception {
		Session.logIn("13800138000", "abc123");
		// Read before paying because other tests also spend from this account, so only the
		// difference is asserted.
		double before = balance();
		BaoYangSearchActivity search = search("宝马X5 2018款 xDrive35i 豪华型", "5UXKR0C51J0A00002", 2);
		assertEquals("宝马", ((TextView) search.findViewById(R.id.baoyang_brand)).getText().toString());
		PayInfoActivity pay = pay(search);
		assertEquals("查询金额：300.00元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

		// Selects the account-balance route; without this tap pay_btn goes to Alipay, as
		// alipayAnswersUnpaid shows.
		pay.findViewById(R.id.rl_zhanghu).performClick();
		pay.findViewById(R.id.pay_btn).performClick();
		// Paying from the balance opens a dialog asking for the pay password, and it is the latest
		// dialog right after the click.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.dialog_phonenum)).setText("123456");
		password.findViewById(R.id.positive_button).performClick();

		// A balance payment lands in tab 1, the 2018 records, and its newest row must be this VIN,
		// still being queried.
		BaoYangRecord2Bean.MessageBean.MaintenanListBean lookUp = paidLookUp(pay, 1);
		assertEquals("5UXKR0C51J0A00002", lookUp.getVin());
		assertEquals("正在查询", lookUp.getState());
		// The tolerance absorbs double rounding; for example, 1000.0 before must read 700.0 after.
		assertEquals(before - 300, balance(), 0.001);
	}

	@Test
	public void payWithVouchersPickedInVoucherActivity() throws Exception {
		Session.logIn("13800138000", "abc123");
		// Flag 1 is the auction-detail entry; the brand text alone is enough for search to load a
		// price.
		PayInfoActivity pay = pay(search("奥迪", "LFV2A24G7H3A00006", 1));
		pay.findViewById(R.id.rl_daijinquan).performClick();
		Intent pick = shadowOf(pay).getNextStartedActivity();
		// The picker receives the amount as a double extra, while its result below carries the
		// price as an int.
		assertEquals(300.0, pick.getDoubleExtra("price", 0), 0);
		VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, pick).setup().get();
		ListView list = ((PullToRefreshListView) vouchers.findViewById(R.id.voucher_listview)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null);
		int row = VoucherTest.row(list, "维保查询代金券");
		int left = ((VouchersBean.MessageBean) list.getAdapter().getItem(row)).getCount();
		// Tapping the look-up voucher row picks as many as the price needs and finishes the picker
		// with a result.
		list.performItemClick(null, row, row);

		// a 100 voucher for 300: three of them, 300 in all
		assertEquals(Activity.RESULT_OK, shadowOf(vouchers).getResultCode());
		// The result's price 300 is what the picked vouchers cover, and json lists each picked
		// kind with its count and unit price.
		Intent chosen = shadowOf(vouchers).getResultIntent();
		assertEquals(300, chosen.getIntExtra("price", 0));
		JSONObject voucher = new JSONArray(chosen.getStringExtra("json")).getJSONObject(0);
		assertEquals(3, voucher.getInt("count"));
		assertEquals(100, voucher.getInt("price"));
		// Hands the picker's result to PayInfoActivity as if VoucherActivity had really finished,
		// which fills price_text.
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, chosen);
		assertEquals("300元维保券", ((TextView) pay.findViewById(R.id.price_text)).getText().toString());

		// With vouchers covering the whole 300, pay_btn pays without asking for a password, and
		// the record lands in tab 0.
		pay.findViewById(R.id.pay_btn).performClick();
		assertEquals("LFV2A24G7H3A00006", paidLookUp(pay, 0).getVin());
		// A fresh VoucherActivity without a price extra only views the vouchers, so it re-reads
		// the counts from the server.
		VoucherActivity mine = Robolectric.buildActivity(VoucherActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)).setup().get();
		ListView mineList = ((PullToRefreshListView) mine.findViewById(R.id.voucher_listview)).getRefreshableView();
		Wait.until(() -> mineList.getAdapter() != null);
		// Three were spent, so the count read before picking must have dropped by exactly 3.
		assertEquals(left - 3, ((VouchersBean.MessageBean) mineList.getAdapter().getItem(VoucherTest.row(mineList, "维保查询代金券"))).getCount());
	}

	@Test
	public void balanceWithoutAPayPasswordAsksToSetOne() throws Exception {
		// This account has no pay password set, which is what makes the balance route refuse
		// below.
		Session.logIn("lisi", "lisi2024");
		PayInfoActivity pay = pay(search("大众", "LSVAX60E4J2A00009", 2));
		pay.findViewById(R.id.rl_zhanghu).performClick();
		pay.findViewById(R.id.pay_btn).performClick();
		assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the screen must have started PayPassword2Set so the user can set a
		// password.
		assertEquals(PayPassword2Set.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		Session.logIn("13800138000", "abc123");
		PayInfoActivity pay = pay(search("宝马3系 2019款 320Li M运动套装", "LBV8V3104KMA00001", 2));
		// No payment route is tapped, so pay_btn goes to Alipay, whose answer here is unpaid.
		pay.findViewById(R.id.pay_btn).performClick();
		// The Alipay answer comes back asynchronously, so the failure toast is waited for rather
		// than asserted at once.
		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchNeedsABrandSeventeenCharactersAndTheEngineWhereAsked() throws Exception {
		Session.logIn("13800138000", "abc123");
		// Built without extras, so no brand is chosen and submit must refuse first with the brand
		// toast.
		BaoYangSearchActivity search = Robolectric.buildActivity(BaoYangSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaoYangSearchActivity.class)).setup().get();
		search.findViewById(R.id.baoyang_submit).performClick();
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());

		// The tap is repeated inside the wait because the brand dialog appears only once the brand
		// list has loaded; an earlier tap shows nothing.
		Wait.until(() -> {
			search.findViewById(R.id.baoyang_brand).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		CharSequence[] brands = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// The item is clicked by its position in the dialog's list, found by name so the test does
		// not depend on the order of the brands.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(java.util.Arrays.asList(brands).indexOf("奔驰"));
		// Choosing a brand sets that brand's price, here 350.
		assertEquals("查询金额：350元", ((TextView) search.findViewById(R.id.baoyang_price)).getText().toString());
		((EditText) search.findViewById(R.id.baoyang_vin)).setText("4JGDA5GB9GAA0000");
		// This VIN is one character short of 17, so submit refuses it.
		search.findViewById(R.id.baoyang_submit).performClick();
		assertEquals("请输入17位车架号", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.baoyang_vin)).setText("4JGDA5GB9GAA00008");
		// Seventeen characters pass, and this brand then also requires the engine number, which is
		// still empty.
		search.findViewById(R.id.baoyang_submit).performClick();
		assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
	}
}
