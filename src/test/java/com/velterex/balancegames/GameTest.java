/*
 * Plays the real game through MainActivity and a Layar, which sends touches in world coordinates
 * and advances the main looper frame by frame. start takes the WorldView the activity set as its
 * content and gets the beam, pans and weights from the world by class. getObjects keeps the order
 * of adding, so the left pan comes first. The tests cover the opening layout, tipping and
 * settling, turning the beam by hand, laying weights, the weight band of each level and the answer
 * dialog.
 */
package com.velterex.balancegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velterex.greenfoot.Layar;
import com.velterex.greenfoot.MainSudut;
import com.velterex.greenfoot.World;
import com.velterex.greenfoot.WorldView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest{
	/**
	 * The expected kg of weights 0 to 5, and also the parts dariBand builds object weights from.
	 */
	private static final double[] OPTION = {1.00, 0.50, 0.20, 0.10, 0.05, 0.025};
	private WorldView view;
	private World latar;
	private Layar layar;
	private Atasan atasan;
	private Lengan kiri;
	private Lengan kanan;
	private List<Beban> bebans;

	@Before
	public void start(){
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The WorldView is the only child of the content frame, because MainActivity passes it to
		// setContentView.
		view = (WorldView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		latar = view.getWorld();
		layar = new Layar(view);
		atasan = latar.getObjects(Atasan.class).get(0);
		// Latar adds the left pan before the right one.
		kiri = latar.getObjects(Lengan.class).get(0);
		kanan = latar.getObjects(Lengan.class).get(1);
		bebans = latar.getObjects(Beban.class);
	}

	private Benda benda(){
		return latar.getObjects(Benda.class).get(0);
	}

	private double sudut(){
		// Folds the rotation from 0..359 into -180..180, so 350 reads as -10 and a left-down tilt
		// is negative.
		return MainSudut.norm180(atasan.getRotation());
	}

	@Test
	public void startShowsTheSceneAndRunsTheLoop(){
		assertTrue(latar instanceof Latar);
		assertEquals(2, latar.getObjects(Lengan.class).size());
		assertEquals(1, latar.getObjects(BtnClick.class).size());
		assertEquals(6, bebans.size());
		for(int i=0; i<6; i++){
			assertEquals(i, bebans.get(i).getID());
			assertEquals(OPTION[i], bebans.get(i).getBerat(), 1e-9);
		}
		assertEquals(kiri.getX(), benda().getX());
		assertTrue(kiri.getX() < atasan.getX() && atasan.getX() < kanan.getX());
		layar.frames(10);
		// With only the object on it the left pan is heavier, so after 10 frames the beam is
		// expected to lean left.
		assertTrue(sudut() < 0);
	}

	@Test
	public void heavierRightPanTipsTheBeamRightAndSettles(){
		// The 1 kg and 0.5 kg weights go on the right pan. A level 1 object is one of the six
		// weights, at most 1 kg, so 1.5 kg must win.
		layar.drag(bebans.get(0).getX(), bebans.get(0).getY(), kanan.getX()-20, kanan.getY()-15);
		layar.drag(bebans.get(1).getX(), bebans.get(1).getY(), kanan.getX()+40, kanan.getY()-15);
		assertEquals(1.5, kanan.getBerat(), 1e-9);
		// 400 frames are 8 s of looper time, and 20 more must not move the beam at all.
		layar.frames(400);
		double akhir = sudut();
		layar.frames(20);
		assertEquals(akhir, sudut(), 0);
		assertTrue(akhir > 0 && akhir <= 35);
		assertTrue(kanan.getY() > kiri.getY());
		// A weight keeps the y offset it was dropped with as its pan moves.
		assertEquals(kanan.getY()+bebans.get(0).getJarak(1), bebans.get(0).getY());
	}

	@Test
	public void draggingTheBeamTurnsItAndWeighingResumes(){
		// The press lands on the beam right of its centre; the first small move starts the drag
		// and the long one turns the beam.
		layar.touch(MotionEvent.ACTION_DOWN, 550, 90);
		layar.touch(MotionEvent.ACTION_MOVE, 550, 92);
		layar.touch(MotionEvent.ACTION_MOVE, 550, 350);
		layar.frames(4);
		// After 4 frames the beam is expected to be held at 35 degrees.
		assertEquals(35, sudut(), 0);
		assertTrue(kanan.getY() > kiri.getY()+100);
		layar.touch(MotionEvent.ACTION_UP, 550, 350);
		// After the release, weighing runs again from 35 degrees for 29 frames.
		layar.frames(29);
		// The object makes the left pan the heavier one.
		assertTrue(sudut() < 30);
	}

	@Test
	public void weightsLieOnPansOrGoHome(){
		Beban kg = bebans.get(0);
		int rumahX = kg.getX();
		int rumahY = kg.getY();
		layar.touch(MotionEvent.ACTION_DOWN, rumahX, rumahY);
		// The first move takes the finger 5 px off the weight's centre, and the weight is expected
		// to keep that gap, staying at jariX-5.
		layar.touch(MotionEvent.ACTION_MOVE, rumahX+5, rumahY);
		int jariX = kanan.getX()+5;
		int jariY = kanan.getY()-20;
		layar.touch(MotionEvent.ACTION_MOVE, jariX, jariY);
		assertEquals(jariX-5, kg.getX());
		assertEquals(jariY, kg.getY());
		layar.touch(MotionEvent.ACTION_UP, jariX, jariY);
		assertEquals(1.0, kanan.getBerat(), 1e-9);
		// Dropped touching the right pan, the weight is laid there with the drop y minus the pan's
		// y as its offset.
		assertEquals(jariY-kanan.getY(), kg.getJarak(1));
		layar.frames(40);
		assertEquals(kanan.getY()+kg.getJarak(1), kg.getY());

		Beban setengah = bebans.get(1);
		// (700, 300) touches no pan, so the half kilo is expected back at its home of x 70+95 and
		// y 410.
		layar.drag(setengah.getX(), setengah.getY(), 700, 300);
		assertEquals(1.0, kanan.getBerat(), 1e-9);
		assertEquals(70+95, setengah.getX());
		assertEquals(410, setengah.getY());

		// Dragging a laid weight away removes it from the pan and sends it home.
		layar.drag(kg.getX(), kg.getY(), 700, 300);
		assertEquals(0, kanan.getBerat(), 1e-9);
		assertEquals(rumahX, kg.getX());
		assertEquals(rumahY, kg.getY());
	}

	@Test
	public void objectsTakeTheirLevelsBand(){
		// A plain World is enough; adding an object to it is expected to give the object its
		// image.
		World dunia = new World(800, 480);
		// Levels 1, 5, 9, 13, 17 and 21 hit every band, and ids 0 to 12 are every id bendaBaru can
		// draw.
		for(int level=1; level<=21; level+=4){
			for(int id=0; id<=12; id++){
				Benda b = new Benda(id, level);
				dunia.addObject(b, 100, 100);
				assertTrue(b.getImage().getWidth() > 0);
				assertTrue("level "+level+": "+b.getBerat(), dariBand(level, b.getBerat()));
				double[] pilihan = b.getPilihanJawaban(4);
				int sama = 0;
				for(double p : pilihan){
					if(p == b.getBerat()) sama++;
					else assertTrue(Math.abs(p-b.getBerat()) >= 0.025);
					assertTrue(dariBand(level, p));
				}
				assertEquals(1, sama);
			}
		}
	}

	/** Whether w can be made the way the level's band makes a weight. */
	private static boolean dariBand(int level, double w){
		// Above level 16, any weight in [0.025, 1.525) is accepted.
		if(level > 16) return w >= 0.025 && w < 1.525;
		// Levels 1-4 use one weight, 5-8 two, 9-12 three and 13-16 four.
		int n = (level > 12) ? 4 : (level > 8) ? 3 : (level > 4) ? 2 : 1;
		int[] idx = new int[n];
		return cari(level, idx, 0, w);
	}

	/**
	 * Tries every ordered pick of distinct weights, depth first. With three picks the third is
	 * subtracted, and with four the fourth is. The absolute sum must match w within 1e-9; for
	 * example, 1.00, 0.50 and 0.20 give |1.00 + 0.50 - 0.20| = 1.30.
	 */
	private static boolean cari(int level, int[] idx, int k, double w){
		if(k == idx.length){
			double total = 0;
			for(int i=0; i<k; i++) total += (i == 2 && k == 3 || i == 3) ? -OPTION[idx[i]] : OPTION[idx[i]];
			return Math.abs(Math.abs(total)-w) < 1e-9;
		}
		for(int i=0; i<OPTION.length; i++){
			boolean dipakai = false;
			// A weight is used at most once in a pick.
			for(int j=0; j<k; j++) dipakai |= idx[j] == i;
			if(dipakai) continue;
			idx[k] = i;
			if(cari(level, idx, k+1, w)) return true;
		}
		return false;
	}

	@Test
	public void answerButtonOffersChoicesAndTheRightOneRaisesTheLevel(){
		Benda lama = benda();
		BtnClick tombol = latar.getObjects(BtnClick.class).get(0);
		layar.tap(tombol.getX(), tombol.getY());
		assertEquals(135, tombol.getImage().getWidth());
		// tap itself runs one frame, so the dialog is expected on the 20th frame after the release
		// and not on the 19th.
		layar.frames(18);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		layar.frames(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
		assertEquals(4, items.size());
		// The right row is found by formatting the weight just as Latar does.
		int benar = items.indexOf(String.format(Locale.US, "%.3f kg", lama.getBerat()));
		assertTrue(benar >= 0);

		// (benar + 1) % 4 always picks another row, wrapping 3 to 0.
		shadowOf(dialog).clickOnItem((benar+1) % 4);
		assertEquals("Wrong, try again!", ShadowToast.getTextOfLatestToast());
		// A wrong answer keeps the same object.
		assertSame(lama, benda());

		layar.tap(tombol.getX(), tombol.getY());
		layar.frames(19);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		items = Arrays.asList(shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(items.indexOf(String.format(Locale.US, "%.3f kg", lama.getBerat())));
		// The right answer raises level 1 to 2 and takes the old object out of the world.
		assertEquals("Right! Level 2", ShadowToast.getTextOfLatestToast());
		assertNotSame(lama, benda());
		assertFalse(latar.getObjects(Benda.class).contains(lama));
		layar.frames(1);
		// The new object is expected over the left pan.
		assertEquals(kiri.getX(), benda().getX());
	}
}
