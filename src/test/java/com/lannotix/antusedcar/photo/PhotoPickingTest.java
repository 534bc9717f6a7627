/*
 * Robolectric tests of choosing device images for a photo grid. The setup puts three small PNG
 * files in the content provider that MediaStoreProvider installs. A grid's add cell then leads
 * through PhotoGrid.tapAddThenAlbum to AlbumActivity, whose picks go into the static list
 * Bimp.tempSelectBitmap. The upload grid and GalleryActivity read that same list, so it is cleared
 * before each test. photos holds the file paths in album order, so an album position is an index
 * into photos.
 */
package com.lannotix.antusedcar.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.detectionreport.AssessmentAddQuestionPhotoActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
import com.lannotix.antusedcar.activity.uploadphoto.UploadCarActivity;
import com.lannotix.antusedcar.testing.MediaStoreProvider;
import com.lannotix.antusedcar.testing.PhotoGrid;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Picking photos from the device's images through a photo grid's "+" and AlbumActivity, previewing and deleting them in GalleryActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/** Newest first, as the album lists them. */
	private final List<String> photos = new ArrayList<String>();

	@Before
	public void putImagesInMediaStore() throws Exception {
		// The provider is installed before the inserts so they go to it.
		MediaStoreProvider.install();
		PhotoGrid.touchMode();
		// The list is static and lasts from one test to the next, so a leftover pick would change
		// every count below.
		Bimp.tempSelectBitmap.clear();
		for (int i = 0; i < 3; i++) {
			File file = new File(context.getCacheDir(), "photo" + i + ".png");
			// A small 8 by 6 PNG is written so that each entry is backed by a real, decodable file
			// in the cache.
			ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			// DATE_ADDED grows with i (1000, 1001, 1002), so photo2 is the newest; inserting each
			// path at index 0 leaves photos as photo2, photo1, photo0.
			values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			photos.add(0, file.getAbsolutePath());
		}
	}

	@Test
	public void pickTwoThenDeleteOneInGallery() {
		// 车辆管理 -> 上传车辆 opens UploadCarActivity with no extras; its "+" cell, then 相册
		UploadCarActivity upload = Robolectric.buildActivity(UploadCarActivity.class,
				new Intent(context, UploadCarActivity.class)).setup().get();
		// The helper returns the intent started by the add cell and the album choice; it is
		// checked, then built.
		Intent toAlbum = PhotoGrid.tapAddThenAlbum(upload);
		assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertEquals(3, grid.getAdapter().getCount());
		// Positions 0 and 2 are photos.get(0) and photos.get(2), and they are stored in the order
		// clicked.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		album.findViewById(R.id.ok_button).performClick();

		assertTrue(album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		assertEquals(2, Bimp.tempSelectBitmap.size());
		assertEquals(photos.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
		assertEquals(photos.get(2), Bimp.tempSelectBitmap.get(1).getImagePath());
		// A non-null bitmap shows the picked file was decoded, not only recorded as a path.
		assertNotNull(Bimp.tempSelectBitmap.get(1).getBitmap());
		// the upload's grid: two photos and the add cell
		GridView picked = (GridView) upload.findViewById(R.id.noScrollgridview);
		assertEquals(3, picked.getAdapter().getCount());

		// a tap on a photo opens the gallery on it
		picked.performItemClick(null, 1, 1);
		// Tapping grid position 1 opens the gallery on the second photo, shown one-based as 2/2.
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				shadowOf(upload).getNextStartedActivity()).setup().get();
		assertEquals("2/2", ((TextView) gallery.findViewById(R.id.gallery_position)).getText().toString());
		// Deleting the shown photo removes it from the shared list, leaving only photos.get(0),
		// and the counter becomes 1/1.
		gallery.findViewById(R.id.gallery_del).performClick();
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals(photos.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
		assertEquals("1/1", ((TextView) gallery.findViewById(R.id.gallery_position)).getText().toString());
	}

	@Test
	public void pickingPastMaxShowsTheLimit() {
		// a problem item with four photos already allows one more
		Intent intent = new Intent(context, AssessmentAddQuestionPhotoActivity.class).putExtra("id", 1)
				.putExtra("name", "前保险杠").putExtra("from", 1).putExtra("imagePath", "\"1.jpg\",\"2.jpg\",\"3.jpg\",\"4.jpg\"");
		// The problem screen is set up with its extras before its add cell is tapped, so the album
		// sees the photos it already holds.
		AssessmentAddQuestionPhotoActivity problem = Robolectric.buildActivity(AssessmentAddQuestionPhotoActivity.class,
				intent).setup().get();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, PhotoGrid.tapAddThenAlbum(problem))
				.setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		grid.performItemClick(null, 0, 0);
		// The second click goes past the limit: the toast shows and the list keeps only the first
		// pick.
		grid.performItemClick(null, 1, 1);

		assertEquals("已到最大张数", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals(photos.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
	}
}
