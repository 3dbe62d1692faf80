/*
 * Lists the applets passed in the launching intent and lets the user make one of them the default
 * card, through a DefaultCardManager built on the cached watch devices. Tapping a non-default item
 * stores its AID in pendingAid and calls isActivate. On a task-2 success, defaultCallback marks
 * that applet default, asks a second manager to deactivate every other applet, and re-reads the
 * flags. refreshDefaultStates queries each applet on a worker thread and posts to uiHandler: 1
 * dismisses the progress dialog, 2 redraws the list.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.view.adapter.SetDefaultCardAdapter;
import com.mellebex.trafficcardservice.utils.SetDefaultCardUtils.DefaultCardManager;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.lorvitro.cache.LorvitroReaderCacheData;

import java.util.List;

public class SetDefaultCardActivity extends CrbMvpBaseActivity {

  /**
   * Filled from the appletListKey extra and handed to the adapter. Both callbacks and the refresh
   * thread change its default flags in place.
   */
  List<DownLoadAppletData> applets;

  private SetDefaultCardAdapter adapter;

  @BindView(R.id.rv)
  public RecyclerView recyclerView;

  /**
   * Callers must put the applet list as a Serializable under this key.
   */
  public static String appletListExtraKey = "appletListKey";
  private DefaultCardManager defaultCardManager;



  @Override
  public int setLayout() {
    return R.layout.activity_set_default_card;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initDataMVP() {

  }

  @Override
  public void initData() {
    Bundle bundle = getIntent().getExtras();
    applets = (List<DownLoadAppletData>) bundle.getSerializable(appletListExtraKey);
    // When the list is absent, only a toast appears; adapter and defaultCardManager stay null, and
    // the list is never set up.
    if (applets == null) {
      showShortToast("没有可操作的应用");
    }
    else {
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      adapter = new SetDefaultCardAdapter(R.layout.item_setting_default_card, applets);
      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          DownLoadAppletData data = (DownLoadAppletData) adapter.getData().get(position);
          // The AID is stored because the callback receives only a task id. pendingAid is how it
          // later knows which applet was chosen.
          if (data.isDefaultCard()) {
            showShortToast("已经是默认卡");
          }
          else {
            showLoading("正在设置默认卡,请稍等...");
            pendingAid = data.getEpAppAid();
            defaultCardManager.isActivate(data.getEpAppAid());
          }
        }
      });
      recyclerView.setAdapter(adapter);
      defaultCardManager = new DefaultCardManager(LorvitroReaderCacheData.getBleWatchDevices());
      defaultCardManager.setDefaultCallback(defaultCallback);

      refreshDefaultStates();
    }
  }

  private String pendingAid = "";

  /**
   * Created as a field on the main thread, so handleMessage runs there. Code 1 dismisses the
   * progress dialog and code 2 redraws the list, which lets the worker thread drive the UI without
   * touching views.
   */
  Handler uiHandler = new Handler(){
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          dismissProgressDialog();
          break;
        case 2:
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          break;
      }
    }
  };

  DefaultCardManager.DefaultCallback defaultCallback = new DefaultCardManager.DefaultCallback(){

    // Only task id 2 is acted on. Example: with applets A, B, C and pendingAid equal to B, B is
    // flagged default and A and C are not; then isDeactive is sent for A and for C.
    @Override public void onOperSuccess(int taskId, Object result) {
      switch (taskId) {
        case 2:
          showShortToast("设置成功");
          dismissProgressDialog();
          for(DownLoadAppletData data:applets){
            if (data.getEpAppAid().equals(pendingAid)) {
              data.setDefaultCard(true);
            }
            else {
              data.setDefaultCard(false);
            }
          }
          uiHandler.sendEmptyMessage(2);
          // Deactivate every applet other than the new default one
          deactivateManager = new DefaultCardManager(LorvitroReaderCacheData.getBleWatchDevices());
          deactivateManager.setDefaultCallback(refreshCallback);
          for(DownLoadAppletData data:applets){
            String epAppAid = data.getEpAppAid();
            // equals is called on each applet's own AID, so every applet must have a non-null
            // epAppAid.
            if (!epAppAid.equals(pendingAid)) {
              deactivateManager.isDeactive(epAppAid);
            }
          }
          refreshDefaultStates();
          break;
      }
    }

    @Override public void onOperFailure(int taskId, Error error) {
      switch (taskId) {
        case 2:
          dismissProgressDialog();
          showShortToast("设置失败");
          break;
      }
    }
  };


  private DefaultCardManager deactivateManager;
  /**
   * Runs the queries off the main thread. A flag is overwritten only when the queried value
   * differs, and a redraw is posted just in that case.
   */
  private void refreshDefaultStates(){
    showLoading("正在获取默认卡,请稍等...");

    new Thread(new Runnable() {
      @Override public void run() {
        for(DownLoadAppletData data:applets){
          boolean isDefault = defaultCardManager.isDefault(data.getEpAppAid());
          LogUtils.d("====" + data.getEpAppAid() + "是不是默认卡:" + isDefault);
          // Posted after every applet, so the dialog is dismissed once the first query returns,
          // and each later message repeats the dismissal.
          uiHandler.sendEmptyMessage(1);
          if (data.isDefaultCard() != isDefault) {
            data.setDefaultCard(isDefault);
            uiHandler.sendEmptyMessage(2);
          }
        }
      }
    }).start();
  }

  /**
   * Receives deactivation results. Each task-2 success shows a toast and starts another
   * refreshDefaultStates.
   */
  DefaultCardManager.DefaultCallback refreshCallback = new DefaultCardManager.DefaultCallback(){
    @Override public void onOperSuccess(int taskId, Object result) {
      switch (taskId) {
        case 2:
          showShortToast("设置成功");
          dismissProgressDialog();
          refreshDefaultStates();
          break;
      }
    }

    @Override public void onOperFailure(int taskId, Error error) {
      switch (taskId) {
        case 2:
          dismissProgressDialog();
          showShortToast("设置失败");
          break;
      }
    }
  };

  @Override
  public void setTitle(CommonTitleBar titleBar) {
    titleBar.getCenterTextView().setText("默认卡");
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    // Returns no loader; this page talks to DefaultCardManager directly and has no presenter.
    return null;
  }
}
