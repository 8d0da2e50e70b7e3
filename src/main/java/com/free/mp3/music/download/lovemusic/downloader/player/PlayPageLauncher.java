/*
 * Adds a draggable play icon to a FloatWindow on the application context and keeps it in a static
 * field, so later calls add no second bubble. Touches are tracked in raw screen coordinates:
 * movement beyond the system touch slop turns the gesture into a drag that moves the window view
 * by each delta. A release without a drag becomes a click that opens PlayerActivity.
 */
package com.free.mp3.music.download.lovemusic.downloader.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.window.FloatWindow;

/**
 * One floating play bubble per application: dragging moves it, a tap opens the player.
 */
public class PlayPageLauncher {
    private static View bubble;

    public static void start(Context context) {
        // The application context outlives activities, so the floating view keeps no activity
        // alive.
        final Context app = context.getApplicationContext();
        // Both the stored view and a matching application context are needed to skip, which keeps
        // one bubble per process.
        if (bubble != null && bubble.getContext() == app) {
            return;
        }
        final FloatWindow floatWindow = new FloatWindow(app);
        final int touchSlop = ViewConfiguration.get(app).getScaledTouchSlop();
        ImageView view = new ImageView(app);
        view.setImageResource(R.drawable.ic_play);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.start(v.getContext());
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;
            private boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        // Once a drag starts, every move follows even tiny deltas; before that,
                        // jitter within the slop, such as 5 px against a slop of 8, leaves the
                        // bubble still.
                        if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            dragged = true;
                            floatWindow.moveView(v, dx, dy);
                            // The last point is updated only after a move is applied, so before a
                            // drag the distance is measured from the down point and small jitters
                            // add up until they cross the slop.
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!dragged) {
                            v.performClick();
                        }
                        break;
                }
                // Returning true consumes every event, so the view's own click detection never
                // runs, and clicks come only from performClick on ACTION_UP.
                return true;
            }
        });
        floatWindow.addView(view);
        bubble = view;
    }
}
