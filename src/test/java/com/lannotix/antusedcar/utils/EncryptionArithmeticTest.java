/*
 * Checks EncryptionArithmetic.Encrypt on three inputs, including Base64 padding and a multibyte
 * character.
 */
package com.lannotix.antusedcar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Traced: "YWJj" has Y and J at even indices 0 and 2 and W and j at odd indices 1 and 3, giving
 * "YJWj", then the salt "s4lt". "YWI=" gives "YI" and "W=", and an empty salt adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionArithmeticTest {

	/** Base64 of the UTF-8 text, its even-indexed characters first, then the odd ones, then the salt. */
	@Test
	public void splitsBase64ByIndexParityAndAppendsSalt() {
		// "abc" -> "YWJj"
		assertEquals("YJWjs4lt", EncryptionArithmetic.Encrypt("abc", "s4lt"));
		// "ab" -> "YWI=": the padding is split like any other character
		assertEquals("YIW=", EncryptionArithmetic.Encrypt("ab", ""));
		// "车" -> UTF-8 e8 bd a6 -> "6L2m"
		assertEquals("62Lm1", EncryptionArithmetic.Encrypt("车", "1"));
	}
}
