// Stand-in written for this project for the ColorPickerDialog library
// (net.margaritov.preference.colorpicker), which no package registry serves.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	// order: red, green, blue, alpha
	private final SeekBar[] mBars = new SeekBar[4];
	private final View mPreview;
	private int mColor;
	private OnColorChangedListener mListener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		mColor = initialColor;
		setTitle("Pick a colour");

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(dp(16), dp(8), dp(16), dp(8));

		mPreview = new View(context);
		mPreview.setBackgroundColor(initialColor);
		root.addView(mPreview, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

		// The colour is picked here with red, green, blue and alpha sliders, whereas the library's
		// dialog uses a saturation and value square with a hue strip.
		int[] values = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor), Color.alpha(initialColor) };
		int[] tints = { Color.RED, Color.GREEN, Color.BLUE, Color.GRAY };
		SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				updateColor();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (int i = 0; i < mBars.length; i++) {
			mBars[i] = new SeekBar(context);
			mBars[i].setMax(255);
			mBars[i].setProgress(values[i]);
			mBars[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
			mBars[i].setOnSeekBarChangeListener(onChange);
			root.addView(mBars[i], new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		mBars[3].setVisibility(View.GONE);

		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button("Cancel", v -> dismiss()));
		buttons.addView(button("OK", v -> {
			if (mListener != null) {
				mListener.onColorChanged(mColor);
			}
			dismiss();
		}));
		root.addView(buttons);

		setContentView(root);
	}

	public void setAlphaSliderVisible(boolean visible) {
		mBars[3].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	private void updateColor() {
		mColor = Color.argb(mBars[3].getProgress(), mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
		mPreview.setBackgroundColor(mColor);
	}

	private Button button(String text, View.OnClickListener onClick) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(onClick);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private int dp(int value) {
		return Math.round(value * getContext().getResources().getDisplayMetrics().density);
	}
}
