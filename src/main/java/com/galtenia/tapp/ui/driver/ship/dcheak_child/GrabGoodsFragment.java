/*
 * Lists the driver's saved lines, capped at 10, with an edit mode and a server-backed reminder
 * switch. loadBaseData leaves edit mode and calls getLine, which fills the adapter, the "x/10"
 * counter and the edit button, then always calls getOpenInfo to load the switch state. Tapping a
 * row with cargo asks the parent FindGoodsFragment to swap in a DcheakCargoFragment for that line.
 * A delete tap asks for confirmation and calls delLine, and the row leaves the list only when the
 * server answers with code 1.
 */
package com.galtenia.tapp.ui.driver.ship.dcheak_child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.GrabLineBean;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.ship.AddLineActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.adapter.GrabLineAdapter;
import com.galtenia.tapp.ui.driver.utils.base.BaseFragment;
import com.galtenia.tapp.ui.driver.utils.base.MySupportFragment;

import java.util.ArrayList;
import java.util.List;

public class GrabGoodsFragment extends BaseFragment {


    /**
     * These fields are package-private so that GrabGoodsFragment_ViewBinding can assign them, and
     * they are null after unbind.
     */
    RecyclerView recyclerView;    //线路
    LinearLayout addLine;   //添加线路
    TextView voiceHintTv;
    SwitchCompat switchVoice;
    TextView editTv;
    TextView lineNum;
    private GrabLineAdapter adapter;
    private List<GrabLineBean> datas= new ArrayList<>();
    /**
     * 0 is normal mode and 1 is edit mode; initEdit copies this value into the adapter.
     */
    private int mark = 0; //标识
    private  Boolean ischeadvoice;

    public GrabGoodsFragment() {

    }
    /**
     * Passes an empty argument bundle, so the fragment needs no input to be created.
     */
    public static GrabGoodsFragment newInstance(){
        Bundle args = new Bundle();
        GrabGoodsFragment fragment = new GrabGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_grab_goods;
    }

    @Override
    protected void loadBaseData() {

        // Each data load leaves edit mode before reloading, so delete buttons never stay visible
        // over a refreshed list.
        mark = 0;
        initEdit();
        getLine();


    }

    @Override
    protected void initView() {

        // Sends the switch's new checked state to the server; the switch is set again when the
        // reply confirms it and reverted otherwise.
        switchVoice.setOnClickListener(view -> isnotice(switchVoice.isChecked()));
        editTv.setText("编辑");

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        // The adapter may already exist, because initEdit also creates it when missing; reusing it
        // keeps the mode already set on it.
        if (adapter == null){
            adapter = new GrabLineAdapter(datas);
        }
        recyclerView.setAdapter(adapter);

        // Rows with a count of 0 only show a toast, so the cargo screen opens only for lines that
        // have cargo.
        adapter.setOnItemClickListener((adapter, view, i) -> {

            GrabLineBean grabLine = (GrabLineBean) adapter.getData().get(i);
            if (grabLine.getCount() == 0){
                ToastUtils.showLongToastCenter(_mActivity,"该线路暂无货源");
            }else {
                switchData(grabLine);
            }

        });
        // The adapter registers only the delete view as a child click target, so this handler runs
        // for delete taps.
        adapter.setOnItemChildClickListener((adapter1, view, i) -> {

            final GrabLineBean grabLine = (GrabLineBean) adapter1.getData().get(i);
            // The first listener handles confirm and the second handles cancel, and each one
            // dismisses the dialog itself.
            CommomDialog dialog = new CommomDialog(_mActivity, (dialog1, confirm) -> {
                dialog1.dismiss();
                // The row is looked up by its line id and removed only after the server
                // confirms.
                delLine(""+grabLine.getId(),i);
            }, (dialog12, cancel) -> dialog12.dismiss()).setContent("确认删除？")
                    .setNegativeButton("取消")
                    .setPositiveButton("确认");
            dialog.show();
        });

    }

    private void switchData(GrabLineBean item){
        // The parent performs the swap, so this fragment must sit inside a FindGoodsFragment, or
        // the cast throws ClassCastException.
        MySupportFragment shipFragment = findFragment(DcheakCargoFragment.class);
        ((FindGoodsFragment)getParentFragment()).replace(this, shipFragment,item);
    }

    /**
     * 添加线路
     */
    public void addLine(){
        // The limit is checked by exact equality with the current row count, which matches the
        // "/10" counter text.
        if (adapter.getData().size() == 10){
            ToastUtils.showLongToastCenter(_mActivity,"最多添加10条路线！");
        }else {
            startActivity(new Intent(getActivity(), AddLineActivity.class));
        }
    }

    /**
     * 编辑
     */
    public void editLine(){
        // Flips between 0 and 1; initEdit then pushes the new mode to the adapter and relabels the
        // button.
        if (mark == 0){
            mark = 1;
        }else if (mark == 1){
            mark = 0;
        }
        initEdit();

    }

    /**
     * 控制编辑状态的显示
     */
    private void initEdit(){

        // initEdit can run before initView has built the adapter, so it creates one here over the
        // same datas list.
        if (adapter == null){
            adapter = new GrabLineAdapter(datas);
        }
        // Every row must be rebound because the adapter reads its mark in convert, and rows
        // already on screen would otherwise keep the old mode.
        if (mark == 1){
            adapter.setMark(1);
            adapter.notifyDataSetChanged();
            editTv.setText("取消编辑");
        }else if (mark == 0){
            adapter.setMark(0);
            adapter.notifyDataSetChanged();
            editTv.setText("编辑");

        }
    }


    /**
     * Builds the placeholder the adapter shows when its list is empty. The view is inflated
     * without a parent, so the layout params are set by hand to fill the list. The image and
     * second text are hidden, and only the hint is shown.
     */
    private void setEmptyView(String hint){
        //列表为空时显示的view
        View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.view_empty_record, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(layoutParams);
        inflate.setBackgroundColor(getResources().getColor(R.color.white));


        ImageView ivEmpty = (ImageView) inflate.findViewById(R.id.iv_empty);
        TextView tv_one = (TextView) inflate.findViewById(R.id.tv_empty_one);
        TextView tv_two = (TextView) inflate.findViewById(R.id.tv_empty_two);

        ivEmpty.setVisibility(View.GONE);
        tv_two.setVisibility(View.GONE);
        tv_one.setText(hint);
        adapter.setEmptyView(inflate);
    }



    /**
     * 删除线路
     *
     */
    private void delLine(String lineId,final  int pos){
        // The server confirms success through OnNullData with code 1, not through onSuccess, which
        // does nothing here.
        NyManage.getInstance(_mActivity).delLine(lineId, new JsonCallback<String>() {


            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showLongToastCenter(App.getAppContext(),""+s);
            }

            @Override
            public void OnNullData(int i, String s) {
                // Example: with line ids 5, 7 and 9, deleting "7" matches at k = 1 and removes
                // that row, and the counter reads "(2/10)".
                if (i == 1){
                    for (int k = 0; k < adapter.getData().size(); k++) {
                        if (lineId.equals("" + adapter.getData().get(k).getId())) {
                            adapter.remove(k);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lineNum.setText("我的线路("+adapter.getData().size()+"/10)");
                    // After the last row is deleted, the list shows the placeholder and the edit
                    // button is hidden, since there is nothing to edit.
                    if(adapter.getData().size() == 0){
                        setEmptyView("暂无数据");
                        editTv.setVisibility(View.GONE);
                    }
                }
                // The server message is shown for every code, both after a confirmed delete and
                // after a refusal.
                ToastUtils.showLongToastCenter(App.getAppContext(),""+s);
            }
        });
    }

    /**
     * 获得线路
     */
    private void getLine(){
        NyManage.getInstance(_mActivity).getLine(new JsonCallback<List<GrabLineBean>>() {



            @Override
            public void onSuccess(List<GrabLineBean> grabLineS) {
                // setNewData replaces the adapter's list with the server's list.
                adapter.setNewData(grabLineS);
                lineNum.setText("我的线路("+grabLineS.size()+"/10)");
                if (grabLineS.size()==0){
                    editTv.setVisibility(View.GONE);
                }else {
                    editTv.setVisibility(View.VISIBLE);
                }
                // getOpenInfo runs after all three outcomes, so the switch state loads whether or
                // not the lines did.
                getOpenInfo();
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showLongToastCenter(App.getAppContext(),""+s);
                getOpenInfo();
            }

            @Override
            public void OnNullData(int i, String s) {
                // Code 1 here means there are no lines: the list is emptied and the placeholder is
                // shown, and the counter is reset to 0. Any other code is shown to the user as a
                // message.
                if (i == 1){
                    adapter.getData().clear();
                    setEmptyView("暂无数据");
                    lineNum.setText("我的线路("+0+"/10)");
                    editTv.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showLongToastCenter(App.getAppContext(),""+s);
                }
                getOpenInfo();
            }
        });
    }

    private void getOpenInfo() {
        // 1 turns the switch and hint on, and 0 turns them off; both also store the state under
        // "voice". Any other value leaves the switch unchanged.
        NyManage.getInstance(_mActivity).getopeninfo(new JsonCallback<Integer>() {
            @Override
            public void onSuccess(Integer cargoDetais) {
                if (cargoDetais == 1) {
                    switchVoice.setChecked(true);
                    voiceHintTv.setText("抢货提醒已打开");
                    SPUtils.put("voice", true);
                } else if (cargoDetais == 0) {
                    switchVoice.setChecked(false);
                    voiceHintTv.setText("抢货提醒已关闭");
                    SPUtils.put("voice", false);
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showLongToastCenter(App.getInstance(), s + "");
            }

            @Override
            public void OnNullData(int i, String s) {

            }
        });
    }


    /**
     * Sends the requested state as "true" or "false". Only OnNullData with code 1 keeps it, and
     * both failure and any other code set the switch back to !b. Example: turning the switch on
     * and getting code 2 back sets it off again and shows the server's message.
     */
    private void isnotice(final boolean b) {
        NyManage.getInstance(_mActivity).isnotice(String.valueOf(b), new JsonCallback<String>() {
            @Override
            public void onSuccess(String cargoDetais) {

            }

            @Override
            public void onFailure(String s) {
                switchVoice.setChecked(!b);
                ToastUtils.showShortToast(App.getAppContext(), s + "");
            }

            @Override
            public void OnNullData(int i, String s) {
                if (i == 1) {
                    if (b) {
                        switchVoice.setChecked(true);
                        voiceHintTv.setText("抢货提醒已打开");
                    } else {
                        switchVoice.setChecked(false);
                        voiceHintTv.setText("抢货提醒已关闭");
                    }
                } else {
                    switchVoice.setChecked(!b);
                    ToastUtils.showShortToast(App.getAppContext(), s + "");
                }
            }
        });
    }

}
