/*
 * Starts the game by showing one Latar, which keeps this activity for its dialogs and toasts,
 * inside a WorldView.
 */
package com.velterex.balancegames;

import android.app.Activity;
import android.os.Bundle;

import com.velterex.greenfoot.WorldView;

public class MainActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(new WorldView(this, new Latar(this)));
	}
}
