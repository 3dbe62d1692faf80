/*
 * Connects TrafficeInsuranceActivity's annotated fields to the views of a layout and routes their
 * clicks. The constructor looks up each view by ID, casts it to the field's type and assigns it.
 * For the six clickable views it also keeps its own reference and installs a
 * DebouncingOnClickListener that forwards to commit or toInterfowCity. unbind reverses all of this
 * once: it clears the activity fields, detaches those listeners and drops its own references, and
 * a second call throws.
 */
package com.mellebex.trafficcardservice.mvp.view.activity.trafficinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class TrafficeInsuranceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mean that the bindings are already
   * cleared.
   */
  private TrafficeInsuranceActivity target;

  /**
   * Kept so that unbind can remove the click listener after the matching activity field has been
   * nulled.
   */
  private View spinnerView;

  private View validDocumentsSecondView;

  private View applicantBirthdayView;

  private View validDocumentsSexView;

  private View policyHolderBirthdayView;

  private View cardRechargeView;

  @UiThread
  public TrafficeInsuranceActivity_ViewBinding(final TrafficeInsuranceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the ID. The view it
    // finds is then both cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.spinners, "field 'spinner' and method 'commit'");
    target.spinner = Utils.castView(view, R.id.spinners, "field 'spinner'", TextView.class);
    spinnerView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap does not run commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference to them is
    // kept here.
    target.etByApplicantName = Utils.findRequiredViewAsType(source, R.id.et_by_applicant_name, "field 'etByApplicantName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_valid_documents_second, "field 'llValidDocumentsSecond' and method 'commit'");
    target.llValidDocumentsSecond = Utils.castView(view, R.id.ll_valid_documents_second, "field 'llValidDocumentsSecond'", TextView.class);
    validDocumentsSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
    target.etByApplicantIdcard = Utils.findRequiredViewAsType(source, R.id.et_by_applicant_idcard, "field 'etByApplicantIdcard'", EditText.class);
    // Both birthday views go to toInterfowCity, which tells them apart by view ID.
    view = Utils.findRequiredView(source, R.id.et_by_applicant_birthday, "field 'etByApplicantBirthday' and method 'toInterfowCity'");
    target.etByApplicantBirthday = Utils.castView(view, R.id.et_by_applicant_birthday, "field 'etByApplicantBirthday'", TextView.class);
    applicantBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toInterfowCity(v);
      }
    });
    target.etByApplicantPhone = Utils.findRequiredViewAsType(source, R.id.et_by_applicant_phone, "field 'etByApplicantPhone'", EditText.class);
    target.etByApplicantEmail = Utils.findRequiredViewAsType(source, R.id.et_by_applicant_email, "field 'etByApplicantEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_valid_documents_sex, "field 'llValidDocumentsSex' and method 'commit'");
    target.llValidDocumentsSex = Utils.castView(view, R.id.ll_valid_documents_sex, "field 'llValidDocumentsSex'", TextView.class);
    validDocumentsSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
    target.etPolicyHolderName = Utils.findRequiredViewAsType(source, R.id.et_policy_holder_name, "field 'etPolicyHolderName'", EditText.class);
    target.etPolicyHolderIdcard = Utils.findRequiredViewAsType(source, R.id.et_policy_holder_idcard, "field 'etPolicyHolderIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_policy_holder_birthday, "field 'etPolicyHolderBirthday' and method 'toInterfowCity'");
    target.etPolicyHolderBirthday = Utils.castView(view, R.id.et_policy_holder_birthday, "field 'etPolicyHolderBirthday'", TextView.class);
    policyHolderBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toInterfowCity(v);
      }
    });
    target.etPolicyHolderPhone = Utils.findRequiredViewAsType(source, R.id.et_policy_holder_phone, "field 'etPolicyHolderPhone'", EditText.class);
    target.etPolicyHolderEmail = Utils.findRequiredViewAsType(source, R.id.et_policy_holder_email, "field 'etPolicyHolderEmail'", EditText.class);
    // The submit button goes to commit like the three popup fields, and commit's switch on the
    // view ID decides what runs.
    view = Utils.findRequiredView(source, R.id.btn_card_recharge, "field 'btnCardRecharge' and method 'commit'");
    target.btnCardRecharge = Utils.castView(view, R.id.btn_card_recharge, "field 'btnCardRecharge'", Button.class);
    cardRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficeInsuranceActivity target = this.target;
    // Clearing target first makes this check fail on any later call, so the cleanup below runs
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references, and the activity must not use
    // them after this.
    target.spinner = null;
    target.etByApplicantName = null;
    target.llValidDocumentsSecond = null;
    target.etByApplicantIdcard = null;
    target.etByApplicantBirthday = null;
    target.etByApplicantPhone = null;
    target.etByApplicantEmail = null;
    target.llValidDocumentsSex = null;
    target.etPolicyHolderName = null;
    target.etPolicyHolderIdcard = null;
    target.etPolicyHolderBirthday = null;
    target.etPolicyHolderPhone = null;
    target.etPolicyHolderEmail = null;
    target.btnCardRecharge = null;

    // Removing each listener breaks the link from the view back to the activity through the target
    // the listener captured.
    spinnerView.setOnClickListener(null);
    spinnerView = null;
    validDocumentsSecondView.setOnClickListener(null);
    validDocumentsSecondView = null;
    applicantBirthdayView.setOnClickListener(null);
    applicantBirthdayView = null;
    validDocumentsSexView.setOnClickListener(null);
    validDocumentsSexView = null;
    policyHolderBirthdayView.setOnClickListener(null);
    policyHolderBirthdayView = null;
    cardRechargeView.setOnClickListener(null);
    cardRechargeView = null;
  }
}
