/*
 * Exercises the 我的评估 list of AssessmentManageActivity. open() starts it with notfromZhanTing true
 * and waits for an adapter. list, vins and tap reach the rows through the adapter wrapped behind
 * the list's header wrapper. The test checks which VINs appear, narrows the list with a search,
 * then deletes one report through its row button and confirmation dialog. It checks the report is
 * gone both from the open screen and from a newly opened one.
 */
package com.lannotix.antusedcar.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AssessmentManageActivity;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.custom.CustomSearchBar;
import com.lannotix.antusedcar.entity.AssessmentListEntity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My reports (me -> 我的评估): the list, searching it and deleting a report. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
	}

	/** As MineFragment's 我的评估 opens it, after the first page arrived. */
	static AssessmentManageActivity open() throws Exception {
		// With notfromZhanTing true the screen lists the user's own reports, which is why the
		// showroom VIN is asserted absent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentManageActivity.class)
				.putExtra("notfromZhanTing", true);
		final AssessmentManageActivity screen = Robolectric.buildActivity(AssessmentManageActivity.class, intent).setup().get();
		// The wait ends as soon as the refreshable view has any adapter.
		Wait.until(() -> list(screen).getAdapter() != null);
		return screen;
	}

	static ListView list(AssessmentManageActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.assessment_listview)).getRefreshableView();
	}

	static List<String> vins(AssessmentManageActivity screen) {
		List<String> vins = new ArrayList<String>();
		// The cast holds because the list wraps its adapter with header views. Counts and items
		// are therefore taken from the wrapped adapter, whose positions are not shifted by
		// headers.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list(screen).getAdapter();
		for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
			vins.add(((AssessmentListEntity) rows.getWrappedAdapter().getItem(i)).getVin());
		}
		return vins;
	}

	/** Taps the button of the row showing the VIN. */
	static void tap(AssessmentManageActivity screen, String vin, int button) {
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list(screen).getAdapter();
		// indexOf returns -1 when no row shows the VIN, so callers must pass a VIN that is listed.
		int row = vins(screen).indexOf(vin);
		rows.getWrappedAdapter().getView(row, null, list(screen)).findViewById(button).performClick();
	}

	@Test
	public void listSearchAndDelete() throws Exception {
		final AssessmentManageActivity screen = open();
		assertTrue(vins(screen).containsAll(java.util.Arrays.asList("LSVAM4187C2184847", "LFR6A63D3E5445151")));
		assertFalse("a showroom report is not in 我的评估", vins(screen).contains("LGBH52E05FY123456"));

		CustomSearchBar search = (CustomSearchBar) screen.findViewById(R.id.searchbar);
		search.setText("LFV2A");
		// Sending IME_ACTION_SEND starts the search as the keyboard's send key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Wait.until(() -> vins(screen).size() == 1);
		assertEquals("LFR6A63D3E5445151", vins(screen).get(0));

		// A new screen is opened so the delete starts from the full list, not the filtered one.
		final AssessmentManageActivity again = open();
		tap(again, "WBAKB610XJ0123456", R.id.delete_button);
		CustomMiaoshaDialog dialog = (CustomMiaoshaDialog) ShadowDialog.getLatestDialog();
		dialog.getPositiveButton().performClick();
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(vins(again).contains("WBAKB610XJ0123456"));
		// Checking a newly opened screen as well shows the delete outlasts the open screen's
		// adapter.
		assertFalse(vins(open()).contains("WBAKB610XJ0123456"));
	}
}
