// Stand-in for Baidu map SDK's Overlay (com.baidu.mapapi.map): a layer a MapView holds; nothing is drawn.
package com.baidu.mapapi.map;

public class Overlay {
}
