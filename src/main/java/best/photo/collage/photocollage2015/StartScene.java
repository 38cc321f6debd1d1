/*
 * Shows the app's start menu as a full-screen scene. onCreate decides every few launches whether
 * to run the update check, prepares the storage folders and the temporary download file, and
 * schedules the repeating showStickee calls. onCreateEngineOptions sizes the camera to the display
 * in pixels and stores that size in ConfigScreen. createResources loads the menu textures that
 * createScene later measures to lay out scaled sprites and touch buttons. The Start and Album
 * buttons share the isClickButton flag, which locks those buttons and More until onResume clears
 * it.
 */
package best.photo.collage.photocollage2015;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import best.photo.collage.photocollage2015.dialog.DialogAbout;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.baselib.myinterface.IHandler;
import com.baselib.mylog.Log;

import gioi.developer.mylib.ShowDialogApp;
import gioi.developer.util.UtilLib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.FileUtils;
import org.andengine.util.color.Color;

public class StartScene extends BaseGame {

	/**
	 * Holds every atlas that createResources loads, so unLoadResource can unload them all in one
	 * pass.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ITextureRegion bg, btnStart, btnSetting, txtArt, photo, btnAlbum, btnMore,
			btnRate;

	Rectangle mRectangle;
	/**
	 * Height in pixels kept free at the bottom of the screen; createScene sets it from 50 dp.
	 */
	float PH_ADMOB = 0;

	ShowDialogApp mShowDialogApp;
	ProgressDialog mProgressDialog;

	/**
	 * Set when Start or Album is released, so a second tap cannot launch another screen; onResume
	 * clears it when the user comes back.
	 */
	boolean isClickButton = false;
	public static int PW = 0;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// The ad flags are set before super.onCreate runs.
		setAdmob(false);
		setMobilecore(true);
		setStartapp(true);
		super.onCreate(pSavedInstanceState);

		SharePref mSharePref = new SharePref(this);

		/* Check Update */
		if (mSharePref.getInt("CheckUpdate", 6) >= 5) {
			// The update check is passed to handlerDoWork instead of being called inline.
			handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					UtilLib.checkVersioncodeForUpdate(StartScene.this);
				}
			});
			mSharePref.set("CheckUpdate", 0);
		} else {
			mSharePref.set("CheckUpdate", mSharePref.getInt("CheckUpdate", 0) + 1);
		}

		mShowDialogApp = new ShowDialogApp(this);
		File mFile = new File(Config.PATH_FILE_ROOT);

		// Creates the root folder if it is missing; mkdirs failing is not reported here.
		if (!mFile.isDirectory()) {
			mFile.mkdirs();
		}

		File mFile2 = new File(Config.PATH_FILE_ROOT);
		// If the root folder still does not exist, both the root path and the temp path switch to
		// the app's own folder on external storage, so later file work has a usable location.
		if (mFile2.exists()) {
			File fp = new File(Config.PATH_FILE_TMP);

			if (!fp.isDirectory()) {
				fp.mkdirs();
			}
		} else {
			// Fall back to the app's external storage folder
			String path = FileUtils.getAbsolutePathOnExternalStorage(this, "");
			Config.PATH_FILE_TMP = Config.PATH_FILE_ROOT = path;

			File fp = new File(Config.PATH_FILE_TMP);
			if (!fp.isDirectory()) {
				fp.mkdirs();
			}
		}

		// Makes sure the temporary download file exists, creating it empty if needed; an
		// IOException is only printed and startup goes on.
		String pathNewFile = Config.PATH_FILE_TMP + Config.NAME_FILE_TMP_DOWNLOAD;
		File f = new File(pathNewFile);

		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The first showStickee call comes 10 seconds after creation.
		showStickeeHandler(10000);
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		addBanner3DStarapp(Config.keyStartapp);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		setMultiTouch(true);
		mHud = new HUD();
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		// Stores the display size in pixels in ConfigScreen; createScene reads these shared static
		// values for all its layout.
		ConfigScreen.SCREENHEIGHT = display.getHeight();
		ConfigScreen.SCREENWIDTH = display.getWidth();

		Log.e("", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH
				+ " ConfigScreen.SCREENHEIGHT = " + ConfigScreen.SCREENHEIGHT);

		// The camera matches the display size, so scene coordinates are screen pixels, and the
		// ratio policy keeps that same aspect.
		mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT); 
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
				ConfigScreen.mRatioResolutionPolicy, mCamera);
		mEngineOptions.getAudioOptions().setNeedsSound(true);
		mEngineOptions.getAudioOptions().setNeedsMusic(true);
		mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);

		Log.e("", "onCreateEngineOptions");
		return mEngineOptions;
	}

	@Override
	public void createScene() {
		// Clears the button lock again each time the scene is built.
		isClickButton = false;
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();

		// Invisible full-screen parent for every menu sprite, so unLoadResource can remove the
		// whole menu by removing this one entity.
		mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				getVertexBufferObjectManager());
		mRectangle.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangle);

		Sprite bg_SP = new Sprite(0, 0, bg, getVertexBufferObjectManager());
		bg_SP.setWidth(ConfigScreen.SCREENWIDTH);
		bg_SP.setHeight(ConfigScreen.SCREENHEIGHT);
		mRectangle.attachChild(bg_SP);

		// Artwork is designed for a 720-pixel-wide screen: width is scaled by SCREENWIDTH / 720
		// and height keeps the texture's aspect. On a 1080-wide screen the 720×84 title comes out
		// 1080×126.
		float pWidth = ConfigScreen.SCREENWIDTH * txtArt.getWidth() / 720f;
		float pHeight = txtArt.getHeight() * pWidth / txtArt.getWidth();

		float pX = 0;
		float pY = 0;
		Sprite txtArt_SP = new Sprite(pX, pY, pWidth, pHeight, txtArt,
				getVertexBufferObjectManager());
		mRectangle.attachChild(txtArt_SP);

		pWidth = ConfigScreen.SCREENWIDTH * btnSetting.getWidth() / 720f;
		pHeight = btnSetting.getHeight() * pWidth / btnSetting.getWidth();
		// Centres the settings button vertically on the title bar at the right edge. Because it is
		// attached to txtArt_SP, this position is relative to the title sprite, which sits at the
		// origin.
		pY = txtArt_SP.getHeight() / 2f - pHeight / 2f;
		pX = ConfigScreen.SCREENWIDTH - pWidth;
		Sprite btnSetting_SP = new Sprite(pX, pY, pWidth, pHeight, btnSetting,
				getVertexBufferObjectManager()) {
			boolean isUp = true;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Press shrinks the button and arms it. Dragging to within 1 pixel of its edge
				// restores the scale and disarms it. Release opens the about dialog only if it is
				// still armed. This button ignores isClickButton.
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.8f);
					isUp = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					if (isUp) {
						handlerDoWork(new IHandler() {

							@Override
							public void doWork() {
								DialogAbout mDialogAbout = new DialogAbout(
										StartScene.this);
								mDialogAbout.show();
							}
						});
					}
				} else if (pSceneTouchEvent.isActionMove()) {
					if (pTouchAreaLocalX < 1
							|| pTouchAreaLocalX > this.getWidth() - 1
							|| pTouchAreaLocalY < 1
							|| pTouchAreaLocalY > this.getHeight() - 1) {
						setScale(1f);
						isUp = false;
					}
				} else if (pSceneTouchEvent.isActionOutside()) {

				}
				return true;
			}
		};
		mainScene.registerTouchArea(btnSetting_SP);
		txtArt_SP.attachChild(btnSetting_SP);

		// 50 dp converted to pixels for the current density; at density 3.0 this is 150 px.
		PH_ADMOB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50f, getResources().getDisplayMetrics());

		pWidth = ConfigScreen.SCREENWIDTH * photo.getWidth() / 720f;
		pHeight = photo.getHeight() * pWidth / photo.getWidth();
		// The photo is centred horizontally and placed just below the title bar.
		pX = ConfigScreen.SCREENWIDTH / 2 - pWidth / 2f;
		pY = txtArt_SP.getHeight();
		Sprite photo_SP = new Sprite(pX, pY, pWidth, pHeight, photo,
				getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Any press on the photo leads to animationClick, which opens the developer's
				// store page.
				if (pSceneTouchEvent.isActionDown()) {
					animationClick(this);
				}
				return true;
			}
		};
		mRectangle.attachChild(photo_SP);
		mainScene.registerTouchArea(photo_SP);

		pWidth = ConfigScreen.SCREENWIDTH * btnStart.getWidth() / 720f;
		pHeight = btnStart.getHeight() * pWidth / btnStart.getWidth();

		// Start and Album share one row under the photo, each inset by half a button width. With a
		// 1080 screen and a 200-px texture, buttons are 300 wide, Start sits at x=150 and Album at
		// 1080-300-150=630.
		float pY_Start = photo_SP.getY() + photo_SP.getHeight();
		float DIS_BUTTON = pWidth / 2f;
		pX = DIS_BUTTON;
		pY = pY_Start;
		Sprite btnStart_SP = new Sprite(pX, pY, pWidth, pHeight, btnStart,
				getVertexBufferObjectManager()) {
			boolean isUp = true;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// While the lock is set, returning false tells the scene this touch was not
				// handled.
				if (!isClickButton) {
					if (pSceneTouchEvent.isActionDown()) {
						animation(this, 1f, 0.8f);
						isUp = true;
					} else if (pSceneTouchEvent.isActionUp()) {
						if (isUp) {
							// The lock is taken before leaving for SelectFrame, so further taps on
							// Start, Album or More are ignored until onResume.
							isClickButton = true;
							animation(this, 0.8f, 1f);
							nextSelectFrame();
						}
					} else if (pSceneTouchEvent.isActionMove()) {
						if (pTouchAreaLocalX < 1
								|| pTouchAreaLocalX > this.getWidth() - 1
								|| pTouchAreaLocalY < 1
								|| pTouchAreaLocalY > this.getHeight() - 1) {
							if (isUp) {
								// Restores the scale only if the button was still armed, so it is
								// not grown twice.
								animation(this, 0.8f, 1f);
							}
							isUp = false;
						}
					} else if (pSceneTouchEvent.isActionOutside()) {

					}
					return true;
				} else {
					return false;
				}
			}
		};
		
		mainScene.registerTouchArea(btnStart_SP);
		mRectangle.attachChild(btnStart_SP);

		pX = ConfigScreen.SCREENWIDTH - pWidth - DIS_BUTTON;
		Sprite btnAlbum_SP = new Sprite(pX, pY, pWidth, pHeight, btnAlbum,
				getVertexBufferObjectManager()) {
			boolean isUp = true;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isClickButton) {
					if (pSceneTouchEvent.isActionDown()) {
						animation(this, 1f, 0.8f);
						isUp = true;
					} else if (pSceneTouchEvent.isActionUp()) {
						if (isUp) {
							isClickButton = true;
							animation(this, 0.8f, 1f);
							nextMyPhoto();
						}
					} else if (pSceneTouchEvent.isActionMove()) {
						if (pTouchAreaLocalX < 1
								|| pTouchAreaLocalX > this.getWidth() - 1
								|| pTouchAreaLocalY < 1
								|| pTouchAreaLocalY > this.getHeight() - 1) {
							if (isUp) {
								animation(this, 0.8f, 1f);
							}
							isUp = false;
						}
					} else if (pSceneTouchEvent.isActionOutside()) {

					}
					return true;
				} else {
					return false;
				}
			}
		};
		mainScene.registerTouchArea(btnAlbum_SP);
		mRectangle.attachChild(btnAlbum_SP);

		pX = btnStart_SP.getX();
		// More and Rate sit at the bottom, above the reserved 50 dp strip plus a 10-px gap, and
		// use the same x positions as Start and Album.
		pY = ConfigScreen.SCREENHEIGHT - pHeight - PH_ADMOB - 10;
		Sprite btnMore_SP = new Sprite(pX, pY, pWidth, pHeight, btnMore,
				getVertexBufferObjectManager()) {
			boolean isUp = true;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isClickButton) {
					if (pSceneTouchEvent.isActionDown()) {
						animation(this, 1f, 0.8f);
						isUp = true;
					} else if (pSceneTouchEvent.isActionUp()) {
						// More checks the lock but never sets it, so it can open the store page
						// repeatedly.
						setScale(1f);
						if (isUp) {
							animation(this, 0.8f, 1f);
							nextApplicationOther();
						}
					} else if (pSceneTouchEvent.isActionMove()) {
						if (pTouchAreaLocalX < 1
								|| pTouchAreaLocalX > this.getWidth() - 1
								|| pTouchAreaLocalY < 1
								|| pTouchAreaLocalY > this.getHeight() - 1) {
							if (isUp) {
								animation(this, 0.8f, 1f);
							}
							isUp = false;
						}
					} else if (pSceneTouchEvent.isActionOutside()) {

					}
					return true;
				} else {
					return false;
				}
			}
		};
		mainScene.registerTouchArea(btnMore_SP);
		mRectangle.attachChild(btnMore_SP);

		pX = btnAlbum_SP.getX();
		Sprite btnRate_SP = new Sprite(pX, pY, pWidth, pHeight, btnRate,
				getVertexBufferObjectManager()) {
			boolean isUp = true;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Rate ignores isClickButton and opens the details page for this app's own package
				// name.
				if (pSceneTouchEvent.isActionDown()) {
					animation(this, 1f, 0.8f);
					isUp = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					if (isUp) {
						animation(this, 0.8f, 1f);
						UtilLib.showDetailApp(StartScene.this, getPackageName());
					}
				} else if (pSceneTouchEvent.isActionMove()) {
					if (pTouchAreaLocalX < 1
							|| pTouchAreaLocalX > this.getWidth() - 1
							|| pTouchAreaLocalY < 1
							|| pTouchAreaLocalY > this.getHeight() - 1) {
						if (isUp) {
							animation(this, 0.8f, 1f);
						}
						isUp = false;
					}
				} else if (pSceneTouchEvent.isActionOutside()) {

				}

				return true;
			}
		};
		mainScene.registerTouchArea(btnRate_SP);
		mRectangle.attachChild(btnRate_SP);
	}

	/**
	 * Scales the sprite from start to end over 0.05 s. Buttons call it with 1 to 0.8 on press and
	 * 0.8 to 1 on release or cancel.
	 */
	public void animation(Sprite mSprite, float start, float end) {
		float pDuration = 0.05f;
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, start, end);
		mSprite.registerEntityModifier(mScaleModifier);
	}

	/**
	 * Keeps the sprite as it is for 1 s, then fades alpha from 0 to 1 over the next second.
	 */
	public void animationStartPhoto(Sprite mSprite) {
		float pDuration = 1f;
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0f, 1f);

		DelayModifier mDelayModifier = new DelayModifier(pDuration);

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mDelayModifier, mAlphaModifier);

		mSprite.registerEntityModifier(mSequenceEntityModifier);
	}

	public void animationClick(Sprite mSprite) {
		nextApplicationOther();
		mSprite.getEntityModifierCount();
	}

	/**
	 * Slides the sprite from x=0 to the right edge (screen width minus its own width) in 1 s and
	 * back in 1 s, looping with no end.
	 */
	public void animationPhoto(Sprite txtArt_SP) {
		MoveXModifier modifier = new MoveXModifier(1, 0, ConfigScreen.SCREENWIDTH
				- txtArt_SP.getWidth());
		MoveXModifier modifier2 = new MoveXModifier(1, ConfigScreen.SCREENWIDTH
				- txtArt_SP.getWidth(), 0);

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				modifier, modifier2);

		LoopEntityModifier mlEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);

		txtArt_SP.registerEntityModifier(mlEntityModifier);
	}

	@Override
	public void showStickeeHandler(int timeDelay) {
		// The Handler binds to the looper of the calling thread. Each run reschedules itself for
		// two minutes later, and the chain stops once the activity is finishing.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!StartScene.this.isFinishing()) {
					StartScene.this.showStickee();
					showStickeeHandler(2 * 60 * 1000);
				}
			}
		}, timeDelay);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unlocks Start, Album and More after returning from a screen that one of them launched.
		isClickButton = false;
	}

	@Override
	public void createResources() {
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

		// Each region is loaded into its own atlas of the given size and recorded in
		// mListBitmapTextureAtlas. createScene reads these regions' sizes, so they must be loaded
		// before the scene is built.
		bg = loadTextureRegion("menu/", "bg.png", 720, 1280,
				mListBitmapTextureAtlas);
		btnStart = loadTextureRegion("menu/", "btnStart.png", 200, 200,
				mListBitmapTextureAtlas);
		btnAlbum = loadTextureRegion("menu/", "btnAlbum.png", 200, 200,
				mListBitmapTextureAtlas);
		btnMore = loadTextureRegion("menu/", "btnMore.png", 200, 200,
				mListBitmapTextureAtlas);
		btnRate = loadTextureRegion("menu/", "btnRate.png", 200, 200,
				mListBitmapTextureAtlas);
		btnSetting = loadTextureRegion("menu/", "btnMenu.png", 64, 64,
				mListBitmapTextureAtlas);
		txtArt = loadTextureRegion("menu/", "txtArt.png", 720, 84,
				mListBitmapTextureAtlas);
		photo = loadTextureRegion("menu/", "photo.png", 520, 520,
				mListBitmapTextureAtlas);
	}

	public void showLoading() {
		IHandler mIHandler = new IHandler() {

			@Override
			public void doWork() {
				// Any dialog still shown is dismissed first, so only one loading dialog is
				// referenced at a time; it cannot be cancelled by the user.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = new ProgressDialog(StartScene.this);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setMessage("Loading...");
				mProgressDialog.show();
			}
		};
		handlerDoWork(mIHandler);
	}

	/**
	 * Dismisses and drops the loading dialog through handlerDoWork; does nothing if none is
	 * showing.
	 */
	public void dismissLoading() {
		IHandler mIHandler = new IHandler() {

			@Override
			public void doWork() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		};
		handlerDoWork(mIHandler);
	}

	public void unLoadResource() {
		for (BitmapTextureAtlas mAtlas : mListBitmapTextureAtlas) {
			mAtlas.unload();
		}
		// After unloading, the list is emptied so a later unload pass does not unload the same
		// atlases again, and the menu root is taken off the scene.
		mListBitmapTextureAtlas.clear();
		removeEntity(mRectangle);
	}

	public void nextSelectFrame() {

		Intent mIntent = new Intent(this, SelectFrame.class);
		startActivity(mIntent);
	}

	public void nextMainGame() {
		Intent mIntent = new Intent(this, MainGame.class);
		startActivity(mIntent);
	}

	public void nextMyPhoto() {
		Intent mIntent = new Intent(this, MyPhoto.class);
		startActivity(mIntent);
	}
 
	public void nextApplicationOther() {
		// Opens the developer's page on the app store in a viewer app. Any exception, such as no
		// app able to handle the link, is swallowed, so the tap then does nothing.
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			startActivity(marketIntent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back shows the ShowDialogApp dialog in place of the default behaviour of closing the
		// activity.
		mShowDialogApp.show();
	}
	
}
