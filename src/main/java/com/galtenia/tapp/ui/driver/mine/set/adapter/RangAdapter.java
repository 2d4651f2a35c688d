/*
 * Lists sound names in a RecyclerView and marks the saved choice with a visible check button. When
 * a row is tapped it plays that sound, publishes the item's text on RxBus, saves the position
 * under the "ring" preference and redraws every row. Position 0 plays a bundled raw sound,
 * position 1 the system default notification, and higher positions ringtones from the supplied
 * RingtoneManager, so the list must be ordered to match.
 */
package com.galtenia.tapp.ui.driver.mine.set.adapter;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.toolutils.SoundUtils;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import java.util.ArrayList;

public class RangAdapter extends RecyclerView.Adapter<RangAdapter.MainViewHolder> {
    private ArrayList<String> list;
    private Context context;
    private int soundID_1;
    /**
     * Index of the chosen row. It is reloaded from the "ring" preference on each bind, so a value
     * given through setSelected lasts only until the next bind.
     */
    private int selected = 0;
    private SoundPool sp;
    private RingtoneManager ringtoneManager;

    public RangAdapter(ArrayList<String> list, Context context, RingtoneManager ringtoneManager) {
        this.list = list;
        this.context = context;
        this.ringtoneManager = ringtoneManager;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_item, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        String s = list.get(position);
        // Reading the preference here, rather than relying on the field, keeps the mark matched to
        // what was last saved. Row 0 is used when nothing is stored.
        selected = SPUtils.get("ring", 0);
        if (position == selected) {
            holder.ibselect.setVisibility(View.VISIBLE);
        } else {
            holder.ibselect.setVisibility(View.GONE);
        }
        holder.tvvoice.setText(s);
        // The listener captures this bind's position. For example, tapping row 3 plays ringtone 1
        // from the manager, stores 3, and redraws so only row 3 shows its mark.
        holder.flselect.setOnClickListener(view -> {
            if (position == 0) {
                SoundUtils.playSound(R.raw.voice3);
            } else {
                if (position == 1) {
                    Uri rintone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(context, rintone);
                    r.play();
                } else {
                    // the first two entries are the built-in sound and the default notification
                    ringtoneManager.getRingtone(position - 2).play();
                }
            }
            RxBus.getDefault().post(list.get(position));
            SPUtils.put("ring", position);
            selected = position;
            // A full redraw is needed because the previously marked row must hide its button too.
            notifyDataSetChanged();
        });
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flselect;
        TextView tvvoice;
        ImageButton ibselect;

        public MainViewHolder(View view) {
            super(view);
            tvvoice = (TextView) view.findViewById(R.id.tv_voice);
            ibselect = (ImageButton) view.findViewById(R.id.ib_select);
            flselect = (FrameLayout) view.findViewById(R.id.fl_select);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
