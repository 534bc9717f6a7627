package com.lannotix.antusedcar.sqlite;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.lannotix.antusedcar.entity.SqliteList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOperatorTest {

	private MyOperator operator;

	@Before
	public void openDatabase() {
		SQLiteDatabase db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		operator = new MyOperator(db);
	}

	private void view(String pid) {
		operator.check_same(pid);
		operator.insert(pid, "car" + pid, "12.5万", "img" + pid, "国五", "3万公里", "2015-06", "7");
	}

	@Test
	public void findReturnsEveryColumnInOrder() {
		view("42");
		List<SqliteList> rows = operator.find();
		assertEquals(1, rows.size());
		SqliteList row = rows.get(0);
		assertEquals("42", row.getPid());
		assertEquals("car42", row.getName());
		assertEquals("12.5万", row.getShopPrice());
		assertEquals("img42", row.getShowImg());
		assertEquals("国五", row.getEmissionStandard());
		assertEquals("3万公里", row.getDrivingMileage());
		assertEquals("2015-06", row.getOnTime());
		assertEquals("7", row.getStoreId());
	}

	/** check_same drops an earlier row of the same car, so a car seen again moves to the end once. */
	@Test
	public void viewingACarAgainKeepsOneRowAtTheEnd() {
		view("1");
		view("2");
		view("3");
		view("1");
		List<SqliteList> rows = operator.find();
		assertEquals(3, rows.size());
		assertEquals("2", rows.get(0).getPid());
		assertEquals("3", rows.get(1).getPid());
		assertEquals("1", rows.get(2).getPid());

		operator.delete("3");
		assertEquals(2, operator.find().size());
	}
}
