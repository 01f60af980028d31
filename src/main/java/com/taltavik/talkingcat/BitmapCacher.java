/*
 * Holds the game's images as static fields and loads or drops them scene by scene. Each load
 * method builds Bitmap objects from fixed asset paths, and the matching unload method sets those
 * fields back to null. Some fields, such as backButton, are assigned by more than one scene, so
 * loading or unloading one scene changes what the others see. Player animations take a separate
 * path: a load*Paths method picks the list of animation paths, and getCachedPlayerFrames loads
 * frames for an index on demand into a use-counted cache. When a load fails, that cache evicts its
 * least used entry and retries.
 */
package com.taltavik.talkingcat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

public class BitmapCacher {
	/**
	 * Values are CacheData objects, each holding an animation's frames and a use count. Every
	 * load*Paths call replaces this with a new empty dictionary, and releaseSpriteCache sets it to
	 * null.
	 */
	public static DictionaryKeyValue spriteCache = null;//key=path
	/**
	 * Animation paths indexed by the numbers callers pass to getCachedPlayerFrames. The order of
	 * each list is part of that contract, and the same path may appear at two indices.
	 */
	public static String spritePaths[] = null;
	/**
	 * Pixel width of the mike button image, filled in by loadMikeButtonSize.
	 */
	public static int mikeButtonSize;
	
	public static void preloadPlaceholder() {
	}
	
	public static void unloadPlaceholder() {
	}
	
	/**
	 * Starts the talking list with an empty cache, so frames cached for an earlier list are
	 * dropped. notLikingAnimation must match the notLiking position: counting from 0, the entries
	 * stand, stomachPunch, catFacePunch, catHandAttack, punchFalling, getUp, handUp, pointingLoop
	 * and handDown put notLiking at 9.
	 */
	public static void loadCatTalkingPaths() {
		Constants.notLikingAnimation = 9;
		
		spriteCache = new DictionaryKeyValue();
		spritePaths = new String[]{
				"player/standing/stand","player/stomachPunch/stomachPunch","player/catFacePunch/catFacePunch","player/catHandAttack/catHandAttack",
				"player/punchFalling/punchFalling","player/getUp/getUp","player/pointing to mouth/handUp/handUp","player/pointing to mouth/pointingLoop/pointingLoop","player/pointing to mouth/handDown/handDown",
				"player/notLiking/notLiking","player/catListen/catListen","player/talking/talking","player/footHurtRight/footHurtRight"};
	}
	/**
	 * Indices 0 and 1 both name the standing animation. That puts notLiking at 5 (stand, stand,
	 * mouthOpening, catChewing, swallow2, notLiking), which is the value written to
	 * notLikingAnimation.
	 */
	public static void loadCatEatingPaths() {
		Constants.notLikingAnimation = 5;
		
		spriteCache=new DictionaryKeyValue();
		spritePaths = new String[]{
				"player/standing/stand","player/standing/stand","player/mouthOpening/mouthOpening","player/catChewing/catChewing",
				"player/swallow2/swallow2","player/notLiking/notLiking","player/pointing to mouth/handUp/handUp","player/pointing to mouth/pointingLoop/pointingLoop","player/pointing to mouth/handDown/handDown"};
	}
	/**
	 * This method and the candle and bath loaders leave Constants.notLikingAnimation at whatever
	 * value the last talking or eating call set.
	 */
	public static void loadCatSportPaths() {
		
		spriteCache=new DictionaryKeyValue();
		spritePaths = new String[]{"player/standing/stand","player/footBallKick/footBallKick","player/basketBall/basketBall","player/ballThrow/ballThrow"};
				
	}
	public static void loadCatBlowCandlePaths() {
		
		spriteCache=new DictionaryKeyValue();
		spritePaths = new String[]{"player/standing/stand","player/cakeBlowCandle/blowDown/blowDown","player/cakeBlowCandle/blowLoop/blowLoop","player/cakeBlowCandle/comeUp/comeUp",
				"player/candleBlowHeavy/down/down","player/candleBlowHeavy/loop/loop","player/candleBlowHeavy/up/up"};
		
	}
	
	public static void loadCatBathPaths() {
		
		spriteCache=new DictionaryKeyValue();
		spritePaths = new String[]{"player/standing/stand","player/brush/brush","player/catBath/catBath",
				"player/catAfterBath/catAfterBath"};
	}
	
	/**
	 * Loads the mike button only to read its width, then drops the reference. It uses the shared
	 * mikeButton field, so calling it after loadSettingsMenu also clears the menu's mike button.
	 */
	public static int loadMikeButtonSize(){
		mikeButton = new Bitmap("images/buttons/mikebutton.png");
		mikeButtonSize = mikeButton.getWidth();
		mikeButton = null;
		
		return mikeButtonSize;
	}
	
	/**
	 * Does nothing when the cache is already null. Afterwards spritePaths is null too, so
	 * getCachedPlayerFrames cannot be used until a load*Paths method runs again.
	 */
	public static void releaseSpriteCache()
	{
		if(spriteCache != null)
		{
			spriteCache.clear();	
			spriteCache = null;
			spritePaths = null;
		}
	}
	
	
	
	/**
	 * The fields from here to balloonsButton belong to the birthday scene. The exception is
	 * backButton, which the kitchen, bathroom, playground and bedroom loaders assign.
	 */
	public static Bitmap birthdayBg=null;
	public static Bitmap backButton=null;
	public static Bitmap balloonBurst1Image=null;
	public static Bitmap balloonBurst2Image=null;
	public static Bitmap cakeImage=null;
	public static Bitmap chairImage=null;
	public static Bitmap frameImage=null;
	public static Bitmap giftsImage=null;
	public static Bitmap partyFlagsImage=null;
	public static Bitmap singleBalloonImage=null;
	public static Bitmap skittlesImage=null;
	public static Bitmap accessoryImage=null;
	
	
	public static Bitmap birthdayTableImage=null;
	public static Bitmap candleImage=null;
	public static Bitmap flame1Image=null;
	public static Bitmap flame2Image=null;
	public static Bitmap blowCandleButton=null;
	public static Bitmap blowHeavyCandleButton=null;
	public static Bitmap birthdayBackButton=null;
	public static Bitmap cakePatch1Image=null;
	public static Bitmap cakePatch2Image=null;
	public static Bitmap cakePatch3Image=null;
	public static Bitmap cakeButton=null;
	public static Bitmap photoButton=null;
	public static Bitmap pictureImage=null;
	
	public static Bitmap balloonsButton=null;
	
	/**
	 * Creates one Bitmap per field in turn. accessoryImage is left alone because
	 * loadBirthdayAccessory sets it for each choice.
	 */
	public static void loadBirthdayScene(){
		birthdayBg = new Bitmap("images/birthday/birthdayBg.png");
		birthdayTableImage=new Bitmap("images/birthday/table.png");
		pictureImage=new Bitmap("images/birthday/picture.png");
		
		candleImage=new Bitmap("images/birthday/candle.png");
		flame1Image=new Bitmap("images/birthday/flame1.png");
		flame2Image=new Bitmap("images/birthday/flame2.png");
		cakeImage=new Bitmap("images/birthday/cake.png");
		
		chairImage=new Bitmap("images/birthday/chair.png");
		frameImage=new Bitmap("images/birthday/frame.png");
		giftsImage=new Bitmap("images/birthday/gifts.png");
		partyFlagsImage=new Bitmap("images/birthday/partyFlags.png");
		singleBalloonImage=new Bitmap("images/birthday/singleBallon.png");
		balloonBurst1Image =new Bitmap("images/birthday/ballonBurst1.png");
		balloonBurst2Image =new Bitmap("images/birthday/ballonBurst2.png");
		skittlesImage=new Bitmap("images/birthday/skittles.png");
		
		blowCandleButton=new Bitmap("images/buttons/blowCandle.png");
		blowHeavyCandleButton=new Bitmap("images/buttons/blowHeavyCandle.png");
		birthdayBackButton=new Bitmap("images/buttons/back.png");
		
		cakePatch1Image=new Bitmap("images/birthday/cakePatch1.png");
		cakePatch2Image=new Bitmap("images/birthday/cakePatch2.png");
		cakePatch3Image=new Bitmap("images/birthday/cakePatch3.png");
		
		cakeButton=new Bitmap("images/buttons/cake.png");
		photoButton=new Bitmap("images/buttons/photo.png");
		balloonsButton=new Bitmap("images/buttons/ballons.png");
		
		
		
	}
	/**
	 * Setting a field to null only drops this class's reference. The image memory can be reclaimed
	 * only once no other object still holds the same Bitmap.
	 */
	public static void unloadBirthdayScene() {
		birthdayBg = null;
		balloonBurst1Image = null;
		balloonBurst2Image = null;
		cakeImage=null;
		chairImage=null;
		frameImage=null;
		giftsImage=null;
		partyFlagsImage=null;
		singleBalloonImage=null;
		skittlesImage=null;
		accessoryImage=null;
		
		
		birthdayTableImage=null;
		blowCandleButton=null;
		blowHeavyCandleButton=null;
		birthdayBackButton=null;
		
		cakePatch1Image=null;
		cakePatch2Image=null;
		cakePatch3Image=null;
		cakeButton=null;
		photoButton=null;
		balloonsButton=null;
	}

	/**
	 * Settings menu images. mikeButton is also written by loadMikeButtonSize.
	 */
	public static Bitmap mikeButton=null;
	public static Bitmap settingsButton=null;
	public static Bitmap settingsBg=null;
	public static Bitmap tshirtButton=null;
	public static Bitmap showerMenuButton=null;
	public static Bitmap blowCandleMenuButton=null;
	public static Bitmap closeButton=null;
	public static Bitmap hungryButton=null;
	public static Bitmap basketBallMenuButton=null;
	
	/**
	 * All loads share one try block, so an exception from any constructor skips the remaining
	 * assignments. Those fields keep their earlier values, which are null after
	 * unloadSettingsMenu, and the error is only printed.
	 */
	public static void loadSettingsMenu(){
		try {
			settingsBg = new Bitmap("images/birthday/birthdayBg.png");
			settingsButton = new Bitmap("images/buttons/setting.png");
			mikeButton = new Bitmap("images/buttons/mikebutton.png");
			tshirtButton = new Bitmap("images/buttons/tshirt.png");
			showerMenuButton = new Bitmap("images/buttons/shower.png");
			
			blowCandleMenuButton = new Bitmap("images/buttons/blowCandle.png");
			closeButton=new Bitmap("images/buttons/closeButton.png");
			hungryButton = new Bitmap("images/buttons/hungry.png");
			
			basketBallMenuButton = new Bitmap("images/buttons/basketBall.png");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void unloadSettingsMenu(){
		settingsBg = null;
		mikeButton = null;
		settingsButton = null;
		tshirtButton = null;
		showerMenuButton = null;
		blowCandleMenuButton = null;
		hungryButton = null;
		basketBallMenuButton = null;
		closeButton=null;
	}
	
	
	/**
	 * Kitchen images. breadImage, stuffingImage, fillingImage and readyFoodImage are filled per
	 * dish by the loaders below, not by loadKitchenScene.
	 */
	public static Bitmap hangerImage=null;
	public static Bitmap kitchenBg=null;
	public static Bitmap kitchenTable=null;
	public static Bitmap singlePlateImage=null;
	public static Bitmap ovenImage=null;
	public static Bitmap breadImage=null;
	public static Bitmap stuffingImage=null;	
	public static Bitmap fillingImage=null;
	public static Bitmap readyFoodImage=null;
	public static Bitmap timerImage=null;
	public static Bitmap doorImage=null;
	public static Bitmap repeatButton=null;
	public static Bitmap yesButton=null;
	public static Bitmap cloudImage=null;
	public static Bitmap playBg=null;
	
	/**
	 * Playground images. sportFrames and netImage depend on the sport id given to loadSportFrames
	 * and loadSportNet.
	 */
	public static Bitmap basketBallButton=null;
	public static Bitmap footBallButton=null;
	public static Bitmap basketBallCourtImage=null;
	public static Bitmap footBallNetImage=null;
	public static Bitmap bowlingBottlesButton=null;
	public static Bitmap glassBottleImage=null;
	public static Bitmap brokenBottleImage=null;
	public static Bitmap brokenBottleBurst1Image=null;
	public static Bitmap brokenBottleBurst2Image=null;
	public static SpriteFrame[] sportFrames=null;
	public static Bitmap netImage=null;
	public static Bitmap basketBallNetImage=null;
	public static Bitmap mouseImage=null;

	
	public static Bitmap bedroomBg = null;
	public static Bitmap dressImage = null;
	public static Bitmap dotImage = null;
	
	public static Bitmap grayPanelImage=null;
	public static Bitmap scoreBoardImage=null;
	
	
	/**
	 * Also assigns the shared backButton, replacing any image another scene left there.
	 */
	public static void loadKitchenScene() {
		kitchenBg = new Bitmap("images/kitchen/bg.png");
		kitchenTable= new Bitmap("images/kitchen/table.png");
		singlePlateImage= new Bitmap("images/kitchen/singlePlate.png");
		ovenImage= new Bitmap("images/kitchen/oven.png");
		backButton= new Bitmap("images/buttons/back.png");
		repeatButton= new Bitmap("images/buttons/repeat.png");
		yesButton=new Bitmap("images/buttons/yes.png");
		doorImage=new Bitmap("images/kitchen/door.png");
		timerImage=new Bitmap("images/kitchen/timer.png");
		cloudImage=new Bitmap("images/cloud.png");
		dotImage=new Bitmap("images/kitchen/dot.png");
	}

	/**
	 * Clears the per-dish images as well as the fixed kitchen ones. A new dish therefore needs its
	 * dish loaders called again after the next loadKitchenScene.
	 */
	public static void unloadKitchenScene() {
		dotImage = null;
		doorImage=null;
		yesButton=null;
		repeatButton=null;
		backButton = null;
		kitchenBg = null;
		kitchenTable = null;
		singlePlateImage = null;
		ovenImage = null;
		timerImage=null;
		breadImage = null;
		stuffingImage=null;
		fillingImage=null;
		readyFoodImage=null;
		cloudImage=null;
		breadImage=null;
		readyFoodImage=null;
	}
	
	/**
	 * Sets the raw item and its finished form as a pair for dish index 1 to 10. Any other index
	 * leaves both fields unchanged, so the previous dish's images remain.
	 */
	public static void loadBreadAndReadyFood(int index) {
		
		switch(index){
		case 1://hotDog
			breadImage=new Bitmap("images/kitchen/bread/breadHotDog");
			readyFoodImage=new Bitmap("images/kitchen/readyFood/readyHotDog");
			break;
		case 2://burger
			breadImage=new Bitmap("images/kitchen/bread/breadBurger");
			readyFoodImage=new Bitmap("images/kitchen/readyFood/readyBurger");
			break;
		case 3://omlette
			breadImage=new Bitmap("images/kitchen/bread/breadOmlette");
			readyFoodImage=new Bitmap("images/kitchen/readyFood/readyOmelleteBread");
			break;
		case 4://pizza
			breadImage=new Bitmap("images/kitchen/bread/breadPizza");
			readyFoodImage=new Bitmap("images/kitchen/readyFood/readyPizza");
			break;
		case 5://roundOmlette
			breadImage=new Bitmap("images/kitchen/bread/BreadRoundOmellete");
			readyFoodImage=new Bitmap("images/kitchen/readyFood/readyRoundOmellteBread");
			break;
		case 6://longburger
			breadImage=new Bitmap("images/kitchen/bread/longBurger.png");
			readyFoodImage=new Bitmap("images/kitchen/readyFood/readyBurgerLong");
			break;
			
		// Indices 7 to 10 take both images from the nonVeg raw and ready folders.
		case 7:
			breadImage=new Bitmap("images/kitchen/nonVeg/raw/meat.png");
			readyFoodImage=new Bitmap("images/kitchen/nonVeg/ready/meat.png");
			break;
		case 8:
			breadImage=new Bitmap("images/kitchen/nonVeg/raw/potato.png");
			readyFoodImage=new Bitmap("images/kitchen/nonVeg/ready/frenchFries.png");
			break;
		case 9:
			breadImage=new Bitmap("images/kitchen/nonVeg/raw/prawns.png");
			readyFoodImage=new Bitmap("images/kitchen/nonVeg/ready/prawns.png");
			break;
		case 10:
			breadImage=new Bitmap("images/kitchen/nonVeg/raw/fish.png");
			readyFoodImage=new Bitmap("images/kitchen/nonVeg/ready/fish.png");
			break;
		
		}
	}

	/**
	 * Valid indices are 1 to 6, and 3 and 5 load the same omelette stuffing. Other values keep the
	 * previous stuffingImage.
	 */
	public static void loadStuffing(int index) {
		switch(index){
		case 1:
			stuffingImage=new Bitmap("images/kitchen/stuffings/hotdog.png");
			break;
		case 2:
			stuffingImage=new Bitmap("images/kitchen/stuffings/mashroom.png");
			break;
		case 3:
			stuffingImage=new Bitmap("images/kitchen/stuffings/omellete.png");
			break;
		case 4:
			stuffingImage=new Bitmap("images/kitchen/stuffings/olives.png");
			break;
		case 5:
			stuffingImage=new Bitmap("images/kitchen/stuffings/omellete.png");
			break;
		case 6:
			stuffingImage=new Bitmap("images/kitchen/stuffings/cabbage.png");
			break;
		}
		
	}
	/**
	 * The drawn number both selects the image and is returned, so the caller knows which filling
	 * was shown. Values 0 to 4 each have an image; any other value keeps the previous
	 * fillingImage.
	 */
	public static int loadRandomFilling() {
		int filling = PlatformService.randomInt(5);
		switch(filling){
		case 0:
			fillingImage=new Bitmap("images/kitchen/stuffings/meat.png");
			break;
		case 1:
			fillingImage=new Bitmap("images/kitchen/stuffings/leaves.png");
			break;
		case 2:
			fillingImage=new Bitmap("images/kitchen/stuffings/cheese.png");
			break;
		case 3:
			fillingImage=new Bitmap("images/kitchen/stuffings/onions.png");
			break;
		case 4:
			fillingImage=new Bitmap("images/kitchen/stuffings/tomato.png");
			break;
		}
		return filling;
	}
	
	public static void loadMouseImage() {
		mouseImage=new Bitmap("images/play/mouse.png");
		
	}
	/**
	 * Sport ids 406, 407 and 408 each select a frame set, and loadSportNet uses the same ids. Any
	 * other id leaves sportFrames as it was.
	 */
	public static void loadSportFrames(int id){
		switch(id){
		case 406:
			sportFrames=SpriteFrame.load("images/play/footBall");
			break;
		case 407:
			sportFrames=SpriteFrame.load("images/play/basketBall");
			break;
		case 408:
			sportFrames=SpriteFrame.load("images/play/breakingbottleBall");
			break;
		}	
	}
	//bathroom Scene
	public static Bitmap bathroomBg=null;
	public static Bitmap bathTubImage=null;
	public static Bitmap bathTubFrontImage=null;
	public static Bitmap mirrorImage=null;
	public static Bitmap showerImage=null;
	public static Bitmap brushButton=null;
	public static Bitmap shampooButton=null;
	public static Bitmap showerButton=null;
	public static Bitmap soapButton=null;
	public static Bitmap shampooImage=null;
	public static Bitmap shampooTiltImage=null;
	public static Bitmap shampooDropImage=null;
	public static Bitmap brushImage=null;
	public static Bitmap soapImage=null;
	public static Bitmap tubBubblesImage=null;
	public static Bitmap bubbleImage=null;
	/**
	 * Frame arrays built from the single images above. Only shampooFrames has two frames, upright
	 * then tilted.
	 */
	public static Bitmap brushFrames[]=null;
	public static Bitmap shampooFrames[]=null;
	public static Bitmap shampooDropFrames[]=null;
	public static Bitmap tubBubblesFrames[]=null;
	public static Bitmap soapFrames[]=null;
	
	/**
	 * The frame arrays at the end must be built after the images they wrap, because they copy the
	 * field values at that moment. Reassigning one image field later does not update an array
	 * already built.
	 */
	public static void loadBathroomScene(){
		bathroomBg=new Bitmap("images/bathroom/bg.png");
		bathTubImage=new Bitmap("images/bathroom/bathTub.png");
		mirrorImage=new Bitmap("images/bathroom/mirror.png");
		showerImage=new Bitmap("images/bathroom/shower.png");
		brushButton=new Bitmap("images/buttons/brush.png");
		backButton= new Bitmap("images/buttons/back.png");
		shampooButton=new Bitmap("images/buttons/petSampoo.png");
		shampooImage=new Bitmap("images/bathroom/shampoo.png");
		shampooTiltImage=new Bitmap("images/bathroom/shampooTilt.png");
		shampooDropImage=new Bitmap("images/bathroom/shampooDrop.png");
		brushImage=new Bitmap("images/bathroom/brush.png");
		bathTubFrontImage=new Bitmap("images/bathroom/bathTubFront.png");
		tubBubblesImage=new Bitmap("images/bathroom/tubBubbles");
		soapButton=new Bitmap("images/buttons/soap.png");
		showerButton=new Bitmap("images/buttons/shower.png");
		soapImage=new Bitmap("images/bathroom/soap.png");
		bubbleImage=new Bitmap("images/bathroom/bubble.png");
		
		
		
		brushFrames=new Bitmap[]{brushImage};
		shampooFrames=new Bitmap[]{shampooImage,shampooTiltImage};
		shampooDropFrames=new Bitmap[]{shampooDropImage};
		tubBubblesFrames=new Bitmap[]{tubBubblesImage};
		soapFrames=new Bitmap[]{soapImage};

	}
	public static void unloadBathroomScene(){
		bathroomBg=null;
		bathTubImage=null;
		mirrorImage=null;
		showerImage=null;
		backButton=null;
		brushButton=null;
		backButton=null;
		shampooButton=null;
		shampooImage=null;
		shampooTiltImage=null;
		shampooDropImage=null;
		brushImage=null;
		bathTubFrontImage=null;
		tubBubblesImage=null;
		soapButton=null;
		showerButton=null;
		soapImage=null;
		bubbleImage=null;
		brushFrames=null;
		shampooFrames=null;
		shampooDropFrames=null;
		tubBubblesFrames=null;
		soapFrames=null;
	}
	
	/**
	 * Precondition: one of the load*Paths methods has run since the last releaseSpriteCache, and
	 * index is a valid index into spritePaths. The cache key is the path, not the index, so the two
	 * "stand" entries in the eating list share one cached entry.
	 */
	public static SpriteFrame[] getCachedPlayerFrames(int index){
		
		// A null lookup means this path has not been loaded since the last load*Paths call, or its
		// entry was evicted.
		if(spriteCache.get(spritePaths[index]) == null) {

			// Loops until a load succeeds or nothing is left to evict. Each failed attempt removes
			// one entry and then retries.
			while(true) {
			try {
					SpriteFrame[] loadedFrames = SpriteFrame.load(spritePaths[index]);
					// New entries start with a use count of 1, and every later cache hit adds one.
					spriteCache.put(spritePaths[index], new CacheData(loadedFrames, 1));
					Debug.info("Loaded: " + spritePaths[index]);
					return loadedFrames;
					
			}
			catch (Throwable e) {
				// out of memory: evict the least used cached state and retry
				Debug.info("Memory full, trying to replace player states" + spriteCache.keys().length);
				// Picks the entry with the smallest use count. Because the test is strict
				// less-than, ties go to the key that keys() returns first: with A=3, B=1 and C=1,
				// B is evicted if it comes before C.
				String mostUnusedKey = null;
				int minCount = 99999999;
				
				Object keys[] = spriteCache.keys();
				for(int i = 0; i < keys.length; i++) {
					CacheData cacheData = (CacheData) spriteCache.get(keys[i]);
					if(cacheData.useCount < minCount) {
						minCount = cacheData.useCount;
						mostUnusedKey = (String) keys[i];
					}
				}
				
				// This is null only when the dictionary has no keys, so nothing is left to free.
				// The method gives up and returns null.
				if(mostUnusedKey == null){
					Debug.info("COULD NOT LOAD PLAYER FRAMES(PLAYER DICTIONARY ALREADY EMPTY)");
					return null;
				}
				else {
					CacheData cacheData = (CacheData) spriteCache.remove(mostUnusedKey);
					// The evicted frames may still be installed in the player's ImageSet. The slot
					// holding that same array object is cleared, so the array is no longer
					// referenced from there.
					for(int i = 0; i < Player.instance.images.frames.length; i++) {
						if(Player.instance.images.frames[i] == cacheData.frames) {
							Player.instance.images.frames[i] = null;
							break;
						}
					}
				}
				
				// Requests a collection before retrying, so the evicted frames' memory can be
				// reclaimed.
				System.gc();
			}
			}
		} 
		else {
			// Cache hit: raising the count makes often used animations less likely to be chosen
			// for eviction.
			CacheData cacheData = ((CacheData) spriteCache.get(spritePaths[index])); 
			cacheData.useCount++;
			return cacheData.frames;
		}
	}

	/**
	 * Starts by unloading, which also clears sportFrames, netImage, mouseImage and the glass
	 * bottle images. Their loaders must therefore be called after this method.
	 */
	public static void loadPlayGround() {
		unloadPlayGround();

		grayPanelImage=new Bitmap("images/play/grayPanel.png");
		playBg=new Bitmap("images/play/bg.png");
		
		basketBallButton=new Bitmap("images/buttons/basketBall.png");
		bowlingBottlesButton=new Bitmap("images/buttons/bowlingBottles.png");
		footBallButton=new Bitmap("images/buttons/footBall.png");
		basketBallCourtImage=new Bitmap("images/play/basketBallCourt.png");
		footBallNetImage=new Bitmap("images/play/footBallNet.png");
		basketBallNetImage=new Bitmap("images/play/BBN.png");
		backButton= new Bitmap("images/buttons/back.png");
		scoreBoardImage=new Bitmap("images/play/scoreBoard.png");
	}
	/**
	 * Called from the Bottle constructor, so each new bottle creates fresh copies of these four
	 * images in the shared fields.
	 */
	public static void loadGlassBottles() {
		
		glassBottleImage= new Bitmap("images/play/glassBottle");
		brokenBottleImage= new Bitmap("images/play/brokenBottle.png");
		brokenBottleBurst1Image= new Bitmap("images/play/brokenBottleBurst1.png");
		brokenBottleBurst2Image= new Bitmap("images/play/brokenBottleBurst2.png");
	}
	public static void unloadPlayGround() {
		
	
		Debug.info("unloading play ground.......");
		playBg=null;
		grayPanelImage=null;
		basketBallButton=null;
		footBallButton=null;
		basketBallCourtImage=null;
		footBallNetImage=null;
		netImage=null;
		sportFrames=null;
		mouseImage=null;
		backButton = null;
		glassBottleImage=null;
		brokenBottleImage=null;
		brokenBottleBurst1Image=null;
		brokenBottleBurst2Image=null;
		scoreBoardImage=null;
	}
	/**
	 * Uses the same sport ids as loadSportFrames. The Bottle constructor reads netImage's height,
	 * so this must run before any Bottle is created.
	 */
	static void loadSportNet(int ID) {
	switch(ID) {
	case 406:
		netImage=new Bitmap("images/play/footBallNet.png");
		break;
	case 407:
		netImage=new Bitmap("images/play/basketBallNet.png");
		break;
	case 408:
		netImage=new Bitmap("images/play/breakingBottleTable.png");
		break;
	}
		
	}

	/**
	 * Uses the open-door background and shares backButton with the other scenes.
	 */
	public static void loadBedroomScene() {

		bedroomBg = new Bitmap("images/bedroom/doorOpenBg.png");
		hangerImage=new Bitmap("images/bedroom/hanger.png");
		backButton= new Bitmap("images/buttons/back.png");
		
	}
	
	public static void unloadBedroomScene() {
		bedroomBg = null;
		hangerImage=null; 
		dressImage=null;
	}
	
	/**
	 * Accessory ids run from 500 to 502; any other id keeps the previous accessoryImage.
	 */
	public static void loadBirthdayAccessory(int index){
		switch(index){
		case 500:
			accessoryImage =new Bitmap("images/birthday/mustach.png");
			break;
		case 501:
			accessoryImage =new Bitmap("images/birthday/glasses.png");
			break;
		case 502:
			accessoryImage =new Bitmap("images/birthday/bow.png");
			break;
		}
	}
	
	/**
	 * Indices 1 to 4 are dresses and 5 to 8 are shorts; any other index keeps the previous
	 * dressImage.
	 */
	public static void loadDressImage(int index) {
		switch(index){
		case 1:
			dressImage =new Bitmap("images/bedroom/dress1.png");
			break;
		case 2:
			dressImage =new Bitmap("images/bedroom/dress2.png");
			break;
		case 3:
			dressImage =new Bitmap("images/bedroom/dress3.png");
			break;
		case 4:
			dressImage =new Bitmap("images/bedroom/dress4.png");
			break;
		case 5:
			dressImage =new Bitmap("images/bedroom/shorts1.png");
			break;
		case 6:
			dressImage =new Bitmap("images/bedroom/shorts2.png");
			break;
		case 7:
			dressImage =new Bitmap("images/bedroom/shorts3.png");
			break;
		case 8:
			dressImage =new Bitmap("images/bedroom/shorts4.png");
			break;
		}
	}
	
	/**
	 * Loaded once and kept across scenes; no unload method in this class clears them.
	 */
	public static TextureAtlas skeletonAtlas =null;
	public static SkeletonData skeletonData = null;
	
	/**
	 * The atlas and skeleton data are read only while skeletonAtlas is null, but the font is
	 * created again on every call.
	 */
	public static void loadSkeletonAndFont() {
		String template = "skeleton";
		if(skeletonAtlas == null) {
			skeletonAtlas = Bitmap.loadAtlas("images/dialogBox/keyBoardskeleton/"+template+".atlas");
			SkeletonJson skeletonJSON = new SkeletonJson(skeletonAtlas);
			// The scale must be set before readSkeletonData, because Spine applies it to the data
			// as it reads the file.
			skeletonJSON.setScale(0.09f);
			skeletonData = skeletonJSON.readSkeletonData(Gdx.files.internal("images/dialogBox/keyBoardskeleton/"+template+".json"));
		}
		
		// A font failure is printed and leaves scoreFontAlt unchanged, without undoing the
		// skeleton load above.
		try{
			ScoreBoard.scoreFontAlt = new GameFont("fonts/scoreFont");
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}		
	
}
