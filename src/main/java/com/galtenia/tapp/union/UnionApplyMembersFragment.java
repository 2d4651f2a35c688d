/*
 * Fetches the union's applicant sources when the view is created and shows each one as a text row
 * in the source list. Tapping a source fetches that source's members and shows them in the member
 * list. Each list is an ArrayAdapter over a string list owned by this fragment. Each success
 * callback clears that list, refills it and then notifies its adapter, so a list shows only the
 * latest response. An error from either fetch is shown as a short toast.
 */
package com.galtenia.tapp.union;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.UnionApplyMemberDetailApi;
import com.galtenia.tapp.base.retroapi.UnionApplyMembersApi;

import java.util.ArrayList;

/**
 * 报名成员: the union's applicants grouped by source; picking a source lists its members.
 */
public class UnionApplyMembersFragment extends Fragment {
    private String unionid;
    private UnionApplyMembersApi api;
    private final ArrayList<String> sources = new ArrayList<>();
    private final ArrayList<String> members = new ArrayList<>();
    private ArrayAdapter<String> sourceAdapter;
    private ArrayAdapter<String> memberAdapter;

    public static UnionApplyMembersFragment newInstance(String unionid) {
        UnionApplyMembersFragment fragment = new UnionApplyMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("unionid", unionid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.union_apply_members, container, false);
        // This expects the "unionid" argument written by newInstance, and the same id is used for
        // both requests.
        unionid = getArguments().getString("unionid");
        api = new UnionApplyMembersApi(unionid);
        ListView sourceList = (ListView) view.findViewById(R.id.source_list);
        ListView memberList = (ListView) view.findViewById(R.id.member_list);
        sourceAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_single_text, R.id.textView, sources);
        memberAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_single_text, R.id.textView, members);
        sourceList.setAdapter(sourceAdapter);
        memberList.setAdapter(memberAdapter);
        sourceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position indexes api.listData directly. This works because onOk
                // builds one row per entry of api.listData, in the same order.
                loadMembers(api.listData.get(position).sourceid);
            }
        });
        // The sources are fetched once each time the view is created, with fixed arguments; no
        // further pages are requested here.
        api.fetch(getActivity(), "", 0, 20, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                sources.clear();
                for (UnionApplyMembersApi.SourceInfo info : api.listData) {
                    // For example, a source named A with count 3 and detailinfo x shows as "A(3)
                    // x".
                    sources.add(info.sourcename + "(" + info.count + ")  " + info.detailinfo);
                }
                sourceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(String e) {
                Toast.makeText(getActivity(), e, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    private void loadMembers(String sourceid) {
        // Each tap creates a new detail request for the tapped source, so only the source id
        // changes between taps.
        final UnionApplyMemberDetailApi detailApi = new UnionApplyMemberDetailApi(unionid, sourceid);
        detailApi.fetch(getActivity(), new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // Clearing first means the rows of the previous source are replaced, not appended
                // to.
                members.clear();
                for (UnionApplyMemberDetailApi.UserDetail d : detailApi.listData) {
                    // Each row reads as name(tjid,mobile).
                    members.add(d.name + "(" + d.tjid + "," + d.mobile + ")");
                }
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(String e) {
                Toast.makeText(getActivity(), e, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
