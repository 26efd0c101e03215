/*
 * Feeds a ViewPager with prebuilt fragments, one per page. getCount takes the page count from the
 * title list while getItem indexes the fragment list, so both lists must have the same length and
 * order.
 */
package com.example.administrator.daidaiabu.adapter.fragment.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SlidingViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> pagerTitle;
    private ArrayList<Fragment> pagerFragment;

    public SlidingViewPagerAdapter(FragmentManager fm, List<String> pagerTitle, ArrayList<Fragment> pagerFragment) {
        super(fm);
        this.pagerTitle = pagerTitle;
        this.pagerFragment = pagerFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return pagerFragment.get(position);
    }

    @Override
    public int getCount() {
        return pagerTitle.size();
    }
}
