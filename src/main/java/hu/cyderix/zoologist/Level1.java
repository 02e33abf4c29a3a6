/*
 * Runs one hidden-object level in which the player pans a camera over a scene larger than its
 * 480x320 view and taps ten animal sprites, each crossing off its name in a list drawn on a fixed
 * HUD. The engine callbacks create the camera, load fonts and textures, then build the scene, and
 * createSprites fills objectNames in the same order createTexts draws it, so a name's index
 * doubles as its list row. Each tap goes through találat, which records the name once in
 * foundObjects, draws a red strike line and queues removal of the sprite. A repeating half-second
 * timer updates the clock and, when foundObjects and objectNames are the same size, saves progress
 * to a private file and shows a Next Level menu that starts Level2. The back key leaves for
 * MapActivity.
 */
package hu.cyderix.zoologist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import javax.microedition.khronos.opengles.GL10;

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
 * Serves as its own listener three ways: scroll events pan the camera, raw scene touches are fed
 * to the scroll detector, and menu clicks handle the end-of-level menu.
 */
public class Level1 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	private static final String TAG = "AndEngineTest";
	/**
	 * Layer index that holds the animal sprites; with the two-layer scene built in onLoadScene it
	 * is also the layer getLastChild returns, so the background attached there first is drawn
	 * beneath the sprites.
	 */
	static final int LAYER_OBJECTS = 1;
	
	/**
	 * ID given to the only menu item and matched in onMenuItemClicked.
	 */
	protected static final int MENU_NEXTLEVEL = 0;

	// ===========================================================
	// Fields
	// ===========================================================

	protected MenuScene mMenuScene;
	/**
	 * Overlay fixed to the camera, so its menu image, clock, name list and strike lines stay put
	 * while the scene scrolls beneath.
	 */
	private HUD hud;
	private ZoomCamera mCamera;

	private Scene scene;

	private Texture mFontTexture;
	private Font mFont;
	private Texture mFontTexture2;
	private Font mFont2;

	private SurfaceScrollDetector mScrollDetector;

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;

	private Texture mSprite1Texture;
	private TextureRegion mSprite1TextureRegion;
	private Texture mSprite2Texture;
	private TextureRegion mSprite2TextureRegion;
	private Texture mSprite3Texture;
	private TextureRegion mSprite3TextureRegion;
	private Texture mSprite4Texture;
	private TextureRegion mSprite4TextureRegion;
	private Texture mSprite5Texture;
	private TextureRegion mSprite5TextureRegion;
	private Texture mSprite6Texture;
	private TextureRegion mSprite6TextureRegion;
	private Texture mSprite7Texture;
	private TextureRegion mSprite7TextureRegion;
	private Texture mSprite8Texture;
	private TextureRegion mSprite8TextureRegion;
	private Texture mSprite9Texture;
	private TextureRegion mSprite9TextureRegion;
	private Texture mSprite10Texture;
	private TextureRegion mSprite10TextureRegion;

	private Sprite sprite1;
	private Sprite sprite2;
	private Sprite sprite3;
	private Sprite sprite4;
	private Sprite sprite5;
	private Sprite sprite6;
	private Sprite sprite7;
	private Sprite sprite8;
	private Sprite sprite9;
	private Sprite sprite10;

	/**
	 * Created with room for five characters, exactly the MM:SS form the timer writes while minutes
	 * stay under 100.
	 */
	private ChangeableText timeText;
	
	private AdView adView;

	/**
	 * Private app file that holds a single int, the level number read and rewritten by
	 * saveNextLevel.
	 */
	private final String FILENAME = "save.dat";

	/**
	 * Names in tap-target order; createLine uses indexOf on this vector, so each name passed to
	 * találat must match its entry here character for character.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Names tapped at least once; találat keeps it free of duplicates, so the level counts as
	 * finished exactly when its size reaches that of objectNames.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);
	
	private int nextLevel;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetContentView() {
		// Replaces the default content view with a RelativeLayout that centers the render surface
		// and lays an ad banner over its top-right corner.
		RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.loadAd(new AdRequest());
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        
        RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        
        // Starts from a copy of the surface parameters, but width and height are overwritten below
        // with WRAP_CONTENT, so only the two alignment rules carry over.
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adViewLayoutParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
        adViewLayoutParams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The surface is added before the banner, so the banner is drawn on top of the game view.
        relativeLayout.addView(mRenderSurfaceView,surfaceViewLayoutParams);
        relativeLayout.addView(adView,adViewLayoutParams);
        setContentView(relativeLayout, relativeLayoutLayoutParams);
	}
	
	@Override
	public void onLoadComplete() {
	}
	
	@Override
	public Engine onLoadEngine() {
		// Camera views 480x320; its bounds let it scroll over x 0 to 1131 and y 0 to 674, and
		// enabling them makes offsetCenter in onScroll stop at those edges.
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setBounds(0, 1131, 0, 674);
		mCamera.setBoundsEnabled(true);
		// Fullscreen landscape engine; the ratio policy keeps the 3:2 aspect of the camera on any
		// screen size.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
	}

	@Override
	public void onLoadResources() {
		// Bold black 16-point font used for the clock and the name list; its line height also sets
		// list spacing in createTexts and createLine.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		this.mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path must be set before createFromAsset, which resolves the font file
		// under font/.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
		

		// Each texture holds one image at its origin 0,0; the power-of-two sizes must be at least
		// as large as the image loaded into them.
		this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		this.mSprite1Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/1_opossum.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/1_moose.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/1_americanblackbear.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

		this.mSprite4Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/1_reindeer.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

		this.mSprite5Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/1_greywolf.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);

		this.mSprite6Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/1_arcticfox.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

		this.mSprite7Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/1_rabbit.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		
		this.mSprite8Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/1_osprey.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		
		this.mSprite9Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/1_beaver.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		
		this.mSprite10Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/1_canadalynx.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		this.mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/taiga.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two-layer scene; front-to-back traversal gives the topmost touch area the first chance
		// at a touch.
		this.scene = new Scene(2);
		this.scene.setOnAreaTouchTraversalFrontToBack();
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		/* The background is a single sprite loaded from the assets. */
		final Sprite background = new Sprite(120, 0,this.mBackgroundTextureRegion);
		this.scene.getLastChild().attachChild(background);
		
		// Must run before createTexts, which draws one list row per entry that createSprites put
		// into objectNames.
		createSprites();
		
		this.scene.setOnSceneTouchListener(this);
		// With binding on, the touch area a press starts on keeps receiving that touch's later
		// events.
		this.scene.setTouchAreaBindingEnabled(true);
		hud = new HUD();

		Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		hud.attachChild(menu);
		// Starts at 00:00 until the first timer tick replaces it.
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		hud.attachChild(timeText);	
		createTexts();		
		
		mCamera.setHUD(hud);

		// Repeating half-second timer, so the clock shows at most half a second late.
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback(){
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				String t = "";
				// Total engine time truncated to whole seconds, e.g. 754.9 s gives 754, min 12,
				// sec 34 and text 12:34; 65 s gives 01:05 through the zero padding.
				int time = (int) mEngine.getSecondsElapsedTotal();
				int min = time / 60;
				int sec = time % 60;
				if(min<10)
					t += "0";
				t += String.valueOf(min)+":";
				if(sec<10)
					t += "0";
				t += String.valueOf(sec);
				timeText.setText(t);
				// Checked every 0.5 s on the update thread; once all names are found the timer is
				// unregistered, so saveNextLevel runs and the menu scene is set once.
				if(foundObjects.size()==objectNames.size()){
					scene.unregisterUpdateHandler(pTimerHandler);
					saveNextLevel();
					mMenuScene = createMenuScene();
					// The flags leave the level drawn behind the menu but make the menu modal for
					// updates and touches, so sprites can no longer be tapped.
					scene.setChildScene(mMenuScene ,false,true,true);
				}
			}
			
		}));

		return this.scene;
	}


	@Override
	public void onScroll(final ScrollDetector pScrollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
		// Distances are negated so the view follows the finger; the camera bounds clamp how far it
		// can move.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// Every scene touch goes to the scroll detector and is consumed; a touch already handled
		// by a sprite's onAreaTouched, which returns true, does not reach here.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}
	// ===========================================================
	// Methods
	// ===========================================================

	private void createSprites() {

		// Each sprite reports its own name on touch, and the same name is added to objectNames
		// right after, keeping tap names and list rows paired by index.
		sprite1 = new Sprite(151, 150, mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("opossum",this);
				return true;
			}
		};
		objectNames.add("opossum");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		this.scene.registerTouchArea(sprite1);

		sprite2 = new Sprite(295, 164, mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("moose",this);
				return true;
			}
		};
		objectNames.add("moose");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		this.scene.registerTouchArea(sprite2);

		sprite3 = new Sprite(566, 203, mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("black bear",this);
				return true;
			}
		};
		objectNames.add("black bear");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		this.scene.registerTouchArea(sprite3);

		sprite4 = new Sprite(856, 139, mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("reindeer",this);
				return true;
			}
		};
		objectNames.add("reindeer");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		this.scene.registerTouchArea(sprite4);
		
		sprite5 = new Sprite(784, 216, mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("grey wolf",this);
				return true;
			}
		};
		objectNames.add("grey wolf");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		this.scene.registerTouchArea(sprite5);
		
		sprite6 = new Sprite(652,250, mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("arctic fox",this);
				return true;
			}
		};
		objectNames.add("arctic fox");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		this.scene.registerTouchArea(sprite6);
		
		sprite7 = new Sprite(360,451, mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("snowshoe hare",this);
				return true;
			}
		};
		objectNames.add("snowshoe hare");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		this.scene.registerTouchArea(sprite7);
		
		sprite8 = new Sprite(707, -5, mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("osprey",this);
				return true;
			}
		};
		objectNames.add("osprey");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		this.scene.registerTouchArea(sprite8);
		
		sprite9 = new Sprite(1049, 504, mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("beaver",this);
				return true;
			}
		};
		objectNames.add("beaver");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		this.scene.registerTouchArea(sprite9);
		
		sprite10 = new Sprite(434, 350, mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("Canadian lynx",this);
				return true;
			}
		};
		objectNames.add("Canadian lynx");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		this.scene.registerTouchArea(sprite10);
	}

	/**
	 * Touch callbacks fire for down, move and up, so the contains check keeps a second event on
	 * the same sprite from adding the name twice or drawing a second line; removal is still
	 * requested each time.
	 */
	private void találat(String objectName, Sprite removable) {
		if(!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int index) {
		// Row y of the strike line is the text row's top plus one row step minus half a line
		// height; with a line height of 20, index 0 gives 22+50-10 = 62, inside the first name's
		// span of 50 to 70. The red line runs from x 5 to 115 and is 3 wide.
		Line l = new Line(5, (index+1)*(mFont.getLineHeight()+2)+50-mFont.getLineHeight()/2, 115, (index+1)*(mFont.getLineHeight()+2)+50-mFont.getLineHeight()/2, 3);
		l.setColor(1, 0, 0);
		hud.attachChild(l);
	}
	
	private void createTexts() {
		for(int i=0; i<objectNames.size(); i++) {
			// Rows start at y 50 and step by line height plus 2, so a line height of 20 puts them
			// at 50, 72, 94 and so on.
			Text t = new Text(5, (mFont.getLineHeight()+2)*i+50, mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}

	protected void removeObject(final Sprite removable) {
		// Detaching and unregistering are deferred to the update thread so the layer's children
		// and the touch-area list change between frames, not while the engine is walking them for
		// the current touch.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);
			}
		});		
	}
	
	public void saveNextLevel() {
		// Stays 0 when the file is absent or unreadable, so a missing file leads to 2 being
		// written; a stored 4 is written back as 4.
		int nextLevel = 0;
		FileInputStream fis = null;
		try { 
			fis = openFileInput(FILENAME);
			DataInputStream is = new DataInputStream(fis);
			nextLevel = is.readInt();
			is.close();
		} catch (FileNotFoundException e) { 
		} catch (ObjectStreamException e) { 
		} catch (IOException e) { 
		} finally {
			try { if (fis != null) fis.close(); } catch (IOException e) {}
		}
		FileOutputStream fos = null;
		try { 
			// MODE_PRIVATE replaces the file's contents, so the single int written below is all it
			// holds afterwards.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			DataOutputStream os = new DataOutputStream(fos);
			// unlock level 2 without lowering progress already saved
			os.writeInt(nextLevel>2?nextLevel:2);
			os.close();
			fos.close();
		} catch (FileNotFoundException e) { 
		} catch (IOException e) { 
		} finally {
			try { if (fos != null) fos.close(); } catch (IOException e) {}
		}
	}
	
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

		// The decorator shows the text red while selected and white otherwise.
		final IMenuItem nextlevelMenuItem   = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1.0f,0.0f,0.0f, 1.0f,1.0f,1.0f);
		nextlevelMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		menuScene.buildAnimations();
		// No menu background, so the finished level stays visible behind the button.
		menuScene.setBackgroundEnabled(false);

		// Centers the text around x 300, e.g. a string width of 120 puts it at 180; y 160 is half
		// the camera height.
		nextlevelMenuItem.setPosition(300-mFont2.getStringWidth("Next Level")/2, 160f);

		menuScene.addMenuItem(nextlevelMenuItem);
		
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch (pItem.getID()) {
		case MENU_NEXTLEVEL:
			// Finishes this level before starting Level2 by explicit class name, so the back stack
			// does not return here; other IDs return false to leave the click unhandled.
			finish();
			Intent intent = new Intent();
			intent.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level2");
			this.startActivity(intent);
			return true;
			default:
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, final KeyEvent pEvent) {
		// Back leads to MapActivity instead of the previous screen; every other key goes to the
		// default handling.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			Intent intent = new Intent();
			intent.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.MapActivity");
			this.startActivity(intent);
			return true;
		} else
			return super.onKeyDown(pKeyCode, pEvent);
	}
}
