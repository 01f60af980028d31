/*
 * Represents a rectangular on-screen control centered on x, y, optionally carrying bitmap frames
 * or a text string. Factory methods set its size, kind code and visibility. Hit testing uses
 * integer bounds that setPosition caches.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;

public class GUIObject {
	/**
	 * These cached edges are recomputed only in setPosition, so width and height must be set
	 * before it, as the factories do.
	 */
	protected int left, right, top, bottom;
	public int width, height;
	public  int frameIndex;           
	public  Bitmap[] frames;
	protected float x, y;
	public boolean visible;
	protected int objectId;
	private short type;
    protected GUIObject(int objectId) {
        this.objectId = objectId;
    }
    
    /**
     * The strict comparisons exclude the edges: a 70-wide object at x 580 spans 545 to 615, and a
     * touch at 545 misses.
     */
    public boolean contains(float x2, float y2){
        return x2 > this.left && x2 < this.right && y2 > this.top && y2 < this.bottom;
    }
	public static GUIObject createAt(int id, int x, int y, float width, float height){
		GUIObject btnObject = new GUIObject(id);
		btnObject.width = (int)width;
		btnObject.height = (int)height;
		btnObject.setPosition(x, y);
		btnObject.type = 0;
		btnObject.visible = false;
		return btnObject;
	}
	
	public static GUIObject createWithBitmap(int id, int x, int y, Bitmap bitmap, float width, float height){
		GUIObject gb = createAt(id, x, y, width, height);
		gb.frames = new Bitmap[]{bitmap};
		gb.frameIndex = 0;
		gb.type = 1;
		gb.visible = true;
		return gb;
	}
    
	/**
	 * The float position is truncated to int, and the size is taken from the bitmap.
	 */
	public static GUIObject createFromBitmap(int id, float x, float y, Bitmap bitmap){
		return createWithBitmap(id, (int)x, (int)y, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

    /**
     * Objects from createAt or createWithText have null frames; the resulting exception, like any
     * thrown by dispose, is swallowed, and frames is cleared anyway.
     */
    public void deallocate() {
        try {
            for(int i = 0; i < frames.length; i++){
                frames[i].dispose();
            }
        } catch (Exception e) {}
        frames = null;
    }
	
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		this.left = (int) (x-width/2);
		this.right = (int) (x+width/2);
		this.top = (int) (y-height/2);
		this.bottom = (int) (y+height/2);
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
	
	public String text;
	public float scale = 1.f;
	public static GUIObject createWithText(int id, String t, int x, int y, int w, int h) {
		GUIObject textBoxObject = new GUIObject(id);
		
		textBoxObject.width = w;
		textBoxObject.height = h;
		textBoxObject.setPosition(x, y);
		textBoxObject.type = 3;
		textBoxObject.visible = true;
		textBoxObject.text = t;
		return textBoxObject;
	}
	
	
	@Override
	public String toString() {
		return super.toString()+" ID : "+objectId;
	}
}
