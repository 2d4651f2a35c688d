/*
 * Lets the user pick a bank from a list sorted by pinyin, with letter headers, a side bar for
 * jumping to a letter, and filtering as the user types. initViews configures the Pinyin library,
 * and data2View tags each bank with its pinyin and first letter. data2View then keeps the result
 * as mTotalList and hands it to setData, which sorts the list, updates the header decoration and
 * adapter, and toggles the empty view. Text changes pass the filtered subset of mTotalList through
 * the same setData. Tapping a bank posts a MessageEvent tagged with this class's full name,
 * carrying the bank under "key_bank_bean", and then closes the screen.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectBankName;
import com.galtenia.tapp.refactor.network.mvp.presenter.SelectBankNamePresenter;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;
import com.galtenia.tapp.refactor.widget.SideBar;
import com.galtenia.tapp.refactor.widget.recyclerview.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择开户银行
 */
public class SelectBankNameActivity extends BaseMvpActivity<ISelectBankName.IPresenter> implements ISelectBankName.IView {

    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    private SideBar mSideBar;
    private TextView mTvShowLetter;

    /**
     * Shared with the side bar listener, which uses it to scroll to a letter group.
     */
    LinearLayoutManager mLinearLayoutManager = null;
    /**
     * Created from the first non-empty list, then updated with each later list.
     */
    private TitleItemDecoration mDecoration = null;
    private BankNameAdapter mAdapter = null;
    /**
     * Null until data2View runs, which is why the text watcher checks it first. filterData returns
     * this same list for empty input, so setData then sorts it in place.
     */
    private List<BankBean.DataBean> mTotalList = null;

    @Override
    protected ISelectBankName.IPresenter createPresenter() {
        return new SelectBankNamePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Pinyin.init sets the library's global configuration. The custom map reads 长 as CHANG in
        // these two words, so 长城 converts to CHANGCHENG, and the city dictionary adds further
        // phrase readings.
        Pinyin.init(Pinyin.newConfig().with(new PinyinMapDict() {
            @Override
            public Map<String, String[]> mapping() {
                HashMap<String, String[]> map = new HashMap<>();
                map.put("长城", new String[]{"CHANG", "CHENG"});
                map.put("长治", new String[]{"CHANG", "ZHI"});
                return map;
            }
        }).with(CnCityDict.getInstance(this)));

        mEtSearch = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSideBar = findViewById(R.id.side_bar);
        mTvShowLetter = findViewById(R.id.tv_show_letter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // 给编辑框注册改变监听
        mEtSearch.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当EditText的文本值改变时 会调用这里 然后按文本框内的值过滤数据并刷新列表
                if (mTotalList != null) {
                    // Each keystroke re-filters the full list and redisplays the subset.
                    setData(filterData(s.toString().trim()));
                }
            }
        });
        mSideBar.setOnLetterChangedListener(s -> {
            if (mAdapter != null && mLinearLayoutManager != null) {
                // Finds the first row whose first letter matches the tapped one. A result of -1
                // means no bank falls under that letter, so the list does not scroll.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("请选择开户银行");
        // The side bar shows the currently touched letter in this text view.
        mSideBar.setTextView(mTvShowLetter);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_split_line2);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mPresenter.getAllBankInfo();
    }

    @Override
    public void onReload() {
        //缺省布局重新加载事件
        mPresenter.getAllBankInfo();
    }

    @Override
    public String getSearchStr() {
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void data2View(List<BankBean.DataBean> data) {
        // getPinyinData changes the given list's items and returns that same list.
        mTotalList = getPinyinData(data);
        setData(mTotalList);
    }


    /**
     * Each name is converted to pinyin with no separator, and its first character is uppercased.
     * If that character is A to Z, letter is set to the whole pinyin and firstLetter to that
     * character. Otherwise letter becomes "#" and firstLetter is left as it was.
     */
    private List<BankBean.DataBean> getPinyinData(List<BankBean.DataBean> list) {
        String pinyin;
        String firstLetter;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getBankname();
            pinyin = Pinyin.toPinyin(name, "");
            firstLetter = "";
            if (!TextUtils.isEmpty(pinyin)) {
                firstLetter = pinyin.substring(0, 1).toUpperCase();
            }
            //正则表达式，判断首字母是否是英文字母
            if (firstLetter.matches("[A-Z]")) {
                list.get(i).setLetter(pinyin);
                list.get(i).setFirstLetter(firstLetter.toUpperCase());
            } else {
                //其他字符归为 #
                list.get(i).setLetter("#");
            }
        }
        return list;
    }

    private void setData(List<BankBean.DataBean> dataList) {
        // The list passed in is sorted in place, so mTotalList itself gets reordered when it is
        // passed.
        Collections.sort(dataList, new PinyinComparator());
        // An empty list creates or updates no headers, and the decoration receives the same list
        // as the adapter.
        if (!dataList.isEmpty()) {
            if (mDecoration == null) {
                mDecoration = new TitleItemDecoration(this, dataList);
                mRecyclerView.addItemDecoration(mDecoration);
            } else {
                mDecoration.setDataList(dataList);
            }
        }
        // A new adapter is built if either the view has none or the field is null. Otherwise only
        // the data is replaced.
        if (mRecyclerView.getAdapter() == null || mAdapter == null) {
            mAdapter = new BankNameAdapter(this, dataList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(dataList);
        }
        // The empty layout follows the adapter's current list, so a filter with no matches shows
        // it and a later match hides it again.
        if (mAdapter.getDataList().isEmpty()) {
            displayEmpty();
        } else {
            concealAll();
        }
    }

    private List<BankBean.DataBean> filterData(String filterString) {
        List<BankBean.DataBean> filterList = new ArrayList<>();
        // Empty input returns mTotalList itself, not a copy.
        if (TextUtils.isEmpty(filterString)) {
            return mTotalList;
        }
        for (BankBean.DataBean prefectureInfo : mTotalList) {
            String name = prefectureInfo.getBankname(); //匹配整个汉字
            String preStr = Pinyin.toPinyin(name, ""); //匹配拼音开头
            // A bank matches when its name contains the input, ignoring case, or when its pinyin
            // starts with the input. For example, ZH matches any bank whose pinyin begins with ZH,
            // while 银行 matches names containing those characters. The pinyin is recomputed for
            // every bank on each call.
            if (name.toUpperCase().contains(filterString.toUpperCase())
                    || (!TextUtils.isEmpty(preStr) && preStr.toUpperCase().startsWith(filterString.toUpperCase()))) {
                filterList.add(prefectureInfo);
            }
        }

        return filterList;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_select_bank_name;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    /**
     * An inner class, so its click handler can call the activity's finish after posting the chosen
     * bank.
     */
    public class BankNameAdapter extends CommonRVAdapter<BankBean.DataBean> {
        public BankNameAdapter(Context context, List<BankBean.DataBean> dataList) {
            super(context, dataList);
        }

        @Override
        protected void bindBodyData(ViewHolder holder, final BankBean.DataBean obj, int position) {
            TextView tvBankBranchName = (TextView) holder.getView(R.id.tv_bank_name);
            tvBankBranchName.setText(obj.getBankname());
            holder.getView(R.id.tv_bank_name).setOnClickListener(view -> {
                Bundle data = new Bundle();
                data.putParcelable("key_bank_bean", obj);
                EventBus.getDefault().post(MessageEvent.newInstance(SelectBankNameActivity.class.getName(), data));
                finish();
            });
        }

        /**
         * 获取对应section出现的位置
         */
        public int getPositionForSection(int section) {
            // Linear scan that returns the first index whose firstLetter's uppercase first
            // character equals section. For example, section 'C' returns the first bank filed
            // under C. Banks with an empty firstLetter are skipped. Because setData sorts by first
            // letter, this first match is the start of the group.
            for (int i = 0; i < getItemCount(); i++) {
                String firstLetter = mDataList.get(i).getFirstLetter();
                if (TextUtils.isEmpty(firstLetter)) {
                    continue;
                }
                int sort = firstLetter.toUpperCase().charAt(0);
                if (sort == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected int getBodyLayoutResource(BankBean.DataBean obj, int position) {
            return R.layout.adapter_bank_name;
        }
    }

    /**
     * 拼音比较
     */
    class PinyinComparator implements Comparator<BankBean.DataBean> {

        @Override
        public int compare(BankBean.DataBean o1, BankBean.DataBean o2) {
            // Orders by first letter, and within the same non-empty first letter by full pinyin.
            // For example, CHANG… sorts before CHENG….
            int pinyin = o1.getFirstLetter().compareTo(o2.getFirstLetter());
            if (pinyin == 0) {
                if (!TextUtils.isEmpty(o1.getFirstLetter()) && !TextUtils.isEmpty(o2.getFirstLetter())) {
                    return o1.getLetter().compareTo(o2.getLetter());
                }
            }
            return pinyin;
        }
    }
}
