/*
 * Bottom sheet that shows car type names in a grid, leaving out any entry named 不限, and reports
 * the tapped type's name and id to a CarModelClickListener before closing. getMenuAdapter and
 * listIndexFor apply the same filter, so grid positions and list indices stay in step.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.clickListener.CarModelClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarModelDiaglogs extends Dialog{

    private Context context;
    private GridView menuGrid;
    private CarModelClickListener carModelClickListener;

    public CarModelDiaglogs(Context context,List<PublicData.CartypeBean> cartype, CarModelClickListener carModelClickListener) {
        super(context,R.style.dialogs);
        setContentView(R.layout.carmodeldiaglogs);
        this.context=context;
        this.carModelClickListener=carModelClickListener;
        setProperty();
        menuGrid =findViewById(R.id.GridView_toolbar);
        menuGrid.setAdapter(getMenuAdapter(cartype));
        setCanceledOnTouchOutside(true);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the grid skips entries named "不限", so map the grid position back to the list index
                int index = listIndexFor(cartype, position);
                // The callback runs before dismiss, and each tap closes the dialog.
                carModelClickListener.CarModelClickListener(cartype.get(index).getName(), cartype.get(index).getId());
                dismiss();
            }
        });


       ImageView im_dismiss= findViewById(R.id.im_dismiss);
       im_dismiss.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              dismiss();
           }
       });
    }
    private void setProperty() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * seen counts only entries kept in the grid; the short-circuit && means ++seen runs only for
     * names other than 不限. For [不限, A, B] and position 1, index 0 is skipped, A makes seen 0, B
     * makes seen 1, and index 2 is returned.
     */
    private int listIndexFor(List<PublicData.CartypeBean> list, int position) {
        int seen = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getName().equals("不限") && ++seen == position) {
                return i;
            }
        }
        // No kept entry has that position, for example one past the last shown cell.
        return -1;
    }

    public SimpleAdapter getMenuAdapter(List<PublicData.CartypeBean> menuNameList) {
        // 将要在Grid中显示的数据存到一个map里面并放到list中
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameList.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Each name must be non-null because equals is called on it, and this test must match
            // the one in listIndexFor or taps report the wrong type.
            if(!menuNameList.get(i).getName().equals("不限")){
                map.put("itemText", menuNameList.get(i).getName());
                data.add(map);
            }

        }
        return new SimpleAdapter(context, data,
                R.layout.item_company, new String[] { "itemText" },
                new int[] { R.id.item_text });
    }
}
