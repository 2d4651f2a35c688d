/*
 * Shows and edits a union's business details for the logged-in user. With no stored login info,
 * onCreateView sends the user to login. Otherwise it disables editing, requests member info for
 * the account and union, and on success fills the route, partner route, introduction and
 * main-business fields and re-enables editing. The loaded data also carries the length limits that
 * saveChange checks before sending the edited texts through EditUnionApi. Failures of either
 * request are ignored.
 */
package com.galtenia.tapp.union;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.EditUnionApi;
import com.galtenia.tapp.base.retroapi.MemberInfoApi;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

public class UnionAdvantageFragment extends Fragment {
	@BindView(R.id.union_route)
	TextView union_route;
	@BindView(R.id.brief_edit)
	EditText brief_edit;
	@BindView(R.id.union_change)
	Button union_change;
	@BindView(R.id.union_parternerroute)
	TextView union_parternerroute;
	@BindView(R.id.prim_prif_edit)
	EditText primBrifEdit;
	private Unbinder unbinder;
	private UnionListNewApi.Union union;
	/**
	 * Null until the member info request succeeds, and saveChange returns early while it is null.
	 */
	private MemberInfoApi.Data mAdvantage;


	public static UnionAdvantageFragment newInstance(UnionListNewApi.Union union) {
		UnionAdvantageFragment fragment = new UnionAdvantageFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("union", union);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.union_advantage, container, false);
		unbinder = ButterKnife.bind(this, view);
		union = getArguments().getParcelable("union");
		UserLoginInfo logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
		if (logininfo == null){
			BaseActivity.go2Login(getActivity());
		}else {
			// Stays disabled so nothing can be edited or saved before the current text and the
			// limits arrive.
			brief_edit.setEnabled(false);
			union_change.setEnabled(false);
			final MemberInfoApi api = new MemberInfoApi(logininfo.getUseraccount(), union.unionid);
			api.fetch(getActivity(), new BaseMethed.MethodFinished() {
				@Override
				public void onOk() {
					// The callback can arrive after onDestroyView, when unbind has set the bound
					// views to null, so it returns here instead of touching them.
					if (union_route == null) {
						return;
					}
					mAdvantage = api.data;
					if (!TextUtils.isEmpty(mAdvantage.route)) {
						// Entries arrive in one string separated by '|', and each becomes its own
						// line, so "a|b" shows as two lines.
						String route = mAdvantage.route.replace("|", "\n");
						union_route.setText(route);
					}
					// An empty route keeps whatever text the view had, but an empty partner route
					// or introduction shows a fixed placeholder text instead.
					if (!TextUtils.isEmpty(mAdvantage.parternerroute)){
						union_parternerroute.setText(mAdvantage.parternerroute.replace("|","\n"));
					}else {
						union_parternerroute.setText("无");
					}
					if (!TextUtils.isEmpty(mAdvantage.introduce)) {
						brief_edit.setText(mAdvantage.introduce);
					}else{
						brief_edit.setText("无");
					}
					brief_edit.setEnabled(true);
					union_change.setEnabled(true);
					primBrifEdit.setText(mAdvantage.majorbusiness);
				}

				@Override
				public void onErr(String e) {
				}
			});

			LogUl.d("BaseActivity", this.getClass().getSimpleName());
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.union_change)
	void saveChange() {
		String text = brief_edit.getText().toString();

		if (TextUtils.isEmpty(text)){
			Toast.makeText(getActivity(),"请输入业务介绍",Toast.LENGTH_SHORT).show();
			return;
		}
		if (mAdvantage == null) {
			return;
		}
		// Length is counted after trimming, so surrounding spaces are not counted and exactly
		// introducelimit characters still passes.
		if ( text.trim().length()> mAdvantage.introducelimit){
			Toast.makeText(getActivity(),"业务介绍字数不能超过"+mAdvantage.introducelimit+"个",Toast.LENGTH_SHORT).show();
			return;
		}
		text = primBrifEdit.getText().toString();
		// The main-business text may be empty, which skips the check; otherwise its trimmed length
		// must not exceed majorlimit.
		if (!TextUtils.isEmpty(text)){
			if (text.trim().length()>mAdvantage.majorlimit){
				Toast.makeText(getActivity(),"请输入我的介绍信息",Toast.LENGTH_SHORT).show();
				return;
			}

		}
		// The texts are sent as typed, untrimmed, even though the checks above used trimmed
		// lengths.
		final EditUnionApi api = new EditUnionApi(union.unionid,brief_edit.getText().toString(),primBrifEdit.getText().toString());
		api.fetch(getActivity(), new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				Toast.makeText(getActivity(),api.unionEditInfo.info,Toast.LENGTH_LONG).show();
			}

			@Override
			public void onErr(String e) {

			}
		});
	}
}
