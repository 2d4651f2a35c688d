/*
 * Screen that searches users and lets the current user pick one as payee. The search icon and
 * reload both send the trimmed search text to a presenter built with this activity as its view.
 * Search results arrive in searchUserForView, which creates the list adapter on first use and
 * replaces its data afterwards. Each row's set button refuses the user's own ID, shows a dialog
 * that cannot be cancelled, and calls SettingUser only when its button is pressed.
 * SettingUserForView closes the screen and posts an EventBus event.
 */
package com.galtenia.tapp.refactor.ui.payee;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseListActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.payee.OnBehalfOfThePayeeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.ISetPayee;
import com.galtenia.tapp.refactor.network.mvp.presenter.payee.SetPayeePresenter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingPayeeActivity extends BaseListActivity<ISetPayee.IPresenter> implements ISetPayee.IView {

    /**
     * Package-private so the generated binding class in this package can assign it directly.
     */
    EditText etSearch;

    ImageView imgSearch;

    @Override
    protected ISetPayee.IPresenter createPresenter() {
        return new SetPayeePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_settingpayee;
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("设置代收款人")
                .setIsShowLine(false);

        // Read once here; the decoration below reuses this pixel value for every item.
        int dp10 = getResources().getDimensionPixelOffset(R.dimen.dp10);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_main_color));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 10dp inset on the left, top and right and none at the bottom, so
                // the gap between two rows comes only from the lower row's top offset.
                outRect.set(dp10, dp10, dp10, 0);

            }
        });
    }

    @Override
    public void searchUserForView(List<OnBehalfOfThePayeeBean> datas) {
        Log.i("tj", "searchUserForView: ");
        // There is no return here, so an empty result still goes on to replace the rows from the
        // previous search.
        if (datas == null || datas.isEmpty()) {
            displayEmpty("抱歉，暂未搜索到用户");
        }
        if (mRecyclerView != null) {
            // The adapter is created on the first result; later results reuse it, and the cast
            // assumes it is the one built by initAdapter.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initAdapter(datas));
            } else {
                CommonRVAdapter<OnBehalfOfThePayeeBean> adapter = (CommonRVAdapter<OnBehalfOfThePayeeBean>) mRecyclerView.getAdapter();
                adapter.setDataList(datas);
            }
        }
    }

    @Override
    public void SettingUserForView() {
        // The event's payload is this class's name; it is posted after finish has been called.
        finish();
        EventBus.getDefault().post(MessageEvent.newInstance(SettingPayeeActivity.class.getName()));
    }

    @Override
    public void onReload() {
        // Repeats the search with the field's current text, exactly as the search icon does.
        mPresenter.searchUser(etSearch.getText().toString().trim());
    }

    private CommonRVAdapter<OnBehalfOfThePayeeBean> initAdapter(List<OnBehalfOfThePayeeBean> datas) {
        return new CommonRVAdapter<OnBehalfOfThePayeeBean>(SettingPayeeActivity.this, datas) {
            @Override
            protected int getBodyLayoutResource(OnBehalfOfThePayeeBean item, int position) {
                return R.layout.adapter_setpayee_item;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, OnBehalfOfThePayeeBean bean, int position) {
                TextView tvSet = holder.getView(R.id.tv_set);
                TextView tvMineName = holder.getView(R.id.tv_mine_name);
                TextView tvMineNumber = holder.getView(R.id.tv_mine_number);
                TextView tvMinePhone = holder.getView(R.id.tv_mine_phone);
                tvMineName.setText(bean.getName());
                // The ID is wrapped in parentheses, for example tjid 123 is shown as "(123)".
                tvMineNumber.setText("(" + bean.getTjid() + ")");
                tvMinePhone.setText(bean.getMobile());

                tvSet.setBackground(
                        DrawableUtil.getDrawable(
                                getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                                Color.WHITE,
                                getContext().getResources().getDimensionPixelOffset(R.dimen.dp0_5),
                                ContextCompat.getColor(getContext(), R.color.app_theme_color)
                        )
                );
                // The listener is set on every bind because holders are reused, so the lambda
                // always captures the bean of the row currently shown.
                tvSet.setOnClickListener(v -> {
                    // The stored ID is a string, so tjid is turned into one by concatenation; for
                    // example stored "42" and tjid 42 match and the row refuses.
                    if (SPUtils.get("TjId", "").equals("" + bean.getTjid())) {
                        ToastHelper.show("不能设置自己为代收款人！");
                        return;
                    }
                    new AlertDialog.Builder(getContext())
                            .setMessage("您已发起设置，请等待对方回应")
                            .setCancelable(false)
                            .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is sent only when the "好的" button is pressed.
                                    // The dialog cannot be dismissed any other way.
                                    mPresenter.SettingUser("" + bean.getTjid());
                                }
                            }).show();
                });
            }
        };
    }

    /**
     * Called by the generated binding when the search icon is clicked; it reads the text at that
     * moment.
     */
    public void onViewClicked() {
        mPresenter.searchUser(etSearch.getText().toString().trim());
    }
}
