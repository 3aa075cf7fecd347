package org.selrivo.idcard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The resident ID number rule that the identity screens check before they send a number. */
public class IDCardValidatorTest {

	@Test
	public void aNumberPassesOnlyWithTheRightLengthDigitsDateRegionAndCheckCharacter() throws Exception {
		IDCardValidator rule = new IDCardValidator();
		assertEquals("", rule.validate("11010519491231002X"));
		assertEquals("", rule.validate("11010519491231002x"));
		assertEquals("", rule.validate("440304900101123"));
		assertEquals("身份证无效，不是合法的身份证号码。", rule.validate("110105194912310021"));
		assertEquals("身份证号码长度应该为15位或18位。", rule.validate("1101051949123100"));
		assertEquals("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。", rule.validate("11010519491231002Y"));
		assertEquals("身份证生日不在有效范围。", rule.validate("110105209912310020"));
		assertEquals("身份证地区编码错误。", rule.validate("990304199001011230"));
		assertEquals("1949-12-31", rule.getBirthday("11010519491231002X"));
		assertEquals("1", rule.getSex("11010519491231002X"));
	}
}
