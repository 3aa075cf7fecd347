package org.selrivo.items;

public class SalesItem {

	public void reset() {
	}
}
