/*
 * Moves one ball through a per-frame state machine. While not thrown it follows the Player; once
 * thrown it rises under gravity until it is above peakHeight, then falls. The throw ends when it
 * reaches catchHeight, hits the net or Mouse, or leaves the screen; resetBall then settles score
 * and lives and returns it to the start. Speeds, heights and bounce rules branch on
 * NetForPlayGround.netType values 406, 407 and 408. Static flags are shared with other classes,
 * and resetBall also clears state on Bottle, Player and NetForPlayGround.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class Ball extends GameObject {
    /**
     * Static, so every Ball shares them and they outlive any one instance; resetBall clears all of
     * them except mouseSpeedSet.
     */
    static boolean thrown = false, resetPending = false, descending = false, throwStarted = false, mouseSpeedSet = false;
    /**
     * Lowered on every reset and raised back by awardScore on a catch, so a caught ball leaves the
     * count unchanged; reaching 0 ends the session except with net type 408.
     */
    static int livesLeft = 5;
    public boolean collided;
    float peakHeight;
    /**
     * Pixels per frame added to velocity.y. It starts at screenHeight*0.0005 truncated, becomes
     * screenHeight*0.003 after a bounce, and resetBall sets half the starting value; screenHeight
     * 4000 gives 2, then 12, then 1.
     */
    int gravity;
    private boolean bounced, caught, peakReached, animationStarted, reachedCatchZone;
    private int hitCount;
    private int baseSpeed;
    private boolean hitNet, bounceReady, drifting, mouseHit;
    private int driftDirection;

    float catchHeight;

    public Ball(int sportType) {
        BitmapCacher.loadSportFrames(sportType);
        initPosition();
        gravity = (int) (GameManager.screenHeight * 0.0005);
        images = new ImageSet(this);
        setupAnimation();
        initVelocity();
        setupHeights();
        collisionRect = new CollisionRect(this, width, height);
    }

    private void initPosition() {
        position = new Point();
        position.x = (int) (Player.instance.position.x + GameManager.screenWidth * 0.03);
        position.y = (int) (GameManager.screenHeight * 0.95f);
        if (NetForPlayGround.netType == 408)
            position.y = (int) (GameManager.screenHeight * 0.9);
    }

    private void setupAnimation() {
        if (NetForPlayGround.netType == 407)
            images.addSpriteFrames(BitmapCacher.sportFrames, 500);
        else
            images.addSpriteFrames(BitmapCacher.sportFrames, 400);
    }

    private void initVelocity() {
        // At 1080x1920, type 407 gives (16/2, 76/2) = (8, 38) and other types give (21, 38).
        // baseSpeed keeps the y part so resetBall can restore it.
        if (NetForPlayGround.netType == 407)
            velocity = new Point((int) (GameManager.screenWidth * 0.015f) / 2, (int) (GameManager.screenHeight * 0.04f) / 2);
        else
            velocity = new Point((int) (GameManager.screenWidth * 0.02f), (int) (GameManager.screenHeight * 0.02f));

        baseSpeed = (int) velocity.y;
    }

    /**
     * Y grows downward, so the ball starts descending once it rises above peakHeight and is judged
     * when it falls back past catchHeight; the default at screenHeight 1920 gives peak 960 and
     * catch 1228.8.
     */
    private void setupHeights() {
        if (NetForPlayGround.netType == 407) {
            setHardHeights();
        } else if (NetForPlayGround.netType == 406) {
            setMediumHeights();
        } else {
            setDefaultHeights();
        }
    }

    private void setDefaultHeights() {
        catchHeight = GameManager.screenHeight * 0.64f;
        peakHeight = GameManager.screenHeight * 0.5f;
    }

    private void setMediumHeights() {
        catchHeight = GameManager.screenHeight * 0.62f;
        peakHeight = GameManager.screenHeight * 0.53f;
    }

    private void setHardHeights() {
        catchHeight = GameManager.screenHeight * 0.62f;
        peakHeight = GameManager.screenHeight * 0.2f;
    }

    @Override
    public void update() {
        // Only frames 0 to 2 advance; from frame 3 on the animation holds.
        if (images.currentFrame < 3)
            images.updateAnimation();

        // These checks use the position left by the previous frame, before this frame's move.
        checkDescentStart();
        checkCatchZone();

        if (!thrown) {
            placeAtStart();
        } else if (thrown && descending) {
            fallBall();
        } else if (thrown) {
            riseBall();
        }

        if (thrown && !animationStarted) {
            images.setAnimation(0, true, 1);
            animationStarted = true;
        }

        if (hitNet && !bounceReady && NetForPlayGround.netType == 407) {
            markBounceReady();
        }

        // Sideways drift starts after a bounce or a mouse hit and stops on a centred net hit or a
        // reset.
        if (drifting)
            position.x += driftDirection * velocity.x;

        if (NetForPlayGround.netType == 407) {
            handleBounceState();
        }

        // Non-408 types block the calling thread for 500 ms before the reset runs.
        if (resetPending) {
            if (NetForPlayGround.netType != 408) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            resetBall();
        }

        // Ball left the screen horizontally
        if (position.x > GameManager.screenWidth || position.x < 0)
            resetPending = true;

        // Kept after every move so collision checks see this frame's position.
        collisionRect.setFromObject(this, this.width, height);
    }

    private void riseBall() {
        velocity.y -= gravity;
        position.y -= velocity.y;
    }

    private void fallBall() {
        velocity.y += gravity;
        position.y += velocity.y;
    }

    /**
     * Net type 407 only. The first fall into the catch zone is flipped into a rise, and when the
     * ball is falling again it is flipped once more. After that the ball is reset once it sinks a
     * full frame height below catchHeight.
     */
    private void handleBounceState() {
        if (reachedCatchZone && !bounced) {
            reverseVelocity();
        }
        else if (bounced && velocity.y > 0) {
            if (!peakReached) {
                peakReached = true;
                reverseVelocity();
            } else if (position.y >= (catchHeight + images.getFrameHeight())) {
                resetPending = true;
            }
        }
    }

    /**
     * Switches to the stronger gravity so the flipped motion turns back quickly, and starts drift.
     */
    private void reverseVelocity() {
        gravity = (int) (GameManager.screenHeight * 0.003f);
        velocity.y = -(int) velocity.y;
        drifting = true;
        bounced = true;
    }

    private void markBounceReady() {
        bounceReady = true;
    }

    /**
     * Order matters: livesLeft is lowered before awardScore can add one back, and awardScore reads
     * caught before it is cleared.
     */
    private void resetBall() {
        // Bottle.ballHitCount goes up only when Bottle.hitScored is false, and the flag is then
        // cleared for the next throw.
        if (!Bottle.hitScored)
            Bottle.ballHitCount++;

        Bottle.hitScored = false;
        collided = false;
        livesLeft--;
        awardScore();
        caught = false;

        // Net type 408 skips game over entirely, so lives there can reach zero or below.
        if (livesLeft <= 0 && NetForPlayGround.netType != 408) {
            pauseForGameOver();
        }

        Bottle.bottleReady = false;
        throwStarted = false;
        hitCount = 0;
        reachedCatchZone = false;
        bounced = false;
        peakReached = false;
        thrown = false;
        Player.instance.resetState();
        resetPending = false;
        descending = false;
        animationStarted = false;
        velocity.y = baseSpeed;
        NetForPlayGround.repositionRequested = true;
        hitNet = false;
        mouseHit = false;
        bounceReady = false;
        drifting = false;
        gravity = (int) (GameManager.screenHeight * 0.0005) / 2;
        placeAtStart();
        driftDirection = 0;
    }

    static void pauseForGameOver() {
        ViewGameplay.sessionEnded = true;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void placeAtStart() {
        position.x = (int) (Player.instance.position.x + GameManager.screenWidth * 0.03);
        position.y = (int)(GameManager.screenHeight * 0.9);
    }

    private void checkDescentStart() {
        if (position.y < peakHeight)
            descending = true;
    }

    private void checkCatchZone() {
        // For type 407, a fall past catchHeight only sets reachedCatchZone and leaves the bounce
        // to handleBounceState. For every other type it requests a reset, and with type 406 a
        // caught ball not hit by the mouse also plays the goal sound.
        if (!(descending && position.y > catchHeight) || (NetForPlayGround.netType != 407)) {
            if (descending && position.y > catchHeight) {
                if (NetForPlayGround.netType == 408 && collided) {
                    resetPending = true;
                } else {
                    resetPending = true;
                    if (NetForPlayGround.netType == 406 && !mouseHit && caught)
                        SoundManager.play(Constants.goalSound);
                }
            }
        } else
            reachedCatchZone = true;
    }

    @Override
    public void render(Graphics graphics) {
        // Drawn centred on position using the current animation frame.
        if (thrown)
            Bitmap.drawBitmap(graphics.canvas, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y - images.getFrameHeight() / 2);
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        if (descending) {
            // Collisions count only while descending. The net and the mouse are each handled at
            // most once per throw, because hitNet and mouseHit stay set until resetBall.
            if (!hitNet && gameObject instanceof NetForPlayGround) {
                handleCollision(gameObject);
                hitNet = true;
            } else if (!mouseHit && gameObject instanceof Mouse) {
                onMouseHit();
            }
        }
        return false;
    }

    private void onMouseHit() {
        caught = false;
        bounceBack();
        mouseHit = true;
        // Drift goes against Mouse.direction: -1 sends the ball to +1, anything else to -1.
        if (Mouse.direction == -1)
            driftDirection = 1;
        else
            driftDirection = -1;
    }

    private void handleCollision(GameObject gameObject) {

        // Type 407 first damps the fall to 70% (40 becomes 28) before any bounce flips its sign.
        if (NetForPlayGround.netType == 407) {
            velocity.y = (int) (velocity.y * 0.7f);
        }

        if (NetForPlayGround.netType == 408) {
            collided = true;
            bounceBack();
            if (PlatformService.randomInt(10) % 2 == 0)
                ;
        } else if (isOnLeft(gameObject)) {
            collided = true;
            bounceBack();
            driftDirection = -1;
        } else if (isOnRight(gameObject)) {
            collided = true;
            bounceBack();
            driftDirection = 1;
        } else {
            drifting = false;
            // Type 407 also snaps the ball onto the net's x.
            if (NetForPlayGround.netType == 407)
                position.x = gameObject.position.x;
            if (NetForPlayGround.netType != 408) {

                if (NetForPlayGround.netType == 407)
                    SoundManager.play(Constants.goalSound);
                caught = true;
            }
        }
    }

    private void bounceBack() {
        velocity.y = -velocity.y;
        gravity = (int) (GameManager.screenHeight * 0.003f);
        drifting = true;
        bounceReady = true;
    }

    /**
     * Tests the ball against the net centre offset by 35% of netImage width for type 406, or 30%
     * of basketBallNetImage width otherwise. A net at x 500 with a 200-wide image under 406 puts
     * the limits at 430 and 570.
     */
    private boolean isOnRight(GameObject gameObject) {
        if (NetForPlayGround.netType == 406) {
            return collisionRect.left + images.getFrameWidth() / 2 > gameObject.position.x + BitmapCacher.netImage.getWidth() * 0.35f;
        }
        return collisionRect.right - images.getFrameWidth() / 2 > gameObject.position.x + BitmapCacher.basketBallNetImage.getWidth() * 0.3;
    }

    private boolean isOnLeft(GameObject gameObject) {
        if (NetForPlayGround.netType == 406) {
            return collisionRect.left + images.getFrameWidth() / 2 < gameObject.position.x - BitmapCacher.netImage.getWidth() * 0.35f;
        }
        return collisionRect.left + images.getFrameWidth() / 2 < gameObject.position.x - BitmapCacher.basketBallNetImage.getWidth() * 0.3f;
    }

    @Override
    public void onKeyPressed(int k) {

    }

    @Override
    public void onPointerPressed(float x, float y) {
        // Until a throw starts, a tap re-snaps the ball to the player's current position.
        if (!throwStarted)
            placeAtStart();
    }

    @Override
    public void onPointerReleased(int ax, int ay) {

    }

    @Override
    public void onPointerDragged(int bx, int by) {

    }

    @Override
    public void renderBackground(Graphics graphics) {
        // Before a throw, only type 406 shows the ball, on frame 0, in this background pass.
        if (!thrown && NetForPlayGround.netType == 406)
            Bitmap.drawBitmap(graphics.canvas, images.frames[images.currentAnimation][0], position.x - images.getFrameWidth() / 2, position.y - images.getFrameHeight() / 2);
    }

    @Override
    public void renderOverlay(Graphics graphics) {

    }

    /**
     * Called from resetBall, and only a caught ball scores. It refunds the life resetBall took and
     * saves PLAYGROUND_TUTS as false if the tutorial is showing. Type 406 then sets Mouse.speed
     * once, guarded by the static mouseSpeedSet; type 407 re-picks the net speed on every catch.
     */
    private void awardScore() {
        if (caught) {
            ScoreBoard.score++;
            livesLeft++;
            if (Tutorial.showing) {
                Tutorial.showing = false;
                Storage.save("PLAYGROUND_TUTS", "false");
            }


            if (caught && NetForPlayGround.netType == 406 && !mouseSpeedSet) {
                // A per-mille factor from getRandom(8, 21) times screenWidth; 15 on a 1080-wide
                // screen gives 16.
                Mouse.speed = (int) (GameManager.screenWidth * (PlatformService.getRandom(8, 21) / 1000f));
                mouseSpeedSet = true;
            } else if (caught && NetForPlayGround.netType == 407)
                NetForPlayGround.speed = (int) (GameManager.screenWidth * (PlatformService.getRandom(3, 11) / 1000f));
        }
    }
}
