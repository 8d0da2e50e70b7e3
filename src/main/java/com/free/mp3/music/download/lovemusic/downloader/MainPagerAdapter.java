/*
 * Gives a fragment pager its pages: the page count is fixed when the adapter is built, and each
 * position maps to a newly created fragment.
 */
package com.free.mp3.music.download.lovemusic.downloader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.free.mp3.music.download.lovemusic.downloader.download.DownloadFragment;
import com.free.mp3.music.download.lovemusic.downloader.home.GenreFragment;
import com.free.mp3.music.download.lovemusic.downloader.home.HomeFragment;
import com.free.mp3.music.download.lovemusic.downloader.local.LocalFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;

    /**
     * The count is not checked against the positions getItem handles.
     */
    public MainPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        pageCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1, 3 and 4 give home, genre, download and local; position 2 and any other
        // position give SearchFragment. For example, with a count of 5 the order is Home, Genre,
        // Search, Download, Local.
        return position == 0 ? HomeFragment.newInstance() :
                    position == 1 ? GenreFragment.newInstance() :
                            position == 3 ? DownloadFragment.newInstance() :
                                    position == 4 ? LocalFragment.newInstance() :
                                            SearchFragment.newInstance();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
