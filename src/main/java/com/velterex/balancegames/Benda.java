/*
 * Models an object of hidden weight for a multiple-choice weighing quiz. When it is added to the
 * world, its weight is drawn from sums of the standard weights in option, and harder levels
 * combine more terms. getPilihanJawaban returns answer choices with the true weight in a random
 * slot. generate supplies the random index permutations both of them use.
 */
package com.velterex.balancegames;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

import java.util.Random;

public class Benda extends Actor{
	private int id = 0;
	private int dy = 0;
	private int level = 0;
	private double berat = 1.00;
	/**
	 * Standard weights that combine into the object weights, in the same units as Beban weights.
	 */
	private double [] option = {1.00,0.50, 0.20,0.10,0.05,0.025};
	public Benda(){
		id = 0;
		dy = 0;
	}
	public Benda(int n){
		id = n;
	}

	public Benda(int n, int l){
		id = n;
		level = l;
	}

	/**
	 * Builds a random permutation of 0..N-1 by rejection: a repeated draw repeats index i. N = 0
	 * returns an empty array.
	 */
	public int[] generate(int N){
	    int[] quest = new int[N];
	    Random rand = new Random();
	    boolean match;
	    for(int i = 0; i<N; i++){
	    	int n = rand.nextInt(N);
	    	match = false;
	    	for(int j=0; j<i; j++){
	    		if(quest[j]==n){
	    			match = true;
	    			break;
	    		}
	    	}
	    	if(!match) quest[i] = n;
	    	else i--;
	    }
	    return quest;
	}

	/**
	 * cek[0] is the random slot for the correct weight, and cek[1..np-1] place the distractors. np
	 * must be at least 1.
	 */
	public double[] getPilihanJawaban(int np){
		double[] soal = new double[np];
		int[] cek = generate(np);
    	soal[cek[0]] = berat;
    	for(int j=1;j<np;j++){
    		int[] v = generate(option.length);
    		double bb = 0.00;
    		// Levels above 16 give 0.025 to 1.524 in 0.001 steps. 13–16 give |a+b+c−d|, 9–12 give
    		// |a+b−c|, 5–8 give a+b, and lower levels give a single weight. v is a permutation, so
    		// the terms are distinct weights. Example at level 10 with v starting 0,3,5:
    		// |1.00+0.10−0.025| = 1.075.
    		if(level > 16){
    			bb = 0.001*Greenfoot.getRandomNumber(1500)+0.025;
    		}
    		else if(level > 12 && level <= 16){
    			bb = Math.abs(option[v[0]]+option[v[1]]+option[v[2]]-option[v[3]]);
    		}
    		else if(level > 8 && level <= 12){
    			bb = Math.abs(option[v[0]]+option[v[1]]-option[v[2]]);
    		}
    		else if(level > 4 && level <= 8){
    			bb = option[v[0]]+option[v[1]];
    		}
    		else{
    			bb = option[v[0]];
    		}
    		// A distractor within 0.025 of the true weight is redrawn by repeating j.
    		if(Math.abs(bb - berat) >= 0.025){
	    		soal[cek[j]] = bb;
	    	}
	    	else j--;
    	}
    	return soal;
	}

	@Override
	public void addedToWorld( World world){
		// Uses the same level formulas as the distractors, so right and wrong answers come from
		// the same range.
		int[] px = generate(option.length);
		if(level > 16){
			berat = 0.001*Greenfoot.getRandomNumber(1500)+0.025;
		}
		else if(level > 12 && level <= 16){
			berat = Math.abs(option[px[0]]+option[px[1]]+option[px[2]]-option[px[3]]);
		}
		else if(level > 8 && level <= 12){
			berat = Math.abs(option[px[0]]+option[px[1]]-option[px[2]]);
		}
		else if(level > 4 && level <= 8){
			berat = option[px[0]]+option[px[1]];
		}
		else{
			berat = option[px[0]];
		}
		// dy is a per-image vertical offset read through getDy. Ids outside 0–12 set no image here
		// and keep dy at 0.
		if(id == 0){
			setImage(new GreenfootImage("watermelon.png"));
		}
		else if(id == 1){
			setImage(new GreenfootImage("apel.png"));
			dy = 8;
		}
		else if(id == 2){
			setImage(new GreenfootImage("kelapa.png"));
			dy = 3;
		}
		else if(id == 3){
			setImage(new GreenfootImage("pepaya.png"));
			dy = 16;
		}
		else if(id == 4){
			setImage(new GreenfootImage("nanas.png"));
			dy = -41;
		}
		else if(id == 5){
			setImage(new GreenfootImage("banana.png"));
			dy = 7;
		}
		else if(id == 6){
			setImage(new GreenfootImage("pumpkin.png"));
			dy = -31;
		}
		else if(id == 7){
			setImage(new GreenfootImage("jeruk.png"));
			dy = 0;
		}
		else if(id == 8){
			setImage(new GreenfootImage("batu.png"));
			dy = -20;
		}
		else if(id == 9){
			setImage(new GreenfootImage("pot.png"));
			dy = -5;
		}
		else if(id == 10){
			setImage(new GreenfootImage("bola.png"));
			dy = -11;
		}
		else if(id == 11){
			setImage(new GreenfootImage("basket.png"));
			dy = -14;
		}
		else if(id == 12){
			setImage(new GreenfootImage("voli.png"));
			dy = -10;
		}
	}

	public void setBerat(double w){
		berat = w;
	}

	public double getBerat(){
		return berat;
	}

	public int getDy(){
		return dy;
	}
}
