/*
 * Plays a media item full screen with ExoPlayer, starting from the position passed in, and returns
 * the current playback position as the result when Back is pressed.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.base.R;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoFullscreenActivity extends AppCompatActivity {
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        Media media = (Media) getIntent().getSerializableExtra("media");
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.fullscreen_player)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(media.url));
        // Starts from 0, the beginning, when no position extra is given.
        player.seekTo(getIntent().getLongExtra("media_position", 0));
        player.prepare();
        player.play();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive the position.
        setResult(RESULT_OK, new Intent().putExtra("media_position", player.getCurrentPosition()));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the player's resources before the activity goes away.
        player.release();
        super.onDestroy();
    }
}
