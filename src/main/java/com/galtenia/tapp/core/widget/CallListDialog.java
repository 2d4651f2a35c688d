/*
 * Shows a bottom-anchored, screen-wide dialog listing strings above a single button labelled 取消,
 * and forwards taps on the button or on a row to one OnBtClickListener. The views are looked up
 * and the adapter attached in onCreate, so lv and bt stay null until the dialog is first created.
 * The adapter reads strs directly on each call, so the list passed in is what the rows display.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

import java.util.ArrayList;
import java.util.List;

public class CallListDialog extends Dialog {

    ListView lv;
    TextView bt;
    private ListAdapter adapter;
    private String btText;
    /**
     * Empty by default, so the one-argument constructor yields a dialog with no rows.
     */
    private List<String> strs = new ArrayList<>();
    private Context mContext;

    /**
     * One listener carries both events: onClick for the button and onItemClick with the tapped
     * row's position, which equals its index in strs.
     */
    public interface OnBtClickListener {
        void onClick();

        void onItemClick(int pos);
    }

    OnBtClickListener onBtClickListener;

    public CallListDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.mContext = context;

    }

    public CallListDialog(Context context, List<String> strs) {
        super(context, R.style.BottomDialogStyle);
        this.mContext = context;
        // The list is kept by reference, not copied.
        this.strs = strs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calls);
        initView();

    }

    private void initView() {
        lv = findViewById(R.id.lv);
        bt = findViewById(R.id.bt);
        bt.setText("取消");

        adapter = new ListAdapter();
        lv.setAdapter(adapter);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither tap dismisses the dialog here; with no listener set, taps do nothing.
                if (onBtClickListener != null) {
                    onBtClickListener.onClick();
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onBtClickListener != null) {
                    onBtClickListener.onItemClick(position);
                }
            }
        });
        // Window setup runs after setContentView and sizes the dialog to the full width in pixels
        // of the default display.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//可设置dialog的位置
        //获取手机屏幕的大小
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //宽度为手机显示屏幕的宽度
        p.width = display.getWidth();
        getWindow().setAttributes(p);
    }


    public void setOnBtClickListener(OnBtClickListener onBtClickListener) {
        this.onBtClickListener = onBtClickListener;
    }

    public void setBtText(String btText) {
        this.btText = btText;
    }

    public void setLv(ListView lv) {
        this.lv = lv;
    }

    /**
     * Returns null before onCreate has run, unless setLv supplied a view.
     */
    public ListView getLv() {
        return lv;
    }


    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strs.size();
        }

        @Override
        public Object getItem(int position) {
            return strs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a row is inflated and its TextView cached in a ViewHolder
            // tag only when convertView is null, and reused rows just get new text.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_dialog_call, null);
                holder = new ViewHolder();
                holder.tv = convertView.findViewById(R.id.tv_call);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String strCall = strs.get(position);
            holder.tv.setText(strCall);


            return convertView;
        }


        class ViewHolder {
            TextView tv;
        }
    }


}
