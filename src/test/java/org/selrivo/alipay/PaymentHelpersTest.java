package org.selrivo.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.selrivo.security.RsaSigner;
import org.selrivo.tenpay.TenpayUtil;
import org.selrivo.tenpay.XmlUtil;

/** The rules the recharge screens' payments rest on: signing an order and reading the providers' answers. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHelpersTest {

	@Test
	public void ordersAreSignedAsTheProvidersCheckThem() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
		String order = "partner=\"2088\"&out_trade_no=\"T1\"&total_fee=\"10\"";

		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(pair.getPublic());
		check.update(order.getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(SignUtils.sign(order, privateKey), Base64.DEFAULT)));
		check.update(order.getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(RsaSigner.sign(order.getBytes("UTF-8"), privateKey), Base64.DEFAULT)));
		assertNull("an unusable key signs nothing", Rsa.sign(order, "YOUR_RSA_PRIVATE_KEY"));

		byte[] md5 = MessageDigest.getInstance("MD5").digest("ver=2.0&total_fee=1&key=secret".getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) hex.append(String.format("%02X", b & 0xff));
		assertEquals(hex.toString(), TenpayUtil.sign("secret", "ver=2.0&total_fee=1"));
	}

	@Test
	public void theProvidersAnswersAreRead() throws Exception {
		PayResult paid = new PayResult("resultStatus={9000};memo={Paid};result={partner=\"2088\"&out_trade_no=\"T1\"&total_fee=\"10.00\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("Paid", paid.getResultInfo());
		assertEquals("10.00", paid.getFee());
		assertEquals("T1", paid.getOrderId());
		PayResult cancelled = new PayResult("resultStatus={6001};memo={Cancelled};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getFee());

		Map<String, Object> answer = XmlUtil.parse("<?xml version=\"1.0\"?><root><token_id>tk42</token_id><err><code>0</code></err></root>");
		assertEquals("tk42", answer.get("token_id"));
		assertEquals("0", ((Map<?, ?>) answer.get("err")).get("code"));
		try {
			XmlUtil.parse("<root><token_id>tk42</root>");
			throw new AssertionError("a broken answer is refused");
		} catch (XmlUtil.ParseException expected) {
		}
	}
}
