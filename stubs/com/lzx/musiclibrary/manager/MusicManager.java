// Stand-in for the lzx MusicLibrary class of this name: plays a list of SongInfo in order through
// android.media.MediaPlayer and reports to OnPlayerEventListener on the main looper.
package com.lzx.musiclibrary.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.notification.NotificationCreater;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private static MusicManager instance;
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private Context context;
    private NotificationCreater notificationCreater;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;
    private int bufferedPercent;
    private List<SongInfo> playList;
    private int index;

    private interface Event {
        void send(OnPlayerEventListener listener);
    }

    public static MusicManager get() {
        if (instance == null) instance = new MusicManager();
        return instance;
    }

    /** A new library init starts a fresh manager. */
    static void init(Context context, NotificationCreater creater) {
        if (instance != null) instance.release();
        instance = new MusicManager();
        instance.context = context.getApplicationContext();
        instance.notificationCreater = creater;
    }

    public static boolean isPlaying() {
        return get().playing();
    }

    /** Only list order is played: each song is followed by the next and the list stops at its end. */
    public void setPlayMode(int mode) {
    }

    public void playMusic(List<SongInfo> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return;
        playList = list;
        load(index);
    }

    public void pauseMusic() {
        playWhenReady = false;
        if (playing()) {
            player.pause();
            showNotification(false);
            dispatch(l -> l.onPlayerPause());
        }
    }

    public void resumeMusic() {
        if (player == null) {
            if (playList != null) load(index);
            return;
        }
        playWhenReady = true;
        if (prepared && !player.isPlaying()) start();
    }

    public void seekTo(int position) {
        if (prepared) player.seekTo(position);
    }

    public boolean hasNext() {
        return playList != null && index < playList.size() - 1;
    }

    public boolean hasPre() {
        return playList != null && index > 0;
    }

    public void playNext() {
        if (hasNext()) load(index + 1);
    }

    public void playPre() {
        if (hasPre()) load(index - 1);
    }

    public long getProgress() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getBufferedPosition() {
        return (long) getDuration() * bufferedPercent / 100;
    }

    public int getDuration() {
        SongInfo song = getCurrPlayingMusic();
        return song == null ? 0 : (int) song.getDuration();
    }

    public SongInfo getCurrPlayingMusic() {
        return playList == null ? null : playList.get(index);
    }

    public int getCurrPlayingIndex() {
        return index;
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    private void load(int newIndex) {
        if (playing()) dispatch(l -> l.onPlayerStop());
        release();
        index = newIndex;
        final SongInfo song = playList.get(index);
        // The player is created and driven in this process, while the library plays through a
        // bound service that it reaches over AIDL.
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        playWhenReady = true;
        String url = song.getSongUrl();
        bufferedPercent = url != null && url.contains("://") ? 0 : 100;
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            prepared = true;
            song.setDuration(p.getDuration());
            dispatch(l -> l.onAsyncLoading(true));
            if (playWhenReady) start();
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercent = percent);
        mp.setOnCompletionListener(p -> {
            if (p != player) return;
            showNotification(false);
            dispatch(l -> l.onPlayCompletion());
            playNext();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) fail("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        dispatch(l -> l.onMusicSwitch(song));
        dispatch(l -> l.onAsyncLoading(false));
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    private boolean playing() {
        return prepared && player.isPlaying();
    }

    private void start() {
        player.start();
        showNotification(true);
        dispatch(l -> l.onPlayerStart());
    }

    private void fail(String message) {
        release();
        dispatch(l -> l.onError(message));
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    private void showNotification(boolean playing) {
        if (context != null && notificationCreater != null)
            notificationCreater.show(context, getCurrPlayingMusic(), playing, getProgress());
    }

    private void dispatch(Event event) {
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) event.send(listener);
    }
}
