/*
 * A full-screen drop-down popup where the user picks up to two vehicle lengths, up to three
 * vehicle types, one of three mode tabs and a keyword, then passes the joined choices to a
 * CarClickListener. Lengths come from either the fixed carlentype list or the shared static
 * PublicList.customlist, which the user can extend. The constructor first restores earlier choices
 * from comma-separated strings through carlenMethod, cartypeMethod and customMethod, in that
 * order, because customMethod reads the firstAdd and secondAdd indices that carlenMethod sets. The
 * grid click handlers then edit three index lists and restyle cells, and the confirm handler turns
 * those lists back into strings.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.adapter.CarlenAdapter;
import com.galtenia.tapp.core.adapter.CartypeAdapter;
import com.galtenia.tapp.core.adapter.CustomlistAdapter;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.clickListener.CarClickListener;
import com.galtenia.tapp.core.utils.PublicList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener only so that it can serve as the confirm button's handler.
 */
public class CarPopupWindow extends PopupWindow implements View.OnClickListener {

    private EditText ed_keyword, ed_custom;
    private TextView tv_Unlimited, tv_vehicle, tv_load, tv_add;
    private GridView menuGrid;
    /**
     * Receives the final selection in onClick; the popup calls nothing else on it.
     */
    private CarClickListener Menu_Item;
    private GridView menuGrid1;
    private CarlenAdapter carlenAdapter;
    private CartypeAdapter cartypeAdapter;
    private CustomlistAdapter customlistAdapter;
    private GridView GridView_custom;
    // 已选择全部车长
    private List<Integer> carlentypeposition = new ArrayList<>();
    // 已选择自定义车长
    private List<Integer> carlencustom = new ArrayList<>();
    // 已选择全部车型
    private List<Integer> cartypeposition = new ArrayList<>();

    private Button btn_confirm;
    /**
     * On entry these hold the previous selection as comma-separated text; onClick overwrites them
     * with the new selection before reporting it.
     */
    private String stcarlentype = "", stcartype = "";
    private List<String> carlentype;
    private List<PublicData.CartypeBean> cartype;
    private Context context;
    /**
     * Comma-separated ids of the previously chosen types, matched against CartypeBean.getId() in
     * cartypeMethod.
     */
    private String stcartypeid = "";
    /**
     * Initial mode: "" selects the first tab, "1" the second, and any other value the third.
     */
    private String carTYpe = "";
    private String custom = "";

    ChangeStatuListener listener;
    /**
     * The current tab value ("", "1" or "2"), which the tab handlers update and onClick reports.
     */
    private String tppe = "";

    /**
     * The popup shows itself during construction, so callers do not call show afterwards; view is
     * the anchor it drops below.
     */
    public CarPopupWindow(final Context context, List<String> carlentype, List<PublicData.CartypeBean> cartype, CarClickListener carClickListener,
                          View view, String stcarlentype, String stcartypeid, String carTYpe) {
        this.context = context;
        this.Menu_Item = carClickListener;
        this.carlentype = carlentype;
        this.cartype = cartype;
        this.stcarlentype = stcarlentype;
        this.stcartypeid = stcartypeid;
        this.carTYpe = carTYpe;
        // The layout is inflated with a null root, so the window size is set explicitly to
        // MATCH_PARENT on the next lines.
        View contentview = LayoutInflater.from(context).inflate(R.layout.cardiaglogs, null, false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent dark backdrop covers the area outside the dialog content.
        this.setBackgroundDrawable(new ColorDrawable(0x44000000));
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentview);
        update();
        // yoff is the anchor's top on screen plus its height; for example, an anchor at y=200 that
        // is 48 px tall gives yoff 248.
        int[] location=new int[2];
        view.getLocationOnScreen(location);

        // Calls the static helper below rather than PopupWindow's own method, so the height can be
        // fitted to the space under the anchor.
        showAsDropDown(this,view,0,location[1]+view.getHeight());

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // Touches reach the root's listener only when no child consumes them, so tapping the
        // backdrop closes the popup.
        contentview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        /** 车长*/
        carlenMethod(contentview);
        /** 车型*/
        cartypeMethod(contentview);
        /** 自定义车长*/
        customMethod(contentview);

        // The three setup calls above must run before this point, because they assign menuGrid,
        // menuGrid1, GridView_custom and their adapters, which the listeners below use.
        ed_keyword = (EditText) contentview.findViewById(R.id.ed_keyword);

        ed_custom = (EditText) contentview.findViewById(R.id.ed_custom);
        // The watcher trims the decimal input and shows or hides the add button.
        ed_custom.addTextChangedListener(new EditChangedListener());
        this.tv_add = (TextView) contentview.findViewById(R.id.tv_add);
        // Custom-length cells share a limit of two with the fixed-length grid, counted as
        // carlentypeposition.size() + carlencustom.size(). Only the text colour marks a selection
        // here. When two lengths are already chosen, tapping a selected custom cell deselects it
        // and tapping any other cell shows a toast.
        GridView_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (carlentypeposition.size() + carlencustom.size() >= 2) {
                    for (int i = 0; i < parent.getCount(); i++) {
                        View mView = parent.getChildAt(i);
                        TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                        if (position == i) {
                            if (carlencustom.contains(i)) {
                                item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                // Removes the list entry equal to the tapped position; list
                                // positions are stored as values, so a position never appears
                                // twice.
                                for (int k = 0; k < carlencustom.size(); k++) {
                                    if (carlencustom.get(k) == i) {
                                        carlencustom.remove(k);
                                    }
                                }
                            } else {
                                Toast.makeText(context, "最多可选择两个车长", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < parent.getCount(); i++) {
                        View mView = parent.getChildAt(i);
                        TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                        if (carlentypeposition.size() + carlencustom.size() < 2) {
                            if (position == i) {
                                if (carlencustom.contains(i)) {
                                    item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                    for (int k = 0; k < carlencustom.size(); k++) {
                                        if (carlencustom.get(k) == i) {
                                            carlencustom.remove(k);
                                        }
                                    }
                                } else {
                                    // When no fixed length is selected, the fixed-length grid is
                                    // refreshed through its adapter before the custom cell is
                                    // highlighted.
                                    if (carlentypeposition.size() <= 0) {
                                        carlenAdapter.notifyDataSetChanged();
                                    }
                                    item_text.setTextColor(context.getResources().getColor(R.color.theme));
                                    carlencustom.add(i);
                                }
                            }
                        }

                    }
                }
            }
        });

        // Validation runs in order: empty input first, so that Float.valueOf never sees an empty
        // string; then the upper bound of 25; then the lower bound of 0.1. For example, "30" is
        // rejected, and "0.0" fails the lower bound.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ed_custom.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "自定义车长不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Float.valueOf(ed_custom.getText().toString()) > 25) {
                    Toast.makeText(context, "车长不能大于25米", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Float.valueOf(ed_custom.getText().toString()) < 0.1) {
                    Toast.makeText(context, "车长不能小于0.1米", Toast.LENGTH_LONG).show();
                    return;
                }
                if (PublicList.customlist.size() < 4) {
                    // A value counts as a duplicate if it is already in the custom list or equals
                    // a fixed length.
                    if (!PublicList.customlist.contains(ed_custom.getText().toString().trim()) && !carlentype.contains(ed_custom.getText().toString().trim())) {
                        PublicList.customlist.add(ed_custom.getText().toString().trim());
                        customlistAdapter.notifyDataSetChanged();
                        ed_custom.setText("");
                    } else {
                        Toast.makeText(context, "不能重复添加", Toast.LENGTH_LONG).show();
                    }

                } else {
                    if (!PublicList.customlist.contains(ed_custom.getText().toString().trim()) && !carlentype.contains(ed_custom.getText().toString().trim())) {
                        // When the custom list already holds four entries, the oldest entry (index
                        // 0) is dropped before the new one is appended. Every stored custom index
                        // therefore shifts down by one, and a selection that pointed at index 0 is
                        // removed. For example, carlencustom [0, 2] becomes [1].
                        PublicList.customlist.remove(0);
                        // The loop walks backwards so that removing an entry does not skip the
                        // next one.
                        for (int k = carlencustom.size() - 1; k >= 0; k--) {
                            if (carlencustom.get(k) == 0) {
                                carlencustom.remove(k);
                            } else {
                                carlencustom.set(k, carlencustom.get(k) - 1);
                            }
                        }
                        PublicList.customlist.add(ed_custom.getText().toString().trim());
                        customlistAdapter.notifyDataSetChanged();
                        ed_custom.setText("");
                    } else {
                        Toast.makeText(context, "不能重复添加", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        tv_Unlimited = (TextView) contentview.findViewById(R.id.tv_Unlimited);
        tv_vehicle = (TextView) contentview.findViewById(R.id.tv_vehicle);
        tv_load = (TextView) contentview.findViewById(R.id.tv_load);

        // Highlights the tab that matches the incoming mode and sets tppe to match.
        if ("".equals(carTYpe)) {
            tppe = "";
            tv_Unlimited.setBackgroundResource(R.drawable.bg_round_select);
            tv_Unlimited.setTextColor(context.getResources().getColor(R.color.theme));
            tv_vehicle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            tv_vehicle.setTextColor(context.getResources().getColor(R.color.textcolor1));
            tv_load.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            tv_load.setTextColor(context.getResources().getColor(R.color.textcolor1));
        } else if ("1".equals(carTYpe)) {
            tppe = "1";
            tv_Unlimited.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            tv_Unlimited.setTextColor(context.getResources().getColor(R.color.textcolor1));
            tv_load.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            tv_load.setTextColor(context.getResources().getColor(R.color.textcolor1));
            tv_vehicle.setBackgroundResource(R.drawable.bg_round_select);
            tv_vehicle.setTextColor(context.getResources().getColor(R.color.theme));

        } else {
            tppe = "2";
            tv_Unlimited.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            tv_Unlimited.setTextColor(context.getResources().getColor(R.color.textcolor1));
            tv_vehicle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            tv_vehicle.setTextColor(context.getResources().getColor(R.color.textcolor1));
            tv_load.setBackgroundResource(R.drawable.bg_round_select);
            tv_load.setTextColor(context.getResources().getColor(R.color.theme));

        }
        // The three tab handlers each set tppe and give the selected style to their own tab only.
        tv_Unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tppe = "";
                tv_Unlimited.setBackgroundResource(R.drawable.bg_round_select);
                tv_Unlimited.setTextColor(context.getResources().getColor(R.color.theme));
                tv_vehicle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_vehicle.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_load.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_load.setTextColor(context.getResources().getColor(R.color.textcolor1));
            }
        });
        tv_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tppe = "1";
                tv_Unlimited.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_Unlimited.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_load.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_load.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_vehicle.setBackgroundResource(R.drawable.bg_round_select);
                tv_vehicle.setTextColor(context.getResources().getColor(R.color.theme));
            }
        });
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tppe = "2";
                tv_Unlimited.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_Unlimited.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_vehicle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_vehicle.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_load.setBackgroundResource(R.drawable.bg_round_select);
                tv_load.setTextColor(context.getResources().getColor(R.color.theme));
            }
        });

        // In the fixed-length grid, cell 0 means no limit. Tapping it clears both length
        // selections, including custom ones, refreshes the custom grid so its highlights reset,
        // and highlights cell 0 alone.
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    carlentypeposition.clear();
                    carlencustom.clear();
                    customlistAdapter.notifyDataSetChanged();
                    for (int i = 0; i < parent.getCount(); i++) {
                        View mView = parent.getChildAt(i);
                        TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                        if (position == i) {
                            mView.setBackgroundResource(R.drawable.bg_round_select);
                            item_text.setTextColor(context.getResources().getColor(R.color.theme));
                        } else {
                            mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                            item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                        }
                    }
                }else {
                    // When two lengths are already chosen in total, only deselecting an already
                    // selected cell is allowed; any other tap shows the limit toast.
                    if (carlentypeposition.size() + carlencustom.size() >= 2) {
                        for (int i = 0; i < parent.getCount(); i++) {
                            View mView = parent.getChildAt(i);
                            TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                            if (position == i) {
                                if (carlentypeposition.contains(i)) {
                                    mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                    item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                    for (int k = 0; k < carlentypeposition.size(); k++) {
                                        if (carlentypeposition.get(k) == i) {
                                            carlentypeposition.remove(k);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, "最多可选择两个车长", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < parent.getCount(); i++) {
                            View mView = parent.getChildAt(i);
                            TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                            // When any other cell is tapped below the limit, cell 0 is styled as
                            // unselected before the tapped cell is toggled.
                            if (i == 0) {
                                mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                            }
                            // Toggle example: with carlentypeposition [3] and no custom lengths,
                            // tapping cell 5 adds 5, which reaches the limit of two; tapping cell
                            // 3 again removes it.
                            if (carlentypeposition.size() + carlencustom.size() < 2) {
                                if (position == i) {
                                    if (carlentypeposition.contains(i)) {
                                        mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                        item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                        for (int k = 0; k < carlentypeposition.size(); k++) {
                                            if (carlentypeposition.get(k) == i) {
                                                carlentypeposition.remove(k);
                                            }
                                        }
                                    } else {
                                        mView.setBackgroundResource(R.drawable.bg_round_select);
                                        item_text.setTextColor(context.getResources().getColor(R.color.theme));
                                        carlentypeposition.add(i);
                                    }
                                }
                            }

                        }
                    }
                }

            }
        });
        // The type grid follows the same pattern as the length grid, with a limit of three and no
        // custom list. Cell 0 clears the selection, and a fourth new choice shows a toast.
        menuGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    cartypeposition.clear();
                    for (int i = 0; i < parent.getCount(); i++) {
                        View mView = parent.getChildAt(i);
                        TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                        if (position == i) {
                            mView.setBackgroundResource(R.drawable.bg_round_select);
                            item_text.setTextColor(context.getResources().getColor(R.color.theme));
                        } else {
                            mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                            item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                        }
                    }
                }else {
                    if (cartypeposition.size() >= 3) {
                        for (int i = 0; i < parent.getCount(); i++) {
                            View mView = parent.getChildAt(i);
                            TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                            if (position == i) {
                                if (cartypeposition.contains(i)) {
                                    mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                    item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                    for (int k = 0; k < cartypeposition.size(); k++) {
                                        if (cartypeposition.get(k) == i) {
                                            cartypeposition.remove(k);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, "最多可选三个车型", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < parent.getCount(); i++) {
                            View mView = parent.getChildAt(i);
                            TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                            if (i == 0) {
                                mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                            }
                            if (cartypeposition.size() < 3) {
                                if (position == i) {
                                    if (cartypeposition.contains(i)) {
                                        mView.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                        item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                        for (int k = 0; k < cartypeposition.size(); k++) {
                                            if (cartypeposition.get(k) == i) {
                                                cartypeposition.remove(k);
                                            }
                                        }
                                    } else {
                                        mView.setBackgroundResource(R.drawable.bg_round_select);
                                        item_text.setTextColor(context.getResources().getColor(R.color.theme));
                                        cartypeposition.add(i);
                                    }
                                }
                            }

                        }
                    }
                }

            }
        });
        // The confirm button is handled by this class's onClick.
        btn_confirm = (Button) contentview.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * Indices in PublicList.customlist of the restored first and second lengths when they are not
     * fixed lengths; they stay -1 otherwise. customMethod passes them to its adapter.
     */
    private int firstAdd = -1, secondAdd = -1;

    /**
     * Splits stcarlentype into one or two values ("a" or "a,b"; any third part is ignored) and
     * sets index to that count. Each value found in carlentype has its position recorded in
     * carlentypeposition and addposition1 or addposition2.
     */
    private void carlenMethod(View view) {
        int index = 0;
        int addposition1 = -1, addposition2 = -1;
        if (!"".equals(stcarlentype) && stcarlentype != null) {
            String carlent1 = "", carlent2 = "";
            if (stcarlentype.contains(",")) {
                String srr[] = stcarlentype.split(",");
                carlent1 = srr[0];
                carlent2 = srr[1];
                index = 2;
            } else {
                carlent1 = stcarlentype;
                index = 1;
            }

            for (int t = 0; t < carlentype.size(); t++) {
                if (index == 2) {
                    // The else-if means a single fixed entry can match only one of the two values.
                    if (carlentype.get(t).equals(carlent1)) {
                        carlentypeposition.add(t);
                        addposition1 = t;
                    } else if (carlentype.get(t).equals(carlent2)) {
                        carlentypeposition.add(t);
                        addposition2 = t;
                    }
                } else {
                    if (carlentype.get(t).equals(stcarlentype)) {
                        carlentypeposition.add(t);
                        addposition1 = t;

                    }
                }
            }
            // 自定义车长
            if (index >= 1 && addposition1 == -1) {
                // The loop does not stop at the first match, so the last matching custom index
                // wins.
                boolean keyFlag = false;
                for (int j = 0; j < PublicList.customlist.size(); j++) {
                    if (carlent1.equals(PublicList.customlist.get(j))) {
                        firstAdd = j;
                        keyFlag = true;
                    }
                }
                if (!keyFlag) {
                    firstAdd = PublicList.customlist.size();
                    PublicList.customlist.add(carlent1);
                }
                carlencustom.add(firstAdd);
            }
            // The second value gets the same treatment, recorded in secondAdd.
            if (index == 2 && addposition2 == -1) {
                boolean keyFlag = false;
                for (int k = 0; k < PublicList.customlist.size(); k++) {
                    if (carlent2.equals(PublicList.customlist.get(k))) {
                        secondAdd = k;
                        keyFlag = true;
                    }
                }
                if (!keyFlag) {
                    secondAdd = PublicList.customlist.size();
                    PublicList.customlist.add(carlent2);
                }
                carlencustom.add(secondAdd);
            }

        }
        menuGrid = (GridView) view.findViewById(R.id.GridView_toolbar);// 找到GirdView控件
        // The adapter receives the restored count and positions so it can draw the initial
        // highlights.
        carlenAdapter = new CarlenAdapter(context, carlentype, index, addposition1, addposition2);
        menuGrid.setAdapter(carlenAdapter);
    }

    /**
     * Restores up to three type ids from stcartypeid by matching them against CartypeBean.getId().
     * index is 1, 2 or 3, depending on how many ids were given.
     */
    private void cartypeMethod(View view) {
        int index = 0;
        int cartype1position = -1, cartype2position = -1, cartype3position = -1;
        if (!"".equals(stcartypeid) && stcartypeid != null) {
            String type = "", typeString1 = "", typeString2 = "";

            // Counts the commas: one comma yields two ids, and two or more commas yield three,
            // with any extra ids ignored.
            if (stcartypeid.contains(",")) {
                String str = ",";//分割字符串
                Pattern p = Pattern.compile(str);
                Matcher m = p.matcher(stcartypeid);
                int i = 0;
                while (m.find()) {
                    i++;
                }//循环查找，找到后i+1
                if (i == 1) {
                    String srr[] = stcartypeid.split(",");
                    type = srr[0];
                    typeString1 = srr[1];
                    index = 2;
                } else {
                    String srr[] = stcartypeid.split(",");
                    type = srr[0];
                    typeString1 = srr[1];
                    typeString2 = srr[2];
                    index = 3;
                }

            } else {
                type = stcartypeid;
                index = 1;

            }
            // Positions are added in cartype list order, not in the order of the incoming ids; for
            // each item the third, second and first ids are checked in turn.
            for (int t = 0; t < cartype.size(); t++) {
                if (index == 3) {
                    if (cartype.get(t).getId().equals(typeString2)) {
                        cartypeposition.add(t);
                        cartype3position = t;
                    }
                }
                if (index >= 2) {
                    if (cartype.get(t).getId().equals(typeString1)) {
                        cartypeposition.add(t);
                        cartype2position = t;
                    }
                }
                if (index >= 1) {
                    if (cartype.get(t).getId().equals(type)) {
                        cartypeposition.add(t);
                        cartype1position = t;
                    }
                }

            }

        }

        menuGrid1 = (GridView) view.findViewById(R.id.GridView_toolbar1);// 找到GirdView控件
        // Passes the restored count and positions to the adapter so it can draw the initial
        // highlights.
        cartypeAdapter = new CartypeAdapter(context, cartype, index, cartype1position, cartype2position, cartype3position);
        menuGrid1.setAdapter(cartypeAdapter);

    }

    /**
     * Must run after carlenMethod, because the adapter is built from firstAdd and secondAdd and
     * from the custom list as carlenMethod may have extended it.
     */
    private void customMethod(View view) {

        GridView_custom = (MyGridView) view.findViewById(R.id.GridView_custom);
        customlistAdapter = new CustomlistAdapter(context, PublicList.customlist, firstAdd, secondAdd);
        GridView_custom.setAdapter(customlistAdapter);
    }

    /**
     * Rebuilds the outgoing strings from the index lists, reports them, and closes the popup. When
     * lengths are mixed, the fixed length comes before the custom one; for example,
     * carlentypeposition [3] with carlencustom [1] gives carlentype[3] + "," + customlist[1].
     */
    @Override
    public void onClick(View view) {

        if (carlentypeposition.size() <= 0 && carlencustom.size() <= 0) {
            stcarlentype = "";
        } else if (carlentypeposition.size() == 1 && carlencustom.size() == 1) {
            stcarlentype = carlentype.get(carlentypeposition.get(0)) + "," + PublicList.customlist.get(carlencustom.get(0));
        } else if (carlentypeposition.size() == 2) {
            stcarlentype = carlentype.get(carlentypeposition.get(0)) + "," + carlentype.get(carlentypeposition.get(1));
        } else if (carlencustom.size() == 2) {
            stcarlentype = PublicList.customlist.get(carlencustom.get(0)) + "," + PublicList.customlist.get(carlencustom.get(1));
        } else if (carlentypeposition.size() == 1 && carlencustom.size() <= 0) {
            stcarlentype = carlentype.get(carlentypeposition.get(0));
        } else if (carlencustom.size() == 1 && carlentypeposition.size() <= 0) {
            stcarlentype = PublicList.customlist.get(carlencustom.get(0));
        }
        // Type names and ids are joined in selection order, so position i of stcartype matches
        // position i of stcartypeid; with no selection both are empty.
        if (cartypeposition.size() > 0) {

            if (cartypeposition.size() == 1) {
                stcartype = cartype.get(cartypeposition.get(0)).getName();
                stcartypeid = cartype.get(cartypeposition.get(0)).getId();
            } else if (cartypeposition.size() == 2) {
                stcartype = cartype.get(cartypeposition.get(0)).getName() + "," + cartype.get(cartypeposition.get(1)).getName();
                stcartypeid = cartype.get(cartypeposition.get(0)).getId() + "," + cartype.get(cartypeposition.get(1)).getId();

            } else if (cartypeposition.size() == 3) {
                stcartype = cartype.get(cartypeposition.get(0)).getName() + "," + cartype.get(cartypeposition.get(1)).getName() + "," + cartype.get(cartypeposition.get(2)).getName();
                stcartypeid = cartype.get(cartypeposition.get(0)).getId() + "," + cartype.get(cartypeposition.get(1)).getId() + "," + cartype.get(cartypeposition.get(2)).getId();
            }

        } else {
            stcartype = "";
            stcartypeid = "";
        }

        // Arguments in order: length text, type names, type ids, tab value, and the trimmed
        // keyword.
        Menu_Item.CarClickListener(stcarlentype, stcartype, stcartypeid, tppe, ed_keyword.getText().toString().trim());

        dismiss();

    }

    /**
     * On API 24 and later, sets the popup height to the screen height minus the anchor's visible
     * bottom before showing it with the offsets. For example, a 1920 px screen and a bottom of 300
     * give a height of 1620. Older versions show it under the anchor with no offsets.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor,
                                      int xoff, int yoff) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor);
        }
    }

    /**
     * Only stores the listener.
     */
    public void setOnCheckedChangeListener(ChangeStatuListener listener) {
        this.listener = listener;
    }

    /**
     * Filters the custom-length input as it is typed. Each setText call runs this watcher again on
     * the corrected text.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // 判断小数点后只能输入一位
            if (s.toString().contains(".")) {
                // Keeps one digit after the point: for "3.45", indexOf is 1, and 4 - 1 - 1 = 2 >
                // 1, so the text becomes "3.4" with the cursor at the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2);
                    ed_custom.setText(s);
                    ed_custom.setSelection(s.length());
                }
            }
            // 判断第一位输入就是小数点自动补零
            if (s.toString().trim().substring(0).equals(".")) {
                // A lone "." becomes "0." and the cursor moves after the point.
                s = "0" + s;
                ed_custom.setText(s);
                ed_custom.setSelection(2);
            }
            // 判断是否输入0开头
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // A leading zero followed by anything other than "." is cut back to "0"; for
                // example, "05" becomes "0" while "0.5" is kept.
                if (!s.toString().substring(1, 2).equals(".")) {
                    ed_custom.setText(s.subSequence(0, 1));
                    ed_custom.setSelection(1);
                    return;
                }
            }
            // The add button is visible only while the field holds non-blank text.
            tv_add.setVisibility(View.VISIBLE);
            if (ed_custom.getText().toString().trim()
                    .equals("")) {
                tv_add.setVisibility(View.GONE);
            }
            tv_add.setVisibility(View.VISIBLE);
            if (ed_custom.getText().toString().trim()
                    .equals("")) {
                tv_add.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface ChangeStatuListener {
        public void dissmiss();

    }

}
