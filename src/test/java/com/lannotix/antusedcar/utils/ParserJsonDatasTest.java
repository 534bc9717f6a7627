/*
 * Feeds ParserJsonDatas hand-built replies. parserDetectionTypeData filters a message array by
 * TypeID, and parserStoreSellData adds each page's cars to the list it is given. Both are also
 * checked on a broken or failed reply. The item and car helpers each build one JSON object, with
 * the numeric fields as JSON numbers and the rest as strings.
 */
package com.lannotix.antusedcar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The parsers get the whole reply text, {"state":..,"message":[..]}, as the request classes pass it. */
@RunWith(RobolectricTestRunner.class)
public class ParserJsonDatasTest {

	/**
	 * TypeID is the area the parser filters on; Name and Number both follow the id, so item 3 is
	 * named "item3".
	 */
	private static String item(int id, int typeId) {
		return "{\"ID\":" + id + ",\"TypeID\":" + typeId + ",\"IsOnly\":\"1\",\"IsPicture\":\"0\",\"Name\":\"item" + id
				+ "\",\"Number\":\"" + id + "\",\"OperationID\":\"2\",\"PropertyNo\":\"4,7\"}";
	}

	/**
	 * pid and rowId both take the given value; brand, mileage and price are the same for every
	 * car.
	 */
	private static String car(int pid) {
		return "{\"brandsName\":\"大众\",\"CarAddress\":\"上海\",\"storeid\":7,\"Coty\":2,\"DrivingMileage\":3.5,"
				+ "\"image\":\"a.jpg\",\"LevelGrade\":\"A\",\"name\":\"car" + pid + "\",\"OnTime\":\"2015-06\","
				+ "\"pid\":" + pid + ",\"rowId\":" + pid + ",\"shopprice\":\"12.5\"}";
	}

	@Test
	public void detectionItemsAreSelectedByArea() {
		// Areas 1, 2 and 1: area 1 must give IDs 1 and 3 in reply order, area 2 one item, and area
		// 9, absent from the reply, an empty list.
		String reply = "{\"state\":true,\"message\":[" + item(1, 1) + "," + item(2, 2) + "," + item(3, 1) + "]}";
		List<DetectionTypeListEntity> area1 = ParserJsonDatas.parserDetectionTypeData(reply, 1);
		assertEquals(2, area1.size());
		assertEquals(1, area1.get(0).getID());
		assertEquals(3, area1.get(1).getID());
		assertEquals("item3", area1.get(1).getName());
		assertEquals("4,7", area1.get(1).getPropertyNo());
		assertEquals(1, ParserJsonDatas.parserDetectionTypeData(reply, 2).size());
		assertTrue(ParserJsonDatas.parserDetectionTypeData(reply, 9).isEmpty());
	}

	@Test
	public void storePagesAppendToTheShownList() {
		List<StarCarMoreEntity> shown = new ArrayList<StarCarMoreEntity>();
		// The returned list is passed into the next call, as a screen keeps its shown list between
		// pages.
		shown = ParserJsonDatas.parserStoreSellData("{\"state\":true,\"message\":[" + car(1) + "," + car(2) + "]}", shown);
		shown = ParserJsonDatas.parserStoreSellData("{\"state\":true,\"message\":[" + car(3) + "]}", shown);
		// Two cars from the first page and one from the second make three, with the later page at
		// the end.
		assertEquals(3, shown.size());
		assertEquals(3, shown.get(2).getPid());
		assertEquals("大众", shown.get(2).getBrandsName());
		// A delta of 0 asks for exactly 3.5.
		assertEquals(3.5, shown.get(2).getDrivingMileage(), 0);
	}

	@Test
	public void aBadReplyKeepsWhatWasParsedBefore() {
		List<StarCarMoreEntity> shown = new ArrayList<StarCarMoreEntity>();
		// the second car lacks "pid": parsing stops there, the first car stays
		String broken = "{\"state\":true,\"message\":[" + car(1) + "," + car(2).replace("\"pid\":2,", "") + "," + car(3) + "]}";
		// A size of 1 also shows that car 3, after the broken entry, is never added.
		assertEquals(1, ParserJsonDatas.parserStoreSellData(broken, shown).size());
		// a failed reply carries its text in "message"
		assertTrue(ParserJsonDatas.parserDetectionTypeData("{\"state\":false,\"message\":\"没有数据\"}", 1).isEmpty());
	}
}
