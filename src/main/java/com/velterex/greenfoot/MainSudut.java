/*
 * Folds angles into one range and finds the shorter turn between two of them.
 */
package com.velterex.greenfoot;

/**
 * Angle helpers, in degrees.
 */
public class MainSudut{
	/**
	 * Brings an angle into [-180, 180).
	 */
	public static double norm180(double sudut){
		sudut = sudut % 360;
		// % keeps the sign, so -181 stays -181 and becomes 179, while 180 becomes -180.
		if(sudut >= 180) sudut -= 360;
		else if(sudut < -180) sudut += 360;
		return sudut;
	}

	/**
	 * The signed shortest turn from one angle to another; positive is clockwise.
	 */
	public static double direction(double dari, double ke){
		// From 350 to 10: 10 - 350 = -340, which folds to 20.
		return norm180(ke - dari);
	}
}
