/*
 * Fragment page that lists the device's music through LocalAdapter. bindViews creates the adapter
 * over this fragment's own musicList. On each visibility change to visible, a worker thread calls
 * LocalMusicScanner.scan, then the main thread replaces the list's contents and notifies the
 * adapter. The adapter holds the same list instance, so changing musicList in place is what
 * updates the rows.
 */
package com.free.mp3.music.download.lovemusic.downloader.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import base.BaseFragment;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.util.ArrayList;

/**
 * Tab showing the device's music. The list is filled in setUserVisibleHint, not in bindViews.
 */
public class LocalFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private LocalAdapter adapter;

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ok;
    }

    /**
     * The same instance is handed to LocalAdapter in bindViews, so it has to be changed in place
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();

    @Override
    protected void bindViews(@Nullable View view) {
        super.bindViews(view);
        // The one-column GridLayoutManager set two lines below replaces this LinearLayoutManager,
        // so only that last call takes effect. The casts assume the default item animator, which
        // is a SimpleItemAnimator, is still in place.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new LocalAdapter(getActivity(), musicList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reload the device's music each time the page becomes visible
        if (isVisibleToUser){
            // The scan runs on a worker thread between showLoading and showContent.
            showLoading();
            // getActivity() is read now, on the calling thread, and captured for the worker; if
            // the fragment is not attached it returns null, and scan receives that null.
            final Context context = getActivity();
            // Each call with isVisibleToUser true starts its own thread, so scans can overlap;
            // whichever one posts last decides the final list contents.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<MusicBean> found = LocalMusicScanner.scan(context);
                    // musicList is changed only on the main looper, so it never changes while
                    // RecyclerView reads it during layout or binding.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            musicList.clear();
                            musicList.addAll(found);
                            showContent();
                            // The adapter is null until bindViews has run. The list is still
                            // refilled, and it shows once the adapter is created.
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }
}
