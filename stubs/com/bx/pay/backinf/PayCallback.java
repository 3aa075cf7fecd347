// Stand-in for BXPay's PayCallback (com.bx.pay.backinf): receives the result fields of a payment.
package com.bx.pay.backinf;

import java.util.Map;

public interface PayCallback {
	@SuppressWarnings("rawtypes")
	void pay(Map result);
}
