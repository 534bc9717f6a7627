/*
 * One Robolectric test changes an existing report through the older change screens. It opens
 * AppearceOfChange with a VIN and waits until the report's 18 groups are loaded into
 * MainApplication's listUpdata. It then answers and photographs one item, walks the remaining
 * steps to submit, and reloads to see that the answer and photo were kept. The shared report state
 * is read only through MainApplication, and NewReportTest's app and next helpers reach it and the
 * screen each step starts.
 */
package com.lannotix.antusedcar.inspection;

import static com.lannotix.antusedcar.inspection.NewReportTest.app;
import static com.lannotix.antusedcar.inspection.NewReportTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessment2change.AppearceOfChange;
import com.lannotix.antusedcar.activity.assessment2change.TrimDetailsOfChange;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Changing a report in the older form, as the offer management opens AppearceOfChange with the VIN. */
@RunWith(RobolectricTestRunner.class)
public class OldFormChangeTest {
	/** A showroom report: the offer management leaves notfromZhanTing false. */
	static final String VIN = "LGBH52E05FY123456";

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
	}

	static AppearceOfChange open() throws Exception {
		AppearceOfChange appearance = Robolectric.buildActivity(AppearceOfChange.class,
				new Intent(app(), AppearceOfChange.class).putExtra("vin", VIN)).setup().get();
		// The screen loads asynchronously, so callers must clear listUpdata first, or this wait
		// can pass on a list left over from before.
		Wait.until(() -> app().getListUpdata() != null && app().getListUpdata().size() == 18);
		return appearance;
	}

	/** 左A柱: the second item of group 4 (左侧). */
	static DetectionTypeListEntity pillar() {
		// Group index 3, item index 1, both zero-based.
		return app().getListUpdata().get(3).get(1);
	}

	/** A row of the details screen's list, with its listeners. */
	static View row(Activity details, int list, int position) {
		ListView view = (ListView) details.findViewById(list);
		// A null convertView makes the adapter build a fresh row bound to the same item, so its
		// click listeners act on that entry.
		return view.getAdapter().getView(position, null, view);
	}

	@Test
	public void answerAttachPhotoAndSubmit() throws Exception {
		app().setListUpdata(null);
		AppearceOfChange appearance = open();
		appearance.findViewById(R.id.leftlayout).performClick();
		Activity details = next(appearance);

		row(details, R.id.apperance_zuoce, 1).findViewById(R.id.choose_layout).performClick();
		View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		ListView options = (ListView) popup.findViewById(R.id.choose_list);
		Wait.until(() -> options.getAdapter() != null);
		// Position 1 picks the second option; the item's text and choice value change at once.
		options.performItemClick(null, 1, 1); // 焊接, single choice: the popup closes
		assertEquals("焊接", pillar().getTextString());
		assertEquals("5", pillar().getChooseString());

		row(details, R.id.apperance_zuoce, 1).findViewById(R.id.photo_btn).performClick();
		Activity photo = next(details);
		File picture = new File(app().getCacheDir(), "pillar.png");
		// An 8×6 PNG in the cache directory, placed in Bimp.tempSelectBitmap as a picked photo, is
		// uploaded on save under /upload/quality/ and the VIN.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
		ImageBean bean = new ImageBean();
		bean.setImagePath(picture.getAbsolutePath());
		Bimp.tempSelectBitmap.add(bean);
		photo.findViewById(R.id.save).performClick();
		Wait.until(photo::isFinishing);
		assertTrue(pillar().getIamgeStrings().startsWith("/upload/quality/" + VIN + "/"));

		appearance.findViewById(R.id.nextstep).performClick();
		Activity trim = next(appearance);
		trim.findViewById(R.id.left_behind).performClick(); // 左后
		// Only checks that the left-rear button starts the trim details screen; the test moves on
		// without opening it.
		assertEquals(TrimDetailsOfChange.class.getName(), shadowOf(trim).getNextStartedActivity().getComponent().getClassName());
		trim.findViewById(R.id.nextstep).performClick();
		Activity config = next(trim);
		config.findViewById(R.id.nextstep).performClick();
		Activity engine = next(config);
		// The last step is tapped only once ckId is no longer 0, its default.
		Wait.until(() -> app().getCkId() != 0);
		engine.findViewById(R.id.nextstep).performClick();
		Wait.until(engine::isFinishing);
		assertEquals("检测报告修改成功", ShadowToast.getTextOfLatestToast());

		app().setListUpdata(null);
		// Clearing and reopening loads the report from the server again, which shows that the
		// answer and the photo were saved.
		open();
		assertEquals("焊接", pillar().getTextString());
		assertTrue(pillar().getIamgeStrings().contains("/upload/quality/" + VIN + "/"));
	}
}
