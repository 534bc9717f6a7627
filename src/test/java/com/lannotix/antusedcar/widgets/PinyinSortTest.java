package com.lannotix.antusedcar.widgets;

import static org.junit.Assert.assertEquals;

import com.lannotix.antusedcar.activity.location.CharacterParser;
import com.lannotix.antusedcar.activity.location.PinyinBrandComparator;
import com.lannotix.antusedcar.entity.SortBrandModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The A-Z pickers: names are spelled in pinyin for their sort letter, "#" rows go last. */
public class PinyinSortTest {

	@Test
	public void spellsChineseAndKeepsOtherCharacters() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("baoma", parser.getSelling("宝马"));
		assertEquals("Aaodi", parser.getSelling("A奥迪"));
		assertEquals("3M", parser.getSelling("3M"));
	}

	@Test
	public void sortsByLetterWithHashLast() {
		List<SortBrandModel> list = new ArrayList<SortBrandModel>();
		for (String letter : new String[] { "#", "D", "A", "B" }) {
			SortBrandModel model = new SortBrandModel();
			model.setSortLetters(letter);
			list.add(model);
		}
		Collections.sort(list, new PinyinBrandComparator());
		StringBuilder order = new StringBuilder();
		for (SortBrandModel model : list) {
			order.append(model.getSortLetters());
		}
		assertEquals("ABD#", order.toString());
	}
}
