/*
 * Covers favourites end to end: a car is collected from its detail, CollectActivity lists it in
 * pulllist, and that row's collection_delete removes it. Collecting needs a logged-in session, so
 * a fresh detail is opened after Session.logIn. Each server answer is marked by a toast that the
 * test waits for before its next step.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.CollectActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.entity.CollectionCarInfo;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Collect a car from its detail, list the favourites, remove one. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

	@Test
	public void collectListAndRemoveACar() throws Exception {
		// Logged out, the collect tap is refused with 请先登录 straight away, without a wait.
		StarCarDetailActivity detail = CarDetailTest.detail(5, 3);
		detail.findViewById(R.id.rl_shoucang).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		Session.logIn("13800138000", "abc123");
		// A fresh detail is opened after logging in; the tap on the earlier one is not repeated.
		detail = CarDetailTest.detail(5, 3);
		detail.findViewById(R.id.rl_shoucang).performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		CollectActivity collect = Screens.open(CollectActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) collect.findViewById(R.id.pulllist);
		Wait.until(() -> !Screens.items(pull).isEmpty());
		List<CollectionCarInfo> cars = Screens.items(pull);
		assertEquals("奥迪Q5L 2018款 45 TFSI 尊享时尚型", cars.get(0).getName());
		assertEquals("26.50", cars.get(0).getShopprice());

		ListView list = pull.getRefreshableView();
		// Header rows come first in the adapter, so the first favourite sits at the header count.
		int row = list.getHeaderViewsCount();
		list.getAdapter().getView(row, null, list).findViewById(R.id.collection_delete).performClick();
		Wait.until(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Every remaining car is checked, because other favourites of this account may stay in the
		// list.
		for (CollectionCarInfo car : Screens.<CollectionCarInfo>items(pull)) {
			assertEquals(false, car.getName().startsWith("奥迪Q5L"));
		}
	}

	/** Two deletes tapped quickly, before the server answers, remove exactly the two cars tapped. */
	@Test
	public void twoQuickDeletesRemoveBothTappedCars() throws Exception {
		// A newly made user starts with no favourites, so the list holds exactly the two collected
		// here.
		Session.logIn(Session.newUser("abc123"), "abc123");
		for (int[] car : new int[][]{{5, 3}, {1, 1}}) {
			// Resetting the toasts makes the wait see this car's toast and not the previous car's.
			ShadowToast.reset();
			CarDetailTest.detail(car[0], car[1]).findViewById(R.id.rl_shoucang).performClick();
			Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		CollectActivity collect = Screens.open(CollectActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) collect.findViewById(R.id.pulllist);
		Wait.until(() -> Screens.items(pull).size() == 2);

		ListView list = pull.getRefreshableView();
		int row = list.getHeaderViewsCount();
		list.getAdapter().getView(row, null, list).findViewById(R.id.collection_delete).performClick();
		// The second delete is tapped on row + 1 before the first has been answered.
		list.getAdapter().getView(row + 1, null, list).findViewById(R.id.collection_delete).performClick();
		// An empty list means each delete removed the car it was tapped on.
		Wait.until(() -> Screens.items(pull).isEmpty());
	}
}
