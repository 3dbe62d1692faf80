/*
 * Shows the app version and a set of "about" rows. Four rows open web pages through
 * LorvitroAppSwithAppUtils.toApp, one shows a dialog that offers to dial the service number, and
 * one posts a version-check request on EventBus. Because the activity stays registered on EventBus
 * between initView and onDestroy, it can receive the version-check result (tag 17) and show a
 * toast.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends CrbBaseActivity {
    @BindView(R.id.tv_version_name)
    TextView mVersionName;
    @BindView(R.id.about_wechat_no)
    LinearLayout mWeChatNo;
    @BindView(R.id.about_user_agreement)
    LinearLayout mUserAgreement;
    @BindView(R.id.about_service_phone)
    LinearLayout mServicePhone;
    @BindView(R.id.about_business_phone)
    LinearLayout mBusinessPhone;
    @BindView(R.id.about_check_version)
    LinearLayout mCheckVersion;
    @BindView(R.id.tv_iphone)
    TextView tvIphone;

    @Override
    public int setLayout() {
        return R.layout.activity_abuout;
    }

    @Override
    public void initView() {
        // The displayed version is the installed app's version name with a "V" prefix.
        mVersionName.setText("V" + AppUtils.getAppVersionName());
        // Registration happens in initView and the matching unregister in onDestroy, so results
        // are only received while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the toasts can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(EventMsg eventMsg) {
        // 17: result of the version check
        if (eventMsg.getTag() == 17) {
            // Only code 1 counts as "already latest"; every other code, including unexpected ones,
            // shows the retry-later error.
            switch (eventMsg.getCode()) {
                case 1:
                    showShortToast("已经是最新版本");
                    break;
                default:
                    showShortToast("获取最新版本错误，请稍后重试");
                    break;
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("关于我们");
    }

    /**
     * The about_business_statement row has no bound field but is still routed here through the
     * same click handler.
     */
    @OnClick({R.id.about_wechat_no, R.id.about_user_agreement, R.id.about_service_phone, R.id.about_business_phone, R.id.about_business_statement, R.id.about_check_version})
    public void businessItem(LinearLayout superTextView) {
        switch (superTextView.getId()) {
            case R.id.about_wechat_no:
                // Each web row calls toApp with mode 1, a null second argument and its own page
                // URL.
                LorvitroAppSwithAppUtils.toApp(
                        1,
                        null,
                        "https://pay.transit-service.example:16040/dist/#/code");
                break;
            case R.id.about_user_agreement:
                LorvitroAppSwithAppUtils.toApp(
                        1,
                        null,
                        "https://pay.transit-service.example:16040/dist/#/agreement?goIndex=1");
                break;
            case R.id.about_service_phone:
                // The service number is read from the tvIphone text at click time, so the dialog
                // and the dial action always use the number currently displayed.
                String content = "客服电话:" + tvIphone.getText().toString() + "" +
                        "\n客服时间:周一至周五(8:30-17:30)";
                showSetPayPweDialog(content);
                break;
            case R.id.about_business_phone:
                LorvitroAppSwithAppUtils.toApp(
                        1,
                        null,
                        "https://pay.transit-service.example:16040/dist/#/business");
                break;

            case R.id.about_business_statement:
                LorvitroAppSwithAppUtils.toApp(
                        1,
                        null,
                        "https://pay.transit-service.example:16040/dist/#/statement");
                break;

            case R.id.about_check_version:
                // 16: request a version check
                EventBus.getDefault().post(new EventMsg<>(16, 1, "检查版本"));
                break;
        }
    }

    /**
     * The confirm button dismisses the dialog and opens the dialer prefilled with the tvIphone
     * number using ACTION_DIAL, which lets the user place the call. Cancel only dismisses the
     * dialog.
     */
    private void showSetPayPweDialog(String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(msg)
                .setConfirmText("拨打");
        dialog.setCancelText("取消")

                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + tvIphone.getText().toString()));
                        startActivity(intent);
                    }
                });
        dialog.show();
    }
}
