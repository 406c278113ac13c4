/*
 * Runs the playing table for a four-seat tile game on AndEngine. It loads textures and sounds,
 * then builds one scene holding the human's eight hand tiles, one table spot per seat and the
 * action buttons. Taps on a hand tile and on hit, rotate or pass change the shared static state in
 * TileGenerate, then post the AI runnable through one Handler. thinkAI and thinkAI2 play seats 1
 * to 3 in turn until seat 0 is due again or the round is over. hitTable draws each played tile
 * from currentPlayerID and the KS/TKS arrays, and endActions scores the round, settles money,
 * saves totals once per game and shows the score sheet.
 */
package com.melvolor.h9d;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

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
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class TileDisplay extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener 
{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	/**
	 * These are copied from StartActivity when this class is initialised. Every sprite position
	 * below is an offset from CenterW/CenterH, so the whole layout follows that screen size.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	
	/**
	 * These are the IDs of the pop-up's two menu items. onMenuItemClicked switches on them, so
	 * they must stay distinct.
	 */
	protected static final int MENU_RETURNYES = 0;
	protected static final int MENU_QUITNO = MENU_RETURNYES + 1;

	// ===========================================================
	// Fields
	// ===========================================================
	
	//Engine globals
	public static int resumeError=1;
	protected Camera mCamera;

	/**
	 * Created in onLoadEngine, so it posts to the thread that made that call. Every delayed step
	 * of play goes through it: AI turns, drawing a tile, ending the round and relaunching.
	 */
	private Handler mHandler;
	
	//Ads
	private AdView adView;
	
	//Screen sprites
	Sprite continueSprite, hitSprite, quitSprite, scoreboardSprite, passSprite, rotateSprite;//menus and/or buttons
	
	//OpenGL
	private Font mFont;
	private Texture mFontTexture;
	private Font mSmallFont;
	private Texture mSmallFontTexture;
	private BitmapTextureAtlas mBitmapTextureAtlas, mScoreboard, mHitButtonTexture, mPassButtonTexture, mRotateButtonTexture,
		mContinueButtonTexture, mQuitButtonTexture, mPopUpMenuTexture;
	private BitmapTextureAtlas player1Texture, player2Texture, player3Texture;
	/**
	 * One atlas and region per image: eight for the human's hand, 65 for table tiles indexed by
	 * TKS values, and four copies of the face-down tile, one per seat.
	 */
	private BitmapTextureAtlas[] mP0Texture = new BitmapTextureAtlas[8];
	private BitmapTextureAtlas[] aiTexture = new BitmapTextureAtlas[65];
	private BitmapTextureAtlas[] darkTileTexture = new BitmapTextureAtlas[4];
	private TextureRegion mFaceTextureRegion, mScoreboardRegion, mHitButtonTextureRegion, mPassButtonTextureRegion, mRotateButtonTextureRegion,
		mContinueButtonTextureRegion, mQuitButtonTextureRegion;
	private TextureRegion player1TextureRegion, player2TextureRegion, player3TextureRegion;
	private TextureRegion[] mP0TextureRegion = new TextureRegion[8];
	private TextureRegion[] aiTextureRegion = new TextureRegion[65];
	private TextureRegion[] darkTileTextureRegion = new TextureRegion[4];
	
	//Screen text
	private ChangeableText[] scoreText = new ChangeableText[8];
	
	//Sound fx
	Sound mActionSound, mTileSoundLight, mTileSound;
	
	//Scenes & Menus
	protected Scene scene;
	/**
	 * True while the back-key pop-up is shown. onKeyDown and the no item use it to open or close
	 * the pop-up.
	 */
	private boolean popupDisplayed;
	protected MenuScene mPopUpMenuScene;
	protected TextureRegion mPopUpYesTextureRegion;
	protected TextureRegion mPopUpNoTextureRegion;
	
	//Strings
	String tileFilename, playerName, soundFilename, aiFilename, boardType;
	
	//Logics
	boolean buttonHitOn = false, buttonPassOn = false, buttonRotateOn = false;
	/**
	 * selection is the raised hand slot 0..7, or -1 for none. delayT is the gap in ms between AI
	 * turns. currentPlayerID tells hitTable which seat's tile to draw.
	 */
	int selection = -1, delayT = 500, currentPlayerID = 0;
	
	//Sprite array
	Sprite[] p0Sprite = new Sprite[8];
	/**
	 * darkSprite holds one face-down tile per seat at that seat's spot. AISprite holds one sprite
	 * per table image, moved to whichever seat plays it.
	 */
	Sprite[] darkSprite = new Sprite[4];
	Sprite[] AISprite = new Sprite[65];
	
	//Runnables
	private Runnable mLaunchPlay = new Runnable()
	{
		// Opens a fresh TileGenerate activity. The continue button posts this just before this
		// activity finishes.
		public void run()
		{
			Intent myIntent = new Intent(TileDisplay.this, TileGenerate.class);
			TileDisplay.this.startActivity(myIntent);
		}
	};
	private Runnable AI = new Runnable()
	{
		public void run()
		{
			// Keeps the AI going while round is non-zero and gameDead is below 4. gameDead counts
			// passes in a row, because every play sets it back to 0, so 4 means all seats passed.
			// Otherwise the round is scored at once.
			if (TileGenerate.round!=0&&TileGenerate.gameDead!=4)
				thinkAI(TileGenerate.currentPlayer, TileGenerate.currentPlayer);
			else
				endActions();
		}
	};
	private Runnable ending = new Runnable()
	{
		public void run()
		{
			// thinkAI posts this when the turn comes back to seat 0 in a round that is over, so
			// the last tile stays visible for delayT before scoring.
			endActions();
		}
	};
	private Runnable hitTable = new Runnable()
	{
		public void run()
		{
			// Draws the tile that seat currentPlayerID just played at that seat's spot. TKS
			// chooses the image, while KS 32 marks a pass and shows the seat's face-down tile
			// instead. currentPlayerID is read when this runs, 150 ms after posting; each poster
			// sets it first, and the next turn is at least delayT away.
			mTileSound.play();
			switch (currentPlayerID)
			{
			case 0:
				if (TileGenerate.KS[0]!=32)
				{
					// The four seat spots are (CenterW-80, CenterH-15), (CenterW+300,
					// CenterH-120), (CenterW+40, CenterH-155) and (CenterW-340, CenterH-120).
					// onLoadComplete and the darkSprite set-up repeat them and must stay the same.
					AISprite[TileGenerate.TKS[0]].setPosition(CenterW-80,(CenterH+240)-255);
					AISprite[TileGenerate.TKS[0]].setVisible(true);
				}
				else
					darkSprite[0].setVisible(true);
				break;
			case 1:
				if (TileGenerate.KS[1]!=32)
				{
					AISprite[TileGenerate.TKS[1]].setPosition((CenterW+360)-60,CenterH-120);
					AISprite[TileGenerate.TKS[1]].setVisible(true);
				}
				else
					darkSprite[1].setVisible(true);
				break;
			case 2:
				if (TileGenerate.KS[2]!=32)
				{
					AISprite[TileGenerate.TKS[2]].setPosition(CenterW+40,(CenterH-240)+85);
					AISprite[TileGenerate.TKS[2]].setVisible(true);
				}
				else
					darkSprite[2].setVisible(true);
				break;
			case 3:
				if (TileGenerate.KS[3]!=32)
				{
					AISprite[TileGenerate.TKS[3]].setPosition((CenterW-360)+20,CenterH-120);
					AISprite[TileGenerate.TKS[3]].setVisible(true);
				}
				else
					darkSprite[3].setVisible(true);
				break;
			}
		}
	};

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() 
	{
		// resumeError rises from 2 to 5 as each load stage starts, so it records the last stage
		// reached.
		resumeError = 2;
		mHandler = new Handler();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Landscape, with a ratio policy on the effective screen size. Music and sound are enabled
		// because onLoadResources creates Sound objects through the sound manager.
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		return new Engine(engineOptions);
	}

	/**
	 * Loads every texture and sound the scene needs, before onLoadScene runs.
	 */
	@Override
	public void onLoadResources() 
	{
		resumeError = 3;
		//Screen font areas
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two bold fonts on their own 256x256 atlases: 32 px black and 24 px white. The score
		// sheet texts use the small white one.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		this.mSmallFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSmallFont = new Font(this.mSmallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mSmallFontTexture);
		this.mEngine.getFontManager().loadFont(this.mSmallFont);
		
		//Graphic - background display
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// setAssetBasePath is a global setting of the region factory, so each group below sets it
		// first. The order of these blocks decides which folder each file is read from.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this,"PlayBk.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		//Graphic - change to default path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Play/");
		// Language mode 1 reads the board and buttons from gfx/PlayE/; any other value keeps
		// gfx/Play/.
		if (Settings.getLanguageMode()==1) BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/PlayE/");
		
		//Graphic - scoreboard
		boardType="boardA.png";
		this.mScoreboard = new BitmapTextureAtlas(1024,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mScoreboardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mScoreboard, this, boardType, 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mScoreboard);
		
		//Graphic - player avatars
		playerName="Roy.png";
		// The one playerName field is reset to each avatar file before that atlas is created, so
		// each region reads its own file.
		this.player2Texture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.player2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.player2Texture, this, this.playerName, 0,0);
		this.mEngine.getTextureManager().loadTexture(this.player2Texture);
		
		playerName="Carmen.png";
		this.player1Texture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.player1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.player1Texture, this, this.playerName, 0,0);
		this.mEngine.getTextureManager().loadTexture(this.player1Texture);
		
		playerName="Larry.png";
		this.player3Texture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.player3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.player3Texture, this, this.playerName, 0,0);
		this.mEngine.getTextureManager().loadTexture(this.player3Texture);
		
		//Sound fx
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		// A sound that fails to load is only logged, and its field stays null.
		try 
		{
			this.mActionSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this,"button1.wav");
		} 
		catch (final IOException e) 
		{
			e.printStackTrace();
		}
		
		// Mode 1 switches the tile sounds, and the tile images below, to the paper set; any other
		// mode uses the traditional set.
		if (Settings.getMode()==1) this.soundFilename = "paperlight.wav";
		else this.soundFilename = "tilelight.wav";
		try 
		{
			this.mTileSoundLight = SoundFactory.createSoundFromAsset(this.getSoundManager(), this,this.soundFilename);
		} 
		catch (final IOException e) 
		{
			e.printStackTrace();
		}
		
		if (Settings.getMode()==1) this.soundFilename="paper.wav";
		else this.soundFilename="tile.wav";
		try 
		{
			this.mTileSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this,this.soundFilename);
		} 
		catch (final IOException e) 
		{
			e.printStackTrace();
		}
		
		//Graphics - tiles
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/TraditionalTiles/");
		if (Settings.getMode()==1) {BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/PaperTiles/");}
		
		for ( int number = 0; number < 8; number++ ) 
		{
			// Each hand slot loads the image of the tile TileGenerate dealt to seat 0, so the hand
			// must be dealt before this activity loads. For example, a slot holding tile 12 loads
			// T12.png.
			this.tileFilename = "T"+ Integer.toString(TileGenerate.getPlayer0Tile(number))+".png";
			this.mP0Texture[number] = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mP0TextureRegion[number] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mP0Texture[number], this, this.tileFilename, 0,0);
			this.mEngine.getTextureManager().loadTexture(this.mP0Texture[number]);
		}
		
		for ( int number = 0; number < 65; number++ ) 
		{
			// All 65 images T0..T64 are loaded so any TKS value can be shown. The hit button and
			// thinkAI2 add 33 to a tile number when that tile's value2 becomes the open number.
			this.aiFilename = "T"+ Integer.toString(number)+".png";
			this.aiTexture[number] = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.aiTextureRegion[number] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.aiTexture[number], this, this.aiFilename, 0,0);
			this.mEngine.getTextureManager().loadTexture(this.aiTexture[number]);
		}
		
		for ( int number = 0; number < 4; number++ )
		{
			this.darkTileTexture[number] = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each seat's face-down sprite gets its own atlas, and each one loads the same
			// T32.png.
			this.darkTileTextureRegion[number] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.darkTileTexture[number], this, "T32.png", 0,0);
			this.mEngine.getTextureManager().loadTexture(this.darkTileTexture[number]);
		}
		
		//Button textures & regions
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Play/");
		if (Settings.getLanguageMode()==1) BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/PlayE/");
		
		this.mHitButtonTexture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mHitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHitButtonTexture, this,"hit.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mHitButtonTexture);
		
		this.mRotateButtonTexture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRotateButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRotateButtonTexture, this,"rotate.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mRotateButtonTexture);
		
		this.mPassButtonTexture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPassButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPassButtonTexture, this,"pass.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mPassButtonTexture);
		
		this.mContinueButtonTexture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mContinueButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mContinueButtonTexture, this,"nextgame.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mContinueButtonTexture);
		
		this.mQuitButtonTexture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mQuitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mQuitButtonTexture, this,"return_small.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.mQuitButtonTexture);
		
		// Both pop-up images share one 512x512 atlas, with the no image placed 130 px below the
		// yes image.
		this.mPopUpMenuTexture = new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPopUpYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "return_yes.png", 0, 0);
		this.mPopUpNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "quit_no.png", 0, 130);
		this.mEngine.getTextureManager().loadTexture(this.mPopUpMenuTexture);
	}

	/**
	 * Builds the table. onLoadResources must already have filled every region used here.
	 */
	@Override
	public Scene onLoadScene() 
	{
		resumeError = 4;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// A scene with one layer; every entity is attached to getLastChild, so attach order is
		// draw order. The background goes first and the buttons last, on top.
		this.scene = new Scene(1);
		this.scene.setBackground(new ColorBackground(0, 0, 0));
		// The pop-up needs the camera from onLoadEngine and the yes/no regions from
		// onLoadResources, both set by now.
		this.createPopUpMenuScene();
		
		// Centres the background. For example, an 800x480 camera and a 720x480 region give x 40
		// and y 0.
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
		final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion);
		this.scene.getLastChild().attachChild(face);
		
		Sprite face1 = new Sprite((CenterW+360)-90,CenterH+10, this.player1TextureRegion);
		this.scene.getLastChild().attachChild(face1);
		
		Sprite face2 = new Sprite(CenterW+90,(CenterH-240)+90, this.player2TextureRegion);
		this.scene.getLastChild().attachChild(face2);
		
		Sprite face3 = new Sprite((CenterW-360)+10,CenterH+10, this.player3TextureRegion);
		this.scene.getLastChild().attachChild(face3);
		
		// The score sheet stays hidden until endActions shows it.
		scoreboardSprite = new Sprite(CenterW-180,CenterH-90,this.mScoreboardRegion);
		this.scene.getLastChild().attachChild(scoreboardSprite);
		scoreboardSprite.setVisible(false);
		
		// Eight blank texts, parked near the origin until endActions moves them: 0..3 show money
		// and 4..7 show scores for seats 0..3. The four-space start text sets each text's
		// character capacity.
		this.scoreText[0] = new ChangeableText(1, 1, this.mSmallFont, "    ");
		this.scoreText[1] = new ChangeableText(1, 2, this.mSmallFont, "    ");
		this.scoreText[2] = new ChangeableText(1, 3, this.mSmallFont, "    ");
		this.scoreText[3] = new ChangeableText(1, 4, this.mSmallFont, "    ");
		scene.getLastChild().attachChild(this.scoreText[0]);
		scene.getLastChild().attachChild(this.scoreText[1]);
		scene.getLastChild().attachChild(this.scoreText[2]);
		scene.getLastChild().attachChild(this.scoreText[3]);
		this.scoreText[4] = new ChangeableText(2, 1, this.mSmallFont, "    ");
		this.scoreText[5] = new ChangeableText(2, 2, this.mSmallFont, "    ");
		this.scoreText[6] = new ChangeableText(2, 3, this.mSmallFont, "    ");
		this.scoreText[7] = new ChangeableText(2, 4, this.mSmallFont, "    ");
		scene.getLastChild().attachChild(this.scoreText[4]);
		scene.getLastChild().attachChild(this.scoreText[5]);
		scene.getLastChild().attachChild(this.scoreText[6]);
		scene.getLastChild().attachChild(this.scoreText[7]);
	
		// Hand tiles sit in one row 40 px apart from CenterW-160, so slot 7 starts at CenterW+120.
		// Each handler keeps its own slot in count.
		for ( int number = 0; number < 8; number++ )
		{
			final int count = number;
			p0Sprite[number] = new Sprite((CenterW-160)+(40*number),(CenterH+240)-120, this.mP0TextureRegion[number])
	    	{
	    		@Override
	    		public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    		{
	    			switch(pAreaTouchEvent.getAction())
	    			{
	    				case TouchEvent.ACTION_UP:
	    				{
	    					// Taps count only on seat 0's turn. Each tap lowers every tile, then
	    					// raises the tapped one 15 px, or drops the selection if it was
	    					// already raised, and turns all three buttons off.
	    					if (TileGenerate.currentPlayer==0)
	    					{
	    						boolean mustPlay;
	    						for (int i = 0; i<8; i++)
	    							p0Sprite[i].setPosition((CenterW-160)+(40*i),(CenterH+240)-120);
	    						mTileSoundLight.play();
	    						if (selection!=count)
	    						{
	    							p0Sprite[count].setPosition((CenterW-160)+(40*count),(CenterH+240)-135);
	    							selection=count;
	    						}
	    						else selection=-1;
	    						buttonHitOn=false;
								hitSprite.setAlpha(0.3f);
								buttonPassOn=false;
								passSprite.setAlpha(0.3f);
								buttonRotateOn=false;
								rotateSprite.setVisible(false);
								// Pass is offered only while a tile is raised and no unused hand
								// tile has currentPlayNumber on either side. When
								// currentPlayNumber is 0, a new lead, pass is never offered.
								if (selection!=-1)
								{
									mustPlay=false;
									if (TileGenerate.currentPlayNumber==0) mustPlay=true;
									else
									{
										for (int i = 0; i<8; i++)
										{
											if (TileGenerate.p0Used[i]==false) 
											{
												if (mustPlay==false)
													if (TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[TileGenerate.player[0][i]].value1
													||TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[TileGenerate.player[0][i]].value2) mustPlay=true;
											}
										}
									}
									if (mustPlay==false)
									{
										buttonPassOn=true;
										passSprite.setAlpha(1f);
									}
								}
								// Hit turns on for a lead, or when the raised tile has
								// currentPlayNumber on either side. For example, with 5 open,
								// raising a 3|1 tile while another unused tile has a 5 leaves both
								// hit and pass off.
								if (selection!=-1)
								{
	    							if (TileGenerate.currentPlayNumber==0)
	    							{
	    								buttonHitOn=true;
										hitSprite.setAlpha(1f);
	    							}
	    							if (TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[TileGenerate.player[0][selection]].value1)
	    							{
	    								buttonHitOn=true;
										hitSprite.setAlpha(1f);
	    							}
	    							if (TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[TileGenerate.player[0][selection]].value2)
	    							{
	    								buttonHitOn=true;
										hitSprite.setAlpha(1f);
	    							}
	    						}
								// On a lead, a tile with two different values also offers rotate.
								// It is drawn 5 px right of the tile and 60 px above the row; hit
								// then opens value1 and rotate opens value2.
								if (buttonHitOn==true&&TileGenerate.currentPlayNumber==0)
								{
									if (MainMenuActivity.Tiles[TileGenerate.player[0][selection]].value1!=MainMenuActivity.Tiles[TileGenerate.player[0][selection]].value2)
									{
										buttonRotateOn=true;
										rotateSprite.setPosition((CenterW-160)+(40*count)+5,(CenterH+240)-180);
										rotateSprite.setVisible(true);
									}
								}
	    					}
						}
	    				default:
	    	                break;
	    			}
	    			return true;
	    		}
	    	};
	    	// Tiles already played this round (p0Used) stay hidden and untouchable, so a rebuilt
	    	// table matches the hand as it stands.
	    	this.scene.getLastChild().attachChild(p0Sprite[number]);
	    	this.scene.registerTouchArea(p0Sprite[number]);
	    	if (TileGenerate.p0Used[number] == true) 
	    	{
	    		this.scene.unregisterTouchArea(p0Sprite[number]);
	    		p0Sprite[number].setVisible(false);
	    	}
		}
		
		//AI Sprites
		for ( int number = 0; number < 65; number++ ) 
		{
			// All table images start hidden; hitTable and onLoadComplete move and show them.
			AISprite[number] = new Sprite(CenterW-360,(CenterH-240)+(number*2), this.aiTextureRegion[number]);
	    	this.scene.getLastChild().attachChild(AISprite[number]);
			AISprite[number].setVisible(false);
		}
		
		for ( int number = 0; number < 4; number++ )
		{
			// Each face-down tile is placed at the same seat spot that hitTable uses.
			switch (number)
			{
			case 0:
				darkSprite[number] = new Sprite(CenterW-80,CenterH+240-255, this.darkTileTextureRegion[number]);
		    	this.scene.getLastChild().attachChild(darkSprite[number]);
		    	darkSprite[number].setVisible(false);
				break;
			case 1:
				darkSprite[number] = new Sprite((CenterW+360)-60,CenterH-120, this.darkTileTextureRegion[number]);
		    	this.scene.getLastChild().attachChild(darkSprite[number]);
				darkSprite[number].setVisible(false);
				break;
			case 2:
				darkSprite[number] = new Sprite(CenterW+40,(CenterH-240)+85, this.darkTileTextureRegion[number]);
		    	this.scene.getLastChild().attachChild(darkSprite[number]);
				darkSprite[number].setVisible(false);
				break;
			case 3:
				darkSprite[number] = new Sprite((CenterW-360)+20,CenterH-120, this.darkTileTextureRegion[number]);
		    	this.scene.getLastChild().attachChild(darkSprite[number]);
				darkSprite[number].setVisible(false);
				break;
			}
		}
		
		//Buttons - hit for continue	    
	    hitSprite = new Sprite((CenterW+360)-160,(CenterH+240)-100, this.mHitButtonTextureRegion)
	    {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    	{
	    		switch(pAreaTouchEvent.getAction())
	    		{
	    		case TouchEvent.ACTION_UP:
    			{
    				// Acts only after a tile tap has turned hit on, and while a tile is still
    				// raised.
    				if (buttonHitOn==true)
    				{
    					if (selection!=-1)
    					{
	    					// Playing resets the pass count. Seat 0's previous table tile is
	    					// hidden first, because KS/TKS still name it.
	    					TileGenerate.gameDead=0;
	    					buttonHitOn=false;
    						hitSprite.setAlpha(0.3f);
    						buttonPassOn=false;
    						passSprite.setAlpha(0.3f);
    						buttonRotateOn=false;
    						rotateSprite.setVisible(false);
    						if (TileGenerate.KS[0]!=-1) 
    						{
    							if (TileGenerate.KS[0]!=32)
    								AISprite[TileGenerate.TKS[0]].setVisible(false);
    						}
    						if (TileGenerate.KS[0]==32) darkSprite[0].setVisible(false);
    						p0Sprite[selection].setVisible(false);
    				    	TileGenerate.p0Used[selection]=true;
	   				    	scene.unregisterTouchArea(p0Sprite[selection]);
	   				    	// KS[0] takes the tile number, and selection is reused to hold it. The
	   				    	// open number moves to the tile's other side: with 5 open, a 5|2 tile
	   				    	// opens 2 with TKS tile+33, and a 2|5 tile opens 2 with TKS tile. On a
	   				    	// lead neither side equals 0, so the block below opens value1.
	   				    	TileGenerate.KS[0]=TileGenerate.player[0][selection];
    				    	TileGenerate.round --;
	    					selection=TileGenerate.KS[0];
	    					if (TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[selection].value1)
	    					{
	    						TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[selection].value2;
	    						TileGenerate.TKS[0]=TileGenerate.KS[0]+33;
	    					}
	    					else if (TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[selection].value2)
	    					{
	    						TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[selection].value1;
	    						TileGenerate.TKS[0]=TileGenerate.KS[0];
	    					}
	    					if (TileGenerate.currentPlayNumber==0)
	    					{
	    						TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[selection].value1;
	    						TileGenerate.TKS[0]=TileGenerate.KS[0];
	    					}
	    					// Seat 0 becomes leader. hitTable draws the tile after 150 ms, and the
	    					// AI step follows at delayT, with currentPlayer already moved to seat
	    					// 1.
	    					TileGenerate.leader=0;
	    					currentPlayerID=0;
    						mHandler.postDelayed(hitTable, 150);
	    					selection=-1;
	    					TileGenerate.currentPlayer=1;
	    					mHandler.postDelayed(AI, delayT);
    					}
	    			}
    			}
    				default:
	                break;
	    		}
	    		return true;
	    	}
	    };
	    hitSprite.setAlpha(0.3f);
	    this.scene.getLastChild().attachChild(hitSprite);
	    this.scene.registerTouchArea(hitSprite);

	    //Buttons - rotate for continue	    
	    rotateSprite = new Sprite(100,1, this.mRotateButtonTextureRegion)
	    {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    	{
	    		switch(pAreaTouchEvent.getAction())
	    		{
	    		case TouchEvent.ACTION_UP:
    			{
    				// Rotate is only turned on for a lead, and its steps match hit's up to the
    				// choice of open number.
    				if (buttonRotateOn==true)
    				{
    					if (selection!=-1)
    					{
    						TileGenerate.gameDead=0;
	    					buttonHitOn=false;
    						hitSprite.setAlpha(0.3f);
    						buttonPassOn=false;
    						passSprite.setAlpha(0.3f);
    						buttonRotateOn=false;
    						rotateSprite.setVisible(false);
    						if (TileGenerate.KS[0]!=-1) 
    						{
    							if (TileGenerate.KS[0]!=32)
    								AISprite[TileGenerate.TKS[0]].setVisible(false);
    						}
    						if (TileGenerate.KS[0]==32) darkSprite[0].setVisible(false);
    						p0Sprite[selection].setVisible(false);
    				    	TileGenerate.p0Used[selection]=true;
	   				    	scene.unregisterTouchArea(p0Sprite[selection]);
    				    	TileGenerate.KS[0]=TileGenerate.player[0][selection];
	    					TileGenerate.round --;
	    					selection=TileGenerate.KS[0];
	    					// On a lead, value2 becomes open and the +33 image is used.
	    					if (TileGenerate.currentPlayNumber==0)
	    					{
	    						TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[selection].value2;
	    						TileGenerate.TKS[0]=TileGenerate.KS[0]+33;
	    					}
	    					TileGenerate.leader=0;
	    					currentPlayerID=0;
	    					mHandler.postDelayed(hitTable, 150);
	    					selection=-1;
	    					TileGenerate.currentPlayer=1;
	    					mHandler.postDelayed(AI, delayT);
    					}
	    			}
    			}
    				default:
	                break;
	    		}
	    		return true;
	    	}
	    };
	    rotateSprite.setVisible(false);
	    this.scene.getLastChild().attachChild(rotateSprite);
	    this.scene.registerTouchArea(rotateSprite);

	    //Buttons - pass for continue	    
	    passSprite = new Sprite((CenterW-360)+120,(CenterH+240)-100, this.mPassButtonTextureRegion)
	    {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    	{
	    		switch(pAreaTouchEvent.getAction())
	    		{
	    		case TouchEvent.ACTION_UP:
    			{
    				// Pass is only turned on while a tile is raised, and each deselect turns it
    				// off, so selection is a valid slot here.
    				if (buttonPassOn==true)
    				{
    					// The raised tile is thrown away: gameDead goes up by one, and the tile is
    					// marked used and p0Drink, then hidden and made untouchable.
    					TileGenerate.gameDead++;
    					buttonHitOn=false;
						hitSprite.setAlpha(0.3f);
						buttonPassOn=false;
						passSprite.setAlpha(0.3f);
						buttonRotateOn=false;
						rotateSprite.setVisible(false);
    					p0Sprite[selection].setVisible(false);
    			    	TileGenerate.p0Used[selection]=true;
    			    	TileGenerate.p0Drink[selection]=true;
    			    	scene.unregisterTouchArea(p0Sprite[selection]);
    			    	if (TileGenerate.KS[0]!=-1) 
						{
							if (TileGenerate.KS[0]!=32)
								AISprite[TileGenerate.TKS[0]].setVisible(false);
						}
    			    	if (TileGenerate.KS[0]==32) darkSprite[0].setVisible(false);
    			    	// KS/TKS 32 marks the pass, so hitTable shows seat 0's face-down tile.
    			    	TileGenerate.KS[0]=32;
    			    	TileGenerate.TKS[0]=32;
    			    	currentPlayerID=0;
    			    	mHandler.postDelayed(hitTable, 150);
    			    	// The thrown tile's totalvalue counts against seat 0 at once.
    			    	TileGenerate.score[0]=TileGenerate.score[0]+MainMenuActivity.Tiles[TileGenerate.player[0][selection]].totalvalue;
    			    	TileGenerate.round --;
    			    	TileGenerate.currentPlayer=1;
    			    	mHandler.postDelayed(AI, delayT);
    				}
	    		}
                default:
                break;
	    		}
	    		return true;
	    	}
	    };
	    passSprite.setAlpha(0.3f);
	    this.scene.getLastChild().attachChild(passSprite);
	    this.scene.registerTouchArea(passSprite);
	    
	    //Buttons - continue	    
	    continueSprite = new Sprite(CenterW+3,CenterH+35, this.mContinueButtonTextureRegion)
	    {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    	{
	    		switch(pAreaTouchEvent.getAction())
	    		{
	    		case TouchEvent.ACTION_UP:
    			{
    				// Plays the click, posts the launch of a fresh table 10 ms later, then
    				// finishes this activity. This sprite becomes touchable only in endActions.
    				mActionSound.play();
    				mHandler.postDelayed(mLaunchPlay,10);
    				finish();
    			}
                default:
                break;
	    		}
	    		return true;
	    	}
	    };
	    this.scene.getLastChild().attachChild(continueSprite);
	    continueSprite.setVisible(false);
	    
	    //Buttons - quit	    
	    quitSprite = new Sprite(CenterW-157,CenterH+35, this.mQuitButtonTextureRegion)
	    {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    	{
	    		switch(pAreaTouchEvent.getAction())
	    		{
	    		case TouchEvent.ACTION_UP:
    			{
    				mActionSound.play();
    				finish();
    			}
                default:
                break;
	    		}
	    		return true;
	    	}
	    };
	    this.scene.getLastChild().attachChild(quitSprite);
	    quitSprite.setVisible(false);
	    
	    // Lets a sprite that received ACTION_DOWN keep getting the later events, including the
	    // ACTION_UP that these handlers act on.
	    this.scene.setTouchAreaBindingEnabled(true);

	    return this.scene;
	}

	@Override
	public void onLoadComplete() 
	{
		// The buttons and the selection start cleared on every load.
		resumeError = 5;
		this.buttonHitOn=false;
		hitSprite.setAlpha(0.3f);
		this.buttonPassOn=false;
		passSprite.setAlpha(0.3f);
		this.buttonRotateOn=false;
		rotateSprite.setVisible(false);
		selection=-1;
		// A fresh game clears both flags and starts the AI from currentPlayer. thinkAI does
		// nothing for seat 0, since its switch has no case 0 and it only moves the turn on from a
		// non-zero seat.
		if (MainMenuActivity.gameStart)
		{
			MainMenuActivity.gameStart=false;
			MainMenuActivity.gameEnd=false;
			this.thinkAI(TileGenerate.currentPlayer, TileGenerate.currentPlayer);
		}
		// This runs in both cases, since the block above clears gameStart. It redraws each seat's
		// table tile from KS/TKS, where -1 means none yet, so a rebuilt activity shows the same
		// table, and it reopens the score sheet if the game had already ended.
		if (MainMenuActivity.gameStart==false)
		{
			if (TileGenerate.KS[0]!=-1)
			{
				if (TileGenerate.KS[0]!=32)
				{
					AISprite[TileGenerate.TKS[0]].setPosition(CenterW-80,(CenterH+240)-255);
					AISprite[TileGenerate.TKS[0]].setVisible(true);
				}
				else darkSprite[0].setVisible(true);
			}
			if (TileGenerate.KS[1]!=-1)
			{
				if (TileGenerate.KS[1]!=32)
				{
					AISprite[TileGenerate.TKS[1]].setPosition((CenterW+360)-60,CenterH-120);
					AISprite[TileGenerate.TKS[1]].setVisible(true);
				}
				else darkSprite[1].setVisible(true);
			}
			if (TileGenerate.KS[2]!=-1)
			{
				if (TileGenerate.KS[2]!=32)
				{
					AISprite[TileGenerate.TKS[2]].setPosition(CenterW+40,(CenterH-240)+85);
					AISprite[TileGenerate.TKS[2]].setVisible(true);
				}
				else darkSprite[2].setVisible(true);
			}
			if (TileGenerate.KS[3]!=-1)
			{
				if (TileGenerate.KS[3]!=32)
				{
					AISprite[TileGenerate.TKS[3]].setPosition((CenterW-360)+20,CenterH-120);
					AISprite[TileGenerate.TKS[3]].setVisible(true);
				}
				else darkSprite[3].setVisible(true);
			}
			if (MainMenuActivity.gameEnd==true)
				endActions();
		}
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
	{
		// Back opens or closes the quit pop-up instead of leaving; any other key goes to the base
		// activity.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{
			if(this.popupDisplayed == true) 
			{
				this.mPopUpMenuScene.back();
				this.popupDisplayed = false;
			} 
			else 
			{
				// Draw is not modal, so the table stays visible under the pop-up, while updates
				// and touches are modal and stop reaching the table.
				scene.setChildScene(this.mPopUpMenuScene, false, true, true);
				this.popupDisplayed = true;
			}
			return true;
		} 
		else 
		{
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, 
			final float pMenuItemLocalX, final float pMenuItemLocalY) 
	{
		switch(pMenuItem.getID()) 
		{
			// Yes leaves the table. No closes the pop-up and clears popupDisplayed, so back opens
			// it again next time.
			case MENU_RETURNYES:
				this.mActionSound.play();
				finish();
				return true;
			case MENU_QUITNO:
				this.mActionSound.play();
				this.mPopUpMenuScene.back();
				this.popupDisplayed = false;
				return true;
			default:
				return false;
		}
	}
	
	@Override
	protected void onSetContentView() 
	{
	    	// A FrameLayout holds the render surface, with the surface layout from the base class,
	    	// and an ad banner at top centre. The banner is added second, so it draws on top.
	    	final FrameLayout frameLayout = new FrameLayout(this);
	    	final FrameLayout.LayoutParams frameLayoutLayoutParams =
		    	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		    	
		    	adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		    	adView.setVisibility(View.VISIBLE);
		    final FrameLayout.LayoutParams adViewLayoutParams =
		    	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		    	AdRequest adRequest = new AdRequest();
		    	adView.loadAd(adRequest);
	   
	    this.mRenderSurfaceView = new RenderSurfaceView(this);
	    this.mRenderSurfaceView.setRenderer(this.mEngine);
	    
	    final FrameLayout.LayoutParams surfaceViewLayoutParams = 
	    	new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
	    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	    frameLayout.addView(adView, adViewLayoutParams);
	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	@Override
	public void onDestroy()
	{
		// adView is null if onSetContentView never ran.
		if (adView != null) 
		{
			adView.destroy();
	    }
		// Leaving the table drops the AI turns still queued, so a round left unfinished is not
		// played out and saved. A rebuilt table lets them run on.
		if (isFinishing())
		{
			mHandler.removeCallbacks(AI);
			mHandler.removeCallbacks(ending);
			mHandler.removeCallbacks(hitTable);
		}
		super.onDestroy();
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	protected void createPopUpMenuScene()
	{
		// A two-item pop-up with its background off, so the table shows through. buildAnimations
		// lays out the items, and clicks come back to onMenuItemClicked.
		this.mPopUpMenuScene = new MenuScene(this.mCamera);

		final SpriteMenuItem quitYesItem = new SpriteMenuItem(MENU_RETURNYES, this.mPopUpYesTextureRegion);
		quitYesItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitYesItem);

		final SpriteMenuItem quitNoItem = new SpriteMenuItem(MENU_QUITNO, this.mPopUpNoTextureRegion);
		quitNoItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitNoItem);

		this.mPopUpMenuScene.buildAnimations();

		this.mPopUpMenuScene.setBackgroundEnabled(false);

		this.mPopUpMenuScene.setOnMenuItemClickListener(this);
	}
	
	/**
	 * Scores and closes the round. It is called from the AI and ending runnables, and from
	 * onLoadComplete when a finished game is rebuilt.
	 */
	public void endActions()
	{
		//Remove AI sprites
		for ( int number = 0; number < 4; number++ )
		{
			// All four table spots are cleared first.
			if (TileGenerate.KS[number]!=-1)
			{
	    		if (TileGenerate.KS[number]!=32)
	    			AISprite[TileGenerate.TKS[number]].setVisible(false);
			}
			if (TileGenerate.KS[number]==32) darkSprite[number].setVisible(false);
		}
		
		//Replace all your tiles at the end of round
		for ( int number = 0; number < 8; number++ )
		{
			// Each tile the human still holds counts against seat 0. For example, two left with
			// totalvalue 4 and 7 add 11 to score[0]. p0Used stops a second call counting them
			// again, and p0Drink shows them again below.
			if (TileGenerate.p0Used[number]==false)
			{
				TileGenerate.p0Drink[number]=true;
				TileGenerate.score[0]=TileGenerate.score[0]+MainMenuActivity.Tiles[TileGenerate.player[0][number]].totalvalue;
				TileGenerate.p0Used[number]=true;
			}
		}
		
		//Scores for other players for money calculation
		for ( int number = 1; number < 4; number++ )
		{
			for ( int number2 = 0; number2 < 8; number2++ )
			{
				// AI hands hold -1 in played slots. Each remaining tile adds its totalvalue to
				// that seat's score and its slot is cleared, so a second call adds nothing.
				if (TileGenerate.player[number][number2]!=-1)
				{
					TileGenerate.score[number]=TileGenerate.score[number]+MainMenuActivity.Tiles[TileGenerate.player[number][number2]].totalvalue;
					TileGenerate.player[number][number2]=-1;
				}
			}
		}
		
		//Score sheet information
		scoreboardSprite.setVisible(true);
		// Scores go on the upper row at CenterH-40 and money on the lower row at CenterH-5, in
		// columns 67 px apart starting at CenterW-90.
		scoreText[4].setPosition(CenterW-90,CenterH-40);
		scoreText[5].setPosition(CenterW-23,CenterH-40);
		scoreText[6].setPosition(CenterW+44,CenterH-40);
		scoreText[7].setPosition(CenterW+111,CenterH-40);
		scoreText[0].setPosition(CenterW-90,CenterH-5);
		scoreText[1].setPosition(CenterW-23,CenterH-5);
		scoreText[2].setPosition(CenterW+44,CenterH-5);
		scoreText[3].setPosition(CenterW+111,CenterH-5);
		
		//Money from score differences, doubled against a zero score
		int tempM, tempS;
		// Each seat's money is the sum, over the other three seats, of their score minus its own,
		// doubled when either score is 0. With scores 10, 20, 0, 5, seat 0 gets (20-10) + 2*(0-10)
		// + (5-10) = -15 and seat 2 gets 70. Each pair's terms are opposite, so the four amounts
		// sum to 0.
		for ( int i = 0; i < 4; i++ )
		{
			tempS=0;
			for ( int j = 0; j < 4; j++ )
			{
				if (i!=j) 
				{
					tempM=TileGenerate.score[j]-TileGenerate.score[i];
					if ((TileGenerate.score[j]==0)||(TileGenerate.score[i]==0)) tempM=tempM+tempM;
					tempS=tempS+tempM;
				}
			}
			TileGenerate.money[i]=tempS;
		}
		
		//Display variables to scoresheet
		scoreText[4].setText(Integer.toString(TileGenerate.score[0]));
		scoreText[5].setText(Integer.toString(TileGenerate.score[1]));
		scoreText[6].setText(Integer.toString(TileGenerate.score[2]));
		scoreText[7].setText(Integer.toString(TileGenerate.score[3]));
		scoreText[0].setText(Integer.toString(TileGenerate.money[0]));
		scoreText[1].setText(Integer.toString(TileGenerate.money[1]));
		scoreText[2].setText(Integer.toString(TileGenerate.money[2]));
		scoreText[3].setText(Integer.toString(TileGenerate.money[3]));
    	
		//Buttons for restart game or quit
		continueSprite.setVisible(true);
		// Continue and quit become touchable only now.
		scene.registerTouchArea(continueSprite);
		quitSprite.setVisible(true);
		scene.registerTouchArea(quitSprite);
		
		// The hand row is reset, and tiles that seat 0 passed or still held are shown face up
		// again.
		for ( int number = 0; number < 8; number++ )
		{
			p0Sprite[number].setPosition((CenterW-160)+(40*number),(CenterH+240)-120);
			if (TileGenerate.p0Drink[number]==true) p0Sprite[number].setVisible(true);
		}
		
		// Totals are saved only on the first call for a game; gameEnd is set below, so a redisplay
		// does not add the same money twice. Each seat's stored total grows by its money, and the
		// finished-game count grows by one, all in one commit.
		if (MainMenuActivity.gameEnd==false)
		{
	    	int itsMoney;
	    	itsMoney=MainMenuActivity.myData.getInt("you",0);
	    	itsMoney=itsMoney+TileGenerate.money[0];
			MainMenuActivity.savedDataEditor.putInt("you",itsMoney);
			
			itsMoney=MainMenuActivity.myData.getInt("carmen",0);
	    	itsMoney=itsMoney+TileGenerate.money[1];
			MainMenuActivity.savedDataEditor.putInt("carmen",itsMoney);
			
			itsMoney=MainMenuActivity.myData.getInt("roy",0);
	    	itsMoney=itsMoney+TileGenerate.money[2];
			MainMenuActivity.savedDataEditor.putInt("roy",itsMoney);
			
			itsMoney=MainMenuActivity.myData.getInt("larry",0);
	    	itsMoney=itsMoney+TileGenerate.money[3];
			MainMenuActivity.savedDataEditor.putInt("larry",itsMoney);
			
	    	int itsGame = MainMenuActivity.myData.getInt("gameFinish", 0);
			itsGame=itsGame+1;
			MainMenuActivity.savedDataEditor.putInt("gameFinish", itsGame);
			MainMenuActivity.savedDataEditor.commit();
		}
		MainMenuActivity.gameEnd=true;
	}
	
	/**
	 * Plays one turn for seat AIID while round > 0 and gameDead < 4: seats 1 to 3 all go to
	 * thinkAI2, and 0 does nothing. Every shown caller passes currentPlayer for both arguments.
	 */
	public void thinkAI(int AIID, int playerID)
	{
		//Check for game states
		if (TileGenerate.round>0&&TileGenerate.gameDead<4)
		{
			switch (AIID)
			{
			case 1:
				this.thinkAI2(playerID);
				break;
			case 2:
				this.thinkAI2(playerID);
				break;
			case 3:
				this.thinkAI2(playerID);
				break;
			}
			// After seats 1 and 2, the next AI step is posted after delayT. After seat 3, the turn
			// wraps to 0 and waits for the human's tap, unless the round is over; then ending is
			// posted and currentPlayer stays at 3.
			if (TileGenerate.currentPlayer!=0)
			{
				TileGenerate.currentPlayer++;
				
				if (TileGenerate.currentPlayer==4) TileGenerate.currentPlayer=0;
				if (TileGenerate.currentPlayer!=0) mHandler.postDelayed(AI, delayT);
				else
				{
					if (TileGenerate.round==0||TileGenerate.gameDead==4)
					{
						TileGenerate.currentPlayer=3;
						mHandler.postDelayed(ending, delayT);
					}
				}
			}
		}
	}
	
	/**
	 * Plays seat playerID's turn and uses up one of round. When following, it plays its
	 * highest-valued matching tile, or else passes. When leading, it plays slot 0 with a random
	 * side open. hitTable draws the result 150 ms later.
	 */
	public void thinkAI2(int playerID)
	{
		int mySelection=-1, highest = 0;
    	boolean takeLead=false;
    	
    	// The seat's previous table tile is hidden before KS/TKS are overwritten.
    	if (TileGenerate.KS[playerID]!=-1) 
		{
			if (TileGenerate.KS[playerID]!=32)
				AISprite[TileGenerate.TKS[playerID]].setVisible(false);
		}
		if (TileGenerate.KS[playerID]==32) darkSprite[playerID].setVisible(false);
		
    	TileGenerate.round --;
    	if (TileGenerate.currentPlayNumber!=0)
    	{
	    	for ( int i = 0; i<8; i++)
			{
				if (TileGenerate.player[playerID][i]!=-1)
				{
					if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value1==TileGenerate.currentPlayNumber
						||MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value2==TileGenerate.currentPlayNumber)
					{
						// A strict greater-than test starting from 0: matches worth 6, 9 and 9
						// pick the first 9, and a match worth 0 is never chosen.
						if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].totalvalue>highest)
						{
							mySelection=i;
							highest=MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].totalvalue;
							takeLead=true;
						}
					}
				}
			}
	    	if (takeLead==true)
	    	{
	    		TileGenerate.leader=playerID;
	    		TileGenerate.gameDead=0;
	    		TileGenerate.KS[playerID]=TileGenerate.player[playerID][mySelection];
	    		TileGenerate.player[playerID][mySelection]=-1;
	    		// If the open number is value1, value2 becomes open and the +33 image is used;
	    		// otherwise value1 becomes open. A tile with the open number on both sides takes
	    		// the first branch.
	    		if (TileGenerate.currentPlayNumber==MainMenuActivity.Tiles[TileGenerate.KS[playerID]].value1)
	    		{
	    			TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[TileGenerate.KS[playerID]].value2;
	    			TileGenerate.TKS[playerID]=TileGenerate.KS[playerID]+33;
	    		}
	    		else
	    		{
	    			TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[TileGenerate.KS[playerID]].value1;
	    			TileGenerate.TKS[playerID]=TileGenerate.KS[playerID];
	    		}
	    	}
        	if (takeLead==false)
        	{
        		// With no match, the seat passes. The search picks its lowest totalvalue below 13,
        		// first slot on ties, adds that to its score and clears the slot, and KS/TKS 32
        		// show its face-down tile.
        		TileGenerate.gameDead++;
        		highest = 13;
        		for ( int i = 0; i<8; i++)
				{
					if (TileGenerate.player[playerID][i]!=-1)
					{
						if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].totalvalue<highest)
						{
							mySelection=i;
							highest=MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].totalvalue;
						}
					}
				}
				TileGenerate.KS[playerID]=32;
				TileGenerate.TKS[playerID]=32;
				TileGenerate.score[playerID]=TileGenerate.score[playerID] + highest;
	    		TileGenerate.player[playerID][mySelection]=-1;
        	}
    	}
    	else
    	{
    		mySelection=0;
    		TileGenerate.leader=playerID;
    		TileGenerate.gameDead=0;
    		TileGenerate.KS[playerID]=TileGenerate.player[playerID][mySelection];
    		TileGenerate.player[playerID][mySelection]=-1;
    		// coin is 0 or 1 with even odds: 0 opens value1 with the plain image, and 1 opens
    		// value2 with the +33 image.
    		int coin = (int)(Math.random()*2);
    		if (coin==0)
    		{
    			TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[TileGenerate.KS[playerID]].value1;
    			TileGenerate.TKS[playerID]=TileGenerate.KS[playerID];
    		}
    		else
    		{
    			TileGenerate.currentPlayNumber=MainMenuActivity.Tiles[TileGenerate.KS[playerID]].value2;
    			TileGenerate.TKS[playerID]=TileGenerate.KS[playerID]+33;
    		}
    	}
    	// Set before posting, so hitTable draws this seat.
    	currentPlayerID=playerID;
    	mHandler.postDelayed(hitTable, 150);
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    // This reads TileGenerate's own resumeError, not this class's. A value of 1 shows a short
	    // toast and closes the table.
	    if (TileGenerate.resumeError==1)
	    {
	    	Toast.makeText(this, "Game Crash", Toast.LENGTH_SHORT).show();
	    	int back = MainMenuActivity.errorkicker[3];
	    	finish();
	    }
	}
}
