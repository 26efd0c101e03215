/*
 * Turns a list of article tag beans into small text views for a FlowLayout, one view per tag
 * showing its name.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ContentActicleListTagAdapter extends TagAdapter<ContentResourcesBean.ResultBean.TagBaseListBean> {
    private Context mContext;

    public ContentActicleListTagAdapter(List<ContentResourcesBean.ResultBean.TagBaseListBean> datas, Context context) {
        super(datas);
        mContext = context;
    }

    /**
     * Inflates with the parent but with attachToRoot false, so the row gets the FlowLayout's
     * layout params and the layout adds the view itself; the label comes from getItem(position),
     * the bean at this index in the constructor's list.
     */
    @Override
    public View getView(FlowLayout parent, int position, ContentResourcesBean.ResultBean.TagBaseListBean tagBaseListBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .adapter_content_acticle_tag, parent, false);
        TextView adapter_content_acticle_tag_tv = (TextView) view.findViewById(R.id
                .adapter_content_acticle_tag_tv);
        adapter_content_acticle_tag_tv.setText(getItem(position).getTagName());
        return view;
    }
}
