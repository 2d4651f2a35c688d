/*
 * Bottom-anchored dialog for choosing one vehicle length, either by tapping a preset in a grid or
 * by typing a custom value, then passing the choice to a CarLengthClickListener on confirm. The
 * constructor loads the layout, removes the "不限" entry from the presets that feed the grid
 * adapter, and wires up the grid, the text field, and the confirm and close views. The shared
 * field positions holds the grid selection, with -1 meaning none, and onClick reads it together
 * with the text field. A preset tap empties the text, and a touch on the text field clears the
 * selection. EditChangedListener reshapes the typed text as it changes.
 */
package com.galtenia.tapp.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.adapter.CarlengthAdapter;
import com.galtenia.tapp.core.clickListener.CarLengthClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarlengthDiaglogs extends Dialog implements View.OnClickListener {
    private Context context;
    private GridView menuGrid;
    private CarLengthClickListener carLengthClickListener;
    private List<String> carlentype;
    private Button btn_confirm;
    /**
     * Index of the selected preset within the filtered grid list, not within carlentype; -1 means
     * nothing is selected.
     */
    private int positions = -1;
    private EditText ed_custom;
    private CarlengthAdapter carlengthAdapter;

    public CarlengthDiaglogs(Activity context, List<String> carlentype, CarLengthClickListener carLengthClickListener) {
        super(context, R.style.dialogs);
        setContentView(R.layout.carlengthdiaglogs);
        this.context = context;
        this.carLengthClickListener = carLengthClickListener;
        this.carlentype = carlentype;
        setCanceledOnTouchOutside(true);
        setProperty();
        menuGrid = (GridView) findViewById(R.id.GridView_toolbar);
        // The grid shows every entry except "不限", in the original order, so a grid index and a
        // carlentype index differ whenever that entry comes earlier in carlentype.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < carlentype.size(); i++) {
            if (!carlentype.get(i).equals("不限")) {
                list.add(carlentype.get(i));
            }
        }
        carlengthAdapter = new CarlengthAdapter(context, list);
        menuGrid.setAdapter(carlengthAdapter);
        ed_custom = findViewById(R.id.ed_custom);
        ed_custom.addTextChangedListener(new EditChangedListener());
        ed_custom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift counts, so one tap drops any preset selection and asks the
                // adapter to redraw its items.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    positions = -1;
                    carlengthAdapter.notifyDataSetChanged();
                }
                // Returning false leaves the event to the EditText, so it still takes focus and
                // handles the tap itself.
                return false;
            }
        });
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a preset empties the custom field first, because a length may come from
                // only one source.
                ed_custom.setText("");

                // The keyboard is hidden through the dialog's decor view token, so it closes no
                // matter which view in the dialog opened it.
                View v = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                if (ed_custom.getText().toString().trim().equals("")) {
                    // Restyles each grid child. The tapped item toggles: it becomes selected if it
                    // was not, and cleared if it was. Every other item is reset to the unselected
                    // look. Example: with positions 2, tapping item 2 gives -1, while tapping item
                    // 4 gives 4 with only item 4 highlighted.
                    for (int i = 0; i < parent.getCount(); i++) {
                        View v1 = parent.getChildAt(i);
                        TextView tv = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                        if (position == i) {
                            if (positions == i) {
                                positions = -1;
                                v1.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                tv.setTextColor(context.getResources().getColor(R.color.textcolor1));
                            } else {
                                positions = position;
                                v1.setBackgroundResource(R.drawable.bg_round_select);
                                tv.setTextColor(context.getResources().getColor(R.color.theme));
                            }
                        } else {
                            v1.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                            tv.setTextColor(context.getResources().getColor(R.color.textcolor1));
                        }
                    }
                } else {
                    if (positions != -1) {
                        for (int i = 0; i < parent.getCount(); i++) {
                            View v1 = parent.getChildAt(i);
                            TextView tv = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                            if (position == i) {
                                if (positions == i) {
                                    positions = -1;
                                    v1.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
                                    tv.setTextColor(context.getResources().getColor(R.color.textcolor1));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, "车长只能有一个", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        ImageView im_dismiss = (ImageView) findViewById(R.id.im_dismiss);
        im_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Anchors the window at the bottom and stretches it to full width, with the height following
     * the content.
     */
    private void setProperty() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;//表示随父的大小
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;//表示随子
        dialogWindow.setAttributes(lp);
    }

    /**
     * Builds a SimpleAdapter over the same filtered presets. Each entry becomes one map holding
     * its text under the key itemText, which is bound to R.id.item_text in the item_company
     * layout.
     */
    public SimpleAdapter getMenuAdapter(List<String> carlentype) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < carlentype.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            if (!carlentype.get(i).equals("不限")) {
                map.put("itemText", carlentype.get(i));
                data.add(map);
            }
        }
        return new SimpleAdapter(context, data, R.layout.item_company,
                new String[]{"itemText"},
                new int[]{R.id.item_text});
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and only the first match applies. A preset with an empty field is
        // delivered, and an empty field with no preset asks for a value. If both are filled, the
        // input is refused. Otherwise the typed number must lie between 0.1 and 25 inclusive
        // before it is delivered trimmed.
        if (positions != -1 && ed_custom.getText().toString().trim().equals("")) {
            // positions indexes the filtered list, so one is added to reach carlentype; with
            // carlentype [不限, 4.2, 6.8] and positions 1, this delivers 6.8.
            carLengthClickListener.CarLengthClickListener(carlentype.get(positions + 1));
            dismiss();
        } else if (ed_custom.getText().toString().trim().equals("")) {
            Toast.makeText(context, "车长不能为空", Toast.LENGTH_LONG).show();
        } else if (!ed_custom.getText().toString().trim().equals("") && positions != -1) {
            Toast.makeText(context, "车长只能有一个", Toast.LENGTH_LONG).show();
        } else if (Float.valueOf(ed_custom.getText().toString()) > 25) {
            Toast.makeText(context, "车长不能大于25米", Toast.LENGTH_LONG).show();
        } else if (Float.valueOf(ed_custom.getText().toString()) < 0.1) {
            Toast.makeText(context, "车长不能小于0.1米", Toast.LENGTH_LONG).show();
        } else {
            carLengthClickListener.CarLengthClickListener(ed_custom.getText().toString().trim());
            dismiss();
        }
    }

    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps at most one digit after the point. For 12.34 the point is at index 2 and 5 - 1
            // - 2 = 2 digits follow, so the text is cut to 12.3 and the cursor is moved to its
            // end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2);
                    // setText triggers this watcher again, but the shortened text no longer has
                    // two decimals, so that nested pass changes nothing here.
                    ed_custom.setText(s);
                    ed_custom.setSelection(s.length());
                }
            }

            // A lone point becomes 0. with the cursor after it, so the field never starts with a
            // bare point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                ed_custom.setText(s);
                ed_custom.setSelection(2);
            }

            // A leading zero may only be followed by a point: 05 is cut back to 0, while 0.5 stays
            // as typed.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    ed_custom.setText(s.subSequence(0, 1));
                    ed_custom.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
