/*
 * Tests the message center: its kinds of message with their unread counts, a notice read and
 * opened in a web view, and the auction history and news lists. openCenter builds the center and
 * waits for its list of kinds. kind looks a kind up by id on each call, because the list's adapter
 * can change while it reloads. tapKind clicks a kind's row and builds the screen from the intent
 * it starts. After a notice is read, the unread count is checked again on the center, which must
 * refresh on its own while the notice screen is open.
 */
package com.lannotix.antusedcar.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDynamicActivity;
import com.lannotix.antusedcar.activity.AuctionHistoryActivity;
import com.lannotix.antusedcar.activity.MessageCenterActivity;
import com.lannotix.antusedcar.activity.pushmessage.AuctionMessgeActivity;
import com.lannotix.antusedcar.activity.pushmessage.PushMessageDetailActivity;
import com.lannotix.antusedcar.entity.AuctionDynamicEntity;
import com.lannotix.antusedcar.entity.AuctionMessageEntity;
import com.lannotix.antusedcar.entity.MessageCenterEntity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 消息: the kinds of message with their unread counts, a notice read and opened, auction history and news. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private MessageCenterActivity center;
	private ListView kinds;

	private void openCenter() throws InterruptedException {
		center = Robolectric.buildActivity(MessageCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
		kinds = center.findViewById(R.id.pulllist);
		// The kinds arrive asynchronously, so the adapter is null until the first reply is
		// handled.
		Wait.until(() -> kinds.getAdapter() != null);
	}

	/** The kind's row, or null while the list reloads. */
	private MessageCenterEntity.MessageBean kind(int id) {
		ListAdapter rows = kinds.getAdapter();
		// Kinds are matched by id rather than position; the id goes through valueOf because find
		// compares strings.
		int row = Dealer.find(rows, (MessageCenterEntity.MessageBean kind) -> String.valueOf(kind.getID()),
				String.valueOf(id));
		// find gives -1 while the kind is missing, which callers read as a reload in progress.
		return row < 0 ? null : (MessageCenterEntity.MessageBean) rows.getItem(row);
	}

	/** Taps the kind of message; the screen it opens (of that class), set up. */
	private <T extends Activity> T tapKind(int id, Class<T> screen) {
		int position = 0;
		// The scan stops at the first row with the id, so the kind must be in the list.
		while (((MessageCenterEntity.MessageBean) kinds.getAdapter().getItem(position)).getID() != id) {
			position++;
		}
		kinds.performItemClick(kinds.getAdapter().getView(position, null, kinds), position, position);
		Intent started = shadowOf(center).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The screen is built from the started intent, so it gets the extras the tap set.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void readingANoticeLowersTheUnreadCountAndOpensIt() throws Exception {
		// A newly made user has both notices still unread, so the count starts at 2.
		String phone = Session.newUser("abc123");
		Session.logIn(phone, "abc123");
		openCenter();
		assertEquals("系统消息", kind(1).getInformName());
		assertEquals(2, kind(1).getCountnum());

		AuctionMessgeActivity notices = tapKind(1, AuctionMessgeActivity.class);
		ListAdapter rows = Dealer.rows(notices, R.id.auction_message_list);
		assertEquals("平台服务协议更新通知", ((AuctionMessageEntity) rows.getItem(0)).getRemark());
		// tapRow adds the pull label offset, so this taps the first notice, the one checked above.
		Dealer.tapRow(notices, R.id.auction_message_list, 0);
		// Reading one notice brings the count from 2 to 1; kind can be null while the center
		// reloads, hence the null check.
		Wait.until(() -> kind(1) != null && kind(1).getCountnum() == 1);

		Intent started = shadowOf(notices).getNextStartedActivity();
		assertEquals(PushMessageDetailActivity.class.getName(), started.getComponent().getClassName());
		PushMessageDetailActivity detail = Robolectric.buildActivity(PushMessageDetailActivity.class, started)
				.setup().get();
		WebView page = detail.findViewById(R.id.pushmessage_webview);
		// The web view must load the notice page for the informId of the tapped row.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/mob/notice/index?id="
				+ ((AuctionMessageEntity) rows.getItem(0)).getInformID()));
	}

	@Test
	public void auctionHistoryAndNews() throws Exception {
		Session.logIn("lisi", "lisi2024");
		openCenter();
		ListAdapter history = Dealer.rows(tapKind(3, AuctionHistoryActivity.class), R.id.auction_history_list);
		// lisi bid on seed auction 5
		assertTrue(history.getCount() > 0);
		for (int i = 0; i < history.getCount(); i++) {
			String line = ((AuctionDynamicEntity.MessageBean) history.getItem(i)).getRemark();
			// Each history line is "您对", the auction, "出价", a number with an optional decimal part
			// and "万", as in 您对某车出价12.5万.
			assertTrue(line, line.matches("您对.+出价\\d+(\\.\\d+)?万"));
		}

		ListAdapter news = Dealer.rows(tapKind(5, AuctionDynamicActivity.class), R.id.auction_dynamic_list);
		assertTrue(news.getCount() > 0);
		for (int i = 0; i < news.getCount(); i++) {
			String line = ((AuctionDynamicEntity.MessageBean) news.getItem(i)).getRemark();
			// Each news line is some text, a space, then one of the three auction state phrases,
			// with anything after it.
			assertTrue(line, line.matches(".+ (即将开拍，起拍价|正在竞拍，当前价|竞拍结束).*"));
		}
	}
}
