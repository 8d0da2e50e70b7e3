// Stand-in for the PagerBottomTabStrip library's class of this name: checks the tapped tab item and keeps the checked
// item and a ViewPager's page in step both ways.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class NavigationController {

    private final List<BaseTabItem> items;
    private ViewPager viewPager;
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
        }
        setSelect(0);
    }

    public int getItemCount() {
        return items.size();
    }

    /** Joins the tabs to the pager: a tap turns the page, a page turn checks its tab; starts on the pager's page. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        setSelect(pager.getCurrentItem());
    }

    /**
     * This is private here, while the library offers setSelect to callers, along with tab-selected
     * listeners and message badges.
     */
    private void setSelect(int index) {
        if (index != selected) {
            selected = index;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(i == index);
            }
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }
}
