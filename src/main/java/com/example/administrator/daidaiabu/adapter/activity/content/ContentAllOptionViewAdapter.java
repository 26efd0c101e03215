/*
 * Renders category tag beans as text views inside a FlowLayout, one inflated view per tag labeled
 * with its name.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentTagCategoryBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ContentAllOptionViewAdapter extends TagAdapter<ContentTagCategoryBean.ResultBean.CategoryTagsBean> {
    private Context mContext;

    public ContentAllOptionViewAdapter(List<ContentTagCategoryBean.ResultBean.CategoryTagsBean> datas, Context context) {
        super(datas);
        mContext = context;
    }

    /**
     * Builds a fresh view on every call with no reuse, and the FlowLayout adds it because
     * attachToRoot is false; the label is read from the bean passed in rather than looked up by
     * position.
     */
    @Override
    public View getView(FlowLayout parent, int position, ContentTagCategoryBean.ResultBean.CategoryTagsBean contentAllOptionBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .adapter_content_alloption, parent, false);
        TextView adapter_content_alloption_tv = (TextView) view.findViewById(R.id
                .adapter_content_alloption_tv);
        adapter_content_alloption_tv.setText(contentAllOptionBean.getTagName());
        return view;
    }
}
