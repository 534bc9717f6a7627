package com.lannotix.antusedcar.utils;

import static org.junit.Assert.assertEquals;

import com.lannotix.antusedcar.pay.PayResult;

import org.junit.Test;

/** The Alipay answer "resultStatus={..};result={..};memo={..}" as PayInfoActivity and UptoVIPActivity read it. */
public class PayResultTest {

	@Test
	public void readsStatusAndResult() {
		PayResult unpaid = new PayResult("resultStatus={6001};result={};memo={未支付}");
		assertEquals("6001", unpaid.getResultStatus());
		assertEquals("", unpaid.getResult());

		// a result may itself hold ';', '{' and '}'
		PayResult paid = new PayResult("resultStatus={9000};result={partner=\"2088\"&body=\"{a;b}\"&success=\"true\"};memo={}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"2088\"&body=\"{a;b}\"&success=\"true\"", paid.getResult());
	}
}
