/*
 * Checks the rules under the new-report flow, using helpers from NewReportTest. pick opens a row's
 * choice popup inside a section fragment and taps options by position, and ok confirms a multiple
 * choice. The main test answers every section, is refused at submit until a grade is chosen, then
 * submits. It reopens the report through ChangeReportTest.change and finds that only answers
 * differing from each item's first option were kept. The other tests open the photo screen
 * directly through an intent, and the older engine screen, to check the photo limit, the add-cell
 * long press and the VIN length.
 */
package com.lannotix.antusedcar.inspection;

import static com.lannotix.antusedcar.inspection.NewReportTest.app;
import static com.lannotix.antusedcar.inspection.NewReportTest.back;
import static com.lannotix.antusedcar.inspection.NewReportTest.grid;
import static com.lannotix.antusedcar.inspection.NewReportTest.item;
import static com.lannotix.antusedcar.inspection.NewReportTest.newReport;
import static com.lannotix.antusedcar.inspection.NewReportTest.next;
import static com.lannotix.antusedcar.inspection.NewReportTest.region;
import static com.lannotix.antusedcar.inspection.NewReportTest.vin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessment2up.AssessmentListActivity;
import com.lannotix.antusedcar.activity.assessment2up.EngineStateOfCar2Up;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentActivity;
import com.lannotix.antusedcar.activity.detectionreport.AssessmentAddQuestionPhotoActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportActivity;
import com.lannotix.antusedcar.testing.PhotoGrid;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the report jobs rest on: answering in the sections, what a report keeps, the grade, the photo limit. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
	}

	/** In a section, opens the popup of the row at the position and taps the options in turn. */
	static void pick(UploadDetectionReportActivity upload, int section, int list, int row, int... options) {
		// The section is found by fragment id and the list inside its view, so that fragment must
		// already have a view when pick is called.
		ListView rows = (ListView) upload.getSupportFragmentManager().findFragmentById(section).getView().findViewById(list);
		// A row built with a null convertView still carries the click listener that opens the
		// choice popup.
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.choose_out_layout).performClick();
		View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		// Every tap goes to the content view fetched once above, so options after a tap that
		// closes a single-choice popup still reach that same view.
		for (int option : options) {
			((ListView) popup.findViewById(R.id.choose_list)).performItemClick(null, option, option);
		}
	}

	static void ok() {
		// Confirms the latest popup, which a multiple-choice pick leaves open.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_btn).performClick();
	}

	@Test
	public void sectionsAnswersGradeAndWhatTheReportKeeps() throws Exception {
		String vin = "LHGCM56607A100002";
		UploadDetectionReportActivity upload = newReport();
		vin(upload, vin);
		// multiple choice: 正常 (the first option) clears the others and closes the popup
		pick(upload, R.id.report_appearance, R.id.appearance_listview, 1, 1, 2, 0);
		assertEquals("正常", item("前保险杠").getQuestionString());
		assertEquals("1", item("前保险杠").getQuestionID());
		// Options 1 and 2 are joined in tap order as "划痕,凹陷" with ids "2,3". Each stored id is one
		// more than the option's position.
		pick(upload, R.id.report_appearance, R.id.appearance_listview, 2, 1, 2);
		ok();
		assertEquals("划痕,凹陷", item("发动机盖").getQuestionString());
		assertEquals("2,3", item("发动机盖").getQuestionID());
		pick(upload, R.id.report_appearance, R.id.appearance_listview, 3, 0);
		// single choice: the tapped option alone, and the popup closes
		pick(upload, R.id.report_appearance, R.id.appearance_listview, 5, 1);
		assertEquals("焊接", item("左A柱").getQuestionString());
		pick(upload, R.id.report_appearance, R.id.appearance_listview, 6, 0);
		pick(upload, R.id.report_inside, R.id.inside_listview, 1, 0);
		pick(upload, R.id.report_config, R.id.config_listview, 1, 0);
		pick(upload, R.id.report_engine, R.id.engine_listview, 1, 0);
		pick(upload, R.id.report_synthesize, R.id.synthesize_listview, 1, 0);
		assertEquals("原车", item("天窗").getQuestionString());

		// every region is answered, the grade is not
		NewAssessmentActivity grid = grid(upload);
		// Submitting while the grade is unset gives a toast and does not finish the grid.
		grid.findViewById(R.id.tijiao).performClick();
		assertEquals("您有尚未完成的检测项", ShadowToast.getTextOfLatestToast());
		AssessmentListActivity grade = region(grid, "车况评级");
		ListView grades = (ListView) grade.findViewById(R.id.chekuang_list);
		Wait.until(() -> grades.getAdapter() != null);
		// Tapping ok with nothing picked is refused first, and only then is position 2 picked.
		grade.findViewById(R.id.ok_textview).performClick();
		assertEquals("请选择等级", ShadowToast.getTextOfLatestToast());
		grades.performItemClick(null, 2, 2);
		grade.findViewById(R.id.ok_textview).performClick();
		back(grade, grid);
		grid.findViewById(R.id.tijiao).performClick();
		Wait.until(grid::isFinishing);

		// the report keeps the answers that differ from each item's first option
		ChangeReportTest.change(vin);
		// getCkId reads 3 once change has loaded this report.
		assertEquals(3, app().getCkId());
		assertEquals("划痕,凹陷", item("发动机盖").getQuestionString());
		assertEquals("焊接", item("左A柱").getQuestionString());
		// Items answered with their first option come back as an empty string, because the report
		// keeps only answers that differ from that option.
		for (String normal : new String[]{"前保险杠", "左前门", "左前纵梁", "主驾驶座椅", "天窗", "发动机", "事故描述"}) {
			assertEquals(normal, "", item(normal).getQuestionString());
		}
	}

	@Test
	public void fivePhotosAtMost() throws Exception {
		// Clearing the shared selection first keeps photos from other tests out of the count.
		Bimp.tempSelectBitmap.clear();
		PhotoGrid.touchMode();
		// imagePath carries five quoted names, which already fills the limit of five, so adding
		// from the album returns null and shows the toast.
		Intent intent = new Intent(app(), AssessmentAddQuestionPhotoActivity.class).putExtra("id", 1).putExtra("name", "前保险杠")
				.putExtra("from", 1).putExtra("imagePath", "\"1.jpg\",\"2.jpg\",\"3.jpg\",\"4.jpg\",\"5.jpg\"");
		AssessmentAddQuestionPhotoActivity photo = Robolectric.buildActivity(AssessmentAddQuestionPhotoActivity.class, intent).setup().get();
		assertTrue(PhotoGrid.tapAddThenAlbum(photo) == null);
		assertEquals("已到最大张数", ShadowToast.getTextOfLatestToast());
	}

	/** Only picked photos can be deleted: a long-press on the "+" cell (no photo yet) offers no delete. */
	@Test
	public void longPressingTheAddCellOffersNoDelete() {
		Bimp.tempSelectBitmap.clear();
		Intent intent = new Intent(app(), AssessmentAddQuestionPhotoActivity.class).putExtra("id", 1).putExtra("name", "前保险杠")
				.putExtra("from", 1).putExtra("imagePath", "");
		AssessmentAddQuestionPhotoActivity photo = Robolectric.buildActivity(AssessmentAddQuestionPhotoActivity.class, intent).setup().get();
		GridView grid = (GridView) photo.findViewById(R.id.noScrollgridview);
		// Calls the grid's long-click listener directly on position 0. With an empty imagePath
		// that position is the add cell.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, grid.getAdapter().getCount()); // still the add cell
	}

	@Test
	public void olderFormWantsSeventeenCharacterVin() {
		// "ABC" has three characters, not seventeen, so the next-step tap toasts instead of moving
		// on.
		app().setVinString("ABC");
		EngineStateOfCar2Up engine = Robolectric.buildActivity(EngineStateOfCar2Up.class,
				new Intent(app(), EngineStateOfCar2Up.class)).setup().get();
		engine.findViewById(R.id.nextstep).performClick();
		assertEquals("请输入正确的车架号", ShadowToast.getTextOfLatestToast());
	}
}
