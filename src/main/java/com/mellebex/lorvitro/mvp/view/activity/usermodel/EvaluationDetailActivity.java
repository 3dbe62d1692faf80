/*
 * Shows a three-question ride rating form for one order and either submits it or, for an order
 * already rated, shows the saved answers read-only. initData reads status, order number and saved
 * rating from the launch extras. initView wires the listeners. The rg listeners only record that
 * each group has been answered, and the confirm button will not submit until all three have been.
 * When the presenter reports success, getEvaluateSuccess shows the completion panel and posts an
 * event that the list screen uses to reload.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.EvaluationDetailContract;
import com.mellebex.lorvitro.mvp.model.EvaluationDetailModel;
import com.mellebex.lorvitro.mvp.presenter.EvaluationDetailPresenter;
import com.mellebex.lorvitro.utils.ToastUtils;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;

import org.greenrobot.eventbus.EventBus;

public class EvaluationDetailActivity extends CrbMvpBaseActivity<EvaluationDetailContract.Presenter, EvaluationDetailContract.View> implements EvaluationDetailContract.View{
    @BindView(R.id.bt_confirm)
    SuperButton button;
    @BindView(R.id.bt_complete)
    SuperButton bt_complete;
    @BindView(R.id.complete_ll)
    LinearLayout complete_ll;
    @BindView(R.id.evaluation_ll)
    LinearLayout evaluation_ll;

    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.rg3)
    RadioGroup rg3;

    /**
     * Each flag is set by its group's change listener and never cleared, so true means the group
     * has a checked button.
     */
    boolean driverRated, waitTimeRated, cleanRated;

    /**
     * These three ratings are sent to the presenter. Each is 1 to 3, taken from the position of
     * the checked button in its group.
     */
    private int driver;
    private int busWaitTime;
    private int busClean;
    /**
     * The nine buttons are kept in a fixed order: 0-2 are driver, 3-5 are wait time and 6-8 are
     * cleanliness. Both the submit mapping and the read-only restore depend on this order.
     */
    RadioButton radioButtons[];
    private String orderNo;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new EvaluationDetailPresenter(new EvaluationDetailModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.evaluation_detial_layout;
    }

    @Override
    public void initView() {
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                driverRated = true;
            }
        });

        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                waitTimeRated = true;
            }
        });

        rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                cleanRated = true;
            }
        });

        bt_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text becomes "返回" only for an already rated order (see initData), so in that
                // mode the button closes the screen instead of submitting.
                if (button.getText().equals("返回")) {
                    finish();
                } else {
                    // The checks run in question order, so only the first unanswered question is
                    // reported per tap.
                    if (!driverRated) {
                        ToastUtils.showShort1(EvaluationDetailActivity.this, "请您对司机进行评价");
                    } else if (!waitTimeRated) {
                        ToastUtils.showShort1(EvaluationDetailActivity.this, "请您对公交等待时间进行评价");
                    } else if (!cleanRated) {
                        ToastUtils.showShort1(EvaluationDetailActivity.this, "请您对公交车内环境进行评价");
                    } else {
                        // The position inside the group becomes the rating: i % 3 + 1 maps 0, 1, 2
                        // to 1, 2, 3. For example, index 4 gives 4 % 3 + 1 = 2 for wait time.
                        for (int i = 0; i < 3; i++) {
                            if (radioButtons[i].isChecked()) {
                                driver = i % 3 + 1;
                                break;
                            }
                        }

                        for (int i = 3; i < 6; i++) {
                            if (radioButtons[i].isChecked()) {
                                busWaitTime = i % 3 + 1;
                                break;
                            }
                        }

                        for (int i = 6; i < 9; i++) {
                            if (radioButtons[i].isChecked()) {
                                busClean = i % 3 + 1;
                                break;
                            }
                        }
                        // The screen changes only when the presenter calls back
                        // getEvaluateSuccess.
                        presenter.ridingEvaluate(orderNo, driver, busWaitTime, busClean, "YOUR_TOKEN");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        getResources();
        // These buttons are not covered by the view binding, so they are looked up here by id.
        radioButtons = new RadioButton[9];
        radioButtons[0] =  (RadioButton) findViewById(R.id.rb0);
        radioButtons[1] =  (RadioButton) findViewById(R.id.rb1);
        radioButtons[2] =  (RadioButton) findViewById(R.id.rb2);
        radioButtons[3] =  (RadioButton) findViewById(R.id.rb3);
        radioButtons[4] =  (RadioButton) findViewById(R.id.rb4);
        radioButtons[5] =  (RadioButton) findViewById(R.id.rb5);
        radioButtons[6] =  (RadioButton) findViewById(R.id.rb6);
        radioButtons[7] =  (RadioButton) findViewById(R.id.rb7);
        radioButtons[8] =  (RadioButton) findViewById(R.id.rb8);

        // The extras must be present. The list screen always puts status and orderNo, and puts the
        // saved bean only for status 1.
        Bundle bundle = getIntent().getExtras();//获取intent里面的bundle对象

        int status = bundle.getInt("status");
        orderNo = bundle.getString("orderNo","");
        LogUtils.e("order===" + orderNo);
        EvaluationItemResBean info = (EvaluationItemResBean) bundle.getSerializable("EvaluationItemResBean");

        // Status 1 means already rated. The inverse of the submit formula (driver-1, wait+2,
        // clean+5) checks the saved answers, so a wait rating of 2 checks index 4. Each value must
        // be 1 to 3 to stay inside the array.
        if (status == 1){
            radioButtons[info.getDriver()-1].setChecked(true);
            radioButtons[info.getBusWaitTime()+2].setChecked(true);
            radioButtons[info.getBusClean()+5].setChecked(true);
            // Disabling every button makes the restored answers read-only.
            for (int i = 0; i< radioButtons.length;i++){
                radioButtons[i].setEnabled(false);
            }
            button.setText("返回");
        }
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("评价");
    }

    @Override
    public void initDataMVP() {

    }

    @Override
    public void getEvaluateSuccess() {
        // Swaps the form for the completion panel, whose button only finishes the activity.
        complete_ll.setVisibility(View.VISIBLE);
        evaluation_ll.setVisibility(View.GONE);
        // Tag 60 is the tag EvaluationListActivity.eventMethod handles by reloading its first
        // page.
        EventBus.getDefault().post(new EventMsg(60, 1, "评价成功"));
    }
}
