/*
 * Shows the name and ID number of an identity card that has already been verified, along with a
 * prompt whose closing words link to a call dialog. initViews binds the views, styles the link and
 * starts the presenter query. When the answer arrives, getIdCardInfo fills the two text views.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IAutnenFinish;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.AuthenFinishPresenter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.widget.MyToolBar;

public class IdCardAuthenticationFinishActivity extends BaseMvpActivity<IAutnenFinish.IPresenter> implements IAutnenFinish.IView {

    private MyToolBar mMytoolbar;
    private TextView mTvIdcardName;
    private TextView mTvIdcardNumber;
    private TextView mTvContactService;

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvIdcardName = (TextView) findViewById(R.id.tv_idcard_name);
        mTvIdcardNumber = (TextView) findViewById(R.id.tv_idcard_number);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mMytoolbar.setTitleText("实名认证");
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvContactService.setMovementMethod(LinkMovementMethod.getInstance());
        // The span runs from index 9 to 13, which covers the closing words of the 13-character
        // prompt. Those words get the highlight color and the click handler.
        mTvContactService.setText(SpannableStringUtil.setColorAndClick("如身份信息有误，请联系客服", 9, 13, getResources().getColor(R.color.c_00CD79), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtil.showCallPhoneDialog(IdCardAuthenticationFinishActivity.this,"0000-00000000");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link style with no underline and the same highlight color,
                // so the span keeps its look after the base class draws it.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.c_00CD79));
            }
        }));

        mPresenter.queryIdCardInfo();

    }

    @Override
    public void getIdCardInfo(IdCardInfoEntity idCardInfo) {
        // A null result leaves both fields blank. Otherwise the helper is applied to each value
        // before it is added to the bold labels.
        if(idCardInfo!=null){
            mTvIdcardName.setText(Html.fromHtml("<strong><big>姓名：</big></strong>" + StringUtils.isEmetyString(idCardInfo.getName())));
            mTvIdcardNumber.setText(Html.fromHtml("<strong><big>身份证号码：</big></strong>" + StringUtils.isEmetyString(idCardInfo.getIdcard())));
        }

    }

    @Override
    protected IAutnenFinish.IPresenter createPresenter() {
        return new AuthenFinishPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_identiy_card_verified;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
