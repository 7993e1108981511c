/*
 * Holds what lies on one pan and carries it along. The pan's weight is its object's plus every
 * laid weight's, and updateLocation puts each of them back relative to the pan after the pan
 * moves.
 */
package com.velterex.balancegames;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

import java.util.ArrayList;
import java.util.List;

/**
 * A pan: it holds the object and the weights laid on it, and carries them when it moves.
 */
public class Lengan extends Actor{
	private Benda benda = null;
	private List<Beban> bebans = new ArrayList<>();

	@Override
	public void addedToWorld( World world){
		// The image is set only when the pan is added, so getImage is null before addObject.
		setImage(new GreenfootImage("lengan.png"));
	}

	public void setBenda(Benda b){
		benda = b;
		// The object is moved onto the pan at once.
		updateLocation();
	}

	public void pasang(Beban b){
		bebans.add(b);
	}

	public boolean lepas(Beban b){
		// Gives false when this pan did not hold the weight.
		return bebans.remove(b);
	}

	public double getBerat(){
		// An empty pan counts as 0.
		double total = (benda!=null) ? benda.getBerat() : 0;
		for(Beban b : bebans) total += b.getBerat();
		return total;
	}

	/**
	 * Weights keep their offsets from the pan; the object rests on it, moved up or down by its dy.
	 */
	public void updateLocation(){
		for(Beban b : bebans){
			b.setLocation(getX()+b.getJarak(0), getY()+b.getJarak(1));
		}
		if(benda!=null){
			// The centre is raised by half the pan's height and half the object's height so the
			// object rests on top: a pan at y 230 with heights 20 and 60 puts the object at 190,
			// before dy.
			benda.setLocation(getX(), getY()-(getImage().getHeight()+benda.getImage().getHeight())/2+benda.getDy());
		}
	}
}
