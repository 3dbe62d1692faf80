/*
 * Collects a policy holder's and an insured person's details, checks that names, ID numbers and
 * birth dates are filled, and sends them as a PolicyInfoReq through the presenter. Taps on the
 * birthday fields open a date picker, and taps on the ID-type and gender fields open a
 * SpinnerPopup over the option arrays loaded in initView. pickerTarget is the state shared between
 * the tap handler and the picker callback, and it tells the callback which field to fill.
 * submitPolicyInfo shows a loading indicator before it calls the presenter. showPolicyInfo, the
 * view callback for the answer, hides the indicator and shows the order number and amount in a
 * dialog.
 */
package com.mellebex.trafficcardservice.mvp.view.activity.trafficinsurance;

import android.content.Loader;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.utils.TimeChoiceUtil;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.R2;
import com.mellebex.trafficcardservice.mvp.contract.TrafficInsuranceContract;
import com.mellebex.trafficcardservice.mvp.view.view.SpinnerPopup;
import com.mellebex.trafficcardservice.utils.InsuranceUtils;
import com.mellebex.tsmservice.entity.request.insurance.PolicyInfoReq;
import com.mellebex.tsmservice.entity.respond.insurance.PolicyInfoData;

/**
 * Form screen for the policy holder and the insured person. It checks the required fields, then
 * builds a PolicyInfoReq from the entered values and sends it; the policy info it gets is shown.
 */
public class TrafficeInsuranceActivity extends CrbMvpBaseActivity<TrafficInsuranceContract.InsurancePresenter, TrafficInsuranceContract.InsuranceView> implements TrafficInsuranceContract.InsuranceView {

    /**
     * Its text is read as the policy holder's ID type in submitPolicyInfo, and tapping it opens a
     * popup over idTypeOptions.
     */
    @BindView(R2.id.spinners)
    public TextView spinner;
    /**
     * This field and the other etByApplicant fields feed the insured person's entries of the
     * request, whatever their names suggest.
     */
    @BindView(R2.id.et_by_applicant_name)
    public EditText etByApplicantName;
    /**
     * Shows the insured person's ID type, and tapping it opens a popup over idTypeOptions.
     */
    @BindView(R2.id.ll_valid_documents_second)
    public TextView llValidDocumentsSecond;
    @BindView(R2.id.et_by_applicant_idcard)
    public EditText etByApplicantIdcard;
    /**
     * This is a TextView rather than an EditText because only the date picker fills it, as
     * year-month-day.
     */
    @BindView(R2.id.et_by_applicant_birthday)
    public TextView etByApplicantBirthday;
    @BindView(R2.id.et_by_applicant_phone)
    public EditText etByApplicantPhone;
    @BindView(R2.id.et_by_applicant_email)
    public EditText etByApplicantEmail;
    /**
     * Shows the insured person's gender, picked from sexOptions and converted by
     * InsuranceUtils.getSex when the request is built.
     */
    @BindView(R2.id.ll_valid_documents_sex)
    public TextView llValidDocumentsSex;
    @BindView(R2.id.et_policy_holder_name)
    public EditText etPolicyHolderName;
    @BindView(R2.id.et_policy_holder_idcard)
    public EditText etPolicyHolderIdcard;
    @BindView(R2.id.et_policy_holder_birthday)
    public TextView etPolicyHolderBirthday;
    @BindView(R2.id.et_policy_holder_phone)
    public EditText etPolicyHolderPhone;
    @BindView(R2.id.et_policy_holder_email)
    public EditText etPolicyHolderEmail;
    /**
     * Tapping it runs submitPolicyInfo through commit.
     */
    @BindView(R2.id.btn_card_recharge)
    public Button btnCardRecharge;

    /**
     * These are the values for pickerTarget, and the picker callback compares against them to
     * choose which birthday field to fill.
     */
    private final int policyHolderTarget = 1;
    private final int applicantTarget = 2;
    private String[] idTypeOptions;
    private String[] sexOptions;
    /**
     * Set by toInterfowCity just before the picker opens and read when a date comes back. It stays
     * 0, which matches neither target, until a birthday field is first tapped.
     */
    private int pickerTarget;

    @Override
    public int setLayout() {
        return R.layout.activity_traffice_insurance;
    }

    @Override
    public void initView() {

        // Loaded here because commit passes these arrays to each SpinnerPopup it opens.
        idTypeOptions = getResources().getStringArray(R.array.idtype_options);
        sexOptions = getResources().getStringArray(R.array.sex_options);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.et_by_applicant_birthday,R.id.et_policy_holder_birthday})
    public void toInterfowCity(View view) {
        // Records which birthday field was tapped before the picker opens, because the shared
        // picker callback has no other way to know its target.
        switch (view.getId()){
            case R.id.et_by_applicant_birthday:
                pickerTarget = applicantTarget;
                showDatePicker();
                break;
            case R.id.et_policy_holder_birthday:
                pickerTarget = policyHolderTarget;
                showDatePicker();
                break;
        }
    }

    @OnClick({R.id.btn_card_recharge,R.id.spinners,R.id.ll_valid_documents_second,R.id.ll_valid_documents_sex})
    public void commit(View view) {
        // Each popup case builds a fresh SpinnerPopup bound to the tapped TextView, and both
        // ID-type fields share idTypeOptions.
        switch (view.getId()) {
            case R.id.btn_card_recharge:
                submitPolicyInfo();
                break;
            case R.id.ll_valid_documents_second:
                SpinnerPopup spinnerPopup2 = new SpinnerPopup(this, llValidDocumentsSecond, idTypeOptions);
                spinnerPopup2.show();
                break;
            case R.id.ll_valid_documents_sex:
                SpinnerPopup spinnerPopup3 = new SpinnerPopup(this, llValidDocumentsSex, sexOptions);
                spinnerPopup3.show();
                break;
            case R.id.spinners:
                SpinnerPopup spinnerPopup1 = new SpinnerPopup(this, spinner, idTypeOptions);
                spinnerPopup1.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTitle(CommonTitleBar bar) {
        // Sets the title bar text, which reads "Fill in information".
        bar.getCenterTextView().setText("信息填写");
    }
    @Override
    public void onClicked(View v, int action, String extra) {
        super.onClicked(v, action, extra);
    }

    //-------------------------------------MVP---------------------------------------------------

    @Override
    public Loader<TrafficInsuranceContract.InsurancePresenter> onCreateLoader(int id, Bundle args) {
        // create builds a ServicePresenter around a new TrafficInsuranceModel, and the loader is
        // given this factory rather than a ready presenter.
        return new PresenterLoader<TrafficInsuranceContract.InsurancePresenter>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new com.mellebex.trafficcardservice.mvp.presenter.ServicePresenter(new com.mellebex.trafficcardservice.mvp.model.TrafficInsuranceModel());
            }
        });
    }


    @Override
    public void initDataMVP() {
        // A key listener limits both ID-number fields to digits and X or x.
        restrictToIdCardInput(etPolicyHolderIdcard);
        restrictToIdCardInput(etByApplicantIdcard);
    }

    private void showDatePicker() {
        TimeChoiceUtil.getInstance(this).getTimerDialog(new TimeChoiceUtil.TimeListen() {
            @Override
            public void getSpecificDate(String year, String month, String day) {
                // pickerTarget is read when the date arrives, not when the dialog opens, so it
                // reflects the last birthday field tapped. For example, year "1990", month "5" and
                // day "1" become "1990-5-1", and any padding comes from TimeChoiceUtil.
                if (pickerTarget == applicantTarget) {
                    etByApplicantBirthday.setText(year + "-" + month + "-" + day);
                } else if (pickerTarget == policyHolderTarget) {
                    etPolicyHolderBirthday.setText(year + "-" + month + "-" + day);
                }
            }
        });
    }


    /**
     * 组装投保信息
     */
    public void submitPolicyInfo() {
        // Stops at the first empty required field, for which checkRequiredFields has already shown
        // a tip.
        if (!checkRequiredFields()) {
            return;
        }
        PolicyInfoReq policyInfoReq = new PolicyInfoReq();
        policyInfoReq.setPolicyHolderName(etPolicyHolderName.getText().toString().trim());
        // The ID type comes from the spinner's displayed text, converted by
        // InsuranceUtils.getIdentityCardNo.
        policyInfoReq.setPhIdType(InsuranceUtils.getIdentityCardNo(spinner.getText().toString().trim()));
        policyInfoReq.setPhIdNumber(etPolicyHolderIdcard.getText().toString().trim());
        policyInfoReq.setPhBirthDate(etPolicyHolderBirthday.getText().toString());
        // Phone and email are optional and are set only when non-empty. Unlike names and ID
        // numbers they are not trimmed, so input of only spaces is sent as it is.
        String policyHoldePhone = etPolicyHolderPhone.getText().toString();
        if (!TextUtils.isEmpty(policyHoldePhone)) {
            policyInfoReq.setPhMobile(policyHoldePhone);
        }
        String policyHolderEmail = etPolicyHolderEmail.getText().toString();
        if (!TextUtils.isEmpty(policyHolderEmail)) {
            policyInfoReq.setPhEmail(policyHolderEmail);
        }
        // The insured person's values come from the etByApplicant fields and the two popup
        // TextViews.
        policyInfoReq.setInsuredName(etByApplicantName.getText().toString().trim());
        policyInfoReq.setInsuredIdType(InsuranceUtils.getIdentityCardNo(llValidDocumentsSecond.getText().toString().trim()));
        policyInfoReq.setInsuredIdNumber(etByApplicantIdcard.getText().toString().trim());
        policyInfoReq.setInsuredBirthDate(etByApplicantBirthday.getText().toString());
        String baePhone = etByApplicantPhone.getText().toString();
        if (!TextUtils.isEmpty(baePhone)) {
            policyInfoReq.setInsuredMobile(baePhone);
        }
        String baeEmail = etByApplicantEmail.getText().toString();
        if (!TextUtils.isEmpty(baeEmail)) {
            policyInfoReq.setInsuredEmail(baeEmail);
        }

        policyInfoReq.setInsuredGender(InsuranceUtils.getSex(llValidDocumentsSex.getText().toString().trim()));

        LogUtils.d("PolicyInfoReq:" + policyInfoReq.toString());
        // The loading indicator stays up until showPolicyInfo hides it.
        showLoading("请稍后...");
        presenter.getPolicyInfo(policyInfoReq);
    }

    /**
     * The back end's answer to the request: the policy order and its amount.
     */
    @Override
    public void showPolicyInfo(PolicyInfoData policyInfoData) {
        hideLoading();
        showTip("投保信息已提交\n订单号：" + policyInfoData.getOrderid() + "\n交易金额：" + policyInfoData.getTrxamt());
    }

    public boolean checkRequiredFields() {
        String policyHolderName = etPolicyHolderName.getText().toString();
        String policyHolderIdcard = etPolicyHolderIdcard.getText().toString();
        String policyHolderBirthday = etPolicyHolderBirthday.getText().toString();
        String beminName = etByApplicantName.getText().toString();
        String beminCard = etByApplicantIdcard.getText().toString();
        String beminBirthday = etByApplicantBirthday.getText().toString();

        // Checks run in a fixed order, with the policy holder's name, ID number and birth date
        // before the insured's, and only the first missing field gets a tip. A value of only
        // spaces counts as filled, because nothing here is trimmed.
        boolean result = false;
        if (TextUtils.isEmpty(policyHolderName)) {
            showTip("投保人姓名不能为空");
        } else if (TextUtils.isEmpty(policyHolderIdcard)) {
            showTip("投保人证件信息不能为空");
        } else if (TextUtils.isEmpty(policyHolderBirthday)) {
            showTip("投保人出生日期不能为空");
        } else if (TextUtils.isEmpty(beminName)) {
            showTip("被投保人姓名不能为空");
        } else if (TextUtils.isEmpty(beminCard)) {
            showTip("被投保人证件号不能为空");
        } else if (TextUtils.isEmpty(beminBirthday)) {
            showTip("被投保人出生日期不能为空");
        } else {
            result = true;
        }
        return result;
    }

    private void showTip(String content) {
        // Builds a one-button tip dialog whose confirm button only dismisses it, leaving the form
        // as it was.
        new SweetAlertDialog(getContext(), 3)
                .setTitleText("提示")
                .setContentText(content)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();

    }
    private void restrictToIdCardInput(EditText targetTv) {
        // Replaces the field's key listener. getAcceptedChars limits typed characters to the ten
        // digits plus X and x, and getInputType asks for a phone-class keyboard.
        targetTv.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
            }
        });
    }

}
