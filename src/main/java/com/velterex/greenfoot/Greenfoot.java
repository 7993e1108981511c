/*
 * All of this state is static, so it is shared by every view and world in the process. WorldView
 * calls touch for each event and clearFrame after each frame's acts, and mouseDragged,
 * mouseDragEnded and mouseClicked are meant to be read in between.
 */
package com.velterex.greenfoot;

import android.view.MotionEvent;

import java.util.Random;

/**
 * The mouse, played by the finger, and random numbers. A press belongs to the topmost actor under
 * it. What happened since the last frame is seen by every actor's act in the next frame, then
 * cleared.
 */
public class Greenfoot{
	private static final Random random = new Random();
	private static MouseInfo mouse = null;
	private static Actor pressed = null;
	private static boolean moved = false;
	private static Actor dragged = null;
	private static Actor dragEnded = null;
	private static Actor clicked = null;

	/**
	 * 0 to limit-1.
	 */
	public static int getRandomNumber(int limit){
		// Random.nextInt throws IllegalArgumentException for a limit of zero or less.
		return random.nextInt(limit);
	}

	public static MouseInfo getMouseInfo(){
		return mouse;
	}

	/**
	 * True in each frame in which the finger moved while a press that began on obj lasted, even
	 * off obj.
	 */
	public static boolean mouseDragged(Object obj){
		return obj != null && obj == dragged;
	}

	public static boolean mouseDragEnded(Object obj){
		return obj != null && obj == dragEnded;
	}

	/**
	 * True in the frame in which a press on obj was let go without a drag.
	 */
	public static boolean mouseClicked(Object obj){
		return obj != null && obj == clicked;
	}

	/**
	 * Takes a touch, down, move or up, at world point (x, y).
	 */
	static void touch(World world, int action, int x, int y){
		// pindah is worked out before mouse is replaced, so it compares with the previous touch; a
		// move event at the same point starts no drag.
		boolean pindah = mouse == null || mouse.getX() != x || mouse.getY() != y;
		mouse = new MouseInfo(x, y);
		if(action == MotionEvent.ACTION_DOWN){
			// This may be null when nothing is under the finger, and then the following move and
			// up events are ignored.
			pressed = world.getTopActorAt(x, y);
			moved = false;
		}
		else if(action == MotionEvent.ACTION_MOVE && pindah && pressed != null){
			moved = true;
			dragged = pressed;
		}
		else if(action == MotionEvent.ACTION_UP && pressed != null){
			// A press that moved even once ends as a drag end, otherwise as a click. Down and up
			// at one point with no move gives a click.
			if(moved) dragEnded = pressed;
			else clicked = pressed;
			// Cleared so that later moves without a new down drag nothing.
			pressed = null;
		}
	}

	static void clearFrame(){
		dragged = null;
		dragEnded = null;
		clicked = null;
	}
}
