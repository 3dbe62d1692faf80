/*
 * Shows a static failure layout whose only handled action is the close button, which finishes the
 * page. The generated ReadCardFailActivity_ViewBinding wires that button. The lifecycle hooks do
 * nothing, yet the loader still supplies a CardTaskPresenter like NfcReadActivity's.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Loader;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.contract.CardInfoContract2;
import com.mellebex.trafficcardservice.mvp.model.CardInfoModel2;
import com.mellebex.trafficcardservice.mvp.presenter.CardTaskPresenter;

public class ReadCardFailActivity extends CrbMvpBaseActivity {

  @Override
  public int setLayout() {
    return R.layout.fragment_options_detection_card3;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initDataMVP() {

  }

  @Override
  public void initData() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void setTitle(CommonTitleBar titleBar) {
    titleBar.getCenterTextView().setText("删除卡片");
  }

  @Override
  public void onClicked(View v, int action, String extra) {
    // Delegates entirely to the base class, so this override adds no behaviour.
    super.onClicked(v, action, extra);
  }

  // Binding设置
  @OnClick(R.id.ib_close)
  public void clickRecharge(View view) {
    // ib_close is the only view bound to this method; any other id falls to default and is
    // ignored.
    switch (view.getId()) {
      case R.id.ib_close:
        finish();
        break;
      default:
        break;
    }
  }



  @Override
  public Loader<CardInfoContract2.CardReadPresenter> onCreateLoader(int id, Bundle args) {
    // Same presenter factory as NfcReadActivity: each create call builds a CardTaskPresenter over
    // a new CardInfoModel2.
    return new PresenterLoader<>(this, new PresenterFactory() {
      @Override
      public Presenter create() {
        return new CardTaskPresenter(new CardInfoModel2());
      }
    });
  }

}
