/*
 * Two-valued enum naming a horizontal direction, left or right.
 */
package com.star.mengxiang;

enum Direction {

	LEFT, 
	RIGHT
}
