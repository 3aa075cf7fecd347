package com.valvozo.yjzf.data;

import java.io.Serializable;

public class NetCarRentalEx implements Serializable {

	public NetCarRentalEx() {
	}
}
