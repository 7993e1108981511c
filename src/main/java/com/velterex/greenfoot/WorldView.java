/*
 * Ties a World to Android. A frame runnable, reposted every JEDA ms while the view is attached,
 * runs each actor's act, clears the frame's mouse events and asks for a redraw. onDraw and
 * onTouchEvent share skala, so drawing and touches use one world-to-screen scale.
 */
package com.velterex.greenfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a World scaled to fit, turns touches into the mouse, and runs the act loop while it is
 * attached.
 */
public class WorldView extends View{
	/**
	 * Milliseconds between frames, about 50 frames a second.
	 */
	static final int JEDA = 20;
	private final World world;
	private final Runnable frame = new Runnable(){
		@Override
		public void run(){
			// The acts run over a copy, so an act may add or remove actors; one removed earlier in
			// the same frame fails the getWorld check and is skipped.
			for(Actor a : new ArrayList<>(world.actors)){
				if(a.getWorld() == world) a.act();
			}
			// Events are cleared only after every actor has acted, so all of them saw the same
			// events.
			Greenfoot.clearFrame();
			invalidate();
			// The runnable reposts itself; removeCallbacks on detach ends the chain.
			postDelayed(this, JEDA);
		}
	};

	public WorldView(Context context, World world){
		super(context);
		this.world = world;
	}

	public World getWorld(){
		return world;
	}

	float skala(){
		// Keeps the aspect ratio: a view of 1600x480 gives min(2, 1) = 1.
		return Math.min((float)getWidth()/world.getWidth(), (float)getHeight()/world.getHeight());
	}

	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		postDelayed(frame, JEDA);
	}

	@Override
	protected void onDetachedFromWindow(){
		removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas){
		float s = skala();
		canvas.scale(s, s);
		for(Actor a : world.actors){
			GreenfootImage img = a.getImage();
			if(img == null) continue;
			canvas.save();
			canvas.translate(a.getX(), a.getY());
			canvas.rotate(a.getRotation());
			// The canvas is already moved to the actor and turned, so drawing at minus half the
			// size puts the image's centre on the actor's point.
			canvas.drawBitmap(img.bitmap, -img.getWidth()/2f, -img.getHeight()/2f, null);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		float s = skala();
		// Undoes onDraw's scaling and rounds: at scale 2, a touch at 801 px becomes 401 (400.5
		// rounds up).
		Greenfoot.touch(world, event.getActionMasked(), Math.round(event.getX()/s), Math.round(event.getY()/s));
		// Returning true keeps the move and up events coming after a down.
		return true;
	}
}
