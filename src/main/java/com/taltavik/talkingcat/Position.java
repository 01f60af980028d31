/*
 * Computes on-screen anchor points for scene layout from fractions of GameManager's screen size.
 * layoutAll builds them in a fixed order: the three start points, the random points through
 * randomizeBalloonPoints, the left and middle grid points, the column grid through layoutColumns,
 * and finally the slide and jump points. Callers read the public Point fields directly. A change
 * in screen size has no effect until layoutAll runs again.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.PlatformService;

/**
 * Layout anchors are points derived from screen fractions. All of them are null until layoutAll
 * runs. randomizeBalloonPoints can be called alone to re-roll the random points.
 */
public class Position {
	    public Point midLeftCol;
	    public Point midMidCol;
	    public Point midRightCol;
	    public Point lowLeftCol;
	    public Point slideRight;
	    public Point slideLeft;
	    public Point jumpRight;
	    public Point jumpLeft;
	    /**
	     * layoutAll zeroes widthShift, heightShift and columnShift on every run, so earlier values
	     * don't carry into a new layout.
	     */
	    int widthShift;
	    Point centerLow;
	    private int heightShift;
	    private int columnShift;
	    private int rowShift;
	    private int baseShift;
	    public Point startLeft;
	    public Point startMid;
	    public Point startRight;
	    public Point randomLeft1;
	    public Point randomRight1;
	    public Point randomRight3;
	    public Point randomRight4;
	    public Point randomRight5;
	    public Point randomMid3;
	    public Point randomMid4;
	    public Point randomRight2;
	    public Point randomMid2;
	    public Point randomMid1;

	    public Point leftLow ;
	    public Point rightLow;
	    public Point leftHigh;
	    public Point leftUpper1 ;
	    public Point midUpper1 ;
	    public Point leftMid1 ;
	    public Point midMid1;
	    public Point leftLow1;
	    public Point midLow1 ;
	    public Point topLeftCol;
	    public Point topMidCol;
	    public Point topRightCol;
	    public Point lowMidCol;



	    public void layoutAll() {
	        widthShift = 0;
	        heightShift = 0;
	        columnShift = 0;

	        // The start row rises slightly from left to right: on a 720 px screen its y values are
	        // 482, 475 and 468.
	        startLeft = new Point((int)(0.1f * GameManager.screenWidth), (int)(0.67f * GameManager.screenHeight + baseShift));
	        startMid = new Point((int)(0.5f * GameManager.screenWidth), (int)(0.66f * GameManager.screenHeight + baseShift));
	        startRight = new Point((int)(0.85f * GameManager.screenWidth), (int)(0.65f * GameManager.screenHeight + baseShift));
	        randomizeBalloonPoints();

	        // leftLow, rightLow and centerLow share a y of 75% of the height, which is 540 on a
	        // 720 px screen.
	        leftLow = new Point((int)(0.19f * GameManager.screenWidth), (int)(0.75f * GameManager.screenHeight));
	        rightLow = new Point((int)(0.8f * GameManager.screenWidth), (int)(0.75f * GameManager.screenHeight));
	        leftHigh = new Point((int)(0.2f * GameManager.screenWidth), (int)(0.67f * GameManager.screenHeight - heightShift * 0.7f));
	        centerLow = new Point((int)(0.5f * GameManager.screenWidth), (int)(0.75f * GameManager.screenHeight));
	        // Two columns (10% and 30% of the width) by three rows (35%, 45% and 57% of the
	        // height). On 1280 x 720, leftUpper1 is (128, 252).
	        leftUpper1 = new Point((int)(0.1f * GameManager.screenWidth), (int)(0.35f * GameManager.screenHeight - heightShift));
	        midUpper1 = new Point((int)(0.3f * GameManager.screenWidth - widthShift), (int)(0.35f * GameManager.screenHeight - heightShift));
	        leftMid1 = new Point((int)(0.1f * GameManager.screenWidth), (int)(0.45f * GameManager.screenHeight - heightShift));
	        midMid1 = new Point((int)(0.3f * GameManager.screenWidth - widthShift), (int)(0.45f * GameManager.screenHeight - heightShift));
	        leftLow1 = new Point((int)(0.1f * GameManager.screenWidth), (int)(0.57f * GameManager.screenHeight - heightShift));
	        midLow1 = new Point((int)(0.3f * GameManager.screenWidth - widthShift), (int)(0.57f * GameManager.screenHeight - heightShift));

	        layoutColumns();

	        // slideLeft and jumpLeft have a negative x that mirrors slideRight and jumpRight. The
	        // slide points have y 0.
	        slideRight = new Point((int)(0.2f * GameManager.screenWidth), 0.0f);
	        slideLeft = new Point(-(int)(0.2f * GameManager.screenWidth), 0.0f);
	        jumpRight = new Point((int)(0.2f * GameManager.screenWidth), (int)(0.5f * GameManager.screenHeight));
	        jumpLeft = new Point(-(int)(0.2f * GameManager.screenWidth), (int)(0.5f * GameManager.screenHeight));
	    }

	    private void layoutColumns() {
	        // x uses double fractions: 0.21 of 1280 is 268.8, truncated to 268. The middle column
	        // is not evenly placed (0.41, 0.44 and 0.43 of the width), and the low row has no
	        // right point.
	        topLeftCol = new Point((int)(GameManager.screenWidth * 0.21 + columnShift), (int)(0.1f * GameManager.screenHeight + rowShift));
	        topMidCol = new Point((int)(GameManager.screenWidth * 0.41), (int)(0.1f * GameManager.screenHeight + rowShift));
	        topRightCol = new Point((int)(GameManager.screenWidth * 0.65 - columnShift), (int)(0.1f * GameManager.screenHeight + rowShift));

	        midLeftCol = new Point((int)(GameManager.screenWidth * 0.21 + columnShift), (int)(0.3f * GameManager.screenHeight + rowShift));
	        midMidCol = new Point((int)(GameManager.screenWidth * 0.44), (int)(0.3f * GameManager.screenHeight + rowShift));
	        midRightCol = new Point((int)(GameManager.screenWidth * 0.65 - columnShift), (int)(0.3f * GameManager.screenHeight + rowShift));

	        lowLeftCol = new Point((int)(GameManager.screenWidth * 0.21 + columnShift), (int)(0.49f * GameManager.screenHeight + rowShift));
	        lowMidCol = new Point((int)(GameManager.screenWidth * 0.43), (int)(0.49f * GameManager.screenHeight + rowShift));
	    }

	    /**
	     * Each call replaces all ten random points with new Point objects. randomLeft1 and the
	     * Right points take x from the wide band on the right, and the Mid points take it from the
	     * narrow band on the left.
	     */
	    public void randomizeBalloonPoints() {
	        randomLeft1 = new Point(randomWideX(), randomY());
	        randomRight1 = new Point(randomWideX(), randomY());
	        randomRight2 = new Point(randomWideX(), randomY());
	        randomMid1 = new Point(randomSmallX(), randomY());
	        randomMid2 = new Point(randomSmallX(), randomY());
	        randomRight3 = new Point(randomWideX(), randomY());
	        randomRight4 = new Point(randomWideX(), randomY());
	        randomRight5 = new Point(randomWideX(), randomY());
	        randomMid3 = new Point(randomSmallX(), randomY());
	        randomMid4 = new Point(randomSmallX(), randomY());
	    }

	    /**
	     * Multiplies before dividing, so the int truncation happens only once: 1280 * 25 / 100 =
	     * 320.
	     */
	    private int randomSmallX() {
	        return GameManager.screenWidth * PlatformService.getRandom(10, 30)/100;
	    }

	    private int randomWideX(){
	        return GameManager.screenWidth * PlatformService.getRandom(78, 94)/100;
	    }

	    /**
	     * Percentages above 100 put the point below the bottom edge: 105 on a 720 px screen gives
	     * 756.
	     */
	    private int randomY() {
	        return GameManager.screenHeight * PlatformService.getRandom(38, 110)/100;
	    }

}
