/*
 * Robolectric tests that build MainActivity through setup and check four behaviours: the launch
 * page loaded into the WebView with id 100, looping music that pauses and resumes with the
 * activity and ends on destroy, moving the task to the back only for a boolean background extra,
 * and unconsumed ordinary keys.
 */
package com.almera.noid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void knowMedia() {
        // Gives every data source an empty MediaInfo, so the shadow player can prepare and play
        // without real media files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private ActivityController<MainActivity> start(Intent intent) {
        // setup() drives the activity through create, start and resume, so each test sees a
        // resumed activity.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void loadsLaunchPage() {
        WebView web = start(null).get().findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void musicLoopsOnlyInForeground() {
        ActivityController<MainActivity> app = start(null);
        MediaPlayer player = app.get().player;
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        app.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        app.resume();
        assertTrue(player.isPlaying());
        app.destroy();
        // END means the player was released on destroy, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void onlyBooleanBackgroundExtraMovesTaskBack() {
        assertTrue(shadowOf(start(new Intent().putExtra("cdvStartInBackground", true)).get()).isTaskMovedToBack());
        // A String "true" does not count; only a boolean extra does.
        assertFalse(shadowOf(start(new Intent().putExtra("cdvStartInBackground", "true")).get()).isTaskMovedToBack());
        assertFalse(shadowOf(start(null).get()).isTaskMovedToBack());
    }

    @Test
    public void otherKeysGetDefaultHandling() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Returning false means KEYCODE_A is not consumed and falls through to default handling.
        assertFalse(start(null).get().onKeyDown(KeyEvent.KEYCODE_A, key));
    }
}
