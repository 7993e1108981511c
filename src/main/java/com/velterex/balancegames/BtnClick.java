/*
 * Runs the quiz answer button: a click shows the image scaled to 90 percent, then after a
 * countdown submits through the world's inputResult and restores the image.
 */
package com.velterex.balancegames;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnClick extends Actor
{
	/**
	 * Unscaled image, kept to restore after the pressed look.
	 */
	protected GreenfootImage image = null;
	private int jeda = 0;
	public BtnClick(){
	}
	
	@Override
	public void addedToWorld( World world){
		image = new GreenfootImage("answerbtn.png");
		setImage(image);
	}

	/**
	 * Requires the world to be a Latar.
	 */
	public void onClick(){
		((Latar)getWorld()).inputResult();
	}

    @Override
    public void act()
    {
    	// A click sets jeda to 20, so onClick fires 19 act calls later when jeda reaches 1. A
    	// second click during the wait restarts the countdown.
    	if(jeda>0) jeda--;
        if(Greenfoot.mouseClicked(this) ){
            GreenfootImage ditekan = new GreenfootImage(image);
            ditekan.scale((int)(0.90*ditekan.getWidth()),(int)(0.90*ditekan.getHeight()));
            setImage(ditekan);
            jeda = 20;
        }
        if(jeda == 1){
        	onClick();
        	setImage(image);
        }
    }    
}
