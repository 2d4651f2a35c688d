/*
 * Shows a driver's earnings dashboard: balance, monthly and total profit, registration counts and
 * a three-place ranking, along with a popup menu and links to detail screens. After initView loads
 * the summary, three requests run in strict sequence, each started from the previous one's success
 * callback: the bind check, then the unread check, then the description fetch. The bind sign and
 * the two URLs are kept in fields and stay empty until their request succeeds, so onClick passes
 * whatever has arrived so far. The bound views are set by ButterKnife in onCreateView and cleared
 * in onDestroyView.
 */
package com.galtenia.tapp.ui.driver.money;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.BindTypeBean;
import com.galtenia.tapp.bean.ExplainBean;
import com.galtenia.tapp.bean.Regcentsinit;
import com.galtenia.tapp.core.widget.ExplanDialog;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.money.moneyactivity.BindingsReceivedActivity1;
import com.galtenia.tapp.ui.driver.money.moneyactivity.DriverSearchActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.FortuneActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.MyProfitActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.RankingActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.RegisteredInfoActivity;
import com.galtenia.tapp.ui.driver.utils.base.BaseFragment;

import java.lang.reflect.Field;

import util.xgway.utillibrary.StatusBarUtils;

/**
 * View fields without modifiers are assigned by the binding class in the same package and set back
 * to null by its unbind.
 */
public class DmoneyFragment extends BaseFragment {

    TextView toolbarTitle;
    ImageButton addD;
    Toolbar toolbar;
    TextView registerCount;
    TextView todayRegister;
    RelativeLayout llShouyi;
    TextView monthCount;
    TextView allCout;
    TextView balanceCout;
    LinearLayout linear;
    TextView oneMoney;
    TextView oneName;
    TextView twoMoney;
    TextView twoName;
    TextView threeMoney;
    TextView threeName;
    RelativeLayout driveRanking;
    RelativeLayout moreRegistered;
    TextView directCount;
    TextView allDirectCount;
    TextView indirectCount;
    TextView allIndirectCount;
    LinearLayout llScContent;
    TextView tvExplain;
    ImageButton imageButton;
    TextView addDriver;
    TextView fortune;
    ImageView designRed;
    FrameLayout frameMassage;
    Unbinder unbinder;

    /**
     * Set from the bind check's sign and passed to FortuneActivity as the "bindtype" extra; it is
     * still empty if that check has not yet succeeded.
     */
    private String bindtype = "";//已被绑定的用户
    /**
     * Filled only by getdescription, the last step of the request chain; until then the explain
     * dialog and FortuneActivity receive empty strings.
     */
    private String explainUrl = "", ruleUrl = "";//收益说明书，积分规则
    boolean isFirstIn = false;//是否首次登陆app
    SharedPreferences setting;//sp、做个标志，判断 是第一次登陆


    /**
     * Attaches an empty argument bundle; no arguments are read back in this class.
     */
    public static DmoneyFragment newInstance() {
        final Bundle bundle = new Bundle();
        final DmoneyFragment fragment = new DmoneyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the inflated view, so it comes after super.onCreateView; the Unbinder is
        // kept so onDestroyView can release it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_moeny;
    }

    @Override
    protected void initView() {
        // Pads the toolbar by the status bar height so its contents sit below the status bar.
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        toolbarTitle.setText(R.string.moeny_title);
        // Starts the load: on success the summary is drawn and the bind check begins; on null data
        // or failure nothing is drawn and no later request runs.
        NyManage.getInstance(getActivity()).regcentsinit(new JsonCallback<Regcentsinit>() {
            @Override
            public void onSuccess(Regcentsinit json) {
                LoadView(json);
                judgeuserhasbind();
            }

            @Override
            public void OnNullData(int code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Fills the dashboard from the summary; a null summary leaves every view unchanged.
     */
    private void LoadView(Regcentsinit json) {

        if (json != null) {

            // Prefixing "" turns each value into text before it goes to setText.
            balanceCout.setText("" + json.getBalance());
            monthCount.setText("" + json.getThismonthprofitby());
            allCout.setText("" + json.getProfittotal());
            directCount.setText(json.getCurrdayregcount());
            indirectCount.setText(json.getIncurrdayregcount());
            allDirectCount.setText(json.getRegcount());
            allIndirectCount.setText("" + json.getInregcount());
            registerCount.setText("" + json.getYesterdaycount());

            // Entries 0, 1 and 2 fill the first, second and third places; a place with no entry
            // shows the defaults.
            TextView[] moneys = {oneMoney, twoMoney, threeMoney};
            TextView[] names = {oneName, twoName, threeName};
            // For example, two ranks give places = 2: k = 0 and 1 show those entries, and k = 2
            // shows "￥0.00" with an empty name; a null list gives places = 0 and all defaults.
            int places = json.getRanks() == null ? 0 : json.getRanks().size();
            for (int k = 0; k < moneys.length; k++) {
                moneys[k].setText(k < places ? "￥" + json.getRanks().get(k).getYesdayprofittotal() : "￥0.00");
                names[k].setText(k < places ? json.getRanks().get(k).getName() : "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings once the view is gone; from here on the view fields are null, and
        // a second unbind throws.
        unbinder.unbind();

    }


    @Override
    protected void loadBaseData() {

    }

    /**
     * Receives clicks from the eight views the binding wires up and routes each one by id; add_d
     * opens the popup menu instead of a screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_d:
                showPopMenu(addD);
                break;
            case R.id.add_driver:
                startActivity(new Intent(getActivity(), DriverSearchActivity.class));
                break;
            case R.id.fortune:

                Intent intent = new Intent(getActivity(), FortuneActivity.class);
                // Passes the latest bind sign and rule URL, which are empty if their requests have
                // not yet succeeded.
                intent.putExtra("bindtype", bindtype);
                intent.putExtra("ruleUrl", ruleUrl);
                startActivity(intent);

                break;
            case R.id.today_register:
                startActivity(new Intent(getActivity(), MyProfitActivity.class));
                break;
            case R.id.drive_ranking:
                startActivity(new Intent(getActivity(), RankingActivity.class));
                break;
            case R.id.more_registered:
                startActivity(new Intent(getActivity(), RegisteredInfoActivity.class));
                break;
            case R.id.tv_Explain:
                new ExplanDialog(getActivity(), explainUrl).show();
                break;
            case R.id.frame_massage:
                startActivity(new Intent(getActivity(), BindingsReceivedActivity1.class));
                break;
        }
    }

    /**
     * Builds the add menu anchored to the given view; the popup item add_driver opens driver
     * search, while fortune only shows a toast.
     */
    private void showPopMenu(View anchorView) {

        PopupMenu popupMenu = new PopupMenu(getActivity(), anchorView);
        try {
            // 通过反射强制显示菜单图标
            Field mPopup = popupMenu.getClass().getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) mPopup.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();

        }
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.add_driver, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.add_driver:
                        Intent intent = new Intent(getActivity(), DriverSearchActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.fortune:
                        Toast.makeText(getActivity(), "功能暂未开放,敬请期待！", Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads the first-launch flag, which defaults to true when it was never saved, and then
     * requests the explanation and rule URLs; on success both URLs are stored, and on first launch
     * the explanation dialog opens.
     */
    public void getdescription() {
        //获取sp对象
        setting = getActivity().getSharedPreferences("is_first_in_data", Context.MODE_PRIVATE);
        //判断是不是首次登录,若是返回true，否则返回false
        isFirstIn = setting.getBoolean("FIRST", true);
        NyManage.getInstance(getActivity()).getdescription(new JsonCallback<ExplainBean>() {
            @Override
            public void onSuccess(ExplainBean json) {
                explainUrl = json.getUrl();
                ruleUrl = json.getRuleUrl();
                if (isFirstIn) {
                    // The flag is cleared with a synchronous commit before the dialog opens, so
                    // later successful fetches skip the dialog.
                    setting.edit().putBoolean("FIRST", false).commit();
                    new ExplanDialog(getActivity(), explainUrl).show();
                }
            }

            @Override
            public void OnNullData(int code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //判断是否被绑定
    public void judgeuserhasbind() {
        // Second step of the chain: on success it starts the unread check, then stores the sign
        // and shows the bind message frame only when the sign is not "1".
        NyManage.getInstance(getActivity()).judgeuserhasbind(new JsonCallback<BindTypeBean>() {
            @Override
            public void onSuccess(BindTypeBean json) {
                // The next request starts before the sign is read, so it runs whatever the sign's
                // value.
                judgeuserhasread();
                bindtype = json.getSign();
                if (json.getSign().equals("1")) {
                    //已被绑定
                    frameMassage.setVisibility(View.GONE);
                } else {
                    //未被绑定
                    frameMassage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnNullData(int code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //报文已读，未读接口把标识传给后台
    public void judgeuserhasread() {
        NyManage.getInstance(getActivity()).judgeuserhasread(new JsonCallback<BindTypeBean>() {
            @Override
            public void onSuccess(BindTypeBean json) {
                // Third step: it starts the description fetch before updating the red dot, which
                // is shown only for sign "1".
                getdescription();
                if (json.getSign().equals("1")) {
                    //未读
                    designRed.setVisibility(View.VISIBLE);
                } else {
                    //已读
                    designRed.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnNullData(int code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
