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
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
import com.lannotix.antusedcar.adapter.upload.PictureAdapter;
import com.lannotix.antusedcar.testing.MediaStoreProvider;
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

/** Picking photos from the device's images in AlbumActivity, previewing and deleting them in GalleryActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/** Newest first, as the album lists them. */
	private final List<String> photos = new ArrayList<String>();

	@Before
	public void putImagesInMediaStore() throws Exception {
		MediaStoreProvider.install();
		Bimp.tempSelectBitmap.clear();
		for (int i = 0; i < 3; i++) {
			File file = new File(context.getCacheDir(), "photo" + i + ".png");
			ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			photos.add(0, file.getAbsolutePath());
		}
	}

	@Test
	public void pickTwoThenDeleteOneInGallery() {
		// UploadCarActivity starts the album with no extras
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
				new Intent(context, AlbumActivity.class)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		album.findViewById(R.id.ok_button).performClick();

		assertTrue(album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		assertEquals(2, Bimp.tempSelectBitmap.size());
		assertEquals(photos.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
		assertEquals(photos.get(2), Bimp.tempSelectBitmap.get(1).getImagePath());
		assertNotNull(Bimp.tempSelectBitmap.get(1).getBitmap());
		// the caller's grid: two photos and the add cell
		assertEquals(3, new PictureAdapter(context, 16).getCount());

		// UploadCarActivity opens the gallery on the tapped photo
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent(context, GalleryActivity.class).putExtra("ID", 1)).setup().get();
		assertEquals("2/2", ((TextView) gallery.findViewById(R.id.gallery_position)).getText().toString());
		gallery.findViewById(R.id.gallery_del).performClick();
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals(photos.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
		assertEquals("1/1", ((TextView) gallery.findViewById(R.id.gallery_position)).getText().toString());
	}

	@Test
	public void pickingPastMaxShowsTheLimit() {
		// the inspection screens and Photo2Up allow one photo
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
				new Intent(context, AlbumActivity.class).putExtra("max", 1)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);

		assertEquals("已到最大张数", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals(photos.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
	}
}
