/*
 * Screen for notification reminder settings. initView reads the "remind", "voice" and "shock"
 * flags and the "ring" index from SPUtils, shows them on switches and labels, then attaches
 * listeners that write each change back. It also builds a list of sound titles from two fixed
 * labels and the system notification sounds. It shows a banner that opens the app's system
 * settings when notifications are off. The chosen sound label is updated by sticky String events
 * from RxBus, and that subscription is released in onDestroy.
 */
package com.galtenia.tapp.ui.driver.mine.set;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RemindActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.sc_notice)
    SwitchCompat scNotice;
    @BindView(R.id.fl_passworld)
    FrameLayout flPassworld;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.sc_voice)
    SwitchCompat scVoice;
    @BindView(R.id.tv_shock)
    TextView tvShock;
    @BindView(R.id.sc_shock)
    SwitchCompat scShock;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_selectvoice)
    TextView tvSelectvoice;
    @BindView(R.id.fl_selectvoice)
    FrameLayout flSelectvoice;
    @BindView(R.id.main_content)
    LinearLayout mainContent;

    /**
     * These start true, matching the fallback passed to SPUtils.get when a key has never been
     * written.
     */
    private boolean ischeadremind = true;
    private boolean ischeadvoice = true;
    private boolean ischeadshock = true;


    private RingtoneManager ringtoneManager;
    /**
     * listRong holds the two fixed labels and then the system sound titles, while listIds holds
     * only the system sound ids. listIds index i therefore pairs with listRong index i+2, so
     * listRong entry 2 matches listIds entry 0.
     */
    private List<String> listRong = new ArrayList<>();
    private List<Integer> listIds = new ArrayList<>();
    private Subscription ringSubscription;


    @Override
    public int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was installed; the next two calls rely on that
        // check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        //检测应用是否可以接收推送
        boolean isOpened = NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled();
        // The state is read only here, so coming back from the settings page does not change the
        // banner until the view is set up again.
        if (isOpened) {
            tvRemind.setVisibility(View.GONE);
        } else {
            tvRemind.setVisibility(View.VISIBLE);
        }
        tvRemind.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI for this app makes the intent open the app's own details page in
            // system settings.
            Uri uri = Uri.fromParts("package", App.getInstance().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        ischeadremind = (boolean) SPUtils.get("remind", true);
        ischeadvoice = (boolean) SPUtils.get("voice", true);
        ischeadshock = (boolean) SPUtils.get("shock", true);

        // The switches are set before any listener is attached, so restoring saved values neither
        // writes to SPUtils nor triggers the vibration.
        scVoice.setChecked(ischeadvoice);
        scShock.setChecked(ischeadshock);
        scNotice.setChecked(ischeadremind);
        // With remind off, both the option group and the sound picker row are hidden.
        llNotice.setVisibility(ischeadremind ? View.VISIBLE : View.GONE);
        flSelectvoice.setVisibility(ischeadremind ? View.VISIBLE : View.GONE);

        // The explicit indices keep the two fixed labels at positions 0 and 1, ahead of every
        // system sound.
        listRong.add(0, "牛运来货了");
        listRong.add(1, "跟随系统");
        ringtoneManager = new RingtoneManager(this);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        // A null cursor skips the loop and leaves only the two fixed labels. Each row adds one
        // title and one id, in the same order.
        while (cursor != null && cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            listRong.add(title);
            int rollid = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            listIds.add(rollid);
        }
        // The stored index points into listRong and must be below its size. The fallback 0 shows
        // the first fixed label.
        int id = (int) SPUtils.get("ring", 0);
        tvSelectvoice.setText(listRong.get(id));
        // Each listener updates its field and the matching key right away, so changes are kept
        // without a save step.
        scVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ischeadvoice = isChecked;
            SPUtils.put("voice", ischeadvoice);
        });

        scShock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ischeadshock = isChecked;
            SPUtils.put("shock", ischeadshock);
            if (ischeadshock) {
                // 获取系统震动服务，震动800毫秒
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(800);
            }

        });
        // Turning remind off also unchecks voice and shock, which fires their listeners and stores
        // false for both keys. Turning remind on again shows the rows but leaves those two
        // switches off.
        scNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ischeadremind = isChecked;
            SPUtils.put("remind", ischeadremind);
            if (ischeadremind) {
                llNotice.setVisibility(View.VISIBLE);
                flSelectvoice.setVisibility(View.VISIBLE);
            } else {
                scShock.setChecked(false);
                scVoice.setChecked(false);

                llNotice.setVisibility(View.GONE);
                flSelectvoice.setVisibility(View.GONE);
            }

        });
        // The sticky observable delivers the last String posted before this subscription as well
        // as later ones, so any String event on the bus changes the label. Results are observed on
        // the main thread because setText must run there.
        ringSubscription = RxBus.getDefault().toObservableSticky(String.class).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            // If setText throws, the label is cleared rather than letting the error reach the
            // subscriber.
            try {
                tvSelectvoice.setText(s);
            } catch (Exception e) {
                tvSelectvoice.setText("");
            }

        });
    }

    /**
     * Four views are routed here, but only the sound picker row starts anything; taps on the other
     * three do nothing.
     */
    @OnClick({R.id.tv_notice, R.id.tv_voice, R.id.tv_shock, R.id.fl_selectvoice})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_selectvoice) {
            startActivity(new Intent(this, RingListActivity.class));
        }
    }

    /**
     * Writes the same label that the RxBus subscription updates, for callers that hold this
     * activity directly.
     */
    public void setTvSelectvoice(String info) {
        tvSelectvoice.setText(info);
        openmind();
        closemind();
    }


    private void openmind() {
    }

    private void closemind() {
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing releases the lambda that holds this activity, so a late sticky event
        // cannot touch the views of a destroyed screen.
        if (ringSubscription != null && !ringSubscription.isUnsubscribed()) {
            ringSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}
