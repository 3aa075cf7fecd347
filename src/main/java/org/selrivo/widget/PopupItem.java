/*
 * One popup menu entry holding a label, an icon resource and a tag, with a null tag stored as "".
 */
package org.selrivo.widget;

public class PopupItem { 
	String text = "";
	int iconRes = 0;
	String tag = "";
	
	public PopupItem(String text, int icRes, String tag) { 
		this.text = text;
		this.iconRes = icRes;
		this.tag = tag==null ? "" : tag;
	}
}
