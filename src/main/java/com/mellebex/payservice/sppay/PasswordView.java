/*
 * Provides a password entry view made of six digit boxes and an on-screen twelve-key keypad. The
 * constructor builds the key labels, collects the six box pairs and then wires the keypad, because
 * the click handler reads both the labels and the boxes. currentIndex marks the last filled box,
 * from -1 when empty to 5 when full. Digit keys advance it and fill that box, while the delete key
 * clears that box and steps back. Filling the sixth box triggers the watcher from
 * setOnFinishInput, which joins the six digits and reports them.
 */
package com.mellebex.payservice.sppay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellebex.payservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView extends RelativeLayout {

    private VirtualKeyboardView keyboard;
    private GridView gridView;
    private ArrayList<Map<String, String>> keyboardItems;
    private ImageView imgCancel;
    private TextView tvForgetPwd, tvTip, tvTitle;
    private TextView tvAmount;
    private TextView[] pwdTexts;
    private ImageView[] pwdImages;
    Context context;
    //记录当前输入密码格位数
    private int currentIndex = -1;
    private PasswordInputListener inputListener;


    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.paysdk_virtual_keyboard_pwd_view, null);
        keyboard = (VirtualKeyboardView) view.findViewById(R.id.vv_pwd_keyboard);
        imgCancel = (ImageView) view.findViewById(R.id.img_close);
        // The grid comes from the keyboard view, so the adapter and click handling attach to the
        // keypad inside it.
        gridView = keyboard.getGridView();
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        tvForgetPwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTitle = view.findViewById(R.id.vkb_title);
        initKeyboardData();
        initPwdViews(view);
        initKeyboard();
        // The layout was inflated without a parent, so it appears only once added as this view's
        // child.
        addView(view);
    }

    private void initPwdViews(View view) {
        // Index i of both arrays is one box: the text holds the digit and is hidden once filled,
        // while the image is shown in its place.
        pwdTexts = new TextView[6];
        pwdImages = new ImageView[6];
        pwdTexts[0] = (TextView) view.findViewById(R.id.text_one);
        pwdTexts[1] = (TextView) view.findViewById(R.id.text_two);
        pwdTexts[2] = (TextView) view.findViewById(R.id.text_three);
        pwdTexts[3] = (TextView) view.findViewById(R.id.text_four);
        pwdTexts[4] = (TextView) view.findViewById(R.id.text_five);
        pwdTexts[5] = (TextView) view.findViewById(R.id.text_six);
        pwdImages[0] = (ImageView) view.findViewById(R.id.image_one);
        pwdImages[1] = (ImageView) view.findViewById(R.id.image_two);
        pwdImages[2] = (ImageView) view.findViewById(R.id.image_three);
        pwdImages[3] = (ImageView) view.findViewById(R.id.image_four);
        pwdImages[4] = (ImageView) view.findViewById(R.id.image_five);
        pwdImages[5] = (ImageView) view.findViewById(R.id.image_six);
    }

    /***
     * 数据
     */
    private void initKeyboardData() {
        keyboardItems = new ArrayList<>();
        // i runs from 1 to 12. This gives positions 0–8 labelled 1–9, a blank position 9, position
        // 10 labelled 0 and a blank position 11 for delete, matching KeyboardAdapter's special
        // cases.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            keyboardItems.add(map);
        }
    }

    private void initKeyboard() {
        KeyboardAdapter keyBoardAdapte = new KeyboardAdapter(context, keyboardItems);
        gridView.setAdapter(keyBoardAdapte);
        //监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 10 is the 0 key, so it counts as a digit; the blank key at position 9
                // falls to the else branch, which does nothing for it.
                if (position < 11 && position != 9) {//点击0~9按钮
                    // Example: from -1, tapping position 4 moves currentIndex to 0 and puts 5 in
                    // the first box. After six digits it is 5, and further digit taps are ignored.
                    if (currentIndex >= -1 && currentIndex < 5) {//判断输入位数
                        currentIndex++;
                        try {
                            pwdTexts[currentIndex].setText(keyboardItems.get(position).get("name"));
                            pwdTexts[currentIndex].setVisibility(INVISIBLE);
                            pwdImages[currentIndex].setVisibility(VISIBLE);
                        } catch (Exception ex) {
                            if (inputListener != null) {
                                inputListener.onInputError();
                            }
                        }

                    }
                } else {//删除键
                    // This needs currentIndex of at least 0, so delete on an empty entry is
                    // ignored; otherwise the last box is cleared and its text shown again.
                    if (position == 11 && currentIndex - 1 >= -1) {//判断是否删除完毕
                        pwdTexts[currentIndex].setText("");
                        pwdTexts[currentIndex].setVisibility(VISIBLE);
                        pwdImages[currentIndex].setVisibility(INVISIBLE);
                        currentIndex--;
                    }
                }
            }
        });
    }


    /**
     * 添加监听 密码回调
     *
     * @param listener
     */
    public void setOnFinishInput(PasswordInputListener listener) {
        inputListener = listener;
        // Only the last box is watched; its text reaching one character means all six boxes are
        // filled.
        pwdTexts[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box sets its length to 0, so a reset does not report a password.
                if (s.toString().length() == 1) {
                    String strPass = "";
                    for (int i = 0; i < 6; i++) {
                        String str = pwdTexts[i].getText().toString().trim();
                        strPass += str;

                    }

                    inputListener.onFinish(strPass);
                }
            }
        });
    }

    /**
     * 清空密码框
     */
    public void clearInput() {
        // Resets every box and the index, so the next digit goes into the first box again.
        for (TextView text : pwdTexts) {
            text.setText("");
        }
        for (ImageView image : pwdImages) {
            image.setVisibility(INVISIBLE);
        }
        currentIndex = -1;
    }

    /**
     * 是否可以输入
     */
    public void setInputAble(boolean able) {
        gridView.setClickable(able);
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return keyboard;
    }

    public ImageView getImgCancel() {
        return imgCancel;
    }

    public TextView getTvForgetPwd() {
        return tvForgetPwd;
    }

    public TextView getTvAmount() {
        return tvAmount;
    }

    public void showTip(boolean isShow, String tip){
        if(!isShow){
            tvTip.setVisibility(GONE);
        }
        else{
            tvTip.setText(tip);
        }
    }
}
