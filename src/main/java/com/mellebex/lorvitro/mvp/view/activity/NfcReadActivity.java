/*
 * Waits for a transit card to be tapped over NFC and, when the card answers the expected
 * application select, hands its gathered info to another screen and closes. While resumed it
 * checks NFC availability and turns on foreground dispatch with FILTERS and TECHLISTS, so tag
 * intents arrive through onNewIntent; onPause turns dispatch off again. A tapped tag is wrapped as
 * a LorvitroReader, cached, and passed to toCardInfoApp, which also runs when an EventBus message
 * with tag 10 arrives. It also fills the city and card text through the NFCContract view callbacks
 * and links out to help and city web pages.
 */
package com.mellebex.lorvitro.mvp.view.activity;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.NFCContract;
import com.mellebex.lorvitro.mvp.model.NFCModel;
import com.mellebex.lorvitro.mvp.presenter.NFCPresenter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.mellebex.tsmservice.entity.request.additionalBusiness.NFCCity;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NfcReadActivity extends CrbMvpBaseActivity<NFCContract.Presenter, NFCContract.View>
    implements NFCContract.View{


  /**NFCAdapter*/
  private static NfcAdapter nfcAdapter;

  /**
   * Relaunches this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a dispatched tag reaches the
   * running instance through onNewIntent instead of a new one.
   */
  private PendingIntent pendingIntent;// 延迟Intent

  private LorvitroReader lorvitroReader;

  /**
   * Each inner array is one alternative for foreground dispatch, so a tag offering any one of
   * IsoDep, NfcV or NfcF is delivered.
   */
  public static String[][] TECHLISTS = new String[][]{
      new String[]{IsoDep.class.getName()},
      new String[]{NfcV.class.getName()},
      new String[]{NfcF.class.getName()},
  };

  // IntentFilter 意向
  public static IntentFilter[] FILTERS = null;

  static {
    // The MIME-typed IntentFilter constructor declares MalformedMimeTypeException; if it were
    // thrown, FILTERS would stay null.
    try {
      FILTERS = new IntentFilter[]{
          new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"),
      };
    } catch (IntentFilter.MalformedMimeTypeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int setLayout() {
    // Supplies the layout whose ids the binding class looks up.
    return R.layout.fragment_nfc_read;
  }


  @BindView(R.id.tv_nfc_alert_msg)
  public TextView mNfcAlertMsg;

  @BindView(R.id.btn_nfc_read)
  public TextView mNfcReadBtn;

  @BindView(R.id.tv_opencity)
  public TextView tvOpenCity;

  @BindView(R.id.tv_opencard)
  public TextView tvOpenCard;

  @BindView(R.id.tv_notopencity)
  public TextView tvNotOpenCity;

  @BindView(R.id.btn_yewu)
  public Button btnYewu;
  @Override
  public void initView() {
    // Paired with the unregister in onDestroy, so nfcRead receives events while the activity
    // exists.
    EventBus.getDefault().register(this);
    pendingIntent = PendingIntent.getActivity(
        this, 0,
        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        0);
    // Null on devices without NFC; isNfcOpen, checkNfcStatus and onPause all test for that.
    nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    // Starts from whatever reader an earlier tap cached.
    lorvitroReader = LorvitroReaderCacheData.getNfcTag();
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
    LogUtils.d(TAG, "===>>onNewIntent()-->action:" + intent.getAction());
    // Only tech-discovered intents carry a tag; other actions are ignored.
    if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
      LorvitroReader lorvitroReaderNfc = SmartCardNfcTag.getInstance(intent);
      // Cached before use so the event path in nfcRead can run the same flow again with this
      // reader.
      LorvitroReaderCacheData.putNfcTag(lorvitroReaderNfc);
      toCardInfoApp(lorvitroReaderNfc);


    }
  }
  /*查询城市列表*/
  @OnClick(R.id.btn_yewu)
  public void yewu(){
    // Opens the covered-cities web page through the app switch helper.
    LorvitroAppSwithAppUtils.toApp(1,null, "https://pay.cardservice.example:16040/dist/#/covercity");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so after returning from the NFC settings screen the check and dispatch
    // are redone.
    checkNfcStatus();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void nfcRead(EventMsg<Intent> msg) {
    // Only tag 10 is handled; other tags do nothing, and the Intent payload is not read.
    switch (msg.getTag()) {
      case 10:
        // Reuses the cached reader rather than waiting for a fresh tap.
        toCardInfoApp(LorvitroReaderCacheData.getNfcTag());
        break;
    }
  }


  private void checkNfcStatus(){
    // isNfcOpen only prompts the user; the adapter null check below alone decides whether dispatch
    // is turned on.
    isNfcOpen();
    if(nfcAdapter != null) {
      //允许当前的Activity捕获Intent，设为前台调度系统
      nfcAdapter.enableForegroundDispatch(this, pendingIntent, FILTERS, TECHLISTS);
    }
  }

  @Override
  public void initData() {

  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtils.d("====nfc onStop ");
    // Dispatch enabled in onResume must be disabled before the activity leaves the foreground.
    if (nfcAdapter != null) {
      nfcAdapter.disableForegroundDispatch(this);
    }
  }

  @Override
  public void setTitle(CommonTitleBar titleBar) {
    titleBar.getCenterTextView().setText("公交卡服务");
  }


  private void toCardInfoApp(LorvitroReader lorvitroReader){
    // The same application identifier goes to the factory and to selectCard; the card object talks
    // to the tag through the given reader.
    TrafficCard trafficCard = TrafficCardFactory.getInstance("A000000632010105", lorvitroReader);
    EnumCardAppStatus enumCardAppStatus = trafficCard.selectCard("A000000632010105");
    // A null status and a not-ok status both count as an unsupported card and lead to the notice
    // dialog.
    if( enumCardAppStatus != null && enumCardAppStatus.isOk()){
      // Records the card-tapped tracking point before leaving.
      BuyingUtils.setBuriedPoint("MainPage_NFC_Sticking_Card");
      LorvitroAppSwithAppUtils.toCardInfoApp(trafficCard.getCardInfoGather(),1);
      // The reader is powered off only on success, after the card info has been handed over, and
      // then the screen closes.
      lorvitroReader.powerOff();
      finish();
    }else {
      // Shows the unsupported-card notice with a single confirm button that only dismisses it.
      showSetPayPweDialog();
    }

  }

  /**
   * Confirm opens the system NFC settings screen; cancel only dismisses.
   */
  private void showNfcPweDialog(){
    new SweetAlertDialog(getContext(), 3)
        .setTitleText("提示")
        .setContentText("您未打开NFC开关，该功能无法使用")
        .setConfirmText("去开启")
        .setCancelText("取消")
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismiss();
          }
        })
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            sweetAlertDialog.dismiss();
          }
        })
        .show();
  }

  private void showSetPayPweDialog(){
    new SweetAlertDialog(getContext(), 3)
        .setTitleText("提示")
        .setContentText("使用的卡片不支持，请使用交通联合卡重试。")
        .setConfirmText("确定")
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismiss();
          }
        })
        .show();
  }
  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    // The factory builds an NFCPresenter around a new NFCModel whenever the loader asks for one.
    return new PresenterLoader<>(getContext(), new PresenterFactory<NFCPresenter>() {
      @Override
      public NFCPresenter create() {
        return new NFCPresenter(new NFCModel());
      }
    });
  }

  @Override
  public void initDataMVP() {
    // The read button opens the NFC help page; reading itself starts from a tap through foreground
    // dispatch.
    mNfcReadBtn.setOnClickListener(toNfcHelp);
  }

  @Override
  public void getUniteCitySusses(NFCCity nfcCity) {
    List<NFCCity.DataBean.OpencityBean> opencity  = new ArrayList<>();
    List<NFCCity.DataBean.OpencardBean> opencard  = new ArrayList<>();
    // Each of the three sections follows one rule: a null or empty value hides its text view,
    // otherwise the view shows the value as received.
    if (!TextUtils.isEmpty(nfcCity.getOpenCity())) {
      String openCity = "支持此服务的城市：" + nfcCity.getOpenCity();
      tvOpenCity.setText(nfcCity.getOpenCity());

    }else {
      tvOpenCity.setVisibility(View.GONE);
    }


    if (!TextUtils.isEmpty(nfcCity.getOpenCard())) {
      String openCard = "支持此服务的卡片：" + nfcCity.getOpenCard();
      tvOpenCard.setText(nfcCity.getOpenCard());

    }else {
      tvOpenCard.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(nfcCity.getNotOpenCity())) {
      String notOpenCity = "待开通城市：" + nfcCity.getNotOpenCity();
      tvNotOpenCity.setText(nfcCity.getNotOpenCity());

    }else {
      tvNotOpenCity.setVisibility(View.GONE);
    }

  }


  @Override
  public void getUniteCityFail() {

  }

  @Override
  public void readCardFail(int errCode, String errMsg) {
    // Only an exit button is set, and tapping it dismisses the dialog and closes the screen.
    SweetAlertDialog errorDialog = new SweetAlertDialog(this, 3);
    errorDialog.setTitleText("验卡失败")
        .setContentText(errMsg)
        .setConfirmText("确定")
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismiss();
            finish();
          }
        })
        .setCancelText("退出")
        .show();
  }

  @Override
  public void readCardSuccess(CardInfoGather cardInfoGather) {
    // Hands over the card info the presenter gathered and closes the screen.
    LorvitroAppSwithAppUtils.toCardInfoApp(cardInfoGather);
    finish();

  }
  /**
   * Opens the system NFC settings screen.
   */
  View.OnClickListener toSettingNfc = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
  };
  /**
   * Set on mNfcReadBtn in initDataMVP.
   */
  View.OnClickListener toNfcHelp = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      LorvitroAppSwithAppUtils.toApp(1,null,"https://pay.cardservice.example:16040/dist/#/nfchelp");
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends event delivery to nfcRead and drops the bus's reference to this activity.
    EventBus.getDefault().unregister(this);

  }

  // NFC是否打开提示页面
  protected void isNfcOpen() {
    // No adapter means no NFC hardware, so the only choice offered closes the screen.
    if(nfcAdapter == null){
      new SweetAlertDialog(NfcReadActivity.this, 3)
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
    }else if(!nfcAdapter.isEnabled()){
      // Adapter present but switched off: confirm opens system settings and onResume checks again
      // on return; cancel closes the screen.
      new SweetAlertDialog(NfcReadActivity.this, 3)
          .setTitleText("提醒")
          .setContentText("您未打开nfc开关，该功能无法使用，现在设置？")
          .setConfirmText("设置")
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
          sweetAlertDialog.dismiss();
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

}
