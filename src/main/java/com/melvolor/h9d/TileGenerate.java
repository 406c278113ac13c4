/*
 * Sets up a new game and then hands off to TileDisplay. The engine, texture and scene callbacks
 * show a background with a processing image on top. Meanwhile onLoadComplete shuffles 32 tile ids,
 * deals eight to each of four hands, sorts every hand, resets the static scores and flags, and
 * picks a random starting player. Game state lives in public static fields, so it remains after
 * this activity finishes. resumeError is advanced from 2 to 5 as each callback starts, and 300 ms
 * after setup a posted Runnable starts TileDisplay and closes this screen.
 */
package com.melvolor.h9d;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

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

public class TileGenerate extends  BaseGameActivity{
	
	/**
	 * Copied when this class is initialized, so the camera and resolution policy keep these values
	 * even if StartActivity's change later.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	
	protected Camera mCamera;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mFaceTextureRegion;
	
	private BitmapTextureAtlas mFrontTextureAtlas;
	private TextureRegion mFrontTextureRegion;
	private Handler mHandler;

	/**
	 * onLoadComplete rewrites each of these fields before the next screen is launched, so no state
	 * carries over from an earlier game.
	 */
	public static int currentPlayer;
	public static int leader;
	public static int [][] player = new int[4][8];
	public static boolean [] p0Used = new boolean[8];
	public static boolean [] p0Drink  = new boolean [8];
	public static int round = 32;
	public static int [] score = new int [4];
	public static int [] money = new int [4];
	public static int [] KS = new int [4];
	public static int [] TKS = new int [4];
	public static int currentPlayNumber = 0;

	public static int gameDead = 0;
	public static int resumeError = 1;
	
	@Override
    public Engine onLoadEngine() {
    	resumeError = 2;
    	this.mHandler = new Handler();    	
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        return new Engine(engineOptions);
    }
	
	@Override
    public void onLoadResources() {
		resumeError = 3;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "PlayBk.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
        
        // The factory's base path is static, so it must be set right before createFromAsset;
        // language mode 1 switches the overlay to gfx/PlayE/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Play/");
        
        if (Settings.getLanguageMode() == 1) {
        	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/PlayE/");
        }
        this.mFrontTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        this.mFrontTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFrontTextureAtlas, this, "processing.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(mFrontTextureAtlas);
        
    }
    
    @Override
    public Scene onLoadScene() {
    	resumeError = 4;
    	this.mEngine.registerUpdateHandler(new FPSLogger());
    	   	
        final Scene scene = new Scene(1);
        scene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));

        // With an 800-wide camera and a 720-wide region, x = (800 - 720) / 2 = 40. The overlay
        // reuses these coordinates, so it lines up with the background only when both images are
        // the same size.
        final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
        final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;

        final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion);
        scene.getLastChild().attachChild(face);
        
        final Sprite front = new Sprite(centerX, centerY, this.mFrontTextureRegion);
        scene.getLastChild().attachChild(front);
    	
    	return scene;
    }
    
    
    
    int [] newTilePool = new int [32];
    int [] array = new int [32];
    int randomIndex;
    int counter = 0;
    
    
    @Override
    public void onLoadComplete() {
    	resumeError = 5;
    	
    	 for (int i=0; i<32; i++){array[i] = i;}
    	
    	 // shuffle the 32 tiles into newTilePool
    	 for (int i=0; i<32; i++) {
    		 // Picks one of the 32-i ids not yet drawn, then moves the last undrawn id into the
    		 // vacated slot, so each id 0..31 lands in newTilePool exactly once. For example, at
    		 // i=0 with randomIndex 5, newTilePool[0]=5 and array[5] becomes 31.
    		 randomIndex = (int) (Math.random()*(32-i));
    		 newTilePool[i] = array[randomIndex];
    		 array[randomIndex] = array[31-i];
    	 }
    	             
    	 counter = 0; 
    	 
    	 // deal 8 tiles to each of the 4 players in turn
    	 for (int i=0; i<8; i++) {
    		
    	     // Deals round-robin, so player p receives newTilePool[4*i+p]; for i=1, player 2 gets
    	     // newTilePool[6].
    	     player[0][i] = newTilePool[counter]; counter++;
  	    	 player[1][i] = newTilePool[counter]; counter++;
  	    	 player[2][i] = newTilePool[counter]; counter++;
  	    	 player[3][i] = newTilePool[counter]; counter++;  	    	 
    	 }
    	 
    	
    	 counter = 0;
    	 
    	 // Sorting needs MainMenuActivity.Tiles to hold an entry for every id from 0 to 31.
    	 bubbleSort(TileGenerate.player[0]);
    	 bubbleSort(TileGenerate.player[1]);
    	 bubbleSort(TileGenerate.player[2]);
    	 bubbleSort(TileGenerate.player[3]);
    	  	 
    	 for (int i=0; i<8; i++) {
     		p0Used[i] = false;
     		p0Drink[i] = false;
    	 }
    	
    	 for (int i=0; i<4; i++) {
    		score[i] = 0; money[i]= 0;
    		KS[i] = -1; TKS[i] = -1;
    	 }
  	
    	
        gameDead = 0;
        round = 32;
        
        leader = -1;
    	// Picks a start player from 0 to 3; Math.random() is always below 1, so the cast never
    	// yields 4.
    	MainMenuActivity.dice = (int) (Math.random()*4);
    	currentPlayer = MainMenuActivity.dice;
    	
    	currentPlayNumber = 0;
    	
    	MainMenuActivity.gameStart = true;
    	MainMenuActivity.gameEnd = false;
    	// Increments the stored count of started games, which defaults to 0, and writes it back
    	// with commit().
    	int temp = MainMenuActivity.myData.getInt("gameStart", 0) + 1;
        MainMenuActivity.savedDataEditor.putInt("gameStart", temp);
        MainMenuActivity.savedDataEditor.commit();
   	 
    	
        // Needs mHandler, which is created in onLoadEngine, an earlier lifecycle step.
        mHandler.postDelayed(mLaunchDisplay, 300); 
    	
    }
    
    private Runnable mLaunchDisplay = new Runnable() { 
	   	public void run() { 
	   		Intent myIntent = new Intent(TileGenerate.this, TileDisplay.class);  
	   		TileGenerate.this.startActivity(myIntent); 
	   		// Finishing removes this setup screen, so the back key from TileDisplay can't return
	   		// to it.
	   		TileGenerate.this.finish();  
	   	}  
    };  
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Swallows the back key so setup can't be interrupted; all other keys get the default
		// handling.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {            
			return true;
		} else
			return super.onKeyDown(pKeyCode, pEvent);
	}
    
    /**
     * Returns the tile id in slot 0..7 of player 0's hand.
     */
    public static int getPlayer0Tile(int slot) {
        // A slot outside 0..7 throws ArrayIndexOutOfBoundsException.
        return player[0][slot];
    }
    
  /**
   * Sorts a hand in place, highest first, by totalvalue plus masterNum*0.01 from
   * MainMenuActivity.Tiles, repeating passes until one makes no swap. The fraction breaks ties:
   * tiles with totalvalue 7 and masterNum 3 and 12 score 7.03 and 7.12, so the masterNum 12 tile
   * comes first.
   */
  public static void bubbleSort(int [] x) {
  	
  		int j;
  	    boolean flag = true;   // set flag to true to begin first pass
  	    int temp;   //holding variable

  	    while ( flag )
  	    {
  	            flag= false;    //set flag to false awaiting a possible swap
  	            for( j=0;  j < x.length -1;  j++ )
  	            {
  	                   // A strict less-than leaves equal keys in their current order.
  	                   if ( 
  	                    (MainMenuActivity.Tiles[x[ j ]].totalvalue+MainMenuActivity.Tiles[x[ j ]].masterNum*0.01f)
  	                      < (MainMenuActivity.Tiles[x[j+1]].totalvalue+MainMenuActivity.Tiles[x[j+1]].masterNum*0.01f) )
  	                   {
  	                           temp = x[ j ];                //swap elements
  	                           x[ j ] = x[ j+1 ];
  	                           x[ j+1 ] = temp;
  	                           flag = true;              //shows a swap occurred 
  	                   } 
  	            } 
  	    } 
  	} 

}
