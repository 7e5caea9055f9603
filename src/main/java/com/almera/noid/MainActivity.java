/*
 * Hosts a Cordova web app and plays a looping background track from the app's assets alongside it.
 * The player is built and prepared in onCreate, started on resume, paused on pause and released on
 * destroy, so the music follows the activity's foreground life.
 */
package com.almera.noid;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import java.io.IOException;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init();

        Bundle extras = getIntent().getExtras();
        // When the launch intent carries the cdvStartInBackground flag, the task is sent to the
        // back right after start-up.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("bgmusic.mp3");
            // The asset lives inside the APK, so only its slice of the file is played
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Preparing here, synchronously, leaves the player ready for the start call in
            // onResume.
            player.prepare();
            player.setLooping(true);

        }catch(IOException e){
            e.printStackTrace();
        }

        loadUrl(launchUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retvalue = false;
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // Back ends the whole process, so the web view never receives that key.
            System.exit(0);
        }
        else {
            retvalue = super.onKeyDown(keyCode, event);
        }
        return retvalue;
    }

    @Override
    public void onResume(){
        super.onResume();
        player.start();
    }

    @Override
    public void onDestroy() {
        // Release frees the player's native resources, and the player must not be used after this.
        player.release();
        super.onDestroy();
    }
}
