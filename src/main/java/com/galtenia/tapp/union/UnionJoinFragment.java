/*
 * Shows a pull-to-refresh list of unions for one list type, given as a fragment argument.
 * onCreateView binds the list and builds a UnionListNewApi for that type and an adapter. Every
 * onResume triggers onRefresh, which fetches through the api and, on success, points the adapter
 * at the api's listData and redraws. The list shows a header row, so click positions are shifted
 * by one before indexing listData, and a click opens UnionMineTabsActivity for that union. Refresh
 * state is stopped on both success and error.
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
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;

import java.util.ArrayList;

public class UnionJoinFragment extends Fragment implements AdapterView.OnItemClickListener, XListViewListener {

    @BindView(R.id.mine_list_view)
    XListView list_view;
    private UnionArrayAdapter adapter;
    private Unbinder unbinder;

    /**
     * Read from the arguments in onCreateView, then passed to the api, to each row's getJoinStatus
     * and to the activity opened on click.
     */
    private String listtype;
    UnionListNewApi uApi;

    static class ViewHolder {
        @BindView(R.id.union_item)
        TextView union_item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Storing listtype in the arguments bundle lets it survive fragment re-creation, because
     * onCreateView reads it back from there.
     */
    public static UnionJoinFragment newInstance(String listtype) {
        UnionJoinFragment fragment = new UnionJoinFragment();

        Bundle bundle = new Bundle();
        bundle.putString("listtype", listtype);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.union_mine_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle arg = getArguments();
        // getArguments is null for a fragment not created through newInstance, and this line would
        // then throw.
        listtype = arg.getString("listtype");
        uApi = new UnionListNewApi(listtype);
        adapter = new UnionArrayAdapter(getActivity());
        list_view.setAdapter(adapter);
        // Load-more is turned off here and nothing later in this class turns it on.
        list_view.setPullLoadEnable(false);
        list_view.setXListViewListener(this);
        list_view.setOnItemClickListener(this);
        list_view.setShowHeaderView();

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
        // Calling onRefresh on every resume reloads the list each time the fragment returns to the
        // foreground, not only after it is first created.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadStartData();
    }

    /**
     * A fetch can finish after onDestroyView has unbound the views and nulled list_view, so this
     * check avoids touching a destroyed list.
     */
    private void refreshFinished() {
        if (list_view == null) {
            return;
        }
        list_view.stopRefresh();
        // The refresh label is a fixed string, not a formatted timestamp.
        list_view.setRefreshTime("刚刚");
    }

    private void loadMoreData() {

        // Unlike loadStartData, the success path here does not reassign adapter.datalist; it only
        // redraws with the list the adapter already holds.
        uApi.fetch(getActivity(), new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                refreshFinished();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(String e) {
                refreshFinished();
            }
        });
    }

    private void loadStartData() {
        uApi.fetch(getActivity(), new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                refreshFinished();
                // The adapter now holds the same list object as the api, so onItemClick indexing
                // uApi.listData matches the rows shown.
                adapter.datalist = uApi.listData;
                adapter.notifyDataSetChanged();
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


    class UnionArrayAdapter extends BaseAdapter {
        private Context context;
        /**
         * Starts empty so getCount is 0 and nothing draws before the first successful fetch.
         */
        ArrayList<UnionListNewApi.Union> datalist = new ArrayList<UnionListNewApi.Union>();

        public UnionArrayAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return datalist.size() > 0 ? datalist.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as its tag, so view lookup happens
            // only when a row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.union_list_union, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // The row text depends on the current list type, not only on the union itself.
            holder.union_item.setText(datalist.get(position).getJoinStatus(listtype));
            return convertView;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position 0 is the list header
        if (position >= 1) {
            // Example: the first union appears at list position 1 and maps to listData index 0.
            UnionListNewApi.Union su = uApi.listData.get(position - 1);
            UnionMineTabsActivity.actionStart(getActivity(), su, listtype);
        }

    }
}
