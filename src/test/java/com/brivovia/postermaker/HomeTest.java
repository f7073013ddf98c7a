package com.brivovia.postermaker;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brivovia.postermaker.model.ImageItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeListsTextureFoldersAndOpensOne() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Ui.settle(500);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_custom);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(2, grid.getAdapter().getItemViewType(1));

        Ui.tap(grid, 2);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Texture/Green", next.getStringExtra("STRING_I_NEED"));
    }
}
