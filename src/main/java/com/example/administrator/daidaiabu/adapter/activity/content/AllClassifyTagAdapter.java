/*
 * Turns one category's tag list into tag views for a FlowLayout and opens ContentOptionActivity
 * when a tag is tapped. getView inflates each tag, styles it through assignBackground, and
 * attaches a click handler. For most categories, assignBackground highlights position 0 with a
 * category-specific shape. The click builds the intent extras from the category name, the tag
 * position and the tag, starts the activity, then reports one analytics event chosen by category
 * and by whether the tag is "全部". The same list given to the TagAdapter superclass is read here by
 * position.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.GetAllClassifyBean;
import com.example.administrator.daidaiabu.ui.activity.content.ContentOptionActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 所有分类标签适配器；
 */
public class AllClassifyTagAdapter extends TagAdapter<GetAllClassifyBean.ResultBean.TagListBean> {

    /**
     * Used both to inflate tag views and to start ContentOptionActivity. It must be able to start
     * an activity without FLAG_ACTIVITY_NEW_TASK, as an Activity can.
     */
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<GetAllClassifyBean.ResultBean.TagListBean> mTagListBeanList;
    /**
     * Must not be null: the click handler calls equals on it and switches on it, and both throw on
     * null. It selects the intent extras, the event id and the position-0 background.
     */
    private String mCategoryName;
    private int categoryId;

    /**
     * Event ids sent through MobclickAgent.onEvent when a tag other than "全部" of the matching
     * category is tapped. The last one is sent for any tag under "灵魂呆推荐".
     */
    private String ALL_CLASSIFY_ZIXUN_TAG = "qbflzxbq";
    private String ALL_CLASSIFY_DUANZI_TAG = "qbfldzbq";
    private String ALL_CLASSIFY_BIAOQINGBAO_TAG = "qbflbqbbq";
    private String ALL_CLASSIFY_ZHIYUAN_TAG = "qbflzybq";
    private String ALL_CLASSIFY_SHENSHI_TAG = "qbflssbq";
    private String ALL_CLASSIFY_ZHENGPIAN_TAG = "qbflzpbq";
    private String ALL_CLASSIFY_XIAOSHIPIN_TAG = "qbflxspbq";
    private String ALL_CLASSIFY_ZHOUBIAN_TAG = "qbflzbbq";
    private String ALL_CLASSIFY_YOUXI_TAG = "qbflyxbq";
    private String ALL_CLASSIFY_FANJU_TAG = "qbflfjbq";
    private String ALL_CLASSIFY_QUANZI_TAG = "qbflqzbq";
    private String ALL_CLASSIFY_BIZHI_TAG = "qbflbzbq";
    private String ALL_CLASSIFY_LINGHUNDAI_TUIJIAN_TAG = "lhdtj";

    /**
     * Event ids sent instead when the tapped tag's name is "全部", one per category. "灵魂呆推荐" has no
     * such id.
     */
    private String ALL_CLASSIFY_ZIXUN_ALL = "qbflzxqb";
    private String ALL_CLASSIFY_DUANZI_ALL = "qbfldzqb";
    private String ALL_CLASSIFY_BIAOQINGBAO_ALL = "qbflbqbqb";
    private String ALL_CLASSIFY_ZHIYUAN_ALL = "qbflzyqb";
    private String ALL_CLASSIFY_SHENSHI_ALL = "qbflssqb";
    private String ALL_CLASSIFY_ZHENGPIAN_ALL = "qbflzpqb";
    private String ALL_CLASSIFY_XIAOSHIPIN_ALL = "qbflxspqb";
    private String ALL_CLASSIFY_ZHOUBIAN_ALL = "qbflzbqb";
    private String ALL_CLASSIFY_YOUXI_ALL = "qbflyxqb";
    private String ALL_CLASSIFY_FANJU_ALL = "qbflfjqb";
    private String ALL_CLASSIFY_QUANZI_ALL = "qbflqzqb";
    private String ALL_CLASSIFY_BIZHI_ALL = "qbflbzqb";

    /**
     * categoryId is passed on unchanged as the categoryId extra of every click intent.
     */
    public AllClassifyTagAdapter(Context context, List<GetAllClassifyBean.ResultBean.TagListBean> tagListBeanList,
                                 String categoryName, int categoryId) {
        // The superclass receives the same list object, so a position it hands to getView indexes
        // mTagListBeanList directly.
        super(tagListBeanList);
        mContext = context;
        mTagListBeanList = tagListBeanList;
        mCategoryName = categoryName;
        this.categoryId = categoryId;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Each call inflates a new view, so text, styling and the click listener are applied on every
     * call and carry nothing over from earlier views.
     */
    @Override
    public View getView(FlowLayout parent, int position, GetAllClassifyBean.ResultBean.TagListBean s) {
        View view = layoutInflater.inflate(R.layout.adapter_allclassify_tag, parent, false);
        TextView tvAllClassifyTag = view.findViewById(R.id.adapter_allclassify_tag_tv);
        tvAllClassifyTag.setText(mTagListBeanList.get(position).getTagName());

        assignBackground(position, tvAllClassifyTag);

        // The listener captures position, not the bean, so the tag it acts on is whatever the list
        // holds at that index at click time.
        tvAllClassifyTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetAllClassifyBean.ResultBean.TagListBean tagListBean = mTagListBeanList.get(position);
                Intent intent = new Intent(mContext, ContentOptionActivity.class);

                // For "灵魂呆推荐", the tag name becomes contentOption and pageType is 1. For other
                // categories, contentOption is the category name and the tag is identified by
                // tagPosition, which counts the "全部" entry inserted at index 0. Example: in "段子"
                // with tags [全部, A, B], tapping B sends tagPosition 2 and contentOption "段子".
                if (mCategoryName.equals("灵魂呆推荐")){
                    intent.putExtra("pageType", 1);
                    intent.putExtra("contentOption", tagListBean.getTagName());
                }else {
                    intent.putExtra("tagPosition", position);
                    intent.putExtra("contentOption", mCategoryName);
                }

                // The "全部" tag sends tagId 0 rather than its own id of -1, and sends no tagName.
                // Any other tag sends its own id and name. The test is on the name, so a real tag
                // named "全部" is handled the same way.
                if (tagListBean.getTagName().equals("全部")){
                    intent.putExtra("tagId", 0);
                }else {
                    intent.putExtra("tagId" , tagListBean.getId());
                    intent.putExtra("tagName", tagListBean.getTagName());
                }
                intent.putExtra("categoryId", categoryId);
                mContext.startActivity(intent);
                // The event is reported after startActivity returns. A category name outside the
                // listed cases reports nothing.
                switch (mCategoryName){
                    case "灵魂呆推荐":
                        MobclickAgent.onEvent(mContext, ALL_CLASSIFY_LINGHUNDAI_TUIJIAN_TAG);
                        break;
                    case "头条":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZIXUN_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZIXUN_TAG);
                        }
                        break;
                    case "段子":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_DUANZI_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_DUANZI_TAG);
                        }
                        break;
                    case "表情包":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_BIAOQINGBAO_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_BIAOQINGBAO_TAG);
                        }
                        break;
                    case "汁源":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZHIYUAN_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZHIYUAN_TAG);
                        }
                        break;
                    case "绅士":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_SHENSHI_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_SHENSHI_TAG);
                        }
                        break;
                    case "正片":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZHENGPIAN_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZHENGPIAN_TAG);
                        }
                        break;
                    case "小视频":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_XIAOSHIPIN_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_XIAOSHIPIN_TAG);
                        }
                        break;
                    case "周边":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZHOUBIAN_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_ZHOUBIAN_TAG);
                        }
                        break;
                    case "游戏":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_YOUXI_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_YOUXI_TAG);
                        }
                        break;
                    case "番剧":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_FANJU_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_FANJU_TAG);
                        }
                        break;
                    case "圈子":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_QUANZI_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_QUANZI_TAG);
                        }
                        break;
                    case "壁纸":
                        if ("全部".equals(tagListBean.getTagName())){
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_BIZHI_ALL);
                        }else {
                            MobclickAgent.onEvent(mContext, ALL_CLASSIFY_BIZHI_TAG);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Only position 0 can be highlighted: categories with a case in setBackgroundShape get that
     * shape with opaque white text. "灵魂呆推荐" has no case there, so its position 0 gets the plain
     * rounded background and grey text like every other tag. Example: category "游戏" with tags [全部,
     * X] gives 全部 shape_all_classify_youxi with white text, and X the rounded background with
     * #FF666666 text.
     */
    private void assignBackground(int position, TextView tvAllClassifyTag) {
        if (position == 0){
            setBackgroundShape(mCategoryName, tvAllClassifyTag);
            if ("灵魂呆推荐".equals(mCategoryName)){
                tvAllClassifyTag.setBackgroundResource(R.drawable.rounded_corns_all_classify_tag_background);
                tvAllClassifyTag.setTextColor(Color.parseColor("#FF666666"));
            }else {
                tvAllClassifyTag.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
        }else {
            tvAllClassifyTag.setBackgroundResource(R.drawable.rounded_corns_all_classify_tag_background);
            tvAllClassifyTag.setTextColor(Color.parseColor("#FF666666"));
        }
    }

    /**
     * Maps twelve category names to their shape drawables. Any other name, including "灵魂呆推荐",
     * leaves the background unchanged. A null name throws NullPointerException from the switch.
     */
    private void setBackgroundShape(String categoryName, TextView tvAllClassifyTag) {
        switch (categoryName){
            case "头条":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_zixun);
                break;
            case "段子":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_duanzi);
                break;
            case "表情包":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_biaoqingbao);
                break;
            case "汁源":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_zhiyuan);
                break;
            case "绅士":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_shenshi);
                break;
            case "正片":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_zhengpian);
                break;
            case "小视频":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_xiaoshipin);
                break;
            case "周边":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_zhoubian);
                break;
            case "游戏":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_youxi);
                break;
            case "番剧":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_fanju);
                break;
            case "圈子":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_quanzi);
                break;
            case "壁纸":
                tvAllClassifyTag.setBackgroundResource(R.drawable.shape_all_classify_bizhi);
                break;
            default:
                break;
        }
    }

}
