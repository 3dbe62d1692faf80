/*
 * Base fragment that gives subclasses a title bar, one reusable broadcast receiver, and activity
 * navigation that carries an optional bundle. It also provides a progress dialog and toasts posted
 * to the UI thread, and alert dialogs whose buttons report back through onPosListener and
 * onNegListener with a request code. A subclass must assign mView before onCreateView and
 * initBaseViews, because neither method inflates anything. On destroy, the shared BLE reader is
 * powered off if it is on.
 */
package com.mellebex.lorvitro.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.dialog.CustomProgressDialog;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.ConnectException;

public class BaseFragment extends Fragment {
    public String tag = this.getClass().getSimpleName();

    private BaseBroadcast broadcastReceiver;
    /**
     * Package-private so FragmentProgressDialogRunnable can create and show it; dismissDialog sets
     * it back to null.
     */
    CustomProgressDialog progressDialog;
    DialogUtil dialogUtil;
    /**
     * Set by setBundle; its extras go into every intent from toActivity and toActivityForResult
     * until the bundle is replaced.
     */
    private Bundle bundle;
    protected View mView;
    protected View titleLayout;
    protected TextView titleName;
    protected ImageView titleBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * mView must already contain the title layout, name and back views; the back arrow starts
     * hidden, and a layout without it makes setVisibility throw NullPointerException.
     */
    public void initBaseViews(){
        titleLayout= mView.findViewById(R.id.title_layout);
        titleName= (TextView) mView.findViewById(R.id.title_name);
        titleBack= (ImageView) mView.findViewById(R.id.title_back);

        titleBack.setVisibility(View.GONE);
    }
    /**
     *
     * Description : 获取蓝牙读卡器
     * @return
     */
    public CrbLorvitroReader getLorvitroReader() {
        return BaseApplication.getInstance().getBleReader();
    }

    /**
     * Unregisters only if a receiver was ever created; the field is kept, so a later registration
     * reuses the same instance.
     */
    protected void unRegisterBroadcast(){
        if(broadcastReceiver!=null){
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * One receiver instance serves all actions, and each call registers it with a filter for the
     * given action.
     */
    protected void registerBroadcastReceiver(String action){
        if(broadcastReceiver==null){
            broadcastReceiver=new BaseBroadcast(this);
        }
        IntentFilter intentFilter=new IntentFilter(action);
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * Sends a plain broadcast with no extras; fragments registered for the same action get
     * onReceiver called.
     */
    public void sendRefreshUIReceiver(String action){
        Intent intent= new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     *
     * Description : 接收广播响应方法，在子类中重写
     * @param context
     * @param intent
     */
    public void onReceiver(Context context, Intent intent){}


    /**
     *
     * Description :Activity跳转方法
     * @param tart
     */
    public void toActivity(Class<?> tart) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(getActivity(), tart);
        startActivity(intent);

    }

    /**
     *
     * Description : 带请求码的Activity跳转方法
     * @param target
     * @param requestCode
     */
    public void toActivityForResult(Class<?> target, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(getActivity(), target);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Can be called from any thread, because the dialog work is posted through runOnUiThread;
     * getActivity must not be null.
     */
    public void initProDialog(String text) {
        getActivity().runOnUiThread(new FragmentProgressDialogRunnable(this, text));
    }

    /**
     * Only a dialog that exists and is showing gets the new text; otherwise the text is dropped.
     */
    public void setDialogMessage(String text) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.setMessage(text);
    }

    /**
     * Clearing the field makes the next initProDialog build a fresh dialog.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    public void showToast(String text) {
        getActivity().runOnUiThread(new FragmentToastRunnable(this, text));
    }

    /**
     *
     * Description : 设置标题栏背景
     * @param colorId
     */
    protected void setTitleBackgroundResource(int colorId){
        // titleLayout is null until initBaseViews has run, so this throws if called earlier.
        titleLayout.setBackgroundResource(colorId);
    }

    public void setTitleText(String text) {
        LorvitroLogUtil.i("base","title:"+text);
        // The null check lets this be called before initBaseViews with no effect.
        if(titleName!=null){
            titleName.setText(text);
        }
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns whatever the subclass has already assigned to mView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView;
    }

    /**
     * Builds a new DialogUtil on each call and shows it before attaching listeners. The negative
     * button is added only when cancelTxt is non-empty, and both buttons pass requestCode back to
     * onPosListener or onNegListener.
     */
    public void showAlertDialog(int requestCode, String title, String posTxt, String cancelTxt, String mes) {
        if (dialogUtil != null) {
            dialogUtil = null;
        }
        dialogUtil = new DialogUtil(getActivity());
        dialogUtil.setTitle(title);
        dialogUtil.setMessage(mes);
        dialogUtil.create().show();
        if (!TextUtils.isEmpty(cancelTxt)) {
            dialogUtil.setOnNegativeListener(
                    cancelTxt,
                    new FragmentNegativeClickListener(this, requestCode)
            );
        }
        dialogUtil.setOnPositiveListener(posTxt, new FragmentPositiveClickListener(this, requestCode));
    }

    /**
     * The default handlers only log; subclasses override them to act on the request code.
     */
    protected void onPosListener(int requestCode) {
        LorvitroLogUtil.i(tag, "positive listener");
    }

    protected void onNegListener(int requestCode) {
        LorvitroLogUtil.i(tag, "negative listener");
    }

    protected void onRightAddListener(){}

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Powers the reader off only when one exists and is on; a ConnectException is printed
            // and does not stop destruction.
            if(getLorvitroReader()!=null&&getLorvitroReader().isPowerOn()) {
                getLorvitroReader().powerOff();
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        }
    }
}
