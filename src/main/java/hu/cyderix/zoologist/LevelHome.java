/*
 * A landscape hidden-object level: ten item sprites sit on a background larger than the 480×320
 * view, and the player drags to scroll and taps items to collect them. The engine, resources and
 * scene are built first, then two intro dialogs are shown. Each tap removes the sprite and strikes
 * its name through in a fixed HUD checklist. A half-second timer shows the elapsed time, and once
 * all ten distinct names are found it stores progress in a private file and offers a menu that
 * opens another activity. objectNames fixes the checklist order, and foundObjects counts distinct
 * finds.
 */
package hu.cyderix.zoologist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Vector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Acts as its own scroll listener, scene touch listener and menu click listener, so input from all
 * three sources comes back into this instance's fields.
 */
public class LevelHome extends BaseGameActivity
                       implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {

	/**
	 * Name of the private app file that saveNextLevel reads and rewrites as a single int.
	 */
	private final String FILENAME = "save.dat";
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "AndEngineTest";
	/**
	 * Index of the scene layer holding both the background and the item sprites; with Scene(2) it
	 * is the second and last layer.
	 */
	static final int LAYER_OBJECTS = 1;
	
	/**
	 * Size of the visible view in scene units; the background area is larger, so the camera
	 * scrolls over it.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;

	// ===========================================================
	// Fields
	// ===========================================================

	private Scene scene;
	
	private Texture mFontTexture;
	private Texture mFontTexture2;
	private Font mFont;
	private Font mFont2;
	
	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;
	
	private Texture mSprite1Texture;
	private TextureRegion mSprite1TextureRegion;
	private Sprite sprite1;
	
	private Texture mSprite2Texture;
	private TextureRegion mSprite2TextureRegion;
	private Sprite sprite2;

	private Texture mSprite3Texture;
	private TextureRegion mSprite3TextureRegion;
	private Sprite sprite3;

	private Texture mSprite4Texture;
	private TextureRegion mSprite4TextureRegion;
	private Sprite sprite4;

	private Texture mSprite5Texture;
	private TextureRegion mSprite5TextureRegion;
	private Sprite sprite5;

	private Texture mSprite6Texture;
	private TextureRegion mSprite6TextureRegion;
	private Sprite sprite6;

	private Texture mSprite7Texture;
	private TextureRegion mSprite7TextureRegion;
	private Sprite sprite7;
	
	private Texture mSprite8Texture;
	private TextureRegion mSprite8TextureRegion;
	private Sprite sprite8;
	
	private Texture mSprite9Texture;
	private TextureRegion mSprite9TextureRegion;
	private Sprite sprite9;

	private Texture mSprite10Texture;
	private TextureRegion mSprite10TextureRegion;
	private Sprite sprite10;

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	
    private ZoomCamera mCamera;
    
    private HUD hud;
    
    private ChangeableText timeText;
    
    private int lastLevel;
    
    /**
     * Checklist names in sprite creation order; an item's index here sets the row of its HUD text
     * and of its strike line.
     */
    private Vector<String> objectNames = new Vector<String>(10);
    /**
     * Distinct names already tapped; when its size reaches 10 the level ends.
     */
    private Vector<String> foundObjects = new Vector<String>(10);
    
    private SurfaceScrollDetector mScrollDetector;
    
    private AdView adView;

    protected MenuScene mMenuScene;
	/**
	 * ID of the only menu item, matched in onMenuItemClicked.
	 */
	protected static final int MENU_NEXTLEVEL = 0;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetContentView() {
		// Root view that stacks the render surface and the ad banner, filling the window.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		
		// Create the advertisement
		adView = new AdView(this, AdSize.BANNER, "AD_UNIT_ID_PLACEHOLDER");

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		// This override builds the layout itself, so it must create the render surface and attach
		// the engine as its renderer.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		// The game surface keeps the engine's computed size and stays centred, so the banner
		// overlaps it instead of shrinking it.
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Starts from a copy of the surface params, then switches to wrap-content sizing and pins
		// the banner to the top-right corner.
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface so the banner is drawn above it.
		relativeLayout.addView(adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	/**
	 * Shows two non-cancelable intro messages in sequence; the second dialog is built and shown
	 * only from the first one's OK button, so the player must dismiss both in order.
	 */
	@Override
	public void onLoadComplete() {
		//Text information to show
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Dear Dr. Ventura, \n" +
				"we are pleased to inform you that you got the job to collect the" +
				" animals for our recently founded zoo. You will get the list of the" +
				" necessary animals you have to collect on every location.\n" +
				"Good Luck!\n" +
				"Mr. Moneybag")
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				AlertDialog.Builder builder = new AlertDialog.Builder(LevelHome.this);
				
				//Text information to show
				builder.setMessage("Good news! I have to collect my equipment before I can begin this " +
						"great adventure.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public Engine onLoadEngine() {
        // The bounds limit scrolling to 0..1144 horizontally and 0..768 vertically; with a
        // 480-wide view, the camera's left edge can range over 0..664, and with a 320-high view
        // its top edge over 0..448.
        this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        this.mCamera.setBounds(0, 1144, 0, 768);
        mCamera.setBoundsEnabled(true);

		// Fullscreen and landscape; the ratio policy sizes the surface to the largest area the
		// screen allows while keeping the 3:2 shape of 480×320.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Black 16-pixel bold font for the checklist and the clock; each texture must be loaded
		// into the texture manager and each font into the font manager before it can render.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path must be set before createFromAsset, which then resolves Plok.ttf under the
		// asset folder font/.
		FontFactory.setAssetBasePath("font/");
        this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
        this.mEngine.getFontManager().loadFont(this.mFont2);

		// Each image gets its own power-of-two texture and is placed at its 0,0 corner.
		mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mMenuTexture);

		mSprite1Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/backpack.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite1Texture);

		mSprite2Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/flashlight.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite2Texture);
		
		mSprite3Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/tent.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite3Texture);

		mSprite4Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/boots.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite4Texture);

		mSprite5Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/binoculars.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite5Texture);

		mSprite6Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/firstaid.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite6Texture);

		mSprite7Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/notepad.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite7Texture);

		mSprite8Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/sleepingbag.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite8Texture);

		mSprite9Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/camera.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite9Texture);

		mSprite10Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/compass.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite10Texture);
		
		this.mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/home.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Two layers; getLastChild below returns the second one, so the background shares
		// LAYER_OBJECTS and, being attached first, is drawn beneath the item sprites.
		scene = new Scene(2);
		// Touch areas are tested front to back, so the topmost of any overlapping sprites receives
		// the tap.
		scene.setOnAreaTouchTraversalFrontToBack();
		
		// Receives every scene touch passed on by onSceneTouchEvent and reports drags to onScroll.
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		
		// The background is not registered as a touch area, so touches on it go only to the scene
		// touch listener and drive scrolling.
		Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
		
		scene.getLastChild().attachChild(background);

		// Must run before createTexts, which builds one checklist row for each name that
		// createSprites adds.
		createSprites();
		
		scene.setOnSceneTouchListener(this);
		// Binding keeps the later move and up events of a touch that began on a sprite routed to
		// that same sprite.
		scene.setTouchAreaBindingEnabled(true);
		
		// HUD content is drawn in screen space, so the menu panel, the clock and the checklist
		// stay fixed while the camera scrolls.
		hud = new HUD();
		Sprite menu = new Sprite(0, 0, mMenuTextureRegion);
		hud.attachChild(menu);
		
		// The last argument caps the text at 5 characters, the length of "mm:ss".
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		hud.attachChild(timeText);
		createTexts();
		mCamera.setHUD(hud);

		// Repeats every 0.5 s, so the displayed seconds value changes promptly.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				String t = "";

				// Uses total engine time, and minutes are not wrapped at 60; for example, 125 s
				// gives 2 minutes and 5 seconds, shown as "02:05" after zero padding.
				int totalSeconds = (int) mEngine.getSecondsElapsedTotal();
				int seconds = totalSeconds % 60;
				int minutes = totalSeconds / 60;

				if (minutes < 10) {
					t += "0";
				}
				t += String.valueOf(minutes);
				t += ":";
				if (seconds < 10) {
					t += "0";
				}
				t += String.valueOf(seconds);

				timeText.setText(t);
				
				// all ten items found: store progress and offer the next level
				if (foundObjects.size() == 10) {
					// The handler unregisters itself first, so saving and showing the menu happen
					// only once.
					scene.unregisterUpdateHandler(pTimerHandler);
					saveNextLevel();
					mMenuScene = createMenuScene();
					// The menu overlays the level; with modal update and modal touch on, the level
					// stops updating and stops receiving touches, but it is still drawn.
					scene.setChildScene(mMenuScene, false, true, true);
				}
			}                                          
		}));
		
		return scene;
	}
	
	@Override
	public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY)
	{
	      // The offset is negated so the view moves against the drag and the background follows
	      // the finger; the camera bounds clamp the result.
	      mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	      Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Passes every touch to the scroll detector, and returning true marks the event as
		// consumed.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		
		return true;
	}
	
	/**
	 * Creates ten item sprites at fixed scene positions; each one forwards its tap to találat with
	 * its checklist name and returns true to consume the touch.
	 */
	private void createSprites() {
		
		sprite1 = new Sprite(619, 575, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("backpack", this);

				return true;
			}
		};
		// The name passed to találat must match the one added here exactly, because its index in
		// objectNames picks the row of the strike line.
		objectNames.add("backpack");
		// Attached to the same layer as the background, after it, so the item is drawn on top.
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		scene.registerTouchArea(sprite1);

		sprite2 = new Sprite(290, 662, this.mSprite2TextureRegion) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("flashlight", this);

				return true;
			}
		};
		objectNames.add("flashlight");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		scene.registerTouchArea(sprite2);

		sprite3 = new Sprite(366, 492, this.mSprite3TextureRegion) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("tent", this);

				return true;
			}
		};
		objectNames.add("tent");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		scene.registerTouchArea(sprite3);

		sprite4 = new Sprite(917, 655, this.mSprite4TextureRegion) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("boots", this);

				return true;
			}
		};
		objectNames.add("boots");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		scene.registerTouchArea(sprite4);

		sprite5 = new Sprite(245, 53, this.mSprite5TextureRegion) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("binoculars", this);

				return true;
		}
		};
		objectNames.add("binoculars");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		scene.registerTouchArea(sprite5);

		sprite6 = new Sprite(429, 270, this.mSprite6TextureRegion) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("first aid", this);

				return true;
			}
		};
		// The name includes a space and must match the string given to találat character for
		// character.
		objectNames.add("first aid");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		scene.registerTouchArea(sprite6);

		sprite7 = new Sprite(405, 367, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("notepad", this);

				return true;
			}
		};
		objectNames.add("notepad");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		scene.registerTouchArea(sprite7);

		sprite8 = new Sprite(734, 469, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("sleeping bag", this);

				return true;
			}
		};
		objectNames.add("sleeping bag");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		scene.registerTouchArea(sprite8);

		sprite9 = new Sprite(236, 420, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("camera", this);

				return true;
			}
		};
		objectNames.add("camera");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		scene.registerTouchArea(sprite9);

		sprite10 = new Sprite(98, 620, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("compass", this);

				return true;
			}
		};
		objectNames.add("compass");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		scene.registerTouchArea(sprite10);
	}

	// marks a found item as crossed off in the HUD list and removes its sprite
	private void találat(String objectName, Sprite removable) {
		// A repeated touch before the queued removal runs adds nothing and draws no second line,
		// but removal is still requested again.
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			// The row comes from checklist order; "tent" was added third, so it gets index 2.
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int index) {
		// Row i's text top sits at i*(h+2)+50, where h is the font line height, and the line sits
		// at (i+1)*(h+2)+50-h/2, which is h/2+2 below that top; for example, with h = 20 and index
		// 0, the text is at 50 and the line at 22+50-10 = 62, running from x 5 to 115 with width
		// 3.
		Line l = new Line(5, (index+1)*(mFont.getLineHeight()+2)+50-mFont.getLineHeight()/2, 115, (index+1)*(mFont.getLineHeight()+2)+50-mFont.getLineHeight()/2, 3);
		// Red strike line.
		l.setColor(1, 0, 0);
		hud.attachChild(l);
	}

	private void createTexts() {
		Text t;
		for (int i =0; i < objectNames.size(); i++) {
			// Rows are spaced by the line height plus 2, starting at y 50.
			t = new Text(5, i*(mFont.getLineHeight()+2)+50, mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	protected void removeObject(final Sprite removable) {
		// Detaching and unregistering are queued onto the update thread so the layer's children
		// and the touch areas are not changed while the engine is iterating them.
		runOnUpdateThread(new Runnable() {
		      @Override
		      public void run() {
		    	  scene.getLayer(LAYER_OBJECTS).detachChild(removable);
		    	  scene.unregisterTouchArea(removable);
		      }
		});
	}

	public void saveNextLevel() {
		// Starts at 0, which is kept when the file is missing or cannot be read.
		int nextLevel = 0;
		FileInputStream fis = null;
		try {
			fis = openFileInput(FILENAME);
			DataInputStream is = new DataInputStream(fis);
			// Reads one big-endian int written earlier by writeInt.
			nextLevel = is.readInt();
			is.close();
		} catch (FileNotFoundException e) {
		} catch (ObjectStreamException e) {
		} catch (IOException e) {
		} finally {
			// Closing in finally releases the stream even after a read error; close failures are
			// ignored.
			try { if (fis != null) fis.close(); } catch (IOException e) {}
		}
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces the existing contents of the file.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			DataOutputStream os = new DataOutputStream(fos);
			// Values below 1, including the 0 default, become 1; a value of 1 or more is written
			// back as it was read.
			if (nextLevel < 1) nextLevel = 1; 
			os.writeInt(nextLevel);
			os.close();
			fos.close();
		} catch (FileNotFoundException e) { 
		} catch (IOException e) {
		} finally {
			try { if (fos != null) fos.close(); } catch (IOException e) {}
		}
	}
	
	protected MenuScene createMenuScene()
	{
	     // The menu is bound to the level's camera, so it is laid out in the same 480×320 view.
	     MenuScene menuScene = new MenuScene(this.mCamera);
     
	     // Decorated so the item is red while selected and white otherwise.
	     final IMenuItem nextLevelMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1f, 0, 0, 1f, 1, 1);
	     nextLevelMenuItem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	     
	     menuScene.buildAnimations();
	     // With the background disabled, the level stays visible behind the menu.
	     menuScene.setBackgroundEnabled(false);
	     
	     // Centres the text horizontally on x 300 at y 160, half of the 320 view height; for
	     // example, a string 120 wide is placed at x 240.
	     nextLevelMenuItem.setPosition(300 - mFont2.getStringWidth("Next Level") / 2, 160);
	     menuScene.addMenuItem(nextLevelMenuItem);

	     menuScene.setOnMenuItemClickListener(this);
	     
	     return menuScene;
	}    
    
    @Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) 
		{
			case MENU_NEXTLEVEL:
				// Finishes this activity, then starts Level1 by explicit class name, so this level
				// does not stay in the back stack.
				finish();
				Intent i=new Intent();
				i.setClassName("hu.cyderix.zoologist" , "hu.cyderix.zoologist.Level1" );
				startActivity(i);
				return true;
			default:
				return false;
		}		
	}
    
    @Override 
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
    {
    	// A Back key press closes this level and opens MainMenu instead of the default back
    	// behaviour; any other key goes to the superclass.
    	if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
    	{
    		finish();
			Intent i=new Intent();
			i.setClassName("hu.cyderix.zoologist" , "hu.cyderix.zoologist.MainMenu" );
			startActivity(i);
    		return true;
    	} else {
    		return super.onKeyDown(pKeyCode, pEvent);
    	}
    }
}
