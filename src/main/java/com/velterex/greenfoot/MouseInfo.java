/*
 * Holds one finger position that never changes; Greenfoot makes a new one for each touch, so an
 * earlier reading keeps its values.
 */
package com.velterex.greenfoot;

/**
 * Where the finger is, in world coordinates.
 */
public class MouseInfo{
	private final int x;
	private final int y;

	MouseInfo(int x, int y){
		this.x = x;
		this.y = y;
	}

	public int getX(){
		return x;
	}

	public int getY(){
		return y;
	}
}
