/*
 * Shows a full-width dialog at the bottom of the screen. In it the user picks at most one handling
 * option and one payment option from two grids, and builds a short remark by typing or by tapping
 * preset phrases. On confirm, the dialog passes one joined string to the RemarksClickListener
 * given to the constructor. The two grid handlers store the tapped index in positions and
 * positions1 and restyle the cells on screen. The phrase handler appends to the text field through
 * the shared contexts buffer. onClick reads all three to choose which parts to join.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.clickListener.RemarksClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All three grids use the same item layout, so the adapter builders and the click handlers share
 * the item_text view id.
 */
public class RemarksDialog extends Dialog implements View.OnClickListener {

    private Button btn_confirm;
    private GridView menuGrid;
    private GridView GridView_payMethod;
    private GridView GridView_remark;
    private EditText ed_goods;
    private Context context;
    private  RemarksClickListener Menu_Item;
    private  List<PublicData.HandlingBean> handlinglist;
    private  List<PublicData.PayMethodBean> payMethodlist;
    private  List<String> remarklist;
    /**
     * Index into handlinglist of the chosen handling option, or -1 while none is chosen; onClick
     * leaves that part out when it is -1.
     */
    private int positions=-1;
    /**
     * Index into payMethodlist of the chosen payment option, or -1 while none is chosen.
     */
    private int positions1= -1;
    private List<Integer> typeposition=new ArrayList<Integer>();
    /**
     * Remark text built up by phrase taps; it is synced with the trimmed field before each append.
     */
    private String contexts="";

    public RemarksDialog(Context context, List<PublicData.HandlingBean> handling, List<PublicData.PayMethodBean>payMethod, List<String> remark, RemarksClickListener REMARKS) {
        // The layout must be set before the findViewById calls below, since they look up views
        // inside it.
        super(context, R.style.dialog);
        setContentView(R.layout.remarks);
        this.context = context;
        Menu_Item = REMARKS;
        handlinglist=handling;
        payMethodlist=payMethod;
        remarklist=remark;
        positions=-1;
        positions1= -1;
        setProperty();
        menuGrid= (GridView) findViewById(R.id.GridView_toolbar);
        GridView_payMethod=(GridView) findViewById(R.id.GridView_payMethod);
        GridView_remark=(GridView) findViewById(R.id.GridView_remark);
        ed_goods=(EditText) findViewById(R.id.ed_goods);
        // Each adapter is built from its own list in list order, so a grid position equals the
        // list index that onClick later passes to get.
        menuGrid.setAdapter(getMenuAdapter(handling));
        menuGrid.setOnItemClickListener(new MyhandlingonItemClick());
        GridView_payMethod.setAdapter(getMenuAdapter1(payMethod));
        GridView_payMethod.setOnItemClickListener(new MypayMethodonItemClick());
        GridView_remark.setAdapter(getMenuAdapter2(remark));
        GridView_remark.setOnItemClickListener(new MyremarkonItemClick());
        setCanceledOnTouchOutside(true);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        ImageView im_dismiss=(ImageView) findViewById(R.id.im_dismiss);
        im_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 设置dialog在屏幕底部 */
    private void setProperty() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Single-choice highlight: stores the tapped index, then walks only the child views that
     * currently exist. The selected style goes on the tapped cell and the outline style on the
     * rest. A child's adapter position is getFirstVisiblePosition() + i. Example: if the first
     * visible position is 3 and position 5 is tapped, child i = 2 is styled as selected.
     */
    class MyhandlingonItemClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            positions=position;
            for(int i=0; i<parent.getChildCount(); i ++){
                View v=parent.getChildAt(i);
                TextView itemText = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                if (position == parent.getFirstVisiblePosition() + i ){
                    v.setBackgroundResource(R.drawable.bg_round_select);
                    itemText.setTextColor(context.getResources().getColor(R.color.theme));
                }else {
                    v.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                    itemText.setTextColor(context.getResources().getColor(R.color.textcolor1));

                }
            }
        }
    }

    /**
     * Same highlight logic for the payment grid, with the index recorded in positions1.
     */
    class MypayMethodonItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            positions1=position;
            for(int i=0; i<parent.getChildCount(); i ++){
                View v=parent.getChildAt(i);
                TextView itemText = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                if (position == parent.getFirstVisiblePosition() + i ){
                    v.setBackgroundResource(R.drawable.bg_round_select);
                    itemText.setTextColor(context.getResources().getColor(R.color.theme));
                }else {
                    v.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                    itemText.setTextColor(context.getResources().getColor(R.color.textcolor1));

                }
            }
        }
    }

    /**
     * Appends the tapped phrase only if the trimmed field plus the phrase stays under 20
     * characters. Example: a 15-character field and a 5-character phrase give 20, which is not
     * below 20, so the toast shows and the field is unchanged.
     */
    class MyremarkonItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ((ed_goods.getText().toString().trim()+remarklist.get(position)).length()<20) {
                // An emptied field clears the buffer before the phrase is added.
                if (ed_goods.getText().toString().trim().equals("")) {
                    contexts = "";
                }
                // Reload from the field when it differs from contexts, so text typed
                // between taps is kept before the phrase is appended.
                if (!contexts.equals(ed_goods.getText().toString().trim())) {
                    contexts = ed_goods.getText().toString().trim();
                }
                // Example: field "abc" and phrase "xy" make contexts "abcxy", which then replaces
                // the field text. Spaces at either end of the typed text are lost to the trim.
                contexts += remarklist.get(position);
                ed_goods.setText( contexts);
            }else {
                Toast.makeText(context,"备注信息不能超过20个字",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Puts each handling label into a one-entry map under key itemText, which SimpleAdapter binds
     * into the item_text view of each cell.
     */
    public SimpleAdapter getMenuAdapter(List<PublicData.HandlingBean> handling) {
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < handling.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemText",handling.get(i).getLabel());
            data.add(map);
        }
        return new SimpleAdapter(context, data, R.layout.item_company, new String[]{"itemText"}, new int[]{R.id.item_text});
    }

    /**
     * Same mapping for payment labels.
     */
    public SimpleAdapter getMenuAdapter1(List<PublicData.PayMethodBean>payMethod) {
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < payMethod.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemText",payMethod.get(i).getLabel());
            data.add(map);
        }
        return new SimpleAdapter(context, data, R.layout.item_company, new String[]{"itemText"}, new int[]{R.id.item_text});
    }

    /**
     * Same mapping for the preset phrases, whose strings are shown as is.
     */
    public SimpleAdapter getMenuAdapter2(List<String> remark) {
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < remark.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", remark.get(i));
            data.add(map);
        }
        return new SimpleAdapter(context, data,  R.layout.item_company, new String[]{"itemText"}, new int[]{R.id.item_text});
    }

    @Override
    public void onClick(View v) {
        // The result is the handling label, then the payment label, then the trimmed remark,
        // joined with no separator. With nothing picked and no remark nothing is called. The dialog
        // closes either way.
        if (positions!= -1&&positions1!= -1&&!ed_goods.getText().toString().trim().equals("")){
            // Each branch tests all three conditions, so at most one branch runs. Example:
            // handling "A", payment "B" and remark "note" send "ABnote".
            Menu_Item.RemarksClickListener(handlinglist.get(positions).getLabel()+payMethodlist.get(positions1).getLabel()+ed_goods.getText().toString().trim());
        }else if (positions!= -1&&positions1!= -1&&ed_goods.getText().toString().trim().equals("")){
            Menu_Item.RemarksClickListener(handlinglist.get(positions).getLabel()+payMethodlist.get(positions1).getLabel());
        }else if (positions!= -1&&positions1== -1&&ed_goods.getText().toString().trim().equals("")){
            // Handling option only, with an empty remark.
            Menu_Item.RemarksClickListener(handlinglist.get(positions).getLabel());
        }else if (positions== -1&&positions1!= -1&&ed_goods.getText().toString().trim().equals("")){
            Menu_Item.RemarksClickListener(payMethodlist.get(positions1).getLabel());
        }else if (positions== -1&&positions1== -1&&!ed_goods.getText().toString().trim().equals("")){
            // Remark text only, with no option picked.
            Menu_Item.RemarksClickListener(ed_goods.getText().toString().trim());
        }else if (positions!= -1&&positions1== -1&&!ed_goods.getText().toString().trim().equals("")){
            Menu_Item.RemarksClickListener(handlinglist.get(positions).getLabel()+ed_goods.getText().toString().trim());
        }else if (positions== -1&&positions1!= -1&&!ed_goods.getText().toString().trim().equals("")){
            Menu_Item.RemarksClickListener(payMethodlist.get(positions1).getLabel()+ed_goods.getText().toString().trim());
        }
        dismiss();
    }
}
