/*
 * Embeds a union's introduction in a fragment built from a parcelled UnionListNewApi.Union plus
 * showLog and showType, all passed through newInstance. onCreateView fills the brief and log from
 * the passed union and hides views according to showType. For showType 2 or 3 it also fetches
 * details through UnionInfoApi, which enables the buttons and fills the registration process.
 * Unlike the activity, an existing join or docking only hides the matching button instead of
 * closing. A confirmed apply or circle add leaves the fragment in place. Bindings are released in
 * onDestroyView, and the fetch callback checks for that.
 */
package com.galtenia.tapp.union;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dialog.BaseDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.AddUnionToCircle;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.retroapi.UnionInfoApi;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.util.BaseUtils;

/**
 * 调度联盟简介
 */
public class UnionIntroducFragment extends Fragment {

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

    BaseDialog bdialog, bdialog2;

    /**
     * When true, the log title and log text are both hidden, whatever the log contains.
     */
    private boolean showLog;
    /**
     * 1 hides every action and skips the fetch. 2 shows the apply button and the process section.
     * Any other value gives the add-to-circle layout in onCreateView, and 3 fetches with request
     * type "2".
     */
    private int showType;
    private UnionListNewApi.Union union;

    private UnionInfoApi unionInfoApi;
    private SpecialUnions specialUnion;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the data
     * comes from the arguments set in newInstance.
     */
    public UnionIntroducFragment() {
    }

    /**
     * Values go into the arguments Bundle so they survive recreation; onCreateView reads them
     * back.
     */
    public static UnionIntroducFragment newInstance(UnionListNewApi.Union union, boolean showLog, int showType) {
        UnionIntroducFragment fragment = new UnionIntroducFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable("union", union);
        bdl.putBoolean("showLog", showLog);
        bdl.putInt("showType", showType);
        fragment.setArguments(bdl);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.union_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle b = getArguments();
        union = b.getParcelable("union");
        showLog = b.getBoolean("showLog");
        showType = b.getInt("showType");

        // Filled from the list item first, so the introduction shows whether or not the fetch
        // succeeds.
        union_brief.setText(union.unionintroduce);
        if (!TextUtils.isEmpty(union.logInfos)) {
            union_log.setText(union.logInfos.replace("|", "\n"));
        } else {
            log_title.setVisibility(View.GONE);
        }

        if (showLog) {
            log_title.setVisibility(View.GONE);
            union_log.setVisibility(View.GONE);
        }


        // Example: showType 2 hides the add button and shows the process section with the apply
        // button. Showtype 3 hides both the apply button and the process section.
        if (showType == 1) {
            union_add_circle.setVisibility(View.GONE);
            activityInfo.setVisibility(View.GONE);
            union_apply.setVisibility(View.GONE);
        } else if (showType == 2) {
            union_add_circle.setVisibility(View.GONE);
            activityInfo.setVisibility(View.VISIBLE);
        } else {
            activityInfo.setVisibility(View.GONE);
            union_apply.setVisibility(View.GONE);
        }
        loadView();
        LogUl.d("BaseActivity", getClass().getSimpleName());
        return view;
    }

    private void loadView() {
        // Both buttons stay disabled until the fetch returns data.
        union_apply.setEnabled(false);
        union_add_circle.setEnabled(false);

        // Request type "1" goes with showType 2 (apply) and "2" with showType 3 (circle), the same
        // codes the activity uses for APPLY and ADD_CIRCLE.
        if (showType != 1) {
            if (showType == 2) {
                unionInfoApi = new UnionInfoApi(getActivity(), union.unionid, "1");
            } else if (showType == 3) {
                unionInfoApi = new UnionInfoApi(getActivity(), union.unionid, "2");
            }

            unionInfoApi.fetch(getActivity(), new BaseMethed.MethodFinished() {
                @Override
                public void onOk() {
                    // ButterKnife's unbind nulls the bound fields, so a null union_apply means the
                    // view was destroyed before the response arrived, and the update is skipped.
                    if (unionInfoApi.specialUnions != null && union_apply != null) {
                        specialUnion = unionInfoApi.specialUnions;
                        union_apply.setEnabled(true);
                        union_add_circle.setEnabled(true);

                        String txt = specialUnion.regprocess.replace("\\r\\n", "\r\n");
                        proc.setText(txt);

                        // Example: showType 3 with isNotDocking() false hides the add button.
                        // Showtype 2 with isNotJoin() and isNoEffectJoin() both false hides the
                        // apply button. Only the remaining case refreshes the brief and log from
                        // the fetched data.
                        if (!specialUnion.isNotDocking() && showType == 3) {
                            union_add_circle.setVisibility(View.GONE);
                        } else if (!specialUnion.isNotJoin() && !specialUnion.isNoEffectJoin() && showType == 2) {
                            union_apply.setVisibility(View.GONE);
                        } else {
                            union_brief.setText(specialUnion.unionintroduce);
                            if (!TextUtils.isEmpty(specialUnion.logInfos)) {
                                union_log.setText(specialUnion.logInfos.replace("|", "\n"));
                            } else {
                                log_title.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onErr(String err) {
                    // Only a toast is shown here; the buttons stay disabled.
                    Toast.makeText(getActivity(), "加载联盟信息出错", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings here is what the fetch callback's null check relies on.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same checkbox-gated dialog as the activity's, but it passes false as the scan flag to
     * UnionApplyActivity and leaves the host activity open.
     */
    @OnClick(R.id.union_apply)
    public void unionApply() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_union_add, null);
        CheckBox check = (CheckBox) view.findViewById(R.id.user_checked);

        bdialog2 = new BaseDialog.Builder(getActivity())
                .setTitle("申请加入")
                .setPositiveButton("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!check.isChecked()) {
                            Toast.makeText(getActivity(), "请确定阅读了调度中心章程", Toast.LENGTH_SHORT).show();
                        } else {
                            UnionApplyActivity.actionStart(getActivity(), specialUnion, false);
                            bdialog2.dismiss();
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

        // Disabled until the checkbox is ticked, then tracks it.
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
                UnionProtocolActivity.actionStart(getActivity(), specialUnion.regulations);
            }
        });
    }

    /**
     * Uses a different title from the activity's dialog; the user fields are filled only when
     * BaseUtils.userInfo is set.
     */
    @OnClick(R.id.union_add_circle)
    public void unionAddCircle() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_amount, null);
        if (BaseUtils.userInfo != null) {
            ((TextView) view.findViewById(R.id.user_account)).setText(BaseUtils.userInfo.getNameId());
            ((TextView) view.findViewById(R.id.user_mobile)).setText(BaseUtils.userInfo.getMobile());
            ((TextView) view.findViewById(R.id.user_idcard)).setText(BaseUtils.userInfo.getIdcard());
        }
        bdialog = new BaseDialog.Builder(getActivity())
                .setTitle("加顾问中心")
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
        // Takes the id from the fragment arguments, so the circle add does not depend on the fetch
        // having finished.
        String unionid = union.unionid;
        AddUnionToCircle.aplly(getActivity(), unionid, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                Toast.makeText(getActivity(), "已提交成功，我们将尽快联系您！", Toast.LENGTH_LONG).show();
                // Opens the circle screen on every success, unlike the activity, which does so
                // only when isscan is set. Errors are dropped silently.
                BaseUtils.startCircleActivity(getActivity());
            }

            @Override
            public void onErr(String err) {
            }
        });
    }
}
