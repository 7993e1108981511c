/*
 * Keeps an actor's place, rotation and image, which WorldView draws and World tests for touches.
 * The world link is set by World.addObject and cleared by removeObject.
 */
package com.velterex.greenfoot;

/**
 * Something that lives in a World: an image at a place, turned by a rotation, that acts once a
 * frame.
 */
public abstract class Actor{
	World world = null;
	private int x = 0;
	private int y = 0;
	private int rotation = 0;
	private GreenfootImage image = null;

	public void act(){}

	public void addedToWorld(World world){}

	public World getWorld(){
		return world;
	}

	public GreenfootImage getImage(){
		return image;
	}

	public void setImage(GreenfootImage image){
		this.image = image;
	}

	public int getX(){
		return x;
	}

	public int getY(){
		return y;
	}

	public void setLocation(int x, int y){
		this.x = x;
		this.y = y;
	}

	public int getRotation(){
		return rotation;
	}

	/**
	 * Degrees clockwise, kept in 0..359.
	 */
	public void setRotation(int rotation){
		// The double modulo also folds negative angles: -270 gives ((-270 % 360) + 360) % 360 =
		// 90.
		this.rotation = ((rotation % 360) + 360) % 360;
	}

	/**
	 * Whether the image, turned by the rotation, covers the world point (px, py).
	 */
	boolean covers(int px, int py){
		// An actor without an image covers nothing, so it can never take a press.
		if(image == null) return false;
		double theta = Math.toRadians(rotation);
		double dx = px - x;
		double dy = py - y;
		// Turns the offset back by the actor's angle into the image's own axes: at 90 degrees, a
		// point 50 below the centre gives lx 50 and ly 0.
		double lx = dx*Math.cos(theta) + dy*Math.sin(theta);
		double ly = -dx*Math.sin(theta) + dy*Math.cos(theta);
		// Points on the edge count as covered.
		return 2*Math.abs(lx) <= image.getWidth() && 2*Math.abs(ly) <= image.getHeight();
	}
}
