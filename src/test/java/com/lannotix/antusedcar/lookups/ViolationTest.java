/*
 * Checks the traffic-violation query, which needs no login. openQuery builds WeizhangQueryActivity
 * and waits for its province spinner to fill. ask chooses a province, waits for that province's
 * cities, fills in plate, frame and engine, and taps 查询. One case lists the violations in
 * WeiZhangResultActivity, another gets the no-record toast, and an empty field is refused at once.
 */
package com.lannotix.antusedcar.lookups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.WeiZhangResultActivity;
import com.lannotix.antusedcar.activity.WeizhangQueryActivity;
import com.lannotix.antusedcar.entity.WeiZhangQueryEntity;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Traffic-violation look-up from the me page (no login): provinces and cities, then plate, frame and engine. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {
	private WeizhangQueryActivity query;

	@Before
	public void openQuery() throws Exception {
		query = Robolectric.buildActivity(WeizhangQueryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeizhangQueryActivity.class)).setup().get();
		Spinner provinces = (Spinner) query.findViewById(R.id.shengfen);
		// Provinces come from the server, so setSelection before the adapter exists would have
		// nothing to select.
		Wait.until(() -> provinces.getAdapter() != null);
	}

	private void ask(int province, String plate, String frame, String engine) throws Exception {
		((Spinner) query.findViewById(R.id.shengfen)).setSelection(province);
		Spinner cities = (Spinner) query.findViewById(R.id.chengshi);
		// The city spinner is filled only after a province is selected, and the query needs a
		// selected city.
		Wait.until(() -> cities.getSelectedItem() != null);
		((EditText) query.findViewById(R.id.chepai_number)).setText(plate);
		((EditText) query.findViewById(R.id.chejia_number)).setText(frame);
		((EditText) query.findViewById(R.id.fadongji_number)).setText(engine);
		// Only the click is performed; each test waits on its own outcome, either a started
		// activity or a toast.
		query.findViewById(R.id.chaxun1).performClick();
	}

	@Test
	public void violationsOfThePlateAreListed() throws Exception {
		// Position 1 is 浙江, the province that aCarWithoutViolationsHereIsTold queries; this test
		// asks position 0.
		assertEquals("浙江", ((Spinner) query.findViewById(R.id.shengfen)).getItemAtPosition(1).toString());
		ask(0, "京A12345", "a00001", "A00001");
		// peekNextStartedActivity leaves the Intent on the queue, so getNextStartedActivity below
		// still gets it.
		Wait.until(() -> shadowOf(query).peekNextStartedActivity() != null);

		WeiZhangResultActivity result = Robolectric.buildActivity(WeiZhangResultActivity.class,
				shadowOf(query).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) result.findViewById(R.id.weizhang_result);
		// The result list has no header, so its two violations are at positions 0 and 1.
		assertEquals(2, rows.getAdapter().getCount());
		WeiZhangQueryEntity first = (WeiZhangQueryEntity) rows.getAdapter().getItem(0);
		assertEquals("东城区长安街", first.getArea());
		assertEquals("200", first.getMoney());
	}

	@Test
	public void aCarWithoutViolationsHereIsTold() throws Exception {
		// Province 1 with the same plate yields no records, which is reported only as a toast.
		ask(1, "京A12345", "A00001", "A00001");
		Wait.until(() -> "您的车辆在该地区无违章记录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anEmptyFieldIsRefused() throws Exception {
		ask(0, "京A12345", "", "A00001");
		// The empty frame is caught before any request is sent, so the toast is asserted without
		// waiting.
		assertEquals("请输入正确信息", ShadowToast.getTextOfLatestToast());
	}
}
