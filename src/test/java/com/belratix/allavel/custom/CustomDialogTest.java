/*
 * Shows CustomDialog in a fresh activity and checks its loading animation frame by frame: eleven
 * drawables in order, each shown for 100 ms, looping and already running. The second test sets
 * NewsAgent.getId to NewsAgent.as before building the dialog, so the same checks cover the other
 * way of resolving resource ids. tearDown puts the field back afterwards.
 */
package com.belratix.allavel.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news SDK's loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @After
    public void tearDown() {
        // getId is static, so a value set by one test would carry into every later test without
        // this reset to eclipse.
        NewsAgent.getId = "eclipse";
    }

    @Test
    public void loadingDialogShowsItsElevenFramesLooping() {
        assertLoops(new CustomDialog(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void loadingDialogIsTheSameWhenResourcesAreLookedUpByCompiledIds() {
        NewsAgent.getId = NewsAgent.as;
        assertLoops(new CustomDialog(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    private static void assertLoops(CustomDialog dialog) {
        dialog.show();
        assertTrue(dialog.isShowing());
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) dialog.findViewById(R.id.belratix_iv_loading)).getBackground();
        int[] ids = {R.drawable.loading_00003, R.drawable.loading_00004, R.drawable.loading_00005,
                R.drawable.loading_00006, R.drawable.loading_00007, R.drawable.loading_00008,
                R.drawable.loading_00009, R.drawable.loading_00010, R.drawable.loading_00011,
                R.drawable.loading_00012, R.drawable.loading_00013};
        assertEquals(ids.length, frames.getNumberOfFrames());
        for (int i = 0; i < ids.length; i++) {
            // Compares the resource id each frame was created from, which the drawable shadow
            // records, so the order of the eleven ids matters.
            assertEquals(ids[i], shadowOf(frames.getFrame(i)).getCreatedFromResId());
            assertEquals(100, frames.getDuration(i));
        }
        assertFalse(frames.isOneShot());
        assertTrue(frames.isRunning());
    }
}
