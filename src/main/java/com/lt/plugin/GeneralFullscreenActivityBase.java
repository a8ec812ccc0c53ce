/*
 * Hides the status bar and makes a single FrameLayout with id R.id.container the whole content, so
 * a subclass can place a fragment into that id.
 */
package com.lt.plugin;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A full-screen activity whose layout is one container, R.id.container, for a fragment.
 */
public class GeneralFullscreenActivityBase extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout container = new FrameLayout(this);
        // A fragment transaction must target this id to show its fragment here.
        container.setId(R.id.container);
        setContentView(container);
    }
}
