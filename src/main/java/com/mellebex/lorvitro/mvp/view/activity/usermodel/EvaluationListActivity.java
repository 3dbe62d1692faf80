/*
 * Lists ride orders in pages of nine, with pull-to-refresh and load-more, and opens
 * EvaluationDetailActivity for the tapped order. Every fetch goes through
 * presenter.getEvaluateList. getEvaluationListSuccess uses isDropDown to decide between replacing
 * the list and appending to it, and tracks the next page in page. A rated order (status 1) first
 * fetches its saved rating through presenter.getEvaluateItem and opens from
 * getEvaluateItemSuccess; other orders open at once. While the activity is alive it is registered
 * on EventBus, so a successful rating on the detail screen triggers a first-page reload.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.EvaluationListContract;
import com.mellebex.lorvitro.mvp.model.EvaluationListModel;
import com.mellebex.lorvitro.mvp.presenter.EvaluationListPresenter;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationListResBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluationListActivity extends CrbMvpBaseActivity<EvaluationListContract.Presenter, EvaluationListContract.View> implements EvaluationListContract.View{
    @BindView(R.id.rv_orcode_manage_list)
    RecyclerView recyclerView;

    @BindView(R.id.swiperefreshlayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.no_device_view)
    LinearLayout mNoDeviceView;

    /**
     * This is the one list instance handed to the adapter. Results are cleared or appended into it
     * in place, and the adapter shows them after notifyDataSetChanged.
     */
    private List<EvaluationListResBean> list;
    private EvaluationListAdapter adapter;
    /**
     * Holds the next page for load-more. A non-empty refresh sets it to 2, and each non-empty
     * load-more adds one. For example, a refresh returns 9 items and page becomes 2. A load-more
     * then returns 4, giving 13 rows and page 3. The next empty load-more ends paging.
     */
    private int page = 1;
    /**
     * Starts true, so the first load from initDataMVP is handled as a refresh.
     */
    private boolean isDropDown = true;
    /**
     * Copied from the tapped row in the click handler and read back in getEvaluateItemSuccess,
     * which receives only the fetched bean.
     */
    private int currentStatus;
    private String orderNo = "";

    @Override
    public Loader<EvaluationListContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new EvaluationListPresenter(new EvaluationListModel());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.evaluation_list_layout;
    }

    @Override
    public void initView() {
        // The check prevents a second registration. onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isDropDown = false;
                showLoading("加载中..");
                // Requests the stored page, not page + 1, because page already holds the next page
                // after each successful load.
                presenter.getEvaluateList(page, 9);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isDropDown = true;
                showLoading("加载中..");
                // A refresh always asks for page 1. page itself is set to 2 only when non-empty
                // data arrives.
                presenter.getEvaluateList(1, 9);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(this, 0));
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("我的订单");
    }

    @Override
    public void initDataMVP() {
        showLoading("加载中..");
        presenter.getEvaluateList(1, 9);
    }

    @Override
    public void getEvaluationListSuccess(List<EvaluationListResBean> successInfo) {
        hideLoading();
        mRefreshLayout.finishRefresh(true);
        if (successInfo != null) {
            Gson gson = new Gson();
            String str = gson.toJson(successInfo);
            LogUtils.d(TAG, "getTransactionListSuccess:" + str);
            if (isDropDown) {//下拉刷新
                // An empty refresh leaves the old rows and page untouched. updateViewState then
                // shows the empty view only if the list is empty.
                if (successInfo.size() != 0) {
                    page = 2;
                    list.clear();
                    list.addAll(successInfo);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {//上拉加载
                if (successInfo != null && successInfo.size() > 0) {
                    mRefreshLayout.finishLoadMore(true);
                    page++;
                    list.addAll(successInfo);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
            }
            updateViewState();

        } else {
            // Reached only for a null result. The empty view appears only while still on the first
            // page, and the toast is shown either way.
            if (successInfo == null || successInfo.size() == 0) {
                if (page == 1) {
                    mNoDeviceView.setVisibility(View.VISIBLE);
                }
            }
            showShortToast("数据已全部加载完毕");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMsg<LorvitroGDLocation> eventMsg) {
        switch (eventMsg.getTag()) {
            case 60:// 评价成功，刷新列表
                page = 1;
                isDropDown = true;
                presenter.getEvaluateList(page, 9);
                break;
        }
    }

    @Override
    public void getEvaluateItemSuccess(EvaluationItemResBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EvaluationItemResBean", data);
        bundle.putInt("status",currentStatus);
        bundle.putString("orderNo",orderNo);
        // status and orderNo come from the fields saved at tap time. The bean lets the detail
        // screen restore the read-only answers.
        LorvitroAppSwithAppUtils.toActicvity(this, bundle, EvaluationDetailActivity.class);
    }

    private void updateViewState() {

        if (list != null) {
            if (list != null && list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                mNoDeviceView.setVisibility(View.GONE);
                // The adapter and its click listener are created once, on the first non-empty
                // list. Later calls only notify it that the shared list changed.
                if (adapter == null) {

                    adapter = new EvaluationListAdapter(R.layout.evaluation_item, list);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            currentStatus = list.get(position).getStatus();
                            orderNo = list.get(position).getOrderNo();
                            // Status 1 fetches the saved rating first and opens from
                            // getEvaluateItemSuccess. Any other status opens the blank form at
                            // once, without a bean.
                            if (list.get(position).getStatus() == 1){
                                presenter.getEvaluateItem(list.get(position).getOrderNo());
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("status",currentStatus);
                                bundle.putString("orderNo",orderNo);
                                LorvitroAppSwithAppUtils.toActicvity(EvaluationListActivity.this, bundle, EvaluationDetailActivity.class);
                            }
                        }
                    });


                } else {
                    adapter.notifyDataSetChanged();
                }

            } else {
                recyclerView.setVisibility(View.GONE);
                mNoDeviceView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            mNoDeviceView.setVisibility(View.VISIBLE);
        }
    }

    private class EvaluationListAdapter extends BaseQuickAdapter<EvaluationListResBean, BaseViewHolder> {

        public EvaluationListAdapter(int layoutResId, @Nullable List<EvaluationListResBean> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EvaluationListResBean evaluationListResBean) {
            baseViewHolder.setText(R.id.city_name, evaluationListResBean.getCityName());
            baseViewHolder.setText(R.id.order_id, "订单号" + evaluationListResBean.getOrderNo());
            baseViewHolder.setText(R.id.order_amount, AppUtils.parseAmount(evaluationListResBean.getOrderAmount()));
            baseViewHolder.setText(android.support.v4.R.id.time, timeStamp2Date2(evaluationListResBean.getUpTime(), null));
            // Status 1 shows the rated label in dark text; every other status shows the pending
            // label in red.
            if (evaluationListResBean.getStatus() == 1) {

                baseViewHolder.setText(R.id.status_tv, "已评价");
                baseViewHolder.setTextColor(R.id.status_tv, Color.parseColor("#151F28"));
                baseViewHolder.setImageResource(R.id.status_iv, R.mipmap.icon_arrow_enter_b);
            } else {
                baseViewHolder.setText(R.id.status_tv, "待评价");
                baseViewHolder.setTextColor(R.id.status_tv, Color.parseColor("#F11A35"));
                baseViewHolder.setImageResource(R.id.status_iv, R.drawable.icon_arrow_enter_red);
            }
        }
    }

    /**     * 获取时间字符串     * @param s 时间毫秒数     * @param format     * @return     */
    public static String timeStamp2Date ( String s,String format){
        // s is epoch milliseconds as decimal text, formatted in the default time zone. An empty s
        // gives "", and non-numeric s makes Long.parseLong throw NumberFormatException.
        if (format==null ||format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        String stringTime = "";
        if (TextUtils.isEmpty(s)) {
            stringTime = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            stringTime = sdf.format(new Date(Long.parseLong(s)));
        }
        return stringTime;
    }

    public static String timeStamp2Date2(String s, String format) {
        if (format!=null && format.isEmpty()){

        }
        String stringTime = "";
        // Expects exactly fourteen characters in yyyyMMddHHmmss order and only inserts separators
        // to give yyyy-MM-dd HH:mm:ss. The characters are not checked to be digits, and any other
        // length returns "".
        if (!TextUtils.isEmpty(s) && s.length() == 14) {
            //20180816211411
            String year = s.substring(0, 4);
            String month = s.substring(4, 6);
            String day = s.substring(6, 8);
            String hour = s.substring(8, 10);
            String min = s.substring(10, 12);
            String sec = s.substring(12, 14);
            stringTime = year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + sec;
        } else {
            stringTime = "";
        }
        return stringTime;
    }
}
