/*
 * Opens the editor on one tool at a time and checks how its panel changes the shown background or
 * a placed sticker, reading pixels straight from the ImageView bitmaps. Changes go through list
 * taps and through seekBar2, which commit sets and then releases; pixels are checked after that
 * release. Tapping a locked item late in a list is expected to open the sales screen with a kind
 * that depends on the tool: 0 for filters, 5 for overlays, 2 for stickers.
 */
package com.brivovia.postermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's tools (jobs 8-11 and 14) on the test picture: red top half, blue bottom half,
 * shown as a 1080x720 background (red rows 0..358, the edge on rows 359/360, blue from 361).
 */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

    @Before
    public void resetFlags() {
        Ui.unpaid();
    }

    @Test
    public void filterTapRecoloursBackgroundSliderMixesAndLateFiltersAreSold() throws Exception {
        EditActivity edit = openTool(R.id.iv_filtertool);
        RecyclerView filters = (RecyclerView) edit.findViewById(R.id.recycler_view2);
        // The first filter, Original, stands for the unfiltered picture.
        assertEquals(13, filters.getAdapter().getItemCount());
        assertEquals("Original", ((TextView) filters.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.title)).getText().toString());

        // Invert at full strength: red turns cyan, blue turns yellow
        Ui.tap(filters, 4);
        assertColour(0, 255, 255, shown(edit).getPixel(540, 100), 8);
        assertColour(255, 255, 0, shown(edit).getPixel(540, 600), 8);

        // Strength 50 re-renders half-way between the picture and the filtered one
        commit(edit, 50);
        // Half of red plus half of cyan gives 0.5 * 255 + 0.5 * 0 = 127.5 in every channel, so
        // both halves meet at grey 128.
        assertColour(128, 128, 128, shown(edit).getPixel(540, 100), 8);
        assertColour(128, 128, 128, shown(edit).getPixel(540, 600), 8);

        // The overlay tool's slider has no overlay to re-render until one is tapped
        Bitmap filtered = shown(edit);
        edit.findViewById(R.id.iv_overlaytool).performClick();
        commit(edit, 100);
        // assertSame: the very same bitmap object is still shown, not merely equal pixels.
        assertSame(filtered, shown(edit));

        edit.findViewById(R.id.iv_filtertool).performClick();
        // Filter 10 of 13 is sold as kind 0.
        Ui.tap(filters, 10);
        assertSales(edit, 0);
    }

    @Test
    public void eachAdjustmentMovesThePictureAndItsNeutralPositionLeavesItAsItWas() throws Exception {
        EditActivity edit = openTool(R.id.iv_rotatetool);
        // Snapshot of the unadjusted background; each adjustment's neutral position must restore
        // it exactly.
        int[] original = pixels(shown(edit));

        edit.findViewById(R.id.ll_brightness).performClick();
        commit(edit, 75);
        // Brightness 75 adds about 128 to each channel, clamped at 255, so red (255, 0, 0) becomes
        // (255, 128, 128), within 2.
        assertColour(255, 128, 128, shown(edit).getPixel(540, 100), 2);
        assertColour(128, 128, 255, shown(edit).getPixel(540, 600), 2);
        commit(edit, 50);
        assertArrayEquals(original, pixels(shown(edit)));

        // Contrast 10 (0.4): colours pulled towards mid grey
        edit.findViewById(R.id.ll_contrast).performClick();
        // Each slider opens at its neutral position: 25 for contrast, 50 for saturation and
        // sharpness, 100 for vignette.
        assertEquals(25, edit.seekBar2.getProgress());
        commit(edit, 10);
        // Scaling about 128 by 0.4 gives 0.4 * (255 - 128) + 128 = 178.8 and 0.4 * (0 - 128) + 128
        // = 76.8, hence (179, 77, 77).
        assertColour(179, 77, 77, shown(edit).getPixel(540, 100), 2);
        commit(edit, 25);
        assertArrayEquals(original, pixels(shown(edit)));

        // Saturation 0: grey at red's luminance
        edit.findViewById(R.id.ll_saturation).performClick();
        assertEquals(50, edit.seekBar2.getProgress());
        commit(edit, 0);
        // Red's luminance weight of 0.2126 gives 0.2126 * 255 = 54.2, so grey 54.
        assertColour(54, 54, 54, shown(edit).getPixel(540, 100), 2);
        commit(edit, 50);
        assertArrayEquals(original, pixels(shown(edit)));

        // Sharpen: the blended edge row gets purer red, the flat red area stays
        edit.findViewById(R.id.ll_sharpness).performClick();
        assertEquals(50, edit.seekBar2.getProgress());
        // pixels() is row-major with a 1080 stride, so this index is pixel (540, 359) on the
        // blended edge row.
        int edge = original[359 * 1080 + 540];
        commit(edit, 55);
        int sharpened = shown(edit).getPixel(540, 359);
        // At 55 the edge pixel must gain more than 20 in red and lose more than 20 in blue.
        assertTrue(Color.red(sharpened) > Color.red(edge) + 20);
        assertTrue(Color.blue(sharpened) < Color.blue(edge) - 20);
        assertEquals(Color.RED, shown(edit).getPixel(540, 100));
        commit(edit, 50);
        assertArrayEquals(original, pixels(shown(edit)));

        // Vignette 0: the corners darken, the centre does not
        edit.findViewById(R.id.ll_vignette).performClick();
        assertEquals(100, edit.seekBar2.getProgress());
        commit(edit, 0);
        // Corners fall below 60 in their main channel, while the centre stays exact red.
        assertTrue(Color.red(shown(edit).getPixel(0, 0)) < 60);
        assertTrue(Color.blue(shown(edit).getPixel(1079, 719)) < 60);
        assertEquals(Color.RED, shown(edit).getPixel(540, 300));
        commit(edit, 100);
        assertArrayEquals(original, pixels(shown(edit)));
    }

    @Test
    public void overlayBlendsNoOverlayRestoresAndLateOverlaysAreSold() throws Exception {
        EditActivity edit = openTool(R.id.iv_overlaytool);
        RecyclerView overlays = (RecyclerView) edit.findViewById(R.id.recycler_overlay);
        assertEquals(12, overlays.getAdapter().getItemCount());
        Bitmap plain = shown(edit);
        // Edge pixel before any overlay, kept to compare with the blended one.
        int edge = plain.getPixel(540, 359);

        // Overlay then screen: pure red and blue are kept, the blended edge is lightened
        Ui.tap(overlays, 1);
        Bitmap blended = shown(edit);
        assertNotEquals(plain, blended);
        assertTrue(Color.red(blended.getPixel(540, 359)) > Color.red(edge));
        assertEquals(Color.RED, blended.getPixel(540, 100));
        assertEquals(Color.BLUE, blended.getPixel(540, 600));

        Ui.tap(overlays, 0);
        // Overlay 0 is no overlay: the pixels return exactly to the plain picture.
        assertArrayEquals(pixels(plain), pixels(shown(edit)));

        Ui.tap(overlays, 10);
        // Overlay 10 of 12 is sold as kind 5.
        assertSales(edit, 5);
    }

    @Test
    public void stickerPackListsItsStickersAndATapPutsOneOnTheCanvas() throws Exception {
        EditActivity edit = openTool(R.id.iv_logotool);
        RecyclerView stickers = (RecyclerView) edit.findViewById(R.id.recycler_logo);
        // The list first shows 2 packs; tapping one replaces the list with its 12 stickers.
        assertEquals(2, stickers.getAdapter().getItemCount());

        Ui.tap(stickers, 0);
        assertEquals(12, stickers.getAdapter().getItemCount());
        Ui.tap(stickers, 10);
        // Sticker 10 is sold as kind 2; tapping sticker 0 afterwards places one.
        assertSales(edit, 2);

        Ui.tap(stickers, 0);
        awaitSticker(edit);
        assertEquals(1, edit.ImageArray.size());
        assertSame(edit.findViewById(R.id.cf_draw), edit.ImageArray.get(0).getParent());
        assertEquals(0, edit.indexselectImg);
        // centred on the 1080 px canvas
        ImageView sticker = edit.ImageArray.get(0);
        // The left edge plus half the bitmap width must land at 540, the middle of the 1080 px
        // canvas, within 2; the same holds vertically.
        assertEquals(540, sticker.getX() + image(sticker).getWidth() / 2, 2);
        assertEquals(540, sticker.getY() + image(sticker).getHeight() / 2, 2);
    }

    @Test
    public void colourFillsTheBackgroundOrTintsTheSelectedSticker() throws Exception {
        EditActivity edit = openTool(R.id.iv_colortool);
        RecyclerView colours = (RecyclerView) edit.findViewById(R.id.recycler_view_color);
        Ui.tap(colours, 11);
        Bitmap fill = shown(edit);
        assertEquals(1080, fill.getWidth());
        assertEquals(720, fill.getHeight());
        // Colour 11 fills a 1080x720 background with the single opaque colour 0xFFFF5252.
        assertEquals(0xFFFF5252, fill.getPixel(0, 0));
        assertEquals(0xFFFF5252, fill.getPixel(540, 600));

        // Place a sticker (the colour panel opens with it selected), then tint it
        edit.findViewById(R.id.iv_logotool).performClick();
        Ui.settle(200);
        RecyclerView stickers = (RecyclerView) edit.findViewById(R.id.recycler_logo);
        // The first tap opens the pack, and the second places its first sticker.
        Ui.tap(stickers, 0);
        Ui.tap(stickers, 0);
        awaitSticker(edit);
        ImageView sticker = edit.ImageArray.get(0);
        Bitmap before = image(sticker);
        int w = before.getWidth();
        int h = before.getHeight();
        assertNotEquals(0xFFFF5252, before.getPixel(w / 2, h / 2));
        // the sticker opacity slider back at 100 keeps the tint at full strength
        edit.seekBar2.setProgress(50);
        edit.seekBar2.setProgress(100);

        Ui.tap(colours, 11);
        Bitmap tinted = image(sticker);
        // The tint keeps the sticker's alpha: transparent corners stay transparent, while the
        // opaque middle takes the colour at full alpha.
        assertEquals(0, Color.alpha(tinted.getPixel(1, 1)));
        assertEquals(0, Color.alpha(tinted.getPixel(w - 2, h - 2)));
        assertColour(0xFF, 0x52, 0x52, tinted.getPixel(w / 2, h / 2), 3);
        assertEquals(255, Color.alpha(tinted.getPixel(w / 2, h / 2)));
        // the background keeps its fill
        assertEquals(0xFFFF5252, shown(edit).getPixel(540, 600));
    }

    /** Opens the editor on the test picture and shows one tool's panel. */
    private static EditActivity openTool(int tool) throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture()));
        edit.findViewById(tool).performClick();
        Ui.settle(200);
        return edit;
    }

    /** Glide loads a sticker off the main thread: runs the looper until it is on the canvas. */
    private static void awaitSticker(EditActivity edit) throws InterruptedException {
        // At most 100 rounds, each a 50 ms settle plus a real 50 ms sleep that gives the loading
        // thread time. It stops as soon as ImageArray has an entry, then settles once more.
        for (int i = 0; i < 100 && edit.ImageArray.isEmpty(); i++) {
            Ui.settle(50);
            Thread.sleep(50);
        }
        Ui.settle(100);
    }

    /** Moves seekBar2 to progress and releases it, as a finger does. */
    private static void commit(EditActivity edit, int progress) {
        SeekBar bar = (SeekBar) edit.findViewById(R.id.seekBar2);
        bar.setProgress(progress);
        // setProgress alone reports a change that did not come from the user. Calling
        // onStopTrackingTouch on the registered listener plays the release that the tests check
        // after.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Ui.settle(100);
    }

    private static Bitmap shown(EditActivity edit) {
        return image((ImageView) edit.findViewById(R.id.iv_bacground));
    }

    private static Bitmap image(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        // Row-major copy with a stride equal to the width, so pixel (x, y) sits at y * width + x.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static void assertColour(int r, int g, int b, int actual, int tolerance) {
        // The hex colour in the failure message shows all channels when any one is out of
        // tolerance.
        String message = "colour " + Integer.toHexString(actual);
        assertEquals(message, r, Color.red(actual), tolerance);
        assertEquals(message, g, Color.green(actual), tolerance);
        assertEquals(message, b, Color.blue(actual), tolerance);
    }

    private static void assertSales(EditActivity edit, int kind) {
        // Takes the next started activity from the shadow queue and expects the sales screen with
        // the given kind.
        Intent sales = shadowOf(edit).getNextStartedActivity();
        assertNotNull("no screen was opened", sales);
        assertEquals(SalesActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals(kind, sales.getIntExtra("INT_I_NEED", -1));
    }
}
