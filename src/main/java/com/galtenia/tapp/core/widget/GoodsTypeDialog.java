/*
 * Shows a bottom-anchored dialog with a grid of the given strings and a text field. Tapping a cell
 * highlights it and remembers its index. The confirm button sends the trimmed typed text to the
 * listener, or the selected string if the field is blank, and then closes the dialog.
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

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.clickListener.TypeClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsTypeDialog extends Dialog implements AdapterView.OnItemClickListener ,View.OnClickListener {
	private Context context;
	private TypeClickListener Menu_Item;
	private GridView menuGrid;
	private EditText ed_goods;
	private Button btn_confirm;
	private List<String> stringList;
	private List<Integer> typeposition=new ArrayList<Integer>();
	/**
	 * Index of the last tapped grid cell, starting at 0, so confirming without a tap reports the
	 * first string; with an empty list the lookup in onClick throws.
	 */
	private int positions;
	public GoodsTypeDialog(Context context,List<String> stringList,TypeClickListener Menu_Item) {
		super(context,R.style.dialog);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.typediaglog);
		this.context=context;
		this.Menu_Item = Menu_Item;
		this.stringList=stringList;
		setProperty();
		menuGrid = (GridView) findViewById(R.id.GridView_toolbar);
		ed_goods =(EditText)findViewById(R.id.ed_goods);
		menuGrid.setAdapter(getMenuAdapter(stringList));
		menuGrid.setOnItemClickListener(this);
		this.setCanceledOnTouchOutside(true);

		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		//取消对话框
        ImageView im_dismiss=(ImageView) findViewById(R.id.im_dismiss);
        im_dismiss.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTypeDialog.this.dismiss();
            }
        });

	}

	/**
	 * Makes the window span the full screen width at the bottom, with its height wrapped to the
	 * content.
	 */
	private void setProperty() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Wraps each string in a one-entry map under "itemText", which SimpleAdapter binds to the
	 * item_text view of each cell.
	 */
	public SimpleAdapter getMenuAdapter(List<String> stringList) {
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < stringList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("itemText", stringList.get(i));
			data.add(map);
		}
		return new SimpleAdapter(context, data,
				R.layout.item_company, new String[] { "itemText" },
				new int[] { R.id.item_text });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		positions=position;
		// Only on-screen cells exist as children, so child i shows adapter position
		// getFirstVisiblePosition() + i; for example, with first visible 4 and a tap on 6, child 2
		// is highlighted and every other child is reset.
		for(int i=0;i<parent.getChildCount();i++){
			View vs=parent.getChildAt(i);
			TextView tv=(TextView)(parent.getChildAt(i)).findViewById(R.id.item_text);
			if(position==parent.getFirstVisiblePosition()+i){
				vs.setBackgroundResource(R.drawable.bg_round_select);
				tv.setTextColor(context.getResources().getColor(R.color.theme));
			}else{
				vs.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
				tv.setTextColor(context.getResources().getColor(R.color.textcolor1));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Whitespace-only input counts as blank, so the grid selection is used.
		if(ed_goods.getText().toString().trim().equals("")){
			Menu_Item.TypeClickListener(stringList.get(positions));
		}else{
			Menu_Item.TypeClickListener(ed_goods.getText().toString().trim());
		}
		this.dismiss();
	}

}
