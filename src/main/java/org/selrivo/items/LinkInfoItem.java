package org.selrivo.items;

/**
 * Plain holder of a link entry; all fields start empty.
 */
public class LinkInfoItem {
    public String title = "";
    public String subtitle = "";
    public String icon = "";
    public String link = "";
}
