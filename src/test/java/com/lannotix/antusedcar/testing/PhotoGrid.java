/*
 * Drives the app's photo-picking flow in Robolectric as a user would. touchMode() must come before
 * the screen is built. tapAddThenAlbum() clicks the grid's "+" cell, then the album item of the
 * popup that click opens, and hands back the started intent. pick() writes blank PNG files,
 * registers them in a fresh MediaStoreProvider, opens AlbumActivity with that intent, ticks the
 * first count pictures and confirms. The "+" cell's position is read from Bimp.tempSelectBitmap,
 * the static list of pictures already picked, so that list must match what the screen shows.
 */
package com.lannotix.antusedcar.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The photo grids' "+" cell (UploadCar, UploadStoreCar, AssessmentAddQuestionPhoto), tapped as on a phone. */
public final class PhotoGrid {
	private PhotoGrid() {
	}

	/** A phone in touch mode, as when its user taps: the windows opened from now on are. */
	public static void touchMode() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/**
	 * The window's focus (a window opened in touch mode) is the view that the screen's layout gives it, as on a
	 * phone (Robolectric's getCurrentFocus answers only what a test sets); taps the "+" cell after the photos
	 * picked, then 相册 in the popup. Returns the intent the screen started (the album), or null.
	 */
	public static Intent tapAddThenAlbum(Activity screen) {
		shadowOf(screen).setCurrentFocus(screen.getWindow().getDecorView().findFocus());
		GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
		// The "+" cell comes right after the picked photos: with 2 already picked, the photos fill
		// positions 0 and 1 and the "+" is at position 2, which is also passed as the item id.
		int add = Bimp.tempSelectBitmap.size();
		grid.performItemClick(null, add, add);
		// The newest popup window is the one the "+" click just opened; the click must open one,
		// or there is no popup to search.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		// Takes the intent off Robolectric's queue of started activities, so a second call gives
		// the next one or null.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Puts new pictures on the device and picks them in the album that the screen's "+" and 相册 open. */
	public static void pick(Activity screen, int count) throws Exception {
		pick(tapAddThenAlbum(screen), count);
	}

	/** Puts new pictures on the device and picks them in the album the app opens (the intent it started). */
	public static void pick(Intent album, int count) throws Exception {
		// Registers the provider before the inserts, so the pictures go into a new, empty table.
		MediaStoreProvider.install();
		for (int i = 0; i < count; i++) {
			// nanoTime in the name keeps the files of this call and earlier calls apart in the
			// cache directory.
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car" + System.nanoTime() + ".png");
			// A real 40 by 30 PNG, all black, so code that decodes the picture gets an image.
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			// Stored in milliseconds, as System.currentTimeMillis gives them.
			values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
			RuntimeEnvironment.getApplication().getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// setup() runs the album through create, start, resume and visible, so its views exist
		// before the clicks below.
		AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.myGrid);
		for (int i = 0; i < count; i++) {
			// Ticks the cells at positions 0 to count-1, in that order.
			grid.performItemClick(null, i, i);
		}
		picker.findViewById(R.id.ok_button).performClick();
	}
}
