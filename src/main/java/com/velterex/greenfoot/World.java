/*
 * One list is both the paint order and the touch order. WorldView draws it from first to last,
 * getTopActorAt searches it from last to first, and makeFront moves an actor to the end of both
 * orders at once. Adding sets the actor's world and place before appending it.
 */
package com.velterex.greenfoot;

import java.util.ArrayList;
import java.util.List;

/**
 * A world of a fixed size that holds its actors in paint order: the last one is drawn on top.
 */
public class World{
	private final int width;
	private final int height;
	final List<Actor> actors = new ArrayList<>();

	public World(int width, int height){
		this.width = width;
		this.height = height;
	}

	public int getWidth(){
		return width;
	}

	public int getHeight(){
		return height;
	}

	/**
	 * Places the actor, then calls its addedToWorld.
	 */
	public void addObject(Actor actor, int x, int y){
		actor.world = this;
		actor.setLocation(x, y);
		actors.add(actor);
		// addedToWorld runs last, so the actor already has its world and place; Lengan relies on
		// this to set its image.
		actor.addedToWorld(this);
	}

	public void removeObject(Actor actor){
		// Only an actor that was in this world loses its world link; removing any other changes
		// nothing.
		if(actors.remove(actor)) actor.world = null;
	}

	/**
	 * Puts the actor on top of the others, in drawing and under the finger.
	 */
	public void makeFront(Actor actor){
		// An actor that is not in this world is left out.
		if(actors.remove(actor)) actors.add(actor);
	}

	/**
	 * The actors of the given class, in paint order; null gives all of them.
	 */
	public <A> List<A> getObjects(Class<A> cls){
		List<A> hasil = new ArrayList<>();
		for(Actor a : actors){
			if(cls == null || cls.isInstance(a)) hasil.add((A)a);
		}
		return hasil;
	}

	/**
	 * The topmost actor whose turned image covers the point, or null.
	 */
	Actor getTopActorAt(int x, int y){
		// Searching from the end makes the last added or fronted actor win where images overlap.
		for(int i = actors.size()-1; i >= 0; i--){
			if(actors.get(i).covers(x, y)) return actors.get(i);
		}
		return null;
	}
}
