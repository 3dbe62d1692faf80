/*
 * Shows PayType entries as single-choice radio rows and reports the chosen one. getView binds each
 * row's text and attaches a new AppletTypeCheckListener. When a row is checked, that listener
 * writes selectedPosition, asks for a redraw and calls the callback set through
 * setOnItemPayClickListener. Every row's checked state is redrawn from selectedPosition, so at
 * most one row appears checked.
 */
package com.mellebex.lorvitro.physical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.physical.entity.PayType;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;

public class AppletTypeAdapter extends BaseAdapter {
    private Context context;
    private List   payTypes;

    private String logTag = "AppletTypeAdapter";

    public AppletTypeAdapter(final Context context, final List payTypes) {
        this.context = context;
        this.payTypes = payTypes;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppletTypeViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // radio button is cached in the tag.
        if (convertView == null) {
            holder = new AppletTypeViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.my_apple_item, null, false);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.layout_apple);
            convertView.setTag(holder);
        } else {
            holder = (AppletTypeViewHolder) convertView.getTag();
        }
        holder.radioButton.setText(((PayType) payTypes.get(position)).getTypeName());
        final String type = ((PayType) payTypes.get(position)).getType();

        LorvitroLogUtil.i(logTag, "type:" + type);

        // The listener is replaced on every bind; a recycled view would otherwise keep a listener
        // holding an earlier row's position and type.
        holder.radioButton.setOnCheckedChangeListener(new AppletTypeCheckListener(this, position, type));

        // This runs after the listener swap, so any change event raised here goes to this row's
        // listener. The starting value -1 leaves every row unchecked.
        if (selectedPosition == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return convertView;
    }

    int selectedPosition = -1;


    /**
     * Set this before any row can be checked, because the check listener calls it directly.
     */
    public void setOnItemPayClickListener(final onItemPayClickListener itemPayClickListener) {
        this.itemPayClickListener = itemPayClickListener;
    }

    public interface onItemPayClickListener {
        public void onRightItemClick(int position, String cardNo);
    }

    onItemPayClickListener itemPayClickListener = null;
}
