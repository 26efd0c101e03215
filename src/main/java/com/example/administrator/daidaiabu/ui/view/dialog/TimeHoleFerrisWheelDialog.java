/*
 * Shows one category of the ferris-wheel classification: its name with an icon and its tags in a
 * flow layout, or a retry button when no data is available. The owner sets the classification
 * bean, the category id and a title. logicalOperationsMethod then picks the matching category out
 * of the bean and chooses the icon by category id. For categories 1 to 8 and 12 it also prepends a
 * "全部" tag, and it hands the tags to AllClassifyTagAdapter. Retry sends the stored id and title
 * back through FerriswheelDialogInterface and closes the dialog.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.AllClassifyTagAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.GetAllClassifyBean;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class TimeHoleFerrisWheelDialog extends BaseDialogCreator
        implements View.OnClickListener {
    private TextView dialog_timehole_ferriswheel_title;
    private TagFlowLayout dialog_timehole_ferriswheel_tags_tfl;
    private TextView dialog_timehole_ferriswheel_retry;

    /**
     * Source of all categories; when CommonUtil.notEmpty reports it absent, the dialog shows only
     * the retry button.
     */
    private GetAllClassifyBean mGetAllClassifyBean;
    /**
     * Category id looked up in the bean and also passed back on retry.
     */
    private int id;
    /**
     * Never displayed here; it is only handed back to the retry callback together with id.
     */
    private String title;
    //重新请求接口
    private FerriswheelDialogInterface mFerriswheelDialogInterface;

    public interface FerriswheelDialogInterface{
        void ferriswheelDialogRetryOperation(int id, String title);
    }

    public TimeHoleFerrisWheelDialog(Context context, boolean needInputMethod,
                                     FerriswheelDialogInterface mFerriswheelDialogInterface) {
        super(context, needInputMethod);
        this.mFerriswheelDialogInterface=mFerriswheelDialogInterface;
    }

    public void setmGetAllClassifyBean(GetAllClassifyBean mGetAllClassifyBean) {
        this.mGetAllClassifyBean = mGetAllClassifyBean;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_timehole_ferriswheel;
    }

    @Override
    public void setOnClickListener() {
        dialog_timehole_ferriswheel_retry.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        dialog_timehole_ferriswheel_title = (TextView) view.findViewById(R.id.dialog_timehole_ferriswheel_title);
        dialog_timehole_ferriswheel_tags_tfl = (TagFlowLayout) view.findViewById(R.id.dialog_timehole_ferriswheel_tags_tfl);
        dialog_timehole_ferriswheel_retry = (TextView) view.findViewById(R.id.dialog_timehole_ferriswheel_retry);
    }

    @Override
    public void logicalOperationsMethod() {
        // Empty case: retry becomes visible and the title is hidden. The method returns before
        // touching the tag layout, so that layout keeps whatever adapter it had.
        if (!CommonUtil.notEmpty(mGetAllClassifyBean)) {
            LogUtils.erro("没有请求到摩天轮的数据，显示重新请求按钮！");

            dialog_timehole_ferriswheel_retry.setVisibility(View.VISIBLE);
            dialog_timehole_ferriswheel_title.setVisibility(View.GONE);
            return;
        }

        dialog_timehole_ferriswheel_retry.setVisibility(View.GONE);
        dialog_timehole_ferriswheel_title.setVisibility(View.VISIBLE);
        /**初始化Title**/
        GetAllClassifyBean.ResultBean largeClassify = new GetAllClassifyBean.ResultBean();

        // Linear scan for the entry whose categoryId equals id. The scan does not stop at a match,
        // so with duplicates the last one wins, and with no match largeClassify keeps the values
        // of a freshly constructed ResultBean.
        for (int i = 0; i < mGetAllClassifyBean.getResult().size(); i++) {
            if (id == mGetAllClassifyBean.getResult().get(i).getCategoryId()) {
                largeClassify.setCategoryId(mGetAllClassifyBean.getResult().get(i).getCategoryId());
                largeClassify.setCategoryName(mGetAllClassifyBean.getResult().get(i).getCategoryName());
                largeClassify.setTagList(mGetAllClassifyBean.getResult().get(i).getTagList());
            }
        }
        dialog_timehole_ferriswheel_title.setText(largeClassify.getCategoryName());

        /**初始化标签流式布局**/
        List<GetAllClassifyBean.ResultBean.TagListBean> tag_list =
                largeClassify.getTagList();

        // Each listed id sets its own left icon on the title. Ids 1 to 8 and 12 also prepend the
        // "全部" tag, while 0 gets the icon only, so its tag list is shown as received. Any other id
        // sets no icon and adds no tag.
        switch (largeClassify.getCategoryId()) {
            case 0:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_recommend,dialog_timehole_ferriswheel_title);
                break;
            case 1:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_info,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 2:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_duanzi,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 3:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_biaoqingbao,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 4:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_zhiyuan,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 5:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_shenshi,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 6:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_zhengpian,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 7:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_xiaoshipin,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 8:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_zhoubian,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
            case 12:
                TextViewUtils.switchDrawToLeft(getContext(),R.drawable.all_classify_item_bizhi,dialog_timehole_ferriswheel_title);
                initFirstTag(tag_list);
                break;
        }

        // The adapter receives the category name and id alongside the tags; for id 3, for example,
        // the list it gets starts with the "全部" entry.
        AllClassifyTagAdapter tagAdapter =
                new AllClassifyTagAdapter(mContext, tag_list, largeClassify.getCategoryName(), largeClassify.getCategoryId());
        dialog_timehole_ferriswheel_tags_tfl.setAdapter(tagAdapter);
    }

    //初始化“全部”标签
    private void initFirstTag(List<GetAllClassifyBean.ResultBean.TagListBean> tag_list) {
        // Inserts a tag with id -1 at index 0 unless the list already starts with id -1, so
        // repeated calls on the same list add only one entry. For example, ids [5, 9] become [-1,
        // 5, 9], and a second pass leaves them unchanged; an empty list becomes [-1]. The list is
        // changed in place.
        if(tag_list.isEmpty() || tag_list.get(0).getId()!=-1) {
            GetAllClassifyBean.ResultBean.TagListBean tagListBean = new GetAllClassifyBean.ResultBean.TagListBean();
            tagListBean.setId(-1);
            tagListBean.setTagName("全部");
            tag_list.add(0, tagListBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_timehole_ferriswheel_retry:
                //回调重试请求方法
                mFerriswheelDialogInterface.ferriswheelDialogRetryOperation(id,title);
                dismiss();
                break;
        }
    }
}
