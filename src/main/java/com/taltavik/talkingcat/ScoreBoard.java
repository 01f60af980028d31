/*
 * Draws the score panel in the top-right corner and saves a mode's best score. The constructor
 * loads the fonts, picks the cached high score for the game mode and fixes the label positions
 * from the panel image and font size. Each render draws three background plates, then the Best,
 * Score and Balls (or Missed) rows. Other code sets the shared static saveRequested flag. The next
 * update then writes the new best to Storage once and sets the gameplay state.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.Storage;

public class ScoreBoard extends GameObject {

    final int screenWidth = GameManager.screenWidth;
    final int leftMargin = 0;
    final int topMargin = 0;
    /**
     * Rows are spaced by 90% of the panel image height, cut to int. For an image 100 px tall,
     * scoreRowY is 90 and ballsRowY is 180.
     */
    final int scoreRowY = topMargin + (int) (BitmapCacher.scoreBoardImage.getHeight() * 0.9f);
    final int ballsRowY = scoreRowY + (int) (BitmapCacher.scoreBoardImage.getHeight() * 0.9f);

    /**
     * Right-aligns the panel, so its right edge meets the screen edge at the image's unscaled
     * width.
     */
    final int panelX = GameManager.screenWidth - BitmapCacher.scoreBoardImage.getWidth();
    final int rowPadding = (int) (GameManager.screenHeight * 0.02f);
    final int scoreColumnX = panelX + 0;
    final int ballsColumnX = panelX + 0;

    /**
     * Static and replaced by every new ScoreBoard, so all instances draw with the font loaded
     * last.
     */
    static GameFont scoreFont;
    public static GameFont scoreFontAlt;
    private final int gameMode;
    private int modeHighScore;

    static int basketBallHighScore;
    static int footBallHighScore;
    static int throwBallHighScore;
    final int bestLabelX;
    final int scoreLabelX;
    final int ballsLabelX;
    static boolean saveRequested;
    static int score;
    static int bestScore;

    public ScoreBoard(int gameModeId) {

        try {
            scoreFont = new GameFont("fonts/scoreFont");
            scoreFontAlt = new GameFont("fonts/scoreFont");
        } catch (Exception e) {
            e.printStackTrace();
        }
        gameMode = gameModeId;

        // Mode 407 reads basketBallHighScore, 406 reads footBallHighScore and 408 reads
        // throwBallHighScore. Any other id leaves modeHighScore at 0.
        if (gameModeId == 407) {
            modeHighScore = basketBallHighScore;
        } else if (gameModeId == 406) {
            modeHighScore = footBallHighScore;
        } else if (gameModeId == 408) {
            modeHighScore = throwBallHighScore;
        }
        // Each label is indented from its column by one font height. This needs scoreFont, so it
        // runs after the font is loaded.
        bestLabelX = panelX + scoreFont.getHeight();
        scoreLabelX = scoreColumnX + scoreFont.getHeight();
        ballsLabelX = ballsColumnX +  scoreFont.getHeight();

    }

    @Override
    public void update() {
        // The save runs on the next update after the flag is set. Clearing the flag afterwards
        // means one request writes to Storage only once.
        if (saveRequested) {
            saveHighScore();
            saveRequested = false;
        }
    }

    @Override
    public void render(Graphics g) {
        // The background goes first so the text rows land on top of the panel images.
        drawBackground(g);
        drawBest(g ,bestLabelX);
        drawScore(g,scoreLabelX);
        drawBalls(g);
    }

    private void drawScore(Graphics g ,int scoreLabelX) {
        scoreFont.draw("Score:", g, scoreLabelX, scoreRowY + 10 + scoreFont.getHeight() / 2);
        // The number starts where "Score: " ends, trailing space included. The Best and Balls rows
        // use the same x, so all values line up in one column.
        scoreFont.draw("" + score, g, scoreLabelX + scoreFont.measureWidth("Score: "), scoreRowY + 10 + scoreFont.getHeight() / 2);
    }

    private void drawBest(Graphics g, int bestLabelX) {
            //draw best score on right side
            scoreFont.draw("Best:", g, bestLabelX, 0 + scoreFont.getHeight() / 2);

            // Best shows the larger of the stored high score and the current score, so a new
            // record shows up before it is saved.
            if (modeHighScore > score)
                scoreFont.draw("" + modeHighScore, g, scoreLabelX + scoreFont.measureWidth("Score: "), 0 + scoreFont.getHeight() / 2);
            else
                scoreFont.draw("" + score, g, scoreLabelX + scoreFont.measureWidth("Score: "), 0 + scoreFont.getHeight() / 2);
    }

    private void drawBalls(Graphics g) {
        // Mode 408 swaps the lives row for a Missed row that shows Bottle.ballHitCount. Every
        // other mode shows Ball.livesLeft.
        if (gameMode != 408) {
            // draw remaining balls on right side
            scoreFont.draw("Balls:", g, ballsLabelX, ballsRowY + 20 + scoreFont.getHeight() / 2);
            scoreFont.draw("" + Ball.livesLeft, g, scoreLabelX + scoreFont.measureWidth("Score: "), ballsRowY + 20 + scoreFont.getHeight() / 2);
        } else if (gameMode == 408) {
            // draw missed count on right side
            scoreFont.draw("Missed:", g, ballsLabelX, ballsRowY + 20 + scoreFont.getHeight() / 2);
            scoreFont.draw(" " + Bottle.ballHitCount, g, scoreLabelX + scoreFont.measureWidth("Score: "), ballsRowY + 20 + scoreFont.getHeight() / 2);
        }
    }

    private void drawBackground(Graphics g) {
        // Each plate is drawn at a 1.3 scale. The second and third plates sit at the row offsets
        // (+10 and +20) that the text rows use.
        Bitmap.drawBitmap(g.canvas, BitmapCacher.scoreBoardImage, panelX, 0, 0f, 0f, 0f, 1.3f, 1.3f);
        Bitmap.drawBitmap(g.canvas, BitmapCacher.scoreBoardImage, scoreColumnX, scoreRowY + 10, 0f, 0f, 0f, 1.3f, 1.3f);
        Bitmap.drawBitmap(g.canvas, BitmapCacher.scoreBoardImage, ballsColumnX, ballsRowY + 20, 0f, 0f, 0f, 1.3f, 1.3f);

    }


    @Override
    public boolean onCollision(GameObject other) {

        return false;
    }


    @Override
    public void onKeyPressed(int keyCode) {


    }


    @Override
    public void onPointerPressed(float dx, float dy) {

    }


    @Override
    public void onPointerReleased(int x, int y) {
    }


    @Override
    public void onPointerDragged(int x, int y) {
    }

    @Override
    public void renderBackground(Graphics g) {
    }

    @Override
    public void renderOverlay(Graphics g)
    {

    }


    private void saveHighScore() {

		/*
         * save best score to storage
		 */
        if (modeHighScore < score) {
            if (gameMode == 407) {
                basketBallHighScore = score;
                Storage.save("BasketBallHighScore", Integer.toString(score));
            } else if (gameMode == 406) {
                footBallHighScore = score;
                Storage.save("footBallHighScore", Integer.toString(score));
            } else if (gameMode == 408) {
                throwBallHighScore = score;
                Storage.save("throwBallHighScore", Integer.toString(score));
            }
            modeHighScore = score;
            bestScore = score;
        } else {
            bestScore = modeHighScore;
        }
        // State 7 is set after every save attempt, whether or not a new record was stored.
        ViewGameplay.gameState = 7;
    }
}
