/*
 * Signs text with an RSA private key given as Base64 PKCS8 and returns the signature as Base64;
 * any failure gives null.
 */
package com.lannotix.antusedcar.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单信息的RSA签名（SHA1withRSA，PKCS8私钥Base64）
 */
public class SignUtils {

	/** 签名的Base64，私钥无效时返回null **/
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			// The text is signed as UTF-8 bytes, and NO_WRAP keeps the signature on one line
			// without line breaks.
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
