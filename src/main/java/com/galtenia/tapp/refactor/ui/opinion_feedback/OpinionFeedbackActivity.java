/*
 * Collects a feedback report: the user picks one of five category tags in a three-column grid,
 * types text under a live length counter and attaches images picked through a camera-or-album
 * dialog. Tag taps write the tapped index into mPosition, which the submit button and getType
 * later read. The submit click checks that a tag is chosen and the trimmed text is non-empty
 * before it hands off to the presenter. The IView getters expose the type id, text and image
 * paths, and submitFeedback2View thanks the user and closes the screen.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.img_add_delete.AddDelRecyclerView;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.other.TypeBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IOpinionFeedback;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.OpinionFeedbackPresenter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面
 */
public class OpinionFeedbackActivity extends BaseMvpActivity<IOpinionFeedback.IPresenter> implements IOpinionFeedback.IView {
    private RecyclerView mRvClassify;
    private EditText mEtFeedbackContent;
    private AddDelRecyclerView mRvAddDel;
    private Button mBtnSubmit;
    private TextView mTvImgNum;
    private TextView tv_limit_txt;//输入文字统计
    private MyDialog picDialog;//选择图片dialog
    /**
     * Index of the selected category tag in the adapter list, or -1 while none is chosen. Both the
     * tag adapter and the submit check read it.
     */
    private int mPosition = -1;

    @Override
    protected IOpinionFeedback.IPresenter createPresenter() {
        return new OpinionFeedbackPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRvClassify = (RecyclerView) findViewById(R.id.rv_classify);
        mEtFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        mTvImgNum = (TextView) findViewById(R.id.tv_img_num);
        mRvAddDel = (AddDelRecyclerView) findViewById(R.id.rv_add_del);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        tv_limit_txt = (TextView) findViewById(R.id.tv_limit_txt);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        //监听输入框内容变化
        mEtFeedbackContent.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Shows the raw, untrimmed length against 200. For example, 15 typed characters
                // display "15/200".
                tv_limit_txt.setText(s.length() + "/200");
            }
        });
        //提交
        mBtnSubmit.setOnClickListener(view -> {
            // Checks run in order and stop at the first toast, so the category message wins when
            // both the tag and the text are missing. This guard also keeps getType from indexing
            // the list with -1.
            if (mPosition < 0) {
                ToastHelper.show("请选择分类标签");
                return;
            }
            if (TextUtils.isEmpty(getSuggest())) {
                ToastHelper.show("请输入反馈内容");
                return;
            }

            // Runs only after both checks pass. Whitespace-only text fails the second check
            // because getSuggest trims it.
            mPresenter.submitFeedback();
        });
        mRvClassify.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 0–2 form the first row of the three-column grid and get no top gap.
                // Later rows get a dp20 gap, so position 3 (the fourth tag) is offset by dp20.
                if (parent.getChildAdapterPosition(view) < 3) {
                    outRect.top = 0;
                } else {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp20);
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("意见反馈").setRightText("历史记录");
        // Vertical scrolling is disabled, so the five tags lay out as a fixed 3 + 2 grid inside
        // the page.
        mRvClassify.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The ids "1"–"5" follow list order, so the tag at position 2 yields id "3" from getType.
        mRvClassify.setAdapter(initClassifyAdapter(this, new ArrayList<TypeBean>() {{
            add(new TypeBean("1", "功能异常"));
            add(new TypeBean("2", "体验相关"));
            add(new TypeBean("3", "新功能建议"));
            add(new TypeBean("4", "评价相关"));
            add(new TypeBean("5", "其他"));
        }}));
        setGradientDrawableBackground(mEtFeedbackContent);
        // Keeps the "count/3" label in step with the image list and opens the picker dialog when
        // the add slot is tapped.
        mRvAddDel.setOnImageNumChangeListener(count -> mTvImgNum.setText("上传图片 " + count + "/3"));
        mRvAddDel.setonAddClickListener(this::showChoosePicDialog);
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Wraps the single original-size path from the photo result in a one-item list, which is
        // the form addAll takes.
        mRvAddDel.addAll(new ArrayList<String>() {{
            add(result.getImage().getOriginalPath());
        }});
    }

    /**
     * 显示选择图片对话框
     */
    private void showChoosePicDialog() {
        // A new dialog is built on every call and stored in picDialog. The click lambdas read that
        // field when clicked, so each of camera, album and cancel closes the dialog currently
        // shown.
        picDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_choose_pic).setOnclikListenr(view -> {
                    view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
                        //去拍照
                        TakePhotoUtil.onPickFromCapture(getTakePhoto(), null);
                        picDialog.closeDialog();
                    });
                    view.findViewById(R.id.tv_album).setOnClickListener(v -> {
                        //去相册选择照片
                        TakePhotoUtil.onPickFromGallery(getTakePhoto());
                        picDialog.closeDialog();
                    });
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> picDialog.closeDialog());
                })
                .build();
        picDialog.showDialog();
    }

    /**
     * 设置控件背景
     */
    private void setGradientDrawableBackground(View view) {
        // Builds the input box background from a dp5 dimension, a dp0_5 pixel offset and two grey
        // colours passed to DrawableUtil.
        view.setBackground(DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp5), 0xFFF2F2F2, getResources().getDimensionPixelOffset(R.dimen.dp0_5), 0xFFCCCCCC));
    }

    /**
     * 初始化分类TextView标签
     */
    private CommonRVAdapter<TypeBean> initClassifyAdapter(Context context, List<TypeBean> mList) {
        return new CommonRVAdapter<TypeBean>(context, mList) {
            @Override
            protected int getBodyLayoutResource(TypeBean data, int itemViewType) {
                return R.layout.adapter_select_text_view;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TypeBean tag, int position) {
                TextView view = (TextView) holder.getView(R.id.tv_value);
                view.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.dp20),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp10),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp20),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp10)
                );
                view.setBackground(DrawableUtil.getSelectorDrawable(getContext().getResources().getDimension(R.dimen.dp5), 0xFFF2F2F2, ContextCompat.getColor(getContext(), R.color.app_theme_color)));
                // The selected state must come before the empty state array, because an empty set
                // matches every view. In the other order, selected tags would also get the grey
                // 0xFF666666 text instead of white.
                int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
                int[] colors = new int[]{0xFFFFFFFF, 0xFF666666};
                ColorStateList mColorList = new ColorStateList(states, colors);
                view.setTextColor(mColorList);
                view.setText(tag.getName());
                // Only the tag whose position equals mPosition shows as selected, which makes the
                // grid single-choice.
                view.setSelected(mPosition == position);
                view.setOnClickListener(v -> {
                    // Stores the tapped index and rebinds every item, so the previously selected
                    // tag is redrawn as unselected.
                    mPosition = position;
                    notifyDataSetChanged();
                });
            }
        };
    }

    //----------------------实现IView方法---------------------

    @Override
    public List<String> getUrls() {
        // Returns null if the image view has not been looked up yet. Otherwise it returns whatever
        // list the image view holds.
        return mRvAddDel != null ? mRvAddDel.getDataList() : null;
    }

    @Override
    public String getSuggest() {
        // Trimmed so that leading and trailing spaces are not sent and blank input counts as
        // empty.
        return mEtFeedbackContent.getText().toString().trim();
    }

    @Override
    public String getType() {
        // Requires mPosition ≥ 0, because get(-1) would throw; the submit guard ensures this
        // before the presenter is called. The cast assumes the adapter set in initValue is still
        // attached.
        return ((CommonRVAdapter<TypeBean>) mRvClassify.getAdapter()).getDataList().get(mPosition).getId();
    }

    @Override
    public void submitFeedback2View() {
        ToastHelper.show("非常感谢您的宝贵建议，工作人员收到后会进行评估优化。期待为您带来更好的使用体验~");
        // Closes the form after the thank-you toast, so a second submit from this screen is not
        // possible.
        finish();
    }
}
