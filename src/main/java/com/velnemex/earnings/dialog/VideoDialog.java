/*
 * Runs as an activity whose window is full width, content height and centered, and plays a video
 * taken from the "path" intent extra. onCreate passes the path to the player with the title
 * "使用教程". Playback starts only when the play button is tapped, which also hides the button and the
 * cover image. The close icon finishes the activity.
 */
package com.velnemex.earnings.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnemex.base.BaseActivity;
import com.velnemex.earnings.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDialog extends BaseActivity {
    private String mPath;
    private JCVideoPlayerStandard mPlayerStandard;
    private ImageView mImgButton;
    private ImageView mImgBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video);
        Window window = getWindow();
        // Set after setContentView so the window is full width, only as tall as its content, and
        // centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // If the extra is missing, getStringExtra returns null and that null is passed to setUp.
        mPath = getIntent().getStringExtra("path");
        ImageView imgClose = findViewById(R.id.img_close);
        mPlayerStandard = findViewById(R.id.playerstandard);
        mPlayerStandard.setUp(mPath,
                0, "使用教程");
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgButton = findViewById(R.id.img_button);
        mImgBg = findViewById(R.id.img_video_bg);

        // Both views are hidden before playback starts, and nothing in this activity shows them
        // again.
        mImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgButton.setVisibility(View.GONE);
                mImgBg.setVisibility(View.GONE);
                mPlayerStandard.startVideo();
            }
        });
    }
}
