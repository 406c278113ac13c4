/*
 * Shows a paged tutorial, where a background stays on screen while one of eleven numbered pages is
 * visible at a time. onLoadResources loads every image, and onLoadScene builds all page sprites
 * hidden, then reveals the background and page 1. The next and previous buttons share currentPage
 * to decide which page to show and which button to hide. Shared menu music pauses and resumes with
 * the game when music mode is 0.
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

public class Tutorials extends BaseGameActivity {
	   
    /**
     * Buttons are placed relative to CenterW/CenterH and a fixed 720x480 area rather than the full
     * camera size.
     */
    private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	
	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	
	
	protected Camera mCamera;
    protected Scene scene;
	
	/**
	 * Index 0 of the arrays below is the background, so they hold tutorialNumber+1 entries.
	 */
	private static final int tutorialNumber = 11;
	private BitmapTextureAtlas[] mTutorialTexture = new BitmapTextureAtlas[tutorialNumber+1];	
	private TextureRegion[] mTutorialTextureRegion = new TextureRegion [tutorialNumber+1];
	
	private BitmapTextureAtlas mNextButtonTexture;
	private TextureRegion mNextButtonTextureRegion;
		
	private BitmapTextureAtlas mPrevButtonTexture;
	private TextureRegion mPrevButtonTextureRegion;
	
	private static final int pageCount = tutorialNumber + 1;
	
	/**
	 * The button handlers keep this within 1..tutorialNumber.
	 */
	int currentPage = 1;
	final Sprite[] face = new Sprite[pageCount];
	
	Sound mArrowSound;
	
	
	@Override
	public Engine onLoadEngine() {
		
    	this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);    	
    	final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
    	
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);
        
        return new Engine(engineOptions);
    }
    
    @Override
    public void onLoadResources() {
    	
    	SoundFactory.setAssetBasePath("sfx/");
    	MusicFactory.setAssetBasePath("sfx/");

				
		// If loading fails, the stack trace is printed, loading continues, and mArrowSound stays
		// null.
		try {
			this.mArrowSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");
			
		} catch (final IOException e) {
			e.printStackTrace();
		}
		

    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Tutorials/");
    	
    	// The path must be set before the loop below creates the regions.
    	if (Settings.getLanguageMode() == 1) {
        	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/TutorialsE/");
        }
    	
    	
    	mTutorialTexture[0] = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
    	mTutorialTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTutorialTexture[0], this, "PlayBk.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mTutorialTexture[0]);
                
        for (int i=1; i<tutorialNumber+1; i++) {
	        // Pages 1 to 11 come from 1.png to 11.png.
	        String assetName = Integer.toString(i) + ".png";
	        
	        mTutorialTexture[i] = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
	        mTutorialTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTutorialTexture[i], this, assetName, 0, 0);
	        mEngine.getTextureManager().loadTexture(mTutorialTexture[i]);
	        
	   }      	
        
    	// next / previous page buttons
        this.mNextButtonTexture = new BitmapTextureAtlas (256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mNextButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNextButtonTexture, this, "next.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(mNextButtonTexture);
        
        this.mPrevButtonTexture = new BitmapTextureAtlas (256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mPrevButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPrevButtonTexture, this, "prev.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(mPrevButtonTexture);
        
        
    }
    
    Sprite nextSprite;
    Sprite prevSprite;
    
    @Override
    public Scene onLoadScene() {
    	this.mEngine.registerUpdateHandler(new FPSLogger());
    	
        scene = new Scene(1);
        scene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));
        
        for (int i=0; i<pageCount; i++) {
        	
        	// Each page is centered on its own region size; a 720x480 page on an 800x480 camera
        	// sits at (40, 0).
        	final float centerX = (CAMERA_WIDTH - this.mTutorialTextureRegion[i].getWidth()) / 2;
        	final float centerY = (CAMERA_HEIGHT - this.mTutorialTextureRegion[i].getHeight()) / 2;
        	
        	face[i] = new Sprite(centerX, centerY, this.mTutorialTextureRegion[i]);
            scene.getLastChild().attachChild(face[i]);
            
            // The pages are attached before the buttons, so they draw underneath them.
            face[i].setVisible(false);
            
        }
        
        face[0].setVisible(true);
        face[1].setVisible(true);
                
              // The next button sits 290 px right of CenterW (360 - 70) and 50 px above CenterH.
              nextSprite = new Sprite(CenterW + EFFECTIVE_CAMERA_WIDTH/2 - 70.0f, CenterH - 50.0f, this.mNextButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch (pAreaTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:

        			// Hides the current page and shows the one after it, for example going from
        			// page 3 to page 4. Prev is revealed because there is now a page behind.
        			if (currentPage!=tutorialNumber) {
        				face[currentPage].setVisible(false);
        				face[currentPage+1].setVisible(true);
        				prevSprite.setVisible(true);
        				currentPage++;
        				mArrowSound.play();
        			}         			

        			// On the last page, next is hidden and only prev remains.
        			if (currentPage == tutorialNumber) {  				
        				nextSprite.setVisible(false);

        			}
        			
        		}
        		// Returns true for every action, so the touch is consumed even when nothing
        		// changes.
        		return true;
        	}
        	
        };
        
        scene.getLastChild().attachChild(nextSprite);
        scene.registerTouchArea(nextSprite); 
        
        
        // At CenterW - 360 + 135, this sits 225 px left of CenterW, at the same height as next.
        prevSprite = new Sprite(CenterW - EFFECTIVE_CAMERA_WIDTH/2 + 20.0f + 115.0f, CenterH - 50.0f, this.mPrevButtonTextureRegion) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch (pAreaTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:


        			// Mirrors the next handler: it steps back one page and makes next visible
        			// again.
        			if (currentPage!=1) {
        				face[currentPage].setVisible(false);
        				face[currentPage-1].setVisible(true);
        				nextSprite.setVisible(true);
        				currentPage--;
        				mArrowSound.play();
        			}         			
     			
        			if (currentPage == 1) {
        				prevSprite.setVisible(false);
        			}
        			
        		}
        		return true;
        	}
        	
        };
        
        scene.getLastChild().attachChild(prevSprite);
        scene.registerTouchArea(prevSprite);

        // Hidden at start, because page 1 has nothing before it.
        prevSprite.setVisible(false);
        
        
        // Binding keeps delivering a touch that began on a button to that button even after the
        // finger moves off it.
        scene.setTouchAreaBindingEnabled(true);
    	
    	return scene;
    }
    
    @Override
    public void onLoadComplete() {
    	// Resets to page 1, matching the sprites that onLoadScene left visible.
    	currentPage = 1;
    }


	@Override
	public synchronized void onResumeGame() {
		// Restarts and loops the shared music only when it exists, is stopped, and music mode is
		// 0.
		if (MainMenuActivity.mMusic != null && !MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
			MainMenuActivity.mMusic.play();
			MainMenuActivity.mMusic.setLooping(true);
		}
		
		super.onResumeGame();
	}
	
	@Override
	public synchronized void onPauseGame() {		
		if (MainMenuActivity.mMusic != null && MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
			MainMenuActivity.mMusic.pause();
		}
		
		super.onPauseGame();
		
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		// Shows a short toast and closes this screen whenever MainMenuActivity.resumeError isn't
		// 5.
		if (MainMenuActivity.resumeError != 5) {
			Toast.makeText(this, "Game Crash from Tutorial", Toast.LENGTH_SHORT).show();
			int badNum = MainMenuActivity.errorkicker[3];
			this.finish();
		}		
	}
}
