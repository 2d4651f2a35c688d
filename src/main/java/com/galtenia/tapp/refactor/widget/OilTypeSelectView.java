/*
 * Shows oil choices as a three-column grid of rows grouped under full-width headings. Only the
 * constructor that takes attributes inflates the layout and builds the grid. updateData flattens a
 * heading-to-oils map into one list of tagged rows and gives it to a fresh adapter. The adapter
 * picks a row layout from each tag, spaces rows with a decoration, and makes each heading span all
 * three columns. Tapping a non-heading row marks that position selected, redraws the grid and
 * passes the heading and oil name to the listener.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.other.AuxiliaryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OilTypeSelectView extends LinearLayout {

    private View view;
    /**
     * Assigned only in the two-argument constructor; updateData and the adapter's span lookup both
     * read it.
     */
    private RecyclerView mRecyclerView = null;

    /**
     * Copied into each adapter when updateData builds it, so call setOnLayoutListener before
     * updateData; a listener set later reaches only the next adapter.
     */
    private OnLayoutListener mListener = null;

    public OilTypeSelectView(Context context) {
        super(context);
    }

    public OilTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this layout itself, so the lookup below searches
        // the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.view_oiltype, OilTypeSelectView.this, true);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Must run after mRecyclerView is assigned, since initValue replaces its layout params.
        initValue();
    }

    public OilTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initValue() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The grid is 80% of screen height; for example, a 1920 px tall screen gives (int)(0.8 ×
        // 1920) = 1536 px.
        int height = (int) (0.8 * dm.heightPixels);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.mListener = listener;
    }

    /**
     * A new adapter on every call resets the selection to position 0. With all true, that is the
     * all row, so it starts highlighted. With all false, it is a heading, which is never
     * highlighted, so nothing starts highlighted.
     */
    public void updateData(Map<String, List<OilsTypeBean>> map, boolean all) {
        mRecyclerView.setAdapter(new OilsTypeAdapter(getContext(), mListener, map, all));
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
         * Adapter position of the highlighted row, compared against each row's position in
         * bindBodyData.
         */
        private int mPosition = 0;
        private boolean all;
        private RecyclerView.ItemDecoration mDecoration;

        public OilsTypeAdapter(Context context, OnLayoutListener listener, Map<String, List<OilsTypeBean>> map, boolean all) {
            super(context);
            this.mListener = listener;
            this.all=all;
            setDataList(map2List(map));
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Built on each attach and removed on detach, so reattaching does not stack duplicate
            // spacing.
            mDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int space = getContext().getResources().getDimensionPixelOffset(R.dimen.dp12);
                    int position = parent.getChildAdapterPosition(view);
                    int type = getItemViewType(position);
                    switch (type) {
                        // Headings get no right inset; grid cells get left, right and bottom
                        // insets. Two cells side by side therefore sit twice space apart.
                        case R.layout.adapter_oils_little_title:
                            outRect.left = space;
                            outRect.bottom = space;
                            outRect.top = space;
                            break;
                        case R.layout.adapter_oils_all_item:
                        case R.layout.adapter_oils_main_item:
                            outRect.left = space;
                            outRect.right = space;
                            outRect.bottom = space;
                            break;
                    }
                }
            };
            recyclerView.addItemDecoration(mDecoration);

            // Reads the outer grid's layout manager. That is the recyclerView passed in here,
            // because updateData is what attaches this adapter.
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // A heading takes all 3 spans, so each group's items start on a new grid
                        // row.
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
            if (mDecoration != null) {
                recyclerView.removeItemDecoration(mDecoration);
                mDecoration = null;
            }
        }

        /**
         * Rows follow the map's iteration order. For example, all true and {A:[x,y], B:[]} gives
         * [all, heading A, x, y]; B is dropped because its list is empty.
         */
        private List<AuxiliaryBean<OilsTypeBean>> map2List(Map<String, List<OilsTypeBean>> map) {
            List<AuxiliaryBean<OilsTypeBean>> datas = new ArrayList<>();
            if(all){
                // The all row carries a new bean holding only the fixed label as its name; no type
                // name is set on it here.
                AuxiliaryBean<OilsTypeBean> allItem=createAuxiliaryBean(ALL_ITEM, createOilsTypeBean("全部"));
                datas.add(allItem);
            }
            if (map == null || map.isEmpty()) {
                return datas;
            }

            Set<Map.Entry<String, List<OilsTypeBean>>> entrys = map.entrySet();
            for (Map.Entry<String, List<OilsTypeBean>> entry : entrys) {
                List<OilsTypeBean> oilsTypeBeans = entry.getValue();
                if (oilsTypeBeans.isEmpty()) {
                    continue;
                }
                AuxiliaryBean<OilsTypeBean> title = createAuxiliaryBean(LITTLE_TITLE, createOilsTypeBean(entry.getKey()));
                datas.add(title);
                for (OilsTypeBean oilsTypeBean : oilsTypeBeans) {
                    // Writes the heading onto the caller's own bean, so a tap on that row can
                    // report its heading.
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
            // Maps each tag to a layout id; any unknown tag falls back to the main-item layout.
            if (TextUtils.equals(data.getTag(), ALL_ITEM)) {
                return R.layout.adapter_oils_all_item;
            }else if (TextUtils.equals(data.getTag(), LITTLE_TITLE)) {
                return R.layout.adapter_oils_little_title;
            } else if (TextUtils.equals(data.getTag(), MAIN_ITEM)) {
                return R.layout.adapter_oils_main_item;
            }
            return R.layout.adapter_oils_main_item;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, AuxiliaryBean<OilsTypeBean> data, int position) {
            // Headings only get their text; they are never highlighted and have no click handler.
            if (TextUtils.equals(data.getTag(), LITTLE_TITLE)) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_item);
                tvTitle.setText(data.getData().getOilname());
                return;
            }
            final TextView tvMainItem = (TextView) holder.getView(R.id.tv_item);
            tvMainItem.setText(data.getData().getOilname());
            tvMainItem.setSelected(mPosition == position);
            // The lambda captures this bind's position. notifyDataSetChanged rebinds every row,
            // which moves the highlight from the old row to the tapped one.
            tvMainItem.setOnClickListener(view -> {
                mPosition = position;
                notifyDataSetChanged();
                data.getData().getOiltype();
                if (mListener != null) {
                    mListener.onOilsSelect(data.getData().getOilTypeName(), data.getData().getOilname());
                }
            });
        }
    }
}
