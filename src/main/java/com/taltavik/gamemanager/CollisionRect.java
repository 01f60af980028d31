package com.taltavik.gamemanager;

/*	Axis-aligned rectangle built around a game object's position,
 * 	optionally shrunk by a percentage of its width and height.
 */
public final class CollisionRect{
	/**
	 * Stays -1 only until set; the constructor always fills all four bounds.
	 */
	public int left = -1, right = -1, top = -1, bottom = -1;
	
	public CollisionRect(GameObject object, int widthPercent, int heightPercent){
		setFromObject(object, widthPercent, heightPercent);
	}
	
	public void setBounds(int left, int right, int top, int bottom){
		this.left           = left;
		this.right          = right;
		this.top            = top;
		this.bottom         = bottom;
	}
	
	/**
	 * The insets are percentages of the full width and height, split evenly between both sides.
	 * Width 100 with widthPercent 20 moves left +10 and right -10, leaving 80. Integer division
	 * truncates each step.
	 */
	public void shrink(int widthPercent, int heightPercent){
		int width           = right - left;
		int height          = bottom - top;
		left                += (width * widthPercent) / 2 / 100;
		right               -= (width * widthPercent) /2 / 100;
		top                 += (height * heightPercent) / 2 / 100;
		bottom              -=  (height *heightPercent) / 2 / 100;
	}
	
	/**
	 * Positions are cast to int, truncating toward zero, and width / 2 drops odd pixels: width 5
	 * spans only 4.
	 */
	public void setFromObject(GameObject object, int widthPercent, int heightPercent){
		int width           = object.images.getFrameWidth();
		int height          = object.images.getFrameHeight();
		setBounds(
			(int)object.position.x - width / 2,
			(int)object.position.x + width / 2,
			(int)object.position.y - height / 2,
			(int)object.position.y + height / 2);
		
		shrink(widthPercent, heightPercent);
	}
	
	@Override
	public String toString(){
		return "Rect: " + left + "," + right + ","+top + ","+bottom;
	}
}
