/*
 * Runs a balance beam that tilts toward its heavier arm and carries two arm actors around with it
 * as it turns. Each act either follows a mouse drag, which sets the angle directly, or runs
 * timbang, a damped spring step toward a target angle taken from the weights of both arms. After
 * every turn, updateLengan moves each arm to its fixed radius and angle from the beam centre. The
 * arms must be attached with setLenganKiri and setLenganKanan, after both are placed, for their
 * offsets to be captured.
 */
package com.velterex.balancegames;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MainSudut;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

public class Atasan extends Actor{
	private Lengan lengankiri = null;
	private Lengan lengankanan = null;
	/**
	 * Polar offset of each arm from the beam centre, captured once when the arm is attached.
	 */
	private double rkiri = 0;
	private double rkanan = 0;
	private double skiri = 0;
	private double skanan = 0;
	private boolean dragged = false;
	private int rx = 0;
    private int ry = 0;
    private int thetao = 0;
    /**
     * Tilt limit in degrees, used both by the physics step and by dragging.
     */
    private int smax = 35;
    private double vrot = 0;
    private double rotasi = 0;

	@Override
	public void addedToWorld( World world){
		setImage(new GreenfootImage("atasan.png"));
		rotasi = getRotation();
	}

	public void setLenganKiri(Lengan lengan){
		lengankiri = lengan;
		double dx = lengankiri.getX()-this.getX();
	    double dy = lengankiri.getY()-this.getY();
	    // The angle is measured in world coordinates, and updateLengan adds the current rotation
	    // to it, so it acts as the arm's offset at rotation 0.
	    rkiri = Math.sqrt(dx*dx+dy*dy);
	    skiri = Math.atan2(dy,dx);
	}

	public void setLenganKanan(Lengan lengan){
		lengankanan = lengan;
		double dx = lengankanan.getX()-this.getX();
	    double dy = lengankanan.getY()-this.getY();
	    rkanan = Math.sqrt(dx*dx+dy*dy);
	    skanan = Math.atan2(dy,dx);
	}

	private void timbang(){
		double bkiri = (lengankiri!=null) ? lengankiri.getBerat(): 0;
		double bkanan = (lengankanan!=null) ? lengankanan.getBerat(): 0;
		double delta = 0;
		// The target tilt is the relative weight difference scaled to 90 degrees, for example 0.5
		// left and 1.0 right gives 0.5/1.0*90 = 45. Equal weights give 0.
		if(bkiri<bkanan){
			delta = 90;
			if(bkanan>=0.00001){
				delta = (Math.abs(bkanan-bkiri)/bkanan)*90;
			}
		}
		else if(bkiri>bkanan){
			delta = -90;
			if(bkiri>=0.00001){
				delta = (Math.abs(bkanan-bkiri)/bkiri)*-90;
			}
		}
		delta = MainSudut.norm180(delta);
		double selisih = MainSudut.direction(rotasi, delta);
		if(Math.abs(selisih)>0.01){
			// angular step limited to [-3, 3]
			double arah = Math.max(-3.00, Math.min(3.00, selisih));
			// Worked step with selisih 10 and vrot 0: arah 3, a 1.5, rotasi moves by 0.5*1.5*0.25
			// = 0.1875, and vrot becomes (1.5+0)*0.48 = 0.72.
			double a = 0.5*arah;
			double alpha = 0.5;
			rotasi += vrot*alpha+0.5*a*alpha*alpha;
			double vrot0 = vrot;
			vrot += a;
			vrot = (vrot+vrot0)*0.48;
		}
		rotasi = MainSudut.norm180(rotasi);
		// The beam stops at ±35 degrees and reverses its velocity at 80 percent, so it bounces off
		// the stop.
		if(rotasi<-smax){
			rotasi = -smax;
			vrot *= -0.8;
		}
		else if(rotasi>smax){
			rotasi = smax;
			vrot *= -0.8;
		}
		setRotation((int)Math.round(rotasi));
		updateLengan();
	}

	private void updateLengan(){
		// Each arm goes to radius r at angle rotation+s, and the result is truncated to int
		// pixels.
		double theta = getRotation()*Math.PI/180;
		if(lengankiri!=null){
	        lengankiri.setLocation((int)( getX() + rkiri*Math.cos(theta+skiri)),
	        (int)(getY()+ rkiri*Math.sin(theta+skiri)) );
			lengankiri.updateLocation();
		}
		if(lengankanan!=null){
	        lengankanan.setLocation((int)( getX() + rkanan*Math.cos(theta+skanan)),
	        (int)(getY()+ rkanan*Math.sin(theta+skanan)) );
			lengankanan.updateLocation();
		}
	}

	@Override
	public void act(){
		if(Greenfoot.mouseDragged(this)){
			MouseInfo mi = Greenfoot.getMouseInfo();
			if(!dragged){
				dragged = true;
				rx = mi.getX() - getX();
				ry = mi.getY() - getY();
				// The offset between grab angle and beam rotation is stored so the beam does not
				// jump when the drag starts.
				thetao = (int)(180*Math.atan2(ry, rx)/Math.PI) - getRotation();
			}
			else{
				rx = mi.getX() - getX();
				ry = mi.getY() - getY();
				int alpha = (int)(180*Math.atan2(ry, rx)/Math.PI);
				alpha = (int)MainSudut.norm180(alpha-thetao);
				if(alpha<-smax)alpha = -smax;
				else if(alpha>smax)alpha = smax;
				setRotation(alpha);
				updateLengan();
			}
		}
		if(Greenfoot.mouseDragEnded(this)){
			dragged = false;
			// Resyncs the physics angle to the dragged angle. vrot is kept as it was.
			rotasi = getRotation();
		}
		if(!dragged) timbang(); 
	}
}
