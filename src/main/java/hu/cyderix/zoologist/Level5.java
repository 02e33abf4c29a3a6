/*
 * One hidden-object level: ten animal sprites are placed across a scrollable forest background,
 * and the player drags the camera around to find and tap each one. A HUD lists the animal names
 * and a running mm:ss timer. Each tap goes through találat, which records the name once, strikes
 * its HUD row with a red line and removes the sprite on the update thread. A half-second timer
 * checks for all ten finds; it then raises the saved level to at least 6 and shows a "Next Level"
 * menu that starts Level6. Back returns to MapActivity.
 */
package hu.cyderix.zoologist;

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

public class Level5 extends BaseGameActivity implements
		ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener,
		MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "AndEngineTest";

	/**
	 * Visible world size in scene units; onLoadEngine uses it for the camera and the resolution
	 * policy, so the 480x320 (3:2) ratio is kept on any screen.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;

	/**
	 * Menu item id, matched in onMenuItemClicked to start the next level.
	 */
	protected static final int MENU_NEXTLEVEL = 0;

	/**
	 * Index of the scene layer holding the animal sprites; removeObject detaches from the same
	 * layer, so both must agree.
	 */
	static final int LAYER_OBJECTS = 1;
	/**
	 * Private app file holding one int, the highest unlocked level, read and rewritten by
	 * saveNextLevel.
	 */
	private final String FILENAME = "save.dat";

	// ===========================================================
	// Fields
	// ===========================================================

	protected MenuScene mMenuScene;
	private SurfaceScrollDetector mScrollDetector;
	private ZoomCamera mCamera;
	private Scene scene;
	private HUD hud;

	private Texture mFontTexture;
	private Font mFont;

	private Texture mFontTexture2;
	private Font mFont2;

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

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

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

	private ChangeableText timeText;

	/**
	 * Names in the order createSprites adds them; a name's index is also its HUD row, used by
	 * createTexts and createLine.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Distinct names tapped so far; when its size reaches 10 the timer callback ends the level.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);
	private int nextLevel;
	private AdView adView;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetContentView() {
		/* Create the layout that's needed and add the surfaceView to it. */
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		// Parameters for the outer layout, used when it becomes the content view.
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.loadAd(new AdRequest());

		// The engine renders into this surface; it must get mEngine as renderer before being added
		// to the layout.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Built from the surface parameters, then forced to wrap content so the banner takes only
		// its own size in the top-right corner over the game view.
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

		// The surface is added first, so the ad view, added second, is drawn above it.
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Bounds are min X, max X, min Y, max Y: x runs 0..1400 and y 0..960 (3 x 320), so
		// scrolling can never move the view past the background.
		mCamera.setBounds(0, 1400, 0, CAMERA_HEIGHT * 3);
		mCamera.setBoundsEnabled(true);

		// Fullscreen landscape engine; the ratio policy letterboxes to keep 480x320 proportions.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Each Texture is a power-of-two atlas large enough for its one image; every texture and
		// font must be loaded into the engine managers or it would not render.
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		this.mFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Sets the asset folder that the next createFromAsset resolves "Plok.ttf" against, so it
		// must come first.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
				"Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);

		this.mMenuTexture = new Texture(128, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		this.mSprite1Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite1Texture, this, "gfx/5_rabbit.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite2Texture, this, "gfx/5_deer.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite3Texture, this, "gfx/5_hedgehog.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

		this.mSprite4Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite4Texture, this, "gfx/5_fox.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

		this.mSprite5Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite5Texture, this, "gfx/5_boar.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);

		this.mSprite6Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite6Texture, this, "gfx/5_raven.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

		this.mSprite7Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite7Texture, this, "gfx/5_owl.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);

		this.mSprite8Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite8Texture, this, "gfx/5_squirrel.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);

		this.mSprite9Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite9Texture, this, "gfx/5_wolf.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);

		this.mSprite10Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite10Texture, this, "gfx/5_woodpecker.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		// The 2048x1024 atlas holds the full forest image that fills most of the camera bounds.
		this.mBackgroundTexture = new Texture(2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
				this.mBackgroundTexture, this, "gfx/europeanforest.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Scene built with two layers; sprites are attached to LAYER_OBJECTS.
		scene = new Scene(2);
		// Touch areas are tested topmost first, so a sprite drawn over another receives the tap.
		scene.setOnAreaTouchTraversalFrontToBack();

		mScrollDetector = new SurfaceScrollDetector(this);
		mScrollDetector.setEnabled(true);

		// Background starts at x = 480 / 4 = 120; it is attached before createSprites runs, so the
		// animals are drawn over it.
		final Sprite background = new Sprite(CAMERA_WIDTH / 4, 0,
				this.mBackgroundTextureRegion);
		scene.getLastChild().attachChild(background);

		// Must run before createTexts, since createTexts reads objectNames, which createSprites
		// fills.
		createSprites();

		scene.setOnSceneTouchListener(this);
		// With binding on, move and up events of a touch stay with the area where it started.
		scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();
		// HUD parts stay fixed on screen while the camera scrolls; the menu image is attached
		// first so the names and strike lines are drawn over it.
		Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		hud.attachChild(menu);

		// Room for 5 characters, the length of the mm:ss string the timer writes.
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		hud.attachChild(timeText);

		createTexts();

		mCamera.setHUD(hud);

		scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						String t = "";
						// Engine run time is truncated to whole seconds, e.g. 75.8 s gives 75, so
						// minutes 1 and seconds 15, shown as "01:15" after the zero padding below.
						int seconds = (int) mEngine.getSecondsElapsedTotal();
						int minutes = seconds / 60;
						seconds = seconds % 60;
						if (minutes < 10)
							t += "0";
						t += String.valueOf(minutes) + ":";
						if (seconds < 10)
							t += "0";
						t += String.valueOf(seconds);

						timeText.setText(t);

						// Reached only after all ten distinct names are found; the handler is
						// unregistered first so saving and the menu happen just once.
						if (foundObjects.size() == 10) {
							scene.unregisterUpdateHandler(pTimerHandler);
							saveNextLevel();
							mMenuScene = createMenuScene();
							// The menu is shown over the level as a child scene, so the finished
							// scene stays visible beneath it.
							scene.setChildScene(mMenuScene, false, true, true);
						}
					}
				}));

		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent,
			final float pDistanceX, final float pDistanceY) {
		// Offsets are negated so the world follows the finger: dragging right moves the camera
		// left; the camera bounds clamp the result.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
		Log.d(TAG, "Scroll {x:" + pDistanceX + ", y: " + pDistanceY + "}");
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the scroll detector, which turns drags into onScroll calls;
		// returning true marks the event handled.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void createSprites() {
		// Each sprite below follows one pattern: world position in background coordinates, a touch
		// handler passing its name to találat, the name appended to objectNames, then attach and
		// touch registration. Adding an animal needs all four steps, and the ten-item check in
		// onLoadScene counts on exactly ten names.
		sprite1 = new Sprite(654, 596, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("rabbit", this);
				// Returning true consumes the touch so it is not handled again.
				return true;
			}
		};
		objectNames.add("rabbit");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		scene.registerTouchArea(sprite1);
		sprite2 = new Sprite(1005, 361, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("deer", this);
				return true;
			}
		};
		objectNames.add("deer");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		scene.registerTouchArea(sprite2);
		sprite3 = new Sprite(525, 612, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("hedgehog", this);
				return true;
			}
		};
		objectNames.add("hedgehog");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		scene.registerTouchArea(sprite3);
		sprite4 = new Sprite(918, 542, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("red fox", this);
				return true;
			}
		};
		objectNames.add("red fox");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		scene.registerTouchArea(sprite4);
		sprite5 = new Sprite(600, 497, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("boar", this);
				return true;
			}
		};
		objectNames.add("boar");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		scene.registerTouchArea(sprite5);
		sprite6 = new Sprite(453, 89, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("raven", this);
				return true;
			}
		};
		objectNames.add("raven");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		scene.registerTouchArea(sprite6);
		sprite7 = new Sprite(1231, 135, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("owl", this);
				return true;
			}
		};
		objectNames.add("owl");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		scene.registerTouchArea(sprite7);
		sprite8 = new Sprite(1003, 206, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("squirrel", this);
				return true;
			}
		};
		objectNames.add("squirrel");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		scene.registerTouchArea(sprite8);
		sprite9 = new Sprite(1242, 523, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("wolf", this);
				return true;
			}
		};
		objectNames.add("wolf");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		scene.registerTouchArea(sprite9);
		sprite10 = new Sprite(654, 285, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				találat("woodpecker", this);
				return true;
			}
		};
		objectNames.add("woodpecker");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		scene.registerTouchArea(sprite10);
	}

	/**
	 * Handles a tapped animal: a name already in foundObjects is not added or struck again, but
	 * the sprite is removed in every case.
	 */
	private void találat(String objectName, Sprite removable) {
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			// The row index comes from objectNames, so the line lands on the HUD row createTexts
			// drew for this name.
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int index) {
		final Line l = new Line(5, (index + 1) * (mFont.getLineHeight() + 2)
				+ 50 - (mFont.getLineHeight() / 2), 115, (index + 1)
				* (mFont.getLineHeight() + 2) + 50 - (mFont.getLineHeight() / 2),
				3);
		l.setColor(1.0f, 0, 0);
		hud.attachChild(l);
	}

	private void createTexts() {
		// Rows start at y 50 and are line height plus 2 apart, e.g. line height 20 puts row 3 at
		// 22 * 3 + 50 = 116; createLine uses the same spacing.
		for (int i = 0; i < objectNames.size(); i++) {
			final Text t = new Text(5, (mFont.getLineHeight() + 2) * i + 50,
					mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}

	protected void removeObject(final Sprite removable) {
		// Detaching and unregistering are deferred to the update thread because the touch callback
		// runs while the engine is walking the scene's touch areas and children.
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);
			}
		});
	}

	/**
	 * Raises the stored level to at least 6 and never lowers it: no file or a failed read leaves
	 * 0, which writes 6, while a stored 8 is written back as 8.
	 */
	public void saveNextLevel() {
		// This local shadows the field of the same name; only the local is read and written here.
		int nextLevel = 0;

		FileInputStream fis = null;
		try {
			fis = openFileInput(FILENAME);
			DataInputStream is = new DataInputStream(fis);

			// The file holds one big-endian int as written by DataOutputStream; read errors are
			// swallowed, leaving 0.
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
			// MODE_PRIVATE truncates the file, so only the single new int remains.
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
			DataOutputStream os = new DataOutputStream(fos);

			os.writeInt(nextLevel < 6 ? 6 : nextLevel);

			os.close();
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try { if (fos != null) fos.close(); } catch (IOException e) {}
		}
	}

	/**
	 * Builds the end-of-level menu with one item that is red when selected and white otherwise, on
	 * a transparent background so the level stays visible.
	 */
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

		final IMenuItem nextLevelMenuItem = new ColorMenuItemDecorator(
				new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"),
				1.0f, 0, 0, 1.0f, 1.0f, 1.0f);
		nextLevelMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.buildAnimations();

		menuScene.setBackgroundEnabled(false);

		// Puts the item's centre at x 300 and its top at y 160 (half the camera height); e.g. a
		// text width of 120 gives x 240.
		nextLevelMenuItem.setPosition(300 - mFont2.getStringWidth("Next Level")
				/ 2, 160);

		menuScene.addMenuItem(nextLevelMenuItem);

		// Clicks come back to onMenuItemClicked.
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// Only MENU_NEXTLEVEL is handled; any other id returns false, leaving the click unhandled.
		switch (pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			// This activity is finished before Level6 is started by explicit class name, so back
			// from Level6 does not return here.
			finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.zoologist",
					"hu.cyderix.zoologist.Level6");
			startActivity(i);
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back closes the level and opens MapActivity instead of just returning to the previous
		// screen; other keys keep default handling.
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
