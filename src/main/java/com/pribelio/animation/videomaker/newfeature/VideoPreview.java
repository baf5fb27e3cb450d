/*
 * Plays one video file, given as a path under the "videoPathcreation1" extra, in a VideoView with
 * standard media controls, and loads the same path into an image view through Glide. With no
 * extra, only the layout shows and nothing plays. Back simply finishes the activity.
 */
package com.pribelio.animation.videomaker.newfeature;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.pribelio.animation.videomaker.R;

public class VideoPreview extends AppCompatActivity {

    public String videoPath;
    public VideoView videoView;

    public ImageView thumbnailView;

    @Override
    public void onBackPressed() {
        // Back is already delivered on the UI thread, so this finishes at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        thumbnailView = findViewById(R.id.imageee);

        videoPath = getIntent().getStringExtra("videoPathcreation1");


        if (videoPath != null) {
            Uri uri;


            uri = Uri.parse(videoPath);

            Log.e("dddd", videoPath+"");

            videoView = findViewById(R.id.video);
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(videoPath);
            // Seeks to 1 ms before playback starts.
            videoView.seekTo(1);
            videoView.requestFocus();
            videoView.setKeepScreenOn(true);
            // Places the video surface above the window, so it draws over other views in the
            // layout, the thumbnail included, wherever they overlap.
            videoView.setZOrderOnTop(true);
            videoView.start();
            // Glide decodes a frame from the same local video path for the thumbnail.
            Glide.with(VideoPreview.this).load(videoPath).into(thumbnailView);


        }

    }
}
