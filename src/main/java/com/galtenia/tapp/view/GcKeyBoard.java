/*
 * Custom on-screen keypad that edits an EditText chosen at runtime instead of the system soft
 * keyboard. setOnFocus must run before any key is tapped, because onClick writes to the stored
 * field. It shows the pad, stores the target field, hides the system keyboard for that field's
 * window and sets the labels of the two optional keys. Each tap then rewrites the whole text of
 * that field: it appends a digit, dash or dot, drops the last character, clears the text, or hides
 * the pad.
 */
package com.galtenia.tapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtenia.tapp.R;

public class GcKeyBoard extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Set by casting the constructor's Context, so the view must be inflated with an Activity
	 * context or the cast throws ClassCastException; it is used only to reach the input method
	 * service.
	 */
	private final Activity activity;
	private EditText editText;
	private Button xhg,xqc;
	public GcKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.gc_keyboard, this);
		activity=(Activity)context;
		loadView();
	}
	
	private void loadView(){
		xhg=(Button)findViewById(R.id.xhg);
		xqc=(Button)findViewById(R.id.xqc);
		
		findViewById(R.id.xjp1).setOnClickListener(this);
		findViewById(R.id.xjp2).setOnClickListener(this);
		findViewById(R.id.xjp3).setOnClickListener(this);
		findViewById(R.id.xjp4).setOnClickListener(this);
		findViewById(R.id.xjp5).setOnClickListener(this);
		findViewById(R.id.xjp6).setOnClickListener(this);
		findViewById(R.id.xjp7).setOnClickListener(this);
		findViewById(R.id.xjp8).setOnClickListener(this);
		findViewById(R.id.xjp9).setOnClickListener(this);
		findViewById(R.id.xjp0).setOnClickListener(this);
		findViewById(R.id.xyc).setOnClickListener(this);
		findViewById(R.id.xxsd).setOnClickListener(this);
		xhg.setOnClickListener(this);
		findViewById(R.id.xqc).setOnClickListener(this);
		findViewById(R.id.xqk).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xjp1:
			editText.setText(editText.getText().toString()+"1");
			break;
		case R.id.xjp2:
			editText.setText(editText.getText().toString()+"2");
			break;
		case R.id.xjp3:
			editText.setText(editText.getText().toString()+"3");
			break;
		case R.id.xjp4:
			editText.setText(editText.getText().toString()+"4");
			break;
		case R.id.xjp5:
			editText.setText(editText.getText().toString()+"5");
			break;
		case R.id.xjp6:
			editText.setText(editText.getText().toString()+"6");
			break;
		case R.id.xjp7:
			editText.setText(editText.getText().toString()+"7");
			break;
		case R.id.xjp8:
			editText.setText(editText.getText().toString()+"8");
			break;
		case R.id.xjp9:
			editText.setText(editText.getText().toString()+"9");
			break;
		case R.id.xjp0:
			editText.setText(editText.getText().toString()+"0");
			break;
		case R.id.xhg:
			// The dash and dot keys append only while their label is non-empty, so setOnFocus with
			// isUp false turns them off by blanking their labels while they stay clickable.
			if(!TextUtils.isEmpty(xhg.getText())){
				editText.setText(editText.getText().toString()+"-");
			}
			break;
		case R.id.xqc:
			if(!TextUtils.isEmpty(xqc.getText())){
				editText.setText(editText.getText().toString()+".");
			}
			break;
		case R.id.xxsd:
			// Backspace: "12." becomes "12"; empty text stays "" instead of calling substring with
			// an end index of -1.
			String typed=editText.getText().toString();
			String str=null;
			if(typed.length()!=0){
				str=typed.substring(0, typed.length()-1);
			}else{
				str="";
			}
			editText.setText(str);
			break;
		case R.id.xqk:
			editText.setText("");
			break;
		case R.id.xyc:
			setVisibility(View.GONE);
			break;
		}
		
	}

	/**
	 * isUp true labels the two optional keys so they append "-" and "."; false blanks both labels,
	 * which makes those keys do nothing.
	 */
	public void setOnFocus(EditText edit,boolean isUp){
		this.setVisibility(View.VISIBLE);
		this.editText=edit;
		InputMethodManager im=(InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the system keyboard for the target field's window so only this pad covers input;
		// flag 0 adds no extra hide conditions.
		im.hideSoftInputFromWindow(edit.getWindowToken(),0);
		if(isUp){
			xhg.setText("－");
			xqc.setText(".");
		}else{
			xhg.setText("");
			xqc.setText("");
		}
	}
}
