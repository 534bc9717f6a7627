/*
 * Opens the 好车推荐 grid with a plain intent and reads the auction names from its adapter once they
 * have loaded. It checks that a to-start car is listed and the ended Porsche is not. Tapping the
 * Toyota then starts the auction page with that car's aid.
 */
package com.lannotix.antusedcar.auction;

import static com.lannotix.antusedcar.auction.Auctions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.GuessYouLikeActivity;
import com.lannotix.antusedcar.bbs.javabean.GuessYouLikeBean;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 好车推荐, as the home page's 更多 opens it: the auctions running or to start; a car opens its auction. */
@RunWith(RobolectricTestRunner.class)
public class GuessYouLikeTest {

	@Test
	public void gridOfOpenAuctionsOpensOne() throws Exception {
		GuessYouLikeActivity like = Robolectric.buildActivity(GuessYouLikeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GuessYouLikeActivity.class)).setup().get();
		assertEquals("好车推荐", text(like, R.id.erji_title_text));
		GridView grid = ((PullToRefreshGridView) like.findViewById(R.id.youlike_gridview)).getRefreshableView();
		// Until the list request returns, the adapter is null and the loop below would have
		// nothing to read.
		Wait.until(() -> grid.getAdapter() != null);
		List<String> names = new ArrayList<>();
		// Grid positions map straight to adapter items, starting from 0.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((GuessYouLikeBean.MessageBean) grid.getAdapter().getItem(i)).getAname());
		}
		// The full name list is the failure message, so a mismatch shows what was actually loaded.
		assertTrue(names.toString(), names.contains("丰田卡罗拉 2017款 改款 1.2T S-CVT GL"));
		assertTrue(names.stream().noneMatch(name -> name.startsWith("保时捷")));

		// The position is looked up by name, so the test doesn't rely on grid order; aid 4 is that
		// car's seed id.
		int toyota = names.indexOf("丰田卡罗拉 2017款 改款 1.2T S-CVT GL");
		grid.performItemClick(null, toyota, toyota);
		Intent detail = shadowOf(like).getNextStartedActivity();
		assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(4, detail.getIntExtra("aid", -1));
	}
}
