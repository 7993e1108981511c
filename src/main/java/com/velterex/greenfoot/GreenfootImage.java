/*
 * Wraps an Android Bitmap. The name constructor reads images/<name> through the class loader and
 * throws IllegalArgumentException when the file is missing or unreadable. The copy constructor
 * gives a separate, mutable ARGB_8888 bitmap.
 */
package com.velterex.greenfoot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image: loaded from images/ on the class path, or copied from another.
 */
public class GreenfootImage{
	Bitmap bitmap;

	public GreenfootImage(String fileName){
		try(InputStream in = GreenfootImage.class.getClassLoader().getResourceAsStream("images/"+fileName)){
			// decodeStream gives null for data it cannot decode, which then ends in the same
			// not-found error below.
			bitmap = (in == null) ? null : BitmapFactory.decodeStream(in);
		}
		catch(IOException e){
			throw new IllegalArgumentException("Could not read image: images/"+fileName, e);
		}
		if(bitmap == null) throw new IllegalArgumentException("Image not found: images/"+fileName);
	}

	public GreenfootImage(GreenfootImage image){
		bitmap = image.bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	public void scale(int width, int height){
		// Replaces the bitmap with a filtered, resized one; createScaledBitmap throws unless both
		// sizes are positive.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public int getWidth(){
		return bitmap.getWidth();
	}

	public int getHeight(){
		return bitmap.getHeight();
	}
}
