/*
 * Shows a scrollable landscape map with seven level buttons, where each button opens its level
 * only when the saved progress value is at least the button's number. onLoadEngine sets up a
 * bounded zoom camera, onLoadResources loads one texture per image, and onLoadScene reads the save
 * once and places the map, the buttons and a lock over each button that is still closed. Touches
 * that land on no button reach the scene listener, which feeds a scroll detector whose onScroll
 * callback pans the camera. Opening a level or pressing Back finishes this activity and starts the
 * next one by class name.
 */
package hu.cyderix.zoologist;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Acts both as the scroll listener handed to the detector and as the scene touch listener that
 * feeds that detector.
 */
public class MapActivity extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener,Scene.IOnSceneTouchListener {
	
	/**
	 * Log tag for the scroll trace written in onScroll.
	 */
	private static final String TAG = "AndEngineTest";
	/**
	 * Same save file name that MainMenu reads; both must match for progress to appear on the map.
	 */
	private final String FILENAME = "save.dat";

	private ZoomCamera mCamera;
	private SurfaceScrollDetector mScrollDetector;

	/**
	 * Fixed view of 480 by 320, used for the camera and as the ratio the engine keeps when it
	 * scales to the screen.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	
	/* Texturen für die Buttons */
	private Texture mLevel1Texture;
	private TextureRegion mLevel1TextureRegion;
	private Texture mLevel2Texture;
	private TextureRegion mLevel2TextureRegion;
	private Texture mLevel3Texture;
	private TextureRegion mLevel3TextureRegion;
	private Texture mLevel4Texture;
	private TextureRegion mLevel4TextureRegion;
	private Texture mLevel5Texture;
	private TextureRegion mLevel5TextureRegion;
	private Texture mLevel6Texture;
	private TextureRegion mLevel6TextureRegion;
	private Texture mLevel7Texture;
	private TextureRegion mLevel7TextureRegion;
	
	private Texture mLockTexture;
	private TextureRegion mLockTextureRegion;
	/**
	 * This index refers to the second layer of Scene(2), which is also getLastChild at build time.
	 * The locks share that layer with the map and buttons and draw above them, since each lock is
	 * attached after its button.
	 */
	static final int LAYER_LOCKS = 1;
	
	private Texture mMapTexture;
	private TextureRegion mMapTextureRegion;
	/* Sprite für die Buttons */
	private Sprite sprite1,sprite2,sprite3,sprite4,sprite5,sprite6,sprite7;
	
	/* Erstellen und Anpassen der Kamera */
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// setBounds takes min x, max x, min y and max y, so only the area 0..800 by 0..400 can be
		// shown. With a 480 by 320 view, the center can move between 240 and 560 horizontally and
		// between 160 and 240 vertically.
		this.mCamera.setBounds(0, 800, 0, 400);
		this.mCamera.setBoundsEnabled(true);

		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}
	
	@Override
	public void onLoadResources() {
		// 1024 by 512 is the power-of-two texture that holds the map image at its top-left corner.
		this.mMapTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMapTextureRegion = TextureRegionFactory.createFromAsset(this.mMapTexture, this, "gfx/map.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMapTexture);
		
		/* Texturen Laden */
		this.mLevel1Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each button image gets its own 64 by 64 texture, loaded right after its region is made.
		// The seven blocks differ only in file name and field.
		this.mLevel1TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel1Texture, this, "gfx/1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel1Texture);
		
		this.mLevel2Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevel2TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel2Texture, this, "gfx/2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel2Texture);

		this.mLevel3Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevel3TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel3Texture, this, "gfx/3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel3Texture);

		this.mLevel4Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevel4TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel4Texture, this, "gfx/4.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel4Texture);

		this.mLevel5Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevel5TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel5Texture, this, "gfx/5.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel5Texture);

		this.mLevel6Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevel6TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel6Texture, this, "gfx/6.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel6Texture);

		this.mLevel7Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevel7TextureRegion = TextureRegionFactory.createFromAsset(this.mLevel7Texture, this, "gfx/7.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel7Texture);
		
		// The lock image is half the button size, which is why each lock is placed 16 pixels right
		// of and below its button.
		this.mLockTexture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLockTextureRegion = TextureRegionFactory.createFromAsset(this.mLockTexture, this, "gfx/lock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLockTexture);
		
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		final Scene scene = new Scene(2);
		// Solid blue shows wherever the map sprite does not cover the camera view.
		scene.setBackground(new ColorBackground(0, 0, 0.8784f));
		// Touch areas are checked starting from the most recently registered, so a lock,
		// registered after its button, is tested before the button beneath it.
		scene.setOnAreaTouchTraversalFrontToBack();
		
		// The detector turns the raw touches passed in by onSceneTouchEvent into onScroll calls on
		// this activity.
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		final Sprite background = new Sprite(0, 0, this.mMapTextureRegion);
		// Attached first, so it draws beneath every button and lock added to the same layer later.
		scene.getLastChild().attachChild(background);
		
		// Read once and captured by every button below; progress saved after this point shows only
		// when the activity is started again.
		final int nextLevel = loadSave();
		
		// onAreaTouched ignores the touch action, so the first event on the button, normally the
		// down, starts the level. It returns true in every case, so a touch on a closed button is
		// still consumed and does not scroll the map. Button 1 gets no lock, so with a save of 0
		// it looks open but a tap on it does nothing.
		sprite1 = new Sprite(185,7,mLevel1TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 1){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level1");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite1);
		scene.registerTouchArea(sprite1);
		// Binding keeps the moves and the up that follow a down on a button with that button
		// instead of passing them to the scroll detector.
		scene.setOnSceneTouchListener(this);
		scene.setTouchAreaBindingEnabled(true);
		
		
		sprite2 = new Sprite(139,80,mLevel2TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 2){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level2");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite2);
		scene.registerTouchArea(sprite2);
		// The lock test is the inverse of the button's test. With a save of 3, buttons 1 to 3 open
		// and locks appear over 4 to 7.
		if(nextLevel < 2){
			// 139+16 and 80+16 centre the 32-pixel lock on the 64-pixel button; every other lock
			// uses the same offset.
			Sprite lock2 = new Sprite(155,96,mLockTextureRegion);
			scene.getLayer(LAYER_LOCKS).attachChild(lock2);
			// A plain Sprite does not handle area touches, so a touch on the lock falls through to
			// the button under it, which consumes it without acting.
			scene.registerTouchArea(lock2);
		}
		
		
		sprite3 = new Sprite(243,189,mLevel3TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 3){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level3");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite3);
		scene.registerTouchArea(sprite3);
		if(nextLevel < 3){
			Sprite lock3 = new Sprite(259,205,mLockTextureRegion);
			scene.getLayer(LAYER_LOCKS).attachChild(lock3);
			scene.registerTouchArea(lock3);
		}
		
		
		sprite4 = new Sprite(282,94,mLevel4TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 4){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level4");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite4);
		scene.registerTouchArea(sprite4);
		if(nextLevel < 4){
			Sprite lock4 = new Sprite(298,110,mLockTextureRegion);
			scene.getLayer(LAYER_LOCKS).attachChild(lock4);
			scene.registerTouchArea(lock4);
		}
		
		sprite5 = new Sprite(392,46,mLevel5TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 5){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level5");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite5);
		scene.registerTouchArea(sprite5);
		if(nextLevel < 5){
			Sprite lock5 = new Sprite(408,62,mLockTextureRegion);
			scene.getLayer(LAYER_LOCKS).attachChild(lock5);
			scene.registerTouchArea(lock5);
		}
		
		sprite6 = new Sprite(398,118,mLevel6TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 6){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level6");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite6);
		scene.registerTouchArea(sprite6);
		if(nextLevel < 6){
			Sprite lock6 = new Sprite(414,134,mLockTextureRegion);
			scene.getLayer(LAYER_LOCKS).attachChild(lock6);
			scene.registerTouchArea(lock6);
		}

		sprite7 = new Sprite(424,186,mLevel7TextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(nextLevel >= 7){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level7");
					startActivity(i);					
				}
				return true;
			}
		};
		scene.getLastChild().attachChild(sprite7);
		scene.registerTouchArea(sprite7);
		if(nextLevel < 7){
			Sprite lock7 = new Sprite(440,202,mLockTextureRegion);
			scene.getLayer(LAYER_LOCKS).attachChild(lock7);
			scene.registerTouchArea(lock7);
		}
		scene.setOnSceneTouchListener(this);
		scene.setTouchAreaBindingEnabled(true);
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onScroll(final ScrollDetector pScrollDetector, final TouchEvent pTouchEvent,final float pDistanceX, final float pDistanceY) {
		// Moves the center opposite to the reported distance so the map follows the finger. A drag
		// of +10 in x shifts the center by -10, and the bounds set in onLoadEngine clamp the
		// result.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		
		Log.d(TAG , "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Every touch that reaches this listener goes to the detector; returning true marks it as
		// handled.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}
	
	/*
	 * Ladet den gespeicherte stand
	 */
	public int loadSave(){
		// Reads the save the same way MainMenu.loadSave does: the first four bytes as a big-endian
		// int, or 0 when the file is missing or shorter than four bytes.
		int lastLevel = 0;
    	try{	
        	FileInputStream fis;
        	fis = openFileInput(FILENAME);
        	DataInputStream is = new DataInputStream(fis);
        	 
    		lastLevel = is.readInt(); 
        	is.close();
    		
    	}catch(FileNotFoundException e){
    		
    	}catch(IOException e){
    		
        }
		return lastLevel;
	}
	/*
	 * Kehrt beim Drücken der Back-Taste zum Hauptmenü zurück
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
	    // Consumes the down of Back and starts MainMenu explicitly. Finishing first removes the
	    // map from the back stack.
	    if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	    	finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.MainMenu");

			startActivity(i);
	        return true;
	    } else {
	        return super.onKeyDown(pKeyCode, pEvent);
	    }
	}
}
