/*
 * An AndEngine activity runs a photo collage editor: a GL render surface with an inflated Android
 * layout drawn above it, and a scene built from stacked rectangles (background, clip grid, editor,
 * black cover, overlay, bottom bar, top bar). onCreate reads the chosen grid index and cell count,
 * and createScene builds the grid cells and starts downloading the grid frame image. Every picked,
 * downloaded, cropped, filtered or typed image passes through scaleBitmap. The static
 * isClipingCallChoose flag then sends it either into the selected grid cell (createItemClip) or
 * onto a new free layer (createSprite), which is mirrored in the DSLVFragment layer list. The
 * capture fields pXstartCapture..pHeightCapture are shared by chup, which saves the screenshot,
 * and by addSpriteOver, which sizes the overlay.
 */
package best.photo.collage.photocollage2015;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.photo.collage.photocollage2015.base.ClipingRectangle;
import best.photo.collage.photocollage2015.components.RectangleBackground;
import best.photo.collage.photocollage2015.components.RectangleBottom;
import best.photo.collage.photocollage2015.components.RectangleEditor;
import best.photo.collage.photocollage2015.components.RectangleToolsSprite;
import best.photo.collage.photocollage2015.components.RectangleTop;
import best.photo.collage.photocollage2015.dialog.DialogChooseBackground;
import best.photo.collage.photocollage2015.dialog.DialogChoosePhoto;
import best.photo.collage.photocollage2015.dialog.DialogConfirm;
import best.photo.collage.photocollage2015.dialog.DialogDoubleClick;
import best.photo.collage.photocollage2015.dialog.DialogDownloadImage;
import best.photo.collage.photocollage2015.dialog.DialogIntruction;
import best.photo.collage.photocollage2015.myinterface.IBitmap;
import best.photo.collage.photocollage2015.myinterface.IChangeBackground;
import best.photo.collage.photocollage2015.myinterface.ISaveCrop;
import best.photo.collage.photocollage2015.object.DefineFrame;
import best.photo.collage.photocollage2015.object.ItemFrame;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.baselib.myinterface.IClose;
import com.baselib.myinterface.IDoBackGround;
import com.baselib.myinterface.IHandler;
import com.baselib.mylog.Log;

import gioi.developer.util.UtilLib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Acts as the callback target for the layer list fragment (delete, reorder, click) and for the two
 * close buttons in the Android layout.
 */
public class MainGame extends BaseGame implements DSLVFragment.IDSLVFragment, View.OnClickListener {

	/**
	 * Width in pixels of the right-hand column, set in addViewMain to 18% of the screen width; on
	 * a 720 px wide screen it is (int) 129.6 = 129.
	 */
	public static int PW = 0;
	/**
	 * Pixel height kept free at the bottom for the ad banner: 50 dp converted to pixels, or 0 when
	 * both ad flags checked in addViewMain are off. createScene uses it to place mRectangleBottom.
	 */
	float PH_ADMOB = 0;

	public final static int requestCodeChooseFile = 0;
	public final static int requestCodeChooseCamera = 1;
	/**
	 * The grid cell that receives the next clip image. createItemClip dereferences it, so a cell
	 * must be selected before a clip image arrives; unRegisterClip sets it back to null.
	 */
	public ClipingRectangle mClipingRectangleSelect = null;
	/**
	 * Every grid cell built by createClipingFrame, in frame order; registerClip and unRegisterClip
	 * walk it to switch their touch areas on and off.
	 */
	ArrayList<ClipingRectangle> mListClipingRectangle = new ArrayList<ClipingRectangle>();
	/**
	 * Routes incoming images: true sends them to mClipingRectangleSelect, false makes a new free
	 * layer. Because it is static it outlives an activity instance, which is why onCreate resets
	 * it.
	 */
	public static boolean isClipingCallChoose = true;// true:clip false:frame

	Font mFont;
	/**
	 * Replaced in onCreate by a width-scaled size: 80 at 720 px wide, 120 at 1080 px wide.
	 */
	int FONT_SIZE = 80;
	final int requestCodeImage = 10;
	final int requestCodeSelectFrame = 11;

	RelativeLayout topLayerMain;
	TextView txtTitleTopLayerMain;
	ImageView btnCloseTopLayerMain;

	RelativeLayout layoutTop, layoutBottom, layoutOverlay;
	FrameLayout frameListLayer;
	ImageView btnShowHideLayer, btnCloseOverlay;
	LinearLayout layoutRight;

	public static boolean isToastDouble = false;
	Rectangle mRectangleF;
	Rectangle mRectangleClip;
	Rectangle mRectangleOver;
	RectangleBottom mRectangleBottom;
	RectangleEditor mRectangleEditor;
	RectangleToolsSprite mRectangleToolsSprite;
	RectangleTop mRectangleTop;
	RectangleBackground mRectangleBackground;

	BitmapTextureAtlas mBitmapTextureAtlasnOver;

	FragmentSave mFragmentSave;
	FragmentCropImage mFragmentCropImage;
	FragmentEffects mFragmentEffects;
	ITextureRegion mEditor;

	/**
	 * Grid frame index and number of grid cells, read from the launching intent's extras; both
	 * stay 0 when there are no extras.
	 */
	int positionClick = 0;
	int numberClip = 0;

	ScreenCapture mScreenCapture;

	/**
	 * This field and the ones below up to mDragEnabled are copied into the layer list fragment in
	 * getNewDslvFragment.
	 */
	private int mNumHeaders = 0;

	private int mNumFooters = 0;

	private int mDragStartMode = 1;

	private boolean mRemoveEnabled = false;

	private int mRemoveMode = 0;

	private boolean mSortEnabled = true;

	private boolean mDragEnabled = true;
	DSLVFragment listLayer;

	/**
	 * Id of the layer most recently added or clicked; unRegisterClip selects it again when it is
	 * not empty, and the empty string means no layer yet.
	 */
	String idItemClickOLD = "";
	ProgressDialog mProgressDialog;

	/**
	 * Overlay drawables. An index into this array is what addOver's thumbnails pass to loadOver.
	 */
	int[] idOver = new int[] { R.drawable.over0, R.drawable.over1, R.drawable.over2, R.drawable.over3, R.drawable.over4,
			R.drawable.over5, R.drawable.over6, R.drawable.over7, R.drawable.over8, R.drawable.over9, R.drawable.over10,
			R.drawable.over11, R.drawable.over12, R.drawable.over13, R.drawable.over14, R.drawable.over15,
			R.drawable.over16, R.drawable.over17, R.drawable.over18, R.drawable.over19, R.drawable.over20,
			R.drawable.over21, R.drawable.over22, R.drawable.over23, R.drawable.over24, R.drawable.over25,
			R.drawable.over26, R.drawable.over27, R.drawable.over28, R.drawable.over29, };

	/**
	 * The overlay thumbnail currently drawn smaller (0.9 scale) to mark it as chosen; every
	 * thumbnail click restores the old one to 1.0 before marking the new one.
	 */
	ImageView mImageViewOLDOverlay = null;

	/**
	 * Overlay sprite attached to mRectangleOver; loadOver removes it before attaching a
	 * replacement, and the "none" thumbnail removes it outright.
	 */
	Sprite mSpriteOver = null;
	FragmentInputText mFragmentInputText = null;
	/**
	 * Sprite of the downloaded grid frame; it stays null until the GRID download in
	 * getImageFromURL succeeds, and createDialogChangeColorGridFrame does nothing while it is
	 * null.
	 */
	Sprite mSpriteGridFrame = null;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// A static flag keeps its value across activity instances, such as the restart done after
		// a new frame is chosen, so it is reset to clip mode here.
		isClipingCallChoose = true;

		// Scales the 80 px font to the screen width: 1080 * 80 / 720 = 120.
		FONT_SIZE = ConfigScreen.SCREENWIDTH * 80 / 720;
		Bundle mBundle = getIntent().getExtras();

		if (mBundle != null) {
			positionClick = mBundle.getInt("position");
			numberClip = mBundle.getInt("numberClip");
			Log.e("", "positionClick A = " + positionClick);
			Log.e("", "numberClip A = " + numberClip);
		}
		// The first sticky ad shows after 50 s; showStickeeHandler then reschedules itself every
		// 120 s.
		showStickeeHandler(50000);
	}

	@Override
	protected void onSetContentView() {

		// The ad flags are set before super.onSetContentView and before addViewMain, which reads
		// isAdmob and isStartapp to decide PH_ADMOB.
		setAdmob(false);
		setMobilecore(true);
		setStartapp(true);

		super.onSetContentView();

		addViewMain();
	}

	/**
	 * Builds the window: a FrameLayout holding the render surface, with the inflated layout_main
	 * stacked above it at full size. It then sizes the top bar, right column, bottom bar and
	 * overlay strip from the screen size so that they line up with the scene rectangles in
	 * createScene.
	 */
	public void addViewMain() {

		final FrameLayout frameLayout = new FrameLayout(this);

		/* Create the SurfaceView. */
		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Full-size params for the inflated layout, so its transparent areas let the GL surface
		// below show through.
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine, this);

		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) BaseGame.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		View v = View.inflate(this, R.layout.layout_main, null);

		frameLayout.addView(v, adViewLayoutParams);

		// top de len lop layer----------------------------------
		topLayerMain = (RelativeLayout) v.findViewById(R.id.topLayerMain);
		// An empty click listener makes the top layer consume taps, so touches on it do not reach
		// the views below while a fragment is open.
		topLayerMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		txtTitleTopLayerMain = (TextView) topLayerMain.findViewById(R.id.txtTitleTopLayerMain);

		btnCloseTopLayerMain = (ImageView) topLayerMain.findViewById(R.id.btnCloseTopLayerMain);
		btnCloseTopLayerMain.setOnClickListener(this);
		// top de len lop layer----------------------------------

		layoutTop = (RelativeLayout) v.findViewById(R.id.layoutTop);
		// 6% of the screen height, the same height createScene gives mRectangleTop, so the Android
		// top bar sits exactly over it.
		float pHeight = ConfigScreen.SCREENHEIGHT / 100.0F * 6.0F;
		layoutTop.getLayoutParams().height = (int) pHeight;

		layoutTop.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		resizeLayoutTop();
		frameListLayer = (FrameLayout) v.findViewById(R.id.frameListLayer);
		float pWidth = ConfigScreen.SCREENWIDTH / 100.0F * 18.0F;
		btnShowHideLayer = (ImageView) v.findViewById(R.id.btnShowHideLayer);
		btnShowHideLayer.getLayoutParams().width = (int) pWidth;
		// Keeps the button image's 119:29 aspect ratio; with a width of 129 the integer math gives
		// 129 * 29 / 119 = 31.
		float tmpH = (int) pWidth * 29 / 119;
		btnShowHideLayer.getLayoutParams().height = (int) tmpH;

		btnShowHideLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the layer list and swaps the button icon to match its state.
				handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						if (frameListLayer.getVisibility() == View.GONE) {
							frameListLayer.setVisibility(View.VISIBLE);
							btnShowHideLayer.setImageResource(R.drawable.btn_show_hide_layer_close);
						} else {
							frameListLayer.setVisibility(View.GONE);
							btnShowHideLayer.setImageResource(R.drawable.btn_show_hide_layer);
						}

					}
				});
			}
		});
		layoutRight = (LinearLayout) v.findViewById(R.id.layoutRight);

		layoutRight.getLayoutParams().width = (int) pWidth;
		PW = (int) pWidth;

		// Both stay hidden until the first free layer is added; createSprite reveals them.
		frameListLayer.setVisibility(View.GONE);
		btnShowHideLayer.setVisibility(View.GONE);
		// --------------bottom
		PH_ADMOB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

		// Without banner ads no strip is reserved, so the bottom bar and the scene's bottom
		// rectangle sit flush with the screen edge.
		if (!isAdmob() && !isStartapp()) {
			PH_ADMOB = 0;
		}

		// The bottom bar is 10% of the height plus the ad strip, while mRectangleBottom in
		// createScene is the 10% part alone, placed above the strip.
		pHeight = ConfigScreen.SCREENHEIGHT / 100.0F * 10.0F + PH_ADMOB;
		layoutBottom = (RelativeLayout) v.findViewById(R.id.layoutBottom);
		layoutBottom.getLayoutParams().height = (int) pHeight;
		layoutBottom.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// -----------------------OVERLAY-----------------------------------
		layoutOverlay = (RelativeLayout) v.findViewById(R.id.layoutOverlay);
		// Integer division runs before the multiply: a 1280 px high screen gives 12 * 15 = 180,
		// not 192.
		int pHOverLay = ConfigScreen.SCREENHEIGHT / 100 * 15;
		layoutOverlay.getLayoutParams().height = pHOverLay;
		btnCloseOverlay = (ImageView) layoutOverlay.findViewById(R.id.btnCloseOverlay);
		// The close button is a square one third of the strip's height, 60 px in the 1280 example.
		int pHVClose = pHOverLay / 3;
		btnCloseOverlay.getLayoutParams().width = pHVClose;
		btnCloseOverlay.getLayoutParams().height = pHVClose;
		btnCloseOverlay.setOnClickListener(this);

		// Fills the overlay strip with thumbnails on a worker thread.
		addOver();
		// -----------------------OVERLAY-----------------------------------
		getFragmentManager().beginTransaction().add(R.id.frameListLayer, getNewDslvFragment()).commit();

		iniStartapp(Config.keyStartapp);
		addBanner3DStartapp(R.id.layoutAdmob, v);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	public void resizeLayoutTop() {

	}

	/**
	 * Runs before the scene exists. It stores the display size in ConfigScreen, which every other
	 * size in this class is derived from. The camera matches the screen in pixels, so scene
	 * coordinates are screen pixels with y growing downwards.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		setMultiTouch(true);
		mHud = new HUD();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		ConfigScreen.SCREENHEIGHT = display.getHeight();
		ConfigScreen.SCREENWIDTH = display.getWidth();

		Log.e("", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = "
				+ ConfigScreen.SCREENHEIGHT);

		mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);

		ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(
				ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT);

		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

		mEngineOptions = new EngineOptions(
				true,
				ConfigScreen.mScreenOrientation,
				ConfigScreen.mRatioResolutionPolicy,
				mCamera);

		mEngineOptions.getAudioOptions().setNeedsSound(true);
		mEngineOptions.getAudioOptions().setNeedsMusic(true);
		// Uses the value that setMultiTouch(true) set at the top of this method.
		mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);

		Log.e("", "onCreateEngineOptions");
		return mEngineOptions;
	}

	/**
	 * Builds the scene. The attach order below is also the draw order, later children on top:
	 * background, grid, editor, black cover, overlay, bottom bar, top bar. It then creates the
	 * grid cells and starts the grid frame download.
	 */
	@Override
	public void createScene() {

		ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

		// Editor icon texture, passed to every grid cell in createClipingFrame, so it must load
		// before that call.
		mEditor = loadTextureRegion("", "editItem.png", 100, 100, mListBitmapTextureAtlas);

		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		// With front-to-back traversal the entity drawn last, that is on top, gets first chance at
		// a touch.
		mainScene.setOnAreaTouchTraversalFrontToBack();

		mScreenCapture = new ScreenCapture();
		mFont = FontFactory.create(getFontManager(), getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), FONT_SIZE, true, -1);
		mFont.load();

		float pX = 0, pY = 0;
		float pHeight = ConfigScreen.SCREENHEIGHT / 100.0F * 6.0F;
		mRectangleTop = new RectangleTop(this, mainScene, mFont, pX, pY, ConfigScreen.SCREENWIDTH, pHeight,
				mVertexBufferObjectManager);

		pHeight = ConfigScreen.SCREENHEIGHT / 100.0F * 10.0F;
		// The bottom bar sits just above the ad strip: on 1280 px with no ads, pY = 1280 - 128 - 0
		// = 1152.
		pY = ConfigScreen.SCREENHEIGHT - pHeight - PH_ADMOB;
		mRectangleBottom = new RectangleBottom(this, mainScene, pX, pY, ConfigScreen.SCREENWIDTH, pHeight,
				mVertexBufferObjectManager);

		pY = mRectangleTop.getY() + mRectangleTop.getHeight();
		// The editor fills the gap between the bars: 1280 - 76.8 - 128 = 1075.2 px. PH_ADMOB is
		// not subtracted here.
		pHeight = ConfigScreen.SCREENHEIGHT - mRectangleTop.getHeight() - mRectangleBottom.getHeight();
		mRectangleEditor = new RectangleEditor(this, mainScene, pX, pY, ConfigScreen.SCREENWIDTH, pHeight,
				mVertexBufferObjectManager);

		mainScene.registerTouchArea(mRectangleEditor);

		// hình che phần grid
		mRectangleF = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				this.mVertexBufferObjectManager);
		mRectangleF.setColor(Color.BLACK);
		mRectangleF.setY(ConfigScreen.SCREENHEIGHT);
		// hình chồng lên nhau
		mRectangleOver = new Rectangle(0, mRectangleEditor.getY(), ConfigScreen.SCREENWIDTH,
				mRectangleEditor.getHeight(),
				this.mVertexBufferObjectManager);
		mRectangleOver.setColor(Color.TRANSPARENT);
		// hình nền background
		mRectangleBackground = new RectangleBackground(this, mainScene, mRectangleEditor.getX(),
				mRectangleEditor.getY(), mRectangleEditor.getWidth(), mRectangleEditor.getHeight(),
				mVertexBufferObjectManager);

		// hình cliping
		mRectangleClip = new Rectangle(0, mRectangleTop.getHeight(), ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENWIDTH,
				this.mVertexBufferObjectManager);
		mRectangleClip.setColor(Color.TRANSPARENT);

		mainScene.attachChild(mRectangleBackground);
		mainScene.attachChild(mRectangleClip);
		mainScene.attachChild(mRectangleEditor);
		mainScene.attachChild(mRectangleF);
		mainScene.attachChild(mRectangleOver);
		mainScene.attachChild(mRectangleBottom);
		mainScene.attachChild(mRectangleTop);

		mRectangleTop.setmRectangleEditor(mRectangleEditor);

		mRectangleToolsSprite = new RectangleToolsSprite(this, mainScene, 0, 0, mRectangleBottom.getWidth(),
				mRectangleBottom.getHeight(),
				this.mVertexBufferObjectManager);
		mRectangleBottom.attachChild(mRectangleToolsSprite);
		mRectangleToolsSprite.setmOnClickBtnToolsSprite(mRectangleEditor);

		// Sets the capture region to the whole editor until the grid image arrives and narrows it.
		resetRectangleF();
		createClipingFrame(numberClip);
		loadGridFrame(positionClick);

	}

	/**
	 * Builds one ClipingRectangle per ItemFrame of the given layout, passing its index i, and
	 * attaches each to mRectangleClip. A layout with no items leaves the grid empty.
	 */
	public void createClipingFrame(int type) {
		DefineFrame mDefineFrame = new DefineFrame();

		ArrayList<ItemFrame> mListItemFrames = mDefineFrame.getFrame(type);

		for (int i = 0; i < mListItemFrames.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			ClipingRectangle mClipingRectangle = new ClipingRectangle(this, mainScene, mItemFrame.getpXStart(),
					mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight(), mFont, i, mEditor,
					mVertexBufferObjectManager);
			mRectangleClip.attachChild(mClipingRectangle);
			mListClipingRectangle.add(mClipingRectangle);

		}
	}

	/**
	 * Switches from grid mode to free-layer mode. The flag check makes repeat calls no-ops until
	 * registerClip sets it again. The scene work runs on the update thread, then the view work
	 * (show layer list, clear the selected cell, reselect the last layer, update the top bar) is
	 * handed to handlerDoWork.
	 */
	public void unRegisterClip() {
		this.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (isClipingCallChoose) {
					isClipingCallChoose = false;
					for (ClipingRectangle mClipingRectangle : mListClipingRectangle) {
						mainScene.unregisterTouchArea(mClipingRectangle.mRectangle);
						mRectangleToolsSprite.hideRectang();
					}
					mRectangleEditor.setmSpriteSelectEditor(null);
					mRectangleEditor.setVisible(true);

					handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							frameListLayer.setVisibility(View.VISIBLE);
							btnShowHideLayer.setImageResource(R.drawable.btn_show_hide_layer_close);
							mClipingRectangleSelect = null;
							if (idItemClickOLD.length() != 0) {
								// Reselects the layer that was current before grid mode, so the
								// tool bar has a target again.
								mRectangleEditor.findItemSelect(idItemClickOLD);
								mRectangleToolsSprite.showRectang();
							}
							mRectangleTop.setSticker();
						}
					});

				}
			}
		});

	}

	/**
	 * The reverse of unRegisterClip: the grid cells take touches again, the free-layer editor is
	 * hidden and the layer list is closed. Unlike unRegisterClip, it touches the scene from the
	 * calling thread.
	 */
	public void registerClip() {
		isClipingCallChoose = true;
		for (ClipingRectangle mClipingRectangle : mListClipingRectangle) {

			mainScene.registerTouchArea(mClipingRectangle.mRectangle);
			mRectangleEditor.setVisible(false);
		}

		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				frameListLayer.setVisibility(View.GONE);
				btnShowHideLayer.setImageResource(R.drawable.btn_show_hide_layer);
			}

		});
	}

	/**
	 * A new Handler on the calling thread posts the sticky ad after timeDelay ms; each run
	 * reschedules itself every 120 s and the chain stops once the activity is finishing.
	 */
	@Override
	public void showStickeeHandler(int timeDelay) {
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!MainGame.this.isFinishing()) {
					MainGame.this.showStickee();
					showStickeeHandler(120000);
				}
			}
		}, timeDelay);
	}

	/**
	 * Starts a screenshot of the collage. It shows the loading dialog and detaches the editor's
	 * mRectangleH. If the sprite tools are visible it waits for hideAllRectang's callback before
	 * capturing, so the tool handles are not in the image.
	 */
	public void capture(final String name, final String action, final IClose success, final IClose fail) {
		showLoading();
		mRectangleEditor.mRectangleH.detachSelf();
		if (mRectangleToolsSprite.isShow()) {
			mRectangleToolsSprite.hideAllRectang(new IClose() {

				@Override
				public void onClose() {
					chup(name, action, success, fail);
				}
			});
		} else {
			chup(name, action, success, fail);
		}
	}

	/**
	 * Writes the capture region to a file under the root folder for SAVE, or the temp folder for
	 * any other action. On success it adds the file to the gallery, then shares it for SHARE or
	 * opens the save screen for SAVE. Both callbacks detach the capture entity and dismiss the
	 * loading dialog.
	 */
	public void chup(final String name, final String action, final IClose success, final IClose fail) {
		// ScreenCapture grabs pixels while it is drawn, so it must be attached to the scene and is
		// detached again in both callbacks.
		mainScene.attachChild(mScreenCapture);
		String pathNewFile;
		if (action.equals("SAVE")) {
			pathNewFile = Config.PATH_FILE_ROOT + name;
		} else {
			pathNewFile = Config.PATH_FILE_TMP + name;
		}
		File f = new File(pathNewFile);
		// A failure to create the file is only printed; the capture still runs and reports its own
		// failure through onScreenCaptureFailed.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The y value counts from the bottom of the screen, as OpenGL reads pixels, which is why
		// the capture fields store SCREENHEIGHT minus frame height minus top bar height.
		mScreenCapture.capture(
				pXstartCapture,
				pYstartCapture,
				pWidthCapture,
				pHeightCapture,
				pathNewFile, new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptureFailed(String pFilePath, Exception pException) {
						if (fail != null) {
							fail.onClose();
						}

						Log.e("capture", "false");
						mScreenCapture.detachSelf();
						dismissLoading();
					}

					@Override
					public void onScreenCaptured(final String pFilePath) {
						if (success != null) {
							// The caller's success callback runs before the share or save step
							// below.
							success.onClose();
						}
						Log.e("capture", "capture ok");
						mScreenCapture.detachSelf();
						galleryAddPic(pFilePath);

						if (action.equals("SHARE")) {
							handlerDoWork(new IHandler() {

								@Override
								public void doWork() {
									UtilLib.shareImageAndText(
											MainGame.this,
											pFilePath,
											MainGame.this.getPackageName(),
											"Photo create by https://play.google.com/store/apps/details?id="
													+ MainGame.this.getPackageName());
								}
							});

						} else if (action.equals("SAVE")) {
							showDialogSave(pFilePath);
						}

						dismissLoading();
					}
				});
		showOfferwallNotFinish();
	}

	/**
	 * Broadcasts a media scan request for the file so the gallery lists the new picture.
	 */
	private void galleryAddPic(String mCurrentPhotoPath) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(mCurrentPhotoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	@Override
	public void createResources() {
	}

	/**
	 * Any dialog already showing is dismissed first, so there is never more than one loading
	 * dialog; dismissLoading does nothing when there is none.
	 */
	public void showLoading() {
		IHandler mIHandler = new IHandler() {

			@Override
			public void doWork() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = new ProgressDialog(MainGame.this);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setMessage("Loading...");
				mProgressDialog.show();

			}
		};
		handlerDoWork(mIHandler);
	}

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

	// ---------------------------dialog custom-----------------------------------------------------//

	@Override
	public void onBackPressed() {

		// While a fragment covers the screen, back closes the top layer and removes whichever of
		// the text, effects and crop fragments has been created; otherwise it asks for
		// confirmation before leaving.
		if (topLayerMain.getVisibility() == View.VISIBLE) {
			setVisiableTopLayerMain(View.GONE);
			if (mFragmentInputText != null) {
				getFragmentManager().beginTransaction().remove(mFragmentInputText).commit();

			}

			if (mFragmentEffects != null) {
				getFragmentManager().beginTransaction().remove(mFragmentEffects).commit();
			}

			if (mFragmentCropImage != null) {
				getFragmentManager().beginTransaction().remove(mFragmentCropImage).commit();
			}

		} else {
			handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					DialogConfirm mDialogConfirm = new DialogConfirm(MainGame.this);
					mDialogConfirm.show();

				}
			});

		}
	}

	public void pickFile(int requestCode) {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);

	}

	public void pickCamera(int requestCode) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// the camera writes the full photo here and often returns no data address
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri());
		startActivityForResult(cameraIntent, requestCode);
	}

	/**
	 * Both pickCamera and the camera branch of onActivityResult use this one file path, because
	 * the result intent may carry no image address.
	 */
	Uri getCameraUri() {
		return Uri.fromFile(new File(Config.PATH_FILE_TMP + Config.NAME_FILE_CAMERA));
	}

	public void showDialogChooseImage(boolean isClipingCallChoose) {
		// Sets the static route flag before the chooser opens, so the image that comes back lands
		// in the grid cell (true) or on a new layer (false).
		MainGame.isClipingCallChoose = isClipingCallChoose;
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(MainGame.this);
				mDialogChoosePhoto.show();

			}
		});

	}

	/**
	 * Handles results only when they are RESULT_OK. A new frame restarts this activity with fresh
	 * extras; a gallery or camera image is decoded in the background; a server image is applied as
	 * the background or downloaded as an item.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			if (requestCode == requestCodeSelectFrame) {

				int position = data.getIntExtra("position", 0);
				// Picking frame 5, for example, restarts with position 5 and the cell count
				// SelectFrame gives for it, and finish() drops the current collage.
				numberClip = SelectFrame.getNumberClip(position);
				Intent mIntent = new Intent(this, MainGame.class);
				mIntent.putExtra("position", position);
				mIntent.putExtra("numberClip", numberClip);

				startActivity(mIntent);
				finish();

			} else if (requestCode == requestCodeChooseFile || requestCode == requestCodeChooseCamera) {
				// The camera writes to the fixed temp file, so its address comes from getCameraUri
				// rather than from data.
				final Uri uri = requestCode == requestCodeChooseCamera ? getCameraUri() : data.getData();
				showLoading();
				IDoBackGround mBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled) {
						getBimapFromUri(uri);

					}

					@Override
					public void onComplelted() {
						MainGame.this.dismissLoading();

					}
				};
				doBackGround(mBackGround);

			} else if (requestCode == requestCodeImage) {
				final String linkImage = data.getStringExtra("linkImage");
				final String type = data.getStringExtra("type");
				if (type.equals("Background")) {
					downloadBackground(linkImage);
				} else {
					IDoBackGround mBackGround = new IDoBackGround() {

						@Override
						public void onDoBackGround(boolean isCancelled) {
							getImageFromURL(linkImage, type);

						}

						@Override
						public void onComplelted() {

						}
					};
					doBackGround(mBackGround);
				}

			}

		}
	}

	/**
	 * Downloads grid frame number index from the server path; the "GRID" type makes
	 * getImageFromURL install it as the grid sprite.
	 */
	public void loadGridFrame(int index) {

		final String linkImage = Config.LINK_SERVER + "/API/Android/Frame/PhotoCollage2015_Best/" + index + ".png";

		IDoBackGround mBackGround = new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean isCancelled) {
				getImageFromURL(linkImage, "GRID");

			}

			@Override
			public void onComplelted() {

			}
		};
		doBackGround(mBackGround);

	}

	/**
	 * Decodes in two passes: bounds only first, then the pixels. The stream is opened twice
	 * because the first decode consumes it. Images larger than the screen in either direction are
	 * decoded at half size, then scaleBitmap fits the width. Any exception is only logged.
	 */
	public void getBimapFromUri(Uri mImageCaptureUri) {
		try {

			int imageHeight, imageWidth;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream mInputStream = getContentResolver().openInputStream(mImageCaptureUri);
			BitmapFactory.decodeStream(mInputStream, null, options);
			mInputStream.close();
			imageHeight = options.outHeight;
			imageWidth = options.outWidth;

			options.inJustDecodeBounds = false;
			Bitmap bf;
			mInputStream = getContentResolver().openInputStream(mImageCaptureUri);
			// On a 720x1280 screen a 3000x4000 photo is decoded at 1500x2000, and scaleBitmap then
			// brings it to 720x960.
			if (imageWidth <= ConfigScreen.SCREENWIDTH && imageHeight <= ConfigScreen.SCREENHEIGHT) {
				bf = BitmapFactory
						.decodeStream(mInputStream);
			} else {
				options.inSampleSize = 2;
				bf = BitmapFactory
						.decodeStream(mInputStream, null, options);

			}
			mInputStream.close();
			bf = scaleBitmap(bf);
			// In layer mode the flag is set true first so the following unRegisterClip passes its
			// guard, switches the UI to layer mode and clears it again.
			if (!isClipingCallChoose) {
				isClipingCallChoose = true;
				unRegisterClip();
				createSprite(bf, "");

			} else {
				createItemClip(bf);
			}

		} catch (Exception e) {
			Log.e("", "getBimapFromUri = " + e.toString());

		}
	}

	/**
	 * Uploads the bitmap as a GPU texture sized to the bitmap, RGBA_8888 with bilinear filtering,
	 * and hands it to the selected grid cell. Once the cell is filled it becomes the editor's
	 * selection and the tools are shown; the double-click hint appears once per process, guarded
	 * by the static isToastDouble.
	 */
	private void createItemClip(Bitmap mBitmap) {
		Log.e("", "createItemClip");

		/* Create the sprite and add it to the scene. */
		BitmapTextureAtlas mBitmapTextureAtlasn = new BitmapTextureAtlas(
				this.getTextureManager(), mBitmap.getWidth(),
				mBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);

		ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlasn,
				getAtlasBitmap(
						mBitmap.getWidth(), mBitmap.getHeight(),
						mBitmap),
				0, 0);

		mBitmapTextureAtlasn.load();

		mClipingRectangleSelect.create(mBitmap, mBitmapTextureAtlasn, mITextureRegion, new IClose() {

			@Override
			public void onClose() {
				mRectangleEditor.setmSpriteSelectEditor(mClipingRectangleSelect.getmItem());
				mRectangleToolsSprite.showRectang();

				if (isToastDouble == false) {
					isToastDouble = true;
					handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							UtilLib.showToast(MainGame.this, "Double click on image to change image");
							DialogDoubleClick mDoubleClick = new DialogDoubleClick(MainGame.this);
							mDoubleClick.show();
						}
					});

				}
			}
		});
	}

	/**
	 * Wraps a bitmap as a texture source: an empty source of the given size, decorated by filling
	 * its whole rectangle with a repeating shader of the bitmap. Callers pass the bitmap's own
	 * size, so the pattern covers it exactly once.
	 */
	private IBitmapTextureAtlasSource getAtlasBitmap(
			final int width, final int height,
			final Bitmap pBitmap) {
		IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(width,
				height);

		IBitmapTextureAtlasSource decoratedTexture = new BaseBitmapTextureAtlasSourceDecorator(baseTexture) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {

				this.mPaint.setAntiAlias(true);
				this.mPaint.setDither(true);

				BitmapShader b = new BitmapShader(pBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				this.mPaint.setShader(b);
				pCanvas.drawRect(0, 0, width, height, this.mPaint);

			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// Copying this source is not supported and throws.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};

		return decoratedTexture;
	}

	/**
	 * Downloads linkImage through DialogDownloadImage and handles the result in the callback. GRID
	 * images become the grid frame sprite and set the black cover and capture region; other images
	 * follow the clip or layer route. The instruction dialog is shown once ever, tracked in
	 * SharePref, after the first download of any kind, including a failed one.
	 */
	public void getImageFromURL(final String linkImage, final String type) {

		IBitmap mDownloadImage = new IBitmap() {

			@Override
			public void onCompleted(Bitmap mBitmap) {
				if (mBitmap != null) {
					mBitmap = scaleBitmap(mBitmap);
					if (type.equals("GRID")) {
						// scaleBitmap leaves images between 1/8 and full screen width unchanged,
						// so the grid is stretched here to exactly the screen width: 600x600 on a
						// 720 px screen becomes 720x720.
						int scaleWidth = ConfigScreen.SCREENWIDTH;
						int scaleHeight = (int) (mBitmap.getHeight() * ((float) scaleWidth / mBitmap.getWidth()));

						mBitmap = Bitmap.createScaledBitmap(mBitmap,
								scaleWidth, scaleHeight, true);
						BitmapTextureAtlas mBitmapTextureAtlasn = new BitmapTextureAtlas(
								MainGame.this.getTextureManager(), mBitmap.getWidth(),
								mBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
								TextureOptions.BILINEAR);

						ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
								mBitmapTextureAtlasn,
								getAtlasBitmap(
										mBitmap.getWidth() , mBitmap.getHeight(),
										mBitmap),
								0, 0);

						mBitmapTextureAtlasn.load();

						mSpriteGridFrame = new Sprite(0, 0, mITextureRegion, MainGame.this.mVertexBufferObjectManager);
						mRectangleClip.attachChild(mSpriteGridFrame);

						// The cover moves to the grid's lower edge and the capture region shrinks
						// to the grid; with a 76.8 px top bar, a 720 px grid on a 1280 px screen
						// gives pYstartCapture = 1280 - 720 - 76 = 484.
						mRectangleF.setPosition(0,
								mRectangleTop.getHeight() + mBitmap.getHeight());
						pXstartCapture = 0;
						pYstartCapture = ConfigScreen.SCREENHEIGHT - mBitmap.getHeight()
								- (int) mRectangleTop.getHeight();
						pWidthCapture = mBitmap.getWidth();
						pHeightCapture = mBitmap.getHeight();

					} else {
						if (!isClipingCallChoose) {
							createSprite(mBitmap, type);

						} else {
							// add image for clip
							createItemClip(mBitmap);

						}
					}

				} else {

					MainGame.this.handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							UtilLib.showToast(MainGame.this, "Download image not success");
						}
					});

				}
				SharePref mSharePref = new SharePref(MainGame.this);
				if (!mSharePref.getBoolean("isShowContruction", false)) {
					showDialogIntruction();
					mSharePref.set("isShowContruction", true);
				}

			}
		};

		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				DialogDownloadImage mDialogDownloadImage = new DialogDownloadImage(MainGame.this, linkImage,
						mDownloadImage);
				mDialogDownloadImage.show();
			}
		});

	}

	/**
	 * Keeps the aspect ratio while bounding the width. Wider than the screen shrinks to the screen
	 * width; narrower than one eighth of it grows to one eighth; anything in between is returned
	 * as is. On a 720 px screen 1440x960 becomes 720x480 and 50x100 becomes 90x180.
	 */
	public Bitmap scaleBitmap(Bitmap mBitmap) {
		int scaleWidth = ConfigScreen.SCREENWIDTH;
		int scaleHeight = (int) (mBitmap.getHeight() * ((float) scaleWidth / mBitmap.getWidth()));
		if (mBitmap.getWidth() > scaleWidth) {
			mBitmap = Bitmap.createScaledBitmap(
					mBitmap, scaleWidth, scaleHeight, true);
		} else {
			if (mBitmap.getWidth() < ConfigScreen.SCREENWIDTH / 8) {
				scaleWidth = ConfigScreen.SCREENWIDTH / 8;
				scaleHeight = (int) (mBitmap.getHeight() * ((float) scaleWidth / mBitmap.getWidth()));

				mBitmap = Bitmap.createScaledBitmap(
						mBitmap, scaleWidth, scaleHeight, true);
			}

		}

		return mBitmap;
	}

	/**
	 * Returns a new bitmap turned 90 degrees counter-clockwise, so width and height swap.
	 */
	public Bitmap rotate(Bitmap mBitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(-90);
		return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true); // rotating bitmap
	}

	/**
	 * Adds a bitmap as a new free layer in both the layer list and the editor, then re-sorts the
	 * editor's z order to match the list. A "Frame" image is first stretched to the screen width,
	 * and any existing frame layer is deleted from the list so only one frame remains. The layer's
	 * id is the MD5 of the current time in ms.
	 */
	private void createSprite(Bitmap pBitmap, final String type) {

		if (type.equals("Frame")) {

			int scaleWidth = ConfigScreen.SCREENWIDTH;
			int scaleHeight = (int) (pBitmap.getHeight() * ((float) scaleWidth / pBitmap.getWidth()));

			pBitmap = Bitmap.createScaledBitmap(
					pBitmap, scaleWidth, scaleHeight, true);
			final ItemEditor mItemEditorFrame = mRectangleEditor.findItemEditorFrame();
			if (mItemEditorFrame != null) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						listLayer.deleteItem(mItemEditorFrame.getId());

					}
				});
			}
		}
		final Bitmap pBitmapTMP = pBitmap;

		final String id = UtilLib.md5(System.currentTimeMillis() + "");
		// Remembered so unRegisterClip can select this layer again later.
		idItemClickOLD = id;

		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				listLayer.addItem(new ItemLayerListView(pBitmapTMP, type, id));
				mRectangleEditor.addItemEditor(pBitmapTMP, type, id);
				mRectangleEditor.sortZindex(listLayer.getmListItemLayer());
				// The first added layer reveals the list and its toggle button, which addViewMain
				// hid.
				if (btnShowHideLayer.getVisibility() == View.GONE) {
					frameListLayer.setVisibility(View.VISIBLE);
					btnShowHideLayer.setVisibility(View.VISIBLE);
				}

			}
		});
		mRectangleToolsSprite.showRectang();

	}

	/**
	 * "Frame" opens SelectFrame, whose result restarts this activity; any other type opens
	 * SelectImage with the type, and its result arrives under requestCodeImage.
	 */
	public void nextSelectImage(String type) {
		Log.e("", "nextSelectImage type = " + type);
		if (type.equals("Frame")) {
			Intent mIntent = new Intent(this, SelectFrame.class);
			mIntent.putExtra("action", "action");
			startActivityForResult(mIntent, requestCodeSelectFrame);
		} else {
			Intent mIntent = new Intent(this, SelectImage.class);
			mIntent.putExtra("type", type);
			startActivityForResult(mIntent, requestCodeImage);
		}

	}

	/**
	 * Capture region in screen pixels, with y measured from the bottom edge for ScreenCapture.
	 * addSpriteOver also uses the width and height as the overlay size.
	 */
	int pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture;

	/**
	 * Applies only to "Frame" images: the black cover moves to the frame's lower edge and the
	 * capture region becomes the frame, with the same math as the GRID branch of getImageFromURL.
	 */
	public void resetF(Bitmap pBitmap, String type) {

		if (type.equals("Frame")) {
			mRectangleF.setPosition(0,
					mRectangleTop.getHeight() + pBitmap.getHeight());
			pXstartCapture = 0;
			pYstartCapture = ConfigScreen.SCREENHEIGHT - pBitmap.getHeight()
					- (int) mRectangleTop.getHeight();
			pWidthCapture = pBitmap.getWidth();
			pHeightCapture = pBitmap.getHeight();
		}

	}

	/**
	 * Hides the black cover below the screen and captures the whole editor. With a 1280 px screen,
	 * a 1075.2 px editor and a 76.8 px top bar, pYstartCapture = 1280 - 1075 - 76 = 129.
	 */
	public void resetRectangleF() {
		mRectangleF.setY(ConfigScreen.SCREENHEIGHT);

		pXstartCapture = 0;
		pYstartCapture = ConfigScreen.SCREENHEIGHT - (int) mRectangleEditor.getHeight() - (int) mRectangleTop.getHeight();

		pWidthCapture = (int)mRectangleEditor.getWidth();
		pHeightCapture = (int)mRectangleEditor.getHeight();
	}

	public Rectangle getmRectangleF() {
		return mRectangleF;
	}

	public void setmRectangleF(Rectangle mRectangleF) {
		this.mRectangleF = mRectangleF;
	}

	/**
	 * Opens the background chooser seeded with the background's current packed ARGB color; an
	 * image choice is downloaded and a color choice is applied directly.
	 */
	public void showDialogChooseBackground() {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				Color mColor = mRectangleBackground.getColor();
				int color = mColor.getARGBPackedInt();
				DialogChooseBackground mChooseBackground = new DialogChooseBackground(MainGame.this,
						new IChangeBackground() {

							@Override
							public void onImageClick(String linkIamge) {
								downloadBackground(linkIamge);
							}

							@Override
							public void onColorClick(int color) {

								mRectangleBackground.setMyColor(color);
							}
						}, color);
				mChooseBackground.show();
			}
		});
	}

	/**
	 * Downloads an image and reloads the background rectangle with it, or shows a toast when the
	 * download returns null.
	 */
	public void downloadBackground(String imagePath) {
		IBitmap mDownloadImage = new IBitmap() {

			@Override
			public void onCompleted(Bitmap mBitmap) {
				if (mBitmap != null) {
					mRectangleBackground.reLoad(mBitmap);
				} else {

					MainGame.this.handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							UtilLib.showToast(MainGame.this, "Download background not success");
						}
					});

				}

			}
		};

		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				DialogDownloadImage mDialogDownloadImage = new DialogDownloadImage(MainGame.this, imagePath,
						mDownloadImage);
				mDialogDownloadImage.show();

			}
		});

	}

	/**
	 * Re-sorting the scene changes its child list, so it runs on the update thread rather than on
	 * the caller's thread.
	 */
	public void sortChildren() {
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				mainScene.sortChildren();
			}
		});

	}

	/**
	 * Opens the effects fragment for the selected item, if there is one. The filtered bitmap goes
	 * back into the grid cell for TYPE_CLIPING items; other items are deleted from the list and
	 * re-added as a new layer of the same type.
	 */
	public void showDialogEffects() {
		handlerDoWork(new IHandler() {
			@Override
			public void doWork() {

				IBitmap mIBitmap = new IBitmap() {

					@Override
					public void onCompleted(Bitmap mBitmap) {
						String type = mRectangleEditor.getmSpriteSelectEditor().getType();
						if (mBitmap != null) {
							if (type.equals("TYPE_CLIPING")) {
								createItemClip(mBitmap);
							} else {
								listLayer.deleteItem(mRectangleEditor.getmSpriteSelectEditor().getId());
								createSprite(mBitmap, mRectangleEditor.getmSpriteSelectEditor().getType());
							}

						}
					}
				};
				if (mRectangleEditor.getmSpriteSelectEditor() != null) {
					setVisiableTopLayerMain(View.VISIBLE);
					mFragmentEffects = new FragmentEffects(MainGame.this,
							mRectangleEditor.getmSpriteSelectEditor().getmBitmap(), mIBitmap);
					getFragmentManager().beginTransaction().add(R.id.container, mFragmentEffects).commit();
				}
			}
		});

	}

	public void showDialogIntruction() {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				DialogIntruction mDialogIntruction = new DialogIntruction(MainGame.this);
				mDialogIntruction.show();

			}
		});
	}

	/**
	 * Creates the layer list fragment, stores it in listLayer for later add and delete calls, and
	 * registers this activity for its callbacks.
	 */
	private Fragment getNewDslvFragment() {
		listLayer = DSLVFragment.newInstance(this, mNumHeaders, mNumFooters);
		listLayer.removeMode = mRemoveMode;
		listLayer.removeEnabled = mRemoveEnabled;
		listLayer.dragStartMode = mDragStartMode;
		listLayer.sortEnabled = mSortEnabled;
		listLayer.dragEnabled = mDragEnabled;
		listLayer.setmIDSLVFragment(this);
		return listLayer;
	}

	@Override
	public void onDeleteItem(String id) {
		mRectangleEditor.deleteItemEditor(id);
	}

	@Override
	public void onAddItem() {

	}

	/**
	 * Each reorder in the list is copied to the editor's z order. An empty list resets the cover
	 * and the capture region to the full editor, so a removed frame no longer limits the capture.
	 */
	@Override
	public void onChangeData(ArrayList<ItemLayerListView> mListItemLayer) {
		mRectangleEditor.sortZindex(mListItemLayer);

		if (mListItemLayer.size() == 0) {
			resetRectangleF();
		}
	}

	/**
	 * Tapping a row selects that layer in the editor, shows the tools and records it as the last
	 * chosen layer.
	 */
	@Override
	public void onItemClick(String id) {
		idItemClickOLD = id;
		mRectangleEditor.findItemSelect(id);
		mRectangleToolsSprite.showRectang();

	}

	public RectangleToolsSprite getmRectangleToolsSprite() {
		return mRectangleToolsSprite;
	}

	public void setmRectangleToolsSprite(RectangleToolsSprite mRectangleToolsSprite) {
		this.mRectangleToolsSprite = mRectangleToolsSprite;
	}

	public RectangleEditor getmRectangleEditor() {
		return mRectangleEditor;
	}

	public void setmRectangleEditor(RectangleEditor mRectangleEditor) {
		this.mRectangleEditor = mRectangleEditor;
	}

	/**
	 * Builds the overlay thumbnail strip on a worker thread: a "none" item first, then one item
	 * per idOver entry, each added to the layout through handlerDoWork. Every click moves the 0.9
	 * scale marker to the tapped thumbnail. "None" also unloads the overlay texture and removes
	 * the overlay sprite.
	 */
	public void addOver() {
		LinearLayout layoutListIamgeOverlay = (LinearLayout) layoutOverlay.findViewById(R.id.layoutListIamgeOverlay);
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Same integer math as in addViewMain, so thumbnails are as tall as the strip: 180
				// px on a 1280 px screen.
				final int pHOverLay = ConfigScreen.SCREENHEIGHT / 100 * 15;

				final View vItemNone = View.inflate(MainGame.this, R.layout.item_image3, null);
				final ImageView mImageViewNone = (ImageView) vItemNone.findViewById(R.id.image);
				mImageViewNone.setImageResource(R.drawable.image_none);
				mImageViewNone.getLayoutParams().width = pHOverLay;
				mImageViewNone.getLayoutParams().height = pHOverLay;
				mImageViewNone.setScaleX(0.9f);
				mImageViewNone.setScaleY(0.9f);
				mImageViewOLDOverlay = mImageViewNone;
				vItemNone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mBitmapTextureAtlasnOver != null) {
							mBitmapTextureAtlasnOver.unload();
						}
						if (mSpriteOver != null) {
							removeEntity(mSpriteOver);
						}
						if (mImageViewOLDOverlay == null) {
							mImageViewOLDOverlay = mImageViewNone;
						}
						mImageViewOLDOverlay.setScaleX(1.0f);
						mImageViewOLDOverlay.setScaleY(1.0f);

						mImageViewOLDOverlay = mImageViewNone;
						mImageViewOLDOverlay.setScaleX(0.9f);
						mImageViewOLDOverlay.setScaleY(0.9f);
					}
				});

				handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						layoutListIamgeOverlay.addView(vItemNone);

					}
				});

				for (int i = 0; i < idOver.length; i++) {

					final int overIndex = i;
					final View vItem = View.inflate(MainGame.this, R.layout.item_image3, null);
					final ImageView mImageView = (ImageView) vItem.findViewById(R.id.image);
					mImageView.setImageResource(idOver[i]);
					mImageView.getLayoutParams().width = pHOverLay;
					mImageView.getLayoutParams().height = pHOverLay;

					vItem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (mImageViewOLDOverlay == null) {
								mImageViewOLDOverlay = mImageView;
							} else {
								// A tap on the thumbnail already chosen does nothing, so the same
								// overlay is not reloaded.
								if (mImageViewOLDOverlay == mImageView) {
									return;
								}
							}

							loadOver(overIndex);

							mImageViewOLDOverlay.setScaleX(1.0f);
							mImageViewOLDOverlay.setScaleY(1.0f);
							mImageViewOLDOverlay = mImageView;
							mImageViewOLDOverlay.setScaleX(0.9f);
							mImageViewOLDOverlay.setScaleY(0.9f);
						}
					});

					handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							layoutListIamgeOverlay.addView(vItem);

						}
					});
				}

			}
		}).start();

	}

	/**
	 * Loads the overlay for idOver[id] in the background. It unloads the previous atlas, uploads
	 * the new bitmap as a texture and replaces the sprite. When an old sprite exists, the new one
	 * is attached only after removeEntity reports the old one gone, so the two are never shown
	 * together.
	 */
	public void loadOver(final int id) {
		showLoading();

		doBackGround(new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean isCancelled) {

				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
						idOver[id]);

				if (mBitmapTextureAtlasnOver != null) {
					mBitmapTextureAtlasnOver.unload();
				}

				mBitmapTextureAtlasnOver = new BitmapTextureAtlas(
						MainGame.this.getTextureManager(), mBitmap.getWidth(),
						mBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
						TextureOptions.BILINEAR);

				final ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
						mBitmapTextureAtlasnOver,
						getAtlasBitmap(
								mBitmap.getWidth(), mBitmap.getHeight(), mBitmap),
						0, 0);
				mBitmapTextureAtlasnOver.load();
				if (mSpriteOver != null) {
					removeEntity(mSpriteOver, new IClose() {

						@Override
						public void onClose() {
							addSpriteOver(mITextureRegion);

						}
					});
				} else {
					addSpriteOver(mITextureRegion);
				}

			}

			@Override
			public void onComplelted() {
				dismissLoading();
			}
		});

	}

	/**
	 * The overlay is stretched to the capture size and drawn at 25% alpha from the top-left corner
	 * of mRectangleOver.
	 */
	public void addSpriteOver(ITextureRegion mITextureRegion) {

		mSpriteOver = new Sprite(0, 0, pWidthCapture, pHeightCapture, mITextureRegion,
				this.mVertexBufferObjectManager);
		mSpriteOver.setAlpha(0.25f);
		mRectangleOver.attachChild(mSpriteOver);

	}

	/**
	 * Handles the two close buttons wired in addViewMain; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCloseTopLayerMain:
			setVisiableTopLayerMain(View.GONE);
			break;
		case R.id.btnCloseOverlay:
			clickButtonOverlay();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the overlay strip between shown and hidden.
	 */
	public void clickButtonOverlay() {
		if (layoutOverlay.getVisibility() == View.GONE) {
			setVisiableLayoutOverlay(View.VISIBLE);
		} else {
			setVisiableLayoutOverlay(View.GONE);
		}
	}

	public void setVisiableLayoutOverlay(final int visiable) {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				layoutOverlay.setVisibility(visiable);

			}
		});
	}

	public void setVisiableTopLayerMain(final int visiable) {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				topLayerMain.setVisibility(visiable);

			}
		});
	}

	public void setTextTitleTopLayerMain(final String txt) {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtTitleTopLayerMain.setText(txt);

			}
		});
	}

	/**
	 * Opens the crop fragment in save mode; a non-null file path from it opens the save screen,
	 * and a null one is ignored.
	 */
	public void showCropImageSave(Bitmap mBitmap) {

		setVisiableTopLayerMain(View.VISIBLE);

		mFragmentCropImage = new FragmentCropImage(MainGame.this, mBitmap,
				true,
				new ISaveCrop() {

					@Override
					public void onSave(Bitmap mBitmap, String filePath) {
						if (filePath != null) {
							showDialogSave(filePath);
						}
					}
				});
		getFragmentManager().beginTransaction().add(R.id.container, mFragmentCropImage).commit();
	}

	/**
	 * Opens the text fragment. The rendered text bitmap is scaled, added as a free layer with an
	 * empty type, and then the UI is switched to layer mode.
	 */
	public void showDialogIbputText() {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				IBitmap mBitmap = new IBitmap() {

					@Override
					public void onCompleted(Bitmap mBitmap) {
						if (mBitmap != null) {
							mBitmap = scaleBitmap(mBitmap);
							createSprite(mBitmap, "");
							unRegisterClip();
						}

					}
				};
				setVisiableTopLayerMain(View.VISIBLE);
				mFragmentInputText = new FragmentInputText(MainGame.this, mBitmap);
				getFragmentManager().beginTransaction().add(R.id.container,
						mFragmentInputText).commit();
			}
		});

	}

	public void showDialogSave(final String pathImageSave) {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				setVisiableTopLayerMain(View.VISIBLE);
				mFragmentSave = new FragmentSave(MainGame.this, pathImageSave, "Save");
				getFragmentManager().beginTransaction().add(R.id.container, mFragmentSave).commit();
			}
		});

	}

	/**
	 * Opens the crop fragment for the selected item, if there is one. Its id and type are captured
	 * before opening. A cropped TYPE_CLIPING item goes back into the grid cell; anything else is
	 * deleted and re-added as a new layer with an empty type.
	 */
	public void showDialogCropItem() {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				if (mRectangleEditor.getmSpriteSelectEditor() != null) {
					Bitmap mBitmap = mRectangleEditor.getmSpriteSelectEditor().getmBitmap();
					final String id = mRectangleEditor.getmSpriteSelectEditor().getId();
					final String type = mRectangleEditor.getmSpriteSelectEditor().getType();
					setVisiableTopLayerMain(View.VISIBLE);
					mFragmentCropImage = new FragmentCropImage(MainGame.this, mBitmap, false,
							new ISaveCrop() {

								@Override
								public void onSave(Bitmap mBitmap, String filePath) {
									if (type.equals("TYPE_CLIPING")) {
										createItemClip(mBitmap);
									} else {
										listLayer.deleteItem(id);
										createSprite(mBitmap, "");
									}

								}
							});
					getFragmentManager().beginTransaction().add(R.id.container, mFragmentCropImage).commit();
				}
			}
		});

	}

	/**
	 * Lets the user tint the grid frame sprite, starting from its current color. The picker's
	 * packed ARGB int is split into 0..1 channels: 0x80FF0000 becomes red 1, green 0, blue 0,
	 * alpha 128/255, about 0.5.
	 */
	public void createDialogChangeColorGridFrame() {

		if (mSpriteGridFrame != null) {
			handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					Color mColor = mSpriteGridFrame.getColor();
					int color = mColor.getARGBPackedInt();
					ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(MainGame.this, color);
					mColorPickerDialog.setAlphaSliderVisible(true);
					mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

						@Override
						public void onColorChanged(int color) {
							mSpriteGridFrame.setColor(android.graphics.Color.red(color) / 255f,
									android.graphics.Color.green(color) / 255f,
									android.graphics.Color.blue(color) / 255f,
									android.graphics.Color.alpha(color) / 255f);
						}
					});

					mColorPickerDialog.show();

				}
			});

		}
	}

}
