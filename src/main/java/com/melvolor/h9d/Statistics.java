/*
 * An AndEngine game screen that shows saved play statistics: money totals for four players, games
 * started and finished, and a completion percentage, with up to three medals placed under the
 * leading players. The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete
 * in turn, and each one stores its step number in resumeError. Textures and fonts loaded first are
 * used to build the scene, and the scene's text and medal sprites are filled and placed from
 * MainMenuActivity.myData once loading completes. A clear button opens a popup menu whose reset
 * item zeroes the saved values, commits them and closes the screen. Music shared with
 * MainMenuActivity follows game pause and resume while music mode is 0.
 */
package com.melvolor.h9d;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Toast;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Statistics extends BaseGameActivity implements
    IOnMenuItemClickListener{
	/**
	 * The screen size comes from StartActivity and is fixed once this class is initialised, so
	 * StartActivity must have set it before this screen is first opened.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	/**
	 * Menu item ids that onMenuItemClicked switches on: 0 resets the data and 1 closes the popup.
	 */
	protected static final int MENU_RESET = 0;
	protected static final int MENU_QUITNO = MENU_RESET + 1;
	/**
	 * Holds the last lifecycle step reached on this screen, from 2 after onLoadEngine up to 5
	 * after onLoadComplete.
	 */
	public static int resumeError = 1;
	
  //Local Variables
	Sprite background;
	Sprite scoreBackground;
	/**
	 * Slot 0 ends up under the third-highest total, slot 1 under the second and slot 2 under the
	 * highest, as onLoadComplete assigns them.
	 */
	Sprite[] medalSprite = new Sprite[3];
	Sprite clearButtonSprite;
	protected Scene scene;
	Sound mActionSound;
	// Texture Atlas
  private BitmapTextureAtlas mBitmapTextureAtlas;
  private Font mFont;
  private Font mSmallFont;
  private Texture mFontTexture;
  private Texture mSmallFontTexture;
  private BitmapTextureAtlas[] medalTexture = new BitmapTextureAtlas[3];
  private BitmapTextureAtlas mScoreboard;
  private BitmapTextureAtlas mClearButtonTexture;
  private BitmapTextureAtlas mPopUpMenuTexture;
  
  //Texture Region
  private TextureRegion[] medalTextureRegion = new TextureRegion[3];
  private TextureRegion mFaceTextureRegion;
	private TextureRegion mScoreboardRegion;
	private TextureRegion mClearButtonTextureRegion;
	protected TextureRegion mPopUpYesTextureRegion;
	protected TextureRegion mPopUpNoTextureRegion;
	
	//Text
	private ChangeableText[] scoreText = new ChangeableText[7];
	
	//Game Objects
	protected Camera mCamera;
	protected MenuScene mPopUpMenuScene;
	
	@Override
	public Engine onLoadEngine() {
		resumeError = 2;
		// Camera
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Engine Options
		final EngineOptions engineOptions =
			new EngineOptions(true, ScreenOrientation.LANDSCAPE,
			new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		return new Engine(engineOptions);
	}
	
	@Override
	public void onLoadResources() {
		resumeError = 3;
		//Set Font
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		//Set Small Font
		this.mSmallFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSmallFont = new Font(this.mSmallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mSmallFontTexture);
		this.mEngine.getFontManager().loadFont(this.mSmallFont);
		
		//Set Texture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The background image sits at the atlas origin and must fit within 1024x512.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "PlayBk.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		// Every asset created after this line, from the scoreboard to the popup items, is read
		// from the language folder chosen here: language mode 1 selects ResultsE and any other
		// mode keeps Results.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Results/");
		if(Settings.getLanguageMode()==1){
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ResultsE/");
		}
		this.mScoreboard = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mScoreboardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mScoreboard, this, "StatisticsBk.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mScoreboard);
		//Set Sound
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		// If the click sound fails to load, the stack trace is printed and resource loading
		// continues.
		try{
			this.mActionSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");
		}catch(final IOException e){
			e.printStackTrace();
		}
		
		//Medal texture
		for(int m=0; m<3; m++){
			medalTexture[m] = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each medal image, ML0.png to ML2.png, gets its own 64x64 atlas.
			medalTextureRegion[m] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.medalTexture[m], this, "ML"+Integer.toString(m)+".png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.medalTexture[m]);
		}
		//Button Texture
		this.mClearButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mClearButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mClearButtonTexture, this, "clear.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mClearButtonTexture);
		
		//Popup Menu texture
		this.mPopUpMenuTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPopUpYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "clear_confirm.png", 0, 0);
		// The no image starts 130 px down in the same atlas as the yes image, so the yes image
		// must fit within those first 130 rows for the two not to overlap.
		this.mPopUpNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "quit_no.png", 0, 130);
		this.mEngine.getTextureManager().loadTexture(this.mPopUpMenuTexture);
	}
	
	@Override
	public Scene onLoadScene() {
		resumeError = 4;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// init Scene
		this.scene = new Scene(1);
		this.scene.setBackground(new ColorBackground(0, 0, 0));
		// The popup is built here, before the clear button exists. It depends on mCamera and the
		// popup regions created earlier.
		createPopUpMenuScene();
		
		// Centres the background. getWidth() returns an int, so the division truncates before the
		// result becomes a float: a camera 801 wide with a 720-wide image gives (801-720)/2 = 40.
		float BackgroundPX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
    float BackgroundPY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
    this.background = new Sprite(BackgroundPX, BackgroundPY, this.mFaceTextureRegion);
    this.scene.getLastChild().attachChild(this.background);
    this.scoreBackground = new Sprite(BackgroundPX, BackgroundPY, this.mScoreboardRegion);
    this.scene.getLastChild().attachChild(this.scoreBackground);
		
		// Slot 0 holds the percentage, slots 1 to 4 hold you, carmen, roy and larry, and slots 5
		// and 6 hold games started and finished. CenterH-240 is the top of a 480-high area centred
		// on the screen.
		for(int i=0; i<7; i++){
			float x=0, y=0;
			switch(i){
			case 0: x = CenterW+144; y = CenterH-240 + 108; break;
			case 1: x = CenterW-225; y = CenterH-240 + 206; break;
			case 2: x = CenterW-95; y = CenterH-240 + 206; break;
			case 3: x = CenterW+35; y = CenterH-240 + 206; break;
			case 4: x = CenterW+165; y = CenterH-240 + 206; break;
			case 5: x = CenterW-174; y = CenterH-240 + 108; break;
			case 6: x = CenterW-10; y = CenterH-240 + 108; break;
			}
			this.scoreText[i] = new ChangeableText(x, y, this.mSmallFont, "0000");
			this.scene.getLastChild().attachChild(this.scoreText[i]);
		}
		
		for(int j=0; j<3; j++){
			// These starting positions are temporary: onLoadComplete moves each medal under a
			// player column. Medals stay hidden unless the statistics qualify.
			this.medalSprite[j] = new Sprite(100+j*50, 30, this.medalTextureRegion[j]);
			this.scene.getLastChild().attachChild(this.medalSprite[j]);
			this.medalSprite[j].setVisible(false);
		}
		
		// The offsets place the button 180 px right and 175 px down from the centre, which is
		// 40+140 px in from the right edge of a 720-wide area and 20+45 px up from the bottom of a
		// 480-high one.
		this.clearButtonSprite = new Sprite(CenterW+360-40-140, CenterH+240-20-45, this.mClearButtonTextureRegion) {
			@Override
      public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
      	// Only the release opens the popup, so one tap plays the sound once. Returning true for
      	// every action consumes the touch.
      	switch(pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						Statistics.this.mActionSound.play();
						// The flags keep the statistics drawn behind the popup, while updates and
						// touches go only to the popup until it is closed.
						Statistics.this.scene.setChildScene(Statistics.this.mPopUpMenuScene, false, true, true);
						break;
				}
      	
      	return true;
      }
		};
		this.scene.getLastChild().attachChild(this.clearButtonSprite);
		this.scene.registerTouchArea(this.clearButtonSprite);
		// With binding on, a touch that starts on the button keeps being sent to it, so its
		// ACTION_UP still arrives if the finger drifts off.
		this.scene.setTouchAreaBindingEnabled(true);
		return this.scene;
	}
	
	@Override
	public void onLoadComplete() {
		resumeError = 5;
		// Missing keys read as 0. MainMenuActivity.myData must already be set when this screen
		// completes loading.
		int you = MainMenuActivity.myData.getInt("you", 0);
		int carmen = MainMenuActivity.myData.getInt("carmen", 0);
		int roy = MainMenuActivity.myData.getInt("roy", 0);
		int larry = MainMenuActivity.myData.getInt("larry", 0);
		int gameStart = MainMenuActivity.myData.getInt("gameStart", 0);
		int gameFinish = MainMenuActivity.myData.getInt("gameFinish", 0);
		this.scoreText[1].setText(Integer.toString(you));
		this.scoreText[2].setText(Integer.toString(carmen));
		this.scoreText[3].setText(Integer.toString(roy));
		this.scoreText[4].setText(Integer.toString(larry));
		this.scoreText[5].setText(Integer.toString(gameStart));
		this.scoreText[6].setText(Integer.toString(gameFinish));
		int percentage = 0;
		// The guard prevents division by zero when no game has started. Integer division
		// truncates, so 7 finished out of 9 started gives 700/9 = 77.
		if(gameStart!=0)
			percentage = gameFinish*100/gameStart;
		this.scoreText[0].setText(Integer.toString(percentage)+"%");
		
		// Both limits are strict: 9 finished out of 11 started (81%) shows the medals, but 10 out
		// of 10 does not, because gameStart must be above 10.
		if(percentage>80 && gameStart>10){
			this.medalSprite[0].setVisible(true);
			this.medalSprite[1].setVisible(true);
			this.medalSprite[2].setVisible(true);
		}
		
		//Rank
		int[] money = new int[4];
		int[] rank = new int[4];
		money[0] = you;
		money[1] = carmen;
		money[2] = roy;
		money[3] = larry;
		rank[0] = 0;
		rank[1] = 1;
		rank[2] = 2;
		rank[3] = 3;
		
		// Bubble sort in ascending order. Each swap of money also swaps rank, so rank[k] keeps the
		// player slot (0 you, 1 carmen, 2 roy, 3 larry) of the k-th smallest total. Example: money
		// {50,80,20,80} becomes {20,50,80,80} with rank {2,0,1,3}. The strict > leaves equal
		// totals in their original order.
		for(int pass=1; pass<4; pass++){
			for(int i=0; i<(4-pass); i++){
				int temp;
				if(money[i]>money[i+1]){
					temp = money[i];
					money[i] = money[i+1];
					money[i+1] = temp;
					
					temp = rank[i];
					rank[i] = rank[i+1];
					rank[i+1] = temp;
				}
			}
		}
		
		// j runs from 0 to 2 and reads rank[j+1], so the lowest total (rank[0]) gets no medal and
		// medal 2 goes to the highest. The x values match score slots 1 to 4, and y 246 is 40 px
		// below that row at 206.
		for(int j=0; j<3; j++){
			int i=j+1;
			float x=0, y=0;
			switch(rank[i]){
			case 0: x = CenterW-225; y = CenterH-240 + 246; break;
			case 1: x = CenterW-95; y = CenterH-240 + 246; break;
			case 2: x = CenterW+35; y = CenterH-240 + 246; break;
			case 3: x = CenterW+165; y = CenterH-240 + 246; break;
			}
			this.medalSprite[j].setPosition(x, y);
		}
		
		// Ties only hide medals and never show them: a tie for first hides all three, a tie for
		// second hides medals 0 and 1, and a tie for third hides medal 0. In the example above,
		// the two 80s hide every medal.
		if(money[3]==money[2]){
			this.medalSprite[0].setVisible(false);
			this.medalSprite[1].setVisible(false);
			this.medalSprite[2].setVisible(false);
		}
		if(money[2]==money[1]){
			this.medalSprite[0].setVisible(false);
			this.medalSprite[1].setVisible(false);
		}
		if(money[1]==money[0]){
			this.medalSprite[0].setVisible(false);
		}
			
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
    // Handles clicks from the popup menu set up in createPopUpMenuScene.
    switch(pMenuItem.getID()) {
            //quit cancel
            case MENU_QUITNO:
            		Statistics.this.mActionSound.play();
                // back() closes the popup and returns control to the statistics scene.
                this.mPopUpMenuScene.back();
                return true;
            case MENU_RESET:
            	Statistics.this.mActionSound.play();
            	// All six keys read by onLoadComplete are zeroed, and commit() writes them before
            	// the screen closes. The values on screen are not refreshed, because finish()
            	// closes it.
            	MainMenuActivity.savedDataEditor.putInt("you", 0);
            	MainMenuActivity.savedDataEditor.putInt("carmen", 0);
            	MainMenuActivity.savedDataEditor.putInt("roy", 0);
            	MainMenuActivity.savedDataEditor.putInt("larry", 0);
            	MainMenuActivity.savedDataEditor.putInt("gameStart", 0);
            	MainMenuActivity.savedDataEditor.putInt("gameFinish", 0);
            	MainMenuActivity.savedDataEditor.commit();
            	// Only language modes 0 and 1 show a message; any other mode shows none.
            	if(Settings.getLanguageMode()==0)	Toast.makeText(this, "資料已清除", Toast.LENGTH_SHORT).show();
            	if(Settings.getLanguageMode()==1)	Toast.makeText(this, "Data Cleared", Toast.LENGTH_SHORT).show();
            	finish();
                return true;
            default:
                return false;
    }
}
	
	protected void createPopUpMenuScene() {
		this.mPopUpMenuScene = new MenuScene(this.mCamera);
		final SpriteMenuItem resetItem = new SpriteMenuItem(MENU_RESET, this.mPopUpYesTextureRegion);
		// Standard alpha blending lets the transparent parts of the item image show the scene
		// behind.
		resetItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(resetItem);
		
		final SpriteMenuItem quitCancelItem = new SpriteMenuItem(MENU_QUITNO, this.mPopUpNoTextureRegion);
		quitCancelItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitCancelItem);
		
		// Lays out the items added so far, so it must run after both addMenuItem calls.
		this.mPopUpMenuScene.buildAnimations();
		
		// With no background of its own, the popup shows over the visible statistics.
		this.mPopUpMenuScene.setBackgroundEnabled(false);

		// Routes item clicks to onMenuItemClicked on this activity.
		this.mPopUpMenuScene.setOnMenuItemClickListener(this);
	}
	
	@Override
	public synchronized void onResumeGame() {
		
			// The second if is the body of the first: music starts and loops only when it is not
			// already playing and music mode is 0.
			if(MainMenuActivity.mMusic!=null){
				if(MainMenuActivity.mMusic.isPlaying() == false)
				if(Settings.getMusicMode()==0){
					MainMenuActivity.mMusic.play();
					MainMenuActivity.mMusic.setLooping(true);
				}
			}
		super.onResumeGame();
	}
		
	@Override
	public synchronized void onPauseGame() {		
			// Pauses the shared music only if it is playing and music mode is 0, so other modes
			// leave it as it is.
			if(MainMenuActivity.mMusic!=null){
				if(MainMenuActivity.mMusic.isPlaying() == true)
				if(Settings.getMusicMode()==0){
					MainMenuActivity.mMusic.pause();
				}
			}
		super.onPauseGame();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reads the resumeError held by MainMenuActivity, not this class's own field. Any value
		// other than 5 shows the message and closes this screen.
		if(MainMenuActivity.resumeError!=5){
			Toast.makeText(this, "Game Crash from Statistics", Toast.LENGTH_SHORT).show();
			int i = MainMenuActivity.errorkicker[3];
			finish();
		}
	}
}
