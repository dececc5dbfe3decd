/*
 * Shows a full-screen page chosen by the "page" extra. For "photo" it shows the drawable resource
 * from the "drawable" extra in a zoomable PhotoView, with the photo tools visible and a black
 * status bar. For "auth" it commits an empty fragment transaction.
 */
package com.dev.proguap;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.chrisbanes.photoview.PhotoView;

public class PageActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_page);

        if (getIntent().getStringExtra("page") != null) {
            String page = getIntent().getStringExtra("page");
            if (page.equals("photo")) {
                findViewById(R.id.photo_tools).setVisibility(View.VISIBLE);

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // setStatusBarColor exists only from API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.Black));
                }

                // A missing extra yields 0; the view zooms between 1x and 2x with a 300 ms
                // animation.
                int id = getIntent().getIntExtra("drawable", 0);
                PhotoView photoView = findViewById(R.id.photo_view);
                photoView.setImageResource(id);
                photoView.setZoomable(true);
                photoView.setMaximumScale(2);
                photoView.setMinimumScale(1);
                photoView.setZoomTransitionDuration(300);
            } else if (page.equals("auth")) {
                getSupportFragmentManager().beginTransaction().commit();
            }
        }

        // This is set for every page, so the layout must contain back in all cases.
        findViewById(R.id.back).setOnClickListener(e -> {
            onBackPressed();
            finish();
        });

    }

}
