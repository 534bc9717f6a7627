/*
 * Drives the dealer's offer-management screen against the server. Before each test a fresh auction
 * is created for the reported VIN, the dealer logs in, OfferMangeActivity is built and that
 * auction's row is located by name, so every test starts from one known row. The tests tap buttons
 * inside that row, then check the confirm text, the toast, that the row leaves the adapter and
 * what Dealer.listed finds, or check the intents those buttons start.
 */
package com.lannotix.antusedcar.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.OfferMangeActivity;
import com.lannotix.antusedcar.activity.auction.Auction2PublishActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportChangeActivity;
import com.lannotix.antusedcar.entity.OffermangeListEntity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 报价管理: the dealer's cars awaiting prices; submitting one for review, cancelling one, its report and prices. */
@RunWith(RobolectricTestRunner.class)
public class OfferManagementTest {
	/**
	 * Set anew by openWithANewCar before every test. rows is the screen's live adapter, so a later
	 * find sees the list as it is after an action.
	 */
	private OfferMangeActivity screen;
	private ListAdapter rows;
	private String name;
	private int row;

	@Before
	public void openWithANewCar() throws Exception {
		// The car is created before the login and before the screen is built, so the list's first
		// load already holds it. Its name is the key every test uses to find the row and to find
		// it again.
		name = Dealer.newAuction(Dealer.REPORTED_VIN).get("Aname").getAsString();
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
		screen = Robolectric.buildActivity(OfferMangeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OfferMangeActivity.class)).setup().get();
		rows = Dealer.rows(screen, R.id.offer_mange_list);
		// find answering -1 means no row has the name, which is what the deletion tests expect
		// once the action is done.
		row = Dealer.find(rows, OffermangeListEntity::getName, name);
	}

	@Test
	public void submittingACarForReview() throws Exception {
		Dealer.tapInRow(rows, row, R.id.up2audit);
		assertEquals("您是否要提交申请该商品", Dealer.confirm());
		Wait.until(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, Dealer.find(rows, OffermangeListEntity::getName, name));
		assertNotNull(Dealer.listed(2, name));
	}

	@Test
	public void cancellingAnOfferDeletesIt() throws Exception {
		Dealer.tapInRow(rows, row, R.id.cancel2audit);
		assertEquals("您是否要取消报价", Dealer.confirm());
		Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, Dealer.find(rows, OffermangeListEntity::getName, name));
		assertNull(Dealer.listed(1, name));
	}

	@Test
	public void changingItsReportAndItsPrices() throws Exception {
		// The entity is read before any tap so that its Aid and order number can later be compared
		// with the extras of the second intent.
		OffermangeListEntity offer = (OffermangeListEntity) rows.getItem(row);
		Dealer.tapInRow(rows, row, R.id.assessment2change);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(UploadDetectionReportChangeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Dealer.REPORTED_VIN, started.getStringExtra("vin"));
		assertTrue(started.getBooleanExtra("notfromZhanTing", false));

		// Each getNextStartedActivity call takes one recorded intent, so consuming the report
		// intent before this tap keeps the next call from returning it again.
		Dealer.tapInRow(rows, row, R.id.setprice);
		started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Auction2PublishActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(offer.getAid(), started.getStringExtra("Aid"));
		assertEquals(name, started.getStringExtra("Aname"));
		assertEquals(offer.getOrderNo(), started.getStringExtra("BidNb"));
	}
}
