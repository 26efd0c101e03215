/*
 * Turns each string of the list given to the constructor into a tag view for a FlowLayout: getView
 * inflates daidai_tags_adapter for the position and writes the string into its text view.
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

public class DaiDaiTagsAdapter extends TagAdapter<String> {

    private Context mContext;

    public DaiDaiTagsAdapter(Context context, List<String> datas){
        super(datas);

        this.mContext=context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing the parent with attachToRoot false lets the parent build layout params from the
        // layout's attributes without attaching the view here.
        View view= LayoutInflater.from(mContext).inflate(R.layout.daidai_tags_adapter,parent,false);

        TextView tv=view.findViewById(R.id.daidai_tags_adapter_tv);
        tv.setText(s);

        return view;
    }
}
