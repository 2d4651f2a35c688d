/*
 * Collects an invitation (target account, message text and one or more selected partner tag
 * groups) and posts it through the "group.index.invite" call. onCreate reads gtype and optional
 * preset values from the launching intent and builds a default message from the stored user
 * profile. It then fills the group checkbox list from a passed "taglist", or else from
 * PartnerGroup's cache or remote fetch. Checkbox changes keep selectTagList in step with the
 * screen, and submit validates the inputs before sending one request, or for gtype 5 up to two
 * requests split by each tag's own gtype. A successful send sets RESULT_OK and goes back, and one
 * specific type "2" error offers a payment screen.
 */
package com.galtenia.tapp.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.AccountPaymentFullEditionActivity;
import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.data.GroupInfo;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class YardInviteActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra keys read in onCreate; "oppositetags" and "taglist" are used as literal keys
     * instead.
     */
    public static final String GTYPE = "gtype";
    public static final String PARTNER_TAG_ID = "partnerTagId";
    public static final String INVITE_TJID = "tjid";

    public UserLoginInfo login;

    private Activity thisActivity;
    private LinearLayout groupLinearout;

    /**
     * Every GroupInfo shown as a checkbox, in display order; onClick refuses to submit while it is
     * empty.
     */
    private ArrayList<Parcelable> dataList = new ArrayList<Parcelable>();
    /**
     * Currently checked groups; a group is added only when it is not already contained, so none
     * appears twice.
     */
    private ArrayList<GroupInfo> selectTagList = new ArrayList<GroupInfo>();

    /**
     * Stays 2 unless the start intent carries GTYPE; it picks the default message text and how
     * tags are sent.
     */
    private int gtype = 2;
    private String key = "";
    private String inviteDesc = "邀请您加入我的货场！";
    @BindView(R.id.driver_good_yard_invite_to_tjid)
    EditText toTjidEt;
    @BindView(R.id.driver_good_yard_invite_desc)
    EditText descEt;
    private String partnerTagId;
    private String tjid = "";
    private String oppositetags;

    /**
     * Builds the launch intent; a null or empty tagId, tjid or oppositetags is left out, so
     * onCreate falls back to "" for it.
     */
    public static Intent getStartIntent(Context context, int gtype, String tagId, String tjid, String oppositetags)
    {
        Intent intent = new Intent(context, YardInviteActivity.class);
        intent.putExtra(YardInviteActivity.GTYPE, gtype);
        if (!TextUtils.isEmpty(tagId))
        {
            intent.putExtra(PARTNER_TAG_ID, tagId);
        }
        if (!TextUtils.isEmpty(tjid))
        {
            intent.putExtra(INVITE_TJID, tjid);
        }
        if (!TextUtils.isEmpty(oppositetags))
        {
            intent.putExtra("oppositetags", oppositetags);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_good_yard_invite_submit);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The other extras are read only when GTYPE is present; without it partnerTagId and
        // oppositetags stay null and tjid stays "".
        if (bundle != null && bundle.containsKey(GTYPE))
        {
            gtype = bundle.getInt(YardInviteActivity.GTYPE, 2);
            partnerTagId = bundle.getString(PARTNER_TAG_ID, "");
            tjid = bundle.getString(INVITE_TJID, "");
            oppositetags = bundle.getString("oppositetags", "");
        }
        thisActivity = this;
        login = ShareDataLocal.getInstance().getUserLoginInfo();
        UserInformationInfo infoBean = ShareDataLocal.getInstance().getUserInformationInfo();

        // Chooses the default message by gtype, embedding name, tjid and mobile when a profile is
        // stored; any gtype outside 1 to 5 keeps the field's initial text.
        if (gtype == 1)
        {
            if (infoBean != null)
            {
                inviteDesc = "我是" + infoBean.name + "(" + infoBean.tjid + "," + infoBean.mobile + "),特邀请您加入我的车队！";
            }
            else
            {
                inviteDesc = "邀请您加入我的车队！";
            }
        }
        else if (gtype == 2)
        {
            if (infoBean != null)
            {
                inviteDesc = "我是" + infoBean.name + "(" + infoBean.tjid + "," + infoBean.mobile + "),申请加入您的车队！";
            }
            else
            {
                inviteDesc = "申请加入您的车队！";
            }
        }
        else if (gtype == 3)
        {
            if (infoBean != null)
            {
                inviteDesc = "我是" + infoBean.name + "(" + infoBean.tjid + "," + infoBean.mobile + "),特邀请您加入我的调度圈！";
            }
            else
            {
                inviteDesc = "邀请您加入我的调度圈！";
            }
        }
        else if (gtype == 4)
        {
            if (infoBean != null)
            {
                inviteDesc = "我是" + infoBean.name + "(" + infoBean.tjid + "," + infoBean.mobile + "),特邀请您加入我的货场！";
            }
            else
            {
                inviteDesc = "邀请您加入我的货场！";
            }
        }
        else if (gtype == 5)
        {
            if (infoBean != null)
            {
                inviteDesc = "我是" + infoBean.name + "(" + infoBean.tjid + "," + infoBean.mobile + "),特邀请您加入我的货场！";
            }
            else
            {
                inviteDesc = "邀请您加入我的货场！";
            }
        }

        // loadView must run before updatePartnerView, because it assigns groupLinearout, which the
        // checkbox rows are added to.
        initHeaderView();
        loadView();
        // A caller-supplied "taglist" skips the cache and the server lookup entirely.
        if (bundle != null && bundle.containsKey("taglist"))
        {
            ArrayList<Parcelable> list = bundle.getParcelableArrayList("taglist");
            updatePartnerView(list);
        }
        else
        {
            loadPartnerData();
        }
    }

    /**
     * Uses the cached groups for this gtype when fetchDataGroup returns a list; otherwise it asks
     * the server and fills the view only if the callback gets a non-null list.
     */
    private void loadPartnerData()
    {
        ArrayList<Parcelable> list = PartnerGroup.fetchDataGroup(gtype);

        if (list != null)
        {
            updatePartnerView(list);
        }
        else
        {
            PartnerGroup.getGroups(this, gtype, new PartnerGroup.OnFetchGroups()
            {

                @Override
                public void onOk(ArrayList<Parcelable> list)
                {
                    if (list != null)
                    {
                        updatePartnerView(list);
                    }
                }

                // A failed fetch leaves dataList empty, so pressing submit later shows the "no
                // groups" toast instead of sending.
                @Override
                public void onError()
                {
                }
            });
        }
    }

    private void loadView()
    {
        topTitle.setText("发出邀请");
        btnNext.setVisibility(View.GONE);
        toTjidEt.setText(tjid);
        groupLinearout = findViewById(R.id.driver_good_yard_invite_group);
        descEt.setText(inviteDesc);
        findViewById(R.id.driver_submit_button).setOnClickListener(this);
    }

    /**
     * Each element must be a GroupInfo or the cast throws; dataList is replaced, but rows are
     * appended to groupLinearout without removing earlier ones.
     */
    private void updatePartnerView(ArrayList<Parcelable> list)
    {
        dataList.clear();
        dataList.addAll(list);

        for (int i = 0; i < dataList.size(); i++)
        {
            GroupInfo group = (GroupInfo) dataList.get(i);
            View view = View.inflate(this, R.layout.check_text, null);
            CheckBox tempButton = view.findViewById(R.id.info_search_type_all);
            // The tag carries the GroupInfo so the change listener can recover which group this
            // checkbox belongs to.
            tempButton.setTag(group);
            TextView infoText = view.findViewById(R.id.info_text);
            infoText.setText(group.tagname);
            groupLinearout.addView(view);

            // Pre-checks the group whose id equals the passed partnerTagId and records it as
            // selected by hand, because the listener is attached only afterwards and does not fire
            // for this setChecked.
            if (partnerTagId != null && partnerTagId.length() != 0 && partnerTagId.equals(group.id))
            {
                tempButton.setChecked(true);
                if (!selectTagList.contains(group))
                {
                    selectTagList.add(group);
                }
            }

            // Keeps selectTagList matching checkbox state; contains and remove rely on GroupInfo
            // equality.
            tempButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    GroupInfo item = (GroupInfo) buttonView.getTag();
                    if (isChecked)
                    {
                        if (!selectTagList.contains(item))
                        {
                            selectTagList.add(item);
                        }
                    }
                    else
                    {
                        if (selectTagList.contains(item))
                        {
                            selectTagList.remove(item);
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks in order: account field, message text, at least one selected group; the first failure
     * shows a toast and nothing is sent.
     */
    private void inviteInformationToPartner()
    {
        String toTjid = toTjidEt.getText().toString();
        if (toTjid == null || toTjid.length() == 0)
        {
            Toast.makeText(thisActivity, "请输入发送给人的账号信息", Toast.LENGTH_SHORT).show();
            return;
        }

        String info = descEt.getText().toString();
        if (info == null || info.length() == 0)
        {
            Toast.makeText(thisActivity, "请输入描述信息", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectTagList == null || selectTagList.size() == 0)
        {
            Toast.makeText(thisActivity, "请选择需要加入的标签组信息", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder sb;
        // For any gtype other than 5, joins all selected ids with commas in selection order, e.g.
        // ids 7 then 12 give "7,12", and sends once.
        if (gtype != 5)
        {
            sb = new StringBuilder();
            for (int p = 0; p < selectTagList.size(); p++)
            {
                if (sb.length() == 0)
                {
                    sb.append(selectTagList.get(p).id);
                    continue;
                }

                sb.append("," + selectTagList.get(p).id);
            }
            // The gtype is sent as its octal string; for 1 to 4 this matches the decimal digits,
            // e.g. 3 gives "3".
            sendInvite(sb, Integer.toOctalString(gtype));
        }
        else
        {
            sendInviteFromGtype();

        }
    }

    /**
     * 选择的标签按 gtype 分为 2 和其他（按 4 发送）两组，分别发出邀请
     */
    private void sendInviteFromGtype()
    {
        // Example: selected tags (id 7, gtype 2), (id 8, gtype 4), (id 9, gtype 2) give sb2 "7,9"
        // and sb4 "8".
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb4 = new StringBuilder();
        for (int i = 0; i < selectTagList.size(); i++)
        {
            if (selectTagList.get(i).gtype == 2)
            {
                if (sb2.length() == 0)
                {
                    sb2.append(selectTagList.get(i).id);
                    continue;
                }
                sb2.append("," + selectTagList.get(i).id);
            }
            else
            {

                if (sb4.length() == 0)
                {
                    sb4.append(selectTagList.get(i).id);
                    continue;
                }
                sb4.append("," + selectTagList.get(i).id);
            }
        }

        // Each non-empty group is a separate request, so when both are present two requests run
        // and each reports its own result.
        if (sb2.length() != 0)
        {
            sendInvite(sb2, "2");
        }
        if (sb4.length() != 0)
        {
            sendInvite(sb4, "4");
        }

    }

    /**
     * Account and message are read again from the fields at send time rather than passed in.
     */
    private void sendInvite(StringBuilder sb, String s_type)
    {
        String toTjid = toTjidEt.getText().toString();
        String info = descEt.getText().toString();

        ParamMap params = new ParamMap();
        params.put("totjid", toTjid);
        params.put("info", info);
        params.put("tags", sb.toString());
        params.put("gtype", s_type);
        params.put("oppositetags", oppositetags);

        new CommAsyncTask(this, "group.index.invite", new CommAsyncTask.TaskFinishedListener()
        {
            @Override
            public void onFinished(ParamMap param)
            {
                // Only code 0 is handled; any other code, including a missing one read as -1,
                // returns without a message.
                int code = param.getInt("code", -1);
                if (code == 0)
                {
                    String msg = param.getString("msg", "");
                    // An empty server msg is replaced by the default success text.
                    if (StringUtils.isEmpty(msg))
                    {
                        msg = "发送成功";
                    }
                    Toast.makeText(YardInviteActivity.this, msg, Toast.LENGTH_SHORT).show();
                    pageTurn();
                }
            }

            @Override
            public void onError(String err)
            {
                // Skips all error display once the activity is finishing.
                if (YardInviteActivity.this == null || YardInviteActivity.this.isFinishing())
                {
                    return;
                }

                // Only a type "2" request whose error starts with this text gets a dialog, whose
                // positive button opens payment; every other error is shown as a long toast.
                if (s_type.equals("2") && err.startsWith("您可以删除1个已有车队"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(YardInviteActivity.this);
                    builder.setTitle("提示信息");
                    builder.setMessage(err);
                    builder.setPositiveButton("充值", new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            doPayAction();
                        }
                    });

                    builder.setNegativeButton("知道了", new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                else
                {
                    Toast.makeText(YardInviteActivity.this, err, Toast.LENGTH_LONG).show();
                }

            }
        }).setDialogMessage("正在发送邀请信息...").execute(params);
    }

    private void pageTurn()
    {
        // The result is set on thisActivity before going back; with a parent activity,
        // onBackPressed forwards to it.
        thisActivity.setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    /**
     * Picks the payment screen from the current business type: "3" needs stored driver info, while
     * "2" and "4" need stored profile info; any other case starts nothing. The renewal tjid and
     * name are passed as extras.
     */
    private void doPayAction()
    {
        UserDriverInfo user_driver = ShareDataLocal.getInstance().getUserDriverInfo();
        UserInformationInfo user_info = ShareDataLocal.getInstance().getUserInformationInfo();
        Intent intent = null;
        if ("3".equals(UserLoginInfo.getCurrentBusinessType()) && user_driver != null)
        {
            intent = new Intent(this, AccountPaymentDriverActivity.class);
            intent.putExtra("renewalTjid", user_driver.tjid);
            intent.putExtra("renewalTjname", user_driver.name);
            startActivityForResult(intent, 0);
        }
        else if ("2".equals(UserLoginInfo.getCurrentBusinessType()) && user_info != null)
        {
            intent = new Intent(this, AccountPaymentInformationActivity.class);
            intent.putExtra("renewalTjid", user_info.tjid);
            intent.putExtra("renewalTjname", user_info.name);
            startActivityForResult(intent, 0);
        }
        else if ("4".equals(UserLoginInfo.getCurrentBusinessType()) && user_info != null)
        {
            intent = new Intent(this, AccountPaymentFullEditionActivity.class);
            intent.putExtra("renewalTjid", user_info.tjid);
            intent.putExtra("renewalTjname", user_info.name);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.driver_submit_button:
                // Submission needs at least one group on screen; this is separate from the
                // selected-group check done later.
                if (dataList == null || dataList.size() == 0)
                {
                    Toast.makeText(thisActivity, "暂无我的伙伴分组信息，请先在我的伙伴中添加分组內容", Toast.LENGTH_SHORT).show();
                    return;
                }

                inviteInformationToPartner();
                break;

        }
    }

    public void doBack(View view)
    {
        onBackPressed();
    }

    /**
     * When hosted inside a parent activity, back is handed to the parent instead of being handled
     * by this one.
     */
    @Override
    public void onBackPressed()
    {
        if (getParent() != null)
        {
            getParent().onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Wired as the account field's click handler by YardInviteActivity_ViewBinding.
     */
    @OnClick(R.id.driver_good_yard_invite_to_tjid)
    void toTjid()
    {
        if (gtype == 1)
        {

        }
    }
}
