/*
 * Lets the user give a star rating and reports it to a caller-supplied callback. newInstance
 * stores the callback in a field. The star listener keeps the bar at one star or more and shows a
 * hint line for each whole-star value. The done button dismisses the dialog and then passes the
 * bar's current rating to the callback, if one is set.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.dialog;

import android.widget.RatingBar;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.dialog.BaseDialogFragment;

/**
 * 意见反馈-评价对话框
 */
public class AppraiseDialog extends BaseDialogFragment {

    private RatingBar rating_bar;
    private TextView tv_hint1, tv_appraise;
    /**
     * Set through newInstance or setListener. When it is null, the done button only dismisses the
     * dialog.
     */
    private OnDialogListener listener = null;

    public static AppraiseDialog newInstance(OnDialogListener listener) {
        AppraiseDialog newInstance = new AppraiseDialog();
        newInstance.setListener(listener);
        return newInstance;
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
            // Dragging down to zero is reset to one star, so the smallest grade the bar ends on is
            // 1.
            if (rating <= 0f) {
                rating_bar.setRating(1f);
            }
            // Only the exact whole values 1–5 change the hint. Any other value leaves the previous
            // text in place.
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

        //完成
        tv_appraise.setOnClickListener(v -> {
            // Dismisses first, then reads the rating from the bar, which stays readable after
            // dismiss.
            dismiss();
            if (listener != null) {
                listener.onAppraise(rating_bar.getRating());
            }
        });
    }

    @Override
    public void initValue() {
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_appraise;
    }

    /**
     * dialog回调
     */
    public interface OnDialogListener {

        /**
         * 完成
         */
        void onAppraise(float grade);

    }

    /**
     * dialog回调监听设置
     */
    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }

}
