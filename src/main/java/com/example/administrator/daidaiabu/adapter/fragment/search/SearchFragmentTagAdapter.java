/*
 * Supplies the views for a flow layout of hot search words. For each entry, getView builds a new
 * TextView that shows the word, styled with the hint color, the given typeface, 14sp text, padding
 * and a rounded-corner background. No view is reused between calls.
 */
package com.example.administrator.daidaiabu.adapter.fragment.search;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchFragmentGetHotWordsBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchFragmentTagAdapter extends TagAdapter<SearchFragmentGetHotWordsBean.MapBean> {

    private Context mContext;
    private Typeface mTypeface;

    private List<SearchFragmentGetHotWordsBean.MapBean> mHotSearchList;

    /**
     * Leaves the context and typeface unset, and getView reads both, so tags can be drawn only by
     * an adapter built with the list constructor.
     */
    public SearchFragmentTagAdapter(SearchFragmentGetHotWordsBean.MapBean[] datas) {
        super(datas);
    }

    public SearchFragmentTagAdapter(List<SearchFragmentGetHotWordsBean.MapBean> datas, Context context,
                                    Typeface typeface) {
        super(datas);
        this.mContext = context;
        mTypeface = typeface;
        mHotSearchList = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchFragmentGetHotWordsBean.MapBean t) {
        TextView tv = new TextView(mContext);
        tv.setText(t.getWord());
        tv.setTextColor(mContext.getResources().getColor(R.color.editTextHintColor));
        tv.setTypeface(mTypeface);
        // The one-argument setTextSize uses scaled-pixel units, so 14 follows the user's font
        // scale.
        tv.setTextSize(14);
        // Horizontal padding uses the space_size_15 dimension and vertical padding uses
        // space_size_2, both converted to whole pixels.
        tv.setPadding(
                mContext.getResources().getDimensionPixelSize(R.dimen.space_size_15),
                mContext.getResources().getDimensionPixelSize(R.dimen.space_size_2),
                mContext.getResources().getDimensionPixelSize(R.dimen.space_size_15),
                mContext.getResources().getDimensionPixelSize(R.dimen.space_size_2));
        tv.setBackgroundResource(R.drawable.rounded_corners_border_click_white_color_background);
        return tv;
    }
}
