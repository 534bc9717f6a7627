/*
 * Opens an existing report for change from 我的评估, edits one answer on the region grid, submits,
 * then reopens the same VIN to confirm that the new answer was stored. It reuses NewReportTest's
 * helpers for moving between screens and for reading the report data held on the application.
 */
package com.lannotix.antusedcar.inspection;

import static com.lannotix.antusedcar.inspection.NewReportTest.answer;
import static com.lannotix.antusedcar.inspection.NewReportTest.app;
import static com.lannotix.antusedcar.inspection.NewReportTest.back;
import static com.lannotix.antusedcar.inspection.NewReportTest.item;
import static com.lannotix.antusedcar.inspection.NewReportTest.next;
import static com.lannotix.antusedcar.inspection.NewReportTest.region;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AssessmentManageActivity;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentUpdateActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportChangeActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing a report from 我的评估's 变更 on its row. */
@RunWith(RobolectricTestRunner.class)
public class ChangeReportTest {
	/**
	 * The report under this VIN must already be in the logged-in user's list; change taps the row
	 * showing it.
	 */
	static final String VIN = "LFV2A21K8G3051234";

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
	}

	/** 我的评估 -> 变更 on the row: the report's answers are loaded into the sections. */
	static UploadDetectionReportChangeActivity change(String vin) throws Exception {
		AssessmentManageActivity list = ReportListTest.open();
		ReportListTest.tap(list, vin, R.id.change_button);
		// The change screen is started asynchronously, so the test first waits for a started
		// intent, then waits until the five section fragments exist, which marks the report's
		// answers as loaded.
		Wait.until(() -> shadowOfNext(list));
		UploadDetectionReportChangeActivity change = next(list);
		Wait.until(() -> change.getSupportFragmentManager().getFragments().size() == 5);
		return change;
	}

	/**
	 * Peeks so the intent stays queued and next can still take it.
	 */
	private static boolean shadowOfNext(Activity list) {
		return org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null;
	}

	@Test
	public void changeAnAnswerAndSubmit() throws Exception {
		UploadDetectionReportChangeActivity change = change(VIN);
		// Before the change, the stored answer for 前保险杠 is 划痕 and the application holds CkId 2.
		assertEquals("划痕", item("前保险杠").getQuestionString());
		assertEquals(2, app().getCkId());

		change.findViewById(R.id.qiehuan).performClick();
		NewAssessmentUpdateActivity grid = next(change);
		Wait.until(() -> ((GridView) grid.findViewById(R.id.newassessment_gridview)).getAdapter() != null);
		Activity front = region(grid, "车头区");
		// Answers with the options at places 1 and 2; after submission the reopened report shows
		// 凹陷 in place of 划痕.
		answer(front, "前保险杠", 1, 2);
		front.findViewById(R.id.btn_threelevel_save).performClick();
		// The region's saved result must reach the grid before 提交, or the grid would not see the
		// changed answer.
		back(front, grid);
		grid.findViewById(R.id.tijiao).performClick();
		Wait.until(grid::isFinishing);
		assertEquals("检测报告修改成功", ShadowToast.getTextOfLatestToast());

		// Reopening from the list loads the report into the application again, so item then reads
		// the answer as stored.
		change(VIN);
		assertEquals("凹陷", item("前保险杠").getQuestionString());
	}
}
