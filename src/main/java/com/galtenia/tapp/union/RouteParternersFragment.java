/*
 * Shows a union's route partners in a pull-to-refresh expandable list, loaded through
 * RouteParternersApi for the union id passed in the fragment arguments. onCreateView binds the
 * views and creates the API and the adapter. It then wires the adapter's actions: adding a partner
 * opens UnionParternerAddActivity for routes that are not leaders, and deleting one asks for
 * confirmation and then calls UnionDeleteParternerApi. loadStartData is the single reload path. It
 * is used by pull-to-refresh, by a successful delete and by any RESULT_OK activity result, and
 * both of its callbacks end the refresh indicator.
 */
package com.galtenia.tapp.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dialog.BaseDialog;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshExpandableListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.UnionPartnerAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.RouteParternersApi;
import com.galtenia.tapp.base.retroapi.UnionDeleteParternerApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.wall.local.ShareDataLocal;

public class RouteParternersFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.mine_partner_list)
    PullToRefreshExpandableListView listView;
    private String unionid;
    private RouteParternersApi api;
    private UnionPartnerAdapter parternersAdapter;
    private BaseDialog bdialog1;
    private BaseDialog bdialog2;

    /**
     * The id has to travel through the arguments, because onCreateView reads it from getArguments.
     * A fragment built any other way has no arguments there.
     */
    public static RouteParternersFragment newInstance(String id){
        RouteParternersFragment mFragment = new RouteParternersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("unionid",id);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.union_parterner,container,false);
        unbinder = ButterKnife.bind(this,view);
        unionid = getArguments().getString("unionid");
        api = new RouteParternersApi(unionid);
        parternersAdapter = new UnionPartnerAdapter(getContext());
        ExpandableListView expListView = listView.getRefreshableView();
        expListView.setAdapter(parternersAdapter);
        parternersAdapter.setOnAction(new UnionPartnerAdapter.OnAction() {
            @Override
            public void addMember(String routeId,boolean leader) {
                // Leader routes get no add action.
                if(!leader) {
                    UnionParternerAddActivity.actionStart(RouteParternersFragment.this, unionid, routeId);
                }
            }
            @Override
            public void deleteMember(final String id,final int tjid,String name) {
                bdialog2 = new BaseDialog.Builder(getActivity()).setTitle("删除合伙人")
                        .setPositiveButton("确定", new View.OnClickListener() {

                            public void onClick(View v) {
                                // A new delete request is built on each confirm, using the union
                                // id and the logged-in user's account; tjid and id are sent as
                                // strings.
                                final UnionDeleteParternerApi api = new UnionDeleteParternerApi(unionid, ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount());
                                api.fetch(getActivity(), tjid+"",
                                        ""+id , new BaseMethed.MethodFinished() {
                                            @Override
                                            public void onOk() {
                                                Toast.makeText(getActivity(),api.data.info,Toast.LENGTH_SHORT).show();
                                                // The server's info message is shown and the list
                                                // reloaded only on success; errors are silently
                                                // ignored.
                                                loadStartData();

                                            }

                                            @Override
                                            public void onErr(String str) {

                                            }
                                        });
                                // Closes the dialog right after the request is sent, without
                                // waiting for its result.
                                bdialog2.dismiss();

                            }

                        }).setNegativeButton("取消", new View.OnClickListener() {

                            public void onClick(View v) {

                                bdialog2.dismiss();
                            }
                        }).setMessage("您确定要删除合伙人"+name+"?").create();
                bdialog2.show();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
               loadStartData();
            }
        });
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Shows the refreshing state when the view opens; loadStartData ends it through
        // refreshFinished.
        listView.doPullRefreshing();
        LogUl.d("BaseActivity", this.getClass().getSimpleName());
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbind sets the bound fields to null, which is why refreshFinished checks
        // listView before use when an API reply arrives after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list; the request code is not checked.
        if(resultCode==Activity.RESULT_OK){
            loadStartData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshFinished(){
        if(listView!=null){
            listView.onRefreshComplete();
        }
    }
    private void loadStartData(){
        // On success the adapter's data is replaced with routesparterners and the list redrawn.
        // The refresh indicator is ended there only if the adapter exists; on error it is always
        // ended.
        api.aplly(getActivity(), new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                if(parternersAdapter!=null){
                    parternersAdapter.setData(api.dataReturn.routesparterners);
                    parternersAdapter.notifyDataSetChanged();
                    refreshFinished();
                }
            }

            @Override
            public void onErr(String str) {
                refreshFinished();
            }
        });
    }
}
