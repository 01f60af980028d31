/*
 * Drives the cat sprite through its per-scene reactions. A load*Frames method swaps in one scene's
 * sprite sheet. Each update then advances the animation unless a pose is being held, plays fall
 * sounds, applies the ball-game pose picked by NetForPlayGround.netType, flags the ball throw,
 * moves the shadow and advances the needs tracker. onKeyPressed and the handle*AnimationEnd
 * methods choose the next start* reaction from ViewGameplay.gameState and the current animation
 * index, so reactions run as chains that end in startIdle2. Pointer handlers drive the state-6
 * ball games through static flags shared with Ball and NetForPlayGround, and resetPosition places
 * the cat for each state.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * One cat sprite whose reactions are chosen by ViewGameplay.gameState and the current animation
 * index. Every start* method except startNotLiking clears canAct. startIdle2 and the key handlers
 * set it again.
 */
public class Player extends GameObject {
    /**
     * Assigned in the constructor. Static callers such as onPointerReleased, handleMenuAnimationEnd and
     * reapplyNetPose reach the player through it, so they act on the most recently constructed
     * Player.
     */
    public static Player instance;

    /**
     * startBrushing, startHandUp and startNotLiking do nothing while this is false.
     */
    static boolean canAct;
    public static boolean forceUpdate;
    /**
     * Set when checkNetCommand applies a net pose. Cleared when a touch starts the matching
     * reaction (startPlaying, startFootBallKick, startBallThrow).
     */
    private static boolean waitingForNet;
    /**
     * Home spot that resetPosition uses in state 1, fixed at construction from the screen size: on
     * a 1280 x 720 screen it is (640, 432). The constructor itself starts the cat lower, at 65% of
     * the screen height.
     */
    final int homeY = (int) (0.6F * GameManager.screenHeight);
    final int homeX = (int) (GameManager.screenWidth * 0.5F);
    /**
     * Holds play, feed, bath and birthday timestamps and reminders; advanced at the end of every
     * update and drawn only in state 1.
     */
    CheckPlayerNeeds needs = new CheckPlayerNeeds();
    private Bitmap shadowBitmap;
    /**
     * Latest pointer coordinates, written by the pointer handlers in every state except 1.
     */
    Point touchPoint;
    /**
     * Top-left of the shadow bitmap. resetPosition recomputes both from position, and
     * adjustShadowY then moves shadowY for some frames.
     */
    int shadowX;
    int shadowY;
    private int shadowOffsetX;

    private int shadowOffsetY;
    private long stateStartTime;
    private boolean timedOut;
    private boolean fallSoundPlayed;

    private boolean beforeFallSoundPlayed;
    long lastUpdateTime;
    /**
     * Makes the state-5 candle flicker fire once per startIdle call, since startIdle clears it.
     */
    private boolean flickerTriggered;
    /**
     * Face punches since the last startGettingUp; the third one starts the fall.
     */
    private int hitCount;

    private int idleTimer;
    public boolean hidden;
    private boolean pendingAction;
    /**
     * Counts updates spent on frame 2 of animation 2; startHit resets it.
     */
    private int idleFrames;
    /**
     * Set by a state-6 press and cleared only by a release that hit the net. Both onPointerDragged
     * and onPointerReleased require it.
     */
    private boolean touchDragging;

    /**
     * instance and canAct are set before the talking frames load. On a 1280 x 720 screen the cat
     * starts at (640, 468) and the shadow at (486, 583): 640 - 153.6 truncates to 486, and 468 +
     * 115.2 truncates to 583.
     */
    public Player() {
        objectType = 301;
        shadowBitmap = new Bitmap("images/shadow.png");
        canAct = true;
        Player.instance = this;

        touchPoint = new Point();
        images = new ImageSet(this);
        // Feeding is timed from construction until startSwallowing records an actual feed.
        needs.lastFeedTime = PlatformService.currentTimeMillis();
        loadTalkingFrames();
        position = new Point();
        position.x = (int) (0.5f * GameManager.screenWidth);
        position.y = (int) (0.65f * GameManager.screenHeight);
        collisionRect = new CollisionRect(this, width, height);
        shadowX = (int) (position.x - GameManager.screenWidth * 0.12f);
        shadowY = (int) (position.y + GameManager.screenHeight * 0.16f);
    }

    /**
     * Each load*Frames method drops the sprite cache before loading its scene's paths, then
     * replaces images with a new ImageSet. The previous animation, frame and any frameDurations
     * change go with the old set. The first cached set is added with 2000 and the later ones with
     * shorter values.
     */
    void loadBlowCandleFrames() {
        BitmapCacher.releaseSpriteCache();
        BitmapCacher.loadCatBlowCandlePaths();
        images = null;
        images = new ImageSet(this);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(0), 2000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(1), 800);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(2), 800);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(3), 800);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(4), 800);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(5), 800);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(6), 800);
    }

    void loadSportFrames() {
        BitmapCacher.releaseSpriteCache();
        BitmapCacher.loadCatSportPaths();
        images = null;
        images = new ImageSet(this);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(0),  2000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(1), 700);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(2), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(3),  350);
    }

    void loadEatFrames() {
        BitmapCacher.releaseSpriteCache();
        BitmapCacher.loadCatEatingPaths();

        images = null;
        images = new ImageSet(this);

        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(0), 2000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(0), 2000);

        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(2), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(3), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(4), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(Constants.notLikingAnimation), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(6), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(7), 300);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(8), 500);
    }

    /**
     * The constructor also calls this, so a new Player starts with this sheet loaded.
     */
    void loadTalkingFrames() {
        BitmapCacher.releaseSpriteCache();
        BitmapCacher.loadCatTalkingPaths();
        images = null;
        images = new ImageSet(this);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(0), 2000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(1), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(2), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(3), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(4), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(5), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(6), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(7), 300);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(8), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(Constants.notLikingAnimation), 500);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(10), 700);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(11), 700);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(12), 700);
    }

    void loadBathFrames() {
        BitmapCacher.releaseSpriteCache();
        BitmapCacher.loadCatBathPaths();
        images = null;
        images = new ImageSet(this);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(0), 2000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(1), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(2), 1000);
        images.addSpriteFrames(BitmapCacher.getCachedPlayerFrames(3), 500);
    }

    @Override
    public void update() {
        // The animation is held still in two cases: on frame 1 of animation 2 in state 4, and in
        // state 6 while waitingForNet keeps a net pose until a touch starts the throw. In every
        // other case updateAnimation advances it.
        if (!(images.currentAnimation == 2 && (ViewGameplay.gameState == 4 && images.currentFrame == 1)) && (!waitingForNet || ViewGameplay.gameState != 6)) {
            images.updateAnimation();
        }
        // Sounds and the net pose are checked after the animation step, so they see the frame just
        // reached.
        playStateSound();
        checkNetCommand();

        // In state 6, reaching frame 3, or frame 2 of animation 3, launches the ball once the net
        // is no longer awaited. blinkPlayButton is cleared on the first pass, so the play time is
        // saved only once.
        if ((ViewGameplay.gameState == 6) && (images.currentFrame == 3 || (images.currentFrame == 2 && images.currentAnimation == 3)) && !waitingForNet) {
            Ball.thrown = true;
            if (ViewGameplay.blinkPlayButton) {
                ViewGameplay.blinkPlayButton = false;
                needs.savePlayTime(PlatformService.currentTimeMillis());
            }
        }

        adjustShadowY();

        // Animation 10 is pinned to frame 1 on every update, whatever updateAnimation chose.
        // Because of the else-if chain, the flicker and idleFrames checks are skipped while it
        // plays.
        if (images.currentAnimation == 10) {
            images.currentFrame = 1;
        } else if (ViewGameplay.gameState == 5 && images.currentAnimation == 2 && images.currentFrame == 1 && !flickerTriggered) {
            CandleAndFlame.flicker = true;
            flickerTriggered = true;
        } else if (images.currentAnimation == 2 && images.currentFrame == 2) {

            idleFrames++;
        }
        // stateStartTime is 0 until the state-4 animation-8 key press sets it. Before that the
        // 3000 ms check always passes, so a burnt oven starts startHandUp as soon as canAct is
        // true.
        if (Oven.burnt && canAct && PlatformService.currentTimeMillis() - stateStartTime >= 3000) {
            startHandUp();
        }

        // Stamped once per update, after all the checks.
        lastUpdateTime = PlatformService.currentTimeMillis();
        needs.update();
    }

    /**
     * Sets shadowY to a per-frame offset below position.y for animations 2, 4 and 5. Any other
     * animation, or an unlisted frame, keeps the last value. On a 720 px screen, frame 2 of
     * animation 2 puts the shadow about 86 px below position.y (0.12 x 720 = 86.4). shadowX is
     * never changed here.
     */
    private void adjustShadowY() {
        if (images.currentAnimation == 2) {
            if (images.currentFrame == 0) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.137f);
            } else if (images.currentFrame == 1) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.134f);
            } else if (images.currentFrame == 2) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.12f);
            } else if (images.currentFrame == 3) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.12f);
            } else if (images.currentFrame == 4) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.13f);
            }
        } else if (images.currentAnimation ==4) {
            if (images.currentFrame == 0) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.16f);
            } else if (images.currentFrame == 1) {
                shadowY = (int) (position.y + GameManager.screenHeight * 0.1f);
            }
        } else if (images.currentAnimation == 5) {
            shadowY = (int) (position.y + GameManager.screenHeight * 0.13f);
        }
    }

    /**
     * Each sound plays once until startPunchFalling clears both flags.
     */
    private void playStateSound() {
        if (images.currentAnimation == 4 && images.currentFrame == 9 && !fallSoundPlayed) {
            SoundManager.play(Constants.bodyFallsSound);
            fallSoundPlayed = true;
        } else if (images.currentAnimation == 4 && images.currentFrame == 4 && !beforeFallSoundPlayed) {
            SoundManager.play(Constants.beforeFallingSound);
            beforeFallSoundPlayed = true;
        }
    }

    /**
     * Java precedence groups the condition as (state 6 and animation 0) or forceUpdate, so a
     * forced call applies the pose in any state. forceUpdate is cleared on entry. A netType other
     * than 406, 407 or 408 then does nothing.
     */
    public void checkNetCommand() {
        if ((ViewGameplay.gameState == 6) && images.currentAnimation == 0 || Player.forceUpdate) {
            Player.forceUpdate = false;
            if (NetForPlayGround.netType == 407) {
                applyBasketBallPose();
            } else if (NetForPlayGround.netType == 406) {
                applyFootBallPose();
            } else if (NetForPlayGround.netType == 408) {
                // For netType 408 the throw pose resumes at frame 2 if a thrown ball is not
                // awaiting reset, and at frame 1 otherwise. The index and frame are assigned
                // directly instead of through setAnimation.
                images.currentAnimation = 3;
                if(Ball.thrown && !Ball.resetPending){
                    images.currentFrame = 2;
                }else{
                    images.currentFrame = 1;
                }
                Player.waitingForNet = true;
                resetPosition();
            }
        }
    }

    /**
     * The cat is lowered by 5% of the frame height after the reset, for example 20 px for a 400 px
     * frame. render adds another 10 px for this animation.
     */
    void startListening() {
        idleTimer = 0;
        resetPosition();
        position.y += images.getFrameHeight() * 0.05f;
        images.setAnimation(10, false, 1);
    }

    void startTalkingBack() {
        resetPosition();
        position.y += images.getFrameHeight() * 0.05f;
        // The third setAnimation argument scales with ViewGameplay.catListenTime in steps of 500.
        images.setAnimation(11, true, ViewGameplay.catListenTime / 500);
    }

    /**
     * resetPosition supplies x for the current state. y is then overridden so the frame's centre
     * sits 30% of its height above the screen bottom: 720 - 0.3 x 400 = 600.
     */
    private void applyFootBallPose() {
        resetPosition();
        images.currentAnimation = 1;
        images.currentFrame = 0;
        Player.waitingForNet = true;
        position.y = (int) (GameManager.screenHeight - images.getFrameHeight() * 0.3f);
    }

    /**
     * The frame is picked before the animation index is set. resetPosition then also recomputes
     * the shadow.
     */
    private void applyBasketBallPose() {
        if(Ball.thrown && !Ball.resetPending){
            images.currentFrame = 3;
        }else{
            images.currentFrame = 0;
        }

        images.currentAnimation = 2;
        Player.waitingForNet = true;
        resetPosition();
    }

    @Override
    public void render(Graphics graphics) {
        // During a football throw nothing is drawn, not even the cat. The shadow is skipped while
        // hidden is set and in states 5 and 6.
        if (Ball.thrown && NetForPlayGround.netType == 406) {
            return;
        }
        if (!hidden) {
            if (ViewGameplay.gameState != 6 && ViewGameplay.gameState != 5) {
                Bitmap.drawBitmap(graphics.canvas, shadowBitmap, shadowX + shadowOffsetX, shadowY + shadowOffsetY);
            }
        }
        // listening and talking frames are drawn slightly lower
        if (images.currentAnimation == 10 || images.currentAnimation == 11) {
            // Frames are drawn centred on position: at x = 640, a 400 px wide frame starts at x =
            // 440.
            Bitmap.drawBitmap(graphics.canvas, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y + 10 - images.getFrameHeight() / 2);
        } else {
            Bitmap.drawBitmap(graphics.canvas, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y - images.getFrameHeight() / 2);
        }

        if (ViewGameplay.gameState == 1) {
           needs.render(graphics);
        }
    }

    /**
     * Plays animation 1 and records the birthday time. Clearing flickerTriggered lets the candle
     * flicker fire again on the next animation-2 pass.
     */
    public void startIdle() {
        flickerTriggered = false;
        pendingAction = false;
        Player.canAct = false;
        ViewGameplay.blinkBirthdayButton = false;

        needs.saveBirthdayTime(PlatformService.currentTimeMillis());
        images.setAnimation(1, true, 1);
    }

    /**
     * The slap sound played here is stopped when startCheering follows.
     */
    public void startHappy() {
        SoundManager.play(Constants.slapSound);
        pendingAction = false;
        Player.canAct = false;
        images.setAnimation(2, true, 3);
    }

    public void startCheering() {
        SoundManager.stop(Constants.slapSound);
        pendingAction = false;
        Player.canAct = false;
        images.setAnimation(3, true, 1);
    }

    /**
     * Like startIdle, this records the birthday time and stops the birthday button blinking.
     */
    public void startHeavyBlowDown() {
        pendingAction = false;
        Player.canAct = false;
        ViewGameplay.blinkBirthdayButton = false;

        needs.saveBirthdayTime(PlatformService.currentTimeMillis());
        images.setAnimation(4,  true, 1);
    }

    public void startDizzy() {
        SoundManager.play(Constants.slapSound);
        pendingAction = false;
        Player.canAct = false;
        images.setAnimation(5,  true, 1);
    }

    /**
     * Stops the slap sound from startDizzy and sets ScreenCakePatch.active.
     */
    public void startHeavyBlowUp() {
        SoundManager.stop(Constants.slapSound);
        ScreenCakePatch.active = true;
        pendingAction = false;
        Player.canAct = false;
        images.setAnimation(6, true, 1);
    }

    /**
     * Does nothing unless canAct is set. The 2% nudges add to the current position because no
     * resetPosition comes first: about 26 px right and 14 px down on 1280 x 720.
     */
    public void startBrushing() {

        if (canAct) {
            position.x += GameManager.screenWidth * 0.02f;
            position.y += GameManager.screenHeight * 0.02f;
            images.setAnimation(1, false, 6);
            pendingAction = false;
            Player.canAct = false;
        }
    }

    /**
     * Unlike startBrushing, this is not gated by canAct. Its nudges add to the position on each
     * call because it doesn't reset the position first.
     */
    public void startStomachPunch() {
        SoundManager.play(Constants.boxedEight);
        images.setAnimation(1, false, 1);
        position.y += GameManager.screenHeight * 0.02f;
        position.x += GameManager.screenWidth * 0.02f;
        pendingAction = false;
        Player.canAct = false;
    }

    public void startHit() {
        this.idleFrames = 0;
        images.setAnimation(2, false, 8);
        pendingAction = false;
        Player.canAct = false;
    }

    /**
     * Resets the position, then lowers it by 7% of the frame height, for example 28 px for a 400
     * px frame.
     */
    public void startLeftHandHurt() {
        SoundManager.play(Constants.footHurtSound);
        resetPosition();
        position.y += images.getFrameHeight() * 0.07f;
        images.setAnimation(12, false, 1);
        pendingAction = false;
        Player.canAct = false;
    }

    /**
     * update calls this when the oven is burnt, and other code may call it directly. The canAct
     * gate makes it fire once until startIdle2 sets canAct again. It starts a chain: in states 1
     * and 4, the key handlers move from animation 6 to startPointingLoop (7), then to
     * startHandDown (8), then to startIdle2.
     */
    public void startHandUp() {
        if (Player.canAct) {
            GameObjectManager.tutorial.visible = false;
            position.y += GameManager.screenHeight * 0.02f;
            position.x += GameManager.screenWidth * 0.02f;
            images.setAnimation(6,  true, 1);
            pendingAction = false;
            Player.canAct = false;
        }
    }

    public void startHandDown() {
        images.setAnimation(8,  true, 1);
        pendingAction = false;
        Player.canAct = false;
    }

    public void startPointingLoop() {
        images.setAnimation(7,   true, 3);
        pendingAction = false;
        Player.canAct = false;
    }

    /**
     * Same pose as startLeftHandHurt, but setAnimation runs before resetPosition and pendingAction
     * is set to true.
     */
    public void startRightHandHurt() {
        SoundManager.play(Constants.footHurtSound);
        images.setAnimation(12, false, 1);
        resetPosition();
        position.y += images.getFrameHeight() * 0.07f;
        pendingAction = true;
        Player.canAct = false;
    }

    /**
     * hitCount rises on every call. Calls 1 and 2 play animation 2, and call 3 falls through
     * startPunchFalling. Only startGettingUp clears the count, so a further call before it falls
     * again at once.
     */
    public void startFacePunch() {
        SoundManager.play(Constants.facePunchSound);
        this.hitCount++;
        if (this.hitCount >= 3) {
            startPunchFalling();
        } else {
            images.setAnimation(2,true, 1);
            pendingAction = false;
            Player.canAct = false;
        }
    }

    /**
     * Re-arms both fall sounds so that frames 4 and 9 of animation 4 play them again.
     */
    public void startPunchFalling() {
        fallSoundPlayed = false;
        beforeFallSoundPlayed = false;
        images.setAnimation(4, true, 1);
        pendingAction = false;
        Player.canAct = false;
    }

    /**
     * Blocks the calling thread for 1500 ms before changing the pose. If the thread is
     * interrupted, the trace is printed and the pose still changes. Resetting hitCount means three
     * punches are needed again.
     */
    public void startGettingUp() {
        try {
            Thread.sleep(1500);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        resetPosition();
        images.setAnimation(5,  false, 1);
        pendingAction = false;
        hitCount = 0;
        Player.canAct = false;
    }

    /**
     * The offsets are applied after resetPosition, so they don't build up: 2.2% of the width to
     * the right and 2% of the height down.
     */
    public void startBathing() {
        SoundManager.play(Constants.angrySound);
        images.setAnimation(3,  true, 1);
        resetPosition();
        position.y += 0.02f * GameManager.screenHeight;
        position.x += 0.022 * GameManager.screenWidth;
        pendingAction = false;
        Player.canAct = false;
    }

    /**
     * Differs from startBathing only in its smaller 1.5% x offset and in setting pendingAction.
     */
    public void startDrinking() {
        SoundManager.play(Constants.angrySound);
        images.setAnimation(3,  true, 1);

        pendingAction = true;
        resetPosition();
        position.y += 0.02f * GameManager.screenHeight;
        position.x += 0.015 * GameManager.screenWidth;
        Player.canAct = false;
    }

    /**
     * Clearing waitingForNet lets update advance animation 2 again and launch the ball at frame 3.
     */
    public void startPlaying() {
        Player.waitingForNet = false;
        images.setAnimation(2,  true, 1);
        Player.canAct = false;
    }


    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    /**
     * Dispatches on ViewGameplay.gameState. In state 4 the current animation picks the next step,
     * and in state 6 every key returns the cat to idle.
     */
    @Override
    public void onKeyPressed(int key) {
        switch (ViewGameplay.gameState) {
            case 1:
                handleMenuAnimationEnd();
                break;
            case 3:
                handleBathroomAnimationEnd();
                break;
            case 4:
                switch (images.currentAnimation) {
                    case 3:
                        startSwallowing();
                        // Restores canAct, which startSwallowing has just cleared.
                        Player.canAct = true;
                        break;
                    case 4:
                        startIdle2();
                        break;
                    case 5:
                        // Coming from animation 5, the oven is emptied before the cat returns to
                        // idle.
                        Oven.foodInOven = false;
                        startIdle2();
                        break;
                    case 6:
                        startPointingLoop();
                        break;
                    case 7:
                        startHandDown();
                        break;
                    case 8:
                        // Starts the 3000 ms delay that update checks before a burnt oven triggers
                        // startHandUp.
                        timedOut = true;
                        stateStartTime = PlatformService.currentTimeMillis();
                        startIdle2();
                        needs.feedReminderSent = false;
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                handleBirthdayAnimationEnd();
                break;
            case 6:
                startIdle2();
                break;
            default:
                break;
        }
    }

    /**
     * canAct is forced true after every branch, including the default and startGettingUp. An
     * exception from any branch is printed and leaves canAct as the branch left it.
     */
    private void handleMenuAnimationEnd() {
        try {
            switch (images.currentAnimation) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 12:
                    startIdle2();
                    break;
                case 4:
                    startGettingUp();
                    Player.canAct = true;
                    break;
                case 6:
                    startPointingLoop();
                    break;
                case 7:
                    startHandDown();
                    break;
                case 8:
                    startIdle2();
                    needs.feedReminderSent = false;
                    break;
                case 9:
                    // Animation 9 only clears reminders and keeps its pose.
                    needs.clearReminders();
                    break;
                case 11:
                    instance.images.setAnimation(0, false, -1);
                    break;
                default:
                    break;
            }
            Player.canAct = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animation 2 (startShowerBath) ends the bath, and animation 3 returns to idle. Any other
     * animation leaves the pose and canAct unchanged.
     */
    private void handleBathroomAnimationEnd() {
        switch (images.currentAnimation) {
            case 2:
                startAfterBath();
                Player.canAct = true;
                break;
            case 3:
                startIdle2();
                Player.canAct = true;
                break;
            default:
                break;
        }
    }

    /**
     * Runs two chains: startIdle (1) to startHappy (2) to startCheering (3) to idle, and
     * startHeavyBlowDown (4) to startDizzy (5) to startHeavyBlowUp (6) to idle. canAct is restored
     * after each step except the idle ones, where startIdle2 sets it itself.
     */
    private void handleBirthdayAnimationEnd() {
        switch (images.currentAnimation) {
            case 1:
                startHappy();
                Player.canAct = true;
                break;
            case 2:
                // Leaving animation 2 marks the candle as out.
                CandleAndFlame.extinguished = true;
                startCheering();
                Player.canAct = true;
                break;
            case 3:
                startIdle2();
                break;
            case 4:
                startDizzy();
                Player.canAct = true;
                break;
            case 5:
                startHeavyBlowUp();
                Player.canAct = true;
                break;
            case 6:
                startIdle2();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerPressed(float x, float y) {
        // Ignored in state 1 and while the ball follows the player. In state 6, a touch left of 80%
        // of screen width marks the net as hit; on a 1280 px screen that means x below 1024.
        if (ViewGameplay.gameState != 1 && !Ball.throwStarted) {
            touchPoint.x = x;
            touchPoint.y = y;
            if (ViewGameplay.gameState == 6) {
                touchDragging = true;
                if (x < GameManager.screenWidth * 0.8) {
                    NetForPlayGround.netHit = true;
                }
            }
        }
    }

    @Override
    public void onPointerReleased(int x, int y) {
        if (ViewGameplay.gameState != 1) {
            touchPoint.x = x;
            touchPoint.y = y;

            // Acts only on a release that follows a drag. netHit is cleared on every such release, but
            // touchDragging is cleared only when the net was hit.
            if (ViewGameplay.gameState == 6 && touchDragging) {
                // Setting Ball.throwStarted blocks later presses and drags, so one drag and
                // release launches one throw. If netType is none of the three values,
                // touchDragging is still cleared but no throw starts.
                if (NetForPlayGround.netHit) {
                    if (NetForPlayGround.netType == 407) {
                        instance.startPlaying();
                        Ball.throwStarted = true;
                    } else if (NetForPlayGround.netType == 406) {
                        instance.startFootBallKick();
                        Ball.throwStarted = true;
                    } else if (NetForPlayGround.netType == 408) {
                        instance.startBallThrow();
                        Ball.throwStarted = true;
                    }
                    touchDragging = false;
                }
                NetForPlayGround.netHit = false;
            }
        }
    }

    @Override
    public void onPointerDragged(int x, int y) {
        if (ViewGameplay.gameState != 1 && !Ball.throwStarted && touchDragging) {
            touchPoint.x = x;
            touchPoint.y = y;
            if (ViewGameplay.gameState == 6) {
                // In state 6, a drag moves the cat horizontally to the touch x.
                position.x = x;
            }
        }
    }

    /**
     * The only start method that sets canAct, which re-enables the gated reactions. Clearing
     * reminders here is why every chain ending in idle also drops reminders.
     */
    public void startIdle2() {
        needs.clearReminders();
        pendingAction = false;
        resetPosition();
        Player.canAct = true;
        images.setAnimation(0, false, -1);
    }

    /**
     * Leaves canAct set, so it can repeat. Calling resetPosition first keeps the 2% offsets from
     * stacking.
     */
    public void startNotLiking() {
        if (canAct) {
            resetPosition();
            position.y += GameManager.screenHeight * 0.02f;
            position.x += GameManager.screenWidth * 0.02f;
            images.setAnimation(Constants.notLikingAnimation, true, 1);
            needs.showReminder();
        }
    }

    /**
     * The offsets are 3% of the frame size, for example 12 px each way for a 400 x 400 frame.
     */
    public void startShowerBath() {
        resetPosition();
        position.y += images.getFrameHeight() * 0.03f;
        position.x += images.getFrameWidth() * 0.03f;
        images.setAnimation(2, false, 1);
        Player.canAct = false;
    }

    public void startChewing() {
        GameObjectManager.tutorial.visible = false;
        SoundManager.play(Constants.chewingSound);
        images.setAnimation(3, true, 3);
        Player.canAct = false;
    }

    /**
     * Sits 10% of the frame height higher than the applyFootBallPose pose (0.4 versus 0.3 of the
     * height above the bottom). The frameDurations[1][2] write changes the current ImageSet and
     * stays until a load*Frames call replaces it.
     */
    public void startFootBallKick() {
        Player.waitingForNet = false;
        position.y = (int) (GameManager.screenHeight - images.getFrameHeight() * 0.4f);
        images.setAnimation(1, true, 1);
        images.frameDurations[1][2] = 300;
        canAct = false;
    }

    public void startBallThrow() {
        Player.waitingForNet = false;
        images.setAnimation(3, true, 1);
        Player.canAct = false;
    }

    /**
     * Records the feed both in lastFeedTime and through saveFeedTime. The kitchen tutorial is
     * switched off and persisted when either tutorial flag is set.
     */
    public void startSwallowing() {
        needs.lastFeedTime=PlatformService.currentTimeMillis();
        needs.saveFeedTime(PlatformService.currentTimeMillis());
        ViewGameplay.blinkKitchenButton = false;

        FoodCombinations.reset();
        if (Tutorial.showKitchenTutorial || ViewMenu.showTutorial) {
            Tutorial.showKitchenTutorial = false;
            Storage.save("KITCHEN_TUTS", "FALSE");
        }
        images.setAnimation(4, true, 2);
        Player.canAct = false;
    }

    @Override
    public void renderBackground(Graphics g) {
    }

    void placeInBathTub() {
        // Puts the cat 30% of the frame height above the room centre, for example 120 px for a 400
        // px frame; x stays where it is.
        position.y = (int) (ViewGameplay.centerPoint.y - images.getFrameHeight() * 0.3f);
        // This hides only the shadow; the cat is still drawn at the tub position.
        hidden = true;
    }

    /**
     * Order matters: resetState ends in startIdle2, and the setAnimation below then replaces that
     * idle pose with animation 3. All game objects are removed from GameObjectManager, and menuId
     * advances once per bath.
     */
    public void startAfterBath() {
        hidden = false;
        GameObjectManager.objects.clear();
        Shower.showerActive = false;
        SoundManager.stop(Constants.showerSound);
        resetState();
        ViewGameplay.menuId++;
        ViewGameplay.blinkBathroomButton = false;

        needs.saveBathTime(PlatformService.currentTimeMillis());
        images.setAnimation(3, false, 3);
        if (Tutorial.showBathroomTutorial) {
            Tutorial.showBathroomTutorial = false;
            Storage.save("BATHROOM_TUTS", "False");
        }
    }

    /**
     * A fresh Point replaces position before resetPosition. In a state that resetPosition has no
     * case for, the cat keeps the new Point's default coordinates. startIdle2 then sets canAct and
     * clears reminders again.
     */
    public void resetState() {
        position = new Point();
        resetPosition();
        hidden = false;
        needs.clearReminders();
        Player.canAct = true;
        startIdle2();
    }

    /**
     * The shadow is recomputed from the new position on every call, including states with no case.
     * In state 6 the frame's bottom edge meets the screen bottom: 720 - 400 / 2 = 520 for a 400 px
     * frame.
     */
    public void resetPosition() {
        switch (ViewGameplay.gameState) {
            case 1:
                position.y = homeY;
                position.x = homeX ;
                break;
            case 2:
                position.y = (int) (GameManager.screenHeight * 0.6f);
                position.x = (int) (GameManager.screenWidth * 0.8f);
                break;
            case 3:
                position.x = ViewGameplay.centerPoint.x ;
                position.y = ViewGameplay.centerPoint.y ;
                break;
            case 4:
                position.y = (int) (GameManager.screenHeight * 0.6f);
                position.x = (int) (GameManager.screenWidth * 0.5f);
                break;
            case 5:
                position.y = (int) (GameManager.screenHeight * 0.47f);
                position.x = (int) (GameManager.screenWidth * 0.5f);
                break;
            case 6:
                position.y = GameManager.screenHeight - images.getFrameHeight() / 2;
                position.x = (int) (GameManager.screenWidth * 0.5f);
                break;
            default:
                break;

        }
        shadowX = (int) (position.x - GameManager.screenWidth * 0.12f);
        shadowY = (int) (position.y + GameManager.screenHeight * 0.16f);
    }

    /**
     * Each hitTest* method checks a strict rectangle placed relative to position and scaled by the
     * current frame size. For a 400 x 400 frame at (640, 468), the head spans x 500 to 820 and y
     * 308 to 436, both exclusive. Regions can overlap; for example, the body starts at y 428.
     */
    public boolean hitTestHead(float x, float y) {
        return x > (int) (position.x - images.getFrameWidth() * 0.35f) && x < (int) (position.x - images.getFrameWidth() * 0.35f) + (int) (images.getFrameWidth() * 0.8f) &&
                y > (int) (position.y - images.getFrameHeight() * 0.4f) && y < (int) (position.y - images.getFrameHeight() * 0.4f) + (int) (images.getFrameHeight() * 0.32f);
    }

    /**
     * With the same frame: x 588 to 740, y 428 to 568.
     */
    public boolean hitTestBody(float x, float y) {
        return x > (int) (position.x - images.getFrameWidth() * 0.13f) && x < (int) (position.x - images.getFrameWidth() * 0.13f) + (int) (images.getFrameWidth() * 0.38f) &&
                y > (int) (position.y - images.getFrameHeight() * 0.1f) && y < (int) (position.y - images.getFrameHeight() * 0.1f) + (int) (images.getFrameHeight() * 0.35f);
    }

    /**
     * With the same frame: x 480 to 592, which overlaps the body's left edge at 588.
     */
    public boolean hitTestLeftHand(float x, float y) {
        return x > (int) (position.x - images.getFrameWidth() * 0.4f) && x < (int) (position.x - images.getFrameWidth() * 0.4f) + (int) (images.getFrameWidth() * 0.28f) &&
                y > (int) (position.y - images.getFrameHeight() * 0.1f) && y < (int) (position.y - images.getFrameHeight() * 0.1f) + (int) (images.getFrameHeight() * 0.35f);
    }

    /**
     * With the same frame: x 728 to 848, over the same y range as the body.
     */
    public boolean hitTestRightHand(float x, float y) {
        return x > (int) (position.x + images.getFrameWidth() * 0.22f) && x < (int) (position.x + images.getFrameWidth() * 0.22f) + (int) (images.getFrameWidth() * 0.3f) &&
                y > (int) (position.y - images.getFrameHeight() * 0.1f) && y < (int) (position.y - images.getFrameHeight() * 0.1f) + (int) (images.getFrameHeight() * 0.35f);
    }

    /**
     * With the same frame: x 700 to 760, y 548 to 708. Both legs share this y range.
     */
    public boolean hitTestRightLeg(float x, float y) {
        return x > (int) (position.x + images.getFrameWidth() * 0.15f) && x < (int) (position.x + images.getFrameWidth() * 0.15f) + (int) (images.getFrameWidth() * 0.15f) &&
                y > (int) (position.y + images.getFrameHeight() * 0.2f) && y < (int) (position.y + images.getFrameHeight() * 0.2f) + (int) (images.getFrameHeight() * 0.4f);
    }

    public boolean hitTestLeftLeg(float x, float y) {
        return x > (int) (position.x - images.getFrameWidth() * 0.18f) && x < (int) (position.x - images.getFrameWidth() * 0.18f) + (int) (images.getFrameWidth() * 0.15f) &&
                y > (int) (position.y + images.getFrameHeight() * 0.2f) && y < (int) (position.y + images.getFrameHeight() * 0.2f) + (int) (images.getFrameHeight() * 0.4f);
    }


    @Override
    public void renderOverlay(Graphics g) {

    }

    /**
     * All three points sit 5% of the frame width right of centre. For a 400 px frame at y 468, the
     * head point is at y 392, the mouth at 348 and the nose at 452.
     */
    public Point getHeadPoint() {
        return new Point((int) (position.x + images.getFrameWidth() * 0.05f), (int) (position.y - images.getFrameHeight() * 0.19f));
    }

    public Point getMouthPoint() {
        return new Point((int) (position.x + images.getFrameWidth() * 0.05f), (int) (position.y - images.getFrameHeight() * 0.3f));
    }

    public Point getNosePoint() {
        return new Point((int) (position.x + images.getFrameWidth() * 0.05f), (int) (position.y - images.getFrameHeight() * 0.04f));
    }

    /**
     * Acts on instance, not this. forceUpdate makes checkNetCommand apply the net pose whatever
     * the state or animation.
     */
    void reapplyNetPose() {
        Player.forceUpdate = true;
        Player.instance.checkNetCommand();
    }

    void onCleared() {
    }


}
