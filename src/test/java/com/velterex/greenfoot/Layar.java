/*
 * Sends MotionEvents scaled from world to screen, and moves time on through Robolectric's main
 * looper JEDA ms a frame, so each posted frame runs.
 */
package com.velterex.greenfoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

/**
 * Drives a WorldView as a finger and the clock do, in world coordinates.
 */
public class Layar{
	private final WorldView view;

	public Layar(WorldView view){
		this.view = view;
	}

	/**
	 * Sends one touch, then lets one frame run.
	 */
	public void touch(int action, int x, int y){
		send(action, x, y);
		frames(1);
	}

	private void send(int action, int x, int y){
		float s = view.skala();
		// World points are multiplied by the scale that onTouchEvent divides back out.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x*s, y*s, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void frames(int n){
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)WorldView.JEDA*n));
	}

	public void tap(int x, int y){
		send(MotionEvent.ACTION_DOWN, x, y);
		// The down gets no frame of its own; the up and a single frame follow.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Presses at (x, y) and drags, a frame a step, so that what was grabbed lands at (keX, keY).
	 */
	public void drag(int x, int y, int keX, int keY){
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Grabbing at x 70, the finger first moves to 71 and then to keX+1; the item, kept 1 px
		// left of the finger, lands on keX.
		touch(MotionEvent.ACTION_MOVE, x+1, y);
		touch(MotionEvent.ACTION_MOVE, keX+1, keY);
		touch(MotionEvent.ACTION_UP, keX+1, keY);
	}
}
