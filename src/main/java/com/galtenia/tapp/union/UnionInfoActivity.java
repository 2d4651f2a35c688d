/*
 * Shows a union's introduction, log and registration process fetched through UnionInfoApi, and
 * lets the user either apply to join or add the union to their circle, depending on the dotype
 * extra. onCreate reads unionid and dotype from the launching intent and hides whichever action
 * does not apply. loadView keeps both buttons disabled until the fetch succeeds. If the fetched
 * record shows the user already docked (ADD_CIRCLE) or already joined (APPLY), the screen shows a
 * toast and closes instead. The static actionStart overloads set the shared isscan flag, which is
 * later passed to the apply screen and decides whether a successful circle add opens the circle
 * screen.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dialog.BaseDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.AddUnionToCircle;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.retroapi.UnionInfoApi;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.BaseUtils;

/**
 * 调度联盟简介
 */
public class UnionInfoActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and holds whatever the last actionStart call set:
     * true from the id-and-dotype overload, false from the Union overload.
     */
    private static boolean isscan = false;

    public static final int APPLY = 1;
    public static final int ADD_CIRCLE = 2;
    /**
     * Stays 0 when the intent has no dotype extra, which leaves both buttons visible and the title
     * unchanged in onCreate.
     */
    private int dotype = 0;
    private String unionid;

    @BindView(R.id.union_brief)
    TextView union_brief;

    @BindView(R.id.union_log)
    TextView union_log;

    @BindView(R.id.log_title)
    TextView log_title;

    @BindView(R.id.union_apply)
    Button union_apply;

    @BindView(R.id.union_add_circle)
    Button union_add_circle;

    @BindView(R.id.txt_proc)
    TextView proc;

    @BindView(R.id.activity_info)
    LinearLayout activityInfo;


    /**
     * Kept in a field because the fetch callback reads its specialUnions result after the request
     * completes.
     */
    private UnionInfoApi unionInfoApi;
    /**
     * Null until a fetch succeeds; the apply dialog and the charter link read it, which is why the
     * buttons start disabled.
     */
    private SpecialUnions specialUnion;
    BaseDialog bdialog, bdialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_info);

        initHeaderView();
        ButterKnife.bind(this);

        // The extras bundle must carry unionid; dotype is read only when present.
        Bundle b = getIntent().getExtras();
        unionid = b.getString("unionid");
        if (b.containsKey("dotype")) {
            dotype = b.getInt("dotype");
        }
        // Any nonzero value other than APPLY gets the add-to-circle layout.
        if (dotype != 0) {
            if (dotype == APPLY) {
                union_add_circle.setVisibility(View.GONE);
                activityInfo.setVisibility(View.VISIBLE);
                topTitle.setText("我要报名");
            } else {
                activityInfo.setVisibility(View.GONE);
                union_apply.setVisibility(View.GONE);
                topTitle.setText("加调度圈");
            }
        }
        loadView();
    }

    private void loadView() {
        findViewById(R.id.btn_next).setVisibility(View.GONE);

        // Disabled here and enabled only in the success branch, so the apply flow cannot start
        // before specialUnion is set.
        union_apply.setEnabled(false);
        union_add_circle.setEnabled(false);

        // The request type is "1" for APPLY and "2" for every other dotype, including 0.
        if (dotype == APPLY) {
            unionInfoApi = new UnionInfoApi(this, unionid, "1");
        } else {
            unionInfoApi = new UnionInfoApi(this, unionid, "2");
        }
        unionInfoApi.fetch(this, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // A null result leaves the buttons disabled and the screen open.
                if (unionInfoApi.specialUnions != null) {
                    specialUnion = unionInfoApi.specialUnions;

                    // Example: dotype ADD_CIRCLE with isNotDocking() false means the union is
                    // already added, so the screen closes. Likewise, APPLY with isNotJoin() and
                    // isNoEffectJoin() both false closes it.
                    if (!specialUnion.isNotDocking() && dotype == ADD_CIRCLE) {
                        Toast.makeText(UnionInfoActivity.this, "您已经完成添加，无需再次添加", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (!specialUnion.isNotJoin() && !specialUnion.isNoEffectJoin() && dotype == APPLY) {
                        Toast.makeText(UnionInfoActivity.this, "您已经完成报名了此联盟，无需再次报名", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        union_brief.setText(specialUnion.unionintroduce);
                        // Log entries separated by '|' are shown one per line, so "a|b" becomes
                        // two lines; an empty log hides its title.
                        if (!TextUtils.isEmpty(specialUnion.logInfos)) {
                            union_log.setText(specialUnion.logInfos.replace("|", "\n"));
                        } else {
                            log_title.setVisibility(View.GONE);
                        }
                        topTitle.setText(specialUnion.unionname);

                        // Converts literal backslash-r-backslash-n text from the server into real
                        // line breaks.
                        String txt = specialUnion.regprocess.replace("\\r\\n", "\r\n");
                        proc.setText(txt);

                        union_apply.setEnabled(true);
                        union_add_circle.setEnabled(true);
                    }
                }
            }

            @Override
            public void onErr(String err) {
                // Any fetch error closes the screen without a message here.
                finish();
            }
        });
    }

    public void doNext(View view) {

    }

    public void doBack(View view) {
        finish();
    }

    /**
     * The dialog's next button stays disabled until the charter checkbox is ticked. Confirming
     * passes specialUnion and isscan to UnionApplyActivity and closes this screen.
     */
    @OnClick(R.id.union_apply)
    public void unionApply() {
        View view = getLayoutInflater().inflate(R.layout.dialog_union_add, null);
        CheckBox check = (CheckBox) view.findViewById(R.id.user_checked);

        bdialog2 = new BaseDialog.Builder(this)
                .setTitle("申请加入")
                .setPositiveButton("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks the box again, in addition to the button being disabled while it
                        // is unticked.
                        if (!check.isChecked()) {
                            showText("请确定阅读了调度中心章程");
                        } else {
                            UnionApplyActivity.actionStart(UnionInfoActivity.this, specialUnion, isscan);
                            bdialog2.dismiss();
                            finish();
                        }
                    }
                })
                .setNegativeButton("上一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bdialog2.dismiss();
                    }
                })
                .setView(view)
                .create();
        bdialog2.show();

        // The positive button starts disabled and then follows the checkbox state through the
        // listener below.
        final Button button = bdialog2.getPositiveButton();

        button.setEnabled(false);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                button.setEnabled(isChecked);
            }
        });

        TextView protocol = (TextView) view.findViewById(R.id.user_protocol);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the charter text held in specialUnion.regulations.
                UnionProtocolActivity.actionStart(UnionInfoActivity.this, specialUnion.regulations);
            }
        });
    }

    /**
     * Fills the current user's account, mobile and ID card into the dialog only when
     * BaseUtils.userInfo is set. Confirming submits the request and dismisses the dialog without
     * waiting for the result.
     */
    @OnClick(R.id.union_add_circle)
    public void unionAddCircle() {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_amount, null);
        if (BaseUtils.userInfo != null) {
            ((TextView) view.findViewById(R.id.user_account)).setText(BaseUtils.userInfo.getNameId());
            ((TextView) view.findViewById(R.id.user_mobile)).setText(BaseUtils.userInfo.getMobile());
            ((TextView) view.findViewById(R.id.user_idcard)).setText(BaseUtils.userInfo.getIdcard());
        }
        bdialog = new BaseDialog.Builder(this)
                .setTitle("加调度圈")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doAddCircle();
                        bdialog.dismiss();
                    }
                }).setNegativeBtnShow(false)
                .setView(view)
                .create();
        bdialog.show();
    }

    private void doAddCircle() {
        // On success the user is told, sent to the circle screen if isscan is set, and this screen
        // closes. Errors are ignored here and the screen stays open.
        AddUnionToCircle.aplly(this, unionid, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                Toast.makeText(UnionInfoActivity.this, "已提交成功，我们将尽快联系您！", Toast.LENGTH_LONG).show();
                scanBack();
                finish();
            }

            @Override
            public void onErr(String err) {
            }
        });
    }

    private void scanBack() {
        if (isscan) {
            BaseUtils.startCircleActivity(this);
        }
    }

    /**
     * Sets isscan to true before starting, so a successful add from the new screen goes on to the
     * circle screen.
     */
    public static void actionStart(Context context, String unionid, int dotype) {
        Intent intent = new Intent(context, UnionInfoActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("dotype", dotype);
        isscan = true;
        context.startActivity(intent);
    }

    /**
     * A non-formal union of dispatch type gets APPLY, any other non-formal union gets ADD_CIRCLE,
     * and a formal union gets no dotype, so it is read as 0.
     */
    public static void actionStart(Context context, UnionListNewApi.Union su, String type) {
        Intent intent = new Intent(context, UnionInfoActivity.class);
        intent.putExtra("unionid", su.unionid);
        if (UnionListNewApi.isDiaoduType(type) && !su.isFormal()) {
            intent.putExtra("dotype", APPLY);
        } else if (!su.isFormal()) {
            intent.putExtra("dotype", ADD_CIRCLE);
        }
        isscan = false;
        context.startActivity(intent);
    }
}
