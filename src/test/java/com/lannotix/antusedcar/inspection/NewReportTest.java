/*
 * Walks a new inspection report from the report list through VIN entry, the region grid, each
 * region screen and the grade list to submission, checking refusals on the way. The static helpers
 * are shared with ChangeReportTest: next builds whatever screen the previous one started, back
 * hands a finished screen's result to its starter, and region and answer work the grid and a
 * region's popup. Answers are checked through the report data held on MainApplication, read with
 * app and item, not through the views.
 */
package com.lannotix.antusedcar.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AssessmentManageActivity;
import com.lannotix.antusedcar.activity.assessment2up.AssessmentListActivity;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentActivity;
import com.lannotix.antusedcar.activity.detectionreport.AssessmentAddQuestionPhotoActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.testing.PhotoGrid;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Writing a new report on the region grid, from 我的评估's "+". */
@RunWith(RobolectricTestRunner.class)
public class NewReportTest {
	/** The application of the running test (each test has its own). */
	static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
		PhotoGrid.touchMode();
	}

	/** Starts the screen the given one started last, with its intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		// Takes the next started intent, loads the class named in its component and runs that
		// activity through setup. The cast to T is unchecked, so an unexpected screen fails at the
		// caller's assignment.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the closed screen's result to the screen that started it for a result. */
	static void back(Activity from, Activity to) {
		// Results are passed by hand: the closed screen's own intent is used as the request,
		// together with its result code and data.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** 我的评估 -> "+" */
	static UploadDetectionReportActivity newReport() throws Exception {
		AssessmentManageActivity list = ReportListTest.open();
		// erji_fenxiangimg on the list is the "+" that starts the upload screen.
		list.findViewById(R.id.erji_fenxiangimg).performClick();
		return next(list);
	}

	/** Types the VIN, taps 确定 and waits until the five sections are loaded. */
	static void vin(UploadDetectionReportActivity upload, String vin) throws Exception {
		((EditText) upload.findViewById(R.id.vin_edit)).setText(vin);
		upload.findViewById(R.id.vin_ok).performClick();
		// Both the quality list on the application and the five section fragments must be present
		// before the report can be filled in.
		Wait.until(() -> app().getNewAssessmentQualityList() != null && upload.getSupportFragmentManager().getFragments().size() == 5);
	}

	static NewAssessmentActivity grid(Activity upload) throws Exception {
		// qiehuan starts the region grid, which can be used once its adapter is set.
		upload.findViewById(R.id.qiehuan).performClick();
		NewAssessmentActivity grid = next(upload);
		Wait.until(() -> ((GridView) grid.findViewById(R.id.newassessment_gridview)).getAdapter() != null);
		return grid;
	}

	/** Taps the region on the grid and opens its screen. */
	static <T extends Activity> T region(Activity grid, String name) {
		// The grid position is the index of the first-level region with this name, scanned in the
		// application's order; if the name is not there, the scan fails with an exception once it
		// passes the end.
		int position = 0;
		while (!app().getAppearenceNewPingGu().getOneLevel().get(position).getRegionName().equals(name)) {
			position++;
		}
		((GridView) grid.findViewById(R.id.newassessment_gridview)).performItemClick(null, position, position);
		return next(grid);
	}

	/** On a region screen, answers the item with the options at the given places of its popup. */
	static void answer(Activity region, String item, int... options) {
		// Opens the choose popup of every row whose label equals item, then clicks the given
		// positions of the latest popup's list in order and confirms with ok_btn.
		LinearLayout rows = (LinearLayout) region.findViewById(R.id.ll_newthreelevel);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.item_type_item_text);
			if (name != null && name.getText().toString().equals(item)) {
				rows.getChildAt(i).findViewById(R.id.choose).performClick();
			}
		}
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int option : options) {
			((ListView) popup.findViewById(R.id.choose_list)).performItemClick(null, option, option);
		}
		popup.findViewById(R.id.ok_btn).performClick();
	}

	static DetectionListData.ThreeLevelBean item(String name) {
		// Searches the loaded report's three-level items; a name that is not found fails the test
		// with that name as the message.
		for (DetectionListData.ThreeLevelBean item : app().getDetectionListData().getThreeLevel()) {
			if (item.getName().equals(name)) {
				return item;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void writeAndSubmitOnTheRegionGrid() throws Exception {
		String vin = "LHGCM56607A100001";
		UploadDetectionReportActivity upload = newReport();
		((EditText) upload.findViewById(R.id.vin_edit)).setText("ABC");
		upload.findViewById(R.id.vin_ok).performClick();
		// A three-letter VIN is refused with a toast before any data is loaded.
		assertEquals("请输入正确的车架号", ShadowToast.getTextOfLatestToast());
		vin(upload, vin);
		NewAssessmentActivity grid = grid(upload);
		grid.findViewById(R.id.tijiao).performClick();
		// Submitting before any region is answered is refused as incomplete.
		assertEquals("您有尚未完成的检测项", ShadowToast.getTextOfLatestToast());

		// 车头区: 前保险杠 has a scratch, with a photo of it
		Activity front = region(grid, "车头区");
		answer(front, "前保险杠", 1);
		assertEquals("划痕", item("前保险杠").getQuestionString());
		LinearLayout rows = (LinearLayout) front.findViewById(R.id.ll_newthreelevel);
		// The first row's photo button leads to the photo screen; one picked photo is stored as
		// /upload/quality/<vin>/<digits>.jpg.
		rows.getChildAt(0).findViewById(R.id.btn_photo).performClick();
		AssessmentAddQuestionPhotoActivity photo = next(front);
		PhotoGrid.pick(photo, 1);
		photo.findViewById(R.id.save).performClick();
		Wait.until(photo::isFinishing);
		back(photo, front);
		assertTrue(item("前保险杠").getImageString().matches("/upload/quality/" + vin + "/\\d+\\.jpg"));
		front.findViewById(R.id.btn_threelevel_save).performClick();
		back(front, grid);

		// These regions are saved with their default answers, and 车身骨架 has its own save button;
		// submission is still refused until a grade is chosen.
		for (String name : new String[]{"左前车门", "驾驶室", "发动机舱", "综合描述"}) {
			Activity region = region(grid, name);
			region.findViewById(R.id.btn_threelevel_save).performClick();
			back(region, grid);
		}
		Activity frame = region(grid, "车身骨架");
		frame.findViewById(R.id.btn_gujia_save).performClick();
		back(frame, grid);
		grid.findViewById(R.id.tijiao).performClick();
		assertEquals("您有尚未完成的检测项", ShadowToast.getTextOfLatestToast());

		AssessmentListActivity grade = region(grid, "车况评级");
		ListView grades = (ListView) grade.findViewById(R.id.chekuang_list);
		// The grade list loads asynchronously; choosing its first row and confirming completes the
		// report, so the grid finishes and the VIN shows in the list.
		Wait.until(() -> grades.getAdapter() != null);
		grades.performItemClick(null, 0, 0);
		grade.findViewById(R.id.ok_textview).performClick();
		back(grade, grid);
		grid.findViewById(R.id.tijiao).performClick();
		Wait.until(grid::isFinishing);
		assertEquals("检测报告提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ReportListTest.vins(ReportListTest.open()).contains(vin));
	}

	/** Turning the phone once the five sections are shown keeps the new report's screen and its VIN. */
	@Test
	public void theSectionsSurviveARotation() throws Exception {
		AssessmentManageActivity list = ReportListTest.open();
		list.findViewById(R.id.erji_fenxiangimg).performClick();
		ActivityController<UploadDetectionReportActivity> upload = Robolectric.buildActivity(
				UploadDetectionReportActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		vin(upload.get(), "LHGCM56607A100002");
		// recreate destroys and rebuilds the activity as a rotation does, and both the typed VIN
		// and the five fragments must still be there.
		upload.recreate();
		assertEquals("LHGCM56607A100002", ((EditText) upload.get().findViewById(R.id.vin_edit)).getText().toString());
		assertEquals(5, upload.get().getSupportFragmentManager().getFragments().size());
	}
}
