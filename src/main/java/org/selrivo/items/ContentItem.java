package org.selrivo.items;

import java.util.ArrayList;

/**
 * Plain holder with public fields; strings start empty except logoImageUrl, which starts null,
 * and the lists are untyped.
 */
public class ContentItem {
    public String name = "";
    public String couponId = "";
    public String title = "";
    public String description = "";
    public String downloadCount = "";
    public String publishDate = "";
    public String subtitle = "";
    public String expirationDate = "";
    public String distance = "";
    public String couponUrl = "";
    public String couponH5Url = "";
    public ArrayList regions = new ArrayList();
    public ArrayList categories = new ArrayList();
    public ArrayList businesses = new ArrayList();
    public String logoImageUrl;
}
