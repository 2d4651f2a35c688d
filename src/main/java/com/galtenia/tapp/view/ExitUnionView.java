/*
 * Form for choosing a reason to leave a union from four radio buttons. Picking the fourth button
 * shows a text field for a custom reason, and picking any other hides it. getReason returns the
 * custom text for the fourth button, the button label for the other three, and null when nothing
 * is checked.
 */
package com.galtenia.tapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtenia.tapp.R;

public class ExitUnionView extends LinearLayout {
	private final RadioGroup radio_reason_group;
	private final RadioButton RadioButton0;
	private final RadioButton RadioButton1;
	private final RadioButton RadioButton2;
	private final RadioButton RadioButton3;
	private final EditText other_reason;

	public ExitUnionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated straight into this view, and all children are looked up once and
		// kept in final fields.
		LayoutInflater.from(context).inflate(R.layout.union_exit_view, this);
		radio_reason_group = (RadioGroup) findViewById(R.id.radio_reason_group);
		RadioButton0 = (RadioButton) findViewById(R.id.RadioButton0);
		RadioButton1 = (RadioButton) findViewById(R.id.RadioButton1);
		RadioButton2 = (RadioButton) findViewById(R.id.RadioButton2);
		RadioButton3 = (RadioButton) findViewById(R.id.RadioButton3);
		other_reason = (EditText) findViewById(R.id.other_reason);
		radio_reason_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The field is hidden again whenever another button is chosen, but its typed text
				// is kept.
				if (checkedId == RadioButton3.getId()) {
					other_reason.setVisibility(View.VISIBLE);
				} else {
					other_reason.setVisibility(View.GONE);
				}
			}
		});
	}

	public String getReason() {
		// With the fourth button checked the typed text is returned and may be empty.
		if (radio_reason_group.getCheckedRadioButtonId() == RadioButton3.getId()) {
			return other_reason.getText().toString();
		} else {
			if (radio_reason_group.getCheckedRadioButtonId() == RadioButton0.getId()) {
				return RadioButton0.getText().toString();
			} else if (radio_reason_group.getCheckedRadioButtonId() == RadioButton1.getId()) {
				return RadioButton1.getText().toString();
			} else if (radio_reason_group.getCheckedRadioButtonId() == RadioButton2.getId()) {
				return RadioButton2.getText().toString();
			}
		}
		// Reached when no button is checked, as getCheckedRadioButtonId then returns -1.
		return null;
	}

}
