/*
 * Tests the engine alone: MainSudut's folding and how Greenfoot, World and WorldView route
 * touches. Rekam counts, in act, the drag, drag-end and click events it sees each frame, so a test
 * drives touches through Layar and reads the counts.
 */
package com.velterex.greenfoot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest{
	static class Rekam extends Actor{
		int drag, dragEnd, click;

		Rekam(){
			// Any image will do; it gives the actor a size so that covers can hit.
			setImage(new GreenfootImage("lengan.png"));
		}

		@Override
		public void act(){
			if(Greenfoot.mouseDragged(this)) drag++;
			if(Greenfoot.mouseDragEnded(this)) dragEnd++;
			if(Greenfoot.mouseClicked(this)) click++;
		}
	}

	@Test
	public void anglesWrapAround(){
		// 180 and -180 both fold to -180, because the range is [-180, 180).
		assertEquals(-180, MainSudut.norm180(180), 0);
		assertEquals(-180, MainSudut.norm180(-180), 0);
		assertEquals(-1, MainSudut.norm180(359), 0);
		assertEquals(179, MainSudut.norm180(-181), 0);
		assertEquals(20, MainSudut.direction(350, 10), 0);
		// 170 - (-170) = 340, which folds to -20, a counterclockwise turn.
		assertEquals(-20, MainSudut.direction(-170, 170), 0);
	}

	@Test
	public void pressBelongsToTopmostTurnedActorUntilLetGo(){
		World world = new World(800, 480);
		Rekam bawah = new Rekam();
		Rekam atas = new Rekam();
		world.addObject(bawah, 400, 240);
		// atas, added second, is on top where the two overlap.
		world.addObject(atas, 420, 240);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WorldView view = new WorldView(activity, world);
		activity.setContentView(view);
		Layar layar = new Layar(view);
		layar.frames(1);

		// A tap at x 410 reaches atas only.
		layar.tap(410, 240);
		assertEquals(1, atas.click);
		assertEquals(0, atas.drag + bawah.click);

		layar.touch(MotionEvent.ACTION_DOWN, 410, 240);
		// Each move runs in its own frame, giving two drag counts; the up gives one drag end and
		// no new click.
		layar.touch(MotionEvent.ACTION_MOVE, 410, 400);
		layar.touch(MotionEvent.ACTION_MOVE, 420, 420);
		layar.touch(MotionEvent.ACTION_UP, 420, 420);
		layar.frames(2);
		assertEquals(2, atas.drag);
		assertEquals(1, atas.dragEnd);
		assertEquals(1, atas.click);
		assertEquals(0, bawah.drag + bawah.dragEnd);

		// Brought to the front, bawah now takes the press at (410, 240).
		world.makeFront(bawah);
		layar.drag(410, 240, 300, 300);
		assertEquals(2, bawah.drag);
		assertEquals(1, bawah.dragEnd);

		// Turned a quarter, the upper actor stands across the point that it did not cover before.
		atas.setRotation(-270);
		// (420, 300) is 60 below atas's centre; turned 90 degrees, that lies along its width, so
		// it is covered when the image is at least 120 wide.
		layar.tap(420, 300);
		assertEquals(2, atas.click);
	}
}
