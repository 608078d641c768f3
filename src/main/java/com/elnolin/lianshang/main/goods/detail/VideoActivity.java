/*
 * Plays one remote video: onCreate sets the back button to finish, attaches the system media
 * controls to the VideoView, parses the URL extra into a Uri and starts playback at once.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * Plays the goods video whose full URL comes in "extra_video_url", with the system media controls.
 */
public class VideoActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_URL = "extra_video_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Returning true marks the error as handled, so the VideoView shows only this toast and
        // not its own error dialog.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                UIUtil.showShortToast("视频播放失败");
                return true;
            }
        });
        // start() comes right after setVideoURI, so playback begins as soon as the VideoView has
        // prepared the stream.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URL)));
        videoView.start();
    }
}
