/*
 * Dialog that lists content resources with pull-to-refresh, load-more, a back-to-top button and an
 * error page with a retry link. It loads nothing itself. Refresh, load-more and retry are
 * forwarded to the JuvenileJumpDialogOperation given to the constructor. The caller reports
 * results through requestJuvenileJumpDataSuccessful or requestJuvenileJumpDataError. The adapter
 * is built over the dialog's own list, which a successful load refills in place before notifying
 * the adapter.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentResourcesListAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/******************
 * 少年Jump列表框
 */
public class JuvenileJumpDialog extends BaseDialogCreator implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private TextView tv_load_page_flush_network;
    private SmartRefreshLayout layout_juvenliejumpr_refreshlayout;
    private RecyclerView layout_juvenliejumpr_rcv;
    private ImageView layout_juvenliejumpr_close;
    private ImageView layout_juvenliejumpr_backtotop_iv;
    /**
     * This is the same instance handed to the adapter; a successful load clears and refills it
     * rather than reassigning the field.
     */
    private List<ContentResourcesBean.ResultBean> mContentResourcesBeanResultBeanList = new ArrayList<>();
    private ContentResourcesListAdapter mContentResourcesListAdapter;
    private LinearLayout layout_error_page_ll;
    private JuvenileJumpDialogOperation mJuvenileJumpDialogOperation;
    /**
     * Implemented by the caller to perform the actual data requests triggered from this dialog.
     */
    public interface JuvenileJumpDialogOperation {
        void onRefresh();
        void onLoadmore();
        void juvenileJumpRetry();
    }

    public JuvenileJumpDialog(Context context, boolean needInputMethod, JuvenileJumpDialogOperation mJuvenileJumpDialogOperation) {
        super(context,needInputMethod);
        // The open and close animation style is applied here, at construction time.
        setDialogAnimation(R.style.Animation);

        this.mJuvenileJumpDialogOperation = mJuvenileJumpDialogOperation;
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_juvenliejump;
    }

    @Override
    public void setOnClickListener() {
        layout_juvenliejumpr_close.setOnClickListener(this);
        layout_juvenliejumpr_backtotop_iv.setOnClickListener(this);
        tv_load_page_flush_network.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        layout_juvenliejumpr_close = (ImageView) view.findViewById(R.id.layout_juvenliejumpr_close);
        layout_juvenliejumpr_refreshlayout = (SmartRefreshLayout) view.findViewById(R.id.layout_juvenliejumpr_refreshlayout);
        layout_juvenliejumpr_rcv = (RecyclerView) view.findViewById(R.id.layout_juvenliejumpr_rcv);
        layout_juvenliejumpr_backtotop_iv = (ImageView) view.findViewById(R.id.layout_juvenliejumpr_backtotop_iv);
        layout_error_page_ll =(LinearLayout)  view.findViewById(R.id.layout_error_page_ll);
        tv_load_page_flush_network =(TextView)  view.findViewById(R.id.tv_load_page_flush_network);

        // This dialog is both listeners; each event is only forwarded to
        // mJuvenileJumpDialogOperation.
        layout_juvenliejumpr_refreshlayout.setOnRefreshListener(this);    //刷新
        layout_juvenliejumpr_refreshlayout.setOnLoadmoreListener(this);  //加载

        layout_juvenliejumpr_rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Single-column decoration to match the vertical LinearLayoutManager.
        layout_juvenliejumpr_rcv.addItemDecoration(new SpacesItemDecoration(1, getContext().getResources().getDimensionPixelSize(R.dimen.space_size_10), false));
    }

    @Override
    public void logicalOperationsMethod() {
        mContentResourcesListAdapter = new ContentResourcesListAdapter(mContentResourcesBeanResultBeanList);
        layout_juvenliejumpr_rcv.setAdapter(mContentResourcesListAdapter);
        layout_juvenliejumpr_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button is shown while the distance from ViewUtils.getScollYDistance is above
                // 1500 and hidden at 1500 or below; every scroll event re-evaluates it.
                if (ViewUtils.getScollYDistance(layout_juvenliejumpr_rcv) > 1500) {    //滑动距离超过1500时显示backtoTop
                    layout_juvenliejumpr_backtotop_iv.setVisibility(View.VISIBLE);
                } else {
                    layout_juvenliejumpr_backtotop_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_juvenliejumpr_backtotop_iv:   //回到顶部
                LogUtils.erro("少年JUMP列表回到顶部！");
                // Records an analytics event before scrolling back to the first item.
                MobclickAgent.onEvent(getContext(),"mrgxnrhddb");
                layout_juvenliejumpr_rcv.smoothScrollToPosition(0);
                break;
            case R.id.layout_juvenliejumpr_close:    //关闭列表框
                dismiss();
                break;
            case R.id.tv_load_page_flush_network:    //点击重新请求
                LogUtils.erro("重新请求少年JUMP的列表数据");
                // The error page stays visible until a later requestJuvenileJumpDataSuccessful
                // hides it.
                mJuvenileJumpDialogOperation.juvenileJumpRetry(); //刷新 list
                break;
        }
    }

    /**
     * 关闭刷新和加载的标示
     */
    public void endRefreshtips() {
        // Both are finished because the caller does not say whether a refresh or a load-more was
        // running.
        layout_juvenliejumpr_refreshlayout.finishRefresh();
        layout_juvenliejumpr_refreshlayout.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mJuvenileJumpDialogOperation.onLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mJuvenileJumpDialogOperation.onRefresh();
    }


    /**
     * 请求list数据成功回调用 mContentResourcesListAdapter 渲染数据
     */
    public void requestJuvenileJumpDataSuccessful(List<ContentResourcesBean.ResultBean> mContentResourcesBeanResultBeanList) {
        //设置list信息
        this.mContentResourcesBeanResultBeanList.clear();
        // Each success replaces the whole list, so a load-more response must contain every item to
        // show, not only the new page.
        this.mContentResourcesBeanResultBeanList.addAll(mContentResourcesBeanResultBeanList);
        mContentResourcesListAdapter.notifyDataSetChanged();
        endRefreshtips();        //终止刷新
        layout_error_page_ll.setVisibility(View.GONE);
    }

    /**
     * 请求list数据失败回调
     */
    public void requestJuvenileJumpDataError() {
        // Neither clears the list nor ends the refresh or load-more indicator; the caller must
        // call endRefreshtips if one is running.
        layout_error_page_ll.setVisibility(View.VISIBLE);
    }
}
