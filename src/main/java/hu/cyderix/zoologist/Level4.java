/*
 * A ten-item hidden-object level for Android built on AndEngine. The scene is scrollable and
 * larger than the screen; each animal sprite is a touch area that removes itself and crosses out
 * its name on a HUD list. A half-second timer shows the elapsed time and checks for completion.
 * When all ten are found, it raises the stored progress value in a private file and shows a menu
 * that leads to Level5. The lifecycle order matters: onLoadEngine builds the camera,
 * onLoadResources fills the textures, and onLoadScene builds the scene, sprites and HUD that every
 * later callback uses.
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
 * Serves as its own scroll listener, scene touch listener and menu click listener, so all input
 * for the level is handled in this class.
 */
public class Level4 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {
        private static final String TAG = "AndEngineTest";

        /**
         * The camera viewport in scene units; RatioResolutionPolicy scales this 480x320 area to
         * the screen while keeping its aspect ratio.
         */
        static final int CAMERA_WIDTH = 480;
        static final int CAMERA_HEIGHT = 320;
    
        private ZoomCamera mCamera;
        private HUD hud;
        private Scene scene;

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
         * Index of the scene layer that holds the animal sprites; removeObject detaches from this
         * same layer, so both must use this constant.
         */
        static final int LAYER_OBJECTS = 1;
        
        private SurfaceScrollDetector mScrollDetector;
        
        private ChangeableText timeText;

        private Font mFont;
        private Texture mFontTexture;
        private Font mFont2;
        private Texture mFontTexture2;
        
        /**
         * Names in the order createSprites adds them; this order is also the row order of the HUD
         * list, and createLine finds a row with indexOf here.
         */
        private Vector<String> objectNames = new Vector<String>(10);
        /**
         * Names already touched; it holds no duplicates, and its size reaching 10 is what the
         * timer treats as level complete.
         */
        private Vector<String> foundObjects = new Vector<String>(10);
        
        private AdView adView;
        
        protected static final int MENU_NEXTLEVEL = 0;
        protected MenuScene mMenuScene;
        
        private int nextLevel;
        /**
         * Private app file that holds a single int; saveNextLevel reads it and writes it back.
         */
        private final String FILENAME = "save.dat";

        /**
         * Replaces the base layout with a RelativeLayout so that an ad banner can sit over the
         * game surface. The surface gets its renderer before it is added, and the banner is added
         * after it so it is drawn on top in the top-right corner.
         */
        @Override protected void onSetContentView() {
        	RelativeLayout relativeLayout = new RelativeLayout(this);
        	FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        	adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID"); //ebben add be a publisher id-t
        	adView.loadAd(new AdRequest());

        	mRenderSurfaceView = new RenderSurfaceView(this);
        	mRenderSurfaceView.setRenderer(mEngine);

        	final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        	surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        	RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        	adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        	adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        	adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        	relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
        	relativeLayout.addView(adView, adViewLayoutParams);

        	this.setContentView(relativeLayout, relativeLayoutLayoutParams);
        }
        /**
         * Metódus a játék motorjának betöltéséhez.
         */
        @Override
        public Engine onLoadEngine() {
                // A kamera méreteinek beállítása.
    		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    		// Clamps camera movement to x 0..1987 and y 0..1400, so scrolling in onScroll cannot
    		// leave the area that holds the background and sprites.
    		mCamera.setBounds(0, 1987, 0, 1400); // here we set camera bounds
    		mCamera.setBoundsEnabled(true);
                /*
                 * A fő játék osztály példányosítása.
                 */
                return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
        }

        /**
         * Metódus az erőforrások betöltéséhez.
         */
        @Override
        public void onLoadResources() {
            // Each texture below is a power-of-two size large enough for the asset placed at 0,0.
            // Each must be handed to the texture manager, or its region would not be available to
            // the sprites built in onLoadScene.
            mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
            mEngine.getTextureManager().loadTexture(mFontTexture);
            mEngine.getFontManager().loadFont(mFont);
                        
            this.mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Sets a static base path used by later FontFactory.createFromAsset calls, so Plok.ttf
            // is looked up under font/.
            FontFactory.setAssetBasePath("font/");
            this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
            this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
            this.mEngine.getFontManager().loadFont(this.mFont2);
        	
            // Background image for the left-side HUD panel that holds the timer and the name list.
            this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
            mEngine.getTextureManager().loadTexture(this.mMenuTexture);
            
                        //a kepek betoltese
                        this.mSprite1Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/4_killerwhale.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
          
                        this.mSprite2Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/4_humpbackwhale.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

                        this.mSprite3Texture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/4_dolphin.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

                        this.mSprite4Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/4_clownfish.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

                        this.mSprite5Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/4_cardinalfish.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
                        
                        this.mSprite6Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/4_eel.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

                        this.mSprite7Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/4_octopus.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite7Texture);

                        this.mSprite8Texture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/4_swordfish.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite8Texture);

                        this.mSprite9Texture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/4_seaturtle.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite9Texture);

                        this.mSprite10Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/4_raja.png", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mSprite10Texture);
                		
                        // The largest texture, 2048x2048, for the ocean image that forms the
                        // scrollable area behind the animals.
                        this.mBackgroundTexture = new Texture(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                        this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/ocean.jpg", 0, 0);
                        mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
        }

        /**
         * Metódus a megjelenítő betöltéséhez.
         */
        @Override
        public Scene onLoadScene() {
                // Az FPS naplózása.
                this.mEngine.registerUpdateHandler(new FPSLogger());
                
                // A megjelenítő létrehozása
                this.scene = new Scene(2);
                // Touch areas are tested from the front-most entity backward, so a touch on
                // overlapping sprites reaches the top one first.
                this.scene.setOnAreaTouchTraversalFrontToBack();
                
                // Gets scene touches that no animal consumed and turns drags into onScroll
                // callbacks.
                this.mScrollDetector = new SurfaceScrollDetector(this);
                this.mScrollDetector.setEnabled(true);
                
                // Az aktuális háttérkép hozzáadása a megjelenítőhöz.
                final Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
                // Attached before createSprites runs, so it sits below the animal sprites that are
                // added to the layers afterwards.
                scene.getLastChild().attachChild(background);
                
                // Must run before createTexts, because createTexts builds one HUD row for each
                // name that createSprites puts into objectNames.
                this.createSprites();
                
                // Binding keeps the move and up events of a touch going to the area that got the
                // down event. Since every animal's onAreaTouched returns true, touching an animal
                // does not also start a scroll.
                scene.setOnSceneTouchListener(this);
                scene.setTouchAreaBindingEnabled(true);
                              
                hud = new HUD();
                //hozzadjuk a bal baloldali menu hatterkeppet a HUD-hoz
                Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
                hud.attachChild(menu);
                               
                // Starts as 00:00 and allows up to 5 characters, the mm:ss width that the timer
                // callback writes.
                timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
                hud.attachChild(timeText);

                //allatnevek
                createTexts();
                
                // The HUD is attached to the camera, not the scene, so the timer and the list stay
                // fixed on screen while the camera scrolls.
                mCamera.setHUD(hud);
                
                // Repeats every 0.5 s, so the displayed time and the completion check lag at most
                // half a second behind the real state.
                this.scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							String t = "";
							// Total engine seconds, truncated. For example, 125 s gives mins 2 and
							// sec 5, and the padding below produces 02:05.
							int sec = (int) mEngine.getSecondsElapsedTotal();
							int mins = sec/60;
							sec = sec % 60;
							if(mins<10)
								t+= "0";
							t+= mins + ":";
							if(sec<10)
								t+= "0";
							t+= sec;
							timeText.setText(t);
							// All ten names found. The handler unregisters itself first so that
							// the save and the menu happen only once, and then the clock stops.
							if(foundObjects.size()==10){
								scene.unregisterUpdateHandler(pTimerHandler);
								saveNextLevel();
					            mMenuScene = createMenuScene();
								// Shows the menu as a child scene. With these flags the level is
								// still drawn behind it but no longer gets updates or touches.
								scene.setChildScene(mMenuScene, false, true, true);
							}

						}
                }));

                return this.scene;
        }

        @Override
        public void onLoadComplete() {

        }
        
        @Override
    	public void onScroll(final ScrollDetector pScrollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
    		// Moves the camera against the drag distance so the content follows the finger; the
    		// bounds set in onLoadEngine clamp the result.
    		mCamera.offsetCenter(-pDistanceX, -pDistanceY);
    		Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
    	}
    	
        @Override
        public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
    		// Passes every scene touch to the scroll detector and always reports it as handled.
    		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
    		return true;
    	}
    	
    	/**
    	 * Builds the ten animals at fixed scene positions, each as an anonymous Sprite whose touch
    	 * handler passes its name and itself to találat. The name passed in the handler must match
    	 * the string added to objectNames, or createLine would get index -1 and draw the line
    	 * above the first row.
    	 */
    	private void createSprites(){
    		sprite1 = new Sprite(143, -58, mSprite1TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("killer whale",this);
        			return true;
        		}
    	    };
    	    objectNames.add("killer whale");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
    	    scene.registerTouchArea(sprite1);
    	    
    	    sprite2 = new Sprite(576, -48, mSprite2TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("whale",this);
        			return true;
        		}
    	    };
    	    objectNames.add("whale");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
    	    scene.registerTouchArea(sprite2);
    	    
    	    sprite3 = new Sprite(1067, 225, mSprite3TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("dolphin",this);
        			return true;
        		}
    	    };
    	    objectNames.add("dolphin");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
    	    scene.registerTouchArea(sprite3);
    	    
    	    sprite4 = new Sprite(703, 583, mSprite4TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("clownfish",this);
        			return true;
        		}
    	    };
    	    objectNames.add("clownfish");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
    	    scene.registerTouchArea(sprite4);
    	    
    	    sprite5 = new Sprite(1145, 554, mSprite5TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("cardinalfish",this);
        			return true;
        		}
    	    };
    	    objectNames.add("cardinalfish");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
    	    scene.registerTouchArea(sprite5);
    	    
    	    sprite6 = new Sprite(419, 597, mSprite6TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("eel",this);
        			return true;
        		}
    	    };
    	    objectNames.add("eel");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
    	    scene.registerTouchArea(sprite6);
    	    
    	    sprite7 = new Sprite(1094, 1284, mSprite7TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("octopus",this);
        			return true;
        		}
    	    };
    	    objectNames.add("octopus");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
    	    scene.registerTouchArea(sprite7);
    	    
    	    sprite8 = new Sprite(1427, 346, mSprite8TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("swordfish",this);
        			return true;
        		}
    	    };
    	    objectNames.add("swordfish");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
    	    scene.registerTouchArea(sprite8);
    	    
    	    sprite9 = new Sprite(248, 790, mSprite9TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("sea turtle",this);
        			return true;
        		}
    	    };
    	    objectNames.add("sea turtle");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
    	    scene.registerTouchArea(sprite9);
    	    
    	    sprite10 = new Sprite(1390, 907, mSprite10TextureRegion){
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				találat("raya",this);
        			return true;
        		}
    	    };
    	    objectNames.add("raya");
    	    scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
    	    scene.registerTouchArea(sprite10);
    	}
    	
    	/**
    	 * Counts a name only on its first touch, so a second touch that arrives before the
    	 * deferred removal neither adds a duplicate nor draws another line. The sprite is queued
    	 * for removal in both cases.
    	 */
    	private void találat(String objectName, Sprite removable){
        	if(!foundObjects.contains(objectName)){
        		foundObjects.add(objectName);
        		createLine(objectNames.indexOf(objectName));
        	}
        	removeObject(removable);
        }
    	
    	private void createLine(final int index){
    		// Draws a red line from x 5 to 115, 3 units wide, across the HUD row for this index.
    		// Text row i starts at y = i*(h+2)+50, where h is the font line height, and this line
    		// sits at row top + h/2 + 2. With h = 20 and index 0 that is 1*22+50-10 = 62, inside
    		// row 0, which spans 50 to 70.
    		Line l = new Line(5, (index+1)*(mFont.getLineHeight()+2) +50 - mFont.getLineHeight()/2, 115, (index+1)*(mFont.getLineHeight()+2) +50 - mFont.getLineHeight()/2, 3);
    		l.setColor(1.0f, 0.0f, 0.0f);
    		hud.attachChild(l);
    	}
    	
    	private void createTexts(){
    		for(int i=0; i<objectNames.size();i++){
    			// Rows are h+2 apart and start at y 50, below the timer; createLine uses the same
    			// spacing to strike a row.
    			Text t = new Text(5, i*(mFont.getLineHeight()+2) +50, mFont, objectNames.get(i));
    			hud.attachChild(t);
    		}
    	}
    	
    	/**
    	 * Defers detaching and unregistering to the update thread, so the touch-area list is not
    	 * changed while the touch that triggered this is still being handled.
    	 */
    	protected void removeObject(final Sprite removable){
        	this.runOnUpdateThread(new Runnable() {
    			@Override
				public void run() {
    				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
    				scene.unregisterTouchArea(removable);
    			}
    		});
        }
        
    	/**
    	 * Reads the stored int, treating a missing or unreadable file as 0, then writes back the
    	 * larger of that value and 5. So no file becomes 5, a stored 3 becomes 5, and a stored 7
    	 * stays 7. Write errors are ignored, so the level can still continue when saving fails.
    	 */
    	public void saveNextLevel(){
        	int nextLevel = 0;
        	FileInputStream fis = null;
        	try {
				fis = this.openFileInput(FILENAME);
				DataInputStream is = new DataInputStream(fis);
				nextLevel = is.readInt();
				is.close();
			} catch (FileNotFoundException e) {
				nextLevel = 0;
			} catch (ObjectStreamException e) {
				nextLevel = 0;
			} catch (IOException e) {
				nextLevel = 0;
			} finally {
				// Closes the file stream even if reading failed partway; a close error is ignored.
				try { if (fis != null) fis.close(); } catch (IOException e) {}
			}
			FileOutputStream fos = null;
			try {
				// MODE_PRIVATE replaces the whole file, which holds only this one int.
				fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
				DataOutputStream os = new DataOutputStream(fos);
				if(nextLevel<5)
					nextLevel = 5;
				os.writeInt(nextLevel);
				os.close();
				fos.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try { if (fos != null) fos.close(); } catch (IOException e) {}
			}
        }
    	
    	protected MenuScene createMenuScene() {
            final MenuScene menuScene = new MenuScene(mCamera);

            // The decorator shows the item in red (1,0,0) while it is selected and in white
            // (1,1,1) otherwise.
            final IMenuItem nextLevelMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1.0f, 0, 0, 1.0f, 1.0f, 1.0f);
            nextLevelMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            menuScene.buildAnimations();

            // With no background, the finished level stays visible behind the single menu item.
            menuScene.setBackgroundEnabled(false);

            // Subtracts half the text width so that "Next Level" is centered on x 300, at y 160.
            nextLevelMenuItem.setPosition(300 - mFont2.getStringWidth("Next Level")/2, 160);
            menuScene.addMenuItem(nextLevelMenuItem);
            
            // Clicks go to onMenuItemClicked, which tells items apart by their ID, here
            // MENU_NEXTLEVEL.
            menuScene.setOnMenuItemClickListener(this);
            return menuScene;
        }
    	
    	@Override
        public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
            switch(pMenuItem.getID()) {
                case MENU_NEXTLEVEL:
                	// Finishes this activity and then starts Level5 by explicit class name, so
                	// Back from Level5 does not return to this finished level.
                	this.finish();
                  /*  Launch other activity */
                	Intent i = new Intent();
                	i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.Level5");
                	startActivity(i);
                    return true;
                default:
                    // Unknown item IDs are reported as not handled.
                    return false;
            }
        }
    	
        @Override
        public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
    		// Back sends the player to MapActivity instead of the previous activity and consumes
    		// the key. Other keys go to the base class.
    		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
    			this.finish();
    			Intent i = new Intent();
    			i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.MapActivity");
    			startActivity(i);
    			return true;
    		}
    		return super.onKeyDown(pKeyCode, pEvent);
    	}
}
