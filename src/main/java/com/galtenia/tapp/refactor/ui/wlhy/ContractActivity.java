/*
 * Shows a third-party transport contract as a list of images and opens a full preview when one is
 * tapped. start() stores an empty string when no contract URL is given. initValue then shows the
 * passed comma-separated URLs directly, or asks the presenter to fetch them, and the fetched value
 * returns through getContractUrl2View. Both paths end in DisplayImages, which builds the layout
 * manager and adapter.
 */
package com.galtenia.tapp.refactor.ui.wlhy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IContract;
import com.galtenia.tapp.refactor.network.mvp.presenter.wlhy.ContractPresenter;
import com.galtenia.tapp.refactor.util.TransformationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 智慧物流第三方运输合同
 */

public class ContractActivity extends BaseMvpActivity<IContract.IPresenter> implements IContract.IView {

    private RecyclerView mRvContact;

    public static void start(Activity activity, String shipBillId, String transportId,String transContractUrl) {
        Intent intent = new Intent(activity, ContractActivity.class);
        intent.putExtra("shipbillid", shipBillId);
        intent.putExtra("transportid", transportId);
        // Null becomes "", so the isEmpty test in initValue picks the fetch path.
        intent.putExtra("transcontracturl",TextUtils.isEmpty(transContractUrl) ? "":transContractUrl);
        activity.startActivity(intent);
    }

    @Override
    protected IContract.IPresenter createPresenter() {
        return new ContractPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRvContact = (RecyclerView) findViewById(R.id.rv_contact);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        // With no intent, nothing is loaded and the list stays empty.
        if (getIntent() != null) {
            String shipBillId = getIntent().getStringExtra("shipbillid");
            String transportId = getIntent().getStringExtra("transportid");
            String transContractUrl = getIntent().getStringExtra("transcontracturl");
            if(!TextUtils.isEmpty(transContractUrl)){
                DisplayImages(transContractUrl);
                Log.i("tj","initValue: 1"+ transContractUrl);
            }else{
                Log.i("tj","initValue: 2");
                // Asynchronous: the URL string comes back through getContractUrl2View.
                mPresenter.getContractUrl(shipBillId, transportId);
            }
        }
    }

    /**
     * URL集合转换
     *
     * @param strUrl 多个URL
     */
    private List<String> getContractStrs(String[] strUrl) {
        // Copies the split array into a mutable list for the adapter.
        List<String> contractStrs = new ArrayList<>();
        Collections.addAll(contractStrs, strUrl);
        return contractStrs;
    }

    @Override
    public void getContractUrl2View(String url) {
        DisplayImages(url);

    }

    /**
     * Each call replaces the layout manager and adapter. The URLs are split on commas, so
     * "a.jpg,b.jpg" gives two rows. String.split drops trailing empty parts, so "a.jpg," gives one
     * row, but a leading comma leaves an empty first URL.
     */
    public void DisplayImages(String strUrl) {
        Log.i("tj","initValue: 3"+ strUrl);
        mRvContact.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows span the full width and wrap their height.
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public boolean canScrollVertically() {
                // 屏蔽掉scrollview与recyclerview冲突的情况
                return true;
            }
        });
        mRvContact.setNestedScrollingEnabled(false);    // 使滚动更流畅
        mRvContact.setHasFixedSize(true);               // 使RecyclerView保持固定的大小
        mRvContact.setFocusable(false);                 // 不抢占焦点

        mRvContact.setAdapter(new CommonRVAdapter<String>(this, getContractStrs(strUrl.split(","))) {

            @Override
            protected void bindBodyData(ViewHolder holder, String url, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_item);
                Glide.with(mContext)
                        .load(url)
                        .into(new TransformationUtil(imageView));
                // 图片点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                        // The preview gets every URL in the adapter, and position selects the
                        // tapped one within it.
                        List<String> imageStrs = getDataList();
                        intent.putExtra("IMAGE_INFO", (Serializable) getImageInfos(imageStrs));
                        intent.putExtra("CURRENT_ITEM", position);
                        mContext.startActivity(intent);
                    }
                });

            }

            // Only bigImageUrl is filled in each ImageInfo.
            private List<ImageInfo> getImageInfos(List<String> images) {
                List<ImageInfo> mImageInfo = new ArrayList<>();
                for (String url : images) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.bigImageUrl = url;
                    mImageInfo.add(imageInfo);
                }
                return mImageInfo;
            }

            @Override
            protected int getBodyLayoutResource(String item, int position) {
                // Every row uses the same single-image layout.
                return R.layout.adapter_image_view;
            }
        });

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected boolean isExistHead() {
        // This screen has no header bar, unlike the other two activities.
        return false;
    }

}
