/* Stand-in for AndEngine GLES1's MenuScene: items one under another, centred on the camera; an ACTION_UP on one is a click. */
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final ArrayList<SpriteMenuItem> mMenuItems = new ArrayList<SpriteMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(1);
		this.mCamera = pCamera;
	}

	public void addMenuItem(final SpriteMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.getLastChild().attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	/**
	 * This stub sets the positions at once; AndEngine hands the layout to the menu's animator.
	 */
	public void buildAnimations() {
		float height = 0;
		for (final SpriteMenuItem item : this.mMenuItems) {
			height += item.getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for (final SpriteMenuItem item : this.mMenuItems) {
			item.setPosition((this.mCamera.getWidth() - item.getWidth()) / 2, y);
			y += item.getHeight();
		}
	}

	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * AndEngine also selects and unselects items on ACTION_DOWN and ACTION_MOVE; in this stub only
	 * an ACTION_UP reaches the listener.
	 */
	@Override
	protected boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Sprite pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && this.mOnMenuItemClickListener != null) {
			return this.mOnMenuItemClickListener.onMenuItemClicked(this, (SpriteMenuItem) pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}
}
