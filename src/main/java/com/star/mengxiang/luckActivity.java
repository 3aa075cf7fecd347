/*
 * Runs a lucky-wheel game on AndEngine beneath an Android view overlay. onLoadEngine sizes the
 * camera and scaleFactor from the display, onLoadResources loads textures and sounds, onLoadScene
 * lays out the wheel, and onSetContentView stacks the overlay over the render view. spin turns the
 * pointer and sends request 95, replies go to handler, and handleResult turns resultState,
 * resultCode and app.lotteryState into toasts or a MoneyAnimateActivity launch. requestSpin sends
 * nothing while the busy flag is set, and resetState clears it.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseExponentialIn;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

public class luckActivity extends BaseGameActivity {
	/**
	 * Defaults only: onLoadEngine overwrites both with the display size, and because they are
	 * static they are shared by every instance of this activity.
	 */
	private static int screenWidth = 480;
	private static int screenHeight = 800;
	/**
	 * Design coordinate space; the wheel parts are laid out in it inside fadeRect, which
	 * onLoadScene then scales by scaleFactor.
	 */
	private static int designWidth = 480;
	private static int designHeight = 800;

	public ProgressDialog progressDialog = null;
	protected Context context;
	protected MyGlobal app;

	private Camera camera;
	private RepeatingSpriteBackground background;
	private BitmapTextureAtlas turntableAtlas;
	private TextureRegion turntableRegion;
	private BitmapTextureAtlas rewardsAtlas;
	private TextureRegion rewardsRegion;
	private BitmapTextureAtlas pointerAtlas;
	private TextureRegion pointerRegion;
	private BitmapTextureAtlas buttonAtlas;
	private TiledTextureRegion buttonRegion;
	Sprite pointerSprite;
	private Sprite rewardsSprite;
	private TiledSprite buttonSprite;
	Rectangle fadeRect;
	Scene scene;
	ScreenCapture screenCapture;

	/**
	 * busy is read and written only under lock; requestSpin and spin set it, and resetState clears
	 * it.
	 */
	protected void setBusy(boolean flag) {
		synchronized (this.lock) {
			this.busy = flag;
		}
	}

	protected boolean isBusy() {
		synchronized (this.lock) {
			return this.busy;
		}
	}

	/**
	 * Fits the 480x800 design into the screen: a relatively wider screen scales by height, any
	 * other by width. E.g. 720x1280 has the same ratio and gives 1.5, while 800x1280 (0.625 > 0.6)
	 * gives 1280/800 = 1.6, so the design becomes 768 wide and fits.
	 */
	private float computeScale() {
		float screenRatio = (float) screenWidth / screenHeight;
		float designRatio = (float) designWidth / designHeight;
		if (screenRatio > designRatio)
			return (float) screenHeight / designHeight;
		else if (screenRatio == designRatio)
			return (float) screenWidth / designWidth;
		else
			return (float) screenWidth / designWidth;
	}

	@Override
	public Engine onLoadEngine() {
		this.app = (MyGlobal) this.getApplicationContext();
		this.context = this;
		
		// Saved user state is restored only when member info or its OAuth token is missing or
		// empty; syncMxg runs either way, before any sizing.
		if (this.app.memberInfo == null
				|| this.app.memberInfo.getOauthToken() == null
				|| this.app.memberInfo.getOauthToken().length() < 1) {
			AppUtils.restoreUserState(this.context);
		}
		AppUtils.syncMxg(this.context);
		
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// computeScale reads the statics assigned just above, so it must come after them.
		scaleFactor = computeScale();
		this.camera = new Camera(0, 0, screenWidth, screenHeight);
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						screenWidth, screenHeight), this.camera);
		engineOptions.setNeedsSound(true);
		this.spinning = false;
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.background = new RepeatingSpriteBackground(screenWidth,
				screenHeight, this.mEngine.getTextureManager(),
				new AssetBitmapTextureAtlasSource(this, "gfx/luck_bg.png"));
		// fadeRect spans the design size and starts at alpha 0; onLoadScene makes it the scaled,
		// centered parent of the rewards, pointer and button sprites.
		this.fadeRect = new Rectangle(0, 0, designWidth, designHeight);
		this.fadeRect.setAlpha(0.0f);

		this.turntableAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR);
		this.turntableRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.turntableAtlas, this,
						"luck_turntable.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.turntableAtlas);

		this.rewardsAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		this.rewardsRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.rewardsAtlas, this, "luck_rewards.png",
						0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rewardsAtlas);

		this.pointerAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		this.pointerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.pointerAtlas, this, "luck_pointer.png",
						0, 0);
		this.mEngine.getTextureManager().loadTexture(this.pointerAtlas);

		this.buttonAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR);
		this.buttonRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.buttonAtlas, this,
						"luck_button.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(this.buttonAtlas);

		SoundFactory.setAssetBasePath("mfx/");
		// A load failure is only logged; sound fields after the failing call are left unassigned.
		try {
			this.clickSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "btn_click.ogg");
			this.failSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "failbox.mp3");

			this.spinSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "reel_spin.wav");
		} catch (IOException e) {
			Debug.e(e);
		}
	}

	/**
	 * Sends request 524 with category "1" only when not busy; busy is set before the request, so a
	 * repeat call returns without sending a second one. The reply goes to handler.
	 */
	final void requestSpin() {
		if (this.isBusy() == false) {
			this.setBusy(true);
			ApiRequest request = new ApiRequest();
			request.category = "1";
			request.request(this, 524, null,
					handler);
		}
	}

	/**
	 * The turntable is placed in screen pixels, while the rewards, pointer and button go under
	 * fadeRect in design units; request 102 is sent at the end.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.scene = new Scene();
		this.screenCapture = new ScreenCapture();

		this.scene.setBackground(this.background);

		float factor = (float) screenWidth / designWidth;

		// Top of the wheel block in design units: half the space left after the scaled turntable,
		// a 74-unit band and the rewards width, plus that band. E.g. factor and scaleFactor 1, a
		// 200-high turntable and a 400-wide rewards image give (800-200-74-400)/2+74 = 137; the
		// pointer and button sit 96 and 154 below it.
		buttonTop = ((int) ((designHeight - this.turntableRegion.getHeight()
				* factor - 74 * scaleFactor - rewardsRegion.getWidth()) / 2.0f))
				+ (int) (74 * scaleFactor);
		Sprite turntableSprite = new Sprite(0, 0, this.turntableRegion);
		turntableSprite.setScaleCenter(0, 0);
		turntableSprite.setScale(factor);
		turntableSprite.setPosition(0,
				screenHeight - (int) (this.turntableRegion.getHeight() * factor));
		this.scene.attachChild(turntableSprite);

		int dx = (designWidth - rewardsRegion.getWidth()) / 2;
		int dy = buttonTop;
		this.rewardsSprite = new Sprite(dx, dy, this.rewardsRegion);
		this.fadeRect.attachChild(this.rewardsSprite);

		dx = (designWidth - this.pointerRegion.getWidth()) / 2;
		dy = buttonTop + 96;
		this.pointerSprite = new Sprite(dx, dy, this.pointerRegion);
		this.fadeRect.attachChild(this.pointerSprite);

		// The tiled region's width covers both tiles, so half of it is one tile, and that is what
		// gets centered.
		dx = (designWidth - this.buttonRegion.getWidth() / 2) / 2;
		dy = buttonTop + 154;
		this.buttonSprite = new LuckTouchSprite(this, dx, dy,
				this.buttonRegion);
		this.scene.registerTouchArea(this.buttonSprite);
		this.fadeRect.attachChild(this.buttonSprite);

		// Centers the scaled design area on screen; for 800x1280 with scaleFactor 1.6 this gives
		// dx (800-768)/2 = 16 and dy 0.
		dx = (int) ((screenWidth - designWidth * scaleFactor) / 2.0f);
		dy = (int) ((screenHeight - designHeight * scaleFactor) / 2.0f);
		this.fadeRect.setScaleCenter(0, 0);
		this.fadeRect.setScale(scaleFactor);
		this.fadeRect.setPosition(dx, dy);
		this.scene.attachChild(this.fadeRect);

		// stateText is created in onSetContentView, which must have run before this.
		this.stateText.setWidth(screenWidth - 20 * 2);
		this.stateText.setPadding(20, 0, 20, 15);

		this.app.firstParam = "5";
		ApiRequest request = new ApiRequest();
		request.request(this, 102, null, handler);
		
		this.scene.attachChild(screenCapture);
		
		return this.scene;
	}

	/**
	 * Starts a spin as one modifier sequence on the pointer, then marks the activity busy and
	 * sends request 95 to handler.
	 */
	final void spin() {
		this.spinDone = false;
		this.spinning = true;
		float zone = this.pointerSprite.getRotation();
		RotationModifier rmFirst = new RotationModifier(1.00f, zone, zone + 180,
				EaseExponentialIn.getInstance());
		// The second leg runs linearly up to 720 at the loop's rate of 360 degrees per 0.25 s;
		// from angle 0 it covers 540 degrees in 540*0.25/360 = 0.375 s.
		RotationModifier rmSecond = new RotationModifier(
				(720 - (zone + 180)) * 0.25f / 360, zone + 180, 720,
				EaseLinear.getInstance());
		
		// Then up to 100 full turns of 0.25 s each, reported to WheelLoopListener.
		LoopEntityModifier jobLoop = new LoopEntityModifier(new RotationModifier(0.25f, 0, 360,
				EaseLinear.getInstance()), 100, new WheelLoopListener(this));

		this.spinModifier = new SequenceEntityModifier(rmFirst, rmSecond, jobLoop);

		this.clickSound.play();
		this.pointerSprite.registerEntityModifier(this.spinModifier);
		this.spinStartTime = System.currentTimeMillis();
		this.setBusy(true);
		this.canSpin = false;

		ApiRequest request = new ApiRequest();
		request.request(this, 95, null, handler);

		this.spinSound.play();
		this.spinSound.setLooping(true);
	}

	/**
	 * Shows the state text, help button and header bar hidden by onSetContentView, and fills
	 * helpText with app.gameResult, which itself stays hidden; each view is null-checked.
	 */
	@Override
	public void onLoadComplete() {
		if (this.stateText != null) {
            this.stateText.setVisibility(View.VISIBLE);
            this.stateText.setSelected(true);
        }
		if (this.helpText != null)
			this.helpText.setText(this.app.gameResult);
		if (this.helpButton != null)
			this.helpButton.setVisibility(View.VISIBLE);
		if (this.headerBar != null)
			this.headerBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the default content with a FrameLayout holding the render surface and then the
	 * inflated marquee overlay, which is added second and so drawn on top.
	 */
	@Override
	protected void onSetContentView() {
		this.rootLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutLP = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		this.rootLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);

		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View overlay = layoutInflater.inflate(R.layout.marquee, null);
		this.contentLayout = (LinearLayout) overlay
				.findViewById(R.id.parentLayout);
		this.stateText = (TextView) overlay.findViewById(R.id.tvState);
		this.stateText.setText("");
		this.helpText = (TextView) overlay.findViewById(R.id.tvHelp);
		this.helpText.setText("");
		this.helpText.setOnClickListener(new CloseViewClickListener(this));
		this.helpButton = (Button) overlay.findViewById(R.id.btnHelp);
		this.helpButton.setOnClickListener(new ToggleViewClickListener(this));
		RelativeLayout backButton = (RelativeLayout) overlay
				.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new ExitClickListener2(this));
		TextView tv = (TextView) overlay.findViewById(R.id.tvTitle);
		tv.setText("幸运转盘");
		this.headerBar = (LinearLayout) overlay.findViewById(R.id.loHeader);
		this.rootLayout.addView(overlay, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// All four start hidden until onLoadComplete.
		this.stateText.setVisibility(View.INVISIBLE);
		this.helpText.setVisibility(View.INVISIBLE);
		this.helpButton.setVisibility(View.INVISIBLE);
		this.headerBar.setVisibility(View.INVISIBLE);
		this.setContentView(this.rootLayout, frameLayoutLP);
	}

	FrameLayout rootLayout;
	LinearLayout contentLayout;
	int pendingState;
	/**
	 * handleResult treats 1 and 2 as failures and 0 as a reply to inspect; any other value does
	 * nothing.
	 */
	int resultState;
	String resultCode;
	TextView stateText;
	TextView helpText;
	Button helpButton;
	LinearLayout headerBar;
	private boolean busy = false;
	private final Object lock = new Object();
	private int buttonTop = 0;
	private float scaleFactor = 1.0f;
	boolean spinning = false;
	boolean spinDone = false;
	boolean canSpin = false;
	SequenceEntityModifier spinModifier;
	Sound failSound;
	Sound clickSound;
	Sound spinSound;
	long spinStartTime;
	long spinEndTime;
	int spinCount = 1;
	int resultCount = 0;
	public boolean needsRefresh = false;
	boolean paused = false;

	/**
	 * Acts on the last reply. For states 1 and 2 and every branch of state 0 it calls resetState,
	 * except a reward launch, which leaves the reset to onActivityResult with code 21.
	 */
	void handleResult() {
		if (this.resultState == 1) {
			this.resetState();
			Toast.makeText(this, "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
					.show();
		} else if (this.resultState == 2) {
			this.resetState();
			Toast.makeText(this, "不能收取数据。", Toast.LENGTH_SHORT).show();
		} else if (this.resultState == 0) {
			if (this.resultCode != null && this.resultCode.equals("-100")) {
				this.resetState();
				Toast.makeText(context,
						"您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Entry 4 of limitConfigs counts this play before the status is read, so limitConfigs
			// needs at least five entries.
			this.app.limitConfigs.get(4).setLogCount(
					this.app.limitConfigs.get(4).getLogCount() + 1);
			// Status "0" zeroes the remaining count and ends with the fail sound, a toast and
			// resetState.
			if (this.app.lotteryState.getStatus().equals("0")) {
				this.app.limitConfigs.get(4).setRemainCount(0);
				this.failSound.play();
				Toast.makeText(this, "您今天的游戏次数已经用完咯，明天再来吧！",
						Toast.LENGTH_SHORT).show();
				this.resetState();
			} else if (this.app.lotteryState.getStatus().equals("2")) {
				if (this.app.lotteryState.getRewardBeans().equals("")
						&& this.app.lotteryState.getRewardIntegral().equals("")) {
					this.failSound.play();
					this.resetState();
				} else {
					Intent intent = new Intent(this,
							MoneyAnimateActivity.class);
					intent.putExtra("header", 0);
					// kind "0" carries getRewardIntegral(), and kind "3" getRewardBeans(). Beans of 5000 or more
					// also trigger a screenshot.
					if (this.app.lotteryState.getRewardBeans().equals("")) {
						intent.putExtra("kind", "0");
						intent.putExtra("coin", this.app.lotteryState.getRewardIntegral());
					} else {
						intent.putExtra("kind", "3");
						intent.putExtra("coin", this.app.lotteryState.getRewardBeans());
						if (AppUtils.parseIntSafe(this.app.lotteryState.getRewardBeans()) >= 5000) {
							this.captureScreen();
						}
					}
				    // sharing is 1 only when memberIdx is "1", otherwise 0.
				    if (this.app.memberIdx.equals("1")) {
				    	intent.putExtra("sharing", 1);
				    }
				    else {
				    	intent.putExtra("sharing", 0);
				    }
					this.startActivityForResult(intent,
							21);
				}
			} else {
				// Any other status plays the fail sound; the longer toast appears only when entry
				// 4 has no plays left.
				this.failSound.play();
				if (this.app.limitConfigs.get(4).getRemainCount() < 1) {
					this.resetState();
					Toast.makeText(this, "很遗憾没有中奖，继续努力！\n您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
				}
				else {
					this.resetState();
				}
			}
		}
	}

	/**
	 * Handles only code 21, the reward screen started by handleResult, whatever its result code;
	 * both branches reset, with a toast when entry 4 has no plays left.
	 */
	@Override
	protected void onActivityResult(int fromCode, int resultCode, Intent data) {
		if (fromCode == 21) {
			if (this.app.limitConfigs.get(4).getRemainCount() < 1) {
				this.resetState();
				Toast.makeText(this, "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
			}
			else {
				this.resetState();
			}
		}
		super.onActivityResult(fromCode, resultCode, data);
	}

	/**
	 * Posts a message whose bundle carries only the int "type"; handler is built when the activity
	 * is constructed, so the message is handled later on that thread's looper, not inside this
	 * call.
	 */
	void sendMessage(int what) {
		Message m = handler.obtainMessage();
	    Bundle b = new Bundle();
	    b.putInt("type", what);
	    m.setData(b);
		
		handler.sendMessage(m);
	}
	
	public Handler handler = new LuckMessageHandler(this);

	/**
	 * On a back press, stops the pointer modifiers and the looping spin sound before finishing;
	 * returns false for every key, so none is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.pointerSprite.clearEntityModifiers();
			this.spinSound.stop();
			this.finish();
		}
		return false;
	}

	/**
	 * Clears both spin flags and busy so requestSpin can send again; canSpin is left unchanged.
	 */
	void resetState() {
		this.spinning = false;
		this.spinDone = false;
		this.setBusy(false);
	}

	/**
	 * Asks screenCapture to write the full screen to screen_capture.jpg under MyGlobal.imageDir,
	 * with ScreenCaptureCallback notified.
	 */
	private void captureScreen() {
		this.screenCapture.capture(screenWidth, screenHeight, MyGlobal.imageDir + "screen_capture.jpg", new com.star.mengxiang.ScreenCaptureCallback(this));
	}
	
	/**
	 * Combines the captured GL frame with the Android overlay: the decor view's drawing cache does
	 * not hold the GL surface, so the saved frame is set as contentLayout's background, the cache
	 * is written over the same file, and the background is removed again.
	 */
	final void saveScreenshot() {
		Bitmap bmpTarget = ApiRequest.loadBitmapFile(MyGlobal.imageDir + "screen_capture.jpg", 100, 100);
		BitmapDrawable bd = new BitmapDrawable(bmpTarget);
		this.contentLayout.setBackgroundDrawable(bd);
		View view = this.getWindow().getDecorView();
		view = view.getRootView();
		view.setDrawingCacheEnabled(true);
		AppUtils.saveBitmapAsJpeg(view.getDrawingCache(), MyGlobal.imageDir + "screen_capture.jpg"); 
		this.contentLayout.setBackgroundDrawable(null);
		// Recycled only after the cache was saved, since the background drew from it until then.
		bmpTarget.recycle();
		System.gc();
	}
}
