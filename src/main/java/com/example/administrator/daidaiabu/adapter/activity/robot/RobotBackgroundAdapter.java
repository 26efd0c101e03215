/*
 * Feeds robot background thumbnails to an AdapterView and marks the one whose file name matches
 * the currently selected image path. getView inflates a row only when no recycled view is given,
 * caches its two views in a ViewHolder tag, and then assignValues compares file names and loads
 * the picture. setSelectImgPath only stores the new path, so the check mark moves only when the
 * rows are bound again.
 */
package com.example.administrator.daidaiabu.adapter.activity.robot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.robot.RobotBackgroundBean;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;

import java.util.List;

/**
 * 机器人界面背景图数据源适配
 */
public class RobotBackgroundAdapter extends BaseAdapter {
    private static final String TAG = "RobotBackgroundAdapter";
    private Context mContext;
    private List<RobotBackgroundBean.ResultBean> mResultBeanList;
    private String mSelectImgPath;

    public RobotBackgroundAdapter(Context context, List<RobotBackgroundBean.ResultBean> resultBeanList, String selectImgPath) {
        mContext = context;
        mResultBeanList = resultBeanList;
        mSelectImgPath = selectImgPath;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested; getItem and getView index the list
        // directly.
        return mResultBeanList == null ? 0 : mResultBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mResultBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than identifying a
        // background.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so inflation and view lookup
        // run once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_robot_item_background, null);
            holder.rivRobotBackgroundItemImg = convertView.findViewById(R.id.riv_robot_background_item_img);
            holder.ivRobotBackgroundSelectIcon = convertView.findViewById(R.id.iv_robot_background_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RobotBackgroundBean.ResultBean resultBean = mResultBeanList.get(position);
        assignValues(holder, resultBean);
        return convertView;
    }

    //设置新的地址
    public void setSelectImgPath(String selectImgPath) {
        mSelectImgPath = selectImgPath;
    }

    private void assignValues(ViewHolder holder, RobotBackgroundBean.ResultBean resultBean) {
        //服务器上的图片地址
        String androidPicUrl = resultBean.getAndroidPicUrl();
        //图片名
        String androidPicUrl_name = androidPicUrl.substring(androidPicUrl.lastIndexOf("/") + 1);
        //取本地的图片地址
        String mSelectImgPath_name = mSelectImgPath.substring(mSelectImgPath.lastIndexOf("/") + 1);
        // The mark is set before the context check, so it is updated even when the image load is
        // skipped.
        if (androidPicUrl_name.equals(mSelectImgPath_name)) {
            holder.ivRobotBackgroundSelectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivRobotBackgroundSelectIcon.setVisibility(View.GONE);
        }
        if (mContext == null) {
            return;
        }
        LoadImageUtils.glideLoadNetWorkImage(mContext, holder.rivRobotBackgroundItemImg, androidPicUrl, R.drawable.place_holder_figure);
    }

    /**
     * Holds the row's two views so getView finds them without searching the layout again.
     */
    class ViewHolder {
        RoundImageView rivRobotBackgroundItemImg;
        ImageView ivRobotBackgroundSelectIcon;
    }

}
