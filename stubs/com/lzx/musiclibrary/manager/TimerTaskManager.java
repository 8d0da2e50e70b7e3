// Stand-in for the lzx MusicLibrary class of this name: runs the progress task every second on the main looper.
package com.lzx.musiclibrary.manager;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long INTERVAL = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressTask;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (updateProgressTask != null) {
                updateProgressTask.run();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        updateProgressTask = task;
    }

    public void scheduleSeekBarUpdate() {
        stopSeekBarUpdate();
        handler.post(tick);
    }

    public void stopSeekBarUpdate() {
        handler.removeCallbacks(tick);
    }

    public void onRemoveUpdateProgressTask() {
        stopSeekBarUpdate();
        updateProgressTask = null;
    }
}
