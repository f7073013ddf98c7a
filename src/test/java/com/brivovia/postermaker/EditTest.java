/*
 * Runs the poster editor on the cropped test picture and checks its lists, the text tool,
 * selection gestures, the watermark and the export path through to the share screen. Input goes
 * through the real click listeners and dispatched touch events. Started activities are read from
 * the Robolectric shadow rather than launched, and ShareActivity is built from the intent the
 * editor started.
 */
package com.brivovia.postermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivovia.postermaker.application.LogoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    @Before
    public void setUp() {
        Ui.unpaid();
    }

    /**
     * Reads a list's size from its adapter, so items that are not yet laid out still count.
     */
    private static int count(EditActivity edit, int list) {
        return ((RecyclerView) edit.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Both the down time and the event time are stamped now + later, so the offsets space events
     * apart without real waiting. Downs at 0 and 100 ms fall inside Android's default 300 ms
     * double-tap timeout.
     */
    private static void touch(View view, int action, float x, float y, long later) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now + later, now + later, action, x, y, 0));
    }

    /** Types a text into the editor the way the text tool does and returns the canvas's text. */
    private static TextView addText(EditActivity edit, String words) {
        // Opens the text tool, types, picks right alignment and confirms; the new text is expected
        // to be the selected one, at indexselect.
        edit.findViewById(R.id.iv_texttool).performClick();
        edit.findViewById(R.id.ll_addtext).performClick();
        ((EditText) edit.findViewById(R.id.et_edittext)).setText(words);
        edit.findViewById(R.id.tv_right).performClick();
        edit.findViewById(R.id.tv_done).performClick();
        Ui.settle(100);
        return edit.TextArray.get(edit.indexselect);
    }

    @Test
    public void editorOpensOnTheCropWithItsLists() throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_bacground)).getDrawable()).getBitmap();
        // The background ImageView shows the very bitmap held in resized.
        assertSame(edit.resized, shown);
        assertEquals(1080, shown.getWidth());
        assertEquals(720, shown.getHeight());
        // Expected item counts of the filter, font, overlay, sticker and colour lists, in that
        // order.
        assertEquals(13, count(edit, R.id.recycler_view2));
        assertEquals(17, count(edit, R.id.recycler_view));
        assertEquals(12, count(edit, R.id.recycler_overlay));
        assertEquals(2, count(edit, R.id.recycler_logo));
        assertEquals(74, count(edit, R.id.recycler_view_color));
    }

    @Test
    public void textIsAddedRestyledAndReopenedByDoubleTap() throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture()));
        TextView text = addText(edit, "Hello");
        assertEquals("Hello", text.getText().toString());
        // The text is placed on the cf_draw canvas.
        assertSame(edit.findViewById(R.id.cf_draw), text.getParent());
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        edit.findViewById(R.id.ll_fonttext).performClick();
        Ui.settle(100);
        Object before = text.getTypeface();
        // Font 1 replaces the typeface. Font 16, the last of the 17, is sold instead and opens the
        // sales screen with kind 1.
        Ui.tap((RecyclerView) edit.findViewById(R.id.recycler_view), 1);
        assertNotSame(before, text.getTypeface());
        Ui.tap((RecyclerView) edit.findViewById(R.id.recycler_view), 16);
        Intent sales = shadowOf(edit).getNextStartedActivity();
        assertEquals(1, sales.getIntExtra("INT_I_NEED", -1));

        // Down, up, down within 100 ms is a double tap: the text leaves TextArray and its words
        // are put into the second edit box.
        touch(text, MotionEvent.ACTION_DOWN, 5, 5, 0);
        touch(text, MotionEvent.ACTION_UP, 5, 5, 10);
        touch(text, MotionEvent.ACTION_DOWN, 5, 5, 100);
        Ui.settle(100);
        assertEquals(0, edit.TextArray.size());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_edittext2).getVisibility());
        assertEquals("Hello", ((EditText) edit.findViewById(R.id.et_edittext2)).getText().toString());
    }

    @Test
    public void selectionMovesFadesAndIsDeleted() throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture()));
        TextView text = addText(edit, "Move me");
        float x = text.getX();
        // Dragging from (10, 10) to (60, 40) must move the text 50 px to the right, within 1 px.
        touch(text, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(text, MotionEvent.ACTION_MOVE, 60, 40, 10);
        assertEquals(x + 50, text.getX(), 1);

        edit.findViewById(R.id.ll_opacitytext).performClick();
        ((SeekBar) edit.findViewById(R.id.seekBar1)).setProgress(100);
        assertEquals(100, Color.alpha(text.getCurrentTextColor()));
        // Close puts back the opacity the panel opened with
        edit.findViewById(R.id.tv_opacityclose).performClick();
        assertEquals(255, Color.alpha(text.getCurrentTextColor()));

        // The selector's X removes the text from the list and detaches it from its parent.
        edit.findViewById(R.id.tv_selectorX).performClick();
        assertEquals(0, edit.TextArray.size());
        assertEquals(null, text.getParent());
    }

    @Test
    public void watermarkShowsUntilBoughtAndOpensItsSale() throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture()));
        View watermark = edit.findViewById(R.id.tv_watermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // Tapping the watermark opens the sale of kind 3, the kind whose screen reads Remove
        // Watermark.
        watermark.performClick();
        assertEquals(3, shadowOf(edit).getNextStartedActivity().getIntExtra("INT_I_NEED", -1));
    }

    @Test
    public void finishedPosterIsTheCropAndIsSavedAndShared() throws Exception {
        // 17:10 keeps 635 of 1080 columns: an odd margin, cut from column 222
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture(), 5));
        // Next puts the finished poster in the application's result bitmap and opens the share
        // screen.
        edit.findViewById(R.id.ib_next).performClick();
        Ui.settle(200);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Bitmap poster = ((LogoApplication) edit.getApplication()).getBitmapResult();
        // (1080 - 635) / 2 = 222.5, so columns 222..856 of the background are kept, and both edge
        // columns still read red in the top half.
        assertEquals(635, poster.getWidth());
        assertEquals(720, poster.getHeight());
        assertEquals(Color.RED, poster.getPixel(0, 100));
        assertEquals(Color.RED, poster.getPixel(634, 100));
        assertEquals(Color.BLUE, poster.getPixel(300, 500));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // Save writes exactly one picture into the app's external Pictures folder, and
        // Bitmap.sameAs must find it identical to the poster.
        share.findViewById(R.id.tv_save).performClick();
        File[] saved = share.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(file.sameAs(poster));

        share.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser. The wrapped send intent carries the saved file as a content URI
        // under the app's provider authority and grants read access to the receiver.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.brivovia.postermaker.provider/pictures/" + saved[0].getName(), stream.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Back finishes the share screen.
        share.findViewById(R.id.ib_back).performClick();
        assertTrue(share.isFinishing());
    }
}
