/*
 * Turns a list of strings into display-only tag views for a FlowLayout. Each call inflates one
 * layout and writes the string into its TextView.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 个人信息页面的呆呆标签：只做展示，每个字符串一个TextView标签
 */
public class InformationDaidaiTagsAdapter extends TagAdapter<String> {

    /**
     * Used only to get a LayoutInflater for each tag view.
     */
    private Context mContext;

    public InformationDaidaiTagsAdapter(List<String> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // attachToRoot is false because the FlowLayout adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.information_daidai_tags_adapter, parent, false);

        TextView tv = view.findViewById(R.id.information_daidai_tags_adapter_tv);
        // The string is shown as given. A fresh view is inflated on every call, with no reuse.
        tv.setText(s);

        return view;
    }
}
