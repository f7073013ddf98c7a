package com.brivovia.postermaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    @Test
    public void probe() throws Exception {
        EditActivity edit = Ui.edit(Ui.crop(Ui.landscapePicture()));
        Bitmap b = edit.resized;
        System.out.println("SIZE " + b.getWidth() + "x" + b.getHeight() + " cf=" + edit.findViewById(R.id.cf_draw).getWidth());
        for (int y = 354; y < 366; y++) System.out.println("ROW " + y + " " + Integer.toHexString(b.getPixel(540, y)));
        System.out.println("C " + Integer.toHexString(b.getPixel(0, 0)));
    }
}
