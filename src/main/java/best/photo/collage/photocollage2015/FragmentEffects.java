/*
 * Shows an effects picker over MainGame for one bitmap. onCreateView shrinks the bitmap to fit the
 * screen, makes a smaller preview and a small centre-square thumbnail, and add() then renders that
 * thumbnail through every effect name via mMainGame.doBackGround, adding one tappable row per
 * result. Tapping a row renders that effect on the preview only and records its name in
 * nameSelect. Save re-renders the recorded effect on the resized full bitmap and hands it to
 * mIBitmap.onCompleted, while No just closes. getBitmapByName is the single mapping from display
 * name to EffectsImage call, shared by thumbnails, preview and save, so every name listed by
 * iniNameEffects must match one of its branches.
 */
package best.photo.collage.photocollage2015;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.photo.collage.photocollage2015.effectimage.EffectsImage;
import best.photo.collage.photocollage2015.myinterface.IBitmap;

import com.baselib.myconfig.ConfigScreen;
import com.baselib.myinterface.IDoBackGround;
import com.baselib.myinterface.IHandler;

import gioi.developer.util.UtilLib;

import java.util.ArrayList;

public class FragmentEffects extends Fragment implements View.OnClickListener {
    MainGame mMainGame;
    /**
     * Centre-square crop of the resized bitmap, scaled to half a row cell; it is the source for
     * every effect thumbnail.
     */
    Bitmap mBitmapTMP;
    /**
     * Smaller copy shown in imageView and used for live previews, so a tap renders fewer pixels
     * than Save does.
     */
    Bitmap mBitmapImageTMP;
    /**
     * Result of the last preview or save render; it is written in onDoBackGround and read in
     * onComplelted.
     */
    Bitmap mBitmapEffects;
    EffectsImage mEffectsImage;
    LinearLayout layoutListEffect;
    ImageView imageView;
    ProgressBar progressBar;
    ProgressBar progressBarImage;
    Bitmap mBitmap;
    IBitmap mIBitmap;
    /**
     * Side of one effect cell, a quarter of the screen width; it is set in onCreateView before
     * add() builds any rows.
     */
    int tmpWH = 0;
    /**
     * Name of the last tapped effect; Save re-applies this name to the full bitmap.
     */
    String nameSelect = "";
    ArrayList<String> nameEffects = new ArrayList<String>();

    /** Only for the framework, which restores the panel after MainGame is re-created: it removes itself. */
    public FragmentEffects() {
        super();
    }

    /**
     * Sets the top title at once, so mMainGame must be non-null here; the view itself is built
     * later in onCreateView.
     */
    public FragmentEffects(MainGame mMainGame, Bitmap mBitmap, IBitmap mIBitmap) {
        super();
        this.mBitmap = mBitmap;
        this.mIBitmap = mIBitmap;
        this.mMainGame = mMainGame;
        mMainGame.setTextTitleTopLayerMain("Effects");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainGame == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        final View v = inflater.inflate(R.layout.dialog_effect, null);

        // Example with SCREENWIDTH 720: cells are 180 px square and the scroll strip is 720/3 =
        // 240 px tall.
        tmpWH = ConfigScreen.SCREENWIDTH / 4;
        ScrollView scrollCustumEffects = (ScrollView) v.findViewById(R.id.scrollCustumEffects);
        int tmpH = ConfigScreen.SCREENWIDTH / 3;
        scrollCustumEffects.getLayoutParams().height = tmpH;

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBarImage = (ProgressBar) v.findViewById(R.id.progressBarImage);
        progressBarImage.setVisibility(View.GONE);

        layoutListEffect = (LinearLayout) v.findViewById(R.id.layoutListEffect);
        layoutListEffect.getLayoutParams().height = tmpWH;

        imageView = (ImageView) v.findViewById(R.id.imageView);

        // Width cap of three quarters of the screen, with integer division; 720 gives 720/4*3 =
        // 540.
        int tmpLim = ConfigScreen.SCREENWIDTH / 4 * 3;

        int newW = 0;
        int newH = 0;
        // Scales down keeping the aspect ratio, e.g. 1080x810 becomes 540x405 and the preview
        // 180x135; integer division rounds sizes down.
        if (mBitmap.getWidth() > tmpLim) {
            newW = tmpLim;
            newH = newW * mBitmap.getHeight() / mBitmap.getWidth();
            mBitmap = UtilLib.getResizedBitmap(mBitmap, newH, newW);
            mBitmapImageTMP = UtilLib.getResizedBitmap(mBitmap, newH / 3, newW / 3);
            Log.e("", "Vao day 1");
        }

        // The height cap of two thirds of the screen is checked on the already width-capped
        // bitmap; 1280 gives 1280/3*2 = 852, so 540x405 stays as it is. If both caps fire, the
        // second preview replaces the first.
        tmpLim = ConfigScreen.SCREENHEIGHT / 3 * 2;
        if (mBitmap.getHeight() > tmpLim) {
            newH = tmpLim;
            newW = newH * mBitmap.getWidth() / mBitmap.getHeight();
            mBitmap = UtilLib.getResizedBitmap(mBitmap, newH, newW);
            mBitmapImageTMP = UtilLib.getResizedBitmap(mBitmap, newH / 3, newW / 3);
        }
        // Neither cap fired: a third-size preview is made only when the width exceeds a third of
        // the screen, otherwise the bitmap itself is the preview.
        if (mBitmapImageTMP == null) {
            if (mBitmap.getWidth() > ConfigScreen.SCREENWIDTH / 3) {
                mBitmapImageTMP = UtilLib.getResizedBitmap(mBitmap, mBitmap.getHeight() / 3, mBitmap.getWidth() / 3);
            } else {
                mBitmapImageTMP = mBitmap;
            }
        }
        // The view is sized to the resized full bitmap while it shows the smaller preview, so
        // preview and saved result take the same on-screen box.
        imageView.getLayoutParams().width = mBitmap.getWidth();
        imageView.getLayoutParams().height = mBitmap.getHeight();
        imageView.setImageBitmap(mBitmapImageTMP);
        mBitmapTMP = mBitmap;

        // crop the centre square for the effect thumbnails
        int offset = 0;
        // For 540x405 the offset is (540-405)/2 = 67, giving a 405x405 square from x = 67; a
        // square or tall input takes the else branch.
        if (mBitmapTMP.getWidth() > mBitmapTMP.getHeight()) {
            offset = (mBitmapTMP.getWidth() - mBitmapTMP.getHeight()) / 2;
            mBitmapTMP = Bitmap.createBitmap(mBitmapTMP, offset, 0, mBitmapTMP.getHeight(), mBitmapTMP.getHeight());
        } else {
            offset = (mBitmapTMP.getHeight() - mBitmapTMP.getWidth()) / 2;
            mBitmapTMP = Bitmap.createBitmap(mBitmapTMP, 0, offset, mBitmapTMP.getWidth(), mBitmapTMP.getWidth());
        }
        // Shrinks the square to half a cell, e.g. 90x90 for 180 px cells, which keeps the effect
        // renders for all rows cheap.
        mBitmapTMP = UtilLib.getResizedBitmap(mBitmapTMP, tmpWH / 2, tmpWH / 2);

        // Starts thumbnail rendering; progressBar stays visible until it ends.
        add();

        Button btnSave = (Button) v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        Button btnNo = (Button) v.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);

        return v;
    }

    /**
     * Renders the thumbnail square through each effect in list order and adds one row per result.
     * The isDetached() check runs on each pass, so remaining rows are skipped once the fragment
     * detaches, and onComplelted hides progressBar either way.
     */
    public void add() {
        mEffectsImage = new EffectsImage();
        mMainGame.doBackGround(new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // The list is filled inside the doBackGround work, before the loop reads it.
                iniNameEffects();

                Bitmap mBitmapTM;
                for (String name : nameEffects) {
                    if (!isDetached()) {
                        mBitmapTM = getBitmapByName(mBitmapTMP, name);
                        addImage(layoutListEffect, mBitmapTM, name);
                    }
                }
            }

            @Override
            public void onComplelted() {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Appends the 44 display names in the order their rows appear; each string must equal a branch
     * in getBitmapByName, or that row gets a null bitmap.
     */
    public void iniNameEffects() {
        nameEffects.add("Normal");
        nameEffects.add("Reflection");
        nameEffects.add("Highlight");
        nameEffects.add("Invert");
        nameEffects.add("Grayscale");
        nameEffects.add("Gamma 1");
        nameEffects.add("Gamma 2");
        nameEffects.add("Filter Color 1");
        nameEffects.add("Filter Color 2");
        nameEffects.add("Filter Color 3");
        nameEffects.add("Filter Color 4");
        nameEffects.add("Filter Color 5");
        nameEffects.add("Sepia-toning 1");
        nameEffects.add("Sepia-toning 2");
        nameEffects.add("Sepia-toning 3");
        nameEffects.add("Decreasing Color Depth 1");
        nameEffects.add("Decreasing Color Depth 2");
        nameEffects.add("Decreasing Color Depth 3");
        nameEffects.add("Contrast 1");
        nameEffects.add("Contrast 2");
        nameEffects.add("Brightness 1");
        nameEffects.add("Brightness 2");
        nameEffects.add("Brightness 3");
        nameEffects.add("Gaussian Blur");
        nameEffects.add("Sharpening Image");
        nameEffects.add("Mean Removal Effect");
        nameEffects.add("Smooth Effect");
        nameEffects.add("Emboss Effect");
        nameEffects.add("Engraving Effect");
        nameEffects.add("Color Boost Up 1");
        nameEffects.add("Color Boost Up 2");
        nameEffects.add("Color Boost Up 3");
        nameEffects.add("Round Corner");
        nameEffects.add("Tint Color");
        nameEffects.add("Flea / Noise Effect");
        nameEffects.add("Black Filter");
        nameEffects.add("Snow Effect");
        nameEffects.add("Shading Filter 1");
        nameEffects.add("Shading Filter 2");
        nameEffects.add("Shading Filter 3");
        nameEffects.add("Saturation Filter 1");
        nameEffects.add("Saturation Filter 2");
        nameEffects.add("Hue Filter 1");
        nameEffects.add("Hue Filter 2");
    }

    /**
     * Maps a display name to one EffectsImage call on the given bitmap, so the same mapping serves
     * thumbnails, preview and save. Normal returns the input bitmap itself, and a name with no
     * matching branch returns null.
     */
    public Bitmap getBitmapByName(Bitmap mBitmapTMP, String name) {
        Bitmap mBitmapTM = null;
        if (name.equals("Normal")) {
            mBitmapTM = mBitmapTMP;
        } else if (name.equals("Reflection")) {
            mBitmapTM = mEffectsImage.applyReflection(mBitmapTMP);
        } else if (name.equals("Highlight")) {
            mBitmapTM = mEffectsImage.doHighlightImage(mBitmapTMP);
        } else if (name.equals("Invert")) {
            mBitmapTM = mEffectsImage.doInvert(mBitmapTMP);
        } else if (name.equals("Grayscale")) {
            mBitmapTM = mEffectsImage.doGreyscale(mBitmapTMP);
        } else if (name.equals("Gamma 1")) {
            mBitmapTM = mEffectsImage.doGamma(mBitmapTMP, 0.6, 0.6, 0.6);
        } else if (name.equals("Gamma 2")) {
            mBitmapTM = mEffectsImage.doGamma(mBitmapTMP, 1.8, 1.8, 1.8);
        } else if (name.equals("Filter Color 1")) {
            mBitmapTM = mEffectsImage.doColorFilter(mBitmapTMP, 255.0, 0.0, 0.0);
        } else if (name.equals("Filter Color 2")) {
            mBitmapTM = mEffectsImage.doColorFilter(mBitmapTMP, 0.0, 255.0, 0.0);
        } else if (name.equals("Filter Color 3")) {
            mBitmapTM = mEffectsImage.doColorFilter(mBitmapTMP, 0.0, 0.0, 255.0);
        } else if (name.equals("Filter Color 4")) {
            mBitmapTM = mEffectsImage.doColorFilter(mBitmapTMP, 127.5, 127.5, 127.5);
        } else if (name.equals("Filter Color 5")) {
            mBitmapTM = mEffectsImage.doColorFilter(mBitmapTMP, 382.5, 382.5, 382.5);
        } else if (name.equals("Sepia-toning 1")) {
            mBitmapTM = mEffectsImage.createSepiaToningEffect(mBitmapTMP, 40, 1.5, 0.16f, 0.12f);
        } else if (name.equals("Sepia-toning 2")) {
            mBitmapTM = mEffectsImage.createSepiaToningEffect(mBitmapTMP, 40, 0.88f, 2.45f, 1.43f);
        } else if (name.equals("Sepia-toning 3")) {
            mBitmapTM = mEffectsImage.createSepiaToningEffect(mBitmapTMP, 40, 1.2f, 0.87f, 2.1f);
        } else if (name.equals("Decreasing Color Depth 1")) {
            mBitmapTM = mEffectsImage.decreaseColorDepth(mBitmapTMP, 32);
        } else if (name.equals("Decreasing Color Depth 2")) {
            mBitmapTM = mEffectsImage.decreaseColorDepth(mBitmapTMP, 64);
        } else if (name.equals("Decreasing Color Depth 3")) {
            mBitmapTM = mEffectsImage.decreaseColorDepth(mBitmapTMP, 128);
        } else if (name.equals("Contrast 1")) {
            mBitmapTM = mEffectsImage.createContrast(mBitmapTMP, 100.0);
        } else if (name.equals("Contrast 2")) {
            mBitmapTM = mEffectsImage.createContrast(mBitmapTMP, 50.0);
        } else if (name.equals("Brightness 1")) {
            mBitmapTM = mEffectsImage.doBrightness(mBitmapTMP, 30);
        } else if (name.equals("Brightness 2")) {
            mBitmapTM = mEffectsImage.doBrightness(mBitmapTMP, 80);
        } else if (name.equals("Brightness 3")) {
            mBitmapTM = mEffectsImage.doBrightness(mBitmapTMP, -60);
        } else if (name.equals("Gaussian Blur")) {
            mBitmapTM = mEffectsImage.applyGaussianBlur(mBitmapTMP);
        } else if (name.equals("Sharpening Image")) {
            mBitmapTM = mEffectsImage.sharpen(mBitmapTMP, 11);
        } else if (name.equals("Mean Removal Effect")) {
            mBitmapTM = mEffectsImage.applyMeanRemoval(mBitmapTMP);
        } else if (name.equals("Smooth Effect")) {
            mBitmapTM = mEffectsImage.smooth(mBitmapTMP, 5.0);
        } else if (name.equals("Emboss Effect")) {
            mBitmapTM = mEffectsImage.emboss(mBitmapTMP);
        } else if (name.equals("Engraving Effect")) {
            mBitmapTM = mEffectsImage.engrave(mBitmapTMP);
        } else if (name.equals("Color Boost Up 1")) {
            mBitmapTM = mEffectsImage.boost(mBitmapTMP, 1, 150);
        } else if (name.equals("Color Boost Up 2")) {
            mBitmapTM = mEffectsImage.boost(mBitmapTMP, 2, 50);
        } else if (name.equals("Color Boost Up 3")) {
            mBitmapTM = mEffectsImage.boost(mBitmapTMP, 3, 67);
        } else if (name.equals("Round Corner")) {
            mBitmapTM = mEffectsImage.roundCorner(mBitmapTMP, 45);
        } else if (name.equals("Tint Color")) {
            mBitmapTM = mEffectsImage.tintImage(mBitmapTMP, 50);
        } else if (name.equals("Flea / Noise Effect")) {
            mBitmapTM = mEffectsImage.applyFleaEffect(mBitmapTMP);
        } else if (name.equals("Black Filter")) {
            mBitmapTM = mEffectsImage.applyBlackFilter(mBitmapTMP);
        } else if (name.equals("Snow Effect")) {
            mBitmapTM = mEffectsImage.applySnowEffect(mBitmapTMP);
        } else if (name.equals("Shading Filter 1")) {
            mBitmapTM = mEffectsImage.applyShadingFilter(mBitmapTMP, Color.BLUE);
        } else if (name.equals("Shading Filter 2")) {
            mBitmapTM = mEffectsImage.applyShadingFilter(mBitmapTMP, Color.GREEN);
        } else if (name.equals("Shading Filter 3")) {
            mBitmapTM = mEffectsImage.applyShadingFilter(mBitmapTMP, Color.RED);
        } else if (name.equals("Saturation Filter 1")) {
            mBitmapTM = mEffectsImage.applySaturationFilter(mBitmapTMP, 1);
        } else if (name.equals("Saturation Filter 2")) {
            mBitmapTM = mEffectsImage.applySaturationFilter(mBitmapTMP, 2);
        } else if (name.equals("Hue Filter 1")) {
            mBitmapTM = mEffectsImage.applyHueFilter(mBitmapTMP, 3);
        } else if (name.equals("Hue Filter 2")) {
            mBitmapTM = mEffectsImage.applyHueFilter(mBitmapTMP, 9);
        }
        return mBitmapTM;
    }

    /**
     * Builds one tmpWH-square row holding an effect result and its name. It is called from add()'s
     * doBackGround work, so the row is inflated there, but attaching it to layoutListEffect is
     * handed to mMainGame.handlerDoWork.
     */
    public void addImage(LinearLayout layout_tmp_horizontal, Bitmap mBitmapEffect, String name) {
        final View v = View.inflate(mMainGame, R.layout.row_effects, null);

        RelativeLayout layout_folder = (RelativeLayout) v.findViewById(R.id.layout_folder);
        layout_folder.getLayoutParams().width = tmpWH;
        layout_folder.getLayoutParams().height = tmpWH;

        ImageView icon_folder = (ImageView) v.findViewById(R.id.icon_folder);
        icon_folder.setImageBitmap(mBitmapEffect);
        icon_folder.getLayoutParams().width = tmpWH;
        icon_folder.getLayoutParams().height = tmpWH;

        TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
        txt_name.setText(name);

        layout_folder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A visible progressBarImage marks a preview render in progress, so taps are
                // ignored until onComplelted hides it; this lets only one preview render at a time
                // write mBitmapEffects.
                if (progressBarImage.getVisibility() == View.GONE) {
                    progressBarImage.setVisibility(View.VISIBLE);
                    mMainGame.doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            // The tapped name is recorded for Save, and the preview uses the
                            // smaller mBitmapImageTMP rather than mBitmap.
                            nameSelect = name;
                            mBitmapEffects = getBitmapByName(mBitmapImageTMP, name);
                        }

                        @Override
                        public void onComplelted() {
                            imageView.setImageBitmap(mBitmapEffects);
                            progressBarImage.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        mMainGame.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutListEffect.addView(v);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Save hides the top layer, shows loading and renders nameSelect on mBitmap, the resized
        // full image rather than the preview, then passes the result to mIBitmap and closes. No
        // closes without calling mIBitmap.
        switch (v.getId()) {
            case R.id.btnSave:
                mMainGame.setVisiableTopLayerMain(View.GONE);
                mMainGame.showLoading();
                mMainGame.doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        // If no row was tapped, nameSelect is still empty, no branch matches, and
                        // mIBitmap receives null.
                        mBitmapEffects = getBitmapByName(mBitmap, nameSelect);
                    }

                    @Override
                    public void onComplelted() {
                        mIBitmap.onCompleted(mBitmapEffects);
                        mMainGame.dismissLoading();
                        onDestroy();
                    }
                });
                break;
            case R.id.btnNo:
                mMainGame.setVisiableTopLayerMain(View.GONE);
                onDestroy();
                break;
        }

    }

}
