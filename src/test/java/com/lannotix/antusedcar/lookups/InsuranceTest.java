/*
 * Tests the insurance look-up screens. Before each test the inquiry activity opens, and the setup
 * waits until its latest dialog is no longer showing. pickCompany opens the company popup and
 * clicks every row whose name ends with the title. The query test fills the policy and ID numbers,
 * builds the result activity from the captured intent, switches to the claims tab, then opens the
 * record list. The other tests cover a missing company, an unknown policy, and a company that asks
 * for a verification code.
 */
package com.lannotix.antusedcar.lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.InsuranceInquiry.InsuranceInquiryActivity;
import com.lannotix.antusedcar.activity.InsuranceInquiry.InsuranceInquiryResultActivity;
import com.lannotix.antusedcar.activity.InsuranceInquiry.InsuranceRecordActivity;
import com.lannotix.antusedcar.adapter.SortBrandAdapter;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;
import com.lannotix.antusedcar.entity.InsuranceRecordBean;
import com.lannotix.antusedcar.entity.SortBrandModel;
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** Insurance look-up from the home page: company, policy and ID number, the result tabs, the record list. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
	private InsuranceInquiryActivity inquiry;

	@Before
	public void openInquiry() throws Exception {
		Session.logIn("13800138000", "abc123");
		inquiry = Robolectric.buildActivity(InsuranceInquiryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InsuranceInquiryActivity.class)).setup().get();
		// getLatestDialog is non-null only if a dialog was shown, so this wait relies on the
		// screen showing one while it loads.
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private void pickCompany(String title) {
		inquiry.findViewById(R.id.insurance_company).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView companies = (ListView) popup.getContentView().findViewById(R.id.company_listview);
		ListAdapter adapter = companies.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// endsWith matches names that carry a prefix, and every matching row is clicked, not
			// only the first.
			if (((SortBrandModel) adapter.getItem(i)).getName().endsWith(title)) {
				companies.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void companiesAreListedAToZWithTheirLetters() {
		inquiry.findViewById(R.id.insurance_company).performClick();
		ListView companies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.company_listview);
		SortBrandAdapter adapter = (SortBrandAdapter) companies.getAdapter();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, companies);
			// Joins each row's letter and title with a space, so the result reads as letter-title
			// pairs in display order.
			shown.add(((TextView) row.findViewById(R.id.sort_catalog)).getText() + " "
					+ ((TextView) row.findViewById(R.id.sort_title)).getText());
		}
		assertEquals("[P 平安保险, T 太平洋保险, Y 阳光保险, Z 中国人保]", shown.toString());
		// the side bar's letter finds its first row
		assertEquals(3, adapter.getPositionForSection('Z'));
	}

	@Test
	public void queryShowsPolicyAndClaimsAndGoesIntoTheRecords() throws Exception {
		pickCompany("平安保险");
		((EditText) inquiry.findViewById(R.id.edit_policynum)).setText("PA20190001");
		((EditText) inquiry.findViewById(R.id.edit_idcardnum)).setText("110101199003074512");
		inquiry.findViewById(R.id.submit_BTN).performClick();
		// The next activity starts only after the answer arrives. peekNextStartedActivity looks
		// without removing the intent, so getNextStartedActivity can take it afterwards.
		Wait.until(() -> shadowOf(inquiry).peekNextStartedActivity() != null);

		Intent next = shadowOf(inquiry).getNextStartedActivity();
		assertEquals(InsuranceInquiryResultActivity.class.getName(), next.getComponent().getClassName());
		// The result screen is built from the captured intent, because Robolectric records a
		// started activity but does not launch it.
		InsuranceInquiryResultActivity result = Robolectric.buildActivity(InsuranceInquiryResultActivity.class, next).setup().get();
		ListView policy = (ListView) result.findViewById(R.id.policy_information_listview);
		// Four policy rows are expected, with the policy number at position 1.
		assertEquals(4, policy.getAdapter().getCount());
		assertEquals("PA20190001", ((InsuranceInquiryBean.MessageBean.InsuranceBean) policy.getAdapter().getItem(1)).getContent());
		result.findViewById(R.id.claim_information_layout).performClick();
		// Idling the main looper runs what the tab click posted before the claims list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView claims = (ListView) result.findViewById(R.id.claim_information_listview);
		// the seed's claim of that policy
		assertEquals(1, claims.getAdapter().getCount());
		assertEquals("出险日期 2019-05-12，赔付 1200 元",
				((InsuranceInquiryBean.MessageBean.ClaimBean) claims.getAdapter().getItem(0)).getContent());

		inquiry.findViewById(R.id.chaxun).performClick();
		InsuranceRecordActivity records = Robolectric.buildActivity(InsuranceRecordActivity.class,
				shadowOf(inquiry).getNextStartedActivity()).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.insurance_record_listview);
		Wait.until(() -> list.getRefreshableView().getAdapter() != null);
		// Position 1 is read as the newest record. The ID shows its first six and last four
		// digits, with the eight in between masked.
		InsuranceRecordBean.MessageBean newest = (InsuranceRecordBean.MessageBean) list.getRefreshableView().getAdapter().getItem(1);
		assertEquals("平安保险", newest.getInsuranceCompany());
		assertEquals("110101********4512", newest.getBbxr());
	}

	@Test
	public void noCompanyAsksForOneAndAnUnknownPolicyIsNotFound() throws Exception {
		((EditText) inquiry.findViewById(R.id.edit_policynum)).setText("PA20190001");
		inquiry.findViewById(R.id.submit_BTN).performClick();
		// Without a company the submit is refused with a toast before any look-up.
		assertEquals("请选择保险公司", ShadowToast.getTextOfLatestToast());

		// 中国人保 holds no policy of that number
		pickCompany("中国人保");
		((EditText) inquiry.findViewById(R.id.edit_idcardnum)).setText("110101199003074512");
		inquiry.findViewById(R.id.submit_BTN).performClick();
		Wait.until(() -> "未查询到该保单信息".equals(ShadowToast.getTextOfLatestToast()));
		// No result activity was started, so getNextStartedActivity returns null.
		assertEquals(null, shadowOf(inquiry).getNextStartedActivity());
	}

	@Test
	public void companyWithCodeShowsTheCodeAndChecksIt() throws Exception {
		pickCompany("太平洋保险");
		// Picking this company shows the code field. An empty code is refused at once, and a wrong
		// one after the request.
		assertTrue(inquiry.findViewById(R.id.code_layout).isShown());
		((EditText) inquiry.findViewById(R.id.edit_policynum)).setText("TP001");
		((EditText) inquiry.findViewById(R.id.edit_idcardnum)).setText("110101199003074512");
		inquiry.findViewById(R.id.submit_BTN).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) inquiry.findViewById(R.id.edit_code)).setText("00");
		inquiry.findViewById(R.id.submit_BTN).performClick();
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
