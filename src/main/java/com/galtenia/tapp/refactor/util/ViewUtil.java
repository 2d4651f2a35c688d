/*
 * View-layer helpers: click throttling with RxBinding, error handling that either toasts a message
 * or sends an expired login to the login screen, a colored label for flex layouts, a non-scrolling
 * RecyclerView setup, and a launch of the image preview screen. The methods share no state. The
 * two noRepeatedClick overloads differ only in who ends the subscription.
 */
package com.galtenia.tapp.refactor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.refactor.app.ConsPool;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.TokenError;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseView;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationLabelEntity;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ViewUtil {

    private ViewUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 防重复点击 需要 {@link IBaseView} 进行绑定Subscription
     *
     * @param baseView Subscription bindLife
     * @param btn      点击控件
     * @param listener 带生命周期的 OnClickListener
     */
    public static void noRepeatedClick(IBaseView baseView, View btn, View.OnClickListener listener) {
        // throttleFirst passes the first click and drops every further click until
        // REPEAT_CLICK_TIME milliseconds have passed. bindToLife ends the subscription with the
        // base view's lifecycle.
        RxView.clicks(btn)
                .throttleFirst(ConsPool.Constants.REPEAT_CLICK_TIME, TimeUnit.MILLISECONDS)
                .compose(baseView.bindToLife())
                .subscribe(aVoid -> {
                    if (listener != null) {
                        listener.onClick(btn);
                    }
                });
    }

    /**
     * 避免频繁点击 返回Subscription
     *
     * @param btn
     * @param listener
     */
    public static Subscription noRepeatedClick(View btn, View.OnClickListener listener) {

        // This overload has no lifecycle binding. The caller keeps the returned Subscription and
        // must unsubscribe it to release the listener and the view.
        return RxView.clicks(btn)
                .throttleFirst(ConsPool.Constants.REPEAT_CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        listener.onClick(btn);
                    }
                });
    }

    /**
     * Describe: 处理BaseError  获取Toast message
     *
     */
    public static void handlerBaseError(Context context, BaseError baseError) {
        // A TokenError goes to the login flow; any other BaseError is shown as a toast of its
        // message.
        if (baseError instanceof TokenError) {
            checkTokenFailed(context);
        } else {
            ToastHelper.show(baseError.getMessage());
        }
    }

    /**
     * Describe: checkToken失败 跳转登录
     *
     */
    public static void checkTokenFailed(Context context) {
        ToastHelper.show("登录超时,请重新登录");
        // The two-second delay lets the toast show before the switch. observeOn moves the start
        // onto the main thread, because timer emits on a computation thread.
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    // 清空任务栈后启动登录页
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // FLAG_ACTIVITY_NEW_TASK also lets a non-Activity context, such as the
                    // application, start the activity.
                    context.startActivity(intent);
                }, throwable -> {
                });
    }

    /**
     * Builds one single-line, centered 10sp label whose text color and background color both come
     * from the entity's color string. Color.parseColor throws IllegalArgumentException if that
     * string is not a valid color.
     */
    public static View addTextView(Context context, OilStationLabelEntity labelEntity) {
        TextView textView = new TextView(context);
        textView.setText(labelEntity.getText());
        //设置居中
        textView.setGravity(Gravity.CENTER);
        //设置单行
        textView.setSingleLine(true);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp6);
        ViewCompat.setPaddingRelative(textView, horizontalPadding, 0, horizontalPadding, 0);
        textView.setBackground(
                DrawableUtil.getDrawable(context.getResources().getDimensionPixelOffset(R.dimen.dp2)
                        , 0, context.getResources().getDimensionPixelOffset(R.dimen.dp0_5)
                        , Color.parseColor(labelEntity.getColor())));
        textView.setTextColor(Color.parseColor(labelEntity.getColor()));
        // Uses FlexboxLayout params, so the parent is expected to be a FlexboxLayout. The dp5
        // right margin spaces consecutive labels.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp5), 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public static void setRecyclerViewAdaptive(RecyclerView itemRv, Context context) {
        // The anonymous manager gives items match-width, wrap-height defaults and refuses vertical
        // scrolling, leaving any scrolling to the surrounding parent.
        itemRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //重写 相当于写在xml的item Root 布局中的 layout_width layout_height
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Nested scrolling is off for this view. setHasFixedSize tells RecyclerView that adapter
        // changes do not alter its own size, and setFocusable(false) keeps it from taking focus.
        itemRv.setNestedScrollingEnabled(false);
        itemRv.setHasFixedSize(true);
        itemRv.setFocusable(false);
    }


    /**
     * Describe: 启动预览gridview 界面
     */
    public static void startCheckImageActivity(Activity context, List<ImageInfo> list, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The cast compiles for any List but throws ClassCastException at run time if the list's
        // class is not Serializable; an ArrayList passes. position is an index into list.
        intent.putExtra("IMAGE_INFO", (Serializable) list);
        intent.putExtra("CURRENT_ITEM", position);
        context.startActivity(intent);
    }
}
