/*
 * Controller for a slide-up popup for choosing the app type. It is built over views already
 * present in the given activity's layout. The saved key_version_apps list decides whether the
 * change button shows and which type buttons appear. The in and out animation listeners drive the
 * visibility and enabled state of the popup and its wrapper. Choices are reported through
 * DoTypeSelect, and toBack lets the host activity close the popup on back.
 */
package com.galtenia.tapp;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.galtenia.wall.local.ShareDataLocal;

import org.apache.commons.lang.StringUtils;

public class TypeSelect implements View.OnClickListener {
    private final Activity activity;
    private Button btnChangeType;
    private View viewLayout;
	private Animation outAnimation;
	private Animation inAnimation;
    private DoTypeSelect doTypeSelect;
    View wrap_layout;
    /**
     * The activity must already have its content view set, because every view is looked up here.
     * The cancel button gets the same listener but maps to no select call.
     */
    public TypeSelect(Activity activity,DoTypeSelect doTypeSelect) {
        this.activity = activity;
        this.doTypeSelect = doTypeSelect;
        btnChangeType = (Button) activity.findViewById(R.id.btn_change_apptype);
        viewLayout = activity.findViewById(R.id.pop_type_layout);
        outAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out);
        inAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in);
        wrap_layout = activity.findViewById(R.id.wrap_layout);
        //设置子按钮点击事件
        activity.findViewById(R.id.btn_type_driver).setOnClickListener(this);
        activity.findViewById(R.id.btn_type_info).setOnClickListener(this);
        activity.findViewById(R.id.btn_type_full).setOnClickListener(this);
        activity.findViewById(R.id.btn_type_cancel).setOnClickListener(this);
        //获取已保存的版本类别
        String apps = ShareDataLocal.getInstance().getStringValue("key_version_apps", "");
        if (apps == null) {
            apps = "";
        }
        // The saved value is a comma-separated list of type codes. An empty string splits into an
        // empty array, so the loop below changes nothing and the buttons keep their layout
        // visibility.
        String[] appsArr = StringUtils.split(apps, ",");
        // With exactly one saved type there is nothing to switch to, so the change button and the
        // popup wrapper are both hidden.
        if (appsArr != null && appsArr.length == 1) {
            btnChangeType.setVisibility(View.GONE);
            wrap_layout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < appsArr.length; i++) {
                String apptype = appsArr[i];
                if (apptype.equals("3")) {
                    // 司机 3
                    activity.findViewById(R.id.btn_type_driver).setVisibility(View.VISIBLE);
                } else if (apptype.equals("2")) {
                    // 货源 2
                    activity.findViewById(R.id.btn_type_info).setVisibility(View.VISIBLE);
                } else if (apptype.equals("4")) {
                    // 全版 4
                    activity.findViewById(R.id.btn_type_full).setVisibility(View.VISIBLE);
                }
            }
        }
        btnChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                wrap_layout.setVisibility(View.VISIBLE);
                viewLayout.startAnimation(inAnimation);
            }
        });
        // A tap on the wrapper outside the popup closes it with the out animation, but only while
        // the popup is visible.
        wrap_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if (viewLayout.getVisibility() == View.VISIBLE) {
					viewLayout.startAnimation(outAnimation);
				}
            }
        });
 
        // The popup is shown at animation start but stays disabled until the slide-in ends, and is
        // then enabled.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            	viewLayout.setVisibility(View.VISIBLE);
            	viewLayout.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            	viewLayout.setEnabled(true);
            }
        });
        // Both the popup and its wrapper are hidden only when the slide-out ends, so the animation
        // stays visible while it plays.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            	viewLayout.setVisibility(View.GONE);
            	wrap_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns false when it has started closing a visible popup, so the caller should consume the
     * back press. It returns true when the popup is hidden and normal back handling should run.
     */
    public boolean toBack() {
        boolean isBack = false;
        if (viewLayout.getVisibility() == View.VISIBLE) {
			viewLayout.startAnimation(outAnimation);
        } else {
            isBack = true;
        }
        return isBack;
    }

    @Override
    public void onClick(View v) {
        // The select indexes (driver 0, info 1, full 2) differ from the stored type codes 3, 2 and
        // 4. Every click, including cancel, plays the out animation afterwards.
        switch (v.getId()) {
            case R.id.btn_type_driver:
                doTypeSelect.select(0);
                break;
            case R.id.btn_type_info:
            	doTypeSelect.select(1);
                break;
            case R.id.btn_type_full:
            	doTypeSelect.select(2);
                break;
        }
		viewLayout.startAnimation(outAnimation);
    }
    public interface DoTypeSelect{
    	void select(int type);
    }

}
