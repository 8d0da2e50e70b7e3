/*
 * Builds a genre section and an instrument section from local string and typed resource arrays
 * when onLazyLoad runs. Each entry pairs the title at index i with the resource id at index i.
 * Sections go through addItem, which keeps them in baseItems sorted by position and copies them
 * into items. items is the list the MultiTypeAdapter shows, and each section class draws with the
 * binder registered for it.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import base.BaseFragment;

import butterknife.BindView;

import com.free.mp3.music.download.lovemusic.downloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Shows a genre section and an instrument section, ordered by their position values. Both are built
 * from local resource arrays.
 */
public class GenreFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    public static GenreFragment newInstance() {
        return new GenreFragment();
    }

    /**
     * The adapter's own list. addItem rebuilds it in place and never replaces it.
     */
    private Items items = new Items();
    /**
     * Sorted working list of the sections, with at most one section per position value.
     */
    private ArrayList<BaseItem> baseItems = new ArrayList<>();
    MultiTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ok;
    }

    @Override
    protected void bindViews(@Nullable final View view) {
        super.bindViews(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new MultiTypeAdapter();
        // Each class placed in items needs a binder registered here.
        adapter.register(GenreItem.class, new GenreBinder());
        adapter.register(InstrumentItem.class, new InstrumentBinder());
        // setItems shares this Items instance, which lets addItem refresh the adapter by changing
        // items alone.
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Each addItem re-sorts, so the final order comes from position values, not from the order
        // of these two calls.
        loadGenres();
        loadInstruments();
    }

    private void loadGenres() {
        GenreItem genreItem = new GenreItem();
        // The title array must have at least as many entries as genreResource, or titles[i] goes
        // out of bounds.
        String[] titles = getResources().getStringArray(R.array.genre);

        TypedArray ar = getResources().obtainTypedArray(R.array.genreResource);
        int count = ar.length();
        int[] resIds = new int[count];
        for (int i = 0; i < count; i++) {
            // An entry that is not a resource reference gives 0.
            resIds[i] = ar.getResourceId(i, 0);
            GenreItem.GenreBean bean = new GenreItem.GenreBean();
            bean.resource = resIds[i];
            bean.title = titles[i];
            genreItem.list.add(bean);
        }
        // The TypedArray is released here and not read after this line.
        ar.recycle();
        addItem(genreItem);
    }

    private void loadInstruments() {
        InstrumentItem instrumentItem = new InstrumentItem();
        String[] titles = getResources().getStringArray(R.array.instrument);

        TypedArray ar = getResources().obtainTypedArray(R.array.instrumentResource);
        int count = ar.length();
        int[] resIds = new int[count];
        for (int i = 0; i < count; i++) {
            resIds[i] = ar.getResourceId(i, 0);
            // Instrument entries reuse GenreItem.GenreBean, which holds a resource id and a title.
            GenreItem.GenreBean bean = new GenreItem.GenreBean();
            bean.resource = resIds[i];
            bean.title = titles[i];
            instrumentItem.list.add(bean);
        }
        ar.recycle();
        addItem(instrumentItem);
    }

    /**
     * Equality is by position, so adding a second item of the same kind replaces the first instead
     * of duplicating it. The list is then re-sorted and copied into the adapter's Items.
     */
    private void addItem(BaseItem bean) {
        // contains and indexOf match by position, so a new section replaces an earlier one of the
        // same kind.
        if (baseItems.contains(bean)) {
            baseItems.remove(baseItems.indexOf(bean));
        }
        baseItems.add(bean);
        Collections.sort(baseItems, new Comparator() {
            public int compare(Object o1, Object o2) {
                return GenreFragment.this.compareItems((BaseItem) o1, (BaseItem) o2);
            }
        });
        // Clear and refill rather than assigning a new list, so the adapter keeps the same Items
        // instance.
        items.clear();
        items.addAll(baseItems);
        adapter.notifyDataSetChanged();
    }

    private int compareItems(BaseItem o1, BaseItem o2) {
        // Ascending by position. Subtraction cannot overflow for the 0 to 5 constants.
        return o1.position - o2.position;
    }
}
