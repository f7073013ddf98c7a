package com.brivovia.postermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brivovia.postermaker.iap.iapvar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: let the main looper run Glide's and the app's posted work, and tap list rows the
 * way a finger does.
 */
final class Ui {
    private Ui() {
    }

    /** The purchase flags are static and outlive a test: every test starts unpaid. */
    static void unpaid() {
        iapvar.filter_v1 = false;
        iapvar.font_v1 = false;
        iapvar.sticker_v1 = false;
        iapvar.watermark_v1 = false;
        iapvar.overlay_v1 = false;
        iapvar.bacground_v1 = false;
        iapvar.allproduct_v1 = false;
    }

    /** Runs the main looper for the given time, in small steps, so delayed work runs too. */
    static void settle(long millis) {
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps the row at the adapter position, scrolling it into view first. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        settle(100);
    }

    /**
     * A 600x400 picture the tests make: red top half, blue bottom half. Shown fit-centred in a
     * 1080 px square it is 1080x720, red on rows 180..539 and blue on rows 540..899.
     */
    static Uri landscapePicture() throws IOException {
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 600, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 200, 600, 400, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Opens the crop screen on the picture, taps the given ratio rows and returns its activity. */
    static CropActivity crop(Uri picture, int... ratioRows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("STRING_I_NEED", picture.toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && crop.resized == null; i++) {
            settle(50);
        }
        for (int row : ratioRows) {
            tap((RecyclerView) crop.findViewById(R.id.rv_effect2), row);
        }
        return crop;
    }

    /** Taps the crop screen's next button and starts the editor it asks for. */
    static EditActivity edit(CropActivity crop) {
        crop.findViewById(R.id.iv_gallery).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        // The watermark animates forever; frames only run as the test's clock moves on
        ShadowChoreographer.setPaused(true);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        for (int i = 0; i < 400 && edit.resizedSmall == null; i++) {
            settle(50);
        }
        settle(200);
        return edit;
    }
}
