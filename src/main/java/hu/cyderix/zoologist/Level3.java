/*
 * Runs one level of a hidden-object game as an AndEngine activity. A large background picture
 * scrolls under a 480x320 camera, ten animal sprites sit on it to be tapped, and a fixed HUD shows
 * their names and an elapsed-time clock, with an ad banner laid over the render surface. Tapping
 * an animal calls találat, which records its name once, draws a red strike line over its HUD row,
 * and removes the sprite on the update thread. A half-second timer refreshes the clock; once
 * foundObjects holds ten names it saves progress to a private file and shows a menu whose item
 * starts Level4, while the back key opens MapActivity instead. The base activity calls
 * onLoadEngine, onLoadResources and onLoadScene in that order, so the camera, textures and fonts
 * exist before the scene uses them.
 */
package hu.cyderix.zoologist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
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
 * Acts as its own scroll, scene-touch and menu-click listener; onLoadScene and createMenuScene
 * register this instance in each role.
 */
public class Level3 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener{
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 480;
	/**
	 * Viewport size in pixels; RatioResolutionPolicy keeps this 3:2 ratio when scaling to the
	 * screen, and createMenuScene uses the height to place its item.
	 */
	static final int CAMERA_HEIGHT = 320;

	/**
	 * Used only by the scroll debug log in onScroll.
	 */
	private static final String TAG = "AndEngineTest";

	/**
	 * Index of the layer holding the background and animals; createSprites attaches to it and
	 * removeObject detaches from it, so both must use the same index.
	 */
	static final int LAYER_OBJECTS = 1;

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera mCamera;


	/**
	 * Shared by the timer callback, the sprite touch callbacks and removeObject.
	 */
	private Scene scene;

	/**
	 * Clock in the HUD, rewritten by the timer in "MM:SS" form.
	 */
	private ChangeableText timeText;

	private Texture mFontTexture;
	private Texture mFontTexture2;
	private Texture mBackgroundTexture;
	private Texture mMenuTexture;
	/**
	 * Each sprite texture is a power-of-two atlas that holds one image placed at its top-left
	 * corner (0, 0).
	 */
	private Texture mSprite1Texture;
	private Texture mSprite2Texture;
	private Texture mSprite3Texture;
	private Texture mSprite4Texture;
	private Texture mSprite5Texture;
	private Texture mSprite6Texture;
	private Texture mSprite7Texture;
	private Texture mSprite8Texture;
	private Texture mSprite9Texture;
	private Texture mSprite10Texture;

	private Font mFont;
	private Font mFont2;

	private TextureRegion mMenuTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mSprite1TextureRegion;
	private TextureRegion mSprite2TextureRegion;
	private TextureRegion mSprite3TextureRegion;
	private TextureRegion mSprite4TextureRegion;
	private TextureRegion mSprite5TextureRegion;
	private TextureRegion mSprite6TextureRegion;
	private TextureRegion mSprite7TextureRegion;
	private TextureRegion mSprite8TextureRegion;
	private TextureRegion mSprite9TextureRegion;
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
	 * Attached to the camera, so the menu image, names, strike lines and clock stay fixed while
	 * the scene scrolls underneath.
	 */
	private HUD hud;

	private AdView adView;

	/**
	 * ID given to the menu item and matched in onMenuItemClicked.
	 */
	protected static final int MENU_NEXTLEVEL = 0;
	protected MenuScene mMenuScene;

	/**
	 * App-private file holding one int, read and rewritten by saveNextLevel.
	 */
	private final String FILENAME = "save.dat";


	/**
	 * Receives every scene touch from onSceneTouchEvent and reports drags back to onScroll.
	 */
	private SurfaceScrollDetector mScrollDetector;

	/**
	 * Holds the int read from the save file, raised to at least 4 before it is written back.
	 */
	private int nextLevel;

    @Override
         protected void onSetContentView() {
             // Replaces the default content view so the ad banner can sit in the same
             // RelativeLayout as the engine's render surface.
             RelativeLayout relativeLayout = new RelativeLayout(this);
             FrameLayout.LayoutParams relativeLayoutLayoutParams =
                       new FrameLayout.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT);

             /* Create an AdView and put it into your Activity's layout */
             this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
             this.adView.loadAd(new AdRequest());
             
             // Create the (handwritten) RenderSurfaceView
             mRenderSurfaceView = new RenderSurfaceView(this);
             // The engine is the renderer, so this surface draws whatever scene onLoadScene
             // returns.
             mRenderSurfaceView.setRenderer(mEngine);
           
           
             /* Now we create the LayoutParameters for both, the SurfaceView and
              * the AdView. In order to show the AdView on top of the RenderSurfaceView
              * we set its heght to WRAP_CONTENT.*/
             RelativeLayout.LayoutParams surfaceViewLayoutParams =
                       new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
             surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
             
             
             // Starts as a copy of the surface parameters, but the WRAP_CONTENT lines below
             // override both sizes so the banner only takes the top-right corner.
             RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
             adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
             adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
             adViewLayoutParams.height=LayoutParams.WRAP_CONTENT;
             adViewLayoutParams.width=LayoutParams.WRAP_CONTENT;
             
             // We put the RenderSurfaceView to the behind
             relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
            
             // And the AdView to the top of the view stack
             relativeLayout.addView(this.adView, adViewLayoutParams);
           
           
             // Installs the layout; both views must be added before this call.
             this.setContentView(relativeLayout, relativeLayoutLayoutParams);
         }
	/**
	 * Nothing to do after loading; the scene is fully built in onLoadScene.
	 */
	@Override
	public void onLoadComplete() {
	}

	@Override
	public Engine onLoadEngine() {
		// Camera bounds are given as minX, maxX, minY, maxY, so scrolling keeps the visible
		// 480x320 area inside x 0..2119 and y 0..721; at zoom 1 the center can range over x
		// 240..1879 and y 160..561.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mCamera.setBounds(0, 2119, 0, 721);
		this.mCamera.setBoundsEnabled(true);


		// First argument requests fullscreen; landscape matches the wide camera.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Glyphs are rendered into this 256x256 texture, so both the font and its texture must be
		// loaded into their managers.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Sets a static base path that applies to every later FontFactory asset call, so it must
		// precede createFromAsset.
		FontFactory.setAssetBasePath("font/");
		// White 24-point font used only for the "Next Level" menu item.
		mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
		
		mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture,this, "gfx/menu.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		this.mSprite1Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite1TextureRegion = TextureRegionFactory.createFromAsset(mSprite1Texture,this, "gfx/3_capybara.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite2TextureRegion = TextureRegionFactory.createFromAsset(mSprite2Texture,this, "gfx/3_ocelot.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite3TextureRegion = TextureRegionFactory.createFromAsset(mSprite3Texture,this, "gfx/3_squirrelmonkey.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		
		this.mSprite4Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite4TextureRegion = TextureRegionFactory.createFromAsset(mSprite4Texture,this, "gfx/3_anteater.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		
		this.mSprite5Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite5TextureRegion= TextureRegionFactory.createFromAsset(mSprite5Texture,this, "gfx/3_macaw.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
		
		this.mSprite6Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite6TextureRegion = TextureRegionFactory.createFromAsset(mSprite6Texture,this, "gfx/3_boa.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);
		
		this.mSprite7Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite7TextureRegion = TextureRegionFactory.createFromAsset(mSprite7Texture,this, "gfx/3_tucan.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		
		this.mSprite8Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite8TextureRegion = TextureRegionFactory.createFromAsset(mSprite8Texture,this, "gfx/3_jaguar.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		
		this.mSprite9Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite9TextureRegion = TextureRegionFactory.createFromAsset(mSprite9Texture,this, "gfx/3_iguana.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		
		this.mSprite10Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite10TextureRegion = TextureRegionFactory.createFromAsset(mSprite10Texture,this, "gfx/3_crocodile.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		// 2048x1024 is the power-of-two size that holds the background image.
		this.mBackgroundTexture = new Texture(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mBackgroundTexture, this, "gfx/jungle.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate periodically while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the background goes on the last one, which is also LAYER_OBJECTS (1), and the
		// animals are attached after it, so they draw on top of it.
		this.scene = new Scene(2);
		// The topmost sprite under a finger is offered the touch first, so overlapping animals
		// resolve to the one drawn on top.
		this.scene.setOnAreaTouchTraversalFrontToBack();

		/* Scrolling is detected, using the SurfaceScrollDetector. */
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		
		// The background is drawn starting at x=120, not at the camera's left bound.
		final Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
		this.scene.getLastChild().attachChild(background);

		// Must run before createTexts, which builds the HUD rows from objectNames that
		// createSprites fills.
		createSprites();

		this.scene.setOnSceneTouchListener(this);
		// Once a touch goes down on an area, later move and up events for that touch go to the
		// same area.
		this.scene.setTouchAreaBindingEnabled(true);

		this.hud = new HUD();

		// Attached first so the name list and clock, attached after it, draw over it.
		final Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		this.hud.attachChild(menu);

		// Capacity of 5 characters fits "MM:SS" exactly.
		this.timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		this.hud.attachChild(this.timeText);
		
		createTexts();

		this.mCamera.setHUD(this.hud);
		// Repeating half-second timer registered on the scene; it handles both the clock and the
		// end-of-level check.
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
				String t="";
				// Uses the engine's total running time, for example 125 seconds gives minutes 2
				// and secs 5, which the padding below turns into "02:05".
				final int seconds = (int) mEngine.getSecondsElapsedTotal();
				int minutes= seconds/60;
				int secs=seconds%60;
				if(minutes<10)
					t+="0";
				t+=String.valueOf(minutes)+":";
				if(secs<10)
					t+="0";
				t+=String.valueOf(secs);


				timeText.setText(t);

				
				// Once all ten are found the timer is unregistered, so the file is saved and the
				// menu is built and attached once.
				if(foundObjects.size()==10){
					scene.unregisterUpdateHandler(pTimerHandler);
					saveNextLevel();
					mMenuScene = createMenuScene();
					// The flags keep the level drawn underneath while its updates and touches are
					// blocked, so only the menu reacts.
					scene.setChildScene(mMenuScene, false, true, true);		
				}
			}
		}
				));

		return this.scene;
		


	}
	@Override
	public void onScroll(final ScrollDetector pScrollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
		// Offsets by the negated drag distance so the picture follows the finger; the camera
		// bounds clamp the result.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
	}
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches an animal's onAreaTouched returns true for are consumed before this listener, so
		// tapping an animal does not start a scroll.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}
	
	/**
	 * Names in creation order; a name's index is its HUD row, which createLine uses to place the
	 * strike line.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Each name is added at most once, so its size reaching 10 means every animal was found.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);
	
	/**
	 * Each animal is an anonymous Sprite whose touch handler passes its name and itself to
	 * találat; the name is added to objectNames in the same step so HUD rows match the creation
	 * order.
	 */
	private void createSprites(){
		sprite1 = new Sprite( 146,  506, mSprite1TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("capybara",this);
				// Returning true consumes the touch, keeping it from the scroll detector.
				return true;
			}

		};
		objectNames.add("capybara");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		this.scene.registerTouchArea(sprite1);
		
		sprite2 = new Sprite( 616,  384, mSprite2TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("ocelot",this);
				return true;
			}

		};
		objectNames.add("ocelot");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		this.scene.registerTouchArea(sprite2);
		
		sprite3 = new Sprite( 944, 144, mSprite3TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("monkey",this);
				return true;
			}

		};
		objectNames.add("monkey");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		this.scene.registerTouchArea(sprite3);
		
		sprite4 = new Sprite( 1440, 464, mSprite4TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("anteater",this);
				return true;
			}

		};
		objectNames.add("anteater");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		this.scene.registerTouchArea(sprite4);
		
		sprite5 = new Sprite( 1138, 116, mSprite5TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("macaw",this);
				return true;
			}

		};
		objectNames.add("macaw");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		this.scene.registerTouchArea(sprite5);
		
		sprite6 = new Sprite( 1616, 404, mSprite6TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("boa",this);
				return true;
			}

		};
		objectNames.add("boa");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		this.scene.registerTouchArea(sprite6);
		
		sprite7 = new Sprite( 168, 194, mSprite7TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("tucan",this);
				return true;
			}

		};
		objectNames.add("tucan");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		this.scene.registerTouchArea(sprite7);
		
		sprite8 = new Sprite( 1344, 192, mSprite8TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("jaguar",this);
				return true;
			}

		};
		objectNames.add("jaguar");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		this.scene.registerTouchArea(sprite8);
		
		sprite9 = new Sprite( 1424, 52, mSprite9TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("iguana",this);
				return true;
			}

		};
		objectNames.add("iguana");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		this.scene.registerTouchArea(sprite9);
		
		sprite10 = new Sprite( 856, 328, mSprite10TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				találat("crocodile",this);
				return true;
			}

		};
		objectNames.add("crocodile");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		this.scene.registerTouchArea(sprite10);
	}
	/**
	 * Records a find and removes the tapped sprite; the name must be one that createSprites added
	 * to objectNames.
	 */
	private void találat(String objectName,Sprite removable){

		// A sprite can be touched again before its removal runs on the update thread; the check
		// stops a duplicate entry and a second strike line.
		if(!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}	
		// Requested on every touch, including repeats; the repeated request detaches an already
		// removed sprite.
		removeObject(removable);

	}
	private void createLine(int index){
		// Row i's text top is 50+i*(h+2) with h the integer line height; for h=20 and index 0 this
		// gives y=62, inside the row that spans 50..70. The line runs from x 5 to 115 and is 3
		// pixels thick.
		final Line l = new Line(5, 50+(index+1)*(mFont.getLineHeight()+2)-mFont.getLineHeight()/2, 115, 50+(index+1)*(mFont.getLineHeight()+2)-mFont.getLineHeight()/2, 3);
		l.setColor(1, 0, 0);
		this.hud.attachChild(l);
	}
	/**
	 * Rows are h+2 pixels apart starting at y=50, the same spacing createLine relies on.
	 */
	private void createTexts(){
		for (int i = 0; i < objectNames.size(); i++) {
			final Text t=new Text(5, 50+i*(mFont.getLineHeight()+2), mFont, objectNames.get(i));
			this.hud.attachChild(t);
		}
	}
	/**
	 * Defers the change to the engine's update thread, so the scene graph and touch area list are
	 * not changed while the engine walks them.
	 */
	protected void removeObject(final Sprite removable){

		runOnUpdateThread(new Runnable(){
			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);  
			}
		});

	}
	/**
	 * Keeps the higher of the stored level and 4. A missing or unreadable file counts as 0, so it
	 * becomes 4, while a stored 6 is written back as 6.
	 */
	public void saveNextLevel() {
		FileInputStream fis = null;
		try {

			// If readInt throws, the finally block below still closes the stream.
			fis = openFileInput(FILENAME);
			DataInputStream is = new DataInputStream(fis);
			nextLevel = is.readInt();
			is.close();
		} catch (FileNotFoundException e) {
			// No save file yet, so progress starts from zero.
			nextLevel = 0;
		} catch (ObjectStreamException e) {
			nextLevel = 0;
		}catch (IOException e) {
			nextLevel = 0;
		} finally {
			try { if (fis != null) fis.close(); } catch (IOException e) {}
		}
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces the file's previous contents with the single int written
			// below.
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
			DataOutputStream os = new DataOutputStream(fos);
			if (nextLevel < 4)
				nextLevel = 4;

			os.writeInt(nextLevel);
			os.close();
			fos.close();
		} catch (FileNotFoundException e) {

		}catch (IOException e) {

		} finally {
			try { if (fos != null) fos.close(); } catch (IOException e) {}
		}
	}
	protected MenuScene createMenuScene() {
		// The menu is built on the same camera so its item lines up with the screen, not the
		// scrolled scene.
		final MenuScene menuScene = new MenuScene(this.mCamera);
		// The decorator shows the item red when selected and white otherwise.
		final IMenuItem nextLevelMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"), 1.0f, 0, 0, 1, 1 ,1);
		nextLevelMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		menuScene.buildAnimations();

		menuScene.setBackgroundEnabled(false);
		// Centers the text horizontally on x=300; the y value of 160 places its top edge at half
		// the camera height.
		nextLevelMenuItem.setPosition(300 - mFont2.getStringWidth("Next Level")/2,  CAMERA_HEIGHT/2);

		menuScene.addMenuItem(nextLevelMenuItem);
		menuScene.setOnMenuItemClickListener(this);

		return menuScene;
	}
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		// Only MENU_NEXTLEVEL is handled; other IDs return false so the click is not consumed.
		switch(pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			// Closes this level and opens Level4 by its full class name.
			finish();
	        Intent i = new Intent();
	         i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level4");
	         startActivity(i);
			return true;

		default:
			return false;
		}
	}
	@Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
    {
        // Only the key-down of the back key is taken; it leaves this level for MapActivity, and
        // all other keys go to the default handling.
        if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
        	finish();
	        Intent i = new Intent();
	         i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.MapActivity");
	         startActivity(i);
	         return true;
        } 
        else
        {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }
	
	
}
