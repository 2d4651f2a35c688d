/*
 * Shows the driver's profile, fetched through NyManage, in one of two panels chosen by the
 * certification status passed in the starting intent. initView reads that status and calls
 * getData. Its asynchronous success callback fills either the detailed panel (status 2) or the
 * short one, and stores the phone number that is later sent to ChangePhoneActivity. Each displayed
 * image is wrapped in its own one-item list that openPics hands to the image preview. The view
 * binding routes clicks to onViewClicked, which checks the same status field to decide whether
 * editing is offered.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.DriverDeatisInfo;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.RoundImageView;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.ui.driver.authentication.activity.AuthenticationActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class InformationActivity extends BaseActivity {


    /**
     * These view fields are package-private because InformationActivity_ViewBinding, in the same
     * package, assigns and clears them directly; making any of them private would break that
     * binding.
     */
    Toolbar toolbar;
    RoundImageView head;
    TextView tvName;
    TextView tvMember;
    TextView tvPhone;
    FrameLayout flPhone;
    TextView tvIdcard;
    RoundImageView driver;
    TextView tvCartype;
    TextView tvCarnumber;
    TextView tvCarlenght;
    TextView tvWeight;
    RoundImageView driverLoder;
    TextView tvTime;
    LinearLayout mainContent;
    TextView tvMemberNo;
    TextView tvPhoneNo;
    FrameLayout flPhoneNo;
    TextView tvTimeNo;
    LinearLayout llEles;
    NestedScrollView nsYes;
    /**
     * Each image list receives one URL per successful getData call and is what openPics shows when
     * that picture's view is tapped, so the preview starts and ends on that one picture.
     */
    ArrayList<ImageInfo> pictrues = new ArrayList<>();
    ArrayList<ImageInfo> driverpictrues = new ArrayList<>();
    ArrayList<ImageInfo> roadpictrues = new ArrayList<>();
    ImageButton ibEdit;
    RelativeLayout linEdit;
    RoundImageView driverDrivercard;
    /**
     * Stays null until getData succeeds; onViewClicked forwards whatever it holds at the time of
     * the tap.
     */
    private String PhoneNumber;
    /**
     * Read from the intent extra, defaulting to 0 when absent; only the value 2 selects the full
     * panel and enables the edit dialog.
     */
    private int isCertified;
    ArrayList<ImageInfo> drivercard = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    /**
     * Splits eleven consecutive digits into groups of four, four and three, e.g. "12345678901"
     * gives "1234", "5678" and "901".
     */
    public String getPattern() {
        return "(\\d{4})(\\d{4})(\\d{3})";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the views it looks up by id can already exist in the
        // activity's view tree.
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setSupportActionBar(toolbar);
        // requireNonNull fails at once with a NullPointerException if no action bar is available,
        // and later calls rely on it being non-null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        isCertified = getIntent().getIntExtra("isCertified", 0);
        getData(isCertified);
    }

    /**
     * The parameter shadows the field with the same value and is captured by the callback. Only
     * onSuccess changes views, so after a failure or empty data both panels keep the visibility
     * set in the layout.
     */
    private void getData(int isCertified) {
        NyManage.getInstance(InformationActivity.this).getDerverinfo(new JsonCallback<DriverDeatisInfo>() {
            @Override
            public void onSuccess(DriverDeatisInfo info) {
                PhoneNumber = info.getTel();
                // The full panel is shown and the short one hidden; otherwise the reverse, and the
                // edit row is hidden so the edit dialog cannot be reached.
                if (isCertified == 2) {//认证已通过
                    nsYes.setVisibility(View.VISIBLE);
                    llEles.setVisibility(View.GONE);
                    linEdit.setVisibility(View.VISIBLE);
                    tvName.setText(info.getName());
                    tvMember.setText(info.getTjid());
                    tvPhone.setText(info.getTel());
                    tvIdcard.setText(RegexpUtil.invisibleIdCard(info.getIdcard()));
                    // Plate type "1" and "2" map to two fixed labels; any other value, including
                    // an empty string, gets the third label.
                    if (info.getPlatetype().equals("1")) {
                        tvCartype.setText("黄底黑字");
                    } else if (info.getPlatetype().equals("2")) {
                        tvCartype.setText("蓝底白字");
                    } else {
                        tvCartype.setText("其他");
                    }
                    tvCarnumber.setText(info.getPlatenumber());
                    // Joins length and type with fixed text, e.g. carlen "4.2" and cartype "X"
                    // give "4.2米、X".
                    tvCarlenght.setText(info.getCarlen() + "米、" + info.getCartype());
                    tvWeight.setText(info.getLoads() + "吨");
                    // Each picture follows the same steps: load into its view with the avatar
                    // drawable as placeholder, wrap the URL in an ImageInfo, and open that
                    // single-item list on tap. Note that driver shows getSlicense while
                    // driverDrivercard shows getLicense.
                    ImageLoaderProxy.getInstance().displayImage(info.getHead(), head, R.drawable.image_avatar);
                    ImageInfo avatar = new ImageInfo();
                    avatar.bigImageUrl = info.getHead();
                    pictrues.add(avatar);
                    head.setOnClickListener(view -> openPics(pictrues));
                    ImageLoaderProxy.getInstance().displayImage(info.getLicense(), driverDrivercard, R.drawable.image_avatar);
                    ImageInfo avatar1 = new ImageInfo();
                    avatar1.bigImageUrl = info.getLicense();
                    driverpictrues.add(avatar1);
                    driverDrivercard.setOnClickListener(view -> openPics(driverpictrues));
                    ImageLoaderProxy.getInstance().displayImage(info.getSlicense(), driver, R.drawable.image_avatar);
                    ImageInfo avatar2 = new ImageInfo();
                    avatar2.bigImageUrl = info.getSlicense();
                    drivercard.add(avatar2);
                    driver.setOnClickListener(view -> openPics(drivercard));
                    ImageLoaderProxy.getInstance().displayImage(info.getTransport(), driverLoder, R.drawable.image_avatar);
                    ImageInfo avatar3 = new ImageInfo();
                    avatar3.bigImageUrl = info.getTransport();
                    roadpictrues.add(avatar3);
                    driverLoder.setOnClickListener(view -> openPics(roadpictrues));
                    // The service end value is converted to a long and treated as milliseconds
                    // since the epoch.
                    tvTime.setText(getDateToString(Long.valueOf(info.getServicend()), "yyyy-MM-dd"));
                } else {
                    nsYes.setVisibility(View.GONE);
                    llEles.setVisibility(View.VISIBLE);
                    linEdit.setVisibility(View.GONE);
                    tvMemberNo.setText(info.getTjid());
                    tvPhoneNo.setText(info.getTel());
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(InformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // Empty data leaves the screen as it is and shows no message.
            @Override
            public void OnNullData(int code, String message) {

            }

        });

    }

    /**
     * Formats in the device's default time zone with a new formatter per call, e.g. time 86400000
     * and "yyyy-MM-dd" give "1970-01-02" when that zone is UTC.
     */
    public static String getDateToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * Only fl_phone and lin_edit are handled here; any other id passed in does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_phone:
                Intent intent = new Intent();
                // If the profile has not loaded yet, the extra holds null.
                intent.putExtra("phone", PhoneNumber);
                intent.setClass(InformationActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_edit:
                // When the status is not 2, tapping the edit row does nothing, although that row
                // is hidden in that case anyway.
                if (isCertified == 2) {
                    // The first listener opens AuthenticationActivity and then dismisses the
                    // dialog; the second only dismisses it.
                    CommomDialog commomDialog = new CommomDialog(InformationActivity.this, (dialog, confirm) -> {
                        Intent intent1 = new Intent();
                        intent1.setClass(InformationActivity.this, AuthenticationActivity.class);
                        // Sent as a string, so the receiving screen gets "2" rather than an int.
                        intent1.putExtra("mAuthstatus", "" + isCertified);
                        startActivity(intent1);
                        dialog.dismiss();
                    }, (dialog, confirm) -> dialog.dismiss());
                    commomDialog.setContent("修改资料将重新认证，确定要修改资料吗？").setPositiveButton("确认").setNegativeButton("取消").show();
                }
                break;
        }
    }

    /**
     * The list goes into the bundle as a Serializable. Every caller here passes one of the
     * ArrayList fields, so the cast holds. CURRENT_ITEM 0 opens the preview on the first entry.
     */
    private void openPics(List<ImageInfo> imageInfo) {

        Intent imagePreIntent = new Intent(this,
                ImagePreviewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        bundle.putInt("CURRENT_ITEM", 0);
        imagePreIntent.putExtras(bundle);
        startActivity(imagePreIntent);
    }
}
