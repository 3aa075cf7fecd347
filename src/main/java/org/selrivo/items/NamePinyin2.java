/*
 * Keeps a name together with an uppercase pinyin form, which toPinyin rebuilds whenever setName
 * runs. Both fields are public, so assigning name directly does not refresh pinyin; only setName
 * keeps the two in step.
 */
package org.selrivo.items;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 名称及其大写拼音，设置名称时同时生成拼音
 */
public class NamePinyin2 {
    public String name = "";
    public String pinyin = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
            this.pinyin = toPinyin(name);
        }
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * 将字符串转换成大写拼音
     */
    static public String toPinyin(String src) {
        StringBuffer sb = new StringBuffer();
        char[] srcArr = src.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 设置大小写格式
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带声调

        // Characters with a code above 128 are looked up as Chinese, and a code of 128 or below is
        // appended as is. For example, "ab1" passes through unchanged and becomes "AB1" after the
        // final upper-casing.
        for (int idx = 0; idx < srcArr.length; idx++) {
            // 如果是ASCII字符，则直接添加就可以了；否则需要进行转换
            if (srcArr[idx] > 128) {
                try {
                    // 获取该字符的所有拼音
                    String[] strs = PinyinHelper.toHanyuPinyinStringArray(srcArr[idx], format);
                    // 取出该汉字的第一个读音，并连接到字符串结尾
                    if (strs != null) {
                        // For a character with several readings, only the first returned one is
                        // kept. A null result, given for a character with no pinyin, adds nothing,
                        // so that character is dropped.
                        sb.append(strs[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(srcArr[idx]);
            }
        }
        // The format asks for lowercase, and this call upper-cases the whole result, ASCII letters
        // included.
        return sb.toString().toUpperCase();
    }
}
