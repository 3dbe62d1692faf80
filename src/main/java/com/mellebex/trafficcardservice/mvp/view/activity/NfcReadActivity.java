/*
 * Shows an NFC card-tap page that runs one batch of card commands and reports the replies to a
 * presenter. Foreground dispatch is turned on in onResume and off in onPause, so taps reach this
 * activity only while it is visible. initData reads the card number and ApduData from the
 * launching intent. When a tag is found, onNewIntent wraps it in a reader, selects the fixed
 * application, runs the ApduData commands and passes the responses to presenter.sendApdu. If the
 * presenter later calls openRechargeAmount, the page returns RESULT_OK and closes.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.trafficcardservice.mvp.contract.CardInfoContract2;
import com.mellebex.trafficcardservice.mvp.model.CardInfoModel2;
import com.mellebex.trafficcardservice.mvp.presenter.CardTaskPresenter;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: nfc刷卡页面
 */
public class NfcReadActivity extends CrbMvpBaseActivity<CardInfoContract2.CardReadPresenter,
    CardInfoContract2.CardReadView>
    implements CardInfoContract2.CardReadView {

  @BindView(R.id.nfc_alert_msg)
  public TextView mNfcAlertMsg;

  /**
   * This field is static, so every instance shares one adapter, and initView reassigns it. It is
   * null when the device has no NFC, which is why enableNfcDispatch, onPause and showNfcAlert each
   * check for null.
   */
  private static NfcAdapter nfcAdapter;

  private PendingIntent pendingIntent;// 发送nfc的处理码，独一无二.

  /**
   * Each inner array is one alternative: a tag matches when it supports every tech in any one row.
   * So here a tag with IsoDep, NfcV or NfcF is dispatched to this activity.
   */
  public static String[][] techLists = new String[][] {
      { IsoDep.class.getName() },
      { NfcV.class.getName() },
      { NfcF.class.getName() }
  };

  public static IntentFilter[] intentFilters;

  static {
    try {
      // The two-argument IntentFilter constructor declares the checked MalformedMimeTypeException,
      // which is why this runs in a static try block. If the exception were thrown, intentFilters
      // would stay null.
      intentFilters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*") };
    }
    catch (IntentFilter.MalformedMimeTypeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Taken from the cache in initView and replaced in onNewIntent by a reader that wraps the newly
   * discovered tag.
   */
  LorvitroReader reader;
  /**
   * This AID is passed to TrafficCardFactory along with the reader, and it is selected on the card
   * before any command is sent.
   */
  public final String cardAid = "A000000632010105";

  @Override
  public int setLayout() {
    return R.layout.activity_nfc_read;
  }

  @Override
  public void initView() {
    // The intent targets this same class with FLAG_ACTIVITY_SINGLE_TOP. A dispatched tag is
    // therefore delivered to onNewIntent of the running instance instead of starting a new one.
    pendingIntent = PendingIntent.getActivity(this, 0,
        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    reader = LorvitroReaderCacheData.getNfcTag();
  }

  @Override
  public void initDataMVP() {

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);

  }

  @Override
  public void onStart() {
    super.onStart();
    LogUtils.d("====nfc onStart ");
  }

  @Override
  public void onStop() {
    super.onStop();
    LogUtils.d("====nfc onStop ");

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    String action = intent.getAction();
    android.util.Log.d("tag==", "===>>cardInfoActivity-onNewIntent()-->action:" + intent.getAction());
    // Only tech-discovered intents are handled; any other intent delivered to this single-top
    // activity is just logged.
    if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
      Log.e("=====", "=========1==========");
      reader = SmartCardNfcTag.getInstance(intent);
      TrafficCard trafficCard = TrafficCardFactory.getInstance(cardAid, reader);
      // Selection must succeed first. A null status, or one whose isOk is false, skips the
      // commands, so nothing reaches the presenter and the page keeps waiting for another tap.
      EnumCardAppStatus cardAppStatus = trafficCard.selectCard(cardAid);
      if (cardAppStatus != null && cardAppStatus.isOk()) {
        // Runs the command APDUs carried in the launching intent's ApduData and collects the
        // replies. apduData and cardNo are set only in initData, so this path depends on those
        // extras.
        List<RAPDU> grayDataList = trafficCard.excuteGrayApdu(apduData .getCapduList());
        presenter.sendApdu(cardNo, apduData.getTaskIndex(), grayDataList);
      }
    }
  }

  /**
   * Both are filled from the "cardNo" and "data" extras in initData and read only when a tag
   * arrives.
   */
  String cardNo;
  ApduData apduData;

  @Override
  public void onResume() {
    super.onResume();
    // Dispatch is enabled on every resume and disabled in onPause, because foreground dispatch may
    // only be active while the activity is in the foreground.
    enableNfcDispatch();
  }

  private void enableNfcDispatch(){
    // The alert is shown before the null check, so a device without NFC sees the exit dialog and
    // dispatch is simply skipped.
    showNfcAlert();
    if(nfcAdapter != null) {
      nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
    }
  }

  @Override
  public void initData() {
    // getExtras returns null when the intent has no extras, and then getString throws. This page
    // must be started with a bundle.
    Bundle bundle = getIntent().getExtras();
    cardNo = bundle.getString("cardNo");
    apduData = (ApduData) bundle.getSerializable("data");
  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtils.d("====nfc onStop ");
    // Mirrors onResume; the null check covers devices without NFC.
    if (nfcAdapter != null) {
      nfcAdapter.disableForegroundDispatch(this);
    }
  }

  @Override
  public void setTitle(CommonTitleBar titleBar) {
    titleBar.getCenterTextView().setText("公交卡服务");
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    // Each create call builds a CardTaskPresenter over a new CardInfoModel2.
    return new PresenterLoader<>(this, new PresenterFactory() {
      @Override
      public Presenter create() {
        return new CardTaskPresenter(new CardInfoModel2());
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void openRechargeAmount(ApduData apduData) {
    // Reports success to the caller with RESULT_OK and closes. The ApduData argument is not read.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onGreyCardFound(ApduData apduData) {
  }

  @Override
  public void handleExcepOrder(ExcepOrderRespond excepOrderRespond) {

  }

  @Override
  public void showCardImage(IsOpenedCityResp isOpenedCityResp) {

  }

  @Override
  public void showCityNotOpened(String result) {

  }

  /**
   * Handles two cases. A null adapter gets a dialog whose single button closes the page. A present
   * but disabled adapter gets a dialog offering the system NFC settings or exit. When NFC is on,
   * no dialog is shown.
   */
  protected void showNfcAlert() {
    if (nfcAdapter == null) {
      new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("提醒")
          .setContentText("您的设备不支持nfc功能，该功能无法使用。")
          .setConfirmText("退出")
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              sweetAlertDialog.dismiss();
              finish();
            }
          })
          .show();
    }
    else if (!nfcAdapter.isEnabled()) {
      new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("提醒")
          .setContentText("您未打开nfc开关，该功能无法使用，现在设置？")
          .setConfirmText("设置")
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              sweetAlertDialog.dismiss();
              // The page stays open. Returning from settings triggers onResume, which calls
              // showNfcAlert again and re-checks the switch.
              startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            }
          })
          .setCancelText("退出")
          .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              sweetAlertDialog.dismiss();
              finish();
            }
          })
          .show();

    }
  }

  /**
   * Opens the system NFC settings screen, the same action as the disabled-NFC dialog's confirm
   * button.
   */
  View.OnClickListener settingsClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
  };

  View.OnClickListener helpClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Passes 1, a null argument and the help page address to the app-switch utility.
      LorvitroAppSwithAppUtils.toApp(1, null,
          "http://203.0.113.10:16040/dist/#/nfchelp");
    }
  };


}
