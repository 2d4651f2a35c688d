/*
 * Runs a two-step request to join a fleet. The user enters the target account, and the next button
 * asks the server "group.index.inviteinfo" for a prefilled description and the resolved recipient.
 * The submit button, shown only after that, sends "group.index.invite" with the chosen partner
 * tags. Launch data arrives as intent extras built by getStartIntent and read in onCreate. An
 * optional parcelable "taglist" extra becomes checkboxes whose state is mirrored into
 * selectTagList, and sendToTjid, set by the first step, overrides the typed account in the second.
 */
package com.galtenia.tapp.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.AccountPaymentFullEditionActivity;
import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.data.GroupInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddCarTeamInviteActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys shared by getStartIntent and onCreate; the "oppositetags" key is written as a
	 * literal in both places instead.
	 */
	public static final String GTYPE="gtype",PARTNER_TAG_ID="partnerTagId",INVITE_TJID="tjid";

	/**
	 * 邀请到单位/车队的通行证号码
	 */
	@BindView(R.id.driver_good_yard_invite_to_tjid)
	EditText toTjidEt;
	@BindView(R.id.driver_good_yard_invite_desc)
	EditText descEt;
	@BindView(R.id.driver_next_button)
	Button btnNextStep;
	@BindView(R.id.driver_submit_button)
	Button btnSubmit;
	@BindView(R.id.invite_info_area)
	LinearLayout inviteInfoArea;

	private Activity thisActivity;

	private LinearLayout groupLinearout;

	/**
	 * Copy of the "taglist" extra; its entries are cast to GroupInfo, and an empty list blocks the
	 * submit button in onClick.
	 */
	private ArrayList<Parcelable> dataList = new ArrayList<>();
	/**
	 * 用于保存当前选择的标签，此数据用于发送数据到服务器
	 */
	private ArrayList<GroupInfo> selectTagList = new ArrayList<>();

	/**
	 * Invite type, defaulting to 2 when the extra is missing. The value 5 makes the selected tags
	 * split by their own type into separate requests; any other value sends all tags in one
	 * request.
	 */
	private int gtype = 2;



	/**
	 * Null or empty strings are left out of the intent, so onCreate falls back to its defaults for
	 * them.
	 */
	public static Intent getStartIntent(Context context,int gtype,String tagId,String tjid,String oppositetags) {
		Intent intent = new Intent(context, AddCarTeamInviteActivity.class);
		intent.putExtra(GTYPE,gtype);
		if(!TextUtils.isEmpty(tagId)) {
			intent.putExtra(PARTNER_TAG_ID,tagId);
		}
		if(!TextUtils.isEmpty(tjid)){
			intent.putExtra(INVITE_TJID,tjid);
		}
		if(!TextUtils.isEmpty(oppositetags)){
			intent.putExtra("oppositetags", oppositetags);
		}
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_car_team_activity);
		ButterKnife.bind(this);
		Bundle bundle = getIntent().getExtras();
		// The other extras are read only when GTYPE is present; otherwise tjid stays "" and
		// partnerTagId and oppositetags stay null.
		if (bundle != null && bundle.containsKey(GTYPE)) {
			gtype = bundle.getInt(GTYPE, 2);
			partnerTagId = bundle.getString(PARTNER_TAG_ID,"");
			tjid = bundle.getString(INVITE_TJID,"");
			oppositetags = bundle.getString("oppositetags","");
		}
		thisActivity = this;
		login = ShareDataLocal.getInstance().getUserLoginInfo();

		initHeaderView();
		loadView();

		// Tag rows are built after loadView so that groupLinearout has already been looked up.
		if (bundle != null && bundle.containsKey("taglist")) {
			ArrayList<Parcelable> list = bundle.getParcelableArrayList("taglist");
			updatePartnerView(list);
		}
	}
	
	private void loadView(){
		topTitle.setText("申请加车队");
		// btnNext and topTitle come from the header set up by initHeaderView, which must run
		// before this.
		btnNext.setVisibility(View.GONE);
		toTjidEt.setText(tjid);

		// Step one shows only the account field and the next button; fetchInviteInfoAndGo reveals
		// the rest on a successful lookup.
		inviteInfoArea.setVisibility(View.GONE);
		btnNextStep.setVisibility(View.VISIBLE);
		btnNextStep.setOnClickListener(this);
		btnSubmit.setVisibility(View.GONE);

		groupLinearout = (LinearLayout) findViewById(R.id.driver_good_yard_invite_group);
		
		findViewById(R.id.driver_submit_button).setOnClickListener(this);
	}

	private String partnerTagId;
	public UserLoginInfo login;

	private void updatePartnerView(ArrayList<Parcelable> list) {
		dataList.clear();
		dataList.addAll(list);
		for (int i = 0; i < dataList.size(); i++) {
			final GroupInfo group = (GroupInfo) dataList.get(i);
			View view = View.inflate(this, R.layout.check_text, null);
			CheckBox tempButton = (CheckBox) view.findViewById(R.id.info_search_type_all);
			tempButton.setTag(group);
			TextView infoText = (TextView) view.findViewById(R.id.info_text);
			infoText.setText(group.tagname);
			groupLinearout.addView(view);
			//如果有分组的标签只有一个，则掉入选中状态。否则全部都是未选中
			if (dataList.size() == 1) {
				tempButton.setChecked(true);
				if (!selectTagList.contains(group)) {
					selectTagList.add(group);
				}
			}
			tempButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The GroupInfo stored as the checkbox tag identifies the row, so the same
					// listener logic serves every checkbox.
					GroupInfo item = (GroupInfo) buttonView.getTag();
					if (isChecked) {
						if (!selectTagList.contains(item)) {
							selectTagList.add(item);
						}
					} else {
						if (selectTagList.contains(item)) {
							selectTagList.remove(item);
						}
					}
				}
			});

		}
	}


	/**
	 * Checks the account, then the description, then the selected tags, stopping with a toast at
	 * the first one that is empty.
	 */
	private void inviteInformationToPartner() {
		String toTjid = toTjidEt.getText().toString();
		if (toTjid == null || toTjid.length() == 0) {
			Toast.makeText(thisActivity, "请输入发送给人的账号信息", Toast.LENGTH_SHORT).show();
			return;
		}
		String info = descEt.getText().toString();
		if (info == null || info.length() == 0) {
			Toast.makeText(thisActivity, "请输入描述信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if (selectTagList == null || selectTagList.size() == 0) {
			Toast.makeText(thisActivity, "请选择需要加入的标签组信息", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb;
		if(gtype!=5) {
			sb = new StringBuilder();
			// Joins tag ids with commas, e.g. ids 3 and 7 give "3,7".
			for (int i = 0; i < selectTagList.size(); i++) {
				if (sb.length() == 0) {
					sb.append(selectTagList.get(i).id);
				} else {
					sb.append("," + selectTagList.get(i).id);
				}
			}
			//邀请
			sendInvite(sb,Integer.toOctalString(gtype));
		}else{
			sendInviteFromGtype();
		}
	}

	private void sendInviteFromGtype(){
		//如果是验证车队或者验证司机
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb4 = new StringBuilder();

		// Tags of type 2 go to the fleet list and every other type to the driver list. For
		// example, tags (id 3, type 2), (id 8, type 4) and (id 9, type 2) give "3,9" sent as "2"
		// and "8" sent as "4". Each non-empty list becomes its own request.
		for (int i = 0; i < selectTagList.size(); i++) {
			//车队
			if (selectTagList.get(i).gtype == 2) {
				if (sb2.length() == 0) {
					sb2.append(selectTagList.get(i).id);
				} else {
					sb2.append("," + selectTagList.get(i).id);
				}
			}else{ //司机
				if (sb4.length() == 0) {
					sb4.append(selectTagList.get(i).id);
				} else {
					sb4.append("," + selectTagList.get(i).id);
				}
			}
		}
		if(0!=sb2.length()){
			sendInvite(sb2,"2");
		}
		if(0!=sb4.length()){
			sendInvite(sb4,"4");
		}
	}


	private void sendInvite(StringBuilder sb, final String s_type) {
		String toTjid;
		// The recipient returned by the inviteinfo step takes precedence over whatever is
		// currently in the field.
		if(StringUtils.isEmpty(sendToTjid)) {
			toTjid = toTjidEt.getText().toString();
		}else{
			toTjid = sendToTjid;
		}
		String info = descEt.getText().toString();

		ParamMap params = new ParamMap();
		params.put("totjid", toTjid);
		params.put("info", info);
		params.put("tags", sb.toString());
		params.put("gtype", s_type);
		params.put("oppositetags", oppositetags);

		CommAsyncTask task = new CommAsyncTask(this, "group.index.invite",
				new CommAsyncTask.TaskFinishedListener() {

					@Override
					public void onFinished(ParamMap param) {
						int code = param.getInt("code", -1);
						// Only code 0 counts as success; the server message, or a default text, is
						// shown and the page closes with RESULT_OK. Other codes do nothing here.
						if (code == 0) {
							String msg = param.getString("msg", "");
							if (StringUtils.isEmpty(msg)) {
								msg = "发送成功";
							}
							Toast.makeText(AddCarTeamInviteActivity.this, msg, Toast.LENGTH_SHORT).show();
							pageTurn();

						}
					}

					@Override
					public void onError(String err) {
						if (AddCarTeamInviteActivity.this != null &&
								!AddCarTeamInviteActivity.this.isFinishing()) {
							// A fleet invite refused with the fleet-limit message gets a dialog
							// whose positive button opens recharge; every other error is shown as
							// a long toast.
							if(s_type.equals("2") && err.startsWith("您可以删除1个已有车队")){
								AlertDialog.Builder builder = new AlertDialog.Builder(AddCarTeamInviteActivity.this);
								builder.setTitle("提示信息");
								builder.setMessage(err);
								builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										doPayAction();
									}
								});
								builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.show();
							}else{
								Toast.makeText(AddCarTeamInviteActivity.this, err, Toast.LENGTH_LONG).show();
							}
						}

					}
				});
		task.setDialogMessage("正在发送邀请信息...").execute(params);
	}

	/**
	 * RESULT_OK is set before going back so the caller sees success even when a parent activity
	 * handles the back press.
	 */
	private void pageTurn() {
		thisActivity.setResult(Activity.RESULT_OK);
		onBackPressed();
	}

	private void doPayAction() {
		UserDriverInfo user_driver = ShareDataLocal.getInstance().getUserDriverInfo();
		UserInformationInfo user_info = ShareDataLocal.getInstance().getUserInformationInfo();
		// Business type "3" needs driver info, while "2" and "4" need user information; with no
		// match or missing info, nothing is started.
		if ("3".equals(UserLoginInfo.getCurrentBusinessType()) && user_driver != null) {
			Intent intent = new Intent(this, AccountPaymentDriverActivity.class);
			intent.putExtra("renewalTjid", user_driver.tjid);
			intent.putExtra("renewalTjname", user_driver.name);
			startActivityForResult(intent, 0);
			return;
		} else if ("2".equals(UserLoginInfo.getCurrentBusinessType()) && user_info != null) {
			Intent intent = new Intent(this, AccountPaymentInformationActivity.class);
			intent.putExtra("renewalTjid", user_info.tjid);
			intent.putExtra("renewalTjname", user_info.name);
			startActivityForResult(intent, 0);
			return;
		} else if ("4".equals(UserLoginInfo.getCurrentBusinessType()) && user_info != null) {
			Intent intent = new Intent(this, AccountPaymentFullEditionActivity.class);
			intent.putExtra("renewalTjid", user_info.tjid);
			intent.putExtra("renewalTjname", user_info.name);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.driver_next_button:
				String totjid = toTjidEt.getText().toString();
				if(StringUtils.isEmpty(totjid)){
					toastShow.show("请先输入信息部会员号或者手机号");
				}else{
					fetchInviteInfoAndGo();
				}
				break;
			case R.id.driver_submit_button:
				// Without partner tags there is nothing to invite with, so the request is not
				// attempted.
				if (dataList == null || dataList.size() == 0) {
					toastShow.show("暂无我的伙伴分组信息，请先在我的伙伴中添加分组內容");
					return;
				}
				inviteInformationToPartner();
				break;
		}
	}

	private String sendToTjid;
	private String oppositetags;
	private String tjid = "";
	private ToastShow toastShow = new ToastShow(this);

	private void fetchInviteInfoAndGo() {
		ParamMap paramMap = new ParamMap();
		// The lookup always uses type 2, whatever gtype this screen was opened with.
		paramMap.put("gtype",2);
		String totjid = toTjidEt.getText().toString();
		paramMap.put("totjid", totjid);
		new RetroHttp.Builder<Map<String, String>>()
				.setMethod("group.index.inviteinfo")
				.setResultType(new TypeToken<Map<String, String>>(){}.getType())
				.setProgrssMessage("正在获取邀请信息……")
				.setParamMap(paramMap)
				.setNextListener(new RetroHttp.OnNextListener() {
					@Override
					public void onNext(Object o) {
						// The result is cast to the map type given by the TypeToken; a missing
						// "totjid" leaves sendToTjid null, so sendInvite falls back to the field.
						Map<String, String> map = (Map<String, String>) o;
						AddCarTeamInviteActivity.this.descEt.setText(map.get("inviteinfo"));
						AddCarTeamInviteActivity.this.sendToTjid = map.get("totjid");
						AddCarTeamInviteActivity.this.btnNextStep.setVisibility(View.GONE);
						AddCarTeamInviteActivity.this.inviteInfoArea.setVisibility(View.VISIBLE);
						AddCarTeamInviteActivity.this.btnSubmit.setVisibility(View.VISIBLE);
					}
				}).build().doHttp(this);
	}


	public void doBack(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// When hosted inside a parent activity, the parent handles back so that the whole
		// container navigates.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

}
