// Stand-in for Baidu map SDK's LocationData (com.baidu.mapapi.map): the position the screens keep for the map.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
	public String city;
	public String district;
	public String province;
}
