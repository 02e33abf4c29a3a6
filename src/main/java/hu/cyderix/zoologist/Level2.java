/*
 * Runs one hidden-object level in AndEngine: a prairie picture larger than the screen, with ten
 * animal sprites the player must find by touching them. The engine calls onLoadEngine,
 * onLoadResources and then onLoadScene, in that order, so textures and fonts exist before any
 * sprite or text uses them. Touches that land on no animal feed a scroll detector that pans a
 * bounded camera. A touched animal is removed and its name in the fixed HUD list is struck through
 * in red. Once foundObjects holds all ten names, a half-second timer stops itself, records
 * progress in a private file and shows a menu that starts Level3.
 */
package hu.cyderix.zoologist;

import android.content.Context;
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
 * Serves as its own scroll listener, scene touch listener and menu click listener, so the scroll
 * detector, the scene and the menu all call back into this instance.
 */
public class Level2 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener{
	private static final String TAG = "AndEngineTest";
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	/**
	 * Index of the scene layer that holds the animal sprites, used both to attach them and to
	 * detach them once found.
	 */
	static final int LAYER_OBJECTS = 1;
	
	private int nextLevel;
	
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
	
	private Texture mFontTexture;
	private Font mFont;
	private Texture mFontTexture2;
	private Font  mFont2;
	private ZoomCamera mCamera;
	
	private HUD hud;
	
	private Scene scene;
	
	private SurfaceScrollDetector mScrollDetector;
	private ChangeableText timeText;
	
	/**
	 * Built only when the level is complete; it stays null until then.
	 */
	protected MenuScene mMenuScene;
	protected static final int MENU_NEXTLEVEL = 0;
	
	/**
	 * Holds a single big-endian int written by DataOutputStream, the highest level unlocked so
	 * far.
	 */
	private final String FILENAME = "save.dat";
	
	/**
	 * Filled by createSprites in touch order. Each name's position here is both its row in the HUD
	 * list and the row its strike line is drawn on.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Names already touched. találat checks contains() before adding, so no name is stored twice
	 * and the size can reach ten but never exceed it.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);
	private AdView adView;
	
	@Override
	protected void onSetContentView() {
	        // Replaces the base layout so the render surface and an ad banner share one
	        // RelativeLayout, with the banner drawn over the game.
	        final RelativeLayout relativeLayout = new RelativeLayout(this);
	        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	        this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

	        this.adView.loadAd(new AdRequest());

	        this.mRenderSurfaceView = new RenderSurfaceView(this);
	        // The engine must be set as renderer before the view is attached, or nothing is drawn.
	        this.mRenderSurfaceView.setRenderer(this.mEngine);

	        final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
	        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

	        // Starts from the surface's parameters only to get a RelativeLayout.LayoutParams
	        // object; both sizes are replaced with WRAP_CONTENT below, so the banner keeps its own
	        // size in the top-right corner.
	        final android.widget.RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
	        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        adViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
	        adViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
	        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	        relativeLayout.addView(this.adView, adViewLayoutParams);

	        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}
	
	
	@Override
	public void onLoadComplete() {}
	
	@Override
	public Engine onLoadEngine() {
		// The camera sees 480 by 320 world units at a time.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Bounds are given as min X, max X, min Y, max Y, so panning stays inside x 0 to 1120 and
		// y 0 to 750, the area the background and sprites occupy.
		this.mCamera.setBounds(0, 1120, 0, 750);
		this.mCamera.setBoundsEnabled(true);
		// Full screen, locked to landscape; RatioResolutionPolicy keeps the 480:320 shape by
		// letterboxing instead of stretching.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Each texture must go through the texture manager before it is drawn, and each font
		// through the font manager, so both calls follow every font created here.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		// Load Font into the Engine 
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Applies only to FontFactory, so it must precede createFromAsset; the image loads below
		// pass full gfx/ paths because TextureRegionFactory has no base path set here.
		FontFactory.setAssetBasePath("font/");
		mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
		mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
		
		// Texture sizes are powers of two chosen per image so each one fits at origin 0,0, from 64
		// for the smallest animals up to 1024 for the background.
		this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "gfx/menu.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenuTexture);
		
		this.mSprite1Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(mSprite1Texture, this, "gfx/2_americanbaldeagle.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
		
		this.mSprite2Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(mSprite2Texture, this, "gfx/2_bobcat.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite2Texture);
		
		this.mSprite3Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(mSprite3Texture, this, "gfx/2_swiftfox.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		
		this.mSprite4Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(mSprite4Texture, this, "gfx/2_ferret.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		
		this.mSprite5Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(mSprite5Texture, this, "gfx/2_falcon.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
		
		this.mSprite6Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(mSprite6Texture, this, "gfx/2_scorpion.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite6Texture);
		
		this.mSprite7Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(mSprite7Texture, this, "gfx/2_prairiedog.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		
		this.mSprite8Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(mSprite8Texture, this, "gfx/2_coyote.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		
		this.mSprite9Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(mSprite9Texture, this, "gfx/2_puma.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		
		this.mSprite10Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(mSprite10Texture, this, "gfx/2_vipera.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite10Texture);
		
		this.mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mBackgroundTexture, this, "gfx/prairie.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);	
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Two layers; with this count the last child, used for the background, is layer 1, the
		// same one LAYER_OBJECTS selects.
		this.scene = new Scene(2);
		// The topmost sprite receives a touch first, so overlapping animals are hit in the order
		// the player sees them.
		this.scene.setOnAreaTouchTraversalFrontToBack();
		
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		
		// Attached before createSprites adds the animals, so it is drawn beneath them.
		Sprite background = new Sprite(120, 0, mBackgroundTextureRegion);
		this.scene.getLastChild().attachChild(background);
		
		// Must run before createTexts, which builds the HUD list from the objectNames that
		// createSprites fills.
		createSprites();
		
		// Each animal's onAreaTouched returns true and takes the touch, so this listener and the
		// panning it drives only get touches that land on no animal.
		this.scene.setOnSceneTouchListener(this);
		// Moves and releases of a touch that began on an area keep going to that area even after
		// the finger leaves it.
		this.scene.setTouchAreaBindingEnabled(true);
				
		// The HUD is drawn fixed to the screen, so the timer and the name list stay put while the
		// camera pans.
		this.hud = new HUD();
		
		Sprite menu = new Sprite(0, 0, mMenuTextureRegion);
		this.hud.attachChild(menu);
		
		// Allows at most five characters, which fits the mm:ss form the timer writes.
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		this.hud.attachChild(timeText);
		 
		// The menu image is attached first, so the list text is drawn on top of it.
		createTexts();
				
		this.mCamera.setHUD(hud);
		
		// Fires every half second and repeats until it unregisters itself.
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                String t = "";
                // Elapsed engine time in whole seconds, cut down by the int cast. For example, 125
                // seconds gives min 2 and sec 5, and the padding below turns that into "02:05".
                int time = (int)mEngine.getSecondsElapsedTotal();
                int min = time / 60;
                int sec = time % 60;
                
                if(min<10) t += "0";
                t +=min+":" ;
                if(sec<10) t +="0";
                t+=sec;
                
                timeText.setText(t);
                
                // Ten is the number of names createSprites adds to objectNames. This check runs on
                // every half-second tick until the level is complete, when the timer is unregistered.
                if(foundObjects.size()==10)
                {
                	// Unregistering first makes the save and the menu happen once, even though the
                	// check runs on every tick.
                	scene.unregisterUpdateHandler(pTimerHandler);
                	saveNextLevel();
                	mMenuScene = createMenuScene();
    				// The level keeps drawing behind the menu (modal draw false) but stops
    				// updating and taking touches (modal update and touch true).
    				scene.setChildScene(mMenuScene, false, true, true);
                }
            }
        }));
		
		return this.scene;
	}
	
	@Override
	public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		// The offset is the negative of the finger movement, so the picture follows the finger;
		// the camera bounds clamp the result.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		Log.d(TAG, "Scroll {x:"+pDistanceX+", y: "+pDistanceY +"}");
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning true takes every touch that reaches the scene, whether or not the detector
		// reads it as a scroll.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);		
		return true;
	}
	
	/**
	 * Repeats one pattern ten times: a sprite at a fixed world position whose touch calls találat,
	 * then its name appended to objectNames, then attach and register. The order of the add calls
	 * sets each name's list row.
	 */
	private void createSprites()
	{
		sprite1 = new Sprite(566, 180, mSprite1TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                // Passes this sprite, so the handler can remove exactly the sprite that was
	                // touched.
	                találat("eagle", this);
	                
	                return true;
	        };
	    };
	    // Must match the string passed to találat above; indexOf on this name gives the row to
	    // strike through.
	    objectNames.add("eagle");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
	    // Without registering, the sprite would be drawn but never get onAreaTouched.
	    scene.registerTouchArea(sprite1);
	    
	    sprite2 = new Sprite(93, 518, mSprite2TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("bobcat", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("bobcat");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
	    scene.registerTouchArea(sprite2);
	    
	    sprite3 = new Sprite(834, 573, mSprite3TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("swift fox", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("swift fox");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
	    scene.registerTouchArea(sprite3);
	    
	    sprite4 = new Sprite(332, 482, mSprite4TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("ferret", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("ferret");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
	    scene.registerTouchArea(sprite4);
	    
	    sprite5 = new Sprite(149, -14, mSprite5TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("falcon", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("falcon");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
	    scene.registerTouchArea(sprite5);
	    
	    sprite6 = new Sprite(130, 638, mSprite6TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("scorpion", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("scorpion");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
	    scene.registerTouchArea(sprite6);
	    
	    sprite7 = new Sprite(977, 507, mSprite7TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("prairie dog", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("prairie dog");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
	    scene.registerTouchArea(sprite7);
	    
	    sprite8 = new Sprite(539, 379, mSprite8TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("coyote", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("coyote");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
	    scene.registerTouchArea(sprite8);
	    
	    sprite9 = new Sprite(250, 421, mSprite9TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("puma", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("puma");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
	    scene.registerTouchArea(sprite9);
	    
	    sprite10 = new Sprite(851, 452, mSprite10TextureRegion){ 
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                találat("vipera", this);
	                
	                return true;
	        };
	    };
	    objectNames.add("vipera");
	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
	    scene.registerTouchArea(sprite10);
	}
	
	/**
	 * Records a find and removes the sprite. A later touch on the same sprite before its removal
	 * runs fails the contains check, so it neither counts again nor draws a second line.
	 */
	private void találat(String objectName, Sprite removable)
	{
		if(!foundObjects.contains(objectName)) 
		{
            foundObjects.add(objectName);
            // The index comes from objectNames, not foundObjects, so the line lands on the
            // animal's own row whatever order animals are found in.
            createLine(objectNames.indexOf(objectName));
		}
		// Called on every touch, found before or not; removing it twice is queued twice.
		removeObject(removable);
	}
	
	
	private void createLine(int index) 
	{
		// Row i of the list starts at y = (lh+2)*i + 50, with lh the font's line height, and the
		// line sits at (lh+2)*(i+1) + 50 - lh/2, that is lh/2 + 2 below the row's top, through its
		// middle. For lh 20 and index 0: 22 + 50 - 10 = 62, inside a row spanning 50 to 70. It
		// runs from x 5 to 115, 3 units wide.
		Line l = new Line(5, (index+1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2 , 115, (index+1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2, 3);
		// Colour components run from 0 to 1, so this is pure red.
		l.setColor(1.0f, 0.0f, 0.0f);
		hud.attachChild(l);
	}
	
	private void createTexts()
	{
		// Show list of object names
		for (int i=0; i<objectNames.size(); i++){
	        // Rows are spaced by line height plus 2, starting at y 50 below the timer; createLine
	        // repeats the same spacing to find each row.
	        Text t = new Text(5, (mFont.getLineHeight() + 2)*i + 50, mFont, objectNames.get(i));
	         
	        hud.attachChild(t);
		}
	}
	
	/**
	 * Called from a touch callback; the change is queued on the engine's update thread so the
	 * layer's child list is not changed while the engine walks it to update or draw.
	 */
	protected void removeObject(final Sprite removable){
        this.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                        scene.getLayer(LAYER_OBJECTS).detachChild(removable);
                        // Unregistering stops the sprite taking touches once it is gone from the
                        // screen.
                        scene.unregisterTouchArea(removable);
                }
        });
	}

	/**
	 * Reads the stored level, raises it to at least 3 and writes it back, so progress never goes
	 * down. A missing file, or a read that fails, leaves 0 and writes 3; a stored 5 is written
	 * back as 5.
	 */
	public void saveNextLevel()
	{
		int nextLevel = 0;
		FileInputStream fis = null;
		try {
		      // Opens a file in the app's private storage, not an asset.
		      fis = openFileInput(FILENAME);
		      DataInputStream is = new DataInputStream(fis);
		      // On a short or empty file readInt throws EOFException, an IOException, which is
		      // caught with nextLevel still 0.
		      nextLevel = is.readInt();
		      is.close();
		    } catch (FileNotFoundException e) {
		    	nextLevel = 0;
		    } catch (ObjectStreamException e) {
		    } catch (IOException e) {
		    } finally {
		    	try { if (fis != null) fis.close(); } catch (IOException e) {}
		    }

		    FileOutputStream fos = null;
		    try {
		      // MODE_PRIVATE replaces the earlier content, so the file holds exactly one int
		      // afterwards.
		      fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		      DataOutputStream os = new DataOutputStream(fos);
		      // Write data into the file.
		      if( nextLevel < 3)
		    	  nextLevel = 3;
		      os.writeInt(nextLevel);
		      os.close();
		      fos.close();
		    } catch (FileNotFoundException e) {
		    } catch (IOException e) {
		    } finally {
		    	try { if (fos != null) fos.close(); } catch (IOException e) {}
		    }
	}

	/**
	 * Builds a one-item menu on the level camera; it is created only when the level ends, from the
	 * timer callback.
	 */
	protected MenuScene createMenuScene()
	{
		final MenuScene menuScene = new MenuScene(this.mCamera);

		// The text is red while pressed and white otherwise; the first three floats are the
		// selected colour and the last three the unselected.
		final IMenuItem nextMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1.0f, 0, 0 ,1.0f ,1.0f ,1.0f);
		nextMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.buildAnimations();
		// With no background, the finished level stays visible behind the menu item.
		menuScene.setBackgroundEnabled(false);                
	    
		// Subtracts half the rendered width so the text is centred on x 300, at y 160.
		nextMenuItem.setPosition(300-mFont2.getStringWidth("Next Level")/2, 160);
		menuScene.addMenuItem(nextMenuItem);

		// Clicks come back to onMenuItemClicked on this activity.
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX,	final float pMenuItemLocalY) 
	{
		switch (pMenuItem.getID())
		{
			case MENU_NEXTLEVEL:
				// Ends this activity so the finished level is not left on the back stack, then
				// opens Level3 by its full class name.
				finish();
				
				Intent i = new Intent();
				i.setClassName( "hu.cyderix.zoologist", "hu.cyderix.zoologist.Level3");        			
				startActivity(i);   
				
				return true;
			default:
				// No other item ID exists in this menu, so false leaves the event to the menu.
				return false;
		}
	}
	
	/**
	 * Back leaves the level for MapActivity and finishes this one instead of just closing it;
	 * every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();

			Intent i = new Intent();
			i.setClassName( "hu.cyderix.zoologist", "hu.cyderix.zoologist.MapActivity");        			
			startActivity(i);   
	    
			return true;
		} else {
			// Passing other keys on keeps the base activity's own key handling.
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
