/*
 * Shows a QR image for one union that newInstance passes in through the fragment arguments.
 * onCreateView inflates the layout, binds the views, reads the union back and draws a square QR
 * bitmap three quarters as wide as the screen. onDestroyView releases the bindings.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.util.ToolsUtil;

public class UnionAddFragment extends Fragment {
	@BindView(R.id.union_code)
	ImageView union_code;
	private Unbinder unbinder;
	private UnionListNewApi.Union union;

	public static UnionAddFragment newInstance(UnionListNewApi.Union union) {
		UnionAddFragment fragment = new UnionAddFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("union", union);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.union_add, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Depends on newInstance having stored the union under this same "union" key.
		union = getArguments().getParcelable("union");
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		// The division by 4 is done in integers before multiplying by 3. A 1080-pixel width gives
		// 270 × 3 = 810, so the code is 810 by 810, and a 1083 width also gives 810. The encoded
		// text is the union id with a "1_" prefix.
		Bitmap bitmap = ToolsUtil.createQRImage("1_" + union.unionid, width / 4 * 3, width / 4 * 3);
		union_code.setImageBitmap(bitmap);
		LogUl.d("BaseActivity", this.getClass().getSimpleName());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

}
