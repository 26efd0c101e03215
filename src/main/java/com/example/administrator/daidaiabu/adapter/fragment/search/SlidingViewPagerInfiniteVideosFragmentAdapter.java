/*
 * Supplies ViewPager pages for a list of titles. getItem builds a new AllVideosOtherFragment for
 * each requested page from a Bundle holding that page's title and index.
 */
package com.example.administrator.daidaiabu.adapter.fragment.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.administrator.daidaiabu.ui.fragment.content.AllVideosOtherFragment;

import java.util.List;

public class SlidingViewPagerInfiniteVideosFragmentAdapter extends FragmentPagerAdapter {
    private List<String> pagerTitle;

    public SlidingViewPagerInfiniteVideosFragmentAdapter(FragmentManager fm, List<String> pagerTitle) {
        super(fm);
        this.pagerTitle = pagerTitle;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // For position 2 the fragment receives pagerTitle.get(2) as "title" and 2 as "position".
        bundle.putString("title", pagerTitle.get(position));
        bundle.putInt("position", position);
        return AllVideosOtherFragment.getInstance(bundle);
    }

    @Override
    public int getCount() {
        return pagerTitle.size();
    }
}
