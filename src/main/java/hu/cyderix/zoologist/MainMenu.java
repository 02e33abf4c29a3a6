/*
 * Shows the game's start screen: a portrait AndEngine activity that sizes its camera to the
 * display, loads a white font and a tiled background, and lays a four-item text menu over a
 * one-layer scene. The engine calls onLoadEngine, onLoadResources and onLoadScene in that order,
 * so the camera size set first is what the background and menu use later. Menu taps come back to
 * onMenuItemClicked, which starts another activity, opens an external page, shows a credits dialog
 * or quits. Starting a game reads the first int of the private save file to choose between the
 * home level and the level map.
 */
package hu.cyderix.zoologist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is also its own menu click listener; createMenuScene registers it on the menu
 * scene.
 */
public class MainMenu extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener{
	/**
	 * Item IDs 0 to 3 are what onMenuItemClicked switches on. They are distinct but do not follow
	 * the on-screen order, which createMenuScene fixes as Start Game, More Games, About, Quit.
	 */
	protected static final int MENU_NEWGAME = 0;
	protected static final int MENU_MORE_GAMES = MENU_NEWGAME + 1;
	protected static final int MENU_QUIT = MENU_NEWGAME + 2;
	protected static final int MENU_ABOUT = MENU_NEWGAME + 3;
	
	private Camera mCamera;
	private int CAMERA_WIDTH = 480;
	private int CAMERA_HEIGHT = 720;

	private RepeatingSpriteBackground mWoodBackground;
	
	protected MenuScene mMenuScene;
	
	private Texture mFontTexture;
	private Font mFont;
	
	private Texture mFontTextureRed;
	private Font mFontRed;
	/**
	 * Name of the file in the app's private storage whose first int is the saved progress;
	 * MapActivity reads the same name, so the two must match.
	 */
	private final String FILENAME = "save.dat";
	
	@Override
	public Engine onLoadEngine() {
		final Display display = getWindowManager().getDefaultDisplay();
		// The camera takes the actual display size, so the 480x720 initial values are only used
		// before this runs. The background is derived from these fields.
		this.CAMERA_WIDTH = display.getWidth();
		this.CAMERA_HEIGHT = display.getHeight();

		this.mCamera = new Camera(0, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(this.CAMERA_WIDTH, this.CAMERA_HEIGHT), this.mCamera));
	}
	
	@Override
	public void onLoadResources() {
		// Glyph atlas for the 26-pixel white font; every glyph the menu draws has to fit into 256
		// by 256.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTextureRed = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
		// The base path is static in FontFactory, so it also applies to any later createFromAsset
		// call in the process; here it turns Plok.ttf into font/Plok.ttf.
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Plok.ttf", 26, true, Color.WHITE);
		
		
		// Texture and font are handed to the engine's managers so they are uploaded to GL; without
		// this the menu text has nothing to render from.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		// Tiles background.png across the full width and height instead of stretching a single
		// copy of the image.
		this.mWoodBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.mEngine.getTextureManager(), new AssetTextureSource(this, "gfx/background.png"));
	}


	Scene scene;
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// The menu is built before the scene because the scene only hosts it as a child scene.
		this.mMenuScene = this.createMenuScene();

		// One layer is enough, since the scene itself only draws the background.
		this.scene = new Scene(1);
	
		this.scene.setBackground(this.mWoodBackground);
		// The flags after the menu are modal draw, modal update and modal touch. Draw is not
		// modal, so the wood background still renders behind the menu, while updates and touches
		// go only to the menu.
		this.scene.setChildScene(this.mMenuScene, false, true, true);
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
		
	}
	
	/*
	 * Handelt beim Drücken der Back-Taste den quit
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
	    // Only the down event of Back is handled. Returning true consumes it, so the default Back
	    // behaviour does not close the activity before the user answers.
	    if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	// Not cancelable, so the dialog can only be left through Yes, which finishes the
	    	// activity, or No, which just dismisses it.
	    	builder.setMessage("Are you sure you want to exit?")
	    	       .setCancelable(false)
	    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	               finish();
	    	           }
	    	       })
	    	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	                dialog.cancel();
	    	           }
	    	       });
	    	AlertDialog alert = builder.create();
	    	alert.show();
	        return true;
	    } else {
	        return super.onKeyDown(pKeyCode, pEvent);
	    }
	}
	
	/*
	 * Handelt einen Touch nach Menüitems
	 * @see org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener#onMenuItemClicked(org.anddev.andengine.entity.scene.menu.MenuScene, org.anddev.andengine.entity.scene.menu.item.IMenuItem, float, float)
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, 
			final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// Dispatches on the item ID, not its position; an ID with no case returns false and leaves
		// the touch unhandled.
		switch(pMenuItem.getID()) {
			case MENU_NEWGAME:
				// finish only marks this activity to close after the handler returns, so starting
				// the next activity afterwards still works and the menu is not left on the back
				// stack.
				this.finish();
				Intent i = new Intent();
				// A missing or unreadable save also yields 0, so a fresh install starts at
				// LevelHome; any other value, for example 3, opens MapActivity.
				if(loadSave() == 0)
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.LevelHome");
				else
					i.setClassName("hu.cyderix.zoologist", "hu.cyderix.zoologist.MapActivity");
				startActivity(i);
				
				return true;
				
			case MENU_QUIT:
				this.finish();
				return true;
				
			case MENU_MORE_GAMES:
				// Opens an external page through a VIEW intent; with NO_HISTORY that activity is
				// dropped from the back stack once the user leaves it.
				final Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse("http://market.android.com/developer?pub=Sample+Publisher"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				return true;
				
			case MENU_ABOUT:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String tag = "<a href=\"http://commons.wikimedia.org/wiki/Main_Page\">wikimedia commons</a>";
				String text = "The pictures of the game are based on the photos of "
						+ Html.fromHtml(tag) + " (http://commons.wikimedia.org). " +
								"All of the game's pictures are licensed under CC-BY-SA. ";
				// Like the exit dialog, this one can only be closed with its single OK button.
				builder.setMessage(text)
				       .setCancelable(false)
				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
				return true;
				
			default:
				return false;
		}
	}

	/**
	 * Returns the first four bytes of the save file as a big-endian int, so bytes 00 00 00 03 give
	 * 3. A missing file or one shorter than four bytes leaves the default 0, because both
	 * exceptions are caught and ignored.
	 */
	public int loadSave(){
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
	
	/**
	 * Builds the menu over the camera and adds four text items top to bottom. Each item is wrapped
	 * so it turns red (1,0,0) while selected and black (0,0,0) otherwise, and it uses standard
	 * alpha blending.
	 */
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);
		
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEWGAME, this.mFont, "Start Game"), 1.0f, 0, 0, 0, 0, 0);
		newGameMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(newGameMenuItem);
		
		final IMenuItem moreGamesMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_MORE_GAMES, this.mFont, "More Games"), 1.0f, 0, 0, 0, 0, 0);
		moreGamesMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(moreGamesMenuItem);
		
		final IMenuItem aboutItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_ABOUT, this.mFont, "About"), 1.0f, 0, 0, 0, 0, 0);
		aboutItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(aboutItem);
		
		final IMenuItem quitMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_QUIT, this.mFont, "Quit"), 1.0f, 0, 0, 0, 0, 0);
		quitMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(quitMenuItem);
		
		// Must run after all items are added, because it lays out and animates only the items
		// present at that point.
		menuScene.buildAnimations();
		
		// Keeps the menu scene transparent so the parent scene's wood background shows through.
		menuScene.setBackgroundEnabled(false);

		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

}
