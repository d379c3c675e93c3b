/*
 * Turns touches on RecyclerView children into click and long-click callbacks by feeding events to
 * a GestureDetector without ever intercepting, so scrolling and the children's own touch handling
 * carry on as usual. A completed single tap fires onClick, and a held press fires onLongClick,
 * each on the child under the touch.
 */
package com.valvilio.room.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewGestureListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public RecyclerViewClickListener clickListener;

    public RecyclerViewGestureListener(Context context, final RecyclerView recyclerView, final RecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the tap's up event,
                // which is the only signal onInterceptTouchEvent uses to fire onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Uses the constructor's clickListener, so reassigning the field later changes
                // clicks but not long presses.
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child);
                }
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The short-circuit skips the detector when no child is under the touch, so it only sees
        // events over a child.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface RecyclerViewClickListener {
        void onClick(View view);

        void onLongClick(View view);
    }
}
