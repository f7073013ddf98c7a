/*
 * Drives the home screen and the texture folder screen. It covers the folder listing, lock icons,
 * where a texture tap leads, the review prompt, and a gallery pick flowing into the crop screen.
 * folder() builds Main2Activity on a folder path and keeps its controller, so a test can recreate
 * the screen. Started activities are read from the shadow queue through next(). The prompt value
 * is read from LogoApplication and compared as a number with zero delta.
 */
package com.brivovia.postermaker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivovia.postermaker.application.LogoApplication;
import com.brivovia.postermaker.holder.ViewHolder1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Ui.unpaid();
    }

    /**
     * Controller of the last folder screen built, kept so that recreate() can be called on it.
     */
    private ActivityController<Main2Activity> shown;

    private Main2Activity folder(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        intent.putExtra("STRING_I_NEED", path);
        shown = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        Main2Activity folder = shown.get();
        Ui.settle(300);
        // the storage permission request is the first activity it starts
        shadowOf(folder).clearNextStartedActivities();
        return folder;
    }

    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_custom);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListsTextureFoldersAndOpensOne() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Ui.settle(300);
        RecyclerView grid = grid(home);
        // Home lists 4 entries, and its first row has a different view type from the row after it.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(2, grid.getAdapter().getItemViewType(1));

        // Position 2 opens the Texture/Green folder in Main2Activity by its asset path.
        Ui.tap(grid, 2);
        Intent next = next(home);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Texture/Green", next.getStringExtra("STRING_I_NEED"));
    }

    @Test
    public void folderShowsImagesLockedFromTwelveAndHeaderGoesBack() {
        Main2Activity folder = folder("Texture/Blue");
        RecyclerView grid = grid(folder);
        // Texture/Blue shows 14 items; position 0 is a header that goes back, so the images sit at
        // positions 1..13.
        assertEquals(14, grid.getAdapter().getItemCount());
        // Scrolling to the end gives positions 11 and 12 view holders: 11 is the last free image
        // and 12 the first locked one.
        grid.scrollToPosition(13);
        Ui.settle(100);
        assertEquals(View.INVISIBLE, ((ViewHolder1) grid.findViewHolderForAdapterPosition(11)).lock.getVisibility());
        assertEquals(View.VISIBLE, ((ViewHolder1) grid.findViewHolderForAdapterPosition(12)).lock.getVisibility());

        // The header tap returns to the 4-entry folder list in place. Tapping position 3 then
        // shows that folder's 3 items, and neither step starts an activity.
        Ui.tap(grid, 0);
        assertEquals(4, grid.getAdapter().getItemCount());
        // back at the folder list, a folder tap shows that folder
        Ui.tap(grid, 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertNull(next(folder));

        // recreated, as on turning, it lists the folder it last showed
        Main2Activity turned = shown.recreate().get();
        Ui.settle(300);
        assertEquals(3, grid(turned).getAdapter().getItemCount());
    }

    @Test
    public void textureTapsFollowPositionPromptAndPurchase() {
        Main2Activity folder = folder("Texture/Blue");
        LogoApplication app = (LogoApplication) folder.getApplication();
        Ui.tap(grid(folder), 1);
        // Item 1 is the folder's first image, passed on as its asset URI.
        assertEquals("file:///android_asset/Texture/Blue/Blue_0.jpg", next(folder).getStringExtra("STRING_I_NEED"));
        // With a prompt value of 0, a free texture goes straight to the crop screen.
        app.setShowingPromt(0);
        Ui.tap(grid(folder), 6);
        assertEquals(CropActivity.class.getName(), next(folder).getComponent().getClassName());

        // Prompt value 1 shows a review dialog instead. Accepting it opens the store page by
        // market URI, stores 1 under the prompt key and drops the value to 0.
        app.setShowingPromt(1);
        Ui.tap(grid(folder), 6);
        AlertDialog review = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle(100);
        assertEquals(Uri.parse("market://details?id=com.brivovia.postermaker"), next(folder).getData());
        assertEquals(1, folder.getSharedPreferences("com.brivovia.postermaker", 0).getInt("com.brivovia.postermaker.prompt", 0));
        assertEquals(0.0, app.getShowingPromt(), 0);

        // With prompt value 2, a tap on position 7 starts a screen with INT_I_NEED 6, and locked
        // position 12 opens the sales screen.
        app.setShowingPromt(2);
        Ui.tap(grid(folder), 7);
        assertEquals(6, next(folder).getIntExtra("INT_I_NEED", -1));
        Ui.tap(grid(folder), 12);
        assertEquals(SalesActivity.class.getName(), next(folder).getComponent().getClassName());
    }

    @Test
    public void reviewPromptValueIsFetchedUnlessAlreadyReviewed() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Ui.settle(300);
        // A fresh home screen sets the prompt value to 1.
        assertEquals(1.0, ((LogoApplication) home.getApplication()).getShowingPromt(), 0);

        LogoApplication app = (LogoApplication) RuntimeEnvironment.getApplication();
        app.setShowingPromt(0);
        // Once 1 is stored under the prompt key, the home screen leaves the value at 0.
        app.getSharedPreferences("com.brivovia.postermaker", 0).edit().putInt("com.brivovia.postermaker.prompt", 1).commit();
        Robolectric.setupActivity(MainActivity.class);
        Ui.settle(300);
        assertEquals(0.0, app.getShowingPromt(), 0);
    }

    @Test
    public void galleryPickOpensCropAndStorageIsAskedFor() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Home asks for write storage permission on start.
        assertTrue(shadowOf(home).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // The gallery button starts a chooser that wraps a GET_CONTENT request for any image type.
        home.findViewById(R.id.iv_gallery).performClick();
        Intent chooser = next(home);
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picked content URI is passed to the crop screen as a string extra.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/7")));
        Intent crop = next(home);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://media/photo/7", crop.getStringExtra("STRING_I_NEED"));
    }
}
