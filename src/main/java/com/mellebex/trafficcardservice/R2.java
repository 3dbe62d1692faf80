/*
 * Holds one int constant per view id used by annotation binding, kept in alphabetical order.
 * Binding a new view id needs a matching line in id, copied from R.id in the same way.
 */
package com.mellebex.trafficcardservice;

/**
 * Butterknife's twin of R for this package's @BindView and @OnClick ids; each is the R id.
 */
public final class R2 {
    /**
     * Only the id group exists, so bindings in this package can reach view ids through R2 but no
     * layouts, strings or other resource types.
     */
    public static final class id {
        /**
         * Each field is initialized from R, so a view id that is renamed or removed in R fails
         * compilation here rather than at binding time.
         */
        public static final int alert = R.id.alert;
        public static final int applet_synosis = R.id.applet_synosis;
        public static final int apply_button = R.id.apply_button;
        public static final int apply_location = R.id.apply_location;
        public static final int btn_card_recharge = R.id.btn_card_recharge;
        public static final int btn_recharge = R.id.btn_recharge;
        public static final int cb_protocol = R.id.cb_protocol;
        /**
         * Two parallel sets, et_by_applicant_* and et_policy_holder_*, share the same five
         * suffixes: birthday, email, idcard, name and phone.
         */
        public static final int et_by_applicant_birthday = R.id.et_by_applicant_birthday;
        public static final int et_by_applicant_email = R.id.et_by_applicant_email;
        public static final int et_by_applicant_idcard = R.id.et_by_applicant_idcard;
        public static final int et_by_applicant_name = R.id.et_by_applicant_name;
        public static final int et_by_applicant_phone = R.id.et_by_applicant_phone;
        public static final int et_policy_holder_birthday = R.id.et_policy_holder_birthday;
        public static final int et_policy_holder_email = R.id.et_policy_holder_email;
        public static final int et_policy_holder_idcard = R.id.et_policy_holder_idcard;
        public static final int et_policy_holder_name = R.id.et_policy_holder_name;
        public static final int et_policy_holder_phone = R.id.et_policy_holder_phone;
        public static final int help = R.id.help;
        public static final int hot_recyclerview = R.id.hot_recyclerview;
        public static final int iv_card = R.id.iv_card;
        public static final int iv_card_icon = R.id.iv_card_icon;
        public static final int krg = R.id.krg;
        public static final int layout_agree_protocol = R.id.layout_agree_protocol;
        public static final int ll_card_info = R.id.ll_card_info;
        public static final int ll_valid_documents_second = R.id.ll_valid_documents_second;
        public static final int ll_valid_documents_sex = R.id.ll_valid_documents_sex;
        public static final int mnodevice_view = R.id.mnodevice_view;
        public static final int more_recyclerview = R.id.more_recyclerview;
        public static final int preferential = R.id.preferential;
        public static final int recharge_alert = R.id.recharge_alert;
        public static final int recycler_view = R.id.recycler_view;
        /**
         * recycler_view and recyclerview are two distinct ids with their own R values; a binding
         * must use the one its layout declares.
         */
        public static final int recyclerview = R.id.recyclerview;
        public static final int spinners = R.id.spinners;
        public static final int top_up_amount = R.id.top_up_amount;
        public static final int tv_card_balance = R.id.tv_card_balance;
        public static final int tv_card_no = R.id.tv_card_no;
        public static final int tv_card_num = R.id.tv_card_num;
        public static final int tv_card_recharge = R.id.tv_card_recharge;
        public static final int tv_hot = R.id.tv_hot;
        public static final int tv_interfolw_city = R.id.tv_interfolw_city;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_more = R.id.tv_more;
    }
}
