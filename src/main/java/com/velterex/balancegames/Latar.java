/*
 * Builds the weighing scene and runs the rounds of play. The constructor places the beam, both
 * pans, six weights and the answer button, then puts a random object on the left pan. A dropped
 * weight goes to cekPasang, which lays it on the pan it touches and records its offset so the pan
 * can carry it. inputResult offers four answers, and jawab raises level and brings a new object
 * only on the right one.
 */
package com.velterex.balancegames;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.World;

import java.util.Locale;

/**
 * The scene: the beam with a pan at each end, the object to weigh on the left pan, the six weights
 * and the answer button.
 */
public class Latar extends World{
	private Activity mActivity = null;
	private Atasan atasan = new Atasan();
	private Lengan lengankiri = new Lengan();
	private Lengan lengankanan = new Lengan();
	private Benda benda = null;
	private int level = 1;

	public Latar(Activity mAct){
		super(800, 480);
		mActivity = mAct;
		addObject(atasan, 400, 90);
		// The pans are handed over while the beam is still unrotated.
		addObject(lengankiri, 240, 230);
		addObject(lengankanan, 560, 230);
		atasan.setLenganKiri(lengankiri);
		atasan.setLenganKanan(lengankanan);
		for(int i=0; i<6; i++){
			// Weights sit in a row 95 apart from x 70, so id 0 is at 70 and id 5 at 545.
			addObject(new Beban(i), 70+95*i, 410);
		}
		addObject(new BtnClick(), 700, 410);
		bendaBaru();
	}

	private void bendaBaru(){
		// The old object leaves the world first, so only one Benda is ever in it.
		if(benda!=null) removeObject(benda);
		// getRandomNumber(13) gives an id from 0 to 12.
		benda = new Benda(Greenfoot.getRandomNumber(13), level);
		addObject(benda, lengankiri.getX(), lengankiri.getY());
		lengankiri.setBenda(benda);
	}

	/**
	 * A weight dropped touching a pan is laid on it at the offset where it was dropped.
	 */
	public boolean cekPasang(Beban beban){
		for(Lengan l : new Lengan[]{lengankiri, lengankanan}){
			int dx = beban.getX()-l.getX();
			int dy = beban.getY()-l.getY();
			// Two boxes overlap when the gap between their centres is under half the sum of their
			// sizes, and doubling both sides keeps the test in whole numbers. For example, a pan
			// 200 wide and a weight 40 wide overlap while |dx| < 120. Sizes are unturned, and the
			// left pan is tried first, so a weight touching both pans goes left.
			if(2*Math.abs(dx) < l.getImage().getWidth()+beban.getImage().getWidth()
					&& 2*Math.abs(dy) < l.getImage().getHeight()+beban.getImage().getHeight()){
				beban.setJarak(0, dx);
				beban.setJarak(1, dy);
				l.pasang(beban);
				return true;
			}
		}
		return false;
	}

	public boolean removePasang(Beban beban){
		// Both pans are asked because the weight may lie on either or on none; a pan that does not
		// hold it is left unchanged.
		lengankiri.lepas(beban);
		lengankanan.lepas(beban);
		return false;
	}

	public void inputResult(){
		final double[] pilihan = benda.getPilihanJawaban(4);
		String[] teks = new String[pilihan.length];
		for(int i=0; i<pilihan.length; i++){
			// Locale.US keeps a dot as the decimal point on any device, so a weight of 0.525 reads
			// "0.525 kg".
			teks[i] = String.format(Locale.US, "%.3f kg", pilihan[i]);
		}
		new AlertDialog.Builder(mActivity).setTitle("How heavy is the object?")
			.setItems(teks, (dialog, i) -> jawab(pilihan[i])).show();
	}

	private void jawab(double berat){
		if(berat == benda.getBerat()){
			level++;
			Toast.makeText(mActivity, "Right! Level "+level, Toast.LENGTH_SHORT).show();
			bendaBaru();
		}
		else{
			Toast.makeText(mActivity, "Wrong, try again!", Toast.LENGTH_SHORT).show();
		}
	}
}
