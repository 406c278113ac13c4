/* Stand-in for AndEngine GLES1's Scene: layers, touch areas and a child scene that takes the touches while set. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private Scene mParentScene;
	private Scene mChildScene;

	public Scene(final int pLayerCount) {
		super(0, 0);
		for (int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Entity(0, 0));
		}
	}

	public void setBackground(final ColorBackground pBackground) {
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	/** Binding is not kept: every touch goes to the area under it. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	/** While a child scene is set, it alone takes the touches. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		// The modal flags are ignored here; AndEngine uses them to decide whether the parent still
		// draws, updates and takes touches.
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
	}

	/** Closes this scene as its parent's child. */
	public void back() {
		this.mChildScene = null;
		if (this.mParentScene != null) {
			this.mParentScene.mChildScene = null;
			this.mParentScene = null;
		}
	}

	/** The last-registered touch area under the point that takes the touch gets it; hidden ones too. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null) {
			return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite area = this.mTouchAreas.get(i);
			if (area.contains(x, y) && this.onAreaTouched(pSceneTouchEvent, area, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return false;
	}

	protected boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Sprite pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
