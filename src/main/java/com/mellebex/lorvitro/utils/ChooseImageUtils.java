/*
 * Shows a full-width dialog at the bottom of the screen with camera, album and cancel choices, and
 * reports the choice to a ChooseImageListener. showChooseDialog stores the dialog in
 * mCameraDialog, and chooseListener cancels that dialog before it notifies the listener.
 * showChooseDialog must therefore run before any click reaches chooseListener.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mellebex.lorvitro.launcher.R;

public class ChooseImageUtils {

    private Activity mActivity;
    private ChooseImageUtils.ChooseImageListener mListener;

    public ChooseImageUtils(Activity activity,ChooseImageListener chooseImageListener){
        this.mActivity = activity;
        this.mListener = chooseImageListener;
    }
    public void showChooseDialog(){
        // Each call builds a new dialog and overwrites mCameraDialog, so click handling always
        // cancels the most recently shown one.
        mCameraDialog = new Dialog(mActivity,R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_camera_control, null);

        root.findViewById(R.id.btn_open_camera).setOnClickListener(chooseListener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(chooseListener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(chooseListener);
        // A tap on the wrapper area around the buttons counts as a cancel, the same as the cancel
        // button.
        root.findViewById(R.id.ll_choose_camera_wrap).setOnClickListener(chooseListener);
        mCameraDialog.setContentView(root);

        Window dialogWindow = mCameraDialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加dialog进入弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; //对话框的 X 坐标（ 水平位移）
        lp.y = -20; //对话框的 y 坐标（ 竖直位移，负值向上，正值向下移动）
        // The width is set to the screen width in pixels, so the dialog spans the screen from edge
        // to edge.
        lp.width= mActivity.getResources().getDisplayMetrics().widthPixels; //对话框宽度
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT; //对话框高度
        lp.alpha = 9.0f; //透明度
        dialogWindow.setAttributes(lp);

        // A touch outside the dialog dismisses it without calling mListener.cancel, because only
        // clicks on the four views go through chooseListener.
        mCameraDialog.setCanceledOnTouchOutside(true);
        mCameraDialog.show();
    }
    Dialog mCameraDialog;
    public View.OnClickListener chooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every branch cancels the dialog first and then calls exactly one listener method;
            // clicks on other view ids do nothing.
            switch (view.getId()){
                case R.id.ll_choose_camera_wrap:
                    mCameraDialog.cancel();
                    mListener.cancel();
                    break;
                case R.id.btn_open_camera:
                    mCameraDialog.cancel();
                    mListener.fromCamera();
                    break;
                case R.id.btn_choose_img:
                    mCameraDialog.cancel();
                    mListener.fromAlbum();
                    break;
                case R.id.btn_cancel:
                    mCameraDialog.cancel();
                    mListener.cancel();
                    break;
            }
        }
    };
    public interface ChooseImageListener{
        void fromCamera();
        void fromAlbum();
        void cancel();
    }
}
