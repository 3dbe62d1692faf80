/*
 * Adapts a twelve-key numeric keypad for a grid; each item is a map holding the key label under
 * "name". getView reuses recycled cells through a holder stored as the view's tag. It draws each
 * cell as one of three kinds: a normal label key, a blank grey key at position 9, or a delete key
 * at position 11 that shows its delete layout in place of the label.
 */
package com.mellebex.payservice.sppay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellebex.payservice.R;

import java.util.ArrayList;
import java.util.Map;

public class KeyboardAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<Map<String, String>> items;

    public KeyboardAdapter(Context context, ArrayList<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyboardViewHolder holder;
        // A cell is inflated only when no recycled view is offered; on reuse, the tagged holder
        // avoids repeated findViewById calls.
        if(convertView == null){
            convertView = View.inflate(context,R.layout.paysdk_item_keyboard,null);
            holder = new KeyboardViewHolder();
            holder.tvKey = (TextView) convertView.findViewById(R.id.tv_key);
            holder.rlDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            convertView.setTag(holder);
        }
        else{
            holder=(KeyboardViewHolder) convertView.getTag();
        }
        //除了数字0-9 position 9 、11 特殊处理外，其他键都一样
        if(position==9){

            holder.rlDelete.setVisibility(View.INVISIBLE);
            holder.tvKey.setVisibility(View.VISIBLE);
            holder.tvKey.setText(items.get(position).get("name"));
            holder.tvKey.setBackgroundColor(Color.parseColor("#e0e0e0"));

        }
        else if(position==11){

            // INVISIBLE keeps the label's layout space while the delete layout is shown.
            holder.tvKey.setBackgroundResource(R.drawable.vkb_button_del_bg);
            holder.rlDelete.setVisibility(View.VISIBLE);
            holder.tvKey.setVisibility(View.INVISIBLE);
        }
        else{

            holder.rlDelete.setVisibility(View.INVISIBLE);
            holder.tvKey.setVisibility(View.VISIBLE);
            holder.tvKey.setText(items.get(position).get("name"));
        }

        return convertView;
    }

    public final class KeyboardViewHolder {
        public RelativeLayout rlDelete;
        public TextView tvKey;
    }
}
