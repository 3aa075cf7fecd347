package com.valvozo.yjzf.data;

public class LocationInfo {
	private String lon; // 经度
	private String lat; // 纬度

	public LocationInfo(String lon, String lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public String getLat() {
		return lat;
	}
}
