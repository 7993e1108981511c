/*
 * Drives a draggable weight piece whose id selects both its image and its mass. Its home position
 * is recorded when it is added to the world. On a drop the world's cekPasang decides whether the
 * piece is attached, and if not the piece snaps back home. Starting a drag on an attached piece
 * asks removePasang to detach it first.
 */
package com.velterex.balancegames;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

public class Beban extends Actor{
	private int id = 0;
	private int posox = 0;
	private int posoy = 0;
	private boolean terpasang = false;
	private double berat = 1.00; 
	private int jarakx = 0;
	private int jaraky = 0;
	private boolean dragged = false;
	private int rx = 0;
    private int ry = 0;

	public Beban(){
		id = 0;
	}

	public Beban(int n){
		id = n;
	}

	@Override
	public void addedToWorld( World world){
		// Ids 1–5 pick the smaller weights. Any other id, 0 included, gives the 1 kg piece.
		if(id == 3){
			setImage(new GreenfootImage("beban1ons.png"));
			berat = 0.1;
		}
		else if(id == 1){
			setImage(new GreenfootImage("beban05kg.png"));
			berat = 0.5;
		}
		else if(id == 5){
			setImage(new GreenfootImage("beban025ons.png"));
			berat = 0.025;
		}
		else if(id == 2){
			setImage(new GreenfootImage("beban2ons.png"));
			berat = 0.2;
		}
		else if(id == 4){
			setImage(new GreenfootImage("beban05ons.png"));
			berat = 0.050;
		}
		else{
			setImage(new GreenfootImage("beban1kg.png"));
			berat = 1.00;
		}
		// The home position must be read here, after the world has placed the actor.
		posox = getX();
		posoy = getY();
	}

	public double getBerat(){
		return berat;
	}

	public int getID(){
		return id;
	}

	/**
	 * xy 0 sets x and xy 1 sets y. Other values are ignored, and getJarak returns x for any value
	 * except 1.
	 */
	public void setJarak(int xy, int j){
		if(xy==0) jarakx = j;
		if(xy==1) jaraky = j;
	}

	public int getJarak(int xy){
		return (xy==1) ? jaraky : jarakx;
	}

	@Override
		public void act() {
			if(Greenfoot.mouseDragged(this)){
				MouseInfo mi = Greenfoot.getMouseInfo();
				if(!dragged){
					dragged = true;
					// The pointer-to-piece offset keeps the grab point under the cursor while
					// dragging.
					rx = getX() - mi.getX();
					ry = getY() - mi.getY();
					if(terpasang){
						terpasang = ((Latar)getWorld()).removePasang(this);
					}
					getWorld().makeFront(this);
				}
				else{
					setLocation(mi.getX()+rx, mi.getY()+ry);
				}
			}
			if(Greenfoot.mouseDragEnded(this)){
				dragged = false;
				terpasang = ((Latar)getWorld()).cekPasang(this);
				if(!terpasang) setLocation(posox, posoy);
			}
	}
}
