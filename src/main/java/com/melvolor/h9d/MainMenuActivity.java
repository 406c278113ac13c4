/*
 * Shows the game's main menu on an AndEngine scene and sends taps on its buttons to the game,
 * settings, tutorial and statistics activities. The engine calls onLoadEngine, onLoadResources,
 * onLoadScene and onLoadComplete in that order, and each one sets resumeError to its step number,
 * 2 through 5. The scene built in onLoadScene uses texture regions from the step before it.
 * onLoadComplete then copies saved preferences into the static Settings fields and opens the
 * shared editor that the language button later writes through. The back key opens and closes an
 * exit pop-up whose items are handled in onMenuItemClicked, and music starts and pauses with the
 * game's resume and pause callbacks.
 */
package com.melvolor.h9d;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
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
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.IGameInterface;

public class MainMenuActivity extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;	
	/**
	 * Both camera sizes are read from StartActivity once, when this class is initialised, and the
	 * camera covers the whole effective screen.
	 */
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
    private static final int EFFECTIVE_CAMERA_WIDTH = 720;
    private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	
	/**
	 * Every sprite is placed relative to this screen centre, so the 720 by 480 artwork stays
	 * centred; for example, its left edge is at CenterW-360 and its top edge at CenterH-240.
	 */
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	
	/**
	 * IDs of the two exit pop-up items; onMenuItemClicked switches on these values.
	 */
	protected static final int MENU_RETURNYES= 0;
	protected static final int MENU_QUITNO = 1;
	/**
	 * Static and null until onLoadComplete opens the saved-data preferences.
	 */
	public static SharedPreferences myData;
	
	/**
	 * Set to 0 when the start button is released, before the game activity is launched.
	 */
	public static int dice;

	/**
	 * Opened from myData in onLoadComplete; the language button commits through it, so that button
	 * relies on onLoadComplete having run.
	 */
	public static SharedPreferences.Editor savedDataEditor;
	// ===========================================================
	// Fields
	// ===========================================================

	static Music mMusic;
	/**
	 * Loaded in onLoadResources; an IOException there is only printed and leaves this field unset.
	 */
	Sound mButtonSound;
	
	/**
	 * Created in onLoadEngine; the touch handlers post activity launches through it so that they
	 * run 10 ms later from its queue.
	 */
	private Handler mHandler;
	/**
	 * True while the exit pop-up is the main scene's child scene; the back key and the No item
	 * flip it.
	 */
	private boolean popupDisplayed;
	
    protected Scene mMainScene;
    protected Camera mCamera;
    private BitmapTextureAtlas mBitmapTextureAtlas;
    private TextureRegion mFaceTextureRegion;
    private TextureRegion mPlayButtonTextureRegion;
    private BitmapTextureAtlas mBitmapTextureAtlasE;
    private TextureRegion mFaceTextureRegionE;
    private BitmapTextureAtlas mBitmapTextureAtlasG;
	private TextureRegion mFaceTextureRegionG;    
    private BitmapTextureAtlas mPlayButtonTexture;
    /**
     * Built by createPopUpMenuScene and shown as a child scene of mMainScene.
     */
    protected MenuScene mPopUpMenuScene;
    private BitmapTextureAtlas mPopUpMenuTexture, mOptionButtonTexture, mTutorialButtonTexture, mResultButtonTexture, mLanguageButtonTexture;

    protected TextureRegion mPopUpYesTextureRegion;
    protected TextureRegion mPopUpNoTextureRegion;
    private TextureRegion mOptionButtonTextureRegion, mTutorialButtonTextureRegion, mResultButtonTextureRegion, mLanguageButtonTextureRegion;
    /**
     * face is the background, faceE is the text layer that is hidden when language mode is 0, and
     * faceG is an overlay that is shown only while the exit pop-up is open.
     */
    Sprite face, faceE, faceG;    
    Sprite playButton;
    Sprite optionButton;
    Sprite tutorialButton;
    Sprite resultButton;
    Sprite languageButton;
    /**
     * Holds 32 TileObjects entries, which initializeData fills from onLoadEngine.
     */
    public static TileObjects[] Tiles = new TileObjects[32];
    
    /**
     * Starts at 1 and is raised to 2, 3, 4 and 5 as the engine load steps run.
     */
    public static int resumeError = 1;
    public static int [] errorkicker = new int[2];
    /**
     * Both start true; the start button sets gameStart true and gameEnd false before launching the
     * game.
     */
    public static boolean gameStart = true;
    public static boolean gameEnd = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

    @Override
    public Engine onLoadEngine() {
    	resumeError=2;
    	mHandler = new Handler();
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);        
        //Initialize all tile data
        initializeData();
        
        // Full-screen landscape; RatioResolutionPolicy keeps the camera's width-to-height ratio
        // when the view is scaled to the display.
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
        // Keeps the screen on while this activity runs.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        // Music and sound are enabled here because onLoadResources creates both through the
        // engine's music and sound managers.
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);

        return new Engine(engineOptions);
    }
	

	@Override
    public void onLoadResources() {
    	resumeError=3;
    	//BOTTOM LAYER
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
    	// Each picture layer gets its own 1024 by 512 atlas with its image at 0,0, and the atlas
    	// is loaded into the texture manager so that its region can be drawn.
    	mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "MainMenuBk.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);        
        
        //2nd LAYER with the menu text
        mBitmapTextureAtlasE = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFaceTextureRegionE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasE, this, "MainMenuBkE.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlasE);
        
        //3rd LAYER to DeFocus
        mBitmapTextureAtlasG = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFaceTextureRegionG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasG, this, "MainMenuBkG.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlasG);    
                                
        mPopUpMenuTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mPopUpYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "quit_yes.png", 0, 0);
        // Both pop-up images share one 512 by 512 atlas; the No image starts at y 130, so the Yes
        // image above it must be no taller than 130 pixels or the two would overlap.
        this.mPopUpNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "quit_no.png", 0, 130);        
        this.mEngine.getTextureManager().loadTexture(this.mPopUpMenuTexture);
        
        //Start Button
        mPlayButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);      
        this.mPlayButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPlayButtonTexture, this, "start-game.png", 0, 0);      
        this.mEngine.getTextureManager().loadTexture(this.mPlayButtonTexture);
        
        //SETTINGS & OPTIONS Button      
        mOptionButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mOptionButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOptionButtonTexture, this, "settings.png", 0, 0);      
        this.mEngine.getTextureManager().loadTexture(this.mOptionButtonTexture);
        
        //Tutorial Button
        mTutorialButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mTutorialButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTutorialButtonTexture, this, "tutorial.png", 0, 0);      
        this.mEngine.getTextureManager().loadTexture(this.mTutorialButtonTexture);
        
        //Result Button
        mResultButtonTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mResultButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mResultButtonTexture, this, "result_button.png", 0, 0);      
        this.mEngine.getTextureManager().loadTexture(this.mResultButtonTexture);       

        //Language Button
        mLanguageButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mLanguageButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLanguageButtonTexture, this, "language.png", 0, 0);      
        this.mEngine.getTextureManager().loadTexture(this.mLanguageButtonTexture);         
        
        //SOUND
        SoundFactory.setAssetBasePath("sfx/");
		// Sounds and music are both read from the sfx/ asset folder.
		MusicFactory.setAssetBasePath("sfx/");
		// Each asset is loaded in its own try, so a failure to load the sound does not stop the
		// music from loading.
		try {
			this.mButtonSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			mMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "music2.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}
    }
    @Override
    public Scene onLoadScene() {
    	resumeError=4;
        // FPSLogger runs as an update handler on every frame and logs the frame rate.
        this.mEngine.registerUpdateHandler(new FPSLogger());
        // A scene with one layer; every sprite below is attached to that layer through
        // getLastChild, so the order of attachment is the draw order: background, text, buttons,
        // then faceG on top.
        mMainScene = new Scene(1);
        mMainScene.setBackground(new ColorBackground(0, 0, 0));
        //Initiate Pop-Up Scene
        this.createPopUpMenuScene();
                        
        //First Layer
        face = new Sprite(CenterW-360, CenterH-240, mFaceTextureRegion);
        mMainScene.getLastChild().attachChild(face);
        
        //Second Layer
        faceE = new Sprite(CenterW-360, CenterH-240, mFaceTextureRegionE);   
        mMainScene.getLastChild().attachChild(faceE);       
        //Start Game Button
        playButton = new Sprite(CenterW-96, (CenterH+240)-148, mPlayButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		// Acts only on ACTION_UP, so a tap fires once when the finger lifts; true is
        		// returned for every action, so each touch counts as handled.
        		switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
					MainMenuActivity.this.mButtonSound.play();
					
					// Marks a new game and resets dice before the game activity is started.
					gameStart = true;
					gameEnd = false;		
					dice=0;
					// Posting with a 10 ms delay runs startActivity later from the Handler's queue
					// instead of inside the touch callback.
					MainMenuActivity.this.mHandler.postDelayed(MainMenuActivity.this.mLaunchPlay, 10);
					break;
				}
        		return true;
        	}  	
        };
        mMainScene.getLastChild().attachChild(playButton);        
        mMainScene.registerTouchArea(playButton);
        // Starts hidden, and this class never makes it visible again; the same holds for the other
        // four buttons.
        playButton.setVisible(false);
        
        //Game Option Button
        optionButton = new Sprite(CenterW+13, (CenterH+240)-79, mOptionButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
					MainMenuActivity.this.mButtonSound.play();
					// Opens SettingsMenu through the same delayed post as the start button.
					MainMenuActivity.this.mHandler.postDelayed(MainMenuActivity.this.mLaunchSettings, 10);
					break;
				}
        		return true;
        	}  	
        };
        mMainScene.getLastChild().attachChild(optionButton);        
        mMainScene.registerTouchArea(optionButton);
        optionButton.setVisible(false);
        
        //Tutorial Button
        tutorialButton = new Sprite(CenterW-199, (CenterH+240)-79, mTutorialButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
					MainMenuActivity.this.mButtonSound.play();
					// Opens Tutorials through a delayed post.
					MainMenuActivity.this.mHandler.postDelayed(MainMenuActivity.this.mLaunchTutorials, 10);
				break;
				}
        		return true;
        	}  	
        };
        mMainScene.getLastChild().attachChild(tutorialButton);        
        mMainScene.registerTouchArea(tutorialButton);
        tutorialButton.setVisible(false);
        
        //Result Button
        resultButton = new Sprite((CenterW-360)+32, (CenterH-240)+22, mResultButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
					MainMenuActivity.this.mButtonSound.play();
					// Opens Statistics through a delayed post.
					MainMenuActivity.this.mHandler.postDelayed(MainMenuActivity.this.mLaunchResults, 10);
				break;
				}
        		return true;
        	}  	
        };
        mMainScene.getLastChild().attachChild(resultButton);        
        mMainScene.registerTouchArea(resultButton);
        resultButton.setVisible(false);
        
        //Language Button
        languageButton = new Sprite(CenterW+210, CenterH-215, mLanguageButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						MainMenuActivity.this.mButtonSound.play();
						// 1-lang swaps the two language modes: 1 becomes 0 and 0 becomes 1.
						int lang = Settings.getLanguageMode();
						lang = 1-lang;
						// Updates the value in memory and also saves it under the languageMode key
						// that onLoadComplete reads, committing it at once so it is kept.
						Settings.setLanguageMode(lang);
						savedDataEditor.putInt("languageMode", lang);
						savedDataEditor.commit();
						// Mode 0 hides the text layer faceE, the same rule that onLoadComplete
						// applies at startup.
						if(lang==0)
						{
							faceE.setVisible(false);
						}
						else
						{
							faceE.setVisible(true);
						}
						
				break;
				}
        		return true;
        	}  	
        };
        mMainScene.getLastChild().attachChild(languageButton);        
        mMainScene.registerTouchArea(languageButton);
        languageButton.setVisible(false);   
        //3rd Layer to Defocus for PopUpMenu        
        faceG = new Sprite(CenterW-360, CenterH-240, mFaceTextureRegionG);
        mMainScene.getLastChild().attachChild(faceG);        
        // Attached last so that it draws over all else, and kept hidden until the exit pop-up
        // opens.
        faceG.setVisible(false);        
        return this.mMainScene;
    }
    
	@Override
	public void onLoadComplete() {
    	resumeError=5;
    	// Runs after the scene exists, because the language check below changes the visibility of
    	// faceE; mode 0 is Context.MODE_PRIVATE.
    	myData = getSharedPreferences("SAVEDDATA.txt", 0);
    	final int mode = myData.getInt("mode", 0);
    	final int musicMode = myData.getInt("musicMode", 0);
    	// Missing keys fall back to mode 0, music mode 0 and language mode 1, so on a first run
    	// the text layer stays visible.
    	final int languageMode = myData.getInt("languageMode", 1);
    	Settings.setMode(mode);
    	Settings.setMusicMode(musicMode);
    	Settings.setLanguageMode(languageMode);
    	savedDataEditor = myData.edit();
    	if(languageMode==0)
    	{
    		faceE.setVisible(false);
    	}
	}
	   // === PopUpMenu for Exit === //
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Starts true so that the back key is reported as handled; other keys get the superclass's
		// answer.
		boolean handled = true;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// A second press of back closes the pop-up and hides the overlay, just as the No item
			// does.
			if (this.popupDisplayed) {
				this.mPopUpMenuScene.back();
				faceG.setVisible(false);
				this.popupDisplayed = false;
			} else {
				// The flags after the child scene turn modal drawing off and modal update and
				// touch on, so the main scene is still drawn underneath while only the pop-up
				// takes touches.
				this.mMainScene.setChildScene(this.mPopUpMenuScene, false, true, true);
				faceG.setVisible(true);
				this.popupDisplayed = true;
			}			
		} else {
			handled  = super.onKeyDown(pKeyCode, pEvent);
		}
		return handled;	
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_RETURNYES: 			
				mButtonSound.play();
				// Yes ends this activity.
				finish();
				return true; 

			case MENU_QUITNO:
				mButtonSound.play();
				// No closes the pop-up, hides the overlay and clears the flag, so the next back
				// press opens it again.
				mPopUpMenuScene.back();
				faceG.setVisible(false);
				MainMenuActivity.this.popupDisplayed = false;         
				return true;
			default:
				// Any other item ID is reported as not handled.
				return false;
		}
	}
	// === PopUpMenu for Exit === //

	// ===========================================================
	// Methods
	// ===========================================================

	protected void createPopUpMenuScene() {
		// Items are added Yes first and then No; buildAnimations lays them out, and with the
		// background off the main scene and faceG show through.
		this.mPopUpMenuScene = new MenuScene(this.mCamera);
		final SpriteMenuItem quitYesItem = new SpriteMenuItem(MENU_RETURNYES, this.mPopUpYesTextureRegion);
		// Each item is drawn with source-alpha, one-minus-source-alpha blending.
		quitYesItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitYesItem);
      
		final SpriteMenuItem quitNoItem = new SpriteMenuItem(MENU_QUITNO, this.mPopUpNoTextureRegion);
		quitNoItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitNoItem);
      
		this.mPopUpMenuScene.buildAnimations();
		this.mPopUpMenuScene.setBackgroundEnabled(false);
		// Clicks on the items go to onMenuItemClicked in this activity.
		this.mPopUpMenuScene.setOnMenuItemClickListener(this);
	}
	
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	private Runnable mLaunchPlay = new Runnable() {
		@Override
		public void run() {
			// Each runnable starts one activity from this activity's context when the Handler runs
			// it.
			final Intent myIntent = new Intent(MainMenuActivity.this, TileGenerate.class);
			MainMenuActivity.this.startActivity(myIntent);
		}
	};

	private Runnable mLaunchSettings = new Runnable() {
		@Override
		public void run() {
			final Intent myIntent = new Intent(MainMenuActivity.this, SettingsMenu.class);
			MainMenuActivity.this.startActivity(myIntent);
		}
	};
	private Runnable mLaunchTutorials = new Runnable() {
		@Override
		public void run() {
			final Intent myIntent = new Intent(MainMenuActivity.this, Tutorials.class);
			MainMenuActivity.this.startActivity(myIntent);
		}
	};
	private Runnable mLaunchResults = new Runnable() {
		@Override
		public void run() {
			final Intent myIntent = new Intent(MainMenuActivity.this, Statistics.class);
			MainMenuActivity.this.startActivity(myIntent);
		}
	};
	
	public EngineOptions onCreateEngineOptions() {
		return null;
	}
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
	}
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
	}
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
	}
	
	/**
	 * Fills all 32 slots from index 31 down to 0, and each entry's first argument is its own
	 * index; in every entry the fourth argument is the sum of the second and third, for example
	 * index 1 gives 3+2=5. Indices 10 to 31 come in identical pairs, such as 30 and 31 both being
	 * 6,6,12.
	 */
	public void initializeData()
	{		
		Tiles[31] = new TileObjects(31,6,6,12);
		Tiles[30] = new TileObjects(30,6,6,12);
		Tiles[29] = new TileObjects(29,1,1,2);
		Tiles[28] = new TileObjects(28,1,1,2);
		Tiles[27] = new TileObjects(27,4,4,8);
		Tiles[26] = new TileObjects(26,4,4,8);
		Tiles[25] = new TileObjects(25,1,3,4);
		Tiles[24] = new TileObjects(24,1,3,4);
		Tiles[23] = new TileObjects(23,5,5,10);
		Tiles[22] = new TileObjects(22,5,5,10);
		Tiles[21] = new TileObjects(21,3,3,6);
		Tiles[20] = new TileObjects(20,3,3,6);
		Tiles[19] = new TileObjects(19,2,2,4);
		Tiles[18] = new TileObjects(18,2,2,4);
		Tiles[17] = new TileObjects(17,5,6,11);
		Tiles[16] = new TileObjects(16,5,6,11);
		Tiles[15] = new TileObjects(15,4,6,10);
		Tiles[14] = new TileObjects(14,4,6,10);
		Tiles[13] = new TileObjects(13,1,6,7);
		Tiles[12] = new TileObjects(12,1,6,7);
		Tiles[11] = new TileObjects(11,1,5,6);
		Tiles[10] = new TileObjects(10,1,5,6);
		Tiles[9] = new TileObjects(9,4,5,9);
		Tiles[8] = new TileObjects(8,3,6,9);
		Tiles[7] = new TileObjects(7,3,5,8);
		Tiles[6] = new TileObjects(6,2,6,8);
		Tiles[5] = new TileObjects(5,3,4,7);
		Tiles[4] = new TileObjects(4,2,5,7);
		Tiles[3] = new TileObjects(3,2,4,6);
		Tiles[2] = new TileObjects(2,1,4,5);
		Tiles[1] = new TileObjects(1,3,2,5);
		Tiles[0] = new TileObjects(0,1,2,3);
		
	}

	@Override
	public synchronized void onResumeGame() {
		// Music starts only if it loaded, is not already playing and music mode is 0; once
		// started, it is set to loop.
		if(mMusic != null)
		{
			if(!mMusic.isPlaying())
			{					
				if(Settings.getMusicMode()==0){
					mMusic.play();
					mMusic.setLooping(true);
				}
			}
		}
		super.onResumeGame();
	}
	
	@Override
	public synchronized void onPauseGame() {
	    // Pauses music only while it is playing and music mode is 0.
	    if(mMusic != null)
		{
			if(mMusic.isPlaying())
			{
				if(Settings.getMusicMode()==0){
					mMusic.pause();
				}
			}
		}
		super.onPauseGame();
	}
	@Override
	public void onResume() {
		if(StartActivity.resumeError!=5){
			Toast.makeText(this, "Game Crash from Main Menu", Toast.LENGTH_SHORT).show();
			// Out-of-range index on purpose: forces a crash when the app was not started properly
			int c = errorkicker[3];
			finish();
		}
		super.onResume();
	}
}
