/*
 * Covers VoucherActivity in two modes, told apart by whether a price extra is present. Without a
 * price it only shows the vouchers with their value and expiry, and taps do nothing. With a price
 * it picks vouchers for that amount: it refuses voucher kinds that do not apply, and it never
 * picks more than the user owns, even after a pull-down reloads the list. row and open are shared
 * with MaintenancePaymentTest.
 */
package com.lannotix.antusedcar.lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.Voucher.VoucherActivity;
import com.lannotix.antusedcar.browsing.Screens;
import com.lannotix.antusedcar.entity.VouchersBean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My vouchers from the me page (viewing only), and the rules of picking them for a payment. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

	/** The list position of the voucher with that name. */
	static int row(ListView list, String name) {
		// The loop starts at 1 to skip the header at position 0; an unknown name fails the test
		// instead of returning -1.
		ListAdapter adapter = list.getAdapter();
		for (int i = 1; i < adapter.getCount(); i++) {
			if (name.equals(((VouchersBean.MessageBean) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError("no voucher " + name);
	}

	/**
	 * Waits for the adapter because the vouchers come from the server after setup.
	 */
	private static ListView open(Intent intent) throws Exception {
		VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) vouchers.findViewById(R.id.voucher_listview)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void myVouchersWithTheirKindValueAndExpiry() throws Exception {
		Session.logIn("13800138000", "abc123");
		ListView list = open(new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class));
		assertEquals(3, list.getAdapter().getCount());
		View car = list.getAdapter().getView(row(list, "车款抵扣券"), null, list);
		assertEquals("500元", ((TextView) car.findViewById(R.id.use_price)).getText().toString());
		assertEquals("有效期至2030-06-30", ((TextView) car.findViewById(R.id.use_time)).getText().toString());
		// With no price extra, a tap starts no activity and shows no toast, so both must be null.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickingTakesLookUpVouchersOnlyAndNoMoreThanThereAre() throws Exception {
		Session.logIn("13800138000", "abc123");
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class);
		// The price extra switches the screen into picking mode.
		pick.putExtra("price", 300.0);
		ListView list = open(pick);
		int car = row(list, "车款抵扣券");
		list.performItemClick(null, car, car);
		// 车款抵扣券 is not a look-up voucher, so picking it is refused with this toast.
		assertEquals("该代金劵类型不适用", ShadowToast.getTextOfLatestToast());

		// Logs in as an account that has two 50 vouchers; the same picking Intent is reused so the
		// price stays 300.
		Session.logIn("lisi", "lisi2024");
		ListView two = open(pick);
		// two 50 vouchers for 300: both are taken, the price is not covered, a second tap is refused
		two.performItemClick(null, 1, 1);
		// Both are taken even though 100 does not reach 300, because the count picked never
		// exceeds the count owned.
		assertEquals(2, ((VouchersBean.MessageBean) two.getAdapter().getItem(1)).getChooeseCount());
		two.performItemClick(null, 1, 1);
		assertEquals("该代金劵已全部选择", ShadowToast.getTextOfLatestToast());
	}

	/** A pull-down drops what was picked: picking the same vouchers again does not count them twice. */
	@Test
	public void afterAPullDownTheSameVouchersAreNotCountedTwice() throws Exception {
		Session.logIn("lisi", "lisi2024");
		// 150 is above the 100 the two vouchers give, so picking them cannot finish the screen.
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class).putExtra("price", 150.0);
		VoucherActivity screen = Robolectric.buildActivity(VoucherActivity.class, pick).setup().get();
		PullToRefreshListView pulled = screen.findViewById(R.id.voucher_listview);
		ListView list = pulled.getRefreshableView();
		Wait.until(() -> list.getAdapter() != null);
		// his two 50 vouchers: 100 of 150
		list.performItemClick(null, 1, 1);
		// a finger drags the list down and lets go; the vouchers come again
		Screens.pull(pulled, false);
		// A count above 1 means rows besides the header have come back after the refresh.
		Wait.until(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 1);
		// Still 2, not 4: the pull-down cleared the earlier pick, so the second tap counts from
		// zero again.
		assertEquals(2, ((VouchersBean.MessageBean) list.getAdapter().getItem(1)).getChooeseCount());
		// The price is not covered, so the screen stays open instead of returning a result.
		assertFalse(screen.isFinishing());
	}
}
