/*
 * Bottom sheet for choosing a vehicle length from one grid and a vehicle type from another, then
 * handing the choice to a CarsClickListener. The constructor sets the content view first, which
 * makes each findViewById call in it valid, then styles the window, wires an AmountView capped at
 * 50, and fills both grids from the lists it is given. Grid taps only record an index and restyle
 * the visible cells. The confirm button dismisses the dialog and reports carlentype at positions
 * plus the name and id of cartype at positions1. Two text views toggle a mode flag between "1" and
 * "2" with matching styles.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.adapter.CarlenAdapters;
import com.galtenia.tapp.core.adapter.CartypeAdapters;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.clickListener.CarsClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarDiaglogs extends Dialog implements View.OnClickListener {

    /**
     * Selected index in carlentype; stays 0 until a cell is tapped, so confirming without a tap
     * reports the first length.
     */
    private int positions;
    /**
     * Selected index in cartype, with the same default of 0.
     */
    private int positions1;
    private Context context;

    private GridView menuGrid;
    private CarlenAdapters carlenAdapter;
    private List<String> carlentype;
    private List<PublicData.CartypeBean> cartype;
    private List<Integer> carlentypeposition = new ArrayList<>();
    private List<Integer> cartypeypeposition = new ArrayList<>();
    private String stcarlentype = "", stcartype = "", stcartypeid = "";
    private CartypeAdapters cartypeAdapter;
    private GridView menuGrid1;
    private Button btn_confirm;
    private AmountView mAmountView;
    private int amounts;
    private TextView tv_load, tv_vehicle;
    /**
     * Mode flag: "1" when tv_vehicle was tapped last, "2" for tv_load; starts at "1".
     */
    private String tppe = "1";
    private CarsClickListener Menu_Item;

    public CarDiaglogs(final Context context, List<String> carlentype, List<PublicData.CartypeBean> cartype, CarsClickListener carsClickListener) {
        super(context, R.style.dialogs);
        setContentView(R.layout.cardialogs);
        this.context = context;
        this.Menu_Item = carsClickListener;


        this.carlentype = carlentype;
        this.cartype = cartype;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        setCanceledOnTouchOutside(true);
        setProperty();

        mAmountView = findViewById(R.id.amount_view);
        // The counter accepts 1 to 50, and each reported change is copied into amounts.
        mAmountView.setGoods_storage(50);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                amounts = amount;
            }
        });

        menuGrid = findViewById(R.id.GridView_toolbar);
        carlenAdapter = new CarlenAdapters(context, carlentype);
        menuGrid.setAdapter(carlenAdapter);

        setCanceledOnTouchOutside(true);


        menuGrid1 = findViewById(R.id.GridView_toolbar1);
        cartypeAdapter = new CartypeAdapters(context, cartype);
        menuGrid1.setAdapter(cartypeAdapter);
        tv_vehicle = findViewById(R.id.tv_vehicle);
        tv_load = findViewById(R.id.tv_load);
        tv_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two mode handlers mirror each other: the tapped view gets the selected
                // background and theme colour, the other the hollow background and textcolor1.
                tppe = "1";

                tv_load.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_load.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_vehicle.setBackgroundResource(R.drawable.bg_round_select);
                tv_vehicle.setTextColor(context.getResources().getColor(R.color.theme));
            }
        });
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tppe = "2";

                tv_vehicle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                tv_vehicle.setTextColor(context.getResources().getColor(R.color.textcolor1));
                tv_load.setBackgroundResource(R.drawable.bg_round_select);
                tv_load.setTextColor(context.getResources().getColor(R.color.theme));
            }
        });


        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                positions = position;
                // Restyles every visible item so only the tapped one looks selected. The previous
                // selection is overwritten rather than tracked.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View item_bg = parent.getChildAt(i);
                    TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                    // Child i of the grid shows adapter position getFirstVisiblePosition() + i, so
                    // with the first visible cell at 4, a tap on position 6 highlights child 2.
                    // Cells scrolled out of view are not restyled here.
                    if (position == parent.getFirstVisiblePosition() + i) {
                        item_bg.setBackgroundResource(R.drawable.bg_round_select);
                        item_text.setTextColor(context.getResources().getColor(R.color.theme));
                    } else {
                        item_bg.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                        item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                    }


                }

            }
        });

        menuGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same selection handling as the length grid, recorded in positions1 for the type
                // list.
                positions1 = position;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View item_bg = parent.getChildAt(i);
                    TextView item_text = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                    if (position == parent.getFirstVisiblePosition() + i) {
                        item_bg.setBackgroundResource(R.drawable.bg_round_select);
                        item_text.setTextColor(context.getResources().getColor(R.color.theme));
                    } else {
                        item_bg.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                        item_text.setTextColor(context.getResources().getColor(R.color.textcolor1));
                    }


                }

            }
        });


        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        ImageView im_dismiss = findViewById(R.id.im_dismiss);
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
        // Full-width, content-high window pinned to the bottom of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Builds a SimpleAdapter with one map per bean, in list order, binding the bean's name under
     * the key itemText to the item_text view of item_company.
     */
    public SimpleAdapter getMenuAdapter1(List<PublicData.CartypeBean> menuNameList) {
        // 将要在Grid中显示的数据存到一个map里面并放到list中
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameList.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("itemText", menuNameList.get(i).getName());
            data.add(map);
        }

        return new SimpleAdapter(context, data,
                R.layout.item_company, new String[]{"itemText"},
                new int[]{R.id.item_text});
    }


    @Override
    public void onClick(View v) {
       // The dialog is dismissed before the callback runs. An empty carlentype or cartype makes
       // the get calls throw IndexOutOfBoundsException, since both indices are at least 0.
       dismiss();
        Menu_Item.CarsClickListener(carlentype.get(positions),cartype.get(positions1).getName(),cartype.get(positions1).getId());
    }


}
