package org.selrivo.items;

import java.util.ArrayList;

/**
 * One row of the action list: rowType 0 is the top row, 1 an image row, 2 the bottom row.
 */
public class ActionViewItem {
	public int rowType = 0;
	public int actionType = 0;
	public int imageIndex = 0;
	public String actionIdx = "", relativeIdx = "", memberIdx = "", nickname = "";
	public String title = "", content = "", files = "", linkUrl = "", createTime = "";
	public String image1 = null, image2 = null, image3 = null;
	public String likeCount = "0", liked = "0", refuseCount = "0", refused = "0";
	public String[] medalFlags = new String[0], medalPaths = new String[0];
	public ArrayList comments = null;
	public boolean isLocal = false;
	public boolean isNew = false;
	public boolean isExpanded = false;
}
