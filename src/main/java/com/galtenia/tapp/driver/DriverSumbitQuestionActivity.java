/*
 * Shows a feedback form and sends non-empty text to the remote action system.index.addqa through
 * CommAsyncTask. On success it clears the field and confirms; on error it shows the returned
 * message.
 */
package com.galtenia.tapp.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

public class DriverSumbitQuestionActivity extends BaseActivity{

	private EditText question;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_submit_question);
        initHeaderView();
        loadView();
    }
	
	private void loadView(){
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_title)).setText("问题反馈");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		question = (EditText)findViewById(R.id.driver_question_info);
	}
	
	public void doBack(View view){
		finish();
	}
	
	public void doSubmitQuestion(View view){
		String info = question.getText().toString();
		// Only the empty string is rejected; text made only of spaces is still submitted.
		if(info == null || info.equals("")){
			Toast.makeText(this, "反馈意见不能为空!", Toast.LENGTH_LONG).show();
			return;
		} else {
            feedBack(info);
        }
	}
	
	private void feedBack(String info){
		ParamMap params = new ParamMap();
        // The text is sent under the key content, and a progress message is set on the task before
        // execute runs it.
        params.put("content", info);
		new CommAsyncTask(this, "system.index.addqa", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap params) {
				// Clearing the field on success means a repeated tap is rejected as empty instead
				// of resending.
				question.setText("");
				Toast.makeText(DriverSumbitQuestionActivity.this, "提交成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(String err) {
				Toast.makeText(DriverSumbitQuestionActivity.this, err, Toast.LENGTH_LONG).show();
			}
		}).setDialogMessage("正在提交信息...").execute(params);
	}
}
