package com.galtenia.tapp.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.UserBaseInfo;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;

public class InfoPersonInfoActivity extends BaseActivity {

	private UserBaseInfo userInfo ;

	private TextView accountTv;
	private TextView nameTv;
	private TextView phoneTv;
	private TextView companynameTv;
	private TextView addressTv;
	private TextView userCity;
	private TextView useableTimeTv;
	private TextView info_user_idcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_person_info);
		initHeaderView();
		loadView();
	}

	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("用户信息");
		findViewById(R.id.btn_next).setVisibility(View.GONE);

		accountTv = (TextView) findViewById(R.id.info_user_account);
		
		
		nameTv = (TextView) findViewById(R.id.info_user_name);
		phoneTv = (TextView) findViewById(R.id.info_user_phonenumber);
		companynameTv = (TextView) findViewById(R.id.info_user_companyname);
		addressTv = (TextView) findViewById(R.id.info_user_address);
		userCity = (TextView) findViewById(R.id.info_user_city);
		useableTimeTv = (TextView) findViewById(R.id.info_useable_time);
		info_user_idcard = (TextView) findViewById(R.id.info_user_idcard);

		UserLoginInfo logininfo = ShareDataLocal.getInstance().getUserLoginInfo();

		if (logininfo == null) {
			// 跳转到登录
			go2Login();
			this.finish();
		} else {
			long dataCacheKey = ToolsUtil.Crc64Long("key_information_login_key_" + logininfo.getUseraccount());
			UserInformationInfo information = (UserInformationInfo) CacheService
					.loadCachedParcelableData(dataCacheKey);
			if (information != null) {
				userInfo = new UserBaseInfo(this);
				userInfo.fresh(information.tjid, new BaseMethed.MethodFinished() {
					@Override
					public void onOk() {
						// 刷新身份证
						info_user_idcard.setText(userInfo.idcard);

						// 刷新用户可选服务时间
						String strbuf = "";
						String regbuf = "";
						if ("4".equals(UserLoginInfo.getCurrentBusinessType())) {
							strbuf = userInfo.fservicend;
							regbuf = userInfo.fregtimeEnd;
						} else {
							strbuf = userInfo.sservicend;
							regbuf = userInfo.sregtimeEnd;
						}

						if (TextUtils.isEmpty(strbuf)) {
							// 没有服务结束时间时显示注册到期时间
							useableTimeTv.setText(regbuf);
						} else {
							useableTimeTv.setText(strbuf);
							useableTimeTv.setTextColor(getResources().getColor(R.color.font_color_black));
						}
					}

					@Override
					public void onErr(String e) {
					}
				});

				accountTv.setText(information.tjid);
				nameTv.setText(information.name);
				
				phoneTv.setText(information.mobile);
				if(information.phone1 != null&&information.phone1.length() != 0){
					phoneTv.append("\n" + information.phone1);
				}
				if(information.phone2 != null&&information.phone2.length() != 0){
					phoneTv.append("\n" + information.phone2);
				}
				if(information.phone3 != null&&information.phone3.length() != 0){
					phoneTv.append("\n" + information.phone3);
				}
				companynameTv.setText(information.companyname);
				addressTv.setText(information.address);
				userCity.setText(information.city);
			}
		}
	}

	public void doBack(View v) {
		this.finish();
	}
}
