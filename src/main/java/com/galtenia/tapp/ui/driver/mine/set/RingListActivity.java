/*
 * Builds the sound list in initView. It sets up the toolbar with a back arrow that finishes the
 * screen, then fills a list with two fixed entries followed by the title of each row in the
 * RingtoneManager's cursor. The list and that same RingtoneManager go to a RangAdapter in a
 * vertical RecyclerView.
 */
package com.galtenia.tapp.ui.driver.mine.set;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.set.adapter.RangAdapter;

import java.util.ArrayList;

/**
 * 提示音选择: the bundled sound, the system default, then the system notification sounds.
 */
public class RingListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ring_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("提示音");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Same order as RemindActivity's list, so a saved position means the same sound in both.
        ArrayList<String> list = new ArrayList<>();
        list.add("牛运来货了");
        list.add("跟随系统");
        RingtoneManager ringtoneManager = new RingtoneManager(this);
        // The type is set before getCursor so the cursor holds notification sounds only. Cursor
        // rows sit two positions after the fixed entries, e.g. cursor row 0 is list position 2.
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        // A null cursor skips the loop, leaving just the two fixed entries.
        while (cursor != null && cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_ring);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RangAdapter(list, this, ringtoneManager));
    }
}
