/*
 * Runs a hidden-object round in which the player scrolls a camera across a large rainforest
 * picture and taps ten animal sprites, each tap striking that animal's name through in a HUD list
 * and removing the sprite. The engine calls onLoadEngine, onLoadResources and onLoadScene in turn,
 * so textures and fonts exist before createSprites fills objectNames and createTexts builds the
 * list from it. Taps flow from each sprite's handler through találat into foundObjects. A
 * half-second timer redraws the elapsed-time clock and watches that list; once it holds ten names,
 * the timer saves level progress and opens a one-item menu. The back key leaves for the map
 * screen.
 */
package hu.cyderix.zoologist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES20;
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
 * Listens for scrolls, raw scene touches and menu clicks itself, so the scroll detector, scene and
 * menu scene all take this activity as their listener.
 */
public class Level7 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener,
		Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {

	private static final String TAG = "AndEngineTest";
	protected static final int MENU_NEXTLEVEL = 0;
	private ZoomCamera mCamera;
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	private Scene scene;
	private SurfaceScrollDetector mScrollDetector;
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
	private Font mFont;
	private Font mFont2;
	private ChangeableText timeText;
	private HUD hud;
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
	private Texture mFontTexture;
	private Texture mFontTexture2;
	static final int LAYER_OBJECTS = 1;
	/**
	 * Private app file holding a single int, the level progress that saveNextLevel reads and
	 * raises.
	 */
	private final String FILENAME = "save.dat";
	private int nextLevel;
	/**
	 * Names in the order createSprites adds them; a name's index is its row in the HUD list, which
	 * createTexts and createLine both rely on.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	private AdView adView;
	protected MenuScene mMenuScene;
	/**
	 * Names already tapped, each held at most once; reaching ten entries ends the round in the
	 * timer callback.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);

	@Override
	protected void onSetContentView() {
		// Replaces the default content view so an ad banner can sit over the game surface: both
		// views go into one RelativeLayout that fills the window.
		final RelativeLayout relativeLayout = new RelativeLayout(this);

		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.loadAd(new AdRequest());

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams
				.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Place the adView on the top right
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

		// The surface is added before the ad, so the ad is drawn above it in the top-right corner.
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		// Finally, we add this to our content view
		relativeLayout.addView(adView, adViewLayoutParams);
		setContentView(relativeLayout, relativeLayoutLayoutParams);

	}

	public void onLoadComplete() {

	}

	public Engine onLoadEngine() {
		// A 480x320 view onto a larger world; with bounds enabled the camera is kept inside x
		// 0..1656 and y 0..936, which also limits how far onScroll can move it.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setBounds(0, 1656, 0, 936);
		mCamera.setBoundsEnabled(true);
		// The first option asks for full screen; the resolution policy keeps the 480:320 ratio on
		// any display.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));

	}

	public void onLoadResources() {
		// Every texture here is loaded into the texture manager before onLoadScene builds sprites
		// from its region; each animal gets its own power-of-two texture with its image placed at
		// 0,0.
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold black system font used for the clock, the animal list and, through its line height,
		// the strike lines.
		this.mFont = new Font(this.mFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true,
				Color.BLACK);
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(mFont);
		this.mFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path must be set before createFromAsset, so Plok.ttf is looked up under
		// font/.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(mFontTexture2, this,
				"Plok.ttf", 24, true, Color.WHITE);

		mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		mEngine.getFontManager().loadFont(mFont2);

		this.mMenuTexture = new Texture(128, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory
			.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		this.mSprite1Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite1Texture, this,
						"gfx/7_chimpanzee.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite2Texture, this,
						"gfx/7_baboon.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite3Texture, this,
						"gfx/7_chameleon.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

		this.mSprite4Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite4Texture, this,
						"gfx/7_lemur.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

		this.mSprite5Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite5Texture, this,
						"gfx/7_guenon.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite5Texture);

		this.mSprite6Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite6Texture, this,
						"gfx/7_kingfisher.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

		this.mSprite7Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite7Texture, this,
						"gfx/7_stickinsect.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite7Texture);

		this.mSprite8Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite8Texture, this,
						"gfx/7_gorilla.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite8Texture);

		this.mSprite9Texture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite9Texture, this,
						"gfx/7_aligator.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite9Texture);

		this.mSprite10Texture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory
				.createFromAsset(this.mSprite10Texture, this,
						"gfx/7_hippo.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		this.mBackgroundTexture = new Texture(2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
				this.mBackgroundTexture, this, "gfx/rainforest.jpg", 0, 0);

		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

	}

	/**
	 * Builds the playfield, the HUD and the round timer; createSprites must run before createTexts
	 * because the HUD list is drawn from the objectNames it fills.
	 */
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the background and the animals both go on layer 1 (LAYER_OBJECTS).
		this.scene = new Scene(2);
		// Touch areas are tested topmost first, so where animals overlap, the one drawn in front
		// gets the tap.
		scene.setOnAreaTouchTraversalFrontToBack();

		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		final Sprite background = new Sprite(120, 0, mBackgroundTextureRegion);

		// getLastChild is layer 1, the same layer the animals join; they are drawn over the
		// background because they are attached after it.
		scene.getLastChild().attachChild(background);

		createSprites();

		// Touches that hit no animal reach onSceneTouchEvent and drive scrolling; binding keeps a
		// touch that began on an area delivered to that area.
		this.scene.setOnSceneTouchListener(this);
		this.scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();
		final Sprite menu = new Sprite(0, 0, mMenuTextureRegion);
		hud.attachChild(menu);
		// Holds at most 5 characters, enough for the mm:ss string the timer writes.
		this.timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		hud.attachChild(timeText);
		createTexts();
		mCamera.setHUD(hud);

		// Repeats every 0.5 s, so the clock trails the engine's elapsed total by under half a
		// second.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						String s = "";
						// Whole seconds since the engine started; for example, 125 gives min 2 and
						// sec 5, and the zero padding below produces 02:05.
						int time = (int) mEngine.getSecondsElapsedTotal();
						int min = time / 60;
						int sec = time % 60;
						if (min < 10) {
							s += "0";
						}
						s = s + String.valueOf(min) + ":";
						if (sec < 10) {
							s += "0";
						}
						s = s + String.valueOf(sec);
						timeText.setText(s);
						// The timer fires every 0.5 s until all ten are found; then it is
						// unregistered, so the save runs and the menu scene is set once.
						if (foundObjects.size() == 10) {
							scene.unregisterUpdateHandler(pTimerHandler);
							saveNextLevel();
							mMenuScene = createMenuScene();
							// Shows the menu over the level: the level stays drawn, but its
							// updates and touches stop while the menu is open.
							scene.setChildScene(mMenuScene, false, true, true);
						}
					}
				}));

		return scene;
	}

	@Override
	public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {

		// The offset is negated so the world moves with the finger: dragging right by 10 moves the
		// camera centre left by 10, within the bounds set in onLoadEngine.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
			
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch feeds the detector, which turns drags into onScroll calls; returning
		// true marks the touch as handled.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	/**
	 * Each sprite is placed at fixed world coordinates, named in objectNames in the same order as
	 * its HUD row, attached to the objects layer and registered as a touch area; its handler
	 * passes its own name and itself to találat and consumes the touch.
	 */
	private void createSprites() {
		sprite1 = new Sprite(1024, 382, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				találat("chimpanzee", this);
				return true;
			}
		};
		objectNames.add("chimpanzee");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		scene.registerTouchArea(sprite1);
		sprite2 = new Sprite(1149, 110, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("baboon", this);
				return true;
			}
		};
		objectNames.add("baboon");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		scene.registerTouchArea(sprite2);
		sprite3 = new Sprite(824, 167, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("chameleon", this);
				return true;
			}
		};
		objectNames.add("chameleon");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		scene.registerTouchArea(sprite3);
		sprite4 = new Sprite(522, 102, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("lemur", this);
				return true;
			}
		};
		objectNames.add("lemur");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		scene.registerTouchArea(sprite4);
		sprite5 = new Sprite(1552, 93, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("guenon", this);
				return true;
			}
		};
		objectNames.add("guenon");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		scene.registerTouchArea(sprite5);
		sprite6 = new Sprite(893, 666, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("kingfisher", this);
				return true;
			}
		};
		objectNames.add("kingfisher");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		scene.registerTouchArea(sprite6);
		sprite7 = new Sprite(858, 710, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("stick insect", this);
				return true;
			}
		};
		objectNames.add("stick insect");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		scene.registerTouchArea(sprite7);
		
		sprite8 = new Sprite(394, 367, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("gorilla", this);
				return true;
			}
		};
		objectNames.add("gorilla");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		scene.registerTouchArea(sprite8);
		sprite9 = new Sprite(1166, 734, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("aligator", this);
				return true;
			}
		};
		objectNames.add("aligator");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		scene.registerTouchArea(sprite9);
		sprite10 = new Sprite(96, 684, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				találat("hippo", this);
				return true;
			}
		};
		objectNames.add("hippo");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		scene.registerTouchArea(sprite10);
	}

	/**
	 * Records a tapped animal and crosses it off the list; the contains check stops a repeat tap
	 * on the same name from adding a duplicate entry or a second line, while the sprite is removed
	 * either way.
	 */
	private void találat(String objectName, Sprite removable) {

		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			// The index in objectNames picks which HUD row gets struck through.
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int i) {
		// Row i of the list has its top at (h+2)*i+50, where h is the font line height; the line
		// lands at (h+2)*(i+1)+50-h/2, which is h/2+2 below that top. For h = 20 and row 0, the
		// text starts at y 50 and the line sits at 62, a 3-pixel bar from x 5 to 115.
		Line line = new Line(5, (i + 1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2,
				115, (i + 1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2,
				3);
		line.setColor(1, 0, 0); // red
		hud.attachChild(line);
		
	}

	private void createTexts() {
		for (int i = 0; i < objectNames.size(); i++) {
			// Rows are spaced one line height plus 2 pixels apart, starting 50 pixels down so the
			// clock above them stays clear.
			Text t = new Text(5, (mFont.getLineHeight() + 2) * i + 50, mFont,
					objectNames.get(i));
			hud.attachChild(t);
		}
		
	}

	protected void removeObject(final Sprite removable) {
		// Detaching and unregistering are posted to the update thread, so the layer and touch-area
		// list change between updates rather than from inside the touch handling that called this.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);

			}
		});
	}

	/**
	 * Stores the furthest level reached and never lowers it: a missing or unreadable file reads as
	 * 0, and any value below 7 is raised to 7. For example, a stored 3 becomes 7, while a stored 9
	 * is written back as 9. Exceptions from reading or writing are caught and ignored.
	 */
	public void saveNextLevel() {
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
			// The stream is closed in finally as well, so it is released even when readInt throws.
			try { if (fis != null) fis.close(); } catch (IOException e) {}
		}
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces the file's contents, so afterwards the file holds only the one
			// int written next.
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
			DataOutputStream os = new DataOutputStream(fos);
			if (nextLevel < 7) {
				nextLevel = 7;
			}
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
		// Built only when the round ends; its background is disabled so the finished level shows
		// through behind the single item.
		final MenuScene menuScene = new MenuScene(mCamera);

		// The text turns red while pressed and is white otherwise; its ID MENU_NEXTLEVEL is the
		// value onMenuItemClicked switches on.
		final IMenuItem moreGamesMenuItem = new ColorMenuItemDecorator(
				new TextMenuItem(MENU_NEXTLEVEL, mFont2,
						"More Games"), 1.0f, 0, 0, 1.0f, 1, 1);

		moreGamesMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);

		menuScene.buildAnimations();
		menuScene.setBackgroundEnabled(false);
		// Centres the label horizontally on x 300 by subtracting half its width, at y 160, half
		// the camera height.
		moreGamesMenuItem.setPosition(300
				- mFont2.getStringWidth("More Games") / 2, 160);

		menuScene.addMenuItem(moreGamesMenuItem);

		menuScene.setOnMenuItemClickListener(this);
		return menuScene;

	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		// Only one item exists, so any other ID falls through to false and the click is left
		// unhandled.
		switch (pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://market.android.com/developer?pub=Sample+Publisher"));
			// NO_HISTORY keeps the opened page out of the back stack once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Back closes this level and opens the map screen by explicit class name; every other key goes
	 * to the default handling.
	 */
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.zoologist",
					"hu.cyderix.zoologist.MapActivity");
			startActivity(i);
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	

}
