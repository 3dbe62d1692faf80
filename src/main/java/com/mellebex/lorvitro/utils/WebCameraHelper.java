/*
 * Lets a WebView file input be answered from a bottom dialog that offers cancel, gallery or
 * camera. The pending WebView callback must be stored in mUploadMessage or mUploadCallbackAboveL
 * before showOptions is called; otherwise nothing is delivered. Picking an option starts an
 * activity with TYPE_GALLERY or TYPE_CAMERA, and the host activity must forward its result to
 * onActivityResult, which answers whichever callback is set and clears it. The dissJudge flag
 * links the dialog listeners so that a dismiss without a choice answers the callback with null.
 */
package com.mellebex.lorvitro.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.mellebex.lorvitro.widget.BottomDialog;

import java.io.File;

public class WebCameraHelper {

    /**
     * POP打开选项
     */
    public static final int TYPE_CAMERA = 1;
    /**
     * Request codes passed to startActivityForResult or requestPermissions; onActivityResult tells
     * the flows apart by the first two.
     */
    public static final int TYPE_GALLERY = 2;
    public static final int TYPE_REQUEST_PERMISSION = 3;
    /**
     * WebView选择文件对应方法
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the array-based callback; onActivityResult prefers it over mUploadMessage when both
     * are set.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Set by toCamera and read back when the camera returns, because the capture result is written
     * to this Uri rather than returned in the intent.
     */
    public Uri fileUri;
    /**
     * 监听 Dissmiss 类型
     */
    public boolean dissJudge = true;

    /**
     * Lazily created by the holder class on first call, so all callers share the same callbacks
     * and flag.
     */
    public static WebCameraHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final WebCameraHelper INSTANCE = new WebCameraHelper();
    }

    public void showOptions(final Activity act) {

        Dialog dialog = BottomDialog.getInitialization().showBottomPhotoDialog(act, new BottomDialog.PhotoSelectionLinsten() {
            @Override
            public void setPhotoSelect(int select) {

                switch (select) {
                    case 0:
                        // Each option clears the flag so the dismiss that follows doesn't answer
                        // the callback a second time.
                        dissJudge = false;
                        if (mUploadMessage != null) {
                            // Answering with null ends the pending file request as cancelled and
                            // drops the reference.
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        break;
                    case 1://相册
                        dissJudge = false;
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        act.startActivityForResult(i, TYPE_GALLERY);
                        break;
                    case 2://拍照
                        dissJudge = false;
                        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // When permission is missing, only the request is made here and
                            // toCamera is not called in this branch; the answer arrives under
                            // TYPE_REQUEST_PERMISSION.
                            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, TYPE_REQUEST_PERMISSION);
                        } else {
                            toCamera(act);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.e("dissJudgediss", "" + dissJudge);
                // True only when the dialog closed without any option being chosen, for example by
                // the back key or an outside touch.
                if (dissJudge) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
                // Reset so the next showing starts in the cancel-on-dismiss state.
                dissJudge = true;
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                dissJudge = true;
                // Returning false leaves the key to the dialog's normal handling, so back still
                // dismisses it.
                return false;
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dissJudge = true;
                Log.e("dissJudge", "" + dissJudge);
            }
        });
    }

    /**
     * 打开相机
     *
     * @param act
     */
    public void toCamera(Activity act) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // FileManager supplies the target image file; its Uri is kept in fileUri for
        // onActivityResult.
        File fileImg = FileManager.getImgFile(act.getApplicationContext());
        fileUri = Uri.fromFile(fileImg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri=  FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", fileImg);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        act.startActivityForResult(intent, TYPE_CAMERA);
    }

    /**
     * 在Activity的 onActivityResult方法中调用：
     * protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     *     mWebViewHelper.onActivityResult(requestCode, resultCode, data);
     *     super.onActivityResult(requestCode, resultCode, data);
     * }
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //拍照返回
        if (requestCode == TYPE_CAMERA) {
            // On success the saved fileUri is delivered, not anything from the returned intent.
            if (resultCode == Activity.RESULT_OK) {
                if (mUploadCallbackAboveL != null) {
                    Uri[] results = new Uri[]{fileUri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(fileUri);
                    mUploadMessage = null;
                }
            } else {
                if (mUploadCallbackAboveL != null) {
                    // On cancel the array callback gets parseResult's result, while the single-Uri
                    // callback below still receives fileUri.
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(fileUri);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == TYPE_GALLERY) {
            if (mUploadCallbackAboveL != null) {
                // parseResult reads the picked Uri from the intent when resultCode is OK; the
                // single-Uri path checks resultCode and a null intent itself.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

}
