package best.photo.collage.photocollage2015;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import best.photo.collage.photocollage2015.myinterface.ISaveCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentCropImage extends Fragment implements View.OnClickListener {
	MainGame mMainGame;
	Bitmap mBitmap;
	boolean isSave;
	ISaveCrop mISaveCrop;
	CropView mCropView;

	public FragmentCropImage(MainGame mMainGame, Bitmap mBitmap, boolean isSave, ISaveCrop mISaveCrop) {
		this(mBitmap, isSave, mISaveCrop);
		this.mMainGame = mMainGame;
		mMainGame.setTextTitleTopLayerMain("Crop");
	}

	/** Only for the framework, which restores the panel after its host is re-created: it removes itself. */
	public FragmentCropImage() {
		super();
	}

	/** For other hosts: they set the title themselves and override {@link #hideTopLayer()}. */
	FragmentCropImage(Bitmap mBitmap, boolean isSave, ISaveCrop mISaveCrop) {
		super();
		this.mBitmap = mBitmap;
		this.isSave = isSave;
		this.mISaveCrop = mISaveCrop;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mISaveCrop == null) {
			getFragmentManager().beginTransaction().remove(this).commit();
			return null;
		}
		View v = inflater.inflate(R.layout.fragment_crop_image, container, false);
		mCropView = (CropView) v.findViewById(R.id.cropView);
		mCropView.setmBitmap(mBitmap);
		v.findViewById(R.id.btnSave).setOnClickListener(this);
		v.findViewById(R.id.btnCancel).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSave:
			Bitmap mBitmapCrop = mCropView.crop();
			String path = isSave ? savePng(mBitmapCrop) : null;
			// close first: the MainGame callback opens the Save fragment and shows the top layer again
			close();
			mISaveCrop.onSave(mBitmapCrop, path);
			break;
		case R.id.btnCancel:
			close();
			break;
		}
	}

	String savePng(Bitmap mBitmapCrop) {
		new File(Config.PATH_FILE_ROOT).mkdirs();
		String path = Config.PATH_FILE_ROOT + Config.NAME_PHOTO_SAVE + System.currentTimeMillis() + ".png";
		try {
			FileOutputStream mOut = new FileOutputStream(path);
			mBitmapCrop.compress(Bitmap.CompressFormat.PNG, 100, mOut);
			mOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return path;
	}

	protected void hideTopLayer() {
		mMainGame.setVisiableTopLayerMain(View.GONE);
	}

	void close() {
		hideTopLayer();
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	public static class CropView extends View {
		Bitmap mBitmap;
		// the crop rectangle, in bitmap pixels
		RectF mCrop = new RectF();
		// where the bitmap is drawn, and view pixels per bitmap pixel
		RectF mDst = new RectF();
		float mScale;
		boolean mMoveLeft, mMoveTop, mMoveRight, mMoveBottom;
		float mLastX, mLastY;
		Paint mPaint = new Paint();

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.WHITE);
			mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		}

		void setmBitmap(Bitmap mBitmap) {
			this.mBitmap = mBitmap;
			float w = mBitmap.getWidth();
			float h = mBitmap.getHeight();
			mCrop.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			mScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
			float dw = mBitmap.getWidth() * mScale;
			float dh = mBitmap.getHeight() * mScale;
			mDst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(mBitmap, null, mDst, null);
			canvas.drawRect(mDst.left + mCrop.left * mScale, mDst.top + mCrop.top * mScale,
					mDst.left + mCrop.right * mScale, mDst.top + mCrop.bottom * mScale, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = (event.getX() - mDst.left) / mScale;
			float y = (event.getY() - mDst.top) / mScale;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pick(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				drag(x - mLastX, y - mLastY);
				invalidate();
				break;
			}
			mLastX = x;
			mLastY = y;
			return true;
		}

		// chooses the edges that follow the finger: two for a corner, all four inside the rectangle
		void pick(float x, float y) {
			float r = 24 * getResources().getDisplayMetrics().density / mScale;
			boolean nearLeft = Math.abs(x - mCrop.left) < r;
			boolean nearRight = Math.abs(x - mCrop.right) < r;
			boolean nearTop = Math.abs(y - mCrop.top) < r;
			boolean nearBottom = Math.abs(y - mCrop.bottom) < r;
			if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
				mMoveLeft = nearLeft;
				mMoveRight = !nearLeft;
				mMoveTop = nearTop;
				mMoveBottom = !nearTop;
			} else {
				boolean inside = mCrop.contains(x, y);
				mMoveLeft = mMoveRight = mMoveTop = mMoveBottom = inside;
			}
		}

		void drag(float dx, float dy) {
			float w = mBitmap.getWidth();
			float h = mBitmap.getHeight();
			if (mMoveLeft && mMoveRight) {
				mCrop.offset(clamp(dx, -mCrop.left, w - mCrop.right), clamp(dy, -mCrop.top, h - mCrop.bottom));
				return;
			}
			float minW = w / 10;
			float minH = h / 10;
			if (mMoveLeft) {
				mCrop.left = clamp(mCrop.left + dx, 0, mCrop.right - minW);
			}
			if (mMoveRight) {
				mCrop.right = clamp(mCrop.right + dx, mCrop.left + minW, w);
			}
			if (mMoveTop) {
				mCrop.top = clamp(mCrop.top + dy, 0, mCrop.bottom - minH);
			}
			if (mMoveBottom) {
				mCrop.bottom = clamp(mCrop.bottom + dy, mCrop.top + minH, h);
			}
		}

		static float clamp(float value, float min, float max) {
			return Math.max(min, Math.min(max, value));
		}

		Bitmap crop() {
			Rect mRect = new Rect();
			mCrop.round(mRect);
			return Bitmap.createBitmap(mBitmap, mRect.left, mRect.top, mRect.width(), mRect.height());
		}
	}
}
