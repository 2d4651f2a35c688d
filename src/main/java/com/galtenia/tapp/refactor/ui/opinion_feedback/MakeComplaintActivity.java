/*
 * Lets the user write a complaint against the party described by the `ComplainBean` handed in
 * through `start`, with optional pictures. `initViews` finds the widgets; `initEvents` and
 * `initValue` rely on those fields, wiring the counters, picture picker and submit button and
 * filling name, phone and order number from the bean. Submitting calls the presenter, which reads
 * the form through this view's getters. On success, `submitComplain2View` notifies through
 * `EventBusHelper` and closes the screen. `queryDetailComplain2View` switches the form between
 * editable input and a read-only view of a saved complaint with its images in a grid.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.lightweight_frame.img_add_delete.AddDelRecyclerView;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.ComplainBean;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FeedbackBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IMakeComplaint;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.MakeComplaintPresenter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描    述：意见建议 - 发起投诉界面
 */
public class MakeComplaintActivity extends BaseMvpActivity<IMakeComplaint.IPresenter> implements IMakeComplaint.IView {

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_id_num;
    private TextView tv_limit_txt;
    private TextView tv_limit_picture;
    private TextView tv_submit;
    private EditText et_content;
    private AddDelRecyclerView add_del_recycler_view;
    private MyDialog picDialog;
    /**
     * Read-only grid for a saved complaint's images, filled by `queryDetailComplain2View`. It is
     * separate from `add_del_recycler_view`, which holds the pictures being added.
     */
    private RecyclerView recycler_view = null;

    /**
     * The bean travels as a Serializable extra under `key_bean`, the same key `getComplainBean`
     * reads back.
     */
    public static void start(Activity context, ComplainBean bean) {
        Intent intent = new Intent(context, MakeComplaintActivity.class);
        intent.putExtra("key_bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected IMakeComplaint.IPresenter createPresenter() {
        return new MakeComplaintPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_id_num = (TextView) findViewById(R.id.tv_id_num);
        tv_limit_txt = (TextView) findViewById(R.id.tv_limit_txt);
        tv_limit_picture = (TextView) findViewById(R.id.tv_limit_picture);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_content = (EditText) findViewById(R.id.et_content);
        add_del_recycler_view = (AddDelRecyclerView) findViewById(R.id.add_del_recycler_view);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Three columns, matching the `i % 3` margin rule in `initAdapter`.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));

        // 文字变化
        et_content.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Shows the current length out of 200; this listener only updates the counter
                // text.
                tv_limit_txt.setText(s.length() + "/200");
            }
        });
        // 图片变化
        add_del_recycler_view.setOnImageNumChangeListener(count -> {
            // `count` is supplied by `AddDelRecyclerView` whenever its pictures change, and is
            // shown out of 3.
            tv_limit_picture.setText("上传图片 " + count + "/3");
        });

        // 提交
        tv_submit.setOnClickListener(v -> {
            // Only an empty trimmed text blocks submission; pictures are optional.
            // `submitComplain` takes no arguments, so the values are exposed through the getters
            // below, and `getComplainreason` trims the same way as this check.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastHelper.show("请输入投诉内容！");
                return;
            }

            mPresenter.submitComplain();
        });

        // 点击添加按钮
        add_del_recycler_view.setonAddClickListener(() -> {
            showChoosePicDialog();
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("发起投诉");

        // Without a bean, the name, phone and order fields keep their layout text.
        ComplainBean bean = getComplainBean();
        if (bean != null) {
            tv_name.setText(bean.getFormcreatorname());
            tv_phone.setText(bean.getContactphone());
            tv_id_num.setText(bean.getOrderno());
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //　添加图片
        add_del_recycler_view.addAll(new ArrayList<String>() {
            {
                add(result.getImage().getOriginalPath());
            }
        });
    }

    /**
     * 投诉的bean
     */
    private ComplainBean getComplainBean() {
        // Reads the extra again on every call. Each getter below calls this twice and falls back
        // to an empty string when no bean was passed.
        if (getIntent() != null) {
            return (ComplainBean) getIntent().getSerializableExtra("key_bean");
        }
        return null;
    }

    /**
     * 选择图片dialog
     */
    private void showChoosePicDialog() {
        // Builds a new dialog on every add click and stores it in `picDialog`, and the button
        // handlers close whichever dialog is stored there when they run. Camera and album hand off
        // to `TakePhotoUtil` and close the dialog straight away; the picked image is then added in
        // `takeSuccess`.
        picDialog = new DialogControl.DialogBuidler<View>(MakeComplaintActivity.this).setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_choose_pic).setOnclikListenr(view -> {
                    View tv_camera = view.findViewById(R.id.tv_camera);
                    View tv_album = view.findViewById(R.id.tv_album);
                    View tv_cancel = view.findViewById(R.id.tv_cancel);

                    tv_camera.setOnClickListener(view1 -> {
                        //　拍照
                        TakePhotoUtil.onPickFromCapture(getTakePhoto(), null);
                        picDialog.closeDialog();
                    });

                    tv_album.setOnClickListener(view1 -> {
                        // 相册
                        TakePhotoUtil.onPickFromGallery(getTakePhoto());
                        picDialog.closeDialog();
                    });

                    tv_cancel.setOnClickListener(view1 -> picDialog.closeDialog());
                }).build();

        picDialog.showDialog();
    }

    @Override
    public String getTransportno() {
        return getComplainBean() != null ? getComplainBean().getOrderno() : "";
    }

    @Override
    public String getComplainreason() {
        return et_content.getText().toString().trim();
    }

    @Override
    public List<String> getUrls() {
        // Pictures held by the add/delete grid at the moment of the call.
        return add_del_recycler_view.getDataList();
    }

    @Override
    public String getRespondentnid() {
        return getComplainBean() != null ? getComplainBean().getFormcreatortjid() : "";
    }

    @Override
    public String getRespondentname() {
        return getComplainBean() != null ? getComplainBean().getFormcreatorname() : "";
    }

    @Override
    public String getRespondentmobile() {
        return getComplainBean() != null ? getComplainBean().getContactphone() : "";
    }

    @Override
    public void submitComplain2View() {
        // Notifies through `EventBusHelper` first, then closes the screen.
        EventBusHelper.updateComplainList();
        finish();
    }

    @Override
    public void queryDetailComplain2View(FeedbackBean bean) {
        // A null bean also takes the editable branch. The read-only branch fills the text from the
        // saved complaint, hides the picture picker and shows the saved images in `recycler_view`
        // instead.
        if (bean != null && !TextUtils.equals(bean.getReturnvalue(), "2")) {// 只有当状态为2的时候可以进行修改
            et_content.setEnabled(false);
            tv_limit_picture.setVisibility(View.GONE);
            add_del_recycler_view.setVisibility(View.GONE);

            et_content.setText(bean.getComplainreason());

            if (!bean.getTotalUrls().isEmpty()) {
                recycler_view.setVisibility(View.VISIBLE);
                recycler_view.setAdapter(initAdapter(bean.getTotalUrls()));
            } else {
                recycler_view.setVisibility(View.GONE);
            }

            // The disabled submit button gets fixed grey text and a background built by
            // `DrawableUtil`.
            tv_submit.setEnabled(false);
            tv_submit.setTextColor(0xFF333333);
            tv_submit.setBackground(DrawableUtil.getDrawable(getResources().getDimensionPixelOffset(R.dimen.dp2), 0xFFCCCCCC));
        } else {
            // Restores every widget the read-only branch changed, so a later call can switch the
            // screen back to editable.
            tv_submit.setEnabled(true);
            et_content.setEnabled(true);
            tv_submit.setTextColor(Color.WHITE);
            tv_limit_picture.setVisibility(View.VISIBLE);
            add_del_recycler_view.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_theme_btn_bg));
        }
    }

    /**
     * Same image grid as the history rows: the tapped index and all URLs of this list go to
     * `ImagePreviewActivity`.
     */
    private CommonRVAdapter<String> initAdapter(List<String> dataList) {
        return new CommonRVAdapter<String>(this, dataList) {
            @Override
            protected int getBodyLayoutResource(String s, int position) {
                return R.layout.adapter_image1;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, String s, int i) {
                ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
                ImageLoaderProxy.getInstance().displayImage(s, ivPicture,-1);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // The first cell of each row gets no left margin and the others get a dp10 gap. This is
                // reapplied on every bind because holders are reused.
                layoutParams.setMargins(i % 3 == 0 ? 0 : MakeComplaintActivity.this.getResources().getDimensionPixelOffset(R.dimen.dp10), 0, 0, 0);

                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                    intent.putExtra("IMAGE_INFO", (Serializable) getImageInfos());
                    intent.putExtra("CURRENT_ITEM", i);
                    mContext.startActivity(intent);
                });
            }

            // Built at click time from the adapter's current data; only `bigImageUrl` is set, and
            // an empty list is returned when there is no data.
            private List<ImageInfo> getImageInfos() {
                List<ImageInfo> list = new ArrayList<>();
                if (mDataList != null && !mDataList.isEmpty()) {
                    for (String url : mDataList) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.bigImageUrl = url;
                        list.add(imageInfo);
                    }
                }
                return list;
            }
        };
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_make_complaint;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
