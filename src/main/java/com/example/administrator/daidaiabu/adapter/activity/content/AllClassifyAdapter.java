/*
 * Shows one row per category from a list of GetAllClassifyBean.ResultBean. Each row gets a title,
 * an icon chosen by category name, and a tag flow layout driven by a new AllClassifyTagAdapter.
 * For twelve named categories, binding first puts a synthetic "全部" tag with id -1 at the front of
 * that category's own tag list, so the tag adapter sees it at position 0. The list passed in is
 * held by reference, and its tag lists are altered in place. Categories with no tags hide their
 * tag area.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.GetAllClassifyBean;
import com.example.administrator.daidaiabu.viewholder.activity.content.AllClassifyViewHolder;

import java.util.List;

/**
 * 所有分类界面；
 */
public class AllClassifyAdapter extends RecyclerView.Adapter<AllClassifyViewHolder>{

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Assigned directly from the constructor argument, so onBindViewHolder's insertions change the
     * caller's beans. getItemCount treats a null list as empty.
     */
    private List<GetAllClassifyBean.ResultBean> mResultBeanList;
    /**
     * Set to the holder most recently built by onCreateViewHolder; each new holder overwrites it.
     */
    private AllClassifyViewHolder viewHolder = null;

    public AllClassifyAdapter(Context context, List<GetAllClassifyBean.ResultBean> resultBeanList) {
        mContext = context;
        this.mResultBeanList = resultBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AllClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so the item layout's parameters resolve against it.
        View view = layoutInflater.inflate(R.layout.layout_all_classify_item, parent, false);
        viewHolder = new AllClassifyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AllClassifyViewHolder holder, int position) {
        GetAllClassifyBean.ResultBean resultBean = mResultBeanList.get(position);
        holder.tvAllClassifyItemTitle.setText(resultBean.getCategoryName());

        assignTitleIcon(holder, resultBean);

        // An empty tag list hides the container, the tag layout and the divider. The other branch
        // sets all three back to VISIBLE because a recycled holder may come from a row that had no
        // tags.
        if (resultBean.getTagList().size() <= 0){
            holder.llAllClassifyItemLayout.setVisibility(View.GONE);
            holder.tflAllClassifyTagLayout.setVisibility(View.GONE);
            holder.vAllClassifyLine.setVisibility(View.GONE);
        }else {
            holder.llAllClassifyItemLayout.setVisibility(View.VISIBLE);
            holder.tflAllClassifyTagLayout.setVisibility(View.VISIBLE);
            holder.vAllClassifyLine.setVisibility(View.VISIBLE);
            List<GetAllClassifyBean.ResultBean.TagListBean> tagListBeanList = resultBean.getTagList();
            // Every named category except "灵魂呆推荐" gets the "全部" entry. That category, and any name
            // not listed, keeps its tag list as received, so its position 0 is a real tag.
            if ("头条".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("段子".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("表情包".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("汁源".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("绅士".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("正片".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("小视频".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("周边".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("游戏".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("番剧".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("圈子".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            if ("壁纸".equals(resultBean.getCategoryName())){
                initFirstTag(tagListBeanList);
            }
            // A fresh tag adapter is made on every bind. It carries the possibly extended list
            // plus the category name and id, which each tag uses for its click intent and
            // analytics event.
            AllClassifyTagAdapter allClassifyTagAdapter = new AllClassifyTagAdapter(mContext, tagListBeanList,
                    resultBean.getCategoryName(), resultBean.getCategoryId());
            holder.tflAllClassifyTagLayout.setAdapter(allClassifyTagAdapter);
        }
    }

    /**
     * 设置第一个标签页的状态；
     */
    private void initFirstTag(List<GetAllClassifyBean.ResultBean.TagListBean> tagListBeanList) {
        // Checking index 0 for id -1 stops a rebind of the same row, which RecyclerView does when
        // a row scrolls back into view, from inserting a second "全部". Example: tags with ids [5,
        // 7] become [-1, 5, 7] on the first bind and stay that way on later binds. It is only
        // reached when the list is non-empty, so get(0) has an element.
        if (tagListBeanList.get(0).getId() != -1){
            GetAllClassifyBean.ResultBean.TagListBean tagListBean = new GetAllClassifyBean.ResultBean.TagListBean();
            tagListBean.setId(-1);
            tagListBean.setTagName("全部");
            // Inserting at index 0 shifts every real tag up by one. The tagPosition extra sent by
            // AllClassifyTagAdapter therefore counts this entry.
            tagListBeanList.add(0, tagListBean);
        }
    }

    /**
     * 给每个分类的标题添加图片;
     */
    private void assignTitleIcon(AllClassifyViewHolder holder, GetAllClassifyBean.ResultBean resultBean) {
        // Thirteen names have icons. Any other name sets no image, so a recycled holder keeps the
        // icon from its previous row. A null name makes this switch throw NullPointerException.
        switch (resultBean.getCategoryName()){
            case "灵魂呆推荐":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_recommend);
                break;
            case "头条":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_info);
                break;
            case "段子":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_duanzi);
                break;
            case "表情包":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_biaoqingbao);
                break;
            case "汁源":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_zhiyuan);
                break;
            case "绅士":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_shenshi);
                break;
            case "正片":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_zhengpian);
                break;
            case "小视频":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_xiaoshipin);
                break;
            case "周边":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_zhoubian);
                break;
            case "游戏":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_youxi);
                break;
            case "番剧":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_fanju);
                break;
            case "圈子":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_quanzi);
                break;
            case "壁纸":
                holder.ivAllClassifyItemTitleIcon.setImageResource(R.drawable.all_classify_item_bizhi);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter constructed with null shows nothing
        // instead of throwing.
        return mResultBeanList == null ? 0 : mResultBeanList.size();
    }

}
