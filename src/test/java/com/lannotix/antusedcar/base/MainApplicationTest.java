package com.lannotix.antusedcar.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lannotix.antusedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest and resources reach the run: the Application is the app's own, its resources resolve. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void appStartsWithItsOwnApplicationAndResources() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MainApplication);
		assertEquals("提示", app.getString(R.string.hint));
		// WelcomPage shows its default splash as "drawable://2130837984"
		assertEquals("welcome_default", app.getResources().getResourceEntryName(2130837984));
	}
}
