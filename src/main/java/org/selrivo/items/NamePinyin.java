/*
 * Stores a name and an uppercase, toneless pinyin spelling of it, which pinyin4j computes when the
 * name is set. The single-argument setName keeps the two fields in step. The two-argument form can
 * skip the pinyin step, and then pinyin keeps its old value. toPinyin is static and is also usable
 * without an instance.
 */
package org.selrivo.items;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class NamePinyin {

	public String name = "";
	public String rawName = "";
	public String pinyin = "";
	public boolean usePinyin = false;
	
	public NamePinyin()
	{
		
	}
	
	public String getName() {
		return name;
	}

	/**
	 * pinyin is kept at least two characters long. An empty name gives " ", and a one-character
	 * result such as "A" becomes "A ".
	 */
	public void setName(String value) {
		if (value != null)
		{
			this.name = value;
			
			if (name.length()<1)
				this.pinyin = " ";
			else {
				this.pinyin = toPinyin(name);
				if (this.pinyin.length() < 2)
					this.pinyin += " ";
			}
		}
	}

	/**
	 * With false, only name changes and pinyin keeps the value from an earlier call.
	 */
	public void setName(String value, boolean enableUsePinyin) {
		if (enableUsePinyin)
			setName(value);	// 同时生成拼音
		else if (value != null)
			this.name = value;
	}

	/**
	 * name must not be null, because toCharArray would throw. setName checks this before calling.
	 */
	public static String toPinyin(String name) {
		StringBuffer pinYinStr = new StringBuffer();
		char[] newChar = name.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < newChar.length; i++) {
			// Characters above 128 are looked up. The first reading is used for characters with
			// several readings, and characters with no reading (null array) are dropped.
			// Characters up to 128 are copied unchanged.
			if (newChar[i] > 128) {
				try {
					String[] splitString = PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat);
					if (splitString != null)
						pinYinStr.append(splitString[0]);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinYinStr.append(newChar[i]);
			}
		}
		String pinYinStrStr = pinYinStr.toString();
		// The format asks for lowercase, but the whole result is uppercased here. So "张3" gives
		// "zhang3", which becomes "ZHANG3".
		return pinYinStrStr.toUpperCase();
	}
}
