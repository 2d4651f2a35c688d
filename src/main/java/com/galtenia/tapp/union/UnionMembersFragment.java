/*
 * Lists the members of one union in a pull-to-refresh XListView with paged loading. Arguments from
 * newInstance configure a UnionMemberListApi, and the adapter is given the api's listData object,
 * so fetch callbacks call only notifyDataSetChanged. After each successful fetch, load-more is
 * switched on or off from hasMore. The start type decides whether route groups show and whether
 * row clicks do anything, and isFormal decides whether names get an extra suffix. Loading starts
 * once in onCreateView, not on resume.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.UnionMemberBrief;
import com.galtenia.tapp.base.retroapi.UnionMemberListApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;

import java.util.ArrayList;

public class UnionMembersFragment extends Fragment implements AdapterView.OnItemClickListener, XListViewListener {

    private UnionMemberListApi uApi;
    @BindView(R.id.mine_list_view)
    XListView list_view;
    private MembersAdapter adapter;
    private Unbinder unbinder;

    private String unionid;
    /**
     * Start type codes from the caller; only T_NORMAL is tested in this class, where it hides
     * route groups and makes item clicks do nothing.
     */
    public static final int T_NORMAL = 0;
    public static final int T_DIAODU = 1;
    public static final int T_HUODAI = 2;

    /**
     * When false, every row name gets an extra suffix after the id.
     */
    private boolean isFormal;
    private int start_type;

    public static UnionMembersFragment newInstance(String unionid, boolean isFormal, int start_type) {
        UnionMembersFragment fragment = new UnionMembersFragment();

        Bundle bundle = new Bundle();
        bundle.putString("unionid", unionid);
        bundle.putBoolean("isFormal", isFormal);
        bundle.putInt("start_type", start_type);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.union_mine_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle arg = getArguments();
        unionid = arg.getString("unionid");
        isFormal = arg.getBoolean("isFormal");
        start_type = arg.getInt("start_type");

        // The api must exist before the adapter, because the adapter keeps a reference to the
        // api's listData rather than its own list.
        uApi = new UnionMemberListApi(unionid, isFormal, start_type);

        adapter = new MembersAdapter(getActivity(), uApi.listData);
        list_view.setAdapter(adapter);
        // Stays disabled until a successful fetch reports hasMore.
        list_view.setPullLoadEnable(false);
        list_view.setXListViewListener(this);
        list_view.setOnItemClickListener(this);
        list_view.setShowHeaderView();

        // The first load runs here, once per view creation; onResume does not reload.
        onRefresh();
        LogUl.d("BaseActivity", getClass().getSimpleName());
        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadStartData();
    }

    private void refreshFinished() {
        if (list_view == null) {
            return;
        }
        list_view.stopRefresh();
        list_view.setRefreshTime("刚刚");
    }

    private void loadStartData() {

        // loadStartData passes true and loadMoreData passes false; otherwise both handle results
        // the same way.
        uApi.fetch(getActivity(), true, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                refreshFinished();
                adapter.notifyDataSetChanged();
                // The view may be destroyed while the request runs; refreshFinished checks for
                // that itself, and this check guards setPullLoadEnable.
                if (list_view != null) {
                    list_view.setPullLoadEnable(uApi.hasMore());
                }
            }

            @Override
            public void onErr(String e) {
                refreshFinished();
            }
        });
    }

    private void loadMoreData() {

        uApi.fetch(getActivity(), false, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                refreshFinished();
                adapter.notifyDataSetChanged();
                if (list_view != null) {
                    list_view.setPullLoadEnable(uApi.hasMore());
                }
            }

            @Override
            public void onErr(String e) {
                refreshFinished();
            }
        });
    }

    @Override
    public void onLoadMore() {

        loadMoreData();
    }


    class MembersAdapter extends BaseAdapter {
        private Context context;
        public ArrayList<UnionMemberBrief> list;


        public MembersAdapter(Context context, ArrayList<UnionMemberBrief> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.union_list_member, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            UnionMemberBrief member = list.get(position);
            // Example: name A with tjid 7 gives A(7); when isFormal is false, the suffix is
            // appended after that.
            String idname = member.name + "(" + member.tjid + ")";
            if (!isFormal) {
                idname += "(待审核)";
            }
            holder.m_idname.setText(idname);
            holder.m_phone.setText(member.mobile);
            holder.m_union_introduce.setText(member.introduce);
            // Every bind hides the introduction, so a row expanded by a click and then recycled
            // starts collapsed again.
            holder.m_union_introduce.setVisibility(View.GONE);
            // A null or empty address hides the text view; a non-empty one is set and shown again,
            // because a recycled row may have been hidden.
            if ((member.address == null) || member.address.equals("")) {
                holder.m_address.setVisibility(View.GONE);
            } else {
                holder.m_address.setText(member.address);
                holder.m_address.setVisibility(View.VISIBLE);
            }

            if ((member.route == null) || member.route.equals("")) {
                holder.m_routes.setVisibility(View.GONE);
            } else {
                holder.m_routes.setVisibility(View.VISIBLE);
                // Pipe characters become line breaks, so a route of a|b shows as two lines.
                holder.m_routes.setText(member.route.replace("|", "\n"));
            }

            // start_type does not change after onCreateView, so every row in one fragment gets the
            // same group visibility.
            if (start_type == UnionMembersFragment.T_NORMAL) {
                holder.m_routes_group.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // T_NORMAL lists ignore item clicks entirely.
        if (start_type == UnionMembersFragment.T_NORMAL) {
            return;
        }
        // position 0 is the list header
        if (position >= 1) {
            UnionMemberBrief member = uApi.listData.get(position - 1);
            // The holder comes from the tag set in getView; only this row's introduction is shown,
            // and the next getView for that row hides it again.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.m_union_introduce.setVisibility(View.VISIBLE);
        }
    }


    static class ViewHolder {
        @BindView(R.id.m_idname)
        TextView m_idname;
        @BindView(R.id.m_phone)
        TextView m_phone;
        @BindView(R.id.m_routes)
        TextView m_routes;
        @BindView(R.id.m_address)
        TextView m_address;
        @BindView(R.id.m_routes_group)
        View m_routes_group;
        @BindView(R.id.m_address_group)
        View m_address_group;
        @BindView(R.id.m_union_introduce)
        TextView m_union_introduce;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
