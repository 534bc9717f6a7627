/*
 * Pulls the resultStatus and result values out of the Alipay raw pay result when the object is
 * built; each stays null for a null input or a missing key.
 */
package com.lannotix.antusedcar.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果 "resultStatus={..};result={..};memo={..}" 的解析
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/** 取 key={value} 的value；value可含 ';' 和 '}'，到下一个 ";xxx={" 或结尾为止 **/
	private static String getValue(String rawResult, String key) {
		// For key result, resultStatus={9000};result={a;b}};memo={} gives a;b} here, and the
		// required start or ';' before the key keeps it from matching inside resultStatus.
		Matcher matcher = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL)
				.matcher(rawResult);
		return matcher.find() ? matcher.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
