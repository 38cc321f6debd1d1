package best.photo.collage.photocollage2015;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import best.photo.collage.photocollage2015.myinterface.IBitmap;

public class FragmentInputText extends Fragment implements View.OnClickListener {
	MainGame mMainGame;
	IBitmap mIBitmap;
	EditText mEditText;

	/** Only for the framework, which restores the panel after MainGame is re-created: it removes itself. */
	public FragmentInputText() {
		super();
	}

	public FragmentInputText(MainGame mMainGame, IBitmap mIBitmap) {
		super();
		this.mMainGame = mMainGame;
		this.mIBitmap = mIBitmap;
		mMainGame.setTextTitleTopLayerMain("Text");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mMainGame == null) {
			getFragmentManager().beginTransaction().remove(this).commit();
			return null;
		}
		View v = inflater.inflate(R.layout.fragment_input_text, container, false);
		mEditText = (EditText) v.findViewById(R.id.editText);
		v.findViewById(R.id.btnOk).setOnClickListener(this);
		v.findViewById(R.id.btnCancel).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			String text = mEditText.getText().toString();
			mIBitmap.onCompleted(text.length() == 0 ? null : createBitmapText(text));
			close();
			break;
		case R.id.btnCancel:
			close();
			break;
		}
	}

	Bitmap createBitmapText(String text) {
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(80);
		Paint.FontMetrics mFontMetrics = mPaint.getFontMetrics();
		Bitmap mBitmap = Bitmap.createBitmap((int) Math.ceil(mPaint.measureText(text)),
				(int) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent), Bitmap.Config.ARGB_8888);
		new Canvas(mBitmap).drawText(text, 0, -mFontMetrics.ascent, mPaint);
		return mBitmap;
	}

	void close() {
		mMainGame.setVisiableTopLayerMain(View.GONE);
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
