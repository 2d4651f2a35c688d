/*
 * A FrameLayout holding a GridView keypad whose labels come from a String[] supplied by the
 * caller. Nothing is inflated until setKeyboardKeys is first called. That first call inflates
 * view_keyboard into this layout, attaches the adapter and installs the item click handler; later
 * calls only refresh the adapter. The adapter chooses a layout by position: 9 gets a plain item,
 * 11 gets the delete layout, and every other position gets a labelled key. Taps are forwarded to
 * the OnClickKeyboardListener together with the position and the label.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

public class PasswordBoard extends FrameLayout{

    private Context context;
    private GridView gvKeyboard;
    /**
     * This stays null until setKeyboardKeys is called. The adapter can only be read after that,
     * because the grid it is attached to is created inside setKeyboardKeys.
     */
    private String[] key;
    private OnClickKeyboardListener onClickKeyboardListener;
    //自定义键盘Adapter
    private BaseAdapter keyboardAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return key.length;
        }

        @Override
        public Object getItem(int position) {
            return key[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private static final int KEY_NINE = 9;
        private static final int KEY_ELEVEN = 11;

        @Override
        public int getViewTypeCount() {
            // The adapter returns types 1, 2 and 3, and the framework requires every type to be
            // below this count, so 4 is the smallest count that allows type 3.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 9 maps to 2, position 11 to 3, and every other position to 1. For example,
            // position 5 gives 1.
            int viewType = getItemId(position) == KEY_NINE ? 2 : 1;
            viewType = getItemId(position) == KEY_ELEVEN ? 3 : viewType;
            return viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is only reused for the same view type, so it already has the right
            // layout; only type 1 views carry a ViewHolder tag.
            if (convertView == null) {
                if (getItemViewType(position) == 1) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard, parent, false);
                    // The holder stores itself as the view's tag in its own constructor, so it
                    // does not need to be kept in a variable here.
                    new ViewHolder(convertView);
                } else if (getItemViewType(position) == 3) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent, false);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
                }
            }

            // The label is set again on every call, because a recycled key view may still show
            // another key's text. Types 2 and 3 show nothing from the key array.
            if (getItemViewType(position) == 1) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.tvKey.setText(key[position]);
            }

            return convertView;
        }
    };

    /**
     * 缓存，优化
     */
    static class ViewHolder {
        private TextView tvKey;

        public ViewHolder(View convertView) {
            tvKey = (TextView) convertView.findViewById(R.id.tv_keyboard_keys);
            convertView.setTag(this);
        }
    }

    public PasswordBoard(Context context) {
        this(context, null);
    }

    public PasswordBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No views are created here; the keypad appears only after setKeyboardKeys is called.
        this.context = context;
    }

    private void initEvent() {

        //GridView点击事件
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The label is sent for every position, so taps on positions 9 and 11 still pass
                // key[9] and key[11] to the listener.
                if (onClickKeyboardListener != null && pos >= 0) {
                    onClickKeyboardListener.onKeyClick(pos, key[pos]);
                }
            }
        });
    }

    private void initKeyboardView() {
        //初始化自定义数字键盘
        View keyBoardView = View.inflate(this.context,R.layout.view_keyboard,this);
        gvKeyboard = (GridView) keyBoardView.findViewById(R.id.gv_keyboard);
        gvKeyboard.setAdapter(keyboardAdapter);
        initEvent();
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }

    /**
     * 键盘上的按钮，内容可以自由定义
     *
     * @param key
     */
    public void setKeyboardKeys(String[] key) {
        // The array must not be null, because its length becomes the item count. Each later call
        // replaces the array, and the grid is redrawn from the new one.
        this.key = key;
        if (gvKeyboard == null) {
            initKeyboardView();
        } else {
            keyboardAdapter.notifyDataSetChanged();
        }
    }

    public interface OnClickKeyboardListener {
        /**
         * 键盘上点击事件
         *
         * @param pos 点击位置
         * @param key 点击位置对应的文本
         */
        void onKeyClick(int pos, String key);


    }
}
