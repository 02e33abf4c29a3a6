/*
 * Runs one find-the-animal level. A landscape picture larger than the 480x320 camera can be
 * scrolled, and ten animal sprites are placed on it. A HUD shows the list of the ten names and an
 * elapsed-time clock. onLoadResources loads every texture and font first. onLoadScene then builds
 * the scene, fills objectNames through createSprites, and only afterwards draws the name list with
 * createTexts, so the list and the sprites share one index order. Touching an animal goes through
 * találat, which records the name once in foundObjects, strikes through its row in the HUD and
 * removes the sprite; a half-second timer updates the clock and, once ten names are found, saves
 * progress and shows a menu that opens Level7.
 */
package hu.cyderix.zoologist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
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
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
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
 * The activity is its own scroll listener, scene touch listener and menu click listener, so
 * onScroll, onSceneTouchEvent and onMenuItemClicked below are reached through the registrations of
 * this in onLoadScene and createMenuScene.
 */
public class Level6 extends BaseGameActivity implements IScrollDetectorListener,IOnSceneTouchListener, IOnMenuItemClickListener {

	private static final String TAG = "AndEngineTest";
	// ============================================
	// CONSTANTS
	// ============================================


	protected static final int MENU_NEXTLEVEL = 0;
	

	/**
	 * Name of the app-private file that holds the single int read and written by saveNextLevel.
	 */
	private final String FILENAME = "save.dat";
	// ANDENGINE
	private ZoomCamera mCamera;
	/**
	 * The HUD is attached to the camera, so the menu image, clock, name list and strike lines stay
	 * fixed on screen while the camera scrolls.
	 */
	private HUD hud;
	private Scene scene;

	// MENU
	protected MenuScene mMenuScene;
	private Font mFont2;
	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;
	private Texture mFontTexture2;

	// DEFAULTFONT
	private Font mFont;
	private Texture mFontTexture;
	/**
	 * Clock text in the HUD, created with room for five characters, which the timer fills as
	 * mm:ss.
	 */
	private ChangeableText timeText;

	// SCROLLDETECTOR
	private SurfaceScrollDetector mScrollDetector;

	// BACKGROUND
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	// SPRITES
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
	// Sprite OBJECT:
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

	// LAYER CONSTANTS
	static final int LAYER_OBJECTS = 1;

	// CAMERA SIZE
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	private int nextLevel;

	// **** Vectors ****
	private Vector<String> foundObjects;
	/**
	 * Names in the order createSprites adds them; a name's index here is the HUD row it is listed
	 * and struck through on. foundObjects, set up in the constructor, holds each name at most
	 * once, so its size reaches 10 only after ten different animals have been touched.
	 */
	private Vector<String> objectNames = new Vector<String>(10);

	// reklám
	private AdView adView;

	@Override
	protected void onSetContentView() {
		// Builds the view tree by hand instead of using the base class layout, so the ad banner
		// can sit over the game surface; the outer params fill the window.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// The banner starts loading as soon as the layout is built, independent of the engine.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.loadAd(new AdRequest());

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine becomes the renderer of this surface before the surface is placed in the
		// layout.
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		// Centered in the parent, so the letterboxed surface from the ratio resolution policy
		// stays in the middle of the screen.
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		// The banner is pinned to the top-right corner and sized to its own content, replacing the
		// surface-sized width and height copied from createSurfaceViewLayoutParams.
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height =RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width =RelativeLayout.LayoutParams.WRAP_CONTENT;

		// Added after the surface, so the banner is the later child and is drawn over the game
		// view.
		relativeLayout.addView(this.mRenderSurfaceView,surfaceViewLayoutParams);
		relativeLayout.addView(this.adView,adViewLayoutParams);

		setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	// ============================================
	// LOADING
	// ============================================
	public Level6() {
		// Initializing vectors
		foundObjects = new Vector<String>(10);
	}

	@Override
	public Engine onLoadEngine() {
		// CAMERA
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// World bounds for the camera: x from 0 to 1152 and y from 0 to 618, so scrolling cannot
		// move the view outside this area. The background starts at x 120 (480 / 4), and the
		// animals sit between x 160 and 1007.
		this.mCamera.setBounds(0, 1152, 0, 618);
		this.mCamera.setBoundsEnabled(true);
		// Full screen, landscape, and a ratio policy that keeps the 480:320 (3:2) aspect on any
		// display.
		return new Engine(new EngineOptions(true,ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT),this.mCamera));
	}
	
	@Override
	public void onLoadComplete() {
	}
	
	@Override
	public void onLoadResources() {
		//		********** DEFAULTFONT ********** 
		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Default bold face at 16 px, black; its line height sets the spacing of the HUD name list
		// and of the strike lines. Each font texture is loaded with the texture manager and the
		// font registered with the font manager before any text uses it.
		mFont = new Font(mFontTexture,Typeface.create(Typeface.DEFAULT,Typeface.BOLD), 16, true, Color.BLACK);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);
		// *****************************
		// ********** MAINFONT ********** 
		mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The path is relative to the assets folder, so the font below is read from font/ there.
		FontFactory.setAssetBasePath("font/");
		mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "Plok.ttf",24, true, Color.WHITE);
		mEngine.getTextureManager().loadTexture(mFontTexture2);
		mEngine.getFontManager().loadFont(mFont2);
		// *****************************************
		// ********** MAINMENU ********** 
		mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each texture in this method holds one image placed at 0,0, so each texture size is a
		// power of two at least as large as its image.
		mMenuTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture,this, "gfx/menu.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mMenuTexture);
		// *****************************************
		// ********** SPRITE1 ********** 
		mSprite1Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite1TextureRegion = TextureRegionFactory.createFromAsset(mSprite1Texture,this, "gfx/6_wildebeest.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite1Texture);
		// ***************************
		// ********** SPRITE2 ********** 
		mSprite2Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite2TextureRegion = TextureRegionFactory.createFromAsset(mSprite2Texture,this, "gfx/6_gnu.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite2Texture);
		// ***************************
		// ********** SPRITE3 ********** 
		mSprite3Texture = new Texture(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite3TextureRegion = TextureRegionFactory.createFromAsset(mSprite3Texture,this, "gfx/6_antelope.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite3Texture);
		// ***************************************
		// ********** SPRITE4 ********** 
		mSprite4Texture = new Texture(128, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite4TextureRegion = TextureRegionFactory.createFromAsset(mSprite4Texture, this, "gfx/6_zebra.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite4Texture);
		// ***************************************
		// ********** SPRITE5 ********** 
		mSprite5Texture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite5TextureRegion = TextureRegionFactory.createFromAsset(mSprite5Texture,this, "gfx/6_lion.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite5Texture);
		// ***************************************
		// ********** SPRITE6 ********** 
		mSprite6Texture = new Texture(128, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite6TextureRegion = TextureRegionFactory.createFromAsset(mSprite6Texture, this, "gfx/6_elephant.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite6Texture);
		// ***************************************
		// ********** SPRITE7 ********** 
		mSprite7Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite7TextureRegion = TextureRegionFactory.createFromAsset(mSprite7Texture,this, "gfx/6_gepard.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite7Texture);
		// ***************************************
		// ********** SPRITE8 ********** 
		mSprite8Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite8TextureRegion = TextureRegionFactory.createFromAsset(mSprite8Texture,this, "gfx/6_giraffe.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite8Texture);
		// ***************************************
		// ********** SPRITE9 ********** 
		mSprite9Texture = new Texture(128, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite9TextureRegion = TextureRegionFactory.createFromAsset(mSprite9Texture,this, "gfx/6_hyena.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite9Texture);
		// ***************************************
		// ********** SPRITE10 ********** 
		mSprite10Texture = new Texture(128, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSprite10TextureRegion = TextureRegionFactory.createFromAsset(mSprite10Texture,this, "gfx/6_rhino.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mSprite10Texture);
		// **************************************************
		// ********** BACKGROUND ********** 
		mBackgroundTexture = new Texture(2048, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The background needs the largest texture, 2048 x 1024, because the level picture is much
		// larger than the 480 x 320 camera view.
		mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mBackgroundTexture, this, "gfx/Savannah.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(mBackgroundTexture);
		// **************************************************			
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		//scene:
		scene = new Scene(2);
		// Touch areas are tested from the front-most entity backwards, so the topmost animal under
		// a finger gets the touch.
		scene.setOnAreaTouchTraversalFrontToBack();
		// mScrollDetector:
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		//background:
		Sprite background = new Sprite(CAMERA_WIDTH/4,0,mBackgroundTextureRegion);
		// With a layer count of 2 the last child is layer 1, the same layer as LAYER_OBJECTS. The
		// background is attached there before createSprites adds the animals, so it is drawn below
		// them.
		scene.getLastChild().attachChild(background);
		// Sprite elemek felvétele:
		createSprites();
		
		// The scene listener only forwards to the scroll detector; touches on the animals are
		// dispatched separately through their registered touch areas.
		scene.setOnSceneTouchListener(this);
		// With binding on, the area that receives a touch-down keeps receiving the moves and the
		// up of that same gesture.
		scene.setTouchAreaBindingEnabled(true);
		// hud:
		hud = new HUD();
		Sprite menu = new Sprite(0, 0, mMenuTextureRegion);
		hud.attachChild(menu);
		// idõsáv:
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		hud.attachChild(timeText);
		// Must run after createSprites, because the name list is read from objectNames, which
		// stays empty until the sprites are created.
		createTexts();
		mCamera.setHUD(hud);


		
		// A repeating 0.5 s timer; the clock is derived from the engine's total seconds, not
		// counted by this handler.
		this.scene.registerUpdateHandler( new TimerHandler( 0.5f, true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						String t = "";
						// Example: 125 elapsed seconds give minutes 2 and seconds 5, which the
						// zero padding below turns into 02:05.
						int minutes =(int) mEngine.getSecondsElapsedTotal() / 60 ;
						int seconds = (int) mEngine.getSecondsElapsedTotal() % 60;

						if (minutes < 10) {	t = t + "0"; }
						t = t + String.valueOf(minutes) + ":";
						if (seconds < 10) {	t = t + "0"; }
						t = t + String.valueOf(seconds);

						timeText.setText(t);

						// The timer fires every 0.5 s until a win; once all ten names are found it
						// is unregistered, so the save file is written and the menu scene is built
						// and set as the child scene once.
						if (foundObjects.size() == 10) {
							// Gyõzelem
							scene.unregisterUpdateHandler(pTimerHandler);
							saveNextLevel();
							mMenuScene = createMenuScene();
							// The flags make the menu non-modal for drawing but modal for updates
							// and touches, so the level stays visible behind the menu but stops
							// updating and receiving touches.
							scene.setChildScene(mMenuScene, false, true, true);
						}
					}
				}));
		return scene;
	}

	// ============================================
	// ONSCROLL EVENT
	// ============================================

	@Override
	public void onScroll(final ScrollDetector pScrollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
		// The offsets are negated so the landscape follows the finger: dragging right moves the
		// camera left. The bounds set in onLoadEngine clamp the result.
		mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");	
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the scroll detector, which calls onScroll on drags; returning
		// true marks the touch as handled.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}	


		private void createSprites() 
		{
			// Each animal is an anonymous Sprite whose touch handler passes its own name and
			// itself to találat. Every sprite goes through the same three steps: its name is added
			// to objectNames, it is attached to the object layer, and it is registered as a touch
			// area. The order of the add calls fixes each animal's HUD row.
			sprite1 = new Sprite(814, 256, mSprite1TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{				
					találat("wildebeest", this);
					return true;
				}
			};
			objectNames.add("wildebeest");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
			scene.registerTouchArea(sprite1);

			/* The gnu Sprite. */
			sprite2 = new Sprite(515, 271, mSprite2TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{			
					találat("gnu", this);
					return true;
				}
			};
			objectNames.add("gnu");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
			scene.registerTouchArea(sprite2);

			/* Antelope. */
			sprite3 = new Sprite(262, 274, mSprite3TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("antelope", this);
					return true;
				}
			};
			objectNames.add("antelope");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
			scene.registerTouchArea(sprite3);
			/* Zebra. */
			sprite4 = new Sprite(177,309, mSprite4TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("zebra", this);
					return true;
				}
			};
			objectNames.add("zebra");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
			scene.registerTouchArea(sprite4);

			/* The lion Sprite. */
			sprite5 = new Sprite(907, 419, mSprite5TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{	
					találat("lion", this);
					return true;		
				}
			};

			objectNames.add("lion");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
			scene.registerTouchArea(sprite5);

			/* Olifant */
			sprite6 = new Sprite(1007, 230, mSprite6TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("elephant", this);
					return true;					
				}
			};
			objectNames.add("elephant");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
			scene.registerTouchArea(sprite6);

			/* Cheetah */
			sprite7 = new Sprite(160, 263, mSprite7TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("gepard", this);		
					return true;
				}
			};
			objectNames.add("gepard");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
			scene.registerTouchArea(sprite7);

			/* The giraffe Sprite. */
			sprite8 = new Sprite(674, 204, mSprite8TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("giraffe", this);
					return true;
				}
			};
			objectNames.add("giraffe");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
			scene.registerTouchArea(sprite8);

			/* Hyena */
			sprite9 = new Sprite(491, 459, mSprite9TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("hyena", this);		
					return true;
				}
			};
			objectNames.add("hyena");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
			scene.registerTouchArea(sprite9);

			/* Rhino. */
			sprite10 = new Sprite(386, 284, mSprite10TextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) 
				{
					találat("rhino", this);
					return true;
				}
			};
			objectNames.add("rhino");
			scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
			// Ten names are now in objectNames, the same count the timer waits for in
			// foundObjects.
			scene.registerTouchArea(sprite10);
		}


		/**
		 * Handles a touched animal. The contains check keeps duplicates out, so a second touch
		 * before the sprite is gone neither adds the name twice nor draws a second line. Removal
		 * of the sprite is requested either way.
		 */
		private void találat(String objectName,Sprite removable)
		{
			if(!foundObjects.contains(objectName))
			{
				foundObjects.add(objectName);
				// indexOf gives the row of the name as drawn by createTexts; for example gnu is
				// index 1, the second row.
				createLine(objectNames.indexOf(objectName));
			}
			removeObject(removable);

		}

		private void createLine(int index)
		{
			Line l = new Line(5,50+(index+1)*(mFont.getLineHeight()+2)- (mFont.getLineHeight()/2), 115 ,50+(index+1)*(mFont.getLineHeight()+2)- (mFont.getLineHeight()/2), 3);
			l.setColor(1.0f, 0, 0);
			hud.attachChild(l);
		}
		private void createTexts()
		{
			// One HUD Text per name, each row h+2 pixels below the previous one, starting at y 50.
			for (int i = 0; i < objectNames.size(); i++) {
				Text t = new Text(5, (mFont.getLineHeight()+2)*i+50, mFont, objectNames.get(i));
				hud.attachChild(t);

			}

		}

		protected void removeObject(final Sprite removable) {
			// Detaching is deferred to the update thread, so the scene's children and touch areas
			// are not changed inside the touch callback while the engine is walking them. After
			// the runnable has run, the sprite is neither drawn nor touchable.
			this.runOnUpdateThread(
					new Runnable() {

						@Override
						public void run() {

							scene.getLayer(LAYER_OBJECTS).detachChild(removable);
							scene.unregisterTouchArea(removable);

						}

					});
		}

		/**
		 * Reads the int stored in FILENAME, using 0 if the file is missing or unreadable, and
		 * writes back the larger of that value and 7, so stored progress never goes down. A stored
		 * 4 becomes 7; a stored 9 stays 9. The local nextLevel hides the field of the same name,
		 * which this method leaves unchanged.
		 */
		public void saveNextLevel()
		{
			// elõrehaladva:
			int nextLevel = 0;
			FileInputStream fis = null;
			try
			{
				fis = this.openFileInput(FILENAME);
				DataInputStream is = new DataInputStream(fis);
				nextLevel = is.readInt();  
				is.close();
			}
			catch (FileNotFoundException e)
			{

			}
			catch (IOException ex)
			{

			}
			finally
			{
				// Errors on close are ignored; whatever was read, or 0, is used for the write
				// below.
				try { if (fis != null) fis.close(); } catch (IOException e) {}
			}
			//  file írás:
			FileOutputStream fos = null;
			try
			{
				// MODE_PRIVATE replaces the file's previous contents and keeps the file readable
				// only by this app.
				fos = this.openFileOutput(FILENAME,
						MODE_PRIVATE);
				DataOutputStream os = new DataOutputStream(fos);
				os.writeInt(nextLevel < 7 ? 7 : nextLevel);
				os.close();
				fos.close();
			}
			catch (FileNotFoundException e)
			{

			}
			catch (IOException ex)
			{

			}
			finally
			{
				try { if (fos != null) fos.close(); } catch (IOException e) {}
			}
		}
		protected MenuScene createMenuScene() {
			// The menu scene is sized to the camera it is created with.
			final MenuScene menuScene = new MenuScene(this.mCamera);

			// The decorator colors the label red while it is selected and white otherwise.
			final IMenuItem nextLevelMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1.0f, 0, 0, 1.0f, 1.0f, 1.0f);
			// Standard alpha blending, so the anti-aliased glyph edges blend over the level behind
			// them.
			nextLevelMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

			menuScene.buildAnimations();
			// The background is off so the finished level stays visible behind the button.
			menuScene.setBackgroundEnabled(false);

			// Centers the label horizontally on x 300 by subtracting half its rendered width; y is
			// 160.
			nextLevelMenuItem.setPosition(300-mFont2.getStringWidth("Next Level")/2,160);
			menuScene.addMenuItem(nextLevelMenuItem);


			// Clicks come back to onMenuItemClicked of this activity.
			menuScene.setOnMenuItemClickListener(this);

			return menuScene;
		}

		@Override
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
			boolean flag = true;
			// Only MENU_NEXTLEVEL is handled; any other id returns false, so the click counts as
			// unhandled.
			switch(pMenuItem.getID()) {
			case MENU_NEXTLEVEL:
				// This activity is finished before Level7 is started by explicit package and class
				// name, so this level is not left on the back stack.
				finish();
				Intent i = new Intent();
				i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level7");
				startActivity(i);
				flag =  true;
				break;
			default:
				flag =  false;
			}

		return flag;
	}
	// **************************************************
	@Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        // A back press leaves the level for MapActivity the same way, finishing this activity
        // first; other keys go to the base handling. Progress is saved only on a win, so leaving
        // here stores nothing.
        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
        	finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.MapActivity");
			startActivity(i);
			return true;
        } else {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }
}
