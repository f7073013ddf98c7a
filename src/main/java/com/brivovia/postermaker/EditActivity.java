/*
 * Builds a poster from one image: the image URI and a crop rectangle arrive as intent extras,
 * Glide loads the image into a screen-wide square, and the rectangle is cut out as the background
 * bitmap. Users place text views and sticker image views on the cfDraw frame, select one through
 * indexselect or indexselectImg, and move, rotate or scale it with the selector frame's handles.
 * GPUImage applies lookup filters, light-leak overlays and brightness, contrast, saturation,
 * sharpen and vignette adjustments to whichever bitmap is held in resized; seekBar2's meaning is
 * chosen by indicatorType. The Next button renders cfDraw, crops it to the same rectangle, hands
 * the result to the application object and opens ShareActivity. A billing inventory query sets the
 * iapvar flags, which lock list positions and decide the watermark; a locked tap opens
 * SalesActivity with request code 10001.
 */
package com.brivovia.postermaker;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.brivovia.postermaker.adapter.ColorAdapter;
import com.brivovia.postermaker.adapter.FilterAdapter;
import com.brivovia.postermaker.adapter.FontAdapter;
import com.brivovia.postermaker.adapter.OverlayAdapter;
import com.brivovia.postermaker.adapter.StickerAdapter;
import com.brivovia.postermaker.application.LogoApplication;
import com.brivovia.postermaker.custom.CustomFrame;
import com.brivovia.postermaker.custom.RecyclerItemClickListener;
import com.brivovia.postermaker.filter.GPUImageAddBlendFilterV2;
import com.brivovia.postermaker.iap.iapvar;
import com.brivovia.postermaker.model.DataItem;
import com.brivovia.postermaker.util.IabHelper;
import com.brivovia.postermaker.util.IabResult;
import com.brivovia.postermaker.util.Inventory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Nearly all state is held in fields shared by anonymous listeners; the two selection indexes,
 * resized and indicatorType decide what every slider, list and button acts on, so a handler that
 * changes one of them changes the target of every later control.
 */
public class EditActivity extends AppCompatActivity {

    ImageView image = null;

    /**
     * Tool-bar icons; resetButton puts five of them back to their base drawable before the tapped
     * tool sets its own highlighted drawable.
     */
    ImageView tvAddtext = null;
    ImageView tvAddfilter = null;
    ImageView tvAddSticker = null;
    ImageView tvAddoverlay = null;
    ImageView tvAddback = null;
    ImageView tvAddcolor = null;
    ImageView tvAddrotate = null;

    /**
     * Bottom panels; each tool handler sets each of these to VISIBLE or GONE so that one panel
     * shows, and llRotate1 is made visible along with the tools that drive seekBar2.
     */
    LinearLayout llOverlay = null;
    LinearLayout llBack = null;
    LinearLayout llLogo = null;
    LinearLayout llRotate = null;
    LinearLayout llRotate1 = null;
    LinearLayout llText = null;
    LinearLayout llFilter = null;

    TextView tvLefttext = null;
    TextView tvCentertext = null;
    TextView tvRighttext = null;
    /**
     * llEdittext and etEdittext type a brand-new text; llEdittext2 and etEdittext2 below hold an
     * existing text reopened by a double tap until it is turned back into a TextView.
     */
    LinearLayout llEdittext = null;
    EditText etEdittext = null;
    LinearLayout llControl = null;
    LinearLayout llIklan = null;
    TextView tvKetikDone = null;
    /**
     * cfDraw receives every added text and sticker view and is the view rendered on export;
     * flSelector is the selection outline, hidden by moving it to x and y 5000, llSelector inside
     * it is sized to the selected item, and the X, S and R images are its delete, scale and rotate
     * handles.
     */
    CustomFrame cfDraw = null;
    FrameLayout flSelector = null;
    LinearLayout llSelector = null;
    ImageView tvSelectorX = null;
    ImageView tvSelectorS = null;
    ImageView tvSelectorR = null;

    LinearLayout llEdittext2 = null;
    EditText etEdittext2 = null;

    LinearLayout llAddtext = null;
    LinearLayout llFonttext = null;
    LinearLayout llColortext = null;
    LinearLayout llOpacitytext = null;
    LinearLayout llFontchange = null;
    LinearLayout llColorchange = null;
    LinearLayout llOpacitychange = null;
    ImageView tvOpacityclose = null;
    ImageView tvOpacitydone = null;
    ImageView tvColorclose = null;
    ImageView tvColordone = null;
    ImageView tvFontclose = null;
    ImageView tvFontdone = null;
    /**
     * Opacity slider whose progress is used directly as an alpha value 0 to 255, both for text
     * colour and for the sticker bitmap.
     */
    SeekBar seekBar1;

    /**
     * view holds the most recently inflated text or image layout; imm shows and hides the soft
     * keyboard for the two edit boxes.
     */
    LayoutInflater layoutInflater;
    InputMethodManager imm;
    View view;
    /**
     * anim and anim2 drive the watermark animation loop, anim3 is started just before
     * ShareActivity opens.
     */
    ObjectAnimator anim;
    ObjectAnimator anim2;
    ObjectAnimator anim3;
    TextView tvWatermark;
    TextView tvWatermark1;

    /**
     * Mode of seekBar2: -1 lookup-filter strength, -2 overlay strength, -3 sticker opacity, 0
     * brightness, 1 contrast, 2 saturation, 3, 4 and 5 rotation about X, Y and Z, 6 sharpen, 7
     * vignette; the click handlers that set it also move the slider to the stored value.
     */
    private int indicatorType = -1;

    /**
     * Adjustment values kept across slider modes, so each time one is changed the whole filter
     * group is rebuilt from all five; brightness 0, contrast 1 and saturation 1 are the settings
     * at which those GPUImage filters leave the image unchanged.
     */
    private float lastBrightness = 0.0f;
    private float lastContrast = 1.0f;
    private float lastSaturation = 1.0f;
    private float lastShareped = 0.0f;

    /**
     * Vignette and sharpen map slider progress 0 to 100 linearly onto [Min, Max]; for example
     * progress 50 gives a vignette start of 0.3 + 50 * 0.45 / 100 = 0.525 and a sharpness of -4 +
     * 50 * 8 / 100 = 0, and the filter is added only when the value differs from its Def, so the
     * default vignette equals its maximum.
     */
    private float lastVignette = 0.75f;
    private float Vignette_Def = 0.75f;
    private float Vignette_Min = 0.3f;
    private float Vignette_Max = 0.75f;
    private float Sharpen_Def = 0.0f;
    private float Sharpen_Min = -4.0f;
    private float Sharpen_Max = 4.0f;


    /**
     * Billing helper created in checkInApp; the inventory listener returns early when it has been
     * cleared.
     */
    IabHelper mHelper;
    TextView ibBack;
    TextView ibNext;
    /**
     * Shows the background bitmap; filter, overlay, adjustment and colour results go here when
     * neither a text nor a sticker is selected.
     */
    ImageView ivBaground;
    SeekBar seekBar2;
    /**
     * Icon showing which quantity seekBar2 currently controls.
     */
    ImageView tvIndicator;

    /**
     * Buttons of the adjustment panel; each click sets indicatorType and moves seekBar2 to the
     * stored value for that quantity.
     */
    LinearLayout llBrightness;
    LinearLayout llContrast;
    LinearLayout llSaturation;
    LinearLayout llRotateX;
    LinearLayout llRotateY;
    LinearLayout llRotateZ;
    LinearLayout llSharpness;
    LinearLayout llVignette;

    /**
     * Restores the font, filter, sticker, overlay and adjustment tool icons to their base
     * drawables; the back and colour icons are not touched, and each caller sets its own
     * highlighted icon right after.
     */
    private void resetButton() {
        tvAddtext.setImageResource(R.drawable.ic_ic_font_selected);
        tvAddfilter.setImageResource(R.drawable.ic_ic_filter_selected);
        tvAddSticker.setImageResource(R.drawable.ic_ic_sticker_selected);
        tvAddoverlay.setImageResource(R.drawable.ic_ic_overlay_selected);
        tvAddrotate.setImageResource(R.drawable.ic_ic_setting_selected);
    }

    /**
     * Working bitmap that filters, overlays, opacity and tint read from: the cropped background,
     * or a sticker's current bitmap captured when a tool panel opens or the sticker is first
     * touched. Results are written to a view, not back into resized, so repeated slider moves
     * start from the same source instead of stacking.
     */
    Bitmap resized;
    /**
     * Unedited crop of the loaded image; deselecting, deleting or exporting sets resized back to
     * it.
     */
    Bitmap resizedBack;
    /**
     * 144 by 144 thumbnail of the background from which every filter preview in addFilter is
     * rendered.
     */
    Bitmap resizedSmall;

    /**
     * Adds getLeft of the view and of each ancestor until the parent is the root view, giving its
     * layout offset from the root; touch handlers subtract it from raw screen coordinates to get
     * positions inside cfDraw. For example cfDraw at left 0 inside a container at left 16 gives
     * 16. Layout positions are used, so translations set with setX are not included.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Same walk as getRelativeLeft but summing getTop, giving the vertical offset of the view from
     * the root.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Offset between the touch point and the dragged view's top-left taken at ACTION_DOWN, so
     * during ACTION_MOVE the view keeps the spot where it was grabbed instead of jumping its
     * corner under the finger.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Reused by both handles: the scale handle stores the start distance from the item's centre,
     * the rotate handle stores the start angle minus the current rotation.
     */
    private double _jarakAwal;
    private double _jarakAwalX;
    private double _jarakAwalY;
    /**
     * Sticker width and height when a scale drag starts; the new size is this plus the change in
     * distance.
     */
    private double _ukuranAwalX;
    private double _ukuranAwalY;
    /**
     * Text size in pixels when a scale drag on a text starts.
     */
    private double _ukuranFontAwal = 0.0;

    /**
     * Angle of point (xo, yo) around centre (xc, yc) in degrees, shifted from atan2's range into
     * [0, 360). Because screen y grows downward, a point straight below the centre, (0, 10) around
     * (0, 0), gives 90, a point to the left gives 180, and a point above gives -90 which becomes
     * 270.
     */
    public float getAngle(double xo, double yo, double xc, double yc) {
        float angle = (float) Math.toDegrees(Math.atan2(yo - yc, xo - xc));

        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }

    /**
     * True while the layout listener judges the soft keyboard to be open; canvas taps, the delete
     * handle and removeEditText do nothing while it is set, and its true-to-false change is what
     * commits or discards typed text.
     */
    boolean ada = false;
    /**
     * Index of the selected text in TextArray and of the selected sticker in ImageArray; -1 when
     * none is selected.
     */
    int indexselect = -1;
    int indexselectImg = -1;
    /**
     * Text length at the last selector resize; the keyboard layout listener resizes the selector
     * only when the length in the visible edit box differs from it.
     */
    int previous = 0;
    /**
     * Added texts and stickers in insertion order; the selection indexes point into these lists,
     * so removing an entry shifts every later index down by one and the handlers reset the
     * selection to -1 whenever they remove one.
     */
    ArrayList<TextView> TextArray = new ArrayList<>();
    ArrayList<ImageView> ImageArray = new ArrayList<>();

    /**
     * newString is the image URI string from the "STRING_I_NEED" extra and newString2 its parsed
     * Uri; when newString is null no image is loaded.
     */
    double showingPromt = 1.0;
    String newString = null;
    Uri newString2 = null;

    /**
     * Crop rectangle from the extras: left xo, top yo, width xoo, height yoo inside the width by
     * width square. It cuts the loaded image and, in loadBitmapFromView, the exported frame, and
     * is used only when both sizes are positive; Bitmap.createBitmap throws if the rectangle
     * leaves the source, so xo + xoo and yo + yoo must not pass the square's side.
     */
    int xo = 0;
    int yo = 0;
    int xoo = 0;
    int yoo = 0;

    /**
     * Adds or clears the translucent status bar flag on the activity window.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Note the argument order, height before width. Example: a 400 by 200 source into 144 by 144
     * gives xScale 0.36 and yScale 0.72, so scale 0.72 and a 288 by 144 image placed at left -72,
     * leaving its centre 144 columns in the result; the result keeps the source's bitmap config.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Decodes one file from the APK assets and returns null when it cannot be opened or decoded,
     * which callers check. With compress the sample size of 5 is rounded down by BitmapFactory to
     * 4, so each side is a quarter of the original, enough for the small filter previews.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath, boolean compress) {
        AssetManager assetManager = context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (compress) options.inSampleSize = 5;
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr, null, options);
            istr.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Loads an interstitial ad with the ad unit id from resources and shows it as soon as it has
     * loaded; a failed load is only logged.
     */
    void StartIklan() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        String adUnitId = getString(R.string.interest_ad_unit_id);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("pesan", "addss failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("pesan", "addss sucees");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Draws a size by size square filled with the darker grey, then paints the lighter grey into
     * every cell where both indexes are even or both are odd, giving a checkerboard. For jumlah 4
     * and size 100 each cell is 25 pixels and 8 of the 16 cells are light.
     */
    private Bitmap createCheckerBoard(float jumlah, float size) {
        Bitmap tempBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#f5f5f5"));

        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#bdbdbd"));

        tempCanvas.drawRect(0, 0, size, size, paint2);

        float pixelSize = size / jumlah;

        for (int i = 0; i < jumlah; i++) {
            for (int k = 0; k < jumlah; k++) {
                if (i % 2 == 0 && k % 2 == 0) {
                    tempCanvas.drawRect(i * pixelSize, k * pixelSize, i * pixelSize + pixelSize, k * pixelSize + pixelSize, paint);
                }

                if (i % 2 == 1 && k % 2 == 1) {
                    tempCanvas.drawRect(i * pixelSize, k * pixelSize, i * pixelSize + pixelSize, k * pixelSize + pixelSize, paint);
                }
            }
        }

        return tempBitmap;
    }

    /**
     * Hides the status bar and installs a listener that hides it again whenever the system reports
     * it visible, so the editor stays full screen; onStart repeats the hide when the activity
     * comes back.
     */
    public void UiChangeListener() {
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The fullscreen bit being clear means the bar was revealed, for instance
                        // by a swipe, so the flag is set again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Display width in pixels; used as the side of the square the image is loaded into and as the
     * load bound for stickers.
     */
    int width;

    /**
     * Reads the extras, looks up every view, wires all listeners and lists, starts the image load
     * and finally refreshes the purchase-dependent UI and starts the billing check. addcolor must
     * run before ColorAdapter is built, while the filter, font, overlay and sticker lists are
     * filled after their adapters exist because those fill methods notify the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiChangeListener();
        setContentView(R.layout.activity_edit);

        Log.d("pesan", "sampai");

        // Only a fresh launch reads the extras; a recreated instance with saved state finishes at
        // once rather than rebuilding its texts, stickers and bitmaps. Missing int extras read as
        // 0, so with no crop size the cut and the export are skipped.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                newString = null;
            } else {
                newString = extras.getString("STRING_I_NEED");
                xo = extras.getInt("x");
                yo = extras.getInt("y");
                xoo = extras.getInt("xo");
                yoo = extras.getInt("yo");
            }
        } else {
            finish();
        }

        image = (ImageView) findViewById(R.id.image);

        // Physical display width in pixels, the side of the working square.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        tvAddtext = (ImageView) findViewById(R.id.iv_texttool);
        tvAddfilter = (ImageView) findViewById(R.id.iv_filtertool);
        tvAddSticker = (ImageView) findViewById(R.id.iv_logotool);
        tvAddoverlay = (ImageView) findViewById(R.id.iv_overlaytool);
        tvAddback = (ImageView) findViewById(R.id.iv_backtool);
        tvAddcolor = (ImageView) findViewById(R.id.iv_colortool);
        tvAddrotate = (ImageView) findViewById(R.id.iv_rotatetool);

        llOverlay = (LinearLayout) findViewById(R.id.ll_overlaytool);
        llBack = (LinearLayout) findViewById(R.id.ll_backtool);
        llLogo = (LinearLayout) findViewById(R.id.ll_logotool);
        llRotate = (LinearLayout) findViewById(R.id.ll_rotatetool);
        llRotate1 = (LinearLayout) findViewById(R.id.ll_rotatetool1);
        llText = (LinearLayout) findViewById(R.id.ll_text);
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);

        tvLefttext = (TextView) findViewById(R.id.tv_left);
        tvCentertext = (TextView) findViewById(R.id.tv_center);
        tvRighttext = (TextView) findViewById(R.id.tv_right);
        llEdittext = (LinearLayout) findViewById(R.id.ll_edittext);
        etEdittext = (EditText) findViewById(R.id.et_edittext);

        llEdittext2 = (LinearLayout) findViewById(R.id.ll_edittext2);
        etEdittext2 = (EditText) findViewById(R.id.et_edittext2);

        llControl = (LinearLayout) findViewById(R.id.ll_contol);
        llIklan = (LinearLayout) findViewById(R.id.ll_iklan);
        tvKetikDone = (TextView) findViewById(R.id.tv_done);
        cfDraw = (CustomFrame) findViewById(R.id.cf_draw);
        flSelector = (FrameLayout) findViewById(R.id.fl_selector);
        llSelector = (LinearLayout) findViewById(R.id.ll_selector);
        tvSelectorX = (ImageView) findViewById(R.id.tv_selectorX);
        tvSelectorS = (ImageView) findViewById(R.id.tv_selectorS);
        tvSelectorR = (ImageView) findViewById(R.id.tv_selectorR);

        llAddtext = (LinearLayout) findViewById(R.id.ll_addtext);
        llFonttext = (LinearLayout) findViewById(R.id.ll_fonttext);
        llColortext = (LinearLayout) findViewById(R.id.ll_colortext);
        llOpacitytext = (LinearLayout) findViewById(R.id.ll_opacitytext);
        llFontchange = (LinearLayout) findViewById(R.id.ll_fontchange);
        llOpacitychange = (LinearLayout) findViewById(R.id.ll_opacitychange);
        tvOpacityclose = (ImageView) findViewById(R.id.tv_opacityclose);
        tvOpacitydone = (ImageView) findViewById(R.id.tv_opacitydone);
        llColorchange = (LinearLayout) findViewById(R.id.ll_colorchange);
        tvColorclose = (ImageView) findViewById(R.id.tv_colorclose);
        tvColordone = (ImageView) findViewById(R.id.tv_colordone);
        tvFontclose = (ImageView) findViewById(R.id.tv_fontclose);
        tvFontdone = (ImageView) findViewById(R.id.tv_fontdone);
        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);

        ibBack = (TextView) findViewById(R.id.ib_back);
        ibNext = (TextView) findViewById(R.id.ib_next);

        tvWatermark = (TextView) findViewById(R.id.tv_watermark);
        tvWatermark1 = (TextView) findViewById(R.id.tv_watermark2);
        ivBaground = (ImageView) findViewById(R.id.iv_bacground);

        seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        tvIndicator = (ImageView) findViewById(R.id.tv_indicator);

        llBrightness = (LinearLayout) findViewById(R.id.ll_brightness);
        llContrast = (LinearLayout) findViewById(R.id.ll_contrast);
        llSaturation = (LinearLayout) findViewById(R.id.ll_saturation);
        llRotateX = (LinearLayout) findViewById(R.id.ll_rotate_x);
        llRotateY = (LinearLayout) findViewById(R.id.ll_rotate_y);
        llRotateZ = (LinearLayout) findViewById(R.id.ll_rotate_z);
        llSharpness = (LinearLayout) findViewById(R.id.ll_sharpness);
        llVignette = (LinearLayout) findViewById(R.id.ll_vignette);


        // GPU work runs only in onStopTrackingTouch, once per drag, while cheap changes (sticker
        // opacity and rotations) follow onProgressChanged live. setProgress from code triggers
        // onProgressChanged but never onStopTrackingTouch, so mode switches can move the slider
        // without re-rendering anything.
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Filter strength: changeFilter reads seekBar2's progress as the lookup intensity
                // and reapplies the chosen filter; positionFilter 0 is the "Original" entry, so
                // nothing is re-rendered.
                if (indicatorType == -1 && positionFilter != 0) {
                    changeFilter(positionFilter);
                }

                // Overlay strength: the overlay asset is redrawn with alpha progress * 255 / 100
                // (60 gives 153), overlay-blended onto resized, and the result screen-blended with
                // resized as the second input; the same steps as the overlay list click.
                if (indicatorType == -2 && positionFilter != 0) {
                    GPUImage mGPUImage = new GPUImage(EditActivity.this);
                    GPUImageOverlayBlendFilter filter = new GPUImageOverlayBlendFilter();
                    String isis = overlayList.get(positionFilter).getGenre();
                    isis = isis.replace("file:///android_asset/", "");
                    Log.d("pesan", "pos=" + isis);
                    // The "No Overlay" entry has an empty path and fails this length test, so the
                    // else branch shows resized unchanged.
                    if (isis.length() > 10) {

                        Bitmap filteimage = getBitmapFromAsset(EditActivity.this, isis, false);
                        if (filteimage != null) {
                            Bitmap newBitmap = Bitmap.createBitmap(filteimage.getWidth(), filteimage.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(newBitmap);
                            Paint alphaPaint = new Paint();
                            alphaPaint.setAlpha(Math.round(seekBar.getProgress() * 255 / 100.0f));
                            canvas.drawBitmap(filteimage, 0, 0, alphaPaint);

                            filter.setBitmap(newBitmap);
                            mGPUImage.setFilter(filter);
                            Bitmap bitmapo = resized;
                            Bitmap hasil = mGPUImage.getBitmapWithFilterApplied(bitmapo);
                            GPUImageScreenBlendFilter filter2 = new GPUImageScreenBlendFilter();
                            filter2.setBitmap(bitmapo);

                            mGPUImage.setFilter(filter2);
                            Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(hasil);

                            // Target rule used by every image operation: a selected sticker gets
                            // the result, the background gets it only when nothing is selected,
                            // and when a text is selected the result is dropped.
                            if (indexselectImg != -1) {
                                ImageArray.get(indexselectImg).setImageBitmap(hasil2);
                            } else if (indexselectImg == -1 && indexselect == -1) {
                                ivBaground.setImageBitmap(hasil2);
                            }
                        }
                    } else {
                        if (indexselectImg != -1) {
                            ImageArray.get(indexselectImg).setImageBitmap(resized);
                        } else if (indexselectImg == -1 && indexselect == -1) {
                            ivBaground.setImageBitmap(resized);
                        }
                    }
                }

                // Maps progress 0 to 100 onto brightness -1 to 1, so 50 gives 0 and 75 gives 0.5.
                if (indicatorType == 0) {
                    float kecerahan = seekBar.getProgress() / 50.0f - 1.0f;
                    lastBrightness = kecerahan;
                }
                // Contrast is progress / 25, from 0 to 4, so progress 25 gives the neutral 1.
                if (indicatorType == 1) {
                    float kecerahan = seekBar.getProgress() / 25.0f;
                    lastContrast = kecerahan;
                }
                // Saturation is progress / 50, from 0 to 2, so progress 50 gives the neutral 1.
                if (indicatorType == 2) {
                    float kecerahan = seekBar.getProgress() / 50.0f;
                    lastSaturation = kecerahan;
                }

                // Sharpen mapped linearly from Sharpen_Min to Sharpen_Max; progress 75 gives -4 +
                // 75 * 8 / 100 = 2.
                if (indicatorType == 6) {
                    float selisih = Sharpen_Max - Sharpen_Min;
                    float hasil = seekBar.getProgress() * selisih / 100.0f;
                    float lagi = Sharpen_Min + hasil;
                    lastShareped = lagi;
                }

                // Vignette start mapped from Vignette_Min to Vignette_Max; progress 0 gives 0.3
                // and 100 gives 0.75.
                if (indicatorType == 7) {
                    float selisih = Vignette_Max - Vignette_Min;
                    float hasil = seekBar.getProgress() * selisih / 100.0f;
                    float lagi = Vignette_Min + hasil;
                    lastVignette = lagi;
                }

                // Rebuilds the whole group from all five stored values and renders it from resized
                // each time, so the adjustments replace earlier ones instead of compounding.
                // Brightness, contrast and saturation are always in the group; vignette and
                // sharpen join only when moved off their defaults.
                if (indexselectImg != -1 && (indicatorType == 0 || indicatorType == 1 || indicatorType == 2 || indicatorType == 6 || indicatorType == 7)) {

                    GPUImage mGPUImage = new GPUImage(EditActivity.this);

                    GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

                    //add brightness filter
                    GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter(lastBrightness);
                    filterGroup.addFilter(brightness);

                    //and the second Filter
                    GPUImageContrastFilter contrast = new GPUImageContrastFilter(lastContrast);
                    filterGroup.addFilter(contrast);

                    GPUImageSaturationFilter saturation = new GPUImageSaturationFilter(lastSaturation);
                    filterGroup.addFilter(saturation);

                    // Vignette centred at the middle of the image in black, starting at
                    // lastVignette and ending at 0.75; at the default the start equals the end.
                    if (lastVignette != Vignette_Def) {
                        PointF center = new PointF();
                        center.x = 0.5f;
                        center.y = 0.5f;
                        float[] vignetteColor = {0.0f, 0.0f, 0.0f};

                        GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(center, vignetteColor, lastVignette, 0.75f);
                        filterGroup.addFilter(vignette);
                    }

                    if (lastShareped != Sharpen_Def) {
                        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter(lastShareped);
                        filterGroup.addFilter(sharpenFilter);
                    }

                    mGPUImage.setFilter(filterGroup);
                    Bitmap hasil = mGPUImage.getBitmapWithFilterApplied(resized);

                    // The adjusted image is combined with resized through
                    // GPUImageAddBlendFilterV2, resized being its second input, before it is
                    // shown.
                    GPUImageAddBlendFilterV2 filter2 = new GPUImageAddBlendFilterV2();
                    filter2.setBitmap(resized);
                    mGPUImage.setFilter(filter2);
                    Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(hasil);


                    ImageArray.get(indexselectImg).setImageBitmap(hasil2);
                } else if (indexselectImg == -1 && indexselect == -1 && (indicatorType == 0 || indicatorType == 1 || indicatorType == 2 || indicatorType == 6 || indicatorType == 7)) {

                    GPUImage mGPUImage = new GPUImage(EditActivity.this);

                    GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

                    //add brightness filter
                    GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter(lastBrightness);
                    filterGroup.addFilter(brightness);

                    //and the second Filter
                    GPUImageContrastFilter contrast = new GPUImageContrastFilter(lastContrast);
                    filterGroup.addFilter(contrast);

                    GPUImageSaturationFilter saturation = new GPUImageSaturationFilter(lastSaturation);
                    filterGroup.addFilter(saturation);

                    if (lastVignette != Vignette_Def) {
                        PointF center = new PointF();
                        center.x = 0.5f;
                        center.y = 0.5f;
                        float[] vignetteColor = {0.0f, 0.0f, 0.0f};

                        GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(center, vignetteColor, lastVignette, 0.75f);
                        filterGroup.addFilter(vignette);
                    }

                    if (lastShareped != Sharpen_Def) {
                        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter(lastShareped);
                        filterGroup.addFilter(sharpenFilter);
                    }

                    mGPUImage.setFilter(filterGroup);
                    Bitmap hasil = mGPUImage.getBitmapWithFilterApplied(resized);

                    GPUImageAddBlendFilterV2 filter2 = new GPUImageAddBlendFilterV2();
                    filter2.setBitmap(resized);
                    mGPUImage.setFilter(filter2);
                    Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(hasil);


                    ivBaground.setImageBitmap(hasil2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Runs on every progress change, including ones from setProgress, so switching to a
            // rotation mode re-applies the slider's rotation at once.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Sticker opacity: resized is redrawn with alpha progress * 255 / 100, so 40 gives
                // 102, and the same 0 to 255 value is kept in lastOpacityImg for the colour tint.
                if (indicatorType == -3 && indexselectImg != -1) {
                    Bitmap newBitmap = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint alphaPaint = new Paint();
                    alphaPaint.setAlpha(progress * 255 / 100);
                    canvas.drawBitmap(resized, 0, 0, alphaPaint);

                    ImageArray.get(indexselectImg).setImageBitmap(newBitmap);

                    lastOpacityImg = progress * 255 / 100;
                }

                // Rotation modes turn progress into whole degrees as progress * 360 / 100, so 25
                // gives 90; only the Z rotation is copied to flSelector, because the flat outline
                // can follow an in-plane turn.
                if (indicatorType == 3) {

                    int sudut = seekBar.getProgress() * 360 / 100;
                    if (indexselectImg != -1) {
                        ImageArray.get(indexselectImg).setRotationX(sudut);
                    }

                }
                if (indicatorType == 4) {
                    int sudut = seekBar.getProgress() * 360 / 100;
                    if (indexselectImg != -1) {
                        ImageArray.get(indexselectImg).setRotationY(sudut);
                    }

                }
                if (indicatorType == 5) {
                    int sudut = seekBar.getProgress() * 360 / 100;
                    if (indexselectImg != -1) {
                        ImageArray.get(indexselectImg).setRotation(sudut);
                        flSelector.setRotation(sudut);
                    }

                }

            }
        });
        // Slider position is the inverse of the brightness mapping, (b + 1) * 50, so the default 0
        // shows as 50.
        llBrightness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness));
                indicatorType = 0;
                float seek = (lastBrightness + 1.0f) * 50;
                seekBar2.setProgress((int) seek);
            }
        });
        // Inverse contrast mapping c * 25, so the default 1 shows as 25.
        llContrast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_contrast));
                indicatorType = 1;
                float seek = lastContrast * 25;
                Log.d("pesan", "seek=" + seek);
                seekBar2.setProgress((int) seek);
            }
        });
        // Inverse saturation mapping s * 50, so the default 1 shows as 50.
        llSaturation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_saturation));
                indicatorType = 2;
                float seek = lastSaturation * 50;
                Log.d("pesan", "seek=" + seek);
                seekBar2.setProgress((int) seek);
            }
        });
        // Inverse sharpen mapping; the default 0 gives (0 + 4) * 100 / 8 = 50.
        llSharpness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit6));
                indicatorType = 6;
                float k = (lastShareped - Sharpen_Min) * 100.0f / (Sharpen_Max - Sharpen_Min);
                seekBar2.setProgress(Math.round(k));
            }
        });
        // Inverse vignette mapping; the default 0.75 gives (0.75 - 0.3) * 100 / 0.45 = 100.
        llVignette.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_vignette2));
                indicatorType = 7;
                float k = (lastVignette - Vignette_Min) * 100.0f / (Vignette_Max - Vignette_Min);
                seekBar2.setProgress(Math.round(k));
            }
        });
        // The slider is moved only when a sticker is selected; rotation X 90 gives progress 25.
        llRotateX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_x));
                indicatorType = 3;
                if (indexselectImg != -1) {
                    float sudut = ImageArray.get(indexselectImg).getRotationX();
                    float k = sudut * 100.0f / 360.0f;
                    seekBar2.setProgress((int) k);
                }

            }
        });
        llRotateY.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_y));
                indicatorType = 4;
                if (indexselectImg != -1) {
                    float sudut = ImageArray.get(indexselectImg).getRotationY();
                    float k = sudut * 100.0f / 360.0f;
                    seekBar2.setProgress((int) k);
                }
            }
        });
        // View rotation can be negative or above 360 after handle drags, so it is folded into [0,
        // 360] before mapping to 0 to 100: -30 becomes 360 - 30 = 330 and progress 91, 400 becomes
        // 40 and progress 11.
        llRotateZ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_z));
                indicatorType = 5;
                if (indexselectImg != -1) {
                    float sudut = ImageArray.get(indexselectImg).getRotation();
                    Log.d("pesan", "sudut=" + sudut);
                    if (sudut < 0) {
                        float k = (-sudut) % 360.0f;
                        sudut = 360.0f - k;
                    }
                    if (sudut > 360.0f) {
                        float k = (sudut) % 360.0f;
                        sudut = k;
                    }
                    sudut = sudut * 100.0f / 360.0f;
                    Log.d("pesan", "sudut1=" + sudut);
                    seekBar2.setProgress((int) sudut);
                }
            }
        });

        // Glide scales the image to fit inside a width by width box and delivers it on the main
        // thread.
        if (newString != null) {
            newString2 = Uri.parse(newString);

            Glide.with(this)
                    .load(newString2)
                    .asBitmap()
                    .override(width, width)
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            Bitmap tempBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                            Canvas tempCanvas = new Canvas(tempBitmap);

                            // Centres the loaded image in a width x width square, as CropActivity
                            // did, so the crop offsets passed in the intent apply to it.
                            if (width != resource.getWidth()) {
                                // For a 1080 by 720 image on a 1080 screen the widths match, so
                                // the next branch draws it 180 pixels down, centred vertically.
                                tempCanvas.drawBitmap(resource, (width - resource.getWidth()) / 2, 0, null);
                            } else if (width != resource.getHeight()) {
                                tempCanvas.drawBitmap(resource, 0, (width - resource.getHeight()) / 2, null);
                            } else {
                                tempCanvas.drawBitmap(resource, 0, 0, null);
                            }

                            // resizedBack and resized are two separate cuts of the same rectangle;
                            // resizedBack stays as the unedited copy that deselecting restores.
                            if (xoo > 0 && yoo > 0) {
                                resizedBack = Bitmap.createBitmap(tempBitmap, xo, yo, xoo, yoo);
                                resized = Bitmap.createBitmap(tempBitmap, xo, yo, xoo, yoo);
                                // The thumbnail and filter previews are built 50 ms later in a
                                // message posted to the main thread.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Scale divisor is the shorter side divided by 144
                                        // (integer division); 1080 by 720 gives 5, a 216 by 144
                                        // thumbnail, and then a 144 square cut from x = 108 - 72 =
                                        // 36.
                                        int bagi = 0;
                                        if (resized.getWidth() > resized.getHeight()) {
                                            bagi = resized.getHeight() / 144;
                                        } else {
                                            bagi = resized.getWidth() / 144;
                                        }

                                        Log.d("pesan", "bagi=" + bagi);
                                        Bitmap icon2 = Bitmap.createScaledBitmap(resized, resized.getWidth() / bagi, resized.getHeight() / bagi, false);
                                        Bitmap dstBmp = null;
                                        // Cuts the centred square along the longer side so the
                                        // thumbnail keeps the middle of the image.
                                        if (icon2.getWidth() >= icon2.getHeight()) {

                                            dstBmp = Bitmap.createBitmap(
                                                    icon2,
                                                    icon2.getWidth() / 2 - icon2.getHeight() / 2,
                                                    0,
                                                    icon2.getHeight(),
                                                    icon2.getHeight()
                                            );

                                        } else {

                                            dstBmp = Bitmap.createBitmap(
                                                    icon2,
                                                    0,
                                                    icon2.getHeight() / 2 - icon2.getWidth() / 2,
                                                    icon2.getWidth(),
                                                    icon2.getWidth()
                                            );
                                        }

                                        resizedSmall = dstBmp;

                                        // addFilter renders its previews from resizedSmall, so it
                                        // has to run after resizedSmall is set here.
                                        addFilter();
                                        filterAdapter.notifyDataSetChanged();
                                        ivBaground.setImageBitmap(resized);

                                        // Without the watermark purchase both labels are placed at
                                        // the right and bottom edges of a xoo by yoo region
                                        // centred in the square; for width 1080 and xoo 800 the x
                                        // is 540 + 400 minus the label width.
                                        if (!iapvar.watermark_v1) {
                                            tvWatermark1.setVisibility(View.INVISIBLE);
                                            tvWatermark1.setX(width / 2 + xoo / 2 - tvWatermark.getWidth());
                                            tvWatermark1.setY(width / 2 + yoo / 2 - tvWatermark.getHeight());
                                            tvWatermark.setVisibility(View.VISIBLE);
                                            tvWatermark.setX(width / 2 + xoo / 2 - tvWatermark.getWidth());
                                            tvWatermark.setY(width / 2 + yoo / 2 - tvWatermark.getHeight());
                                        }
                                    }
                                }, 50);
                            }
                        }
                    });
        }

        // The animated label is hidden here; updateUi at the end of onCreate makes it visible
        // again when no watermark purchase is recorded.
        tvWatermark.setVisibility(View.INVISIBLE);

        // anim starts after 5 seconds; its end listener starts anim2 and swaps the label text, and
        // anim2's end listener starts anim again, which waits its start delay again, forming an
        // endless loop until Next removes the listeners.
        anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_animation);
        anim.setTarget(tvWatermark);
        anim.setDuration(750);
        anim.setStartDelay(5000);
        anim.start();

        anim2 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_animation2);
        anim2.setTarget(tvWatermark);
        anim2.setDuration(250);

        anim3 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_animation3);
        anim3.setTarget(tvWatermark);

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/BebasNeue-Bold.otf");
        tvWatermark.setTypeface(custom_font);
        tvWatermark.setText("Made with Poster Maker");
        tvWatermark1.setTypeface(custom_font);
        tvWatermark1.setText("Made with Poster Maker");

        // Restarting anim here is the second half of the loop.
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                anim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                anim2.start();


                // Alternates the label between its two messages on each pass of the loop.
                if (tvWatermark.getText().toString().equals("Made with Poster Maker")) {
                    tvWatermark.setText("Tap to remove watermark");
                } else if (tvWatermark.getText().toString().equals("Tap to remove watermark")) {
                    tvWatermark.setText("Made with Poster Maker");
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


        // Both watermark labels open the sales screen with code 3; onActivityResult refreshes the
        // UI when it returns with request 10001 and RESULT_OK.
        tvWatermark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(EditActivity.this, SalesActivity.class);
                i.putExtra("INT_I_NEED", 3);
                startActivityForResult(i, 10001);
            }

        });

        tvWatermark1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(EditActivity.this, SalesActivity.class);
                i.putExtra("INT_I_NEED", 3);
                startActivityForResult(i, 10001);
            }

        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Prepares and exports the poster: clears the selection so no outline is drawn, stops the
        // watermark loop, renders cfDraw and opens the share screen.
        ibNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                indexselect = -1;
                indexselectImg = -1;
                // Moving the selector to 5000, 5000 is how the code hides it throughout.
                flSelector.setX(5000);
                flSelector.setY(5000);
                resized = resizedBack;

                // Listeners are removed before the animators are ended, because end() fires
                // onAnimationEnd and the listeners would otherwise start the other animator again.
                anim.removeAllListeners();
                anim2.removeAllListeners();
                anim.setStartDelay(0);

                if (anim.isRunning()) {
                    anim.end();
                    Log.d("pesan", "berhenti1");
                }

                if (anim2.isRunning()) {
                    anim2.end();
                    Log.d("pesan", "berhenti2");
                }

                tvWatermark.setText("Made with Poster Maker");

                tvWatermark.setVisibility(View.INVISIBLE);

                // The fixed watermark is shown before the frame is drawn when no watermark
                // purchase is recorded.
                if (!iapvar.watermark_v1) {
                    tvWatermark1.setVisibility(View.VISIBLE);
                }
                Log.d("pesan", "water=" + iapvar.watermark_v1+","+tvWatermark1.getText()+tvWatermark1.getX()+","+tvWatermark1.getY());
                // Null when the crop size is not positive; then nothing is stored and the share
                // screen is not opened.
                Bitmap result = loadBitmapFromView(cfDraw);
                if (result != null) {
                    ((LogoApplication) getApplication()).setBitmapResult(result);
                    Handler handler = new Handler();
                    // The share screen opens 100 ms after the bitmap is stored, with anim3 started
                    // first.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            anim3.start();
                            Log.d("pesan", "berhenti3");
                            Intent i = new Intent(EditActivity.this, ShareActivity.class);
                            startActivity(i);
                        }
                    }, 100);
                }

            }
        });

        // Baselines that the close buttons restore when no panel has saved a value yet: the edit
        // box's typeface, a light grey and full opacity.
        lastFont = etEdittext.getTypeface();
        lastColor = 0xFFF5F5F5;
        lastOpacity = 255;
        lastOpacityImg = 255;

        // Opacity slider; changes apply live and the done and close buttons decide whether they
        // are kept.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("pesan", "int=" + progress);

                // A text keeps its red, green and blue and only its alpha is replaced, so progress
                // 128 makes it half transparent.
                if (indexselect != -1) {
                    int warnaLama = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    int warnaBaru = Color.argb(progress, Color.red(warnaLama), Color.green(warnaLama), Color.blue(warnaLama));
                    TextArray.get(indexselect).setTextColor(warnaBaru);
                }
                // A sticker is redrawn from resized with the new alpha, so repeated moves do not
                // darken it step by step.
                if (indexselectImg != -1) {
                    Bitmap newBitmap = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint alphaPaint = new Paint();
                    alphaPaint.setAlpha(progress);
                    canvas.drawBitmap(resized, 0, 0, alphaPaint);

                    ImageArray.get(indexselectImg).setImageBitmap(newBitmap);

                    lastOpacityImg = progress;
                }


            }
        });

        // Sticker tool: shows the pack list, reloading the covers and going back to level 0 with
        // batas 100 on the adapter.
        tvAddSticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.VISIBLE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);

                resetButton();
                tvAddSticker.setImageResource(R.drawable.ic_sticker_selected);
                addOverStickerMain();
                stickerAdapter.setBatas(100);
                stickerAdapter.setType(0);
                stickerAdapter.notifyDataSetChanged();
                stickerLevel = 0;
                stickerSelected = -1;
            }
        });

        // Overlay tool: mode -2 at full strength with no overlay chosen, so the slider does
        // nothing until an overlay is picked.
        tvAddoverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.VISIBLE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.VISIBLE);

                indicatorType = -2;
                positionFilter = 0;
                seekBar2.setProgress(100);
                tvIndicator.setImageResource(R.drawable.ic_tonality_black_24dp);

                resetButton();
                tvAddoverlay.setImageResource(R.drawable.ic_overlay_selected);
                // The selected sticker's current bitmap becomes the overlay source, so the overlay
                // builds on its earlier edits.
                if (indexselectImg != -1) {
                    resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });

        tvAddback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.VISIBLE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
            }
        });

        tvAddcolor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.VISIBLE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
            }
        });

        // Adjustment tool; it opens in brightness mode with the slider at the stored brightness.
        tvAddrotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.VISIBLE);
                llRotate1.setVisibility(View.VISIBLE);

                // Same slider setup as the brightness button.
                indicatorType = 0;
                float seek = (lastBrightness + 1.0f) * 50;
                seekBar2.setProgress((int) seek);
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness));

                resetButton();
                tvAddrotate.setImageResource(R.drawable.ic_setting_selected);
                if (indexselectImg != -1) {
                    resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });

        tvAddtext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);

                resetButton();
                tvAddtext.setImageResource(R.drawable.ic_font_selected);
            }
        });
        // Filter tool: mode -1 at full strength with "Original" chosen; like the overlay tool it
        // captures the selected sticker's bitmap as resized.
        tvAddfilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.VISIBLE);

                indicatorType = -1;
                positionFilter = 0;
                seekBar2.setProgress(100);
                tvIndicator.setImageResource(R.drawable.ic_tonality_black_24dp);

                if (indexselectImg != -1) {
                    resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
                resetButton();
                tvAddfilter.setImageResource(R.drawable.ic_filter_selected);
            }
        });

        // Done keeps the font chosen in the list; only close restores lastFont.
        tvFontdone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
            }
        });

        // Close puts back the font saved when the font panel opened.
        tvFontclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);

                // Changing the font changes the text's size, so the outline is refitted to the new
                // size and position.
                if (indexselect != -1) {
                    TextArray.get(indexselect).setTypeface(lastFont);

                    // wait for the text view to re-measure before resizing the selector
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                            int pWidth = TextArray.get(indexselect).getWidth();
                            int pHeight = TextArray.get(indexselect).getHeight();
                            existingLayoutParams.width = pWidth;
                            existingLayoutParams.height = pHeight;
                            llSelector.setLayoutParams(existingLayoutParams);
                            flSelector.setX(TextArray.get(indexselect).getX() - dpToPx(EditActivity.this, 10));
                            flSelector.setY(TextArray.get(indexselect).getY() - dpToPx(EditActivity.this, 10));
                        }
                    }, 50);
                }
            }
        });

        // Colour close: a text gets back the colour saved when the panel opened, a sticker gets
        // back resized, its bitmap captured at that time.
        tvColorclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if (indexselect != -1) {
                    TextArray.get(indexselect).setTextColor(lastColor);
                }
                if (indexselectImg != -1) {
                    ImageArray.get(indexselectImg).setImageBitmap(resized);
                }
            }
        });

        // Colour done keeps the current colour as the new restore value for a text.
        tvColordone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if (indexselect != -1) {
                    lastColor = TextArray.get(indexselect).getTextColors().getDefaultColor();
                }
                // For a sticker the restore colour is reset to the light grey default.
                if (indexselectImg != -1) {
                    lastColor = 0xFFF5F5F5;
                }
            }
        });

        tvOpacityclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                // Close restores the text's opacity saved when the opacity panel opened.
                if (indexselect != -1) {
                    int warnaLama = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    int warnaBaru = Color.argb(lastOpacity, Color.red(warnaLama), Color.green(warnaLama), Color.blue(warnaLama));
                    TextArray.get(indexselect).setTextColor(warnaBaru);
                }
                // Sticker opacity close returns to full opacity, not to the value before the panel
                // opened, and moves seekBar1 to 255 to match.
                if (indexselectImg != -1) {
                    Bitmap newBitmap = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint alphaPaint = new Paint();
                    alphaPaint.setAlpha(255);
                    canvas.drawBitmap(resized, 0, 0, alphaPaint);

                    ImageArray.get(indexselectImg).setImageBitmap(newBitmap);
                    seekBar1.setProgress(255);

                }
            }
        });

        // Opacity done stores the text's current alpha as the value a later close restores.
        tvOpacitydone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if (indexselect != -1) {
                    int warnaLama = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    lastOpacity = Color.alpha(warnaLama);
                }
            }
        });

        // Opening the font panel saves the text's current typeface for the close button.
        llFonttext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if (indexselect != -1) {
                    lastFont = TextArray.get(indexselect).getTypeface();
                }
            }
        });
        // Opening the colour panel saves the text colour, or captures the sticker's bitmap as
        // resized, so close can undo tint changes.
        llColortext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.VISIBLE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if (indexselect != -1) {
                    int warnaLama = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    lastColor = warnaLama;
                    Log.d("pesan", "warna=" + lastColor);
                }
                // Tints read the sticker's drawable, so this capture is what close restores.
                if (indexselectImg != -1) {
                    resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });
        // Opening the opacity panel moves seekBar1 to the current alpha, which triggers
        // onProgressChanged with the same value.
        llOpacitytext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.VISIBLE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if (indexselect != -1) {
                    lastOpacity = Color.alpha(TextArray.get(indexselect).getTextColors().getDefaultColor());
                    seekBar1.setProgress(lastOpacity);
                }
                // Stickers share one lastOpacityImg, so the slider shows the last value set on any
                // sticker.
                if (indexselectImg != -1) {
                    seekBar1.setProgress(lastOpacityImg);
                    resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });


        // Horizontal list of filter previews built by addFilter.
        filterRecyclerView = (RecyclerView) findViewById(R.id.recycler_view2);
        filterAdapter = new FilterAdapter(EditActivity.this, filterList);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(mLayoutManager2);
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterRecyclerView.setAdapter(filterAdapter);

        filterRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, filterRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {


                // Cleared first so that a locked tap leaves the slider without a filter to
                // re-apply.
                positionFilter = 0;
                Log.d("pesan", "pos=" + pos);
                // Positions from 10 need the filter purchase; position 0 is "Original", so the
                // first nine filters are free.
                if (pos >= 10 && !iapvar.filter_v1) {

                    Log.d("pesan", "pos=bayar");

                    Intent i = new Intent(EditActivity.this, SalesActivity.class);
                    i.putExtra("INT_I_NEED", 0);
                    startActivityForResult(i, 10001);

                } else {

                    changeFilter(pos);

                    positionFilter = pos;
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        // addcolor replaces colorList with a new list object, so it must run before ColorAdapter
        // is built or the adapter would keep the old empty list.
        addcolor();
        colorRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_color);
        colorAdapter = new ColorAdapter(EditActivity.this, colorList);

        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(mLayoutManager3);
        colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();

        colorRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, colorRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.d("pesan", "pos=" + position);

                // For a text only the red, green and blue change and its alpha stays, so a
                // half-transparent text stays half transparent in the new colour.
                if (indexselect != -1) {
                    int warnaLama = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    int OpacityLama = Color.alpha(warnaLama);
                    int warnaSekarang = Color.parseColor(colorList.get(position).getTitle());
                    int warnaHasil = Color.argb(OpacityLama, Color.red(warnaSekarang), Color.green(warnaSekarang), Color.blue(warnaSekarang));
                    TextArray.get(indexselect).setTextColor(warnaHasil);
                    Log.d("pesan", "warna=" + lastColor);
                }
                // For a sticker a rectangle of the chosen colour with alpha lastOpacityImg is
                // combined with the sticker's current bitmap through GPUImageAddBlendFilterV2.
                if (indexselectImg != -1) {


                    final int pos = position;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int warnabaru = Color.parseColor(colorList.get(pos).getTitle());

                            // Tints start from the displayed bitmap, not from resized, so
                            // successive colours build on each other until close restores resized.
                            Bitmap bitmap = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();

                            final long start = System.currentTimeMillis();


                            Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas tempCanvas = new Canvas(tempBitmap);

                            Paint paint = new Paint();
                            // For "#FFFF5252" with lastOpacityImg 128 the paint gets red 255,
                            // green 82, blue 82 and alpha 128.
                            paint.setColor(Color.argb(lastOpacityImg, Color.red(warnabaru), Color.green(warnabaru), Color.blue(warnabaru)));

                            tempCanvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);

                            GPUImage mGPUImage = new GPUImage(EditActivity.this);
                            GPUImageAddBlendFilterV2 filter2 = new GPUImageAddBlendFilterV2();
                            filter2.setBitmap(bitmap);

                            mGPUImage.setFilter(filter2);

                            // The solid colour rectangle is the filter input and the sticker
                            // bitmap its second input.
                            Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(tempBitmap);

                            Log.d("pesan", "waktu=" + (System.currentTimeMillis() - start));
                            ImageArray.get(indexselectImg).setImageBitmap(hasil2);

                            // resized follows the tinted bitmap so later opacity and filter
                            // changes start from the tint.
                            if (indexselectImg != -1) {
                                resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                            }
                        }
                    });


                } else if (indexselect == -1 && indexselectImg == -1) {
                    // fill the background with the chosen colour

                    int warnabaru = Color.parseColor(colorList.get(position).getTitle());

                    // The background becomes a solid colour of the same size as resized; with no
                    // image loaded resized is null and nothing happens.
                    if (resized != null) {
                        Bitmap bm = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                        bm.eraseColor(warnabaru);
                        ivBaground.setImageBitmap(bm);
                    }

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        // Font list; entries are filled by addFont after the adapter exists.
        fontRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        fontAdapter = new FontAdapter(EditActivity.this, fontList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(mLayoutManager);
        fontRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fontRecyclerView.setAdapter(fontAdapter);

        fontRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, fontRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("pesan", "pos=" + fontList.get(position).getGenre());
                // Positions above 15 need the font purchase, so the first 16 fonts are free.
                if (position > 15 && !iapvar.font_v1) {
                    Log.d("pesan", "pos=bayar");

                    Intent i = new Intent(EditActivity.this, SalesActivity.class);
                    i.putExtra("INT_I_NEED", 1);
                    startActivityForResult(i, 10001);

                } else {
                    if (indexselect != -1) {
                        // The entry's genre is the file name inside the font asset folder.
                        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/" + fontList.get(position).getGenre());
                        TextArray.get(indexselect).setTypeface(custom_font);


                        // The outline is refitted 50 ms later, once the text has been measured
                        // with the new typeface.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                                int pWidth = TextArray.get(indexselect).getWidth();
                                int pHeight = TextArray.get(indexselect).getHeight();
                                existingLayoutParams.width = pWidth;
                                existingLayoutParams.height = pHeight;
                                llSelector.setLayoutParams(existingLayoutParams);
                                flSelector.setX(TextArray.get(indexselect).getX() - dpToPx(EditActivity.this, 10));
                                flSelector.setY(TextArray.get(indexselect).getY() - dpToPx(EditActivity.this, 10));
                            }
                        }, 50);
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // addFont notifies fontAdapter, so it runs after the adapter is created.
        addFont();


        // Overlay list; position 0 is "No Overlay" and the rest come from addOverlay.
        overlayRecyclerView = (RecyclerView) findViewById(R.id.recycler_overlay);
        overlayAdapter = new OverlayAdapter(EditActivity.this, overlayList);

        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        overlayRecyclerView.setLayoutManager(mLayoutManager4);
        overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());
        overlayRecyclerView.setAdapter(overlayAdapter);

        Log.d("pesan", "overlay");

        overlayRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, overlayRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        positionFilter = 0;
                        if (position >= 10 && !iapvar.overlay_v1) {
                            Intent i = new Intent(EditActivity.this, SalesActivity.class);
                            i.putExtra("INT_I_NEED", 5);
                            startActivityForResult(i, 10001);
                        } else {
                            GPUImage mGPUImage = new GPUImage(EditActivity.this);
                            GPUImageOverlayBlendFilter filter = new GPUImageOverlayBlendFilter();
                            String isis = overlayList.get(position).getGenre();
                            isis = isis.replace("file:///android_asset/", "");
                            Log.d("pesan", "pos=" + isis);
                            // The genre holds an asset URI; removing the scheme prefix leaves the
                            // asset path getBitmapFromAsset expects, and the empty path of "No
                            // Overlay" fails the length test.
                            if (isis.length() > 10) {
                                Bitmap filteimage = getBitmapFromAsset(EditActivity.this, isis, false);
                                if (filteimage != null) {
                                    Bitmap newBitmap = Bitmap.createBitmap(filteimage.getWidth(), filteimage.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(newBitmap);
                                    Paint alphaPaint = new Paint();
                                    // Overlay strength comes from seekBar2; the overlay tool sets
                                    // it to 100, so a fresh pick is applied at full alpha.
                                    alphaPaint.setAlpha(Math.round(seekBar2.getProgress() * 255 / 100.0f));
                                    canvas.drawBitmap(filteimage, 0, 0, alphaPaint);

                                    filter.setBitmap(newBitmap);
                                    mGPUImage.setFilter(filter);
                                    Bitmap bitmapo = resized;
                                    if (bitmapo != null) {
                                        Bitmap hasil = mGPUImage.getBitmapWithFilterApplied(bitmapo);
                                        GPUImageScreenBlendFilter filter2 = new GPUImageScreenBlendFilter();
                                        filter2.setBitmap(bitmapo);

                                        mGPUImage.setFilter(filter2);
                                        Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(hasil);

                                        if (indexselectImg != -1) {
                                            ImageArray.get(indexselectImg).setImageBitmap(hasil2);
                                        } else if (indexselectImg == -1 && indexselect == -1) {
                                            ivBaground.setImageBitmap(hasil2);
                                        }
                                    }
                                }
                            } else {
                                if (indexselectImg != -1) {
                                    ImageArray.get(indexselectImg).setImageBitmap(resized);
                                } else if (indexselectImg == -1 && indexselect == -1) {
                                    ivBaground.setImageBitmap(resized);
                                }
                            }
                            positionFilter = position;
                        }
                    }
                });
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        // addOverlay notifies overlayAdapter, so it runs after the adapter is created.
        addOverlay();


        // Pack covers are loaded before the adapter is built on stickerList; later calls clear and
        // refill the same list object.
        addOverStickerMain();
        stickerRecyclerView = (RecyclerView) findViewById(R.id.recycler_logo);
        stickerAdapter = new StickerAdapter(EditActivity.this, stickerList);
        RecyclerView.LayoutManager mLayoutManager6 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecyclerView.setLayoutManager(mLayoutManager6);
        stickerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stickerRecyclerView.setAdapter(stickerAdapter);
        Log.d("pesan", "overlay");

        // Level 0 shows pack covers; batas 100 is also the free limit used against positions, so
        // every cover is free.
        stickerAdapter.setBatas(100);
        stickerAdapter.setType(0);
        stickerAdapter.notifyDataSetChanged();

        // Two-level list: at level 0 a tap opens a pack, at level 1 a tap adds that sticker to the
        // canvas.
        stickerRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, stickerRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The level 1 check comes before the level 0 block; because that block sets
                // stickerLevel to 1, swapping the two would make one tap open a pack and add a
                // sticker at once.
                if (stickerLevel == 1) {
                    if (position >= stickerAdapter.getBatas() && !iapvar.sticker_v1) {
                        Intent i = new Intent(EditActivity.this, SalesActivity.class);
                        i.putExtra("INT_I_NEED", 2);
                        startActivityForResult(i, 10001);
                    } else {

                        if (position >= 0 && position < stickerList.size()) {
                            String isis = stickerList.get(position).getGenre();

                            // Real stickers have asset URIs longer than 10 characters; adding one
                            // opens the colour panel with the slider in sticker opacity mode at
                            // 100.
                            if (isis.length() > 10) {
                                addStickerUrl(Uri.parse(isis), width);
                                llFontchange.setVisibility(View.GONE);
                                llText.setVisibility(View.GONE);
                                llFilter.setVisibility(View.GONE);
                                llColorchange.setVisibility(View.VISIBLE);
                                llOpacitychange.setVisibility(View.GONE);
                                llOverlay.setVisibility(View.GONE);
                                llBack.setVisibility(View.GONE);
                                llLogo.setVisibility(View.GONE);
                                llRotate.setVisibility(View.GONE);
                                llRotate1.setVisibility(View.VISIBLE);
                                tvIndicator.setImageResource(R.drawable.ic_tonality_black_24dp);
                                indicatorType = -3;
                                seekBar2.setProgress(100);
                            }
                        }
                    }
                }
                // The pack's title is passed as the filter string for its stickers, and within a
                // pack the first 10 positions are free.
                if (stickerLevel == 0) {
                    if (position >= 0 && position < stickerList.size()) {
                        addOverStickerPack(stickerList.get(position).getTitle());
                        stickerAdapter.setBatas(10);
                        stickerAdapter.setType(1);
                        stickerAdapter.notifyDataSetChanged();
                        stickerSelected = position;
                        stickerLevel = 1;
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // Alignment buttons apply to whichever edit box is showing; the gravity is copied to the
        // TextView when it is created.
        tvLefttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("pesan", "kiri");
                if (llEdittext.getVisibility() == View.VISIBLE) {
                    etEdittext.setGravity(Gravity.LEFT);
                }
                if (llEdittext2.getVisibility() == View.VISIBLE) {
                    etEdittext2.setGravity(Gravity.LEFT);
                }
            }
        });
        tvCentertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llEdittext.getVisibility() == View.VISIBLE) {
                    etEdittext.setGravity(Gravity.CENTER);
                }
                if (llEdittext2.getVisibility() == View.VISIBLE) {
                    etEdittext2.setGravity(Gravity.CENTER);
                }
            }
        });
        tvRighttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llEdittext.getVisibility() == View.VISIBLE) {
                    etEdittext.setGravity(Gravity.RIGHT);
                }
                if (llEdittext2.getVisibility() == View.VISIBLE) {
                    etEdittext2.setGravity(Gravity.RIGHT);
                }
            }
        });

        // Receives touches that no text or sticker consumed, so tapping empty canvas clears the
        // selection, hides the outline and restores resized from the unedited crop.
        cfDraw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:


                        // While the keyboard is open the tap is ignored so the text being typed
                        // keeps its selector.
                        if (!ada) {
                            indexselect = -1;
                            indexselectImg = -1;
                            flSelector.setX(5000);
                            flSelector.setY(5000);
                            resized = resizedBack;
                        }

                        break;

                }
                return true;
            }
        });
        // Delete handle: removes the selected text or sticker from both cfDraw and its list and
        // clears the selection; nothing is removed while the keyboard is open.
        tvSelectorX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("pesan", "close" + ada + "," + indexselect);
                if (!ada && indexselect != -1) {

                    flSelector.setX(5000);
                    flSelector.setY(5000);
                    // The view is removed from cfDraw before its list entry, since the list lookup
                    // needs the index still valid.
                    cfDraw.removeView(TextArray.get(indexselect));
                    TextArray.remove(indexselect);
                    indexselect = -1;
                }
                if (!ada && indexselectImg != -1) {

                    flSelector.setX(5000);
                    flSelector.setY(5000);
                    cfDraw.removeView(ImageArray.get(indexselectImg));
                    ImageArray.remove(indexselectImg);
                    indexselectImg = -1;
                }
                resized = resizedBack;
            }
        });

        // Rotate handle: the rotation follows the angle of the finger around the selected item's
        // centre, with the same steps for stickers and texts.
        tvSelectorR.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (indexselectImg != -1) {
                    int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    ImageView selectedView = ImageArray.get(indexselectImg);
                    float xoo = selectedView.getX() + selectedView.getWidth() / 2;
                    float yoo = selectedView.getY() + selectedView.getHeight() / 2;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("pesan", "r=" + selectedView.getRotation());
                            // Stores the finger angle minus the current rotation; with rotation 30
                            // and the finger at 120 the offset is 90.
                            _jarakAwal = getAngle(X, Y, xoo, yoo) + (-selectedView.getRotation());
                            break;

                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The new rotation is the finger angle minus that offset, so the item
                            // does not jump at the first move; moving the finger to 150 gives 60.
                            float jarakahir = getAngle(X, Y, xoo, yoo);
                            float muter = jarakahir - (float) _jarakAwal;
                            selectedView.setRotation(muter);
                            flSelector.setRotation(muter);
                            break;
                    }

                }

                if (indexselect != -1) {
                    int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView selectedView = TextArray.get(indexselect);
                    float xoo = selectedView.getX() + selectedView.getWidth() / 2;
                    float yoo = selectedView.getY() + selectedView.getHeight() / 2;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("pesan", "r=" + selectedView.getRotation());
                            _jarakAwal = getAngle(X, Y, xoo, yoo) + (-selectedView.getRotation());
                            break;

                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float jarakahir = getAngle(X, Y, xoo, yoo);
                            float muter = jarakahir - (float) _jarakAwal;
                            selectedView.setRotation(muter);
                            flSelector.setRotation(muter);
                            break;
                    }

                }

                return true;
            }
        });
        // Scale handle: stickers grow by the change in finger distance from their centre, texts
        // change font size by a fifth of it.
        tvSelectorS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (indexselectImg != -1) {
                    int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    ImageView selectedView = ImageArray.get(indexselectImg);

                    float xoo = X - (selectedView.getX() + selectedView.getWidth() / 2);
                    float yoo = Y - (selectedView.getY() + selectedView.getHeight() / 2);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Start distance and size are taken at ACTION_DOWN and every move is
                            // measured against them, not against the previous move.
                            _jarakAwal = Math.sqrt(xoo * xoo + yoo * yoo);
                            _jarakAwalX = X;
                            _jarakAwalY = Y;
                            _ukuranAwalX = selectedView.getWidth();
                            _ukuranAwalY = selectedView.getHeight();
                            break;

                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double _jarakAhir = Math.sqrt(xoo * xoo + yoo * yoo);
                            // The same change is added to width and height, so a 200 by 100
                            // sticker dragged 40 pixels farther out becomes 240 by 140 and its
                            // aspect ratio changes.
                            double _ukuranahirX = _ukuranAwalX + (_jarakAhir - _jarakAwal) * 1;
                            double _ukuranahirY = _ukuranAwalY + (_jarakAhir - _jarakAwal) * 1;

                            Log.d("pesan", "1=" + _ukuranahirX + ",2=" + _ukuranahirY);
                            ViewGroup.LayoutParams existingLayoutParams = selectedView.getLayoutParams();
                            existingLayoutParams.width = (int) _ukuranahirX;
                            existingLayoutParams.height = (int) _ukuranahirY;
                            selectedView.setLayoutParams(existingLayoutParams);


                            ViewGroup.LayoutParams existingLayoutParams1 = llSelector.getLayoutParams();
                            existingLayoutParams1.width = (int) _ukuranahirX;
                            existingLayoutParams1.height = (int) _ukuranahirY;
                            llSelector.setLayoutParams(existingLayoutParams1);
                            flSelector.setX(selectedView.getX() - dpToPx(EditActivity.this, 10));
                            flSelector.setY(selectedView.getY() - dpToPx(EditActivity.this, 10));
                            break;
                    }
                }

                if (indexselect != -1) {
                    int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView selectedView = TextArray.get(indexselect);

                    float xoo = X - (selectedView.getX() + selectedView.getWidth() / 2);
                    float yoo = Y - (selectedView.getY() + selectedView.getHeight() / 2);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            _jarakAwal = Math.sqrt(xoo * xoo + yoo * yoo);
                            _jarakAwalX = X;
                            _jarakAwalY = Y;
                            // getTextSize is in pixels, and setting it back in pixel units keeps
                            // later size changes in the same unit.
                            _ukuranFontAwal = selectedView.getTextSize();
                            Log.d("pesan", "0=" + selectedView.getTextSize());
                            selectedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) _ukuranFontAwal);
                            Log.d("pesan", "1=" + selectedView.getTextSize());
                            break;

                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double _jarakAhir = Math.sqrt(xoo * xoo + yoo * yoo);
                            // A 40 pixel font dragged 50 pixels farther out becomes 40 + 50 * 0.2
                            // = 50 pixels.
                            double _ukuranFontahir = _ukuranFontAwal + (_jarakAhir - _jarakAwal) * 0.2;

                            Log.d("pesan", "1=" + _ukuranFontahir + ",2=" + _ukuranFontAwal);
                            selectedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) _ukuranFontahir);

                            ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                            existingLayoutParams.width = selectedView.getWidth();
                            existingLayoutParams.height = selectedView.getHeight();
                            llSelector.setLayoutParams(existingLayoutParams);

                            flSelector.setX(selectedView.getX() - dpToPx(EditActivity.this, 10));
                            flSelector.setY(selectedView.getY() - dpToPx(EditActivity.this, 10));
                            break;
                    }
                }
                return true;
            }
        });


        // The soft keyboard is detected from the height difference between the root view and the
        // activity layout; its open and close transitions drive the text editing flow.
        layoutInflater = getLayoutInflater();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final View activityRootView = findViewById(R.id.activity_edit);


        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // More than 200 dp of difference counts as keyboard open; after it was
                        // open, a smaller difference counts as closed and runs the commit or
                        // discard branch once.
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - activityRootView.getHeight();
                        if (heightDiff > dpToPx(EditActivity.this, 200)) { // if more than 200 dp, it's probably a keyboard...


                            Log.d("pesan", "ada");


                            ada = true;

                            Log.d("pesan", "eksekusi");

                            // While typing, the selector follows the size of the edit box, updated
                            // only when the text length changes.
                            if (previous != etEdittext.getText().toString().length() && llEdittext.getVisibility() == View.VISIBLE) {
                                ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                                existingLayoutParams.width = llEdittext.getWidth();
                                existingLayoutParams.height = llEdittext.getHeight();

                                llSelector.setLayoutParams(existingLayoutParams);

                                flSelector.setX(llEdittext.getX() - dpToPx(EditActivity.this, 10));
                                flSelector.setY(llEdittext.getY() - dpToPx(EditActivity.this, 10));
                                previous = etEdittext.getText().toString().length();
                                Log.d("pesan", "resize1");
                            }

                            if (previous != etEdittext2.getText().toString().length() && llEdittext2.getVisibility() == View.VISIBLE) {
                                ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                                existingLayoutParams.width = llEdittext2.getWidth();
                                existingLayoutParams.height = llEdittext2.getHeight();

                                llSelector.setLayoutParams(existingLayoutParams);

                                flSelector.setX(llEdittext2.getX() - dpToPx(EditActivity.this, 10));
                                flSelector.setY(llEdittext2.getY() - dpToPx(EditActivity.this, 10));
                                previous = etEdittext2.getText().toString().length();
                                Log.d("pesan", "resize2");
                            }

                        } else if (ada) {

                            // Keyboard just closed: a new-text box still visible is discarded,
                            // since only the done button turns it into a text.
                            Log.d("pesan", "tidak ada");

                            // The done button hides llEdittext before hiding the keyboard, so a
                            // committed text never reaches this discard.
                            if (llEdittext.getVisibility() == View.VISIBLE) {

                                Log.d("pesan", "eksekusi");
                                indexselect = -1;
                                flSelector.setX(5000);
                                flSelector.setY(5000);


                                llEdittext.setVisibility(View.GONE);
                                etEdittext.setText("");
                                llControl.setVisibility(View.GONE);
                                llIklan.setVisibility(View.VISIBLE);

                            }

                            // A re-edit box still visible is committed with all its copied
                            // attributes, so closing the keyboard never loses a text reopened by a
                            // double tap.
                            if (llEdittext2.getVisibility() == View.VISIBLE) {

                                Log.d("pesan", "hayo");

                                // Inflated against cfDraw without attaching, then the TextView
                                // inside it is added directly.
                                view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);
                                final TextView newText = (TextView) view.findViewById(R.id.text);
                                cfDraw.addView(newText);
                                imm.hideSoftInputFromWindow(etEdittext2.getWindowToken(), 0);

                                newText.setText(etEdittext2.getText().toString());
                                newText.setGravity(etEdittext2.getGravity());
                                // The two half-width terms cancel, so the text is placed at the
                                // edit box's own top-left.
                                newText.setX(llEdittext2.getX() + llEdittext2.getWidth() / 2 - llEdittext2.getWidth() / 2);
                                newText.setY(llEdittext2.getY() + llEdittext2.getHeight() / 2 - llEdittext2.getHeight() / 2);
                                newText.setRotation(llEdittext2.getRotation());
                                newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, etEdittext2.getTextSize());
                                newText.setTextColor(etEdittext2.getTextColors());
                                newText.setTypeface(etEdittext2.getTypeface());

                                Log.d("pesan", "r=" + etEdittext2.getRotation());

                                etEdittext2.setText("");
                                llEdittext2.setVisibility(View.GONE);

                                // The new text becomes the selection, so the font, colour and
                                // opacity controls act on it.
                                TextArray.add(newText);

                                indexselect = TextArray.size() - 1;
                                indexselectImg = -1;

                                llControl.setVisibility(View.GONE);
                                llIklan.setVisibility(View.VISIBLE);

                                // Each text gets its own listener: ACTION_DOWN selects it and fits
                                // the outline, ACTION_MOVE drags it, and a double tap reopens it
                                // for editing.
                                newText.setOnTouchListener(new View.OnTouchListener() {
                                    private View mainview = null;
                                    private boolean doubleTap = false;
                                    // The double tap handler finds this text by identity in
                                    // TextArray and passes its index to removeEditText.
                                    private GestureDetector gestureDetector = new GestureDetector(EditActivity.this, new GestureDetector.SimpleOnGestureListener() {
                                        @Override
                                        public boolean onDoubleTap(MotionEvent e) {
                                            // double tap re-opens the text for editing
                                            Log.d("pesan", "onDoubleTap");

                                            for (int k = 0; k < TextArray.size(); k++) {
                                                if (mainview == TextArray.get(k)) {
                                                    Log.d("pesan", "k=" + k);
                                                    removeEditText(k);
                                                }
                                            }
                                            return super.onDoubleTap(e);
                                        }
                                    });

                                    // Coordinates are converted into cfDraw's space so they are
                                    // comparable with getX and getY of the text.
                                    @Override
                                    public boolean onTouch(View view, MotionEvent event) {
                                        int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                                        int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
                                                _xDelta = X - (int) view.getX();
                                                _yDelta = Y - (int) view.getY();
                                                ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                                                existingLayoutParams.width = view.getWidth();
                                                existingLayoutParams.height = view.getHeight();

                                                llSelector.setLayoutParams(existingLayoutParams);

                                                flSelector.setX(view.getX() - dpToPx(EditActivity.this, 10));
                                                flSelector.setY(view.getY() - dpToPx(EditActivity.this, 10));
                                                flSelector.setRotation(view.getRotation());

                                                // The selection index is looked up by identity
                                                // because indexes shift when earlier texts are
                                                // removed.
                                                for (int k = 0; k < TextArray.size(); k++) {
                                                    if (view == TextArray.get(k)) {
                                                        indexselect = k;
                                                        indexselectImg = -1;
                                                    }
                                                }

                                                break;

                                            case MotionEvent.ACTION_POINTER_DOWN:
                                                break;

                                            case MotionEvent.ACTION_POINTER_UP:
                                                break;
                                            case MotionEvent.ACTION_UP:
                                                break;
                                            // Dragging moves the text and the outline together,
                                            // keeping the outline 10 dp up and to the left.
                                            case MotionEvent.ACTION_MOVE:
                                                if (indexselect != -1) {
                                                    view.setX(X - _xDelta);
                                                    view.setY(Y - _yDelta);

                                                    flSelector.setX(X - _xDelta - dpToPx(EditActivity.this, 10));
                                                    flSelector.setY(Y - _yDelta - dpToPx(EditActivity.this, 10));
                                                }
                                                break;
                                        }
                                        // mainview is set before the event reaches the gesture
                                        // detector, so onDoubleTap sees the text just touched.
                                        mainview = view;
                                        gestureDetector.onTouchEvent(event);

                                        return true;
                                    }
                                });

                            }

                            ada = false;
                        }

                    }
                });


        // Commits the visible edit box as a new TextView on cfDraw and selects it.
        tvKetikDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("pesan", "kirim....");

                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);

                // The new-text path copies only text, alignment and position, so size, colour and
                // font come from the text_layout layout; the re-edit path copies every attribute.
                view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);
                final TextView newText = (TextView) view.findViewById(R.id.text);

                // The box is hidden before the keyboard so that the keyboard-closed branch finds
                // no visible box and does not discard or add a second copy.
                if (llEdittext.getVisibility() == View.VISIBLE) {
                    newText.setText(etEdittext.getText().toString());
                    llEdittext.setVisibility(View.GONE);

                    imm.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
                    Log.d("pesan", "edit text22=" + etEdittext.getText());
                    Log.d("pesan", "edit text23=" + etEdittext.getText().toString());
                    newText.setGravity(etEdittext.getGravity());

                    Log.d("pesan", "op=" + llEdittext.getWidth());
                    newText.setX(llEdittext.getX() + llEdittext.getWidth() / 2 - llEdittext.getWidth() / 2);
                    newText.setY(llEdittext.getY() + llEdittext.getHeight() / 2 - llEdittext.getHeight() / 2);

                }

                if (llEdittext2.getVisibility() == View.VISIBLE) {
                    newText.setText(etEdittext2.getText().toString());
                    llEdittext2.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etEdittext2.getWindowToken(), 0);
                    newText.setX(llEdittext2.getX() + llEdittext2.getWidth() / 2 - llEdittext2.getWidth() / 2);
                    newText.setY(llEdittext2.getY() + llEdittext2.getHeight() / 2 - llEdittext2.getHeight() / 2);
                    newText.setRotation(llEdittext2.getRotation());
                    newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, etEdittext2.getTextSize());
                    newText.setGravity(etEdittext2.getGravity());
                    newText.setTextColor(etEdittext2.getTextColors());
                    newText.setTypeface(etEdittext2.getTypeface());

                    Log.d("pesan", "r=" + etEdittext2.getRotation());
                }

                // The view is added whichever box was visible; with neither visible an empty text
                // is added.
                cfDraw.addView(newText);

                Log.d("pesan", "goneeeee------");
                etEdittext.setText("");
                etEdittext2.setText("");

                // Added at the end of the list, so its index is the last position.
                TextArray.add(newText);

                indexselect = TextArray.size() - 1;
                indexselectImg = -1;

                llControl.setVisibility(View.GONE);
                llIklan.setVisibility(View.VISIBLE);

                // Same select, drag and double-tap behaviour as texts committed by the keyboard
                // listener.
                newText.setOnTouchListener(new View.OnTouchListener() {
                    private View mainview = null;
                    private boolean doubleTap = false;
                    private GestureDetector gestureDetector = new GestureDetector(EditActivity.this, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // double tap re-opens the text for editing
                            Log.d("pesan", "onDoubleTap");

                            for (int k = 0; k < TextArray.size(); k++) {
                                if (mainview == TextArray.get(k)) {
                                    Log.d("pesan", "k=" + k);
                                    removeEditText(k);
                                }
                            }
                            return super.onDoubleTap(e);
                        }
                    });


                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                        int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                _xDelta = X - (int) view.getX();
                                _yDelta = Y - (int) view.getY();
                                ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                                existingLayoutParams.width = view.getWidth();
                                existingLayoutParams.height = view.getHeight();

                                llSelector.setLayoutParams(existingLayoutParams);

                                flSelector.setX(view.getX() - dpToPx(EditActivity.this, 10));
                                flSelector.setY(view.getY() - dpToPx(EditActivity.this, 10));
                                flSelector.setRotation(view.getRotation());

                                for (int k = 0; k < TextArray.size(); k++) {
                                    if (view == TextArray.get(k)) {
                                        indexselect = k;
                                        indexselectImg = -1;
                                    }
                                }

                                break;

                            case MotionEvent.ACTION_POINTER_DOWN:
                                break;

                            case MotionEvent.ACTION_POINTER_UP:
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (indexselect != -1) {
                                    view.setX(X - _xDelta);
                                    view.setY(Y - _yDelta);

                                    flSelector.setX(X - _xDelta - dpToPx(EditActivity.this, 10));
                                    flSelector.setY(Y - _yDelta - dpToPx(EditActivity.this, 10));
                                }
                                break;
                        }
                        mainview = view;
                        gestureDetector.onTouchEvent(event);

                        return true;
                    }
                });
            }
        });


        // Opens the new-text box in the middle of the canvas with the keyboard shown and the
        // outline around it.
        llAddtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("pesan", "kirim....");
                etEdittext.requestFocus();
                etEdittext.setFocusableInTouchMode(true);
                imm.showSoftInput(etEdittext, InputMethodManager.SHOW_FORCED);
                llEdittext.setVisibility(View.VISIBLE);
                llControl.setVisibility(View.VISIBLE);
                llIklan.setVisibility(View.INVISIBLE);
                flSelector.setVisibility(View.VISIBLE);

                // Centring uses the current measured sizes: a 1080 by 1080 canvas and a 600 by 150
                // box give 240, 465.
                int op = cfDraw.getWidth() / 2 - llEdittext.getWidth() / 2;
                int ol = cfDraw.getHeight() / 2 - llEdittext.getHeight() / 2;
                llEdittext.setX(op);
                llEdittext.setY(ol);
                etEdittext.setGravity(Gravity.CENTER);


                ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                existingLayoutParams.width = llEdittext.getWidth();
                existingLayoutParams.height = llEdittext.getHeight();

                llSelector.setLayoutParams(existingLayoutParams);

                flSelector.setX(op - dpToPx(EditActivity.this, 10));
                flSelector.setY(ol - dpToPx(EditActivity.this, 10));
                flSelector.setRotation(llEdittext.getRotation());

                // Nothing is selected while typing, so sliders and lists do not change an existing
                // text.
                indexselect = -1;
            }
        });
        // Runs after all adapters exist, since updateUi notifies them.
        updateUi();

        checkInApp();
    }

    /**
     * Connects the billing helper and queries the owned products, setting the iapvar flags that
     * unlock list positions and hide the watermark.
     */
    private void checkInApp() {

        String base64EncodedPublicKey = getString(R.string.base64_encoded);
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Setup success or failure is only logged; the inventory query is attempted either way.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("pesan", "In-app Billing setup failed ");
                } else {
                    Log.d("pesan", "In-app Billing is set up OK ");
                }

                // The query includes the listed product ids with their details.
                Log.d("pesan", "Setup successful. Querying inventory.");
                try {
                    final ArrayList<String> additionalSkuList = new ArrayList<>();
                    additionalSkuList.add("com.brivovia.postermaker.watermark_v1");
                    additionalSkuList.add("com.brivovia.postermaker.overlay_v1");
                    additionalSkuList.add("com.brivovia.postermaker.filter_v1");
                    additionalSkuList.add("com.brivovia.postermaker.sticker_v2");
                    additionalSkuList.add("com.brivovia.postermaker.background_v1");
                    additionalSkuList.add("com.brivovia.postermaker.font_v1");
                    additionalSkuList.add("com.brivovia.postermaker.allproduct_v1");
                    // An IabAsyncInProgressException while starting the query is caught and
                    // ignored, leaving the flags as they were.
                    mHelper.queryInventoryAsync(true, additionalSkuList,
                            null, new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result,
                                                                     Inventory inv) {
                                    // Have we been disposed of in the meantime? If so, quit.
                                    if (mHelper == null) return;

                                    if (result.isFailure()) {
                                        return;
                                    }

                                    // Each owned product sets its flag to true; flags are never
                                    // set back to false here.
                                    if (inv.hasPurchase("com.brivovia.postermaker.watermark_v1")) {
                                        Log.d("pesan", "bayar=com.brivovia.postermaker.watermark_v1");
                                        iapvar.watermark_v1 = true;
                                    }
                                    if (inv.hasPurchase("com.brivovia.postermaker.overlay_v1")) {
                                        Log.d("pesan", "bayar=com.brivovia.postermaker.overlay_v1");
                                        iapvar.overlay_v1 = true;
                                    }

                                    if (inv.hasPurchase("com.brivovia.postermaker.filter_v1")) {
                                        Log.d("pesan", "bayar=com.brivovia.postermaker.filter_v1");
                                        iapvar.filter_v1 = true;
                                    }

                                    if (inv.hasPurchase("com.brivovia.postermaker.background_v1")) {
                                        Log.d("pesan", "bayar=" + iapvar.bacground_v1);
                                        iapvar.bacground_v1 = true;
                                    }

                                    if (inv.hasPurchase("com.brivovia.postermaker.sticker_v2")) {
                                        Log.d("pesan", "bayar=" + iapvar.sticker_v1);
                                        iapvar.sticker_v1 = true;
                                    }

                                    if (inv.hasPurchase("com.brivovia.postermaker.font_v1")) {
                                        Log.d("pesan", "bayar=com.brivovia.postermaker.font_v1");
                                        iapvar.font_v1 = true;
                                    }

                                    // The bundle product unlocks every feature flag at once.
                                    if (inv.hasPurchase("com.brivovia.postermaker.allproduct_v1")) {
                                        iapvar.watermark_v1 = true;
                                        iapvar.overlay_v1 = true;
                                        iapvar.filter_v1 = true;
                                        iapvar.allproduct_v1 = true;
                                        iapvar.sticker_v1 = true;
                                        iapvar.bacground_v1 = true;
                                        iapvar.font_v1 = true;
                                        Log.d("pesan", "bayar=com.brivovia.postermaker.allproduct_v1");
                                    }

                                    Log.d("pesan", "sudah cek semua pur=" + inv.getAllPurchases().size());
                                    Log.d("pesan", "sudah cek semua det=" + inv.mSkuMap.size());

                                    // UI changes are posted to the main thread; the banner ad
                                    // loads only when the bundle is not owned.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            updateUi();

                                            if (!iapvar.allproduct_v1) {
                                                bannerIklan();
                                            }

                                        }
                                    });
                                }

                            });


                } catch (IabHelper.IabAsyncInProgressException e) {

                }
            }
        });
    }

    /**
     * Initialises the mobile ads library with the app id from resources and loads a banner into
     * the layout's ad view.
     */
    private void bannerIklan() {

        MobileAds.initialize(getApplicationContext(),getString(R.string.app_unit_id));

        AdView mAdView;
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Draws the view into a bitmap of its size, then cuts the same rectangle used to crop the
     * loaded image, so the export matches the background's area.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Re-applying the current bounds lays the view out in place before drawing.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);

        Bitmap res = null;
        // With no positive crop size the result stays null, which the Next handler checks.
        if (xoo > 0 && yoo > 0) {
            res = Bitmap.createBitmap(b, xo, yo, xoo, yoo);
        }

        return res;
    }

    /**
     * Restore colour for the colour close button.
     */
    private int lastColor;
    /**
     * Text alpha saved when the opacity panel opens, restored by its close button.
     */
    private int lastOpacity;
    /**
     * Sticker alpha 0 to 255, set by both opacity sliders and used as the alpha of colour tints.
     */
    private int lastOpacityImg;
    private Typeface lastFont;
    private ArrayList<DataItem> fontList = new ArrayList<>();
    private RecyclerView fontRecyclerView;
    private FontAdapter fontAdapter;
    private ArrayList<DataItem> filterList = new ArrayList<>();
    /**
     * Position of the last filter or overlay applied, shared by both tools; 0 means none, so the
     * strength slider has nothing to re-apply.
     */
    int positionFilter = 0;
    private RecyclerView filterRecyclerView;
    private FilterAdapter filterAdapter;
    private ArrayList<DataItem> colorList = new ArrayList<>();
    private RecyclerView colorRecyclerView;
    private ColorAdapter colorAdapter;
    private ArrayList<DataItem> overlayList = new ArrayList<>();
    private RecyclerView overlayRecyclerView;
    private OverlayAdapter overlayAdapter;
    private ArrayList<DataItem> stickerList = new ArrayList<>();
    private StickerAdapter stickerAdapter;
    private RecyclerView stickerRecyclerView;
    /**
     * 0 while the sticker list shows pack covers, 1 while it shows one pack's stickers;
     * stickerSelected is the cover position that was opened.
     */
    private int stickerLevel = 0;
    private int stickerSelected = -1;

    /**
     * Replaces colorList with a new list of swatches whose titles are colour strings for
     * Color.parseColor, each fully opaque.
     */
    private void addcolor() {
        colorList = new ArrayList<>();

        colorList.add(new DataItem("#FFFAFAFA", "", ""));
        colorList.add(new DataItem("#FFF5F5F5", "", ""));
        colorList.add(new DataItem("#FFEEEEEE", "", ""));
        colorList.add(new DataItem("#FFE0E0E0", "", ""));
        colorList.add(new DataItem("#FFBDBDBD", "", ""));
        colorList.add(new DataItem("#FF9E9E9E", "", ""));
        colorList.add(new DataItem("#FF757575", "", ""));
        colorList.add(new DataItem("#FF616161", "", ""));
        colorList.add(new DataItem("#FF424242", "", ""));
        colorList.add(new DataItem("#FF212121", "", ""));

        colorList.add(new DataItem("#FFFF8A80", "", ""));
        colorList.add(new DataItem("#FFFF5252", "", ""));
        colorList.add(new DataItem("#FFFF1744", "", ""));
        colorList.add(new DataItem("#FFd50000", "", ""));

        colorList.add(new DataItem("#FFFF80AB", "", ""));
        colorList.add(new DataItem("#FFFF4081", "", ""));
        colorList.add(new DataItem("#FFF50057", "", ""));
        colorList.add(new DataItem("#FFC51162", "", ""));

        colorList.add(new DataItem("#FFEA80FC", "", ""));
        colorList.add(new DataItem("#FFE040FB", "", ""));
        colorList.add(new DataItem("#FFD500F9", "", ""));
        colorList.add(new DataItem("#FFAA00FF", "", ""));

        colorList.add(new DataItem("#FFB388FF", "", ""));
        colorList.add(new DataItem("#FF7C4DFF", "", ""));
        colorList.add(new DataItem("#FF651FFF", "", ""));
        colorList.add(new DataItem("#FF6200EA", "", ""));

        colorList.add(new DataItem("#FF8C9EFF", "", ""));
        colorList.add(new DataItem("#FF536DFE", "", ""));
        colorList.add(new DataItem("#FF3D5AFE", "", ""));
        colorList.add(new DataItem("#FF304FFE", "", ""));

        colorList.add(new DataItem("#FF82B1FF", "", ""));
        colorList.add(new DataItem("#FF448AFF", "", ""));
        colorList.add(new DataItem("#FF2979FF", "", ""));
        colorList.add(new DataItem("#FF2962FF", "", ""));

        colorList.add(new DataItem("#FF80D8FF", "", ""));
        colorList.add(new DataItem("#FF40C4FF", "", ""));
        colorList.add(new DataItem("#FF00B0FF", "", ""));
        colorList.add(new DataItem("#FF0091EA", "", ""));

        colorList.add(new DataItem("#FF84FFFF", "", ""));
        colorList.add(new DataItem("#FF18FFFF", "", ""));
        colorList.add(new DataItem("#FF00E5FF", "", ""));
        colorList.add(new DataItem("#FF00B8D4", "", ""));

        colorList.add(new DataItem("#FFA7FFEB", "", ""));
        colorList.add(new DataItem("#FF64FFDA", "", ""));
        colorList.add(new DataItem("#FF1DE9B6", "", ""));
        colorList.add(new DataItem("#FF00BFA5", "", ""));

        colorList.add(new DataItem("#FFB9F6CA", "", ""));
        colorList.add(new DataItem("#FF69F0AE", "", ""));
        colorList.add(new DataItem("#FF00E676", "", ""));
        colorList.add(new DataItem("#FF00C853", "", ""));

        colorList.add(new DataItem("#FFCCFF90", "", ""));
        colorList.add(new DataItem("#FFB2FF59", "", ""));
        colorList.add(new DataItem("#FF76FF03", "", ""));
        colorList.add(new DataItem("#FF64DD17", "", ""));

        colorList.add(new DataItem("#FFF4FF81", "", ""));
        colorList.add(new DataItem("#FFEEFF41", "", ""));
        colorList.add(new DataItem("#FFC6FF00", "", ""));
        colorList.add(new DataItem("#FFAEEA00", "", ""));

        colorList.add(new DataItem("#FFFFFF8D", "", ""));
        colorList.add(new DataItem("#FFFFFF00", "", ""));
        colorList.add(new DataItem("#FFFFEA00", "", ""));
        colorList.add(new DataItem("#FFFFD600", "", ""));

        colorList.add(new DataItem("#FFFFE57F", "", ""));
        colorList.add(new DataItem("#FFFFD740", "", ""));
        colorList.add(new DataItem("#FFFFC400", "", ""));
        colorList.add(new DataItem("#FFFFAB00", "", ""));

        colorList.add(new DataItem("#FFFFD180", "", ""));
        colorList.add(new DataItem("#FFFFAB40", "", ""));
        colorList.add(new DataItem("#FFFF9100", "", ""));
        colorList.add(new DataItem("#FFFF6D00", "", ""));

        colorList.add(new DataItem("#FFFF9E80", "", ""));
        colorList.add(new DataItem("#FFFF6E40", "", ""));
        colorList.add(new DataItem("#FFFF3D00", "", ""));
        colorList.add(new DataItem("#FFDD2C00", "", ""));
    }

    /**
     * Turns text k back into the re-edit box: content, alignment, size, colour, font and rotation
     * are copied to etEdittext2, the box is centred on the text, and the TextView is removed.
     * Until done or the keyboard closes, the text exists only in the edit box.
     */
    private void removeEditText(int k) {
        // Refused while the keyboard is open, so a double tap during typing does not reopen a
        // second text.
        if (!ada && k != -1) {
            llFontchange.setVisibility(View.INVISIBLE);
            llFontchange.setVisibility(View.INVISIBLE);
            etEdittext2.requestFocus();
            etEdittext2.setFocusableInTouchMode(true);
            imm.showSoftInput(etEdittext2, InputMethodManager.SHOW_FORCED);
            llEdittext2.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
            llIklan.setVisibility(View.INVISIBLE);
            flSelector.setVisibility(View.VISIBLE);
            // The existing text is read before the view is removed at the end.
            etEdittext2.setText(TextArray.get(k).getText());
            etEdittext2.setGravity(TextArray.get(k).getGravity());

            // Centres the box on the text: a text at x 100 and 300 wide with a 200 wide edit box
            // gives x 100 + 150 - 100 = 150.
            llEdittext2.setX(TextArray.get(k).getX() + TextArray.get(k).getWidth() / 2 - etEdittext2.getWidth() / 2);
            llEdittext2.setY(TextArray.get(k).getY() + TextArray.get(k).getHeight() / 2 - etEdittext2.getHeight() / 2);

            llEdittext2.setRotation(TextArray.get(k).getRotation());
            etEdittext2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextArray.get(k).getTextSize());
            etEdittext2.setTextColor(TextArray.get(k).getTextColors());
            etEdittext2.setTypeface(TextArray.get(k).getTypeface());

            ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
            existingLayoutParams.width = TextArray.get(k).getWidth();
            existingLayoutParams.height = TextArray.get(k).getHeight();

            llSelector.setLayoutParams(existingLayoutParams);

            flSelector.setX(TextArray.get(k).getX() - dpToPx(EditActivity.this, 10));
            flSelector.setY(TextArray.get(k).getY() - dpToPx(EditActivity.this, 10));
            flSelector.setRotation(TextArray.get(k).getRotation());

            Log.d("pesan", "isi=" + TextArray.get(k).getText());
            indexselect = -1;
            // The text is removed from cfDraw and TextArray; the edit box is now its only copy.
            cfDraw.removeView(TextArray.get(k));
            TextArray.remove(k);
            indexselect = -1;
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; 10 dp on a density 3
     * screen is 30 pixels.
     */
    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Refreshes every list adapter and the watermark labels after a purchase change; it needs the
     * adapters created in onCreate.
     */
    void updateUi() {

        filterAdapter.notifyDataSetChanged();
        fontAdapter.notifyDataSetChanged();
        overlayAdapter.notifyDataSetChanged();
        stickerAdapter.notifyDataSetChanged();


        // With the watermark purchase both labels are hidden, otherwise the animated label shows
        // and the fixed one stays hidden until export.
        if (iapvar.watermark_v1) {
            tvWatermark.setVisibility(View.INVISIBLE);
            tvWatermark1.setVisibility(View.INVISIBLE);
        } else {
            tvWatermark1.setVisibility(View.INVISIBLE);
            tvWatermark.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A sales screen returning RESULT_OK for request 10001 refreshes the UI so newly unlocked
     * items show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            updateUi();
        }

        // A successful request 1 opens the colour panel and, for a selected sticker, resets the
        // restore colour.
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                Log.d("pesan", "hasil=" + result);
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.VISIBLE);
                llOpacitychange.setVisibility(View.GONE);

                if (indexselectImg != -1) {
                    lastColor = 0xFFF5F5F5;
                }

            }
        }
    }

    /**
     * Loads a sticker asset with Glide, bounded by a width by width box, and adds it once the
     * bitmap arrives.
     */
    private void addStickerUrl(Uri uri, int width) {
        Glide.with(this)
                .load(uri)
                .asBitmap()
                .override(width, width)
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        // resized becomes the new sticker's bitmap at full opacity; addSticker may
                        // replace it with a scaled copy.
                        resized = resource;
                        seekBar1.setProgress(255);

                        Handler handler = new Handler();
                        // The thumbnail and the view are made 50 ms later in a message posted to
                        // the main thread.
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                resizedSmall = scaleCenterCrop(resized, 144, 144);

                                addSticker(resized);

                            }
                        }, 50);
                    }
                });
    }

    /**
     * Scales the bitmap to at most half the canvas width, adds it as a selected ImageView centred
     * on the new-text box's position, and gives it select, drag and panel-opening touch handling.
     */
    private void addSticker(Bitmap bit) {

        view = layoutInflater.inflate(R.layout.image_layout, cfDraw, false);

        final ImageView image = (ImageView) view.findViewById(R.id.image);

        Bitmap ko = bit;

        // limit the sticker to half of the canvas width
        if (ko.getHeight() > cfDraw.getWidth() * 0.5) {
            // An 800 by 1200 bitmap on a 1080 wide canvas is taller than 540, so it becomes 360 by
            // 540.
            double finalheight = (cfDraw.getWidth() * 0.5);
            double finalWidth = (ko.getWidth() * finalheight / ko.getHeight());

            ko = Bitmap.createScaledBitmap(ko, (int) finalWidth, (int) finalheight, false);
            resized = ko;
        }

        // Applied after the height check so wide images are limited too: 1200 by 400 becomes 540
        // by 180; resized follows the scaled bitmap so later edits match the displayed size.
        if (ko.getWidth() > cfDraw.getWidth() * 0.5) {
            double finalWidth = (cfDraw.getWidth() * 0.5);
            double finalheight = (ko.getHeight() * finalWidth / ko.getWidth());

            ko = Bitmap.createScaledBitmap(ko, (int) finalWidth, (int) finalheight, false);
            resized = ko;
        }

        if (ko != null)
            image.setImageBitmap(ko);

        // The edit box's centre is the anchor, so stickers appear where new text would.
        image.setX(llEdittext.getX() + llEdittext.getWidth() / 2 - ko.getWidth() / 2);
        image.setY(llEdittext.getY() + llEdittext.getHeight() / 2 - ko.getHeight() / 2);

        cfDraw.addView(image);

        flSelector.setVisibility(View.VISIBLE);

        // The outline is the sticker size plus 10 dp on each side, placed 10 dp up and to the
        // left.
        ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
        existingLayoutParams.width = ko.getWidth() + (int) dpToPx(EditActivity.this, 10) * 2;
        existingLayoutParams.height = ko.getHeight() + (int) dpToPx(EditActivity.this, 10) * 2;

        llSelector.setLayoutParams(existingLayoutParams);


        flSelector.setX((llEdittext.getX() + llEdittext.getWidth() / 2 - ko.getWidth() / 2)
                - dpToPx(EditActivity.this, 10));
        flSelector.setY((llEdittext.getY() + llEdittext.getHeight() / 2 - ko.getHeight() / 2)
                - dpToPx(EditActivity.this, 10));
        flSelector.setRotation(llEdittext.getRotation());
        image.setRotation(llEdittext.getRotation());

        // The new sticker becomes the selection and any text selection is cleared.
        ImageArray.add(image);
        indexselectImg = ImageArray.size() - 1;
        indexselect = -1;


        // ACTION_DOWN selects the sticker and fits the outline, ACTION_UP opens the colour panel
        // with the opacity slider, ACTION_MOVE drags it.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - (int) view.getX();
                        _yDelta = Y - (int) view.getY();
                        ViewGroup.LayoutParams existingLayoutParams = llSelector.getLayoutParams();
                        existingLayoutParams.width = view.getWidth();
                        existingLayoutParams.height = view.getHeight();

                        llSelector.setLayoutParams(existingLayoutParams);

                        flSelector.setX(view.getX() - dpToPx(EditActivity.this, 10));
                        flSelector.setY(view.getY() - dpToPx(EditActivity.this, 10));
                        flSelector.setRotation(view.getRotation());

                        // resized is replaced only when a different sticker becomes selected, so
                        // tapping the same one keeps its captured source.
                        int M = indexselectImg;
                        for (int k = 0; k < ImageArray.size(); k++) {
                            if (view == ImageArray.get(k)) {
                                Log.d("pesan", "sama=" + k);
                                indexselectImg = k;
                                indexselect = -1;
                            }
                        }
                        // Switching stickers resets the opacity slider to 255 for the new one.
                        if (indexselectImg != -1 && M != indexselectImg) {
                            resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                            seekBar1.setProgress(255);
                        }

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    // Lifting the finger opens the colour panel and sets seekBar2 to sticker
                    // opacity at 100.
                    case MotionEvent.ACTION_UP:
                        if (indexselectImg != -1) {
                            llFontchange.setVisibility(View.GONE);
                            llText.setVisibility(View.GONE);
                            llFilter.setVisibility(View.GONE);
                            llColorchange.setVisibility(View.VISIBLE);
                            llOpacitychange.setVisibility(View.GONE);
                            llOverlay.setVisibility(View.GONE);
                            llBack.setVisibility(View.GONE);
                            llLogo.setVisibility(View.GONE);
                            llRotate.setVisibility(View.GONE);
                            llRotate1.setVisibility(View.VISIBLE);

                            indicatorType = -3;
                            seekBar2.setProgress(100);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (indexselectImg != -1) {
                            view.setX(X - _xDelta);
                            view.setY(Y - _yDelta);
                            flSelector.setX(X - _xDelta - dpToPx(EditActivity.this, 10));
                            flSelector.setY(Y - _yDelta - dpToPx(EditActivity.this, 10));
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Applies the lookup filter at list position to resized at the strength given by seekBar2 and
     * shows the result on the selected sticker or the background. Called from the UI thread,
     * runOnUiThread runs the work at once.
     */
    private void changeFilter(final int position) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                long start=System.currentTimeMillis();
                GPUImage mGPUImage=new GPUImage(EditActivity.this);
                // Intensity is progress / 100, so 100 applies the lookup fully and 50 half.
                GPUImageLookupFilter filter = new GPUImageLookupFilter(seekBar2.getProgress()/100.0f);

                // Positions outside the list are ignored.
                if(position>=0&&position<filterList.size()) {

                    String isis = filterList.get(position).getGenre();

                    Log.d("pesan", "isis=" + isis);
                    // "Original" has an empty path and fails the length test, so the else branch
                    // shows resized unfiltered.
                    if (isis.length() > 10) {
                        // Each filter starts from resized, so switching filters replaces the
                        // previous one instead of stacking.
                        Bitmap bitmapo = Bitmap.createBitmap(resized);
                        Bitmap filteimage = getBitmapFromAsset(EditActivity.this, isis, false);

                        if (filteimage != null) {
                            filter.setBitmap(filteimage);
                            mGPUImage.setFilter(filter);
                            Bitmap hasil = mGPUImage.getBitmapWithFilterApplied(bitmapo);

                            // The filtered image is combined with the source through
                            // GPUImageAddBlendFilterV2 before it is shown.
                            GPUImageAddBlendFilterV2 filter2 = new GPUImageAddBlendFilterV2();
                            filter2.setBitmap(bitmapo);

                            mGPUImage.setFilter(filter2);
                            Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(hasil);
                            Log.d("pesan","waktu2="+(System.currentTimeMillis()-start));
                            if (indexselectImg != -1) {
                                ImageArray.get(indexselectImg).setImageBitmap(hasil2);
                            } else if (indexselectImg == -1 && indexselect == -1) {
                                ivBaground.setImageBitmap(hasil2);
                            }
                        }
                    } else {
                        if (indexselectImg != -1) {
                            ImageArray.get(indexselectImg).setImageBitmap(resized);
                        } else if (indexselectImg == -1 && indexselect == -1) {
                            ivBaground.setImageBitmap(resized);
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends the "Original" preview and one preview per asset in the Filters folder, each
     * rendered from resizedSmall; the stored asset path lets changeFilter apply the full-size
     * version later. It is called after each image load and expects resizedSmall to be set.
     */
    private void addFilter() {
        DataItem isi;

        // Position 0 has an empty path, which changeFilter and the slider treat as no filter.
        isi = new DataItem("Original", "", "");
        isi.setBitmap(resizedSmall);
        filterList.add(isi);
        String path = "Filters";
        String[] names = new String[1];
        try {
            names = getAssets().list(path);
        } catch (IOException e) {
        }
        // The folder must hold at least two files for any filter entries to be added.
        if (names.length > 1) {
            GPUImage mGPUImage = new GPUImage(EditActivity.this);
            GPUImageLookupFilter filter = new GPUImageLookupFilter();

            for (int i = 0; i < names.length; i++) {
                Log.d("pesan", "filter =" + names[i]);

                String isis = path + "/" + names[i];
                // Lookup images are decoded at reduced size, which is enough for 144 pixel
                // previews.
                Bitmap filteimage = getBitmapFromAsset(this, isis, true);

                if (filteimage != null) {

                    filter.setBitmap(filteimage);
                    mGPUImage.setFilter(filter);
                    Bitmap hasil = mGPUImage.getBitmapWithFilterApplied(resizedSmall);

                    Bitmap myBitmap = Bitmap.createBitmap(resizedSmall);

                    GPUImageAddBlendFilterV2 filter2 = new GPUImageAddBlendFilterV2();
                    filter2.setBitmap(myBitmap);
                    mGPUImage.setFilter(filter2);
                    Bitmap hasil2 = mGPUImage.getBitmapWithFilterApplied(hasil);
                    // Entries are numbered from 1 by folder position, and a file that fails to
                    // decode is skipped.
                    isi = new DataItem("Filter " + (i + 1), isis, "");
                    isi.setBitmap(hasil2);
                    filterList.add(isi);
                }
            }

        }

    }


    /**
     * Replaces the sticker list with every imageset folder under Doodles whose name contains isi,
     * leaving out the cover folders named Doodles_0.
     */
    private void addOverStickerPack(String isi) {

        stickerList.clear();

        long start = System.currentTimeMillis();

        String path = "Doodles";
        String[] names = new String[1];
        try {
            names = getAssets().list(path);
        } catch (IOException e) {
        }

        Log.d("pesan", "pangil=" + isi);
        Log.d("pesan", "time=" + (System.currentTimeMillis() - start));
        if (names.length > 1) {

            for (int i = 0; i < names.length; i++) {

                // Matching is by substring of the folder name.
                if (names[i].contains("imageset") && names[i].contains(isi) && !names[i].contains("Doodles_0")) {

                    String namefont = "file:///android_asset/" + path + "/" + names[i] + "/" + names[i].replace("imageset", "png");
                    // Names use the folder's index in the full listing, so gaps appear where
                    // folders were skipped.
                    String name = "Pack" + (i);
                    stickerList.add(new DataItem(name, namefont, ""));

                    Log.d("pesan", i + ",name=" + name);
                }

            }

            Log.d("pesan", "Jumlah=" + stickerList.size() + ",time=" + (System.currentTimeMillis() - start));

        }
    }

    /**
     * Replaces the sticker list with the pack covers, the imageset folders under Doodles whose
     * names contain Doodles_0.
     */
    private void addOverStickerMain() {

        stickerList.clear();

        long start = System.currentTimeMillis();

        String path = "Doodles";
        String[] names = new String[1];
        try {
            names = getAssets().list(path);
        } catch (IOException e) {
        }

        Log.d("pesan", "time=" + (System.currentTimeMillis() - start));
        if (names.length > 1) {

            int jumlah = 0;

            for (int i = 0; i < names.length; i++) {

                // Only cover folders pass this test; addOverStickerPack excludes them.
                if (names[i].contains("imageset") && names[i].contains("Doodles_0")) {

                    String namefont = "file:///android_asset/" + path + "/" + names[i] + "/" + names[i].replace("imageset", "png");
                    // Titles count from Pack0 without gaps, and a cover's title is the filter
                    // string later passed to addOverStickerPack.
                    String name = "Pack" + (jumlah);
                    stickerList.add(new DataItem(name, namefont, ""));

                    jumlah++;
                }

            }

            Log.d("pesan", "Jumlah=" + stickerList.size() + ",time=" + (System.currentTimeMillis() - start));

        }
    }

    /**
     * Appends "No Overlay" and one entry per file in the flares folder, then notifies the adapter;
     * it is called once, after the adapter exists.
     */
    private void addOverlay() {

        overlayList.add(new DataItem("No Overlay", "", ""));

        String path = "flares";
        String[] names = new String[1];
        try {
            names = getAssets().list(path);
        } catch (IOException e) {
        }
        if (names.length > 1) {

            for (int i = 0; i < names.length; i++) {

                // The asset URI prefix is added here and stripped again before the overlay is
                // decoded.
                String namefont = "file:///android_asset/" + "flares" + "/" + names[i];
                String name = "Leak " + (i+1);
                overlayList.add(new DataItem(name, namefont, ""));
            }

        }

        overlayAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one entry per file in the font folder and notifies the adapter; the genre keeps the
     * file name that the font list passes to Typeface.createFromAsset.
     */
    private void addFont() {

        String path = "font";
        String[] names = new String[1];
        try {
            names = getAssets().list(path);
        } catch (IOException e) {
        }
        if (names.length > 1) {

            for (int i = 0; i < names.length; i++) {
                String namefont = names[i];
                // Display names drop ".otf" and turn dashes and underscores into spaces, so
                // "BebasNeue-Bold.otf" shows as "BebasNeue Bold".
                String name = names[i].replace(".otf", "").replace("-", " ").replace("_", " ");
                fontList.add(new DataItem(name, namefont, ""));
            }

        }
        fontAdapter.notifyDataSetChanged();

    }
}
