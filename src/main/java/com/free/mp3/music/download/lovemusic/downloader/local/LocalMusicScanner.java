/*
 * Walks external storage depth first, in sorted order within each folder, and turns each visible
 * file with a listed extension into a MusicBean built from its tags. The whole walk runs
 * synchronously on the calling thread.
 */
package com.free.mp3.music.download.lovemusic.downloader.local;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds the audio files on external storage (hidden folders skipped), downloads included. Title,
 * artist and duration come from the file's tags, the title falling back to the file name.
 */
public class LocalMusicScanner {
    private static final String[] EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac", ".wma", ".amr"};

    public static ArrayList<MusicBean> scan(Context context) {
        ArrayList<MusicBean> result = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), result);
        return result;
    }

    private static void walk(File dir, ArrayList<MusicBean> result) {
        // listFiles gives null for an unreadable folder or an I/O error, which ends that branch
        // instead of failing the scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path keeps the result order the same from scan to scan, with each subfolder's
        // files listed where the subfolder sorts.
        Arrays.sort(files);
        for (File file : files) {
            // Folders and files starting with a dot are both skipped, so a file named ".mp3" is
            // never picked up.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, result);
            } else if (isAudio(file.getName())) {
                result.add(toBean(file));
            }
        }
    }

    private static boolean isAudio(String name) {
        // Locale.US lowercasing makes the test case-insensitive whatever the device locale, so
        // "Song.MP3" matches ".mp3".
        String lower = name.toLowerCase(Locale.US);
        for (String ext : EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private static MusicBean toBean(File file) {
        String name = file.getName();
        String title = null;
        String artist = null;
        String duration = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Throwable ignore) {
        } finally {
            try {
                // release runs even after a failure, so the retriever's native resources are
                // always freed.
                retriever.release();
            } catch (Throwable ignore) {
            }
        }
        if (TextUtils.isEmpty(title)) {
            // isAudio guarantees a listed extension, so a dot always exists; "track.mp3" gives
            // "track".
            title = name.substring(0, name.lastIndexOf('.'));
        }
        // METADATA_KEY_DURATION is in milliseconds and is parsed as a long for
        // PlayerActivity.formatTime; without a duration tag the field stays null.
        String durationstr = TextUtils.isEmpty(duration) ? null : PlayerActivity.formatTime(Long.parseLong(duration));
        return new MusicBean(file.getAbsolutePath(), title, null, artist, durationstr,
                file.getParent(), name, true);
    }
}
