/*
 * Drives the personal-center screen. It binds the profile header, badge icons, balance and rating
 * texts, a four-column tool grid and a pull-to-refresh wrapper, then fills them from the driver
 * data the presenter delivers. Every reload goes through mPresenter.getmaindriver(), whether it
 * comes from a pull, from the fragment being shown again or from a MessageEvent tagged by one of
 * six activities, and the answer lands in getMainDriverForView. Taps either start an activity
 * directly or, for the balance text, ask the presenter for certification status first and react in
 * queryCertification2View. initViews must run before any presenter callback, since the callbacks
 * write to the view fields it assigns.
 */
package com.galtenia.tapp.refactor.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.ItemBean;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.IMine;
import com.galtenia.tapp.refactor.network.mvp.presenter.MinePresenter;
import com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity;
import com.galtenia.tapp.refactor.ui.account_funds.RechargeActivity;
import com.galtenia.tapp.refactor.ui.account_funds.VerificationCodeActivity;
import com.galtenia.tapp.refactor.ui.oil.OilTicketManagerActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.ComplainActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.OpinionFeedbackActivity;
import com.galtenia.tapp.refactor.ui.payee.PayeeActivity;
import com.galtenia.tapp.refactor.ui.personal_information.AuthenPassActivity;
import com.galtenia.tapp.refactor.ui.personal_information.ModifyCellPhoneActivity;
import com.galtenia.tapp.refactor.ui.personal_information.PersonInfoActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.widget.CenterAliginImageSpan;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.ui.driver.mine.message.MessageCenterActivity;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.DriverSearchActivity;
import com.galtenia.tapp.ui.driver.new_oil_activity.NewOilTransferOutActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.NewOilRechargeFinishActivity;
import com.yanzhenjie.sofia.StatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 个人中心页
 */
public class MineFragment extends BaseMvpFragment<IMine.IPresenter> implements IMine.IView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    /*
     * 个人信息
     * */
    private CircleImageView mCivMineHead;
    private TextView mTvMineName;
    private TextView mTvMineNumber;
    private TextView mTvMinePhone;
    private ImageView mIvMineYsm;//实名认证
    private ImageView mIvMineJsy;//驾驶员认证
    private ImageView mIvMineCl;//车辆关联
    private TextView mTvMineZlrz;//资料认证
    /*
     * 零钱
     * */
    private TextView mTvLq;
    /**
     * Adapter for the tool grid; the item order from getData is what the position switch in
     * onItemClick relies on.
     */
    private GridAdapter gridAdapter;
    /*
     * 油票
     * */
    private TextView mTvYp;
    /*
     * 评价
     * */
    private TextView mTvPj;
    /*
     * 常用工具
     * */
    private ConstraintLayout mConst1;
    /**
     * Pull-to-refresh wrapper; its state is checked in getMainDriverForView so that only a refresh
     * in progress is finished there.
     */
    private SmartRefreshLayout mRefreshData;
    private TextView mTvCygj;
    private RecyclerView mRecyclerGj;

    private Toolbar mToolbar;
    private ImageView mIvSeting;
    private ImageView mIvNotify;
    private StatusView mStatusView;

    /**
     * Does nothing; the loads in this class come from pull-to-refresh, onHiddenChanged and the
     * event subscriber.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Looks up every view, wires the click listeners, builds the tool grid and the refresh header,
     * and only then clears the bar backgrounds, since setAnyBarAlpha needs mStatusView and
     * mToolbar already assigned.
     */
    @Override
    public void initViews() {
        super.initViews();
        mCivMineHead = (CircleImageView) findViewById(R.id.civ_mine_head);
        mTvMineName = (TextView) findViewById(R.id.tv_mine_name);
        mTvMineNumber = (TextView) findViewById(R.id.tv_mine_number);
        mTvMinePhone = (TextView) findViewById(R.id.tv_mine_phone);
        mIvMineYsm = (ImageView) findViewById(R.id.iv_mine_ysm);
        mIvMineJsy = (ImageView) findViewById(R.id.iv_mine_jsy);
        mIvMineCl = (ImageView) findViewById(R.id.iv_mine_cl);
        mTvMineZlrz = (TextView) findViewById(R.id.tv_mine_zlrz);
        mTvLq = (TextView) findViewById(R.id.tv_lq);
        mTvYp = (TextView) findViewById(R.id.tv_yp);
        mTvPj = (TextView) findViewById(R.id.tv_pj);
        mConst1 = (ConstraintLayout) findViewById(R.id.const1);
        mTvCygj = (TextView) findViewById(R.id.tv_cygj);
        mRecyclerGj = (RecyclerView) findViewById(R.id.recycler_gj);

        mStatusView = (StatusView) findViewById(R.id.status_view);
        mIvSeting = (ImageView) findViewById(R.id.iv_seting);
        mIvNotify = (ImageView) findViewById(R.id.iv_notify);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRefreshData = (SmartRefreshLayout) findViewById(R.id.refresh_data);

        mTvMineZlrz.setOnClickListener(this);
        mTvLq.setOnClickListener(this);
        mTvYp.setOnClickListener(this);
        mTvPj.setOnClickListener(this);
        mIvSeting.setOnClickListener(this);
        mIvNotify.setOnClickListener(this);

        // Four columns, so the five tools from getData lay out as four in the first row and one in
        // the second.
        mRecyclerGj.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gridAdapter = new GridAdapter();
        gridAdapter.setNewData(getData());
        mRecyclerGj.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(this);


        mRefreshData.setRefreshHeader(new MaterialHeader(getActivity()));
        // A pull only asks the presenter to reload; the spinner is stopped later in
        // getMainDriverForView when the data arrives.
        mRefreshData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getmaindriver();
            }
        });
        // Alpha 0 makes the status-bar and toolbar backgrounds fully transparent from the start.
        setAnyBarAlpha(0);
    }

    /**
     * Dispatches by adapter position, so each case must match the order in getData, and a position
     * with no case does nothing. Position 2 opens a call dialog with a fixed number instead of
     * starting an activity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                //代收款人
                startActivity(new Intent(_mActivity, PayeeActivity.class));
                break;
            case 1:
                //推荐注册
                startActivity(new Intent(_mActivity, DriverSearchActivity.class));
                break;
            case 2:
                DialogUtil.showCallPhoneDialog(_mActivity, "0000-00000000");
                break;
            case 3:
                startActivity(new Intent(_mActivity, OpinionFeedbackActivity.class));
                break;
            case 4:
                startActivity(new Intent(_mActivity, ComplainActivity.class));
                break;
        }
    }


    /**
     * Routes taps by view id; only the balance text goes through the presenter first, and the
     * other views start their activity directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_zlrz://认证信息
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.tv_lq://零钱
                // Does not open the balance screen yet; the presenter's answer arrives in
                // queryCertification2View, which chooses between a prompt and LooseChangeActivity.
                mPresenter.queryCertification();
                break;
            case R.id.tv_yp://油票
                startActivity(new Intent(_mActivity, OilTicketManagerActivity.class));
                break;
            case R.id.tv_pj://评价
                startActivity(new Intent(_mActivity, AppraiseActivity.class));
                break;
            case R.id.iv_seting://设置
                startActivity(new Intent(_mActivity, SetingActivity.class));
                break;
            case R.id.iv_notify://消息
                startActivity(new Intent(_mActivity, MessageCenterActivity.class));
                break;
        }
    }

    /**
     * mutate() gives each background its own drawable state, so the alpha change does not carry
     * over to other views sharing the same resource drawable.
     */
    private void setAnyBarAlpha(int alpha) {
        mStatusView.getBackground().mutate().setAlpha(alpha);
        mToolbar.getBackground().mutate().setAlpha(alpha);
    }

    @Override
    public void getMainDriverForView(PersonAuthenInfoEntity bean) {
        if (mRefreshData.getState() == RefreshState.Refreshing)
            mRefreshData.finishRefresh();
        if (null == bean) return;
        //基本信息
        mTvMineName.setText(StringUtils.isEmpty(bean.getName()) ? "未认证" : bean.getName());
        mTvMineNumber.setText(bean.getTjid());
        mTvMinePhone.setText(RegexpUtil.invisiblePhone(bean.getMobile()));
        String head = bean.getHead();
        // With a head URL, Glide loads it tied to this fragment's lifecycle; otherwise the default
        // head image is set, so an earlier picture does not stay.
        if (!StringUtils.isEmpty(head)) {
            GlideApp.with(this).load(head).into(mCivMineHead);
        } else {
            mCivMineHead.setImageResource(R.mipmap.head_default);
        }
        //信息认证
        if (bean.getRealnamestatus() == 2) {
            mIvMineYsm.setVisibility(View.VISIBLE);
            SPUtils.put("realname", bean.getName());
            SPUtils.put("isrealname", true);
        } else {
            SPUtils.put("isrealname", false);
            mIvMineYsm.setVisibility(View.GONE);
        }
        // The driver badge shows only for status 2, and the vehicle badge below only for value 1;
        // every other value hides them.
        if (bean.getDriveauthstatus() == 2) {
            mIvMineJsy.setVisibility(View.VISIBLE);
        } else {
            mIvMineJsy.setVisibility(View.GONE);
        }
        if (bean.getRelevancycar() == 1) {
            mIvMineCl.setVisibility(View.VISIBLE);
        } else {
            mIvMineCl.setVisibility(View.GONE);
        }

        //Account Funds
        mTvLq.setText(Html.fromHtml(bean.getSelbalance() + "<br><font color='#999999'><small>零钱</small></font>"));
        mTvYp.setText(Html.fromHtml(bean.getOilbalance() + "<br><font color='#999999'><small>油票</small></font>"));
        //评价
        getSpannableStr(bean.getGrade(), bean.getNum() + "评价");
    }

    /**
     * Answer to the queryCertification request made by the balance tap. When false, a dialog
     * offers the certification screen and its negative button only dismisses; the return keeps
     * LooseChangeActivity from opening.
     */
    @Override
    public void queryCertification2View(boolean flag) {
        if (!flag) {
            new AlertDialog.Builder(getContext()).setMessage("请您完成实名认证，方可使用该功能！")
                    .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        startActivity(new Intent(getActivity(), LooseChangeActivity.class));
    }

    /**
     * Builds the two-line rating label in mTvPj: the grade, a space, a placeholder i, a line
     * break, then evaluation. Example: isnum "4.8" and a 4-character evaluation give an allstr of
     * length 10. The image span then covers indices 4 to 6, the i and the line break, and the gray
     * and 0.75-size spans cover 6 to 10, the evaluation.
     */
    private void getSpannableStr(String isnum, String evaluation) {
        String allstr = isnum + " i" + "\n" + evaluation;
        SpannableString spannableString = new SpannableString(allstr);
        Drawable drawable = getResources().getDrawable(R.mipmap.xing);
        // An image span draws within the drawable's bounds, so they are set to its intrinsic size;
        // with empty bounds the star would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannableString.setSpan(new CenterAliginImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), isnum.length() + 1, allstr.length() - evaluation.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray99));
        spannableString.setSpan(colorSpan, allstr.length() - evaluation.length(), allstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75F);
        spannableString.setSpan(relativeSizeSpan, allstr.length() - evaluation.length(), allstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPj.setText(spannableString);
    }


    /**
     * The presenter reports back through this fragment's IMine.IView methods, getMainDriverForView
     * and queryCertification2View.
     */
    @Override
    protected IMine.IPresenter createPresenter() {
        return new MinePresenter(this);
    }


    @Override
    public void initValue() {
        super.initValue();
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    /**
     * Reloads each time the fragment is shown again after being hidden, so data changed on other
     * screens appears on return; hiding it triggers nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.getmaindriver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Returns true; onEventMainThread only receives MessageEvents while the fragment is registered
     * with EventBus.
     */
    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * Tool entries in display order; each entry's index is the position handled in onItemClick, so
     * reordering here requires updating that switch as well.
     */
    private List<ItemBean> getData() {
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean("代收款人", R.mipmap.shoukuan));
        list.add(new ItemBean("推荐注册", R.mipmap.icon_tjzc));
        list.add(new ItemBean("电话客服", R.mipmap.icon_dhkf));
        list.add(new ItemBean("意见反馈", R.mipmap.icon_yjfk));
        list.add(new ItemBean("发起投诉", R.drawable.ic_mine_4));
        return list;
    }

    /**
     * Delivered on the main thread. An event tagged by any of the six listed activities triggers a
     * reload, and events with other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (FastUtil.isItTAG(messageEvent, AuthenPassActivity.class)
                || FastUtil.isItTAG(messageEvent, ModifyCellPhoneActivity.class)
                || FastUtil.isItTAG(messageEvent, RechargeActivity.class)
                || FastUtil.isItTAG(messageEvent, VerificationCodeActivity.class)
                || FastUtil.isItTAG(messageEvent, NewOilRechargeFinishActivity.class)
                || FastUtil.isItTAG(messageEvent, NewOilTransferOutActivity.class)) {
            mPresenter.getmaindriver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Non-static inner adapter that inflates item_cygj for each cell; convert sets the name text
     * and the icon resource from each ItemBean.
     */
    class GridAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

        public GridAdapter() {
            super(R.layout.item_cygj);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
            helper.setText(R.id.tv_text, item.getName())
                    .setImageResource(R.id.iv_icon, item.getRes());
        }
    }
}
