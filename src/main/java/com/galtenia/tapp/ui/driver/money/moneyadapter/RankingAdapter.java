/*
 * Binds a list of ranked entries to RecyclerView rows showing each name and a yen amount, styling
 * rows by position. Positions 0 to 2 get crown icons and a green amount, and every later row gets
 * a circle background, its 1-based rank and another amount color. Each ViewHolder keeps its number
 * view's first background so onBindViewHolder can reset recycled rows before styling them.
 */
package com.galtenia.tapp.ui.driver.money.moneyadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.Ranking;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private android.content.Context context;
    private List<Ranking.RanksBean> list;

    public RankingAdapter(Context context, List<Ranking.RanksBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Resetting background, text and icon first matters because holders are recycled: without
        // it a holder moved from position 5 to position 0 would keep the circle and the number 6.
        holder.textNumber.setBackground(holder.numberBackground);
        holder.textNumber.setText("");
        holder.textNumber.setCompoundDrawables(null, null, null, null);
        if (position == 0) {
            setTextDrawable(R.mipmap.image_crown_1, holder.textNumber);
            holder.text_money.setTextColor(context.getResources().getColor(R.color.green));
        } else if (position == 1) {
            setTextDrawable(R.mipmap.image_crown_2, holder.textNumber);
            holder.text_money.setTextColor(context.getResources().getColor(R.color.green));

        } else if (position == 2) {
            setTextDrawable(R.mipmap.image_crown_3, holder.textNumber);
            holder.text_money.setTextColor(context.getResources().getColor(R.color.green));

        } else {
            holder.textNumber.setBackground(context.getResources().getDrawable(R.drawable.bg_circle));
            // Ranks are 1-based, so position 3 shows 4.
            holder.textNumber.setText((position + 1) + "");
            holder.text_money.setTextColor(context.getResources().getColor(R.color.text_money));

        }
        holder.text_name.setText(list.get(position).getName());
        holder.text_money.setText("¥" + list.get(position).getYesdayprofittotal());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textNumber, text_money, text_name;
        Drawable numberBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            textNumber = (TextView) itemView.findViewById(R.id.text_number);
            // Read before any binding changes the background, so it holds the layout's own
            // drawable.
            numberBackground = textNumber.getBackground();
            text_money = (TextView) itemView.findViewById(R.id.text_money);
            text_name = (TextView) itemView.findViewById(R.id.text_name);

        }
    }

    private void setTextDrawable(int image, TextView iv) {
        Drawable drawable = context.getResources().getDrawable(image);
        // setCompoundDrawables draws nothing without bounds, so they are set to the image's
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        iv.setCompoundDrawables(drawable, null, null, null);
    }
}
