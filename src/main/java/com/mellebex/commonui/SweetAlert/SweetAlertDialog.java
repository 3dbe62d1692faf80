/*
 * Builds an alert dialog whose texts, gravity and progress can be set before or after it is shown.
 * Each setter stores its value in a field, and it also pushes the value to the view once onCreate
 * has looked the views up. onCreate inflates the layout and picks the icon and either the spinner
 * or the button row from the type fixed in the constructor. It then replays the stored texts,
 * gravity and progress through the same setters, so values set before show() still appear. Clicks
 * on either button go through onClick, which hands the dialog to the matching listener or
 * dismisses it.
 */
package com.mellebex.commonui.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellebex.commonui.R;

/**
 * Alert dialog of the app: a title, a message, a confirm and an optional cancel button; the
 * progress type shows a spinner (and a percentage once setNumProgress is called) instead of the
 * buttons. Setters return the dialog so calls can be chained before show().
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Type codes for the constructor. onCreate gives ERROR, SUCCESS and WARNING their own icon and
     * hides the icon for every other value. Only PROGRESS_TYPE swaps the button row for the
     * spinner.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    /**
     * Fixed at construction and read only in onCreate, so a dialog cannot change type after it is
     * built.
     */
    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    /**
     * -1 means no percentage was set; onCreate replays the value only when it is 0 or more, so
     * setNumProgress(0) before show() still displays 0%.
     */
    private int numProgress = -1;
    private int contentGravity = Gravity.CENTER;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private TextView numProgressView;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        // The no-title feature has to be requested before any content is set, so it is done here
        // rather than in onCreate, which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public SweetAlertDialog(Context context, int alertType, boolean cancelable) {
        this(context, alertType);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_alert_dialog);
        titleView = (TextView) findViewById(R.id.sweet_title_text);
        contentView = (TextView) findViewById(R.id.sweet_content_text);
        confirmButton = (Button) findViewById(R.id.sweet_confirm_button);
        cancelButton = (Button) findViewById(R.id.sweet_cancel_button);
        numProgressView = (TextView) findViewById(R.id.sweet_num_progress);
        ImageView icon = (ImageView) findViewById(R.id.sweet_icon);
        ProgressBar progress = (ProgressBar) findViewById(R.id.sweet_progress);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // For the progress type the button row is GONE, so the dialog can be closed only by
        // dismiss() or, when cancelable, by the back key.
        boolean progressType = alertType == PROGRESS_TYPE;
        progress.setVisibility(progressType ? View.VISIBLE : View.GONE);
        findViewById(R.id.sweet_buttons).setVisibility(progressType ? View.GONE : View.VISIBLE);
        switch (alertType) {
            case ERROR_TYPE:
                icon.setImageResource(R.drawable.sweet_error);
                break;
            case SUCCESS_TYPE:
                icon.setImageResource(R.drawable.sweet_success);
                break;
            case WARNING_TYPE:
                icon.setImageResource(R.drawable.sweet_warning);
                break;
            default:
                icon.setVisibility(View.GONE);
                break;
        }
        // The views did not exist when the setters first ran, so every stored value is pushed
        // again now that they do.
        setTitleText(titleText);
        setContentText(contentText);
        setContentTextGravity(contentGravity);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        if (numProgress >= 0) {
            setNumProgress(numProgress);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title
            // instead of leaving a blank line.
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
            contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentTextGravity(int gravity) {
        contentGravity = gravity;
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        // A null text keeps whatever label the layout gives the confirm button.
        if (confirmButton != null && text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    /**
     * The cancel button shows only once it has a text.
     */
    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            if (text != null) {
                cancelButton.setText(text);
            }
            // Only null hides the cancel button: setCancelText("") shows a button with no label.
            cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * Shows the percentage under the spinner of the progress type.
     */
    public void setNumProgress(int percent) {
        // The value is stored so onCreate can replay it, and it is shown as is: 42 shows "42%",
        // and a value above 100 is not capped.
        numProgress = percent;
        if (numProgressView != null) {
            numProgressView.setVisibility(View.VISIBLE);
            numProgressView.setText(percent + "%");
        }
    }

    /**
     * A button without a listener just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, so any view that is not the
        // confirm button is the cancel button.
        OnSweetClickListener listener = v == confirmButton ? confirmClickListener : cancelClickListener;
        if (listener != null) {
            // When a listener is set, the dialog stays open; the listener must dismiss it itself.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}
