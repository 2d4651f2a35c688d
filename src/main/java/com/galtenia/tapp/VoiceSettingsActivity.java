/*
 * Lets the user pick a notification tone from a list and hear a preview of it. Position 0 plays
 * the system default notification sound through RingtoneManager. Later positions play bundled raw
 * sounds that were preloaded into a SoundPool, so initSoundPool has to run in onCreate before any
 * click. Each pick is stored on the device under "notice_voice_id" and then sent to the server
 * with RetroHttp. The inner adapter only draws a check mark on the selected row, and onDestroy
 * releases the pool.
 */
package com.galtenia.tapp;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class VoiceSettingsActivity extends BaseActivity
{
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Row labels. Index 0 is the system default entry, and indexes 1 to 11 pair with
     * voiceIds[index - 1], so names has one more entry than voiceIds.
     */
    private String[] names = {"系统默认", "牛运来货啦", "来了来了", "gogogo", "来信息了", "地面雷达", "呼吸机", "口哨", "叮叮", "完成", "香港交通灯", "小号"};
    private int[] voiceIds = {R.raw.voice1, R.raw.voice2, R.raw.voice3, R.raw.voice4, R.raw.voice5, R.raw.voice6, R.raw.voice7, R.raw.voice8, R.raw.voice9, R.raw.voice10, R.raw.voice11};
    /**
     * Created in initSoundPool, then released and set to null in onDestroy.
     */
    private SoundPool sp;//声明一个SoundPool
    /**
     * Maps each list position from 1 to 11 to the sample ID returned by SoundPool.load.
     */
    private Map<Integer, Integer> hm;
    private CountDownLatch countDownLatch;

    /**
     * Builds a pool that allows up to 4 simultaneous streams on the music stream, then starts
     * loading every bundled sound. Loading is asynchronous, so a sample is not ready to play until
     * its load-complete callback has fired.
     */
    public void initSoundPool()
    {
        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                // Logs the thread the load callback runs on, so it can be compared with the thread
                // logged in onCreate.
                Thread t = Thread.currentThread();

                LogUl.i("something complete", t.getName() + ":" + t.getId());
            }
        });
        hm = new HashMap<Integer, Integer>();
        // Starts at 1 because position 0 uses the system ringtone. With 12 names, this loads
        // voiceIds[0] through voiceIds[10] under keys 1 to 11.
        for (int i = 1; i < names.length; i++)
        {
            hm.put(i, sp.load(this, voiceIds[i-1], 0));
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_settings);

        initHeaderView();
        topTitle.setText("提示音设定");
        btnNext.setVisibility(View.GONE);
        // ButterKnife fills listView, so binding must happen before listView is used below.
        ButterKnife.bind(this);

        Thread t = Thread.currentThread();

        LogUl.i("something main ", t.getName() + ":" + t.getId());


        initSoundPool();


        final VoiceSettingsAdapter adapter = new VoiceSettingsAdapter(this, R.layout.voice_settings_item, R.id.text_view, names);
        // -1 is the fallback returned when the key has never been written. Any stored value of 0
        // or higher selects that row as it is.
        int voiceId = ShareDataLocal.getInstance().getIntValue("notice_voice_id", -1);

        //未设置过时默认选中第一个自定义提示音
        if (voiceId == -1)
        {
            adapter.setSelected(1);
        }
        else if (voiceId == 0)
        {
            adapter.setSelected(0);
        }
        else
        {
            adapter.setSelected(voiceId);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The check mark only moves once notifyDataSetChanged redraws the rows.
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                // Pauses every stream the pool is playing so an earlier preview does not overlap
                // the new one. It does not stop a Ringtone started for position 0.
                sp.autoPause();
                if (position == 0)
                {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);

                    r.play();
                }
                else
                {
                    // Passes the position itself as the sound ID, with full volume on both
                    // channels, priority 1, no looping (0) and normal rate (1).
                    sp.play(position, 1, 1, 1, 0, 1);
                }


                // The choice is stored locally before the server call, so it stays saved on this
                // device even if the request fails.
                ShareDataLocal.getInstance().setIntValue("notice_voice_id", position);
                saveVoiceSettings(position);
            }
        });
    }


    /**
     * Sends the chosen position to the server as "ringid" through the "system.index.savering"
     * method. The result is only reported by a toast and never undoes the local save.
     */
    private void saveVoiceSettings(final int voiceid)
    {
        ParamMap paramMap = new ParamMap();
        paramMap.put("ringid", voiceid);

        RetroHttp retroHttp = new RetroHttp.Builder<Object>()
                .setProgrssMessage("正在保存提示音设置")
                .setMethod("system.index.savering")
                .setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<Object>()
                {
                    @Override
                    public void onNext(Object r)
                    {
                        Toast.makeText(VoiceSettingsActivity.this, "保存成功", Toast.LENGTH_LONG).show();

                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener()
                {
                    @Override
                    public void onErr(Throwable e)
                    {
                        Toast.makeText(VoiceSettingsActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                    }
                })

                .build();

        retroHttp.doHttp(this);
    }


    public void doBack(View view)
    {
        finish();
    }


    @Override
    protected void onDestroy()
    {
        // Releasing frees the loaded samples, and setting the field to null makes a second pass
        // through this method skip the release.
        if (sp != null)
        {
            sp.release();
            sp = null;
        }
        super.onDestroy();
    }


    /**
     * Shows each name in R.id.text_view and toggles the img_ok check mark. selected starts at -1,
     * which marks no row until setSelected is called.
     */
    public class VoiceSettingsAdapter extends ArrayAdapter
    {
        private int selected = -1;

        public VoiceSettingsAdapter(Context context, int resource, int textViewResourceId, Object[] objects)
        {
            super(context, resource, textViewResourceId, objects);
        }

        public int getSelected()
        {
            return selected;
        }

        /**
         * Only stores the index. Callers must call notifyDataSetChanged for visible rows to
         * update, which is not needed before the adapter is attached.
         */
        public void setSelected(int selected)
        {
            this.selected = selected;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_ok);
            // Both branches set visibility because a recycled row may still show the mark from
            // another position.
            if (position == selected)
            {
                imageView.setVisibility(View.VISIBLE);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
