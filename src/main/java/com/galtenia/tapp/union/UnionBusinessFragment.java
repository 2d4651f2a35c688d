/*
 * Builds a UnionMembersFragment for the union's business list by setting start_type to
 * BUSINESS_TYPE. The union id and formal flag are copied into the arguments.
 */
package com.galtenia.tapp.union;

import android.os.Bundle;

import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.base.retroapi.UnionMemberListApi;

/**
 * The union's business page ("加调度圈"/"加顾问中心"): the member list read as the business list
 * (UnionMemberListApi.BUSINESS_TYPE).
 */
public class UnionBusinessFragment extends UnionMembersFragment {

    public static UnionBusinessFragment newInstance(UnionListNewApi.Union union) {
        UnionBusinessFragment fragment = new UnionBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("unionid", union.unionid);
        // The formal flag is read once, when the fragment is created.
        bundle.putBoolean("isFormal", union.isFormal());
        bundle.putInt("start_type", UnionMemberListApi.BUSINESS_TYPE);
        fragment.setArguments(bundle);
        return fragment;
    }
}
