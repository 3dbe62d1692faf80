/*
 * Shows the cached user's ride records as a paged list backed by a presenter. initDataMVP asks for
 * page 1, pull-to-refresh asks for page 1 again and load-more asks for the current page counter,
 * each with a page size of "10" and a loading indicator shown first. getRideRecordsSuccess merges
 * the returned records into tranInfos according to isDropDown and advances the counter.
 * updateViewState then switches between the list and the empty view, and creates the adapter the
 * first time there is data. Tapping a row opens the order detail screen with that record's order
 * id.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingRecordContract;
import com.mellebex.lorvitro.mvp.model.QrCodeRidingRecordModel;
import com.mellebex.lorvitro.mvp.presenter.QrCodeRidingReCodePresenter;
import com.mellebex.lorvitro.mvp.view.adapter.QrCodeRidingRecordListAdapter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecords;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车记录
 *
 */

public class QrCodeRidingRecordActivity extends CrbMvpBaseActivity<QrCodeRidingRecordContract.Presenter, QrCodeRidingRecordContract.View> implements QrCodeRidingRecordContract.View {

    @BindView(R.id.rv_orcode_manage_list)
    RecyclerView recyclerView;
    @BindView(R.id.no_device_view)
    LinearLayout mNoDeviceView;

    /**
     * Created once, on the first non-empty result, with tranInfos as its backing list, so later
     * changes to tranInfos only need notifyDataSetChanged.
     */
    private QrCodeRidingRecordListAdapter adapter;
    private UserData userData;
    /**
     * Next page for load-more; set to 2 after a non-empty refresh and incremented after each
     * load-more success, so a refresh followed by two load-mores requests pages 1, 2, 3.
     */
    private int page = 1;
    private RefreshLayout mRefreshLayout;
    /**
     * Records the adapter shows: replaced on a non-empty refresh, appended on load-more.
     */
    private List<RideRecords> tranInfos;
    private List<RideRecords> tripInfoList;
    /**
     * True for the first load and pull-to-refresh, false for load-more; getRideRecordsSuccess
     * reads it to choose between replacing and appending, so each listener sets it before its
     * request.
     */
    boolean isDropDown = true;

    @Override
    public int setLayout() {
        return R.layout.activity_orcode_riding_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        Gson gson = new Gson();
        // Every request reads userData.getUserId(), so a cached user must exist before the first
        // load.
        userData = UserCacheData.getUserData();
        // Created empty before any callback, so the merge in getRideRecordsSuccess always has a
        // list to clear or append to.
        tranInfos = new ArrayList<>();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swiperefreshlayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isDropDown = false;
                showLoading("加载中..");
                // Requests the counter's current value, which already points one past the last
                // page loaded.
                presenter.getRideRecords(userData.getUserId(), page,"10");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isDropDown = true;
                showLoading("加载中..");
                // Refresh always restarts at page 1; page itself is only reset to 2 once a
                // non-empty result arrives.
                presenter.getRideRecords(userData.getUserId(), 1,"10");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(this, 0));
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("乘车列表");
    }

    @Override
    public void initDataMVP() {
        showLoading("加载中..");
        // First load of page 1; isDropDown still holds its initial true, so the result replaces
        // the list.
        presenter.getRideRecords(userData.getUserId(), 1,"10");
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        // Also clears the loading indicator that each request shows before calling the presenter.
        hideLoading();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Supplies the presenter through a PresenterLoader whose factory builds a
        // QrCodeRidingReCodePresenter around a new model.
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new QrCodeRidingReCodePresenter(new QrCodeRidingRecordModel());
            }
        });
    }

    /**
     * 界面状态控制
     */
    private void updateViewState() {
        // A non-empty list shows the RecyclerView and hides the empty view; an empty or null list
        // does the reverse.
        if (tranInfos != null) {
            if (tranInfos != null && tranInfos.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                mNoDeviceView.setVisibility(View.GONE);
                if (adapter == null) {
                    // The adapter gets the same tranInfos instance that later results are merged
                    // into, which is why the else branch only needs to notify.
                    adapter = new QrCodeRidingRecordListAdapter(R.layout.adapter_orcode_ridingitem, tranInfos,this);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new QrCodeRidingRecordListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RideRecords tranInfo) {

                            Bundle bundle = new Bundle();
                            // The detail screen is given the order id under this bundle key.
                            bundle.putString("qrCodeOrderId", tranInfo.getQrcodeOrderId());
                            LorvitroAppSwithAppUtils.toActicvity(QrCodeRidingRecordActivity.this, bundle, QrCodeOrderDetailActivity.class);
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

    @Override
    public void getRideRecordsSuccess(RideRecordsInfo successInfo) {
        hideLoading();
        // Both finish calls run whatever gesture started the request, so the refresh or load-more
        // spinner stops either way.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (successInfo != null) {
            tripInfoList = successInfo.getTqrcodeTripInfoList();
            Gson gson = new Gson();
            String json = gson.toJson(successInfo);
            // Logs the whole response, serialised to JSON, at debug level.
            LogUtils.d(TAG, "getTransactionListSuccess:" + json);
            if (isDropDown) {
                // An empty refresh result leaves tranInfos and page unchanged and only makes the
                // list visible; with 10 rows shown, a refresh returning none keeps those 10.
                if (successInfo.getTqrcodeTripInfoList().size() != 0) {
                    // Page 1 was just loaded, so the next load-more fetches page 2.
                    page = 2;
                    tranInfos.clear();
                    tranInfos.addAll(successInfo.getTqrcodeTripInfoList());
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // Advances the counter when appending; loading page 2 makes the next load-more
                // request page 3.
                page++;
                tranInfos.addAll(successInfo.getTqrcodeTripInfoList());
            }
            updateViewState();
        } else {
            // Reached only when successInfo is null, so the condition holds; the empty view
            // appears only while page is still 1, and the toast shows either way.
            if (successInfo == null || successInfo.getTqrcodeTripInfoList().size() == 0) {
                if (page == 1) {
                    mNoDeviceView.setVisibility(View.VISIBLE);
                }
            }
            showShortToast("数据已全部加载完毕");
        }
    }

    @Override
    public void getRideRecordsFail() {
        // Stops the loading indicator and both gestures without touching the list or the page
        // counter.
        hideLoading();
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
    }

    /**
     * Ends the refresh gesture for what 1 and the load-more gesture for what 2; returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mRefreshLayout.finishRefresh(true);
                    break;
                case 2:
                    mRefreshLayout.finishLoadMore(true);
                    break;
                default:

                    break;
            }

            return false;
        }
    });
}
