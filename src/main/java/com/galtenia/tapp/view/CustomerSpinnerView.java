/*
 * Drop-down picker built from a button and a list inflated from a layout. Its choices come from a
 * string array named in the CustomerSpinner styleable attribute. Clicking the button shows or
 * hides the list and swaps the button's background; choosing an item copies its text to the button
 * and closes the list. The chosen value is read back from the button text.
 */
package com.galtenia.tapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galtenia.tapp.R;

public class CustomerSpinnerView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button select_result;
	private ListView select_list;
	private ArrayAdapter<String> adapter;
	/**
	 * Kept so that a clicked position can be mapped back to its string.
	 */
	private String[] values;

	/**
	 * This constructor inflates nothing and leaves the child views unset; the layout is built only
	 * by the attribute constructor.
	 */
	public CustomerSpinnerView(Context context) {
		super(context);
	}

	public CustomerSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.customer_spinner, this, true);
		select_result = (Button) findViewById(R.id.select_result);
		select_list = (ListView) findViewById(R.id.selector_list);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerSpinner);
		// The first attribute of the styleable gives the array; without it, R.array.default_array
		// is used.
		int arraysId = a.getResourceId(0, R.array.default_array);
		// The TypedArray is recycled once the id is read; it is not used after this line.
		a.recycle();
		String[] array = getResources().getStringArray(arraysId);
		values = array;
		adapter = new ArrayAdapter<String>(context, R.layout.region_item, array);
		select_list.setAdapter(adapter);
		select_list.setOnItemClickListener(this);
		select_result.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// isShown also depends on the visibility of the parent views, not only on the list's own
		// setting.
		if (select_list.isShown()) {
			select_list.setVisibility(View.GONE);
			select_result.setBackgroundResource(R.drawable.region_spinner_normal);
		} else {
			select_list.setVisibility(View.VISIBLE);
			select_result.setBackgroundResource(R.drawable.region_spinner_pressed);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position indexes the same array the adapter was built from, so it matches the row
		// that was tapped.
		select_result.setText(values[position]);
		select_list.setVisibility(View.GONE);
		select_result.setBackgroundResource(R.drawable.region_spinner_normal);
	}

	/**
	 * Before any choice this returns whatever text the layout gave the button.
	 */
	public String getSelectResult() {
		return select_result.getText().toString();
	}

	/**
	 * Only the button text changes; the list selection and visibility are untouched.
	 */
	public void setSelectResult(String result) {
		select_result.setText(result);
	}
}
