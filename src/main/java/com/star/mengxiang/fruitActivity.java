/*
 * Runs a portrait fruit slot game on AndEngine. The engine callbacks fit a 480x800 design layout
 * to the screen, load textures, sounds and music, and build a scene. In that scene a ring of 24
 * fruit tiles, eight bet buttons with two-digit counters, a balance row and a bonus row all hang
 * from one scaled, transparent rectangle. A repeating 0.08 s timer callback, the touch sprites and
 * the message handler are each built with this activity as their argument. The balance is guarded
 * by two random offsets and a check value, so every legitimate write to balance must be followed
 * by randomize. On back, the checked balance is written to the shared wallet before the activity
 * finishes.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

/**
 * BaseGameActivity calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that
 * order, so each step may rely on the fields the earlier ones set.
 */
public class fruitActivity extends BaseGameActivity {

	/**
	 * Static defaults that onLoadEngine replaces with the real display size before anything reads
	 * them.
	 */
	private static int screenWidth = 480;
	private static int screenHeight = 800;											// screen height in pixels

	/**
	 * Coordinate space for every child of clipRect. Its aspect ratio of 0.6 is what computeScale
	 * compares the screen against.
	 */
	private static int designWidth = 480;
	private static int designHeight = 800;											// design height in pixels

	/**
	 * Number of ring steps in the win window used by checkWin, and the value setStake(true)
	 * restores.
	 */
	static int windowSize = 5; // Window size used by the win check

	int stepCount;
	int stepTotal;
	String messageText;
	long startTime;
	long elapsedTime;

	private Camera camera; // The camera

	// Resources
	private BitmapTextureAtlas bgAtlas; // Background texture atlas
	private TextureRegion bgRegion; // Background region
	Sprite bgSprite; // Background sprite
	private BuildableBitmapTextureAtlas fruitAtlas; // Fruit atlas
	AnimatedSprite spinSprite; // Spin animated sprite

	private Sound spinSound; // Spin sound
	private Sound loseSound; // Lose sound
	Sound fruitOkSound; // Win sound
	Sound betPlusSound; // Bet sound
	Sound coinBigSound; // Coin sound
	Sound coinSound;
	Music backMusic; // Background music

	private BitmapTextureAtlas helpAtlas; // Help atlas
	private TextureRegion helpRegion; // Help region
	private BitmapTextureAtlas prizeAtlas; // Prize atlas
	private TextureRegion prizeRegion; // Prize region
	private BitmapTextureAtlas btnBackAtlas; // Button background atlas
	private TextureRegion btnBackRegion; // Button background region
	private BitmapTextureAtlas markBackAtlas; // Marker background atlas
	private TextureRegion markBackRegion; // Marker background region
	private BitmapTextureAtlas smallBtnAtlas; // Small button atlas
	private TextureRegion smallBtnRegion; // Small button region
	private BitmapTextureAtlas coinBtnAtlas; // Coin button atlas
	private BitmapTextureAtlas pointAtlas; // Point atlas
	private TextureRegion coinBtnRegion; // Coin button region
	private TextureRegion pointRegion; // Point region
	private BitmapTextureAtlas largeBtnAtlas; // Large button atlas
	private TextureRegion largeBtnRegion; // Large button region
	private BuildableBitmapTextureAtlas okAtlas; // OK atlas
	private TiledTextureRegion okTiledRegion; // OK tiled region

	private BuildableBitmapTextureAtlas mainAtlas; // Main texture atlas
	// Global application instance
	protected MyGlobal globalApp;

	protected Context context;

	/**
	 * Holds all game sprites in design coordinates so that one scale and one offset fit the whole
	 * layout to any screen.
	 */
	Rectangle clipRect; // Container for the scaled game layout

	/**
	 * Balance guard: checkValue is kept equal to balance + randomA - randomB, and updateMoney uses
	 * that relation to rebuild balance.
	 */
	public long randomA = 0;
	public long randomB = 0;
	public double checkValue = 0;

	/**
	 * Read and written only through setBusy and isBusy, which both lock on the same object so
	 * threads see one consistent value.
	 */
	private boolean busy = false;
	private final Object lock = new Object();

	/**
	 * Stays 1 until onLoadEngine sets it from computeScale.
	 */
	private float scale = 1;
	private TiledTextureRegion[] fruitBtnRegions = new TiledTextureRegion[8]; // Bet
																				// button
																				// regions
																				// for
																				// fruits
	private TiledTextureRegion cancelRegion = null; // Cancel button region
	private TiledTextureRegion resetRegion = null; // Reset button region
	private TiledTextureRegion helpBtnRegion = null; // Help button region
	private TiledTextureRegion startRegion = null; // Start button region
	private TiledTextureRegion soundBtnRegion = null; // Sound button region
	private TiledTextureRegion yaRegion = null; // Bonus button region
	private TiledTextureRegion digitRegion = null; // Digit large digits
	private TiledTextureRegion smallDigitRegion = null; // Digit small digits
	private TiledTextureRegion[] fruitRegions = new TiledTextureRegion[24]; // Fruit
																			// regions
	FruitTile[] fruitSprites = new FruitTile[24]; // Fruit sprites
	BetButton[] betButtons = new BetButton[8]; // Bet buttons
	/**
	 * One value per ring position; entry i is passed to fruitSprites[i] and read back through
	 * FruitTile.getValue.
	 */
	private int[] fruitValues = { 3, 9, 2, 8, 6, 2, 1, 3, 12, 0, 5, 11, 1, 10,
			7, 12, 0, 1, 11, 13, 6, 1, 11, 4 };
	int[] numberValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7, 8 };
	Sprite resultSprite; // Result sprite
	Sprite helpSprite; // Help sprite
	boolean helpVisible = false; // Help visibility flag
	Sprite leftSprite; // Left sprite
	Sprite rightSprite; // Right sprite

	int cursor = 0; // Cursor index
	/**
	 * Amount that one press of a bet button adds to that button's count, before the cap of 99.
	 */
	int betMultiplier = 1; // Bet multiplier
	int[] chipValues = { 1, 5, 10, 50 }; // Values for bet chips
	private int[] betValues = { 2, 4, 5, 8, 10, 15, 25, 30 }; // Initial bet
																// values for
																// fruits
	int[] betCounts = new int[8]; // Betting counts per fruit type
	boolean enabled = true; // Game state enabled flag
	float volume = 0.6f; // Master volume
	float musicVolume = 0.4f; // Music volume
	/**
	 * Starting figure only; onLoadEngine replaces it with the wallet value and reseeds the guard.
	 */
	double balance = 3567; // Player balance
	double bonus = 0; // Current bonus

	/**
	 * Indexed by bet button index, so betButtons[i] writes its count into topDigitSprites[i]; row
	 * 7 is laid out leftmost.
	 */
	private AnimatedSprite[][] topDigitSprites = new AnimatedSprite[8][2]; // Top
																			// digit
																			// sprites
																			// (8
																			// rows
																			// of
																			// 2
																			// digits
																			// each)
	private AnimatedSprite[][] bottomDigitSprites = new AnimatedSprite[2][8]; // Bottom
																				// digit
																				// sprites
																				// (2
																				// rows
																				// of
																				// 8
																				// digits
																				// each)
	private AnimatedSprite[] counterSprites = new AnimatedSprite[2]; // Counter
																		// sprites

	boolean spinning = false; // Spinning state flag
	boolean resultShown = false; // Result display flag
	boolean locked = false; // Lock flag to prevent multiple actions
	int counter = 0; // General counter
	int maxIndex = 8; // Maximum fruit index
	int tick = 0; // Tick counter for animations
	boolean paying = false; // Payment state flag
	boolean pending = false; // Pending state flag
	boolean armed = false; // Armed state flag
	/**
	 * Ring position 0..23 of the highlighted fruit tile, moved by advanceSpin and tested by
	 * checkWin.
	 */
	int currentBet = 0; // Current bet position
	int stake = windowSize; // Stake amount
	int pendingStake = 0; // Pending stake amount
	/**
	 * Ring position that checkWin measures the win window against.
	 */
	int targetIndex = 17; // Target index for win
	/**
	 * Kept equal to the sum of all bet button amounts by increaseBet and resetBetButtons.
	 */
	int totalBet = 0; // Total bet amount

	/**
	 * Slot 0 holds the same Sound object as loseSound.
	 */
	Sound[] fruitSounds = new Sound[9]; // Sound objects for different fruit
										// events

	public boolean musicOn = false; // Music playing flag

	/**
	 * Sets the busy state in a synchronized manner.
	 * 
	 * @param value
	 *            The busy state to set
	 */
	protected void setBusy(boolean value) {
		// Taking the shared lock makes this write visible to any thread that later reads through
		// isBusy.
		synchronized (lock) {
			busy = value;
		}
	}

	/**
	 * Gets the current busy state in a synchronized manner.
	 * 
	 * @return The current busy state
	 */
	protected boolean isBusy() {
		// Reads under the same lock as setBusy so that a value set from another thread is not
		// stale.
		synchronized (lock) {
			return busy;
		}
	}

	/**
	 * Called when the engine is loaded.
	 * 
	 * @return New engine instance
	 */
	@Override
	public Engine onLoadEngine() {
		// Get the global application instance
		globalApp = (MyGlobal) this.getApplicationContext();
		context = this;

		// Restores the saved user state when no member is loaded or the member index is null or
		// empty.
		if (globalApp.memberInfo == null || globalApp.memberInfo.getMemberIdx() == null
				|| globalApp.memberInfo.getMemberIdx().length() < 1) {
			AppUtils.restoreUserState(context);
		}

		AppUtils.syncMxg(context);

		// Get the display dimensions
		final Display display = getWindowManager().getDefaultDisplay();
		// The display size must be known before computeScale and the camera use it. Both values
		// are in raw pixels.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Example: a 720x1280 screen gives a scale of 1.5, so the 480x800 layout draws at
		// 720x1200.
		scale = computeScale();
		// Initialize the camera
		this.camera = new Camera(0, 0, screenWidth, screenHeight);

		// Get current balance from global
		balance = globalApp.wallet.getMxg();
		// Reseed the balance check values
		randomize();

		// Full screen and portrait, with a camera that covers the whole display in pixels. The
		// layout scaling is done by clipRect, not by the camera.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						screenWidth, screenHeight), this.camera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		return new Engine(engineOptions);
	}

	/**
	 * Loads all the resources for the game
	 */
	@Override
	public void onLoadResources() {
		// Every region below is loaded from gfx/ under the assets folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Load background
		this.bgAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		// Each plain atlas holds a single image at its top-left corner, so the atlas size only has
		// to be large enough for that image.
		this.bgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bgAtlas, this, "fruit_background.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.bgAtlas);

		// Load help images
		this.helpAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.DEFAULT);
		this.helpRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.helpAtlas, this, "fruit_help.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.helpAtlas);

		// Load prize image
		this.prizeAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.DEFAULT);
		this.prizeRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.prizeAtlas, this, "fruit_prize.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.prizeAtlas);

		// Load marker background
		this.markBackAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.DEFAULT);
		this.markBackRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.markBackAtlas, this,
						"fruit_mark_back.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.markBackAtlas);

		// Load button background
		this.btnBackAtlas = new BitmapTextureAtlas(256, 64,
				TextureOptions.DEFAULT);
		this.btnBackRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.btnBackAtlas, this,
						"fruit_btn_back.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.btnBackAtlas);

		// Load small button
		this.smallBtnAtlas = new BitmapTextureAtlas(128, 64,
				TextureOptions.DEFAULT);
		this.smallBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.smallBtnAtlas, this,
						"fruit_button_small.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.smallBtnAtlas);

		// Load coin button
		this.coinBtnAtlas = new BitmapTextureAtlas(128, 64,
				TextureOptions.DEFAULT);
		this.coinBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.coinBtnAtlas, this,
						"fruit_button_coin.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.coinBtnAtlas);

		// Load point
		this.pointAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.DEFAULT);
		this.pointRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.pointAtlas, this, "digit_point.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.pointAtlas);

		// Load large button
		this.largeBtnAtlas = new BitmapTextureAtlas(128, 64,
				TextureOptions.DEFAULT);
		this.largeBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.largeBtnAtlas, this,
						"fruit_button_large.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.largeBtnAtlas);

		// Load main tiled images
		this.mainAtlas = new BuildableBitmapTextureAtlas(1024, 512);
		// Two-tile strips: tile 0 is the resting look and tile 1 the pressed look. BetButton
		// switches between them on touch.
		this.fruitBtnRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit1.png",
						2, 1);
		this.fruitBtnRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit2.png",
						2, 1);
		this.fruitBtnRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit3.png",
						2, 1);
		this.fruitBtnRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit4.png",
						2, 1);
		this.fruitBtnRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit5.png",
						2, 1);
		this.fruitBtnRegions[5] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit6.png",
						2, 1);
		this.fruitBtnRegions[6] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit7.png",
						2, 1);
		this.fruitBtnRegions[7] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this, "btn_fruit8.png",
						2, 1);
		this.cancelRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"fruit_btn_cancel.png", 2, 1);
		this.resetRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"fruit_btn_chongzhi.png", 2, 1);
		this.helpBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"fruit_btn_help.png", 2, 1);
		this.startRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"fruit_btn_start.png", 2, 1);
		this.soundBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"fruit_btn_sound.png", 2, 1);
		// Four tiles, unlike the two-tile buttons around it.
		this.yaRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"fruit_game_ya.png", 4, 1);
		// Ten tiles in a row, so a tile index equals the digit it shows. Both digit regions work
		// this way.
		this.digitRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"digit_tiled1.png", 10, 1);
		this.smallDigitRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mainAtlas, this,
						"digit_small_tiled.png", 10, 1);

		// Load fruit images
		this.fruitAtlas = new BuildableBitmapTextureAtlas(1024, 512);
		// One region per ring position, even where the image file repeats, so each tile keeps its
		// own current frame.
		this.fruitRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit3.png", 2, 1);
		this.fruitRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x1.png", 2,
						1);
		this.fruitRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2.png", 2, 1);
		this.fruitRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit8.png", 2, 1);
		this.fruitRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit6.png", 2, 1);
		this.fruitRegions[5] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2.png", 2, 1);
		this.fruitRegions[6] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit1.png", 2, 1);
		this.fruitRegions[7] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit3.png", 2, 1);
		this.fruitRegions[8] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x4.png", 2,
						1);
		this.fruitRegions[9] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit0.png", 2, 1);
		this.fruitRegions[10] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit5.png", 2, 1);
		this.fruitRegions[11] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x3.png", 2,
						1);
		this.fruitRegions[12] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit1.png", 2, 1);
		this.fruitRegions[13] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x2.png", 2,
						1);
		this.fruitRegions[14] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit7.png", 2, 1);
		this.fruitRegions[15] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x4.png", 2,
						1);
		this.fruitRegions[16] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit0.png", 2, 1);
		this.fruitRegions[17] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit1.png", 2, 1);
		this.fruitRegions[18] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x3.png", 2,
						1);
		this.fruitRegions[19] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x5.png", 2,
						1);
		this.fruitRegions[20] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit6.png", 2, 1);
		this.fruitRegions[21] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit1.png", 2, 1);
		this.fruitRegions[22] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit2x3.png", 2,
						1);
		this.fruitRegions[23] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.fruitAtlas, this, "fruit4.png", 2, 1);

		// Load OK button
		this.okAtlas = new BuildableBitmapTextureAtlas(1024, 512);
		this.okTiledRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.okAtlas, this, "fruit_ok.png", 2, 1);

		// A buildable atlas must be packed before loadTexture. The packing uses a 1-pixel gap
		// between images. On a packing failure the error is only logged, and the atlas is still
		// loaded.
		try {
			this.mainAtlas
					.build(new BlackPawnTextureBuilder(
							1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			Debug.e(e);
		}
		this.mEngine.getTextureManager().loadTexture(this.mainAtlas);

		try {
			this.okAtlas
					.build(new BlackPawnTextureBuilder(
							1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			Debug.e(e);
		}
		this.mEngine.getTextureManager().loadTexture(this.okAtlas);
		try {
			this.fruitAtlas
					.build(new BlackPawnTextureBuilder(
							1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			Debug.e(e);
		}
		this.mEngine.getTextureManager().loadTexture(this.fruitAtlas);

		// Load sounds
		SoundFactory.setAssetBasePath("mfx/");
		// All sounds load inside one try, so an IOException stops the remaining loads and leaves
		// those Sound fields null.
		try {
			this.spinSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "soundzhuan.mp3");
			// The lose sound doubles as fruitSounds[0], so index 0 of that array plays the losing
			// cue.
			this.loseSound = this.fruitSounds[0] = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"lose.ogg");
			this.fruitSounds[1] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound1.mp3");
			this.fruitSounds[2] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound2.mp3");
			this.fruitSounds[3] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound3.mp3");
			this.fruitSounds[4] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound4.mp3");
			this.fruitSounds[5] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound5.mp3");
			this.fruitSounds[6] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound6.mp3");
			this.fruitSounds[7] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound7.mp3");
			this.fruitSounds[8] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound8.mp3");
			this.betPlusSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "bet_plus.ogg");
			this.fruitOkSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "fruit_ok.ogg");
			this.coinBigSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "coin_big_droping.ogg");
			this.coinSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "coin_droping.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}

		// Load music
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// Music loads from mfx/ as well. It is set to loop at musicVolume; the same value is
			// restored in onResume.
			this.backMusic = MusicFactory.createMusicFromAsset(this.mEngine
					.getMusicManager(), this, "soundback.mp3");
			this.backMusic.setLooping(true);
			this.backMusic.setVolume(musicVolume);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	/**
	 * Called when the scene is loaded
	 * 
	 * @return The loaded scene
	 */
	@Override
	public Scene onLoadScene() {
		// Logs the frame rate to the debug output while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();

		int tmpX = 0;
		int tmpY = 0;
		int xyInterval;

		// Set background
		tmpX = (int) ((screenWidth - bgRegion.getWidth() * scale) / 2);
		tmpY = (int) ((screenHeight - bgRegion.getHeight() * scale) / 2);

		// The background is scaled from its top-left corner and then offset by half the leftover
		// space, so it is centered on the screen.
		bgSprite = new Sprite(0, 0, bgRegion);
		bgSprite.setScaleCenter(0, 0);
		bgSprite.setScale(scale);
		bgSprite.setPosition(tmpX, tmpY);
		scene.attachChild(bgSprite);

		// Sized to the design layout; the scale and position are applied only after every child
		// has been attached.
		clipRect = new Rectangle(0, 0, designWidth, designHeight);
		// Alpha 0 hides the rectangle's own fill, while its children still draw.
		clipRect.setAlpha(0);

		// Create buttons
		tmpX = 30;
		tmpY = 582;
		// The five control buttons sit on one row at design y 582. Each one is registered as a
		// touch area on the scene and drawn inside clipRect.
		final FruitToggleSprite helpButtonSprite = new FruitToggleSprite(this, tmpX, tmpY,
				this.helpBtnRegion);
		scene.registerTouchArea(helpButtonSprite);
		clipRect.attachChild(helpButtonSprite);
		tmpX = 94;
		final FruitCycleSprite bonusButtonSprite = new FruitCycleSprite(this, tmpX, tmpY,
				this.yaRegion);
		scene.registerTouchArea(bonusButtonSprite);
		clipRect.attachChild(bonusButtonSprite);
		tmpX = 157;
		final RechargeSprite resetButtonSprite = new RechargeSprite(this, tmpX, tmpY,
				this.resetRegion);
		scene.registerTouchArea(resetButtonSprite);
		clipRect.attachChild(resetButtonSprite);
		tmpX = 221;
		final BetClearSprite cancelButtonSprite = new BetClearSprite(this, tmpX, tmpY,
				this.cancelRegion);
		scene.registerTouchArea(cancelButtonSprite);
		clipRect.attachChild(cancelButtonSprite);
		tmpX = 294;
		// The start button is placed one pixel higher than the rest of the row.
		final BetConfirmSprite startButtonSprite = new BetConfirmSprite(this, tmpX, tmpY - 1,
				this.startRegion);
		scene.registerTouchArea(startButtonSprite);
		clipRect.attachChild(startButtonSprite);
		// The exit button sits at x 8 and the sound toggle at 8 + 328 = 336, both at y 10.
		xyInterval = 328;
		tmpX = 8;
		tmpY = 10;
		final ExitSprite backButtonSprite = new ExitSprite(
				this, tmpX, tmpY, this.btnBackRegion);
		scene.registerTouchArea(backButtonSprite);
		clipRect.attachChild(backButtonSprite);
		tmpX += xyInterval;
		tmpY = 10;
		final SoundToggleSprite sound2ButtonSprite = new SoundToggleSprite(this, tmpX,
				tmpY, this.soundBtnRegion);
		scene.registerTouchArea(sound2ButtonSprite);
		clipRect.attachChild(sound2ButtonSprite);
		tmpX = 85;
		tmpY = 270;
		final Sprite sprite1 = new Sprite(tmpX, tmpY, this.prizeRegion);
		// Pulses forever, scaling from 1.0 to 1.1 and back over 0.8 s each way, which gives a 1.6
		// s cycle.
		sprite1.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.1f),
						new ScaleModifier(0.8f, 1.1f, 1.0f))));
		clipRect.attachChild(sprite1);
		tmpX = 80;
		tmpY = 0;
		final Sprite sprite2 = new Sprite(tmpX, tmpY, this.markBackRegion);
		clipRect.attachChild(sprite2);

		xyInterval = 26;
		tmpX = 134;
		tmpY = 18;
		// Seven balance digits at x 134, 160, ... 290. A decimal point follows at 316 and the
		// tenths digit at 322.
		for (int i = 0; i < 7; i++) {
			// In this AndEngine API the current tile is stored in the TiledTextureRegion, so each
			// digit needs its own deep copy or all of them would show the same value.
			this.bottomDigitSprites[0][i] = new AnimatedSprite(tmpX, tmpY,
					this.digitRegion.deepCopy());
			clipRect.attachChild(this.bottomDigitSprites[0][i]);
			tmpX += xyInterval; // Increment by xyInterval (26)
		}
		tmpX = 316;
		tmpY = 48;
		final Sprite sprite3 = new Sprite(tmpX, tmpY, this.pointRegion);
		clipRect.attachChild(sprite3);
		tmpX = 322;
		tmpY = 18;
		this.bottomDigitSprites[0][7] = new AnimatedSprite(tmpX, tmpY,
				this.digitRegion.deepCopy());
		clipRect.attachChild(this.bottomDigitSprites[0][7]);
		// Only row 0 exists at this point, and this update touches only row 0. The bonus row is
		// filled after its sprites are created.
		this.updateBalanceDisplay();
		tmpX = 75;
		tmpY = 157;
		// Animated only while visible; setVisibilities starts and stops it.
		this.spinSprite = new AnimatedSprite(tmpX, tmpY, this.okTiledRegion);
		clipRect.attachChild(this.spinSprite);
		tmpX = 181;
		tmpY = 400;
		// These three buttons share x 181 and stack at y 400, 330 and 260; setVisibilities shows
		// or hides them as a group.
		this.resultSprite = new FruitSprite2(this, tmpX, tmpY,
				this.smallBtnRegion);
		scene.registerTouchArea(this.resultSprite);
		clipRect.attachChild(this.resultSprite);
		tmpX = 181;
		tmpY = 330;
		this.leftSprite = new FruitSprite(this, tmpX, tmpY,
				this.coinBtnRegion);
		scene.registerTouchArea(this.leftSprite);
		clipRect.attachChild(this.leftSprite);
		tmpX = 181;
		tmpY = 260;
		this.rightSprite = new FruitStartSprite(this, tmpX, tmpY,
				this.largeBtnRegion);
		scene.registerTouchArea(this.rightSprite);
		clipRect.attachChild(this.rightSprite);
		xyInterval = 26;
		tmpX = 215;
		tmpY = 310;
		// Two counter digits at x 215 and 241 show the tens and units of counter.
		for (int i = 0; i < 2; i++) {
			this.counterSprites[i] = new AnimatedSprite(tmpX, tmpY,
					this.digitRegion.deepCopy());
			clipRect.attachChild(this.counterSprites[i]);
			tmpX += xyInterval;
		}
		// Needs the spin sprite, the three buttons and both counter digits to exist already. New
		// sprites start visible, so this call hides them.
		this.setVisibilities(false, false, false);
		xyInterval = 26;
		tmpX = 134;
		tmpY = 192;
		for (int i = 0; i < 7; i++) {
			this.bottomDigitSprites[1][i] = new AnimatedSprite(tmpX, tmpY,
					this.digitRegion.deepCopy());
			clipRect.attachChild(this.bottomDigitSprites[1][i]);
			tmpX += xyInterval;
		}
		tmpX = 316;
		tmpY = 222;
		final Sprite sprite4 = new Sprite(tmpX, tmpY, this.pointRegion);
		clipRect.attachChild(sprite4);
		tmpX = 322;
		tmpY = 192;
		this.bottomDigitSprites[1][7] = new AnimatedSprite(tmpX, tmpY,
				this.digitRegion.deepCopy());
		clipRect.attachChild(this.bottomDigitSprites[1][7]);
		// Row 1 now exists, so the bonus can be drawn into it.
		this.updateBonusDisplay();
		// The bet counter strip is laid out from right index 7 to left index 0. Each pair of
		// digits is 23 apart and is followed by a point sprite, then a gap. For example, pair 7
		// sits at x 9 and 32 and pair 6 starts at 69.
		tmpX = 9;
		tmpY = 668;
		xyInterval = 23;
		// Create first part of the display (8 rows with 2 digits each)
		for (int j = 7; j >= 0; j--) {
			for (int i = 0; i < 2; i++) {
				this.topDigitSprites[j][i] = new AnimatedSprite(tmpX, tmpY,
						this.smallDigitRegion.deepCopy()); // Use deep copy to
															// ensure unique
															// resources
				clipRect.attachChild(this.topDigitSprites[j][i]);
				tmpX += xyInterval; // Increment by xyInterval (23)
			}
			// The point sprite is drawn 27 pixels left of the running x and 24 pixels lower, which
			// places it under the second digit of the pair.
			Sprite tmpSprite = new Sprite(tmpX - 27, tmpY + 24, pointRegion);
			clipRect.attachChild(tmpSprite);

			// Pairs 1 and 2 get a 13-pixel gap and the others 14, which keeps each pair above its
			// bet button, about 60 apart.
			if (j < 1 || j >= 3)
				tmpX += 14;
			else
				tmpX += 13;
		}

		// Create fruit sprites
		int val = 0; // Fruit value
		// The ring is built clockwise, with val equal to i throughout: 7 tiles across the top at y
		// 100, x 14..404, then 6 down the right, 6 leftward along the bottom, and 5 up the left.
		// That makes 24 tiles.
		int x = 14; // Starting X position
		int y = 100; // Starting Y position
		int vertIndex = 7; // Index for vertical fruits
		int horizIndex = 13; // Index for horizontal fruits

		// Top row (7 fruits)
		for (int i = 0; i < vertIndex; i++) {
			this.fruitSprites[i] = new FruitTile(i, this.fruitValues[val], x,
					y, this.fruitRegions[i]);
			clipRect.attachChild(this.fruitSprites[i]);
			val++;
			x += 65; // Increment by width + spacing
		}

		// After the top loop x is 469, one step past the last tile. Stepping back puts the right
		// column under tile 6 at x 404.
		x -= 65; // Back up one position

		// Right column (6 fruits, moving down)
		for (int i = vertIndex; i < vertIndex + 6; i++) {
			// The right column runs from y 164 to 484 in steps of 64.
			y += 64; // Move down by height + spacing
			this.fruitSprites[i] = new FruitTile(i, this.fruitValues[val],
					x, y, this.fruitRegions[i]);
			clipRect.attachChild(this.fruitSprites[i]);
			val++;
		}

		// Bottom row (6 fruits, moving left)
		for (int i = horizIndex; i < horizIndex + 6; i++) {
			// The bottom row runs from x 339 down to 14 at y 484.
			x -= 65; // Move left
			this.fruitSprites[i] = new FruitTile(i, this.fruitValues[val],
					x, y, this.fruitRegions[i]);
			clipRect.attachChild(this.fruitSprites[i]);
			val++;
		}

		horizIndex = 19; // Update index for third section

		// Left column (5 fruits, moving up)
		for (int i = horizIndex; i < horizIndex + 5; i++) {
			// The left column climbs from y 420 to 164 and stops one step below tile 0, which
			// closes the ring.
			y -= 64; // Move up
			this.fruitSprites[i] = new FruitTile(i, this.fruitValues[val],
					x, y, this.fruitRegions[i]);
			clipRect.attachChild(this.fruitSprites[i]);
			val++;
		}

		// Centers the help image within the design area, not the screen, because it lives inside
		// clipRect.
		tmpX = (designWidth - this.helpRegion.getWidth()) / 2; // Centered on
																// X axis
		tmpY = (designHeight - this.helpRegion.getHeight()) / 2; // Centered on
																	// Y axis
		this.helpSprite = new FruitHelpSprite(this, tmpX, tmpY,
				this.helpRegion);
		scene.registerTouchArea(this.helpSprite);
		clipRect.attachChild(this.helpSprite);
		// Hidden until help is opened. The back key hides it again in onKeyDown.
		this.helpSprite.setVisible(false);

		x = 1; // Starting X position
		y = 628; // Y position
		xyInterval = 60;

		// Create bet buttons in reverse order (7 to 0)
		for (int i = 7; i >= 0; i--) {
			// Placed from index 7 at x 1 to index 0 at x 421, 60 apart, matching the counter strip
			// above.
			this.betButtons[i] = new BetButton(i, x, y, this.fruitBtnRegions[i]);
			scene.registerTouchArea(this.betButtons[i]);
			clipRect.attachChild(this.betButtons[i]);
			// Increment X position for each button (from left to right)
			x += xyInterval;
		}

		// Register update handler for animation
		scene.registerUpdateHandler(
				new TimerHandler(0.08f, true,
						new FruitTimerCallback(this)));
		// Center the scaled layout
		tmpX = (int) ((screenWidth - designWidth
				* scale) / 2);
		tmpY = (int) ((screenHeight - designHeight
				* scale) / 2);
		// After the 0.08 s repeating timer is registered, the whole layout is scaled about its
		// origin and then shifted by half the leftover space. For example, 720x1280 at scale 1.5
		// gives an offset of (0, 40).
		clipRect.setScaleCenter(0, 0);
		clipRect.setScale(scale);
		clipRect.setPosition(tmpX, tmpY);
		scene.attachChild(clipRect);

		return scene;
	}

	/**
	 * Called when loading is complete
	 */
	@Override
	public void onLoadComplete() {
		// Starts the looping music once the scene is ready, then applies the master sound volume.
		this.playBackMusic();
		// Set master volume
		this.mEngine.getSoundManager().setMasterVolume(volume);
	}

	
	/**
	 * Reset all bet buttons
	 */
	final void resetBetButtons() {
		// Each button zeroes its own count and redraws its digits. totalBet is zeroed to keep it
		// equal to the sum.
		for (int i = 0; i < 8; i++) {
			this.betButtons[i].resetAmount();
		}
		this.totalBet = 0;
	}

	/**
	 * Get next index
	 */
	private int nextIndex() {
		// Steps clockwise around the 24-tile ring, wrapping 23 to 0.
		return (this.currentBet < 23) ? (this.currentBet + 1) : 0;
	}

	/**
	 * Get previous index
	 */
	private int prevIndex() {
		// Computed from the current value of currentBet, so it returns the tile behind the
		// highlight.
		return (this.currentBet > 0) ? (this.currentBet - 1) : 23;
	}

	/**
	 * Advance spin animation
	 */
	final void advanceSpin() {
		// currentBet must advance before prevIndex runs, so that prevIndex names the tile just
		// left. For example, 23 becomes 0, then tile 23 is cleared and tile 0 is lit.
		this.currentBet = nextIndex();
		this.fruitSprites[prevIndex()].setHighlighted(false);
		this.fruitSprites[this.currentBet].setHighlighted(true);
		this.spinSound.play();
	}

	/**
	 * Get next counter value
	 */
	private int nextCounter() {
		// Cycles through 0..12, wrapping 12 back to 0.
		return (this.counter < 12) ? (this.counter + 1) : 0;
	}

	/**
	 * Advance counter and play the spin sound
	 */
	final void advanceCounter() {
		this.counter = nextCounter();
		// Splits the counter into two digits; for example, 12 shows tiles 1 and 2.
		this.counterSprites[0].setCurrentTileIndex((this.counter / 10) % 10);
		this.counterSprites[1].setCurrentTileIndex(this.counter % 10);
		this.spinSound.play();
	}

	/**
	 * Zeroes the counter and the tick count and shows 00 on the counter digits.
	 */
	final void resetCounter() {
		this.counter = 0;
		this.tick = 0;
		this.counterSprites[0].setCurrentTileIndex((this.counter / 10) % 10);
		this.counterSprites[1].setCurrentTileIndex(this.counter % 10);
	}

	/**
	 * Check if there's a win
	 */
	final boolean checkWin() {
		// While paying is false it is recomputed, but once it is true this method leaves it set.
		if (!this.paying) {
			if (isTargetReached()) {
				this.paying = true;
			} else
				this.paying = false;
		}

		boolean result = false;

		// With targetIndex above 5 the window is the five positions just before it. For example,
		// target 17 starts paying at position 12 and wins at 12 through 16.
		if (this.targetIndex > fruitActivity.windowSize) {
			result = (this.paying && this.currentBet < this.targetIndex && this.currentBet >= this.targetIndex - fruitActivity.windowSize);
		} else {
			// Near the start of the ring the window wraps past 23. For example, target 3 starts
			// paying at 22 and wins at 22, 23, 0, 1 and 2.
			int winPos = this.targetIndex + 24;
			result = ((this.paying && this.currentBet < this.targetIndex) || (this.paying && this.currentBet >= winPos - fruitActivity.windowSize));
		}

		return result;
	}

	/**
	 * Check if target is reached
	 */
	private boolean isTargetReached() {
		// True when the highlight is exactly windowSize steps before targetIndex, counting around
		// the ring. For example, (22 + 5) % 24 equals 3.
		return ((this.currentBet + fruitActivity.windowSize) % 24 == this.targetIndex);
	}

	/**
	 * Set stake value and pending value
	 */
	final void setStake(boolean val) {
		// true restores the stake to windowSize and false zeroes it; in both cases the pending
		// stake is cleared.
		if (val) {
			this.stake = fruitActivity.windowSize;
		} else {
			this.stake = 0;
		}
		this.pendingStake = 0;
	}

	/**
	 * Update balance display
	 */
	final void updateBalanceDisplay() {
		// Update money before display update
		updateMoney();

		// Ensure balance is non-negative
		if (balance < 0)
			balance = 0;

		// Update visual sprite representation of balance digits, all from the balance rounded to tenths
		long tenths = Math.round(balance * 10);
		// Digits come from the balance in tenths. For example, 3567.4 becomes 35674 and shows
		// 0,0,0,3,5,6,7 then 4 after the point.
		this.bottomDigitSprites[0][0]
				.setCurrentTileIndex((int) (tenths / 10000000) % 10);
		this.bottomDigitSprites[0][1]
				.setCurrentTileIndex((int) (tenths / 1000000) % 10);
		this.bottomDigitSprites[0][2]
				.setCurrentTileIndex((int) (tenths / 100000) % 10);
		this.bottomDigitSprites[0][3]
				.setCurrentTileIndex((int) (tenths / 10000) % 10);
		this.bottomDigitSprites[0][4]
				.setCurrentTileIndex((int) (tenths / 1000) % 10);
		this.bottomDigitSprites[0][5]
				.setCurrentTileIndex((int) (tenths / 100) % 10);
		this.bottomDigitSprites[0][6]
				.setCurrentTileIndex((int) (tenths / 10 % 10));
		// This is the tenths digit. For example, 3567.4 * 10 = 35674, and 35674 % 10 = 4.
		this.bottomDigitSprites[0][7].setCurrentTileIndex((int) (tenths % 10));
	}

	/**
	 * Update bonus display with the same layout as balance display
	 */
	final void updateBonusDisplay() {
		// Make sure we don't have negative bonus values
		if (bonus < 0)
			bonus = 0;

		// Update visual sprite representation of bonus digits
		this.bottomDigitSprites[1][0]
				.setCurrentTileIndex((int) (bonus / 1000000) % 10);
		// Each digit is taken from the bonus value directly. For example, 125.5 shows
		// 0,0,0,0,1,2,5 and then 5 after the point.
		this.bottomDigitSprites[1][1]
				.setCurrentTileIndex((int) (bonus / 100000) % 10);
		this.bottomDigitSprites[1][2]
				.setCurrentTileIndex((int) (bonus / 10000) % 10);
		this.bottomDigitSprites[1][3]
				.setCurrentTileIndex((int) (bonus / 1000) % 10);
		this.bottomDigitSprites[1][4]
				.setCurrentTileIndex((int) (bonus / 100) % 10);
		this.bottomDigitSprites[1][5]
				.setCurrentTileIndex((int) (bonus / 10) % 10);
		this.bottomDigitSprites[1][6]
				.setCurrentTileIndex((int) (bonus % 10));
		this.bottomDigitSprites[1][7].setCurrentTileIndex((int) (Math.round(bonus * 10) % 10));
	}

	/**
	 * Set visibility state of various sprites
	 */
	final void setVisibilities(boolean spinVisible, boolean buttonsVisible,
			boolean counterVisible) {
		// Handle spin sprite visibility
		if (spinVisible) {
			// animate is called only when the sprite turns visible, and stopped when it turns
			// hidden, so repeated calls do not restart the animation.
			if (!this.spinSprite.isVisible()) {
				this.spinSprite.setVisible(true);
				this.spinSprite.animate(200);
			}
		} else {
			if (this.spinSprite.isVisible()) {
				this.spinSprite.setVisible(false);
				this.spinSprite.stopAnimation(0);
			}
		}

		// Handle button visibility
		if (buttonsVisible) {
			// The result sprite's visibility stands for all three buttons, which are always
			// switched together here.
			if (!this.resultSprite.isVisible()) {
				this.resultSprite.setVisible(true);
				this.leftSprite.setVisible(true);
				this.rightSprite.setVisible(true);
			}
		} else {
			if (this.resultSprite.isVisible()) {
				this.resultSprite.setVisible(false);
				this.leftSprite.setVisible(false);
				this.rightSprite.setVisible(false);
			}
		}

		// Handle counter visibility
		if (counterVisible) {
			// Both counter digits follow the first one's state.
			if (!this.counterSprites[0].isVisible()) {
				this.counterSprites[0].setVisible(true);
				this.counterSprites[1].setVisible(true);
			}
		} else {
			if (this.counterSprites[0].isVisible()) {
				this.counterSprites[0].setVisible(false);
				this.counterSprites[1].setVisible(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the help overlay when it is open. Only a second back leaves the game.
		if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (this.helpVisible) {
				this.helpSprite.setVisible(false);
				this.helpVisible = false;
			} else {
				if (this.backMusic != null)
					if (this.backMusic.isPlaying())
						this.backMusic.stop();
				// The balance is checked against its guard before being handed to the wallet, so a
				// value that no longer matches is replaced by the guarded one.
				updateMoney();
				this.globalApp.wallet.setMxg2(balance);
				this.finish();
			}
		}
		// Returns false for every key, including the back key handled above.
		return false;
	}

	/**
	 * 将int类型的消息类型转发到主线程上
	 */
	void sendMessage(int type) {
		// Packs the type into a Bundle under "type" and queues it on messageHandler, so it is
		// handled on that handler's thread.
		Message msg = this.messageHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("type", type);
		msg.setData(b);
		this.messageHandler.sendMessage(msg);
	}

	// 按比例缩放
	private float computeScale() {
		// Compares aspect ratios, width over height. A screen wider than 0.6 is fitted by height,
		// otherwise by width. For example, 800x1280 gives 1.6 by height, and the layout becomes
		// 768x1280.
		final float sh = (float) screenWidth / (float) screenHeight;
		final float gh = (float) designWidth / (float) designHeight;
		if (sh > gh) {
			// 高度适配
			return (float) screenHeight / (float) designHeight;
		} else if (sh == gh) {
			return ((float) screenWidth / designWidth);
		} else {
			// 宽度适配
			return (float) screenWidth / (float) designWidth;
		}
	}

	/**
	 * Created while the activity is constructed, so it is bound to the thread that builds the
	 * activity.
	 */
	public Handler messageHandler = new FruitMessageHandler(this);

	/**
	 * Called from onLoadComplete. It depends on backMusic having loaded in onLoadResources.
	 */
	public void playBackMusic() {
			this.backMusic.play();
	}

	void clearBusy() {
		this.setBusy(false);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The music is muted rather than stopped, so it keeps its position and onResume only needs
		// to restore the volume.
		if (this.backMusic != null && this.backMusic.isPlaying())
			this.backMusic.setVolume(0.000f);
		mEngine.getSoundManager().setMasterVolume(0.000f);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Restores the volumes that onPause zeroed.
		if (this.backMusic != null && this.backMusic.isPlaying())
			this.backMusic.setVolume(this.musicVolume);
		mEngine.getSoundManager().setMasterVolume(this.volume);
	}

	/**
	 * Fruit animation sprite class
	 */
	public class FruitTile extends AnimatedSprite {

		private int index; // Fruit index
		private int value; // Fruit value

		public FruitTile(int index, int value, float x, float y,
				TiledTextureRegion region) {
			super(x, y, region);
			this.index = index;
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * Tile 1 is the lit frame and tile 0 the plain one; advanceSpin uses this to move the
		 * highlight.
		 */
		public void setHighlighted(boolean value) {
			if (value) {
				this.setCurrentTileIndex(1);
			} else {
				this.setCurrentTileIndex(0);
			}
		}

		/**
		 * Cycles the tile's frames at 100 ms each.
		 */
		public void startAnimation() {
			this.animate(100);
		}

		/**
		 * Stops the animation on tile 0, the plain frame.
		 */
		public void stopSpinAnimation() {
			this.stopAnimation(0);
		}
	}

	/**
	 * Bet button sprite class
	 */
	public class BetButton extends TiledSprite {

		private int index; // Button index
		/**
		 * The count on this button, kept between 0 and 99 so that two digits can show it.
		 */
		int amount; // Bet amount

		public BetButton(int index, float x, float y,
				TiledTextureRegion region) {
			super(x, y, region);
			this.index = index;
			this.amount = 0;
		}

		@Override
		public boolean onAreaTouched(TouchEvent touch, float X, float Y) {
			// Handle touch events
			if (touch.isActionDown()) {
				// On button press
				this.setCurrentTileIndex(1);
				// Each press adds one step and plays the bet sound, even when increaseBet refuses
				// the bet.
				increaseBet();
				betPlusSound.play();
			} else if (touch.isActionUp()) {
				// On button release
				this.setCurrentTileIndex(0);
			} else if (touch.isActionCancel()) {
				// On touch cancel
				this.setCurrentTileIndex(0);
			} else if (!this.contains(touch.getX(), touch.getY())) {
				// When the touch leaves the button
				this.setCurrentTileIndex(0);
			}
			// Returns true for every event, so the touch is consumed here.
			return true;
		}

		/**
		 * Increase bet amount
		 */
		public void increaseBet() {

			// Update money before checking balance
			updateMoney();

			// Calculate current bet total including this button's current value
			int futureBet = totalBet + (Math.min(amount + betMultiplier, 99) - amount);

			// The bet is compared with ten times the balance. For example, at 2.0 balance with
			// totalBet 20, any increase is refused and a short toast is shown.
			if (futureBet > (balance * 10)) {
				// Show error if player doesn't have enough balance
				Toast.makeText(fruitActivity.this, "您的梦想股不够！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Update and display
				totalBet -= this.amount; // Remove current value
				// Adds betMultiplier but never passes 99. For example, at 97 with a multiplier of
				// 5, only 2 is added.
				this.amount += Math.min(amount + betMultiplier, 99) - amount; // Cap
																				// at
																				// 99
				totalBet += this.amount; // Add new value
				updateDisplay();
			}
		}

		/**
		 * Reset amount to zero
		 */
		public void resetAmount() {
			this.amount = 0;
			updateDisplay();
		}

		/**
		 * Update the display
		 */
		public void updateDisplay() {

			// Writes the tens and units of amount into this button's pair in the counter strip.
			topDigitSprites[index][0].setCurrentTileIndex((amount / 10) % 10);
			topDigitSprites[index][1].setCurrentTileIndex(amount % 10);
		}

		/**
		 * Get current amount
		 */
		public int getAmount() {
			return amount;
		}
	}

	/**
	 * 生成新的随机数，更新 randomA, randomB, 和 checkValue
	 */
	public void randomize() {
		// randomA and randomB are each drawn from 0..9999. checkValue is taken from the current
		// balance, which seals whatever value balance holds now.
		Random random = new Random();
		randomA = random.nextInt(10000); // 随机数范围从 0 到 9999
		randomB = random.nextInt(10000);
		checkValue = balance + randomA - randomB;
	}

	/**
	 * 校验 balance：若与 checkValue 不一致，则由 checkValue、randomA 和 randomB 恢复 balance，然后重新生成随机数
	 */
	public void updateMoney() {
		// Exact double comparison. For example, with balance 100, randomA 30 and randomB 50,
		// checkValue is 80. If balance later reads 500, the check fails and balance becomes 80 -
		// 30 + 50 = 100 before reseeding.
		if (this.checkValue != this.balance + this.randomA - this.randomB) {
			this.balance = (this.randomA - this.randomB - this.checkValue) * -1;
		}
		randomize();
	}
}
