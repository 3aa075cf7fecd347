// Stand-in for Baidu map SDK's NaviPara (com.baidu.mapapi.navi): the start and end of a route.
package com.baidu.mapapi.navi;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class NaviPara {
	public GeoPoint startPoint;
	public String startName;
	public GeoPoint endPoint;
	public String endName;
}
