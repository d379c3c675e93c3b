package com.lyft.android.scissors2;

import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import unnamed.CropImageLoader;
import unnamed.Preconditions2;

public class b {
  public final CropView a_4;
  public CropImageLoader b_3;
  public CropView.a.a_2 c = CropView.a.a_2.CLASS_LOOKUP;

  public b(CropView cropView) {
    Preconditions2.checkNotNull(cropView, "cropView == null");
    this.a_4 = cropView;
  }

  public static CropView a(b request) {
    return request.a_4;
  }

  // Defers the load until the next layout pass of the view.
  public void b(final Object payload) {
    ViewTreeObserver observer = this.a_4.getViewTreeObserver();
    // If the observer is no longer alive, the load is silently skipped.
    if (!observer.isAlive()) return;
    observer.addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          public void onGlobalLayout() {
            if (b.a(b.this).getViewTreeObserver().isAlive()) {
              // The listener removes itself so the payload is loaded once per request. The alive
              // check avoids calling into a dead observer, which throws.
              b.a(b.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            b.this.d(payload);
          }
        });
  }

  // Loads right away if the view already has a size, otherwise after layout.
  public void c(@Nullable Object payload) {
    // A size of 0 by 0 means the view has not been laid out yet, so loading waits for layout. If
    // only one side is zero, the load runs right away.
    if (this.a_4.getWidth() == 0 && this.a_4.getHeight() == 0) {
      this.b(payload);
    } else {
      this.d(payload);
    }
  }

  // Resolves the loader lazily, then loads the payload into the view.
  public void d(Object payload) {
    if (this.b_3 == null) {
      // The loader is resolved once and then reused for every later payload.
      this.b_3 = a.c(this.a_4, this.c);
    }

    this.b_3.load(payload, this.a_4);
  }


}
