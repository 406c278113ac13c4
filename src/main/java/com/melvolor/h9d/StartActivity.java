/*
 * Shows a splash image and then opens MainMenuActivity, after first computing the screen-shaped
 * camera size that later screens read. onLoadEngine measures the display and fills the public
 * statics effectiveWidth, effectiveHeight, CenterW and CenterH, which SettingsMenu copies into its
 * own constants, so this activity must run first. Each engine callback also records its stage in
 * resumeError, from 2 in onLoadEngine to 5 in onLoadComplete.
 */
package com.melvolor.h9d;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class StartActivity extends BaseGameActivity {
	public static final int EFFECTIVE_CAMERA_WIDTH = 720;
	public static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	public static int effectiveWidth;
	public static int effectiveHeight;
	public static int width;
	public static int height;
	public static int CenterW;
	public static int CenterH;
	/**
	 * Stage marker that stays 1 until onLoadEngine runs and reaches 5 once loading is complete.
	 */
	public static int resumeError = 1;

	private Camera mCamera;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mSplashTextureRegion;

	private Handler mHandler;
	/**
	 * Opens the main menu and finishes the splash so it is not left below the menu in the back
	 * stack.
	 */
	private Runnable mLaunchTask = new Runnable() {
		@Override
		public void run() {
			final Intent myIntent = new Intent(StartActivity.this, MainMenuActivity.class);
			StartActivity.this.startActivity(myIntent);
			StartActivity.this.finish();
		}
	};

	@Override
	public Engine onLoadEngine() {
		resumeError = 2;

		this.mHandler = new Handler();

		final WindowManager wm = getWindowManager();

		final DisplayMetrics metrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(metrics);

		height = metrics.heightPixels;
		width = metrics.widthPixels;

		// Width over height; 1.5 is the shape of the 720x480 base layout.
		final double ratio = (double) width / height;

		boolean isLongScreen = false;

		if (ratio > 1.5) {
			isLongScreen = true;
		}
		// keep the short side at the base size and stretch the other to the screen ratio
		if (isLongScreen) {
			// A 1280x720 screen has a ratio of about 1.78, so the height stays 480 and the width
			// becomes (int)(480 * 1.78) = 853.
			effectiveHeight = EFFECTIVE_CAMERA_HEIGHT;
			effectiveWidth = (int) (EFFECTIVE_CAMERA_HEIGHT * ratio);
		} else {
			// A 960x640 screen has a ratio of exactly 1.5, which is not above 1.5, so it lands
			// here with width 720 and height 720 / 1.5 = 480; narrower screens get heights above
			// 480.
			effectiveWidth = EFFECTIVE_CAMERA_WIDTH;
			effectiveHeight = (int) (EFFECTIVE_CAMERA_WIDTH / ratio);
		}
		// Integer halves, so an odd size rounds down; for example 853 / 2 = 426.
		CenterH = effectiveHeight / 2;
		CenterW = effectiveWidth / 2;

		this.mCamera = new Camera(0, 0, effectiveWidth, effectiveHeight);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(effectiveWidth, effectiveHeight), this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		resumeError = 3;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				this, "SplashScreen.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {
		resumeError = 4;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);
		scene.setBackground(new ColorBackground(0f, 0f, 0f));

		// Centers the splash in the camera; an image larger than the camera gets negative offsets
		// and is cropped equally on both sides.
		final int faceX = (effectiveWidth - this.mSplashTextureRegion.getWidth()) / 2;
		final int faceY = (effectiveHeight - this.mSplashTextureRegion.getHeight()) / 2;
		final Sprite splash = new Sprite(faceX, faceY, this.mSplashTextureRegion);
		scene.getLastChild().attachChild(splash);

		return scene;
	}

	@Override
	public void onLoadComplete() {
		resumeError = 5;
		// The main menu opens 2000 ms after the scene has finished loading.
		this.mHandler.postDelayed(this.mLaunchTask, 2000);
	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash drops the pending launch, so no menu opens afterwards.
		this.mHandler.removeCallbacks(this.mLaunchTask);
		super.onDestroy();
	}
}
