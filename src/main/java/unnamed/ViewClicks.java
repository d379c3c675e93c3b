package unnamed;

import android.view.View;

import io.reactivex.Observable;

/**
 * A view's clicks as a stream, for screens that throttle or combine them.
 */
public final class ViewClicks {

    private ViewClicks() {
    }

    /** Each click emits once; disposing the subscription removes the listener. */
    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(v);
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
