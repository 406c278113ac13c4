/*
 * Shows a settings screen with a background image, two pairs of choice buttons and a leave button.
 * The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order:
 * the textures loaded first back the sprites built next, and onLoadComplete then shows the saved
 * choice of each pair and moves the buttons into the layout. A tap stores its choice in Settings
 * and commits it through MainMenuActivity.savedDataEditor, and the music buttons also start or
 * pause the shared MainMenuActivity.mMusic. The pause and resume hooks keep that music in step
 * with the stored music mode.
 */
package com.melvolor.h9d;

import android.widget.Toast;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.IGameInterface;

public class SettingsMenu extends BaseGameActivity {
	/**
	 * Base layout size that the button offsets are measured from; subtracting half of each from
	 * the camera center keeps the 720x480 layout in the middle of a wider or taller camera.
	 */
	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	/**
	 * Copied from StartActivity when this class is first loaded, so StartActivity.onLoadEngine
	 * must have set those statics before then, or these constants stay 0 for the life of the
	 * process.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;

	protected Camera mCamera;
	protected Scene mMainScene;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mFaceTextureRegion;
	private BitmapTextureAtlas mLeaveButtonTexture;
	private TextureRegion mLeaveButton;

	/**
	 * Each atlas holds only the region with the same index, and that index is also the index of
	 * the button in optionButton.
	 */
	private BitmapTextureAtlas[] mButtonTexture = new BitmapTextureAtlas[4];
	private TextureRegion[] mButtonTextureRegion = new TextureRegion[4];

	Sprite[] optionButton = new Sprite[4];
	Sprite leaveButton;

	Sound mButtonSound;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// The sound manager used in onLoadResources for the button sound depends on sound support
		// being switched on here.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		// When language mode is 1 the second folder replaces the first, and every image name below
		// is then read from that folder instead.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/SettingMenu/");
		if (Settings.getLanguageMode() == 1) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/SettingMenuE/");
		}
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this,
				"SettingBk.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mLeaveButtonTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLeaveButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLeaveButtonTexture, this,
				"leave.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mLeaveButtonTexture);

		mButtonTexture[0] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButtonTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonTexture[0], this,
				"option11.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mButtonTexture[0]);

		mButtonTexture[1] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButtonTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonTexture[1], this,
				"option12.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mButtonTexture[1]);

		mButtonTexture[2] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButtonTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonTexture[2], this,
				"option21.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mButtonTexture[2]);

		mButtonTexture[3] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButtonTextureRegion[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonTexture[3], this,
				"option22.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mButtonTexture[3]);

		// If the button sound can't be read, the exception is only printed and loading goes on to
		// build the scene.
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		try {
			this.mButtonSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mMainScene = new Scene(1);
		this.mMainScene.setBackground(new ColorBackground(0f, 0f, 0f));

		// Centers the background in the camera; for example a 720-wide camera and a 600-wide image
		// give faceX = (720 - 600) / 2 = 60.
		final int faceX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final int faceY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
		final Sprite face = new Sprite(faceX, faceY, this.mFaceTextureRegion);
		this.mMainScene.getLastChild().attachChild(face);

		// buttons 0-1 select the mode, buttons 2-3 turn the music on or off
		for (int i = 0; i < 4; i++) {
			final int count = i;
			// The start position is only temporary, since onLoadComplete moves every button into
			// place; count holds this pass's i so each touch handler knows which button it belongs
			// to.
			optionButton[i] = new Sprite(10 + i, 10 + i, this.mButtonTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					switch (pAreaTouchEvent.getAction()) {

					case TouchEvent.ACTION_UP:

						SettingsMenu.this.mButtonSound.play();

						// Both buttons of the tapped pair are hidden here and the tapped one is
						// shown again at the end, so exactly one button of each pair stays
						// visible; the stored mode is the button index, 0 or 1.
						if (count < 2) {
							Settings.setMode(count);
							MainMenuActivity.savedDataEditor.putInt("mode", count);
							MainMenuActivity.savedDataEditor.commit();
							optionButton[0].setVisible(false);
							optionButton[1].setVisible(false);
						}
						if (count > 1) {
							// Button 2 stores music mode 0 and button 3 stores 1; onResumeGame and
							// onPauseGame treat 0 as music on.
							Settings.setMusicMode(count - 2);
							MainMenuActivity.savedDataEditor.putInt("musicMode", count - 2);
							MainMenuActivity.savedDataEditor.commit();
							optionButton[2].setVisible(false);
							optionButton[3].setVisible(false);
						}
						if (count == 2) {
							MainMenuActivity.mMusic.play();
						}
						if (count == 3) {
							MainMenuActivity.mMusic.pause();
						}
						// Re-shows the tapped button after its pair was hidden above.
						optionButton[count].setVisible(true);

						break;
					}
					// Returns true for every action so the touch is consumed, while only ACTION_UP
					// changes anything.
					return true;
				}
			};
			this.mMainScene.getLastChild().attachChild(optionButton[i]);
			this.mMainScene.registerTouchArea(optionButton[i]);
			// All four start hidden; onLoadComplete shows the two that match the saved settings.
			optionButton[i].setVisible(false);
		}

		// Placed from the layout's right and bottom edges: with a 720x480 camera, CenterW = 360
		// and CenterH = 240 give (520, 280).
		leaveButton = new Sprite(CenterW + 360 - 200, CenterH + 240 - 200, this.mLeaveButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch (pAreaTouchEvent.getAction()) {

				case TouchEvent.ACTION_UP:
					SettingsMenu.this.mButtonSound.play();
					// Choices were committed on each tap, so closing the screen needs no save
					// step.
					finish();
					break;
				}
				return true;
			}
		};
		this.mMainScene.getLastChild().attachChild(leaveButton);
		this.mMainScene.registerTouchArea(leaveButton);

		return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {
		// Settings.getMode() and Settings.getMusicMode() must each be 0 or 1 here, or the index
		// falls outside the four buttons.
		optionButton[Settings.getMode()].setVisible(true);
		optionButton[Settings.getMusicMode() + 2].setVisible(true);

		// Offsets are in the 720x480 layout; with a 720x480 camera CenterW - 360 is 0, so button 0
		// lands at (292, 110), and a wider camera shifts the whole grid right by half its extra
		// width.
		optionButton[0].setPosition(CenterW - (EFFECTIVE_CAMERA_WIDTH / 2) + 292, CenterH
				- (EFFECTIVE_CAMERA_HEIGHT / 2) + 110);
		optionButton[1].setPosition(CenterW - (EFFECTIVE_CAMERA_WIDTH / 2) + 440, CenterH
				- (EFFECTIVE_CAMERA_HEIGHT / 2) + 110);
		optionButton[2].setPosition(CenterW - (EFFECTIVE_CAMERA_WIDTH / 2) + 292, CenterH
				- (EFFECTIVE_CAMERA_HEIGHT / 2) + 198);
		optionButton[3].setPosition(CenterW - (EFFECTIVE_CAMERA_WIDTH / 2) + 440, CenterH
				- (EFFECTIVE_CAMERA_HEIGHT / 2) + 198);
	}

	/**
	 * Left empty; resources and the scene come from the onLoad callbacks above.
	 */
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
	}

	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
	}

	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
	}

	@Override
	public synchronized void onResumeGame() {
		// Music restarts on resume only in music mode 0, so a player who chose music off stays
		// silent after returning.
		if (MainMenuActivity.mMusic != null && !MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
			MainMenuActivity.mMusic.play();
			MainMenuActivity.mMusic.setLooping(true);
		}
		super.onResumeGame();
	}

	@Override
	public synchronized void onPauseGame() {
		// Pauses only in music mode 0, since in mode 1 button 3 has already paused the music.
		if (MainMenuActivity.mMusic != null && MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
			MainMenuActivity.mMusic.pause();
		}
		super.onPauseGame();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When MainMenuActivity.resumeError isn't 5 on resume, a short message is shown and this
		// screen closes straight away.
		if (MainMenuActivity.resumeError != 5) {
			Toast.makeText(this, "Game Crash from Settings", Toast.LENGTH_SHORT).show();
			final int crash2 = MainMenuActivity.errorkicker[3];
			finish();
		}
	}
}
