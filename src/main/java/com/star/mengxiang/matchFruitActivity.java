/*
 * Runs a three-reel fruit slot-machine screen on AndEngine, with an Android banner and marquee
 * layer stacked over the render surface. onLoadEngine sizes the camera and a fit scale,
 * onLoadResources packs textures and sounds, and onLoadScene lays out reels, buttons and digit
 * readouts in two 480x800 rectangles scaled and centred on screen. startSpin deducts the bet and
 * sends request 96 through handler; handleResult then reads resultCode, responseMessage and
 * app.lotteryState and settles through applyResult, or opens MoneyAnimateActivity, whose return
 * settles in onActivityResult. Every balance change is followed by rollRandomOffsets, and
 * reconcileBalance restores balance from expectedBalance when they disagree.
 */
package com.star.mengxiang;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.MyGlobal;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;

public class matchFruitActivity extends BaseGameActivity {
	
	/**
	 * Design size: every sprite coordinate below is in this 480x800 space and is multiplied by
	 * scale when drawn.
	 */
	private static int SCREEN_WIDTH_BASE = 480;  // 画面幅基本值
	private static int SCREEN_HEIGHT_BASE = 800;  // 画面高基本值
	/**
	 * Wall-clock milliseconds taken when a spin is accepted in startSpin.
	 */
	long spinStartTime;
	long lastTickTime;
	private ScreenCapture screenCapture;
	
	// ===========================================================
    // Fields [非静态对象成员]
    // ===========================================================
	private Camera camera;
	private BitmapTextureAtlas baseAtlas;
	private BitmapTextureAtlas frameAtlas;  // 显示面板
	private BitmapTextureAtlas helpAtlas;  // 帮助画面
	private BuildableBitmapTextureAtlas buttonAtlas;  // 按钮、拉环、灯泡
	private BuildableBitmapTextureAtlas symbolAtlas;  // 图案标记
	Sound clickSound;
	Sound bgNoiseSound;
	Sound reelStopSound;
	private Sound failSound;
	Sound keyClickSound;
	Sound pullOnSound;
	Sound pullOffSound;
	private ImageGalleryAdapter bannerAdapter;
	
	private BuildableBitmapTextureAtlas digitAtlas;
	private BitmapTextureAtlas pointAtlas;
	
	private TiledTextureRegion knobRegion;
	private TiledTextureRegion digitRegion;
	private TiledTextureRegion lightRegion;
	private TextureRegion pointRegion;
	private Sprite frameSprite;
	private TiledSprite homeButton;
	private TiledSprite betOneButton;
	private TiledSprite betMaxButton;
	private TiledSprite helpButton;
	
	AnimatedSprite knobSprite;
	private AnimatedSprite lightSprite;
	
	// Custom shared members
	protected MyGlobal app;
	protected Context appContext;
	
	public long randomOffsetA = 0;
	public long randomOffsetB = 0;
	public double expectedBalance = 0;
	public ProgressDialog progressDialog = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions displayOptions = null;
	/**
	 * Written only through setBusy under lock. It is set true when the spin request is sent and
	 * cleared in applyResult.
	 */
	private boolean busy=false;

	protected void setBusy(boolean state) {
		synchronized (lock) {
			busy=state;
		}
	}

	private final Object lock = new Object();
	
	private int screenWidth = 480;
	private int screenHeight = 800;
	private float scale = 1;

	// ===========================================================
    // Fields [非静态对象成员]
    // ===========================================================
	Sprite popupSprite = null;
	boolean popupShown = false;
	boolean spinning = false;
	boolean pendingWin = false;
	boolean autoSpin = false;
	int bet = 0;
	double balance = 0;
	private double displayedValue = 0;
	/**
	 * Five whole-number digits (indices 0-4) and one tenths digit (index 5) after the point
	 * sprite, so the readout covers 0.0 to 99999.9.
	 */
	private AnimatedSprite[] digitSprites = new AnimatedSprite[6];
	/**
	 * The bet is held in tenths: the two sprites sit either side of a point, so bet 15 reads 1.5.
	 */
	private AnimatedSprite[] scoreDigitSprites = new AnimatedSprite[2];
	SymbolSprite[][] symbolGrid = new SymbolSprite[3][7];
	/**
	 * Maps each reel's seven rows to an index in symbolRegions. Each row of this table is a
	 * permutation of 0-6, so every reel carries each symbol exactly once.
	 */
	private int[][] gridReelIndices = { { 2, 1, 5, 4, 6, 3, 0 }, { 3, 6, 5, 2, 1, 0, 4 }, { 5, 2, 1, 6, 3, 4, 0 } };
	boolean[] reelStopped = new boolean[3];
	boolean stopping = false;
	int[] reelStopCounts = new int[3];

	private TextureRegion baseFrameRegion = null;
	private TextureRegion frameRegion = null;
	private TextureRegion helpRegion = null;
	TextureRegion[] symbolRegions = new TextureRegion[7];
	private TiledTextureRegion homeRegion = null;
	private TiledTextureRegion betOneRegion = null;
	private TiledTextureRegion betMaxRegion = null;
	private TiledTextureRegion helpButtonRegion = null;  // 帮助按钮

	// ===========================================================
    // Screen Metrix
    // ===========================================================
	int startX = 40;
	int startY = 27;
	int endY = 627;
	/**
	 * Taken from the first symbol texture; scrollDown wraps at startY plus seven of these, while
	 * rows are laid 100 units apart.
	 */
	int symbolHeight;
	int scrollOffset;
	public boolean active = false;
	/**
	 * Half the unused screen height once the design is scaled; with 720x1280 and scale 1.5 it is
	 * (1280 - 1200) / 2 = 40.
	 */
	int verticalInset = 0;
	
	// ===========================================================
    // Android UI tool objects for instructions
    // ===========================================================
	LinearLayout bannerLayout;
	Rectangle overlayRect;
	Rectangle uiRect;
	OneFlingGallery gallery = null;
	GalleryNavigator galleryNavigator = null;
	TextView stateText;
	/**
	 * Filled outside the shown methods and read by initBanners for the gallery adapter and
	 * navigator count.
	 */
	public ArrayList banners = new ArrayList();
	
	// ===========================================================
    // Text Field
    // ===========================================================
	int textLeft;
	int textTop;
	int lastInputX;
	
	// ===========================================================
    // Async Callback Base
    // ===========================================================
	public Handler handler;
	/**
	 * Set before handleResult runs: 0 means a response arrived, 1 and 2 lead to the two error
	 * toasts.
	 */
	int resultCode;
	String responseMessage;
	
	// ===========================================================
    // Constructors
    // ===========================================================
	public matchFruitActivity() {
		// The handler exists from construction on, so the requests in onLoadScene and startSpin
		// always have a target.
		handler = new MatchFruitHandler(this);
	}

	@Override
	public Engine onLoadEngine() {
		app = (MyGlobal) getApplicationContext();
		appContext = this;

    	// With no member index in memory, the saved user state is restored before the wallet is
    	// read below.
    	if (app.memberInfo == null || app.memberInfo.getMemberIdx() == null || app.memberInfo.getMemberIdx().length() < 1) {
    		AppUtils.restoreUserState(appContext);
    	}
    	AppUtils.syncMxg(appContext);
    	
		final Display display = this.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Fits the whole design inside the display; see computeScale for the rule.
		scale = computeScale();
		verticalInset = (int)((float) (screenHeight - SCREEN_HEIGHT_BASE * scale) / 2);
		
		// The camera spans the physical screen in pixels, so layer offsets such as left and top
		// are computed in pixels too.
		camera = new Camera(0, 0, screenWidth, screenHeight);
		balance = app.wallet.getMxg();
		// Must follow the load of balance; otherwise expectedBalance still reflects 0 and the
		// first reconcileBalance would reset balance to 0.
		rollRandomOffsets();
		return new Engine(
				new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
						new RatioResolutionPolicy(screenWidth, screenHeight),
						camera).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		// Plain atlases place their image at an explicit origin and are loaded at once; the
		// buildable ones below are packed by build() before loading.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		baseAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		baseFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(baseAtlas, this, "base_frame.png", 0, 0);
		mEngine.getTextureManager().loadTexture(baseAtlas);
		
		frameAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		frameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(frameAtlas, this, "frame.png", 0, 0);
		mEngine.getTextureManager().loadTexture(frameAtlas);

		buttonAtlas = new BuildableBitmapTextureAtlas(512, 512);
		symbolAtlas = new BuildableBitmapTextureAtlas(512, 512);
		// Each button texture holds two frames side by side; the knob strip holds five and the
		// light strip three.
		homeRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, this, "btn_home.png", 2, 1);
		betOneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, this, "btn_bet_one.png", 2, 1);
		betMaxRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, this, "btn_bet_max.png", 2, 1);
		helpButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, this, "btn_help.png", 2, 1);
		knobRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, this, "knob_tiled.png", 5, 1);
		lightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, this, "light_tiled.png", 3, 1);

		// The array order matters: gridReelIndices and SymbolSprite.symbolIndex refer to these
		// positions.
		symbolRegions[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_seven.png");
		symbolRegions[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_coins.png");
		symbolRegions[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_ring.png");
		symbolRegions[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_grape.png");
		symbolRegions[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_berry.png");
		symbolRegions[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_pear.png");
		symbolRegions[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(symbolAtlas, this, "img_apple.png");
		
		helpAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		helpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpAtlas, this, "help.png", 0, 0);
		mEngine.getTextureManager().loadTexture(helpAtlas);

		digitAtlas = new BuildableBitmapTextureAtlas(256, 512);
		// Ten tiles in one row, so tile index n shows digit n; the refresh methods rely on this.
		digitRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(digitAtlas, this, "digit_tiled.png", 10, 1);
		pointAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.DEFAULT);
		pointRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pointAtlas, this, "digit_point.png", 0, 0);
		mEngine.getTextureManager().loadTexture(pointAtlas);

		try {
			// Packs with one pixel of spacing between sources. A packing failure is only logged
			// and the atlas is loaded regardless.
			this.buttonAtlas.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			Debug.e(e1);
		}
		mEngine.getTextureManager().loadTexture(this.buttonAtlas);

		try {
			this.symbolAtlas.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			Debug.e(e1);
		}
		mEngine.getTextureManager().loadTexture(this.symbolAtlas);

		try {
			this.digitAtlas.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			Debug.e(e1);
		}
		mEngine.getTextureManager().loadTexture(this.digitAtlas);

		SoundFactory.setAssetBasePath("mfx/");
		// Sounds are created one after another; if an asset throws IOException, that sound and
		// each one after it stay null.
		try {
			this.clickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "btn_click.ogg");

			this.bgNoiseSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "bg_noise.ogg");

			this.reelStopSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reel_stop.ogg");

			this.failSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "fail.ogg");

			this.keyClickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "keyclick.ogg");

			this.pullOnSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "pull_on.ogg");

			this.pullOffSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "pull_off.ogg");
		} catch (final IOException e) {
		}
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene();
		screenCapture = new ScreenCapture();  // 工具对象
		
		// Lower layer in design coordinates: base frame plus the reel grid, made transparent so
		// only its children show.
		overlayRect = new Rectangle(0, 0, SCREEN_WIDTH_BASE, SCREEN_HEIGHT_BASE);
		overlayRect.setAlpha(0);
		overlayRect.attachChild(new Sprite(0, 0, baseFrameRegion));
		
		startX = 40;  // 分别为车轮位置X坐标值
		startY = 60;  // 分别为图标位置Y坐标值
		symbolHeight = symbolRegions[0].getHeight();  //图标的高度
		// 定义3个车轮共21个图标矩阵
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 7; row++) {
					// Reel columns land at x = 40, 190, 340 and rows at y = 60 to 660 in steps of
					// 100.
					symbolGrid[col][row] = new SymbolSprite(row, gridReelIndices[col][row], startX + col * 150, startY + row * 100, symbolRegions[gridReelIndices[col][row]]);
					this.overlayRect.attachChild(symbolGrid[col][row]);
			}
		}
		
		// Centres the scaled design: on 720x1280 with scale 1.5, left = (720 - 720) / 2 = 0 and
		// top = (1280 - 1200) / 2 = 40.
		int left = (int)((float) (screenWidth - SCREEN_WIDTH_BASE * scale) / 2);
		int top = (int)((float) (screenHeight - SCREEN_HEIGHT_BASE * scale) / 2);
		// Scaling about the top-left corner keeps setPosition meaning the top-left of the scaled
		// layer.
		overlayRect.setScaleCenter(0, 0);
		overlayRect.setScale(scale);
		overlayRect.setPosition(left, top);
		scene.attachChild(overlayRect);
		
		// Attached after overlayRect, so the frame is drawn over the reels; it is centred by its
		// own texture size rather than the design size.
		frameSprite = new Sprite(0, 0, frameRegion);
		left =(int)((float) (screenWidth - frameRegion.getWidth() * scale) / 2);
		top = (int)((float) (screenHeight - frameRegion.getHeight() * scale) / 2);
		frameSprite.setScaleCenter(0, 0);
		frameSprite.setScale(scale);
		frameSprite.setPosition(left, top);
		scene.attachChild(frameSprite);
		
		// 主界面各按钮创建
		uiRect = new Rectangle(0, 0, SCREEN_WIDTH_BASE, SCREEN_HEIGHT_BASE);
		uiRect.setAlpha(0);
		
		homeButton = new BackButtonSprite(this, 15, 665, homeRegion);
		scene.registerTouchArea(homeButton);
		uiRect.attachChild(homeButton);
		
		betOneButton = new ScoreUpSprite(this, 138, 665, betOneRegion);
		scene.registerTouchArea(betOneButton);
		uiRect.attachChild(betOneButton);
		
		betMaxButton = new MaxScoreSprite(this, 300, 665, betMaxRegion);
		scene.registerTouchArea(betMaxButton);
		uiRect.attachChild(betMaxButton);
		
		helpButton = new HintSprite(this, 190, 600, helpButtonRegion);
		scene.registerTouchArea(helpButton);
		uiRect.attachChild(helpButton);
		
		// Once a touch starts on a registered area, its later move and up events stay bound to
		// that area even when the finger leaves it.
		scene.setTouchAreaBindingEnabled(true);
		
		knobSprite = new FruitTouchSprite(this, 385, 546, knobRegion);
		uiRect.attachChild(knobSprite);
		scene.registerTouchArea(knobSprite);
		
		lightSprite = new AnimatedSprite(442, 597, lightRegion);
		uiRect.attachChild(lightSprite);
		// Loops tiles 0 to 2, 150 ms each.
		lightSprite.animate(new long[]{150, 150, 150}, 0, 2, true);
		
		// 界面显示数字初期化
		for (int i = 0; i < 5; i++) {
			// Each digit gets its own deep copy of the tiled region because the current tile lives
			// in the region; shared, all digits would show the same number.
			digitSprites[i] = new AnimatedSprite(24 + i * 25, 618, digitRegion.deepCopy());
			uiRect.attachChild(digitSprites[i]);
		}
		Sprite point1Sprite = new Sprite(148, 648, pointRegion);
		uiRect.attachChild(point1Sprite);
		digitSprites[5] = new AnimatedSprite(155, 618, digitRegion.deepCopy());
		uiRect.attachChild(digitSprites[5]);
		
		scoreDigitSprites[0] = new AnimatedSprite(312, 616, digitRegion.deepCopy());
		uiRect.attachChild(scoreDigitSprites[0]);
		Sprite point2Sprite = new Sprite(337, 646, pointRegion);
		uiRect.attachChild(point2Sprite);
		scoreDigitSprites[1] = new AnimatedSprite(344, 616, digitRegion.deepCopy());
		uiRect.attachChild(scoreDigitSprites[1]);
		
		// 帮助画面初期化
		popupSprite = new ToggleSprite(this, 0, 0, helpRegion);
		scene.registerTouchArea(popupSprite);
		uiRect.attachChild(popupSprite);
		popupSprite.setVisible(false);
		
		// UI界面图标的所有精灵统一设定位置和尺寸
		left = (int)((float) (screenWidth - SCREEN_WIDTH_BASE * scale) / 2);
		top = (int)((float) (screenHeight - SCREEN_HEIGHT_BASE * scale) / 2);
		
		uiRect.setScaleCenter(0, 0);
		uiRect.setScale(scale);
		uiRect.setPosition(left, top);
		scene.attachChild(uiRect);
		
		// Draws the initial readout from displayedValue, which is 0 here.
		refreshWinDisplay();

		// Repeats every 0.1 seconds for the scene's lifetime.
		scene.registerUpdateHandler(new TimerHandler(0.1f, true, new FruitTimerCallback2(this)));
				
		// Custom codes
		textLeft = (int)(left + 30 * scale);
		textTop = (int)(top + 780 * scale);
		
		// 游戏说明跑马灯的尺寸
		stateText.setWidth(screenWidth - textLeft * 2);
		stateText.setPadding(textLeft, 0, textLeft, 1);
		
		if (displayOptions == null) {
			// Built once: the same placeholder for loading, empty and failed images, memory and
			// disc caching, and 16-bit RGB to save memory.
			displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_noimage)
				.showImageForEmptyUri(R.drawable.default_noimage)
				.showImageOnFail(R.drawable.default_noimage)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		}
		// app.firstParam is set before the request, which carries it (request 123). startSpin uses the
		// same field to pass the bet.
		app.firstParam = "2";
		ApiRequest request = new ApiRequest();
		request.request(this, 123, null, handler);

		// Attached after every other layer so a capture draws last and takes in everything above
		// it.
		scene.attachChild(screenCapture);
		return scene;
	}
	
	@Override
	public void onLoadComplete() {
		// Reveals the marquee and banner hidden in onSetContentView; the TextView marquee only
		// scrolls while selected.
		if (stateText != null) {
			stateText.setVisibility(View.VISIBLE);
			bannerLayout.setVisibility(View.VISIBLE);
			stateText.setSelected(true);
		}
	}

	@Override
	protected void onSetContentView() {
		final FrameLayout layout = new FrameLayout(this);
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The render surface is added first and the inflated marquee layout second, so the Android
		// views sit on top of the game.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// 取得跑马灯控件
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid = inflater.inflate(R.layout.marquee1, null);
		bannerLayout = (LinearLayout)grid.findViewById(R.id.parentLayout);
		stateText = (TextView) grid.findViewById(R.id.tvState);
		stateText.setText("");
		
		gallery = (OneFlingGallery)grid.findViewById(R.id.gallery);
		galleryNavigator = (GalleryNavigator)grid.findViewById(R.id.navi);
		layout.addView(grid,	new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		// Kept hidden until onLoadComplete so the views don't show over a scene that hasn't
		// loaded.
		bannerLayout.setVisibility(View.INVISIBLE);
		stateText.setVisibility(View.INVISIBLE);
		
		this.setContentView(layout, layoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
	
	/**
	 * Reel cell that remembers which symbol it shows; getSymbolIndex lets other code read the
	 * result without checking textures.
	 */
	public class SymbolSprite extends Sprite {
		private int row;
		private int symbolIndex;

		public SymbolSprite(int row, int symbolIndex, float x, float y, TextureRegion textureRegion) {
			super(x, y, textureRegion);
			this.row = row;
			this.symbolIndex = symbolIndex;
		}

		public int getSymbolIndex() {
			return symbolIndex;
		}

		/**
		 * Moves the cell down 50 units and wraps it to the top once the next step would reach
		 * startY + 7 * symbolHeight. If symbolHeight were 100 the bound is 760: y 700 goes to 750,
		 * then y 750 goes back to 60.
		 */
		public void scrollDown() {
			if (this.getY() + 50 < startY + symbolHeight * 7) {
				this.setPosition(this.getX(), this.getY() + 50);
			} else {
				this.setPosition(this.getX(), startY);
			}
		}
	}
	
	private void setReelsStopped(boolean value) {
		this.reelStopped[2] = this.reelStopped[1] = this.reelStopped[0] = value;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the help popup and restores the banner. Only when no popup is shown
		// does it leave.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (this.popupShown) {
				popupSprite.setVisible(false);
				popupShown = false;
				stateText.setVisibility(View.VISIBLE);
				bannerLayout.setVisibility(View.VISIBLE);
			} else {
				leave();
			}
		}
		return false;
	}

	/** Stops the looping sounds, writes the balance back to the wallet and finishes: the back key and the home button leave so. */
	void leave() {
		this.bgNoiseSound.stop();
		this.keyClickSound.stop();
		// Runs before the wallet write, so a balance changed without rolling the offsets is
		// restored from expectedBalance before it is saved.
		reconcileBalance();
		app.wallet.setMxg2(balance);
		this.finish();
	}
	
	private void refreshWinDisplay() {
		// Negative values are clamped so the digit math never yields a negative tile index.
		if (displayedValue < 0) {
			displayedValue = 0;
		}
		// Worked for 1234.5: the tiles come out 0, 1, 2, 3, 4 and then 5 from 12345 % 10.
		digitSprites[0].setCurrentTileIndex((int) (displayedValue / 10000) % 10);
		digitSprites[1].setCurrentTileIndex((int) (displayedValue / 1000) % 10);
		digitSprites[2].setCurrentTileIndex((int) (displayedValue / 100) % 10);
		digitSprites[3].setCurrentTileIndex((int) (displayedValue / 10) % 10);
		digitSprites[4].setCurrentTileIndex((int) (displayedValue % 10));
		digitSprites[5].setCurrentTileIndex((int) (displayedValue * 10 % 10));
	}

	final void refreshBetDisplay() {
		// Bet values above 99 show only their last two digits.
		if (bet < 0) {
			bet = 0;
		}
		scoreDigitSprites[0].setCurrentTileIndex((int) (bet / 10) % 10);
		scoreDigitSprites[1].setCurrentTileIndex((int) (bet) % 10);
	}

	// === 主逻辑 ===
	public void startSpin() {
		reconcileBalance();
		// balance is in whole units and bet in tenths: with balance 1.2 and bet 15, 12 < 15, so no
		// spin starts and result type 203 is posted.
		if ((double) balance * 10 < (double) bet) {
			this.spinning = false;
			this.pendingWin = false;
			sendResultType(203);
		} else {
			this.spinning = true;
			this.pendingWin = false;
			this.autoSpin = false;
			this.bgNoiseSound.setLooping(true);
			this.bgNoiseSound.play();
			this.keyClickSound.setLooping(true);
			this.keyClickSound.play();
			this.setReelsStopped(false);
			// Deducts bet/10 rounded to one decimal: balance 5.0 with bet 15 gives round(35.0) /
			// 10 = 3.5.
			this.balance = Math.round((this.balance - bet / 10.0) * 10) / 10.0;
			// Re-derives expectedBalance from the new balance so reconcileBalance accepts the
			// deduction.
			rollRandomOffsets();
			spinStartTime = System.currentTimeMillis();

			setBusy(true);
			// The bet travels to request 96 through app.firstParam, the same shared field request
			// 123 reads.
			app.firstParam = Integer.toString(bet);
			ApiRequest request = new ApiRequest();
			request.request(this, 96, null, handler);
		}
	}

	// === 主逻辑 ===
	void handleResult() {
		// Both error codes and the -100 response refund the deducted bet and show nothing on the
		// readout.
		if (resultCode == 1) {
			this.applyResult(bet / 10.0, 0.0);
			Toast.makeText(this, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else if (resultCode == 2) {
			this.applyResult(bet / 10.0, 0.0);
			Toast.makeText(this, "不能收取数据。", Toast.LENGTH_SHORT).show();
		} else if (resultCode == 0) {
			if (responseMessage != null && responseMessage.equals("-100")) {
				this.applyResult(bet / 10.0, 0.0);
				Toast.makeText(appContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
			} else if (app.lotteryState.getStatus().equals("0")) {
				failSound.play();
				this.applyResult(bet / 10.0, 0);
			} else if (app.lotteryState.getStatus().equals("2")) {
				if (app.lotteryState.getRewardBeans().equals("") && app.lotteryState.getRewardIntegral().equals("")) {
					failSound.play();
					this.applyResult(0, 0.0);
				} else {
					// 有中奖、需要收取
					Intent i = new Intent(this, MoneyAnimateActivity.class);
					i.putExtra("header", 0);
					if (app.lotteryState.getRewardBeans().equals("")) {
						i.putExtra("kind", "0");
						i.putExtra("coin", app.lotteryState.getRewardIntegral() + "");
					} else {
						i.putExtra("kind", "3");
						i.putExtra("coin", app.lotteryState.getRewardBeans() + "");
						if (AppUtils.parseIntSafe(app.lotteryState.getRewardBeans()) >= 100) {
							captureScreen();
						}
					}
					if (app.memberIdx.equals("1")) {
						i.putExtra("sharing", 1);
					} else {
						i.putExtra("sharing", 0);
					}
					// Settlement for a win waits for this activity to return; onActivityResult
					// matches request code 21.
					startActivityForResult(i, 21);
				}
			} else {
				failSound.play();
				this.applyResult(0, 0.0);
			}
		}
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 21) {
			// Adds the parsed reward beans to both balance and the readout, whatever result code
			// the child activity returned.
			applyResult(AppUtils.parseDoubleSafe(app.lotteryState.getRewardBeans()), AppUtils.parseDoubleSafe(app.lotteryState.getRewardBeans()));
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	void sendResultType(int resultType) {
		// Queues the type in a bundle on handler, so it is dealt with later rather than inside
		// this call.
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("type", resultType);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	void applyResult(double toBalance, double toDisplay) {
		// Rounds to one decimal: balance 3.5 plus a refund of 1.5 gives 5.0, and the offsets are
		// rolled right after so the new value is accepted.
		balance = Math.round((balance + toBalance) * 10) / 10.0;
		displayedValue += toDisplay;
		rollRandomOffsets();
		this.refreshWinDisplay();
		// Ends the spin: spinning and busy are cleared here and nowhere else in this class.
		spinning = false;
		setBusy(false);
	}

	// 2-2.缩放画面至手机设备分辨率
	private float computeScale() {
		// Wider than 480:800 scales by height so the full design height fits: 800x1280 gives 1.6,
		// making the design 768 px wide. Otherwise width decides: 720x1280 gives 1.5.
		if ((float) screenWidth / screenHeight > (float) SCREEN_WIDTH_BASE / SCREEN_HEIGHT_BASE) {
			return (float) screenHeight / SCREEN_HEIGHT_BASE;
		} else if ((float) screenWidth / screenHeight == (float) SCREEN_WIDTH_BASE / SCREEN_HEIGHT_BASE) {
			return (float) screenWidth / SCREEN_WIDTH_BASE;
		} else {
			return (float) screenWidth / SCREEN_WIDTH_BASE;
		}
	}
	
	// 4.2.屏幕截图
	private void captureScreen() {
		// Always writes the same file, so each capture replaces the previous one; the callback
		// runs once the capture is done.
		this.screenCapture.capture(screenWidth, screenHeight, MyGlobal.imageDir + "screen_capture.jpg", new ScreenCaptureCallback2(this));  // 手机只保留一个屏幕截图
	}

	/**
	 * 4.2.将截图作为背景后重新截取整个窗口并保存
	 */
	final void shareScreenshot() {
		Bitmap bmp = ApiRequest.loadBitmapFile(MyGlobal.imageDir + "screen_capture.jpg", 100, 100);
		// The loaded capture is shown as the banner background while the window's drawing cache is
		// saved over the same file; the background is then cleared and the bitmap recycled, so it
		// must not be used afterwards.
		android.graphics.drawable.BitmapDrawable mBitmapDrawable = new BitmapDrawable(bmp);  
		bannerLayout.setBackgroundDrawable(mBitmapDrawable);
		View decorview = this.getWindow().getDecorView().getRootView();
		decorview.setDrawingCacheEnabled(true);
		AppUtils.saveBitmapAsJpeg(decorview.getDrawingCache(), MyGlobal.imageDir + "screen_capture.jpg");
		bannerLayout.setBackgroundDrawable(null);
		bmp.recycle();
		System.gc();
	}
	
	final void initBanners() {
		this.bannerAdapter = new ImageGalleryAdapter(this, "gamebanner", banners);
		// Call only once banners is filled, since the navigator count and the adapter both take
		// their size from it at this moment.
		this.galleryNavigator.setCount(banners.size());
		this.gallery.setAdapter(this.bannerAdapter);
		this.gallery.scheduleAutoScroll();
		this.gallery.setOnItemSelectedListener(new FruitSelectionListener(this));
		this.gallery.setOnItemClickListener(new FruitItemClickListener(this));
	}
	
	public void reconcileBalance() {
		// When balance was changed without rolling, it is restored to the value at the last roll:
		// with balance 5.0, A 300 and B 120, expected is 185; setting balance to 9.0 gives 189, so
		// balance becomes 185 - 300 + 120 = 5.0.
		if (expectedBalance != (double)((balance + randomOffsetA) - randomOffsetB)) {
			balance = -1 * (double)((randomOffsetA - randomOffsetB) - expectedBalance);
		}
		rollRandomOffsets();
	}
	
	public void rollRandomOffsets() {
		// A and B each fall in 0 to 9999. Every assignment to balance in this class is followed by
		// this call, which keeps balance + A - B equal to expectedBalance.
		Random generator = new Random();
		randomOffsetA = generator.nextInt(10000);
		randomOffsetB = generator.nextInt(10000);
		expectedBalance = (double)(balance + randomOffsetA) - randomOffsetB;
	}
}
