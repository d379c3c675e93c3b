package com.valvilio.room.collect.detail.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.valvilio.room.collect.detail.ImagePagerAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a collect, opened from its detail screen at the picture that was tapped.
 * Each picture can be pinched to zoom once it has loaded.
 */
public class CollectZoomActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "CollectZoomActivity.title";
    private static final String EXTRA_PICTURES = "CollectZoomActivity.pictures";
    private static final String EXTRA_INDEX = "CollectZoomActivity.index";

    /** Pictures are never shown smaller than the page, nor larger than this. */
    static final float MAX_SCALE = 4f;

    ViewPager pager;
    private Picasso picasso;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String title,
                                      @NonNull List<String> pictures, int index) {
        return new Intent(context, CollectZoomActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putStringArrayListExtra(EXTRA_PICTURES, new ArrayList<>(pictures))
                .putExtra(EXTRA_INDEX, index);
    }

    /** An index outside the pictures falls back to the nearest one. */
    static int startPage(int index, int count) {
        if (count <= 0) return 0;
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title != null ? title : "");
        List<String> pictures = getIntent().getStringArrayListExtra(EXTRA_PICTURES);
        if (pictures == null) pictures = new ArrayList<>();

        picasso = new Picasso.Builder(getApplicationContext()).build();
        PagerAdapter adapter = ImagePagerAdapterBuilder.newBuilder()
                .withContext(this)
                .withPicasso(picasso)
                .withUrls(pictures)
                // Zoom is offered only on a picture that has actually loaded.
                .withListener((position, view, loaded) -> {
                    if (loaded) enableZoom(view);
                })
                .build();
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPage(getIntent().getIntExtra(EXTRA_INDEX, 0), pictures.size()), false);
        setContentView(pager);
    }

    @SuppressLint("ClickableViewAccessibility")
    static void enableZoom(View view) {
        ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        view.setPivotX(d.getFocusX());
                        view.setPivotY(d.getFocusY());
                        float scale = clampScale(view.getScaleX() * d.getScaleFactor());
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        return true;
                    }
                });
        view.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // While zoomed in, the picture keeps the touch so the pager does not swipe away.
            boolean zoomed = v.getScaleX() > 1f;
            v.getParent().requestDisallowInterceptTouchEvent(zoomed || detector.isInProgress());
            return true;
        });
    }

    static float clampScale(float scale) {
        return Math.max(1f, Math.min(scale, MAX_SCALE));
    }

    @Override
    protected void onDestroy() {
        if (picasso != null) picasso.shutdown();
        super.onDestroy();
    }
}
