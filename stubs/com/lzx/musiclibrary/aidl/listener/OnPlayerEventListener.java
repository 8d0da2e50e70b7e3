// Stand-in for the lzx MusicLibrary interface of this name: player callbacks, delivered on the main looper.
package com.lzx.musiclibrary.aidl.listener;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public interface OnPlayerEventListener {
    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion();

    void onError(String errorMsg);

    void onAsyncLoading(boolean isFinishLoading);
}
