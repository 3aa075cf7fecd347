// Stand-in for cocos2d-android's CCLabel (org.cocos2d.nodes): a text node that holds its string, font and size.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private String string;
	private final String fontName;
	private final float fontSize;
	private final TextAlignment alignment;

	private CCLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		this.string = string;
		this.alignment = alignment;
		this.fontName = fontName;
		this.fontSize = fontSize;
		if (dimensions != null)
			setContentSize(dimensions.width, dimensions.height);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, null, TextAlignment.LEFT, fontName, fontSize);
	}

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName,
			float fontSize) {
		return new CCLabel(string, dimensions, alignment, fontName, fontSize);
	}

	public void setString(String string) {
		this.string = string;
	}
}
