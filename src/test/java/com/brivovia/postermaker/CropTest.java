/*
 * Checks the crop screen on the landscape test picture. A chosen ratio shades the bands outside
 * the crop, and the gallery button passes the picture and crop rectangle on to the editor as
 * intent extras. It also checks that the picture survives recreation, and that after a rotate the
 * editor's background holds only the unshaded rows.
 */
package com.brivovia.postermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Test
    public void ratioShadesBandsAndSendsItsCrop() throws Exception {
        CropActivity crop = Ui.crop(Ui.landscapePicture(), 4);
        Bitmap shown = ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(1080, shown.getWidth());
        // 16:9 with side bands: 236 px shaded on the left, the middle left as it was
        assertEquals(136, Color.red(shown.getPixel(100, 300)), 2);
        assertEquals(Color.RED, shown.getPixel(540, 300));
        crop.findViewById(R.id.iv_gallery).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // The left edge x equals the band width, and xo is the kept width: 236 + 608 + 236 = 1080
        // columns.
        assertEquals(236, next.getIntExtra("x", -1));
        assertEquals(180, next.getIntExtra("y", -1));
        assertEquals(608, next.getIntExtra("xo", -1));
        assertEquals(720, next.getIntExtra("yo", -1));
    }

    @Test
    public void recreatedCropScreenKeepsItsPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("STRING_I_NEED", Ui.landscapePicture().toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().recreate().get();
        // Waits for the recreated screen's background: up to 400 settles of 50 ms, stopping as
        // soon as resized is set.
        for (int i = 0; i < 400 && crop.resized == null; i++) {
            Ui.settle(50);
        }
        crop.findViewById(R.id.iv_gallery).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        // The picture's URI string passes through recreation unchanged, and with no ratio picked
        // the full 1080 px width is passed on.
        assertEquals(intent.getStringExtra("STRING_I_NEED"), next.getStringExtra("STRING_I_NEED"));
        assertEquals(1080, next.getIntExtra("xo", -1));
    }

    @Test
    public void editorCutsTheShadedRowsAfterRotate() throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture(), 0, 6));
        // Rotate, 27:10: bands of 340 px top and bottom; kept rows 340..739 of the square
        Bitmap background = edit.resized;
        // 1080 - 2 * 340 = 400 rows are kept, and 1080:400 is 27:10. Row 150 here is square row
        // 490 and row 250 is square row 590.
        assertEquals(1080, background.getWidth());
        assertEquals(400, background.getHeight());
        assertEquals(Color.RED, background.getPixel(540, 150));
        assertEquals(Color.BLUE, background.getPixel(540, 250));
    }
}
