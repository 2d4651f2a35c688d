/*
 * Shows an existing rating read-only, reusing the same layout as the rating input dialog.
 * newInstance puts the AppraiseBean into the fragment arguments under "key_bean", and
 * getAppraiseBean reads it back, returning null when no arguments exist. initValue hides and
 * disables the done button, makes the bar indicator-only and restyles the button. It then sets the
 * star count from the bean's grade string. The close control and the star-to-hint mapping are the
 * same as in the input dialog.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.dialog.BaseDialogFragment;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.util.DrawableUtil;

/**
 * 意见反馈-评价显示对话框
 */
public class AppraiseShowDialog extends BaseDialogFragment {

    private RatingBar rating_bar;
    private TextView tv_hint1, tv_appraise;

    public static AppraiseShowDialog newInstance(AppraiseBean bean) {
        AppraiseShowDialog appraiseShowDialog = new AppraiseShowDialog();
        Bundle bundle = new Bundle();
        // Passing the bean through arguments rather than a field means it is restored along with
        // the fragment's saved arguments.
        bundle.putSerializable("key_bean", bean);
        appraiseShowDialog.setArguments(bundle);
        return appraiseShowDialog;
    }

    /**
     * Returns null when the fragment has no arguments, for example when it was created without
     * newInstance.
     */
    private AppraiseBean getAppraiseBean() {
        if (getArguments() != null) {
            return (AppraiseBean) getArguments().getSerializable("key_bean");
        }
        return null;
    }


    @Override
    public void initViews() {
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        tv_appraise = (TextView) findViewById(R.id.tv_appraise);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_closed).setOnClickListener(v -> dismiss());

        rating_bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Same rule as the input dialog: a zero rating is raised to one star, and only whole
            // values 1–5 set a hint.
            if (rating <= 0f) {
                rating_bar.setRating(1f);
            }
            if (rating == 1.0f) {
                tv_hint1.setText("糟糕的运输体验");
            } else if (rating == 2.0f) {
                tv_hint1.setText("不满意，比较差");
            } else if (rating == 3.0f) {
                tv_hint1.setText("服务尚可，仍需改进");
            } else if (rating == 4.0f) {
                tv_hint1.setText("比较满意，仍有进步空间");
            } else if (rating == 5.0f) {
                tv_hint1.setText("非常棒，五星好评");
            }
        });
    }

    @Override
    public void initValue() {
        // The button is hidden and disabled, so nothing in this dialog reports a rating back.
        tv_appraise.setVisibility(View.GONE);//隐藏按钮
        tv_appraise.setEnabled(false);//设置是否可用
        // Indicator mode blocks touch changes, so the shown stars stay at the stored grade.
        rating_bar.setIsIndicator(true);
        tv_appraise.setTextColor(0xFF333333);
        tv_appraise.setBackground(DrawableUtil.getDrawable(getResources().getDimensionPixelOffset(R.dimen.dp2), 0xFFCCCCCC));
        AppraiseBean appraiseBean = getAppraiseBean();
        if (appraiseBean != null) {
            // The grade must be an integer string such as "4". Integer.parseInt throws
            // NumberFormatException on any other text, including null. When the bean is absent,
            // the bar keeps its layout default.
            rating_bar.setRating(Integer.parseInt(appraiseBean.getEvalgrade()));
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_appraise;
    }
}
