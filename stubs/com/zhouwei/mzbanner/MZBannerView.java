// Stand-in for the MZBannerView library's view of this name: pages made by a holder creator in a ViewPager, page
// clicks, and a move to the next page every delayed time once start() has started it.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> pages = new ArrayList<>();
    private BannerPageClickListener pageClickListener;
    private int delayedTime = 3000;
    private boolean playing;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // From the last page this jumps back to the first, scrolling across the whole
                // list, while the library's banner can loop on forward without a seam.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Only a plain full-size pager is added here, with no page indicator and no scaling of
        // side pages, both of which the library's banner offers.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the pages: each one's view comes from a new holder of the creator. */
    public void setPages(List<T> datas, final MZHolderCreator<MZViewHolder<T>> creator) {
        pages = datas == null ? new ArrayList<T>() : datas;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Starts moving to the next page every delayed time. */
    public void start() {
        playing = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delayedTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
