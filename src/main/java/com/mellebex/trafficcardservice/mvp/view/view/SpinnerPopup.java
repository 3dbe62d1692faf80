/*
 * Shows a dropdown list of strings under a TextView and writes the chosen string into that
 * TextView. show builds a focusable PopupWindow around a RecyclerView and copies the string array
 * into a list on the first call. It hands that list to SpinnerChooseAdapter, whose click callback
 * reads the row position from the view tag, sets the text and closes the popup.
 */
package com.mellebex.trafficcardservice.mvp.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.view.adapter.SpinnerChooseAdapter;

import java.util.ArrayList;

public class SpinnerPopup {
    private Context context;
    private TextView anchorView;

    private String [] itemArray;
    private ArrayList<String> items;
    public SpinnerPopup(Context context , TextView anchorView , String[] items) {
        this.context = context;
        this.anchorView = anchorView;
        this.itemArray = items;
    }

    public void show(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.spinner_popup_layout, null);
        // The final true makes the popup focusable, so it receives key events such as Back while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                 WindowManager.LayoutParams.WRAP_CONTENT, 
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spinner_popup_bg));
        popupWindow.showAsDropDown(anchorView);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The list is built only on the first call and reused afterwards, so later changes to the
        // source array are not picked up.
        if(items == null){
            items = new ArrayList<>();
            for(String str : itemArray){
                items.add(str);
            }
        }
        recyclerView.setAdapter(new SpinnerChooseAdapter(context, new SpinnerChooseAdapter.SpinnerItemListener() {
            @Override
            public void onItemClick(View view) {
                int position = (int)view.getTag();
                anchorView.setText(items.get(position));
                popupWindow.dismiss();
            }
        }, items));



    }
}
