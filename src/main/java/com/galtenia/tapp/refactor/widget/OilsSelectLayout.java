/*
 * Shows the same grouped three-column oil grid inside a view inflated from XML, displayed as a
 * popup anchored below another view. onFinishInflate finds the container, frame and RecyclerView
 * among the inflated children, then sizes the frame and sets the grid. updateData builds a new
 * adapter from a heading-to-oils map. Tapping a non-heading row highlights it, dismisses the popup
 * and then reports the heading and oil name. Tapping the outer container only dismisses the popup.
 * release drops the references it holds, and showPopupWindow creates a popup again when none is
 * held.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.other.AuxiliaryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OilsSelectLayout extends LinearLayout implements IRelease, View.OnClickListener {

    /**
     * The outer container; its click dismisses the popup. Set to null by release.
     */
    private LinearLayout mOilsSelectLayout = null;
    private FrameLayout mFrameLayout = null;
    private RecyclerView mRecyclerView = null;

    private OnLayoutListener mListener = null;

    /**
     * Created lazily by showPopupWindow around this view and reused until release clears it.
     */
    private BasePopupWindow mPopupWindow = null;

    public OilsSelectLayout(Context context) {
        super(context);
    }

    public OilsSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OilsSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initEvent();
        initValue();
    }

    private void initViews() {
        mOilsSelectLayout = (LinearLayout) findViewById(R.id.oils_select_layout);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    private void initEvent() {
        mOilsSelectLayout.setOnClickListener(this);
    }

    private void initValue() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int height = (int) (0.8 * dm.heightPixels);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The frame, not the list, gets 80% of screen height; for example, a 1920 px screen gives
        // 1536 px.
        mFrameLayout.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.mListener = listener;
    }

    public void updateData(Map<String, List<OilsTypeBean>> map, boolean all) {
        // Each call starts a new adapter with the selection at position 0 and the listener held at
        // that moment.
        mRecyclerView.setAdapter(new OilsTypeAdapter(getContext(), mListener, map, all));
    }

    @Override
    public void onClick(View v) {
        // Only the container registers this listener, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.oils_select_layout:
                dismissPopupWindow();
                break;
            default:
        }
    }

    @Override
    public void release() {
        if (mOilsSelectLayout != null) {
            mOilsSelectLayout = null;
        }
        if (mListener != null) {
            mListener = null;
        }
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    public void dismissPopupWindow() {
        // Does nothing when no popup exists yet or it is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showPopupWindow(View parentView) {
        if (mPopupWindow == null) {
            mPopupWindow = new BasePopupWindow(getContext(), this);
        }
        // Passes x offset 0 and the anchor's height. getHeight is 0 until the anchor has been laid
        // out.
        BasePopupWindow.showPopupWindow(mPopupWindow, parentView, 0, parentView.getHeight());
    }

    public interface OnLayoutListener {
        void onOilsSelect(String oilTypeName, String oilsName);
    }


    private class OilsTypeAdapter extends CommonRVAdapter<AuxiliaryBean<OilsTypeBean>> {

        private static final String LITTLE_TITLE = "little_title";
        private static final String MAIN_ITEM = "main_item";
        private static final String ALL_ITEM = "all_item";

        private OnLayoutListener mListener;

        /**
         * Position of the highlighted row; a fresh adapter starts at 0.
         */
        private int mPosition = 0;
        private boolean all;
        private RecyclerView.ItemDecoration mItemDecoration;

        public OilsTypeAdapter(Context context, OnLayoutListener listener, Map<String, List<OilsTypeBean>> map, boolean all) {
            super(context);
            this.mListener = listener;
            this.all=all;
            setDataList(map2List(map));
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Added on attach and removed on detach, so one attach adds one set of insets.
            mItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int space = getContext().getResources().getDimensionPixelOffset(R.dimen.dp12);
                    int position = parent.getChildAdapterPosition(view);
                    int type = getItemViewType(position);
                    switch (type) {
                        // Headings get only a left inset. Cells get all four insets, so the
                        // vertical gap between two cell rows is twice space.
                        case R.layout.adapter_oils_little_title:
                            outRect.left = space;
                            break;
                        case R.layout.adapter_oils_all_item:
                        case R.layout.adapter_oils_main_item:
                            outRect.top = space;
                            outRect.left = space;
                            outRect.right = space;
                            outRect.bottom = space;

                            break;
                    }
                }
            };
            recyclerView.addItemDecoration(mItemDecoration);

            // Uses the outer grid's layout manager, which is the one this adapter is attached to
            // via updateData.
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Headings fill all 3 columns, so each group begins on a fresh row.
                        int type = getItemViewType(position);
                        if (type == R.layout.adapter_oils_little_title) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (mItemDecoration != null) {
                recyclerView.removeItemDecoration(mItemDecoration);
                mItemDecoration = null;
            }
        }

        /**
         * Every entry adds a heading, even when its list is empty. For example, all false and
         * {A:[], B:[x]} gives [heading A, heading B, x].
         */
        private List<AuxiliaryBean<OilsTypeBean>> map2List(Map<String, List<OilsTypeBean>> map) {
            List<AuxiliaryBean<OilsTypeBean>> datas = new ArrayList<>();
            if(all){
                 // The all row's bean holds only the fixed label as its name.
                 AuxiliaryBean<OilsTypeBean> allItem=createAuxiliaryBean(ALL_ITEM, createOilsTypeBean("全部"));
                datas.add(allItem);
            }
            if (map == null || map.isEmpty()) {
                return datas;
            }
            Set<Map.Entry<String, List<OilsTypeBean>>> entrys = map.entrySet();
            for (Map.Entry<String, List<OilsTypeBean>> entry : entrys) {
                AuxiliaryBean<OilsTypeBean> title = createAuxiliaryBean(LITTLE_TITLE, createOilsTypeBean(entry.getKey()));
                datas.add(title);
                List<OilsTypeBean> oilsTypeBeans = entry.getValue();
                for (OilsTypeBean oilsTypeBean : oilsTypeBeans) {
                    // Stamps the heading onto the caller's bean so the click handler can report
                    // it.
                    oilsTypeBean.setOilTypeName(entry.getKey());
                    AuxiliaryBean<OilsTypeBean> mainItem = createAuxiliaryBean(MAIN_ITEM, oilsTypeBean);
                    datas.add(mainItem);
                }
            }
            return datas;
        }

        private AuxiliaryBean<OilsTypeBean> createAuxiliaryBean(String tag, OilsTypeBean oilsTypeBean) {
            AuxiliaryBean<OilsTypeBean> auxiliaryBean = new AuxiliaryBean<>();
            auxiliaryBean.setTag(tag);
            auxiliaryBean.setData(oilsTypeBean);
            return auxiliaryBean;
        }

        private OilsTypeBean createOilsTypeBean(String oilsName) {
            OilsTypeBean oilsTypeBean = new OilsTypeBean();
            oilsTypeBean.setOilname(oilsName);
            return oilsTypeBean;
        }

        @Override
        protected int getBodyLayoutResource(AuxiliaryBean<OilsTypeBean> data, int position) {
            // Unknown tags fall back to the main-item layout.
            if (TextUtils.equals(data.getTag(), ALL_ITEM)) {
                return R.layout.adapter_oils_all_item;
            }if (TextUtils.equals(data.getTag(), LITTLE_TITLE)) {
                return R.layout.adapter_oils_little_title;
            } else if (TextUtils.equals(data.getTag(), MAIN_ITEM)) {
                return R.layout.adapter_oils_main_item;
            }
            return R.layout.adapter_oils_main_item;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, AuxiliaryBean<OilsTypeBean> data, int position) {
            // Headings show text only, with no highlight or click handler.
            if (TextUtils.equals(data.getTag(), LITTLE_TITLE)) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_item);
                tvTitle.setText(data.getData().getOilname());
                return;
            }
            final TextView tvMainItem = (TextView) holder.getView(R.id.tv_item);
            tvMainItem.setText(data.getData().getOilname());
            tvMainItem.setSelected(mPosition == position);
            // Order on tap: store the position, rebind every row to move the highlight, dismiss
            // the popup, then call the listener, so the listener runs after the popup is hidden.
            tvMainItem.setOnClickListener(view -> {
                mPosition = position;
                notifyDataSetChanged();
                dismissPopupWindow();
                data.getData().getOiltype();
                if (mListener != null) {
                    mListener.onOilsSelect(data.getData().getOilTypeName(), data.getData().getOilname());
                }
            });
        }
    }
}
