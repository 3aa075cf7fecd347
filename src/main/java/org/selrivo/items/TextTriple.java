/*
 * Holds three public text strings, primary, secondary and tertiary, each starting empty.
 */
package org.selrivo.items;

/**
 * 三段文本
 */
public class TextTriple {

    // 主文本的内容
    public String primary = "";
    // 辅助文本1的内容
    public String secondary = "";
    // 辅助文本2的内容
    public String tertiary = "";

    public TextTriple() {
    }
}
