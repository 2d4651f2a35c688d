/*
 * Lets the user pick or take a photo, optionally cropped, then uploads it and returns it to the
 * caller. Each click handler sets the cropping flags on the shared mCropParams before starting a
 * gallery or camera intent. Results go to CropHelper.handleResult, with this activity as the
 * CropHandler. onPhotoCropped stores the picture's uri in headerUriBig, and doNext later reads it
 * to send the file as the multipart part "headerpic". On a successful upload, the local uri and
 * the URL taken from the response go back through setResult.
 */
package com.galtenia.tapp.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.network.SimpleHttpService;
import com.galtenia.tapp.base.network.SimpleRetroHttp;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.pic.BitmapUtil;
import com.galtenia.tapp.util.pic.CropHandler;
import com.galtenia.tapp.util.pic.CropHelper;
import com.galtenia.tapp.util.pic.CropParams;

import okhttp3.MultipartBody;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSelectPicActivity extends BaseActivity implements CropHandler {

    public static final String TAG = "UserSelectPicActivity";

    @BindView(R.id.img_pic) ImageView imageView;

    /**
     * The object that getCropParams hands to CropHelper; the click handlers change its enable and
     * compress flags before each request.
     */
    CropParams mCropParams;

    // 裁剪后的头像图片
    private Uri headerUriBig;
    private SpecialUnions union;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_pic);
        initHeaderView();
        loadView();
        ButterKnife.bind(this);
        getIntent().getExtras();

        mCropParams = new CropParams(this);
    }

    /**
     * Runs before ButterKnife.bind, so it looks views up with findViewById. Hiding the plain
     * gallery and capture buttons leaves only the two cropping entries visible.
     */
    private void loadView() {
        ((TextView) findViewById(R.id.top_title)).setText("获取头像");

        // 初始化保存button
        Button submit = ((Button) findViewById(R.id.btn_next));
        submit.setVisibility(View.VISIBLE);
        submit.setText("确定");

        findViewById(R.id.btn_gallery).setVisibility(View.GONE);
        findViewById(R.id.btn_capture).setVisibility(View.GONE);
    }

    // 返回键
    public void doBack(final View view) {
        finish();
    }

    public void doNext(final View view) {
        SimpleHttpService simpleHttpService = SimpleRetroHttp.createService(SimpleHttpService.class);
        // headerUriBig stays null until onPhotoCropped has run; with no picture, or one that cannot be read, nothing
        // is uploaded and the upload's failure dialog shows.
        MultipartBody.Part body = SimpleRetroHttp.prepareFilePart(this, "headerpic", headerUriBig);
        if (body == null) {
            DialogUtil.showNormalDialog(this, "文件上传失败，请稍候重试！", this::finish);
            return;
        }

        Call<String> call = simpleHttpService.upload(SimpleRetroHttp.getCurrentResUrl(), body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx response goes to the same failure dialog by calling onFailure with a
                // null throwable.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                LogUl.i("PIC_UPLOAD", "上传文件返回结果：" + response.body());
                String ret = response.body();
                // Becomes null when the body holds no "http:", and is still put into the result
                // intent.
                String url = splitToGetUrl(ret);
                // 将新选择的uri返回回去，以显示头像，
                Intent intent = new Intent();
                intent.putExtra("headeruri", headerUriBig);
                intent.putExtra("photourl", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                DialogUtil.showNormalDialog(UserSelectPicActivity.this, "文件上传失败，请稍候重试！",
                        new DialogUtil.CallBack() {
                            @Override
                            public void callback() {
                                finish();
                            }
                        });
            }
        });
    }

    private String splitToGetUrl(String ret) {
        String s = null;
        if (!StringUtils.isEmpty(ret)) {
            int index = ret.indexOf("http:");
            if (index >= 0) {
                String sub = ret.substring(index);
                int end = sub.indexOf("\"");
                s = end >= 0 ? sub.substring(0, end) : sub;
            }
        }
        return s;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 选择图片（本地相册），不裁剪
     */
    @OnClick(R.id.btn_gallery)
    public void gallery() {
        // **必须设置，裁剪参数
        mCropParams.enable = false;
        // With compress on, onPhotoCropped only stores the uri, and onCompressed shows the
        // picture.
        mCropParams.compress = true;

        Intent intent = CropHelper.buildGalleryIntent(mCropParams);
        startActivityForResult(intent, 129);
    }

    /**
     * 拍照，不裁剪
     */
    @OnClick(R.id.btn_capture)
    public void capture() {
        // **必须设置，裁剪参数
        mCropParams.enable = false;
        mCropParams.compress = true;
        Intent intent = CropHelper.buildCameraIntent(mCropParams);
        // capture and cropCapture both use request code 128, so only the crop flags tell the two
        // apart.
        startActivityForResult(intent, 128);
    }

    /**
     * 选择图片（本地相册），并裁剪
     */
    @OnClick(R.id.btn_crop_gallery)
    public void cropGallery() {
        // **必须设置，裁剪参数
        mCropParams.enable = true;
        // With compress off, onPhotoCropped decodes and shows the picture itself.
        mCropParams.compress = false;
        Intent intent = CropHelper.buildGalleryIntent(mCropParams);
        startActivityForResult(intent, 127);
    }

    /**
     * 拍照，并裁剪
     */
    @OnClick(R.id.btn_crop_capture)
    public void cropCapture() {
        // **必须设置，裁剪参数
        mCropParams.enable = true;
        mCropParams.compress = false;
        Intent intent = CropHelper.buildCameraIntent(mCropParams);
        startActivityForResult(intent, 128);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach CropHelper. A cancelled pick returns here without calling
        // onCancel.
        if (resultCode == RESULT_OK) {
            CropHelper.handleResult(this, requestCode, resultCode, data);

            // A result with request code 1 is still handed to CropHelper above before this error
            // is logged.
            if (requestCode == 1) {
                LogUl.e(TAG, "error activity result");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears CropHelper's cache directory before the activity is torn down.
        CropHelper.clearCacheDir();
        super.onDestroy();
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        LogUl.d(TAG, "Crop Uri in path: " + uri.getPath());

        // doNext uploads whatever uri was stored here last. A later crop replaces the earlier one.
        headerUriBig = uri;
        // 如果不压缩的话，显示上传图像
        if (!mCropParams.compress) {
            imageView.setImageBitmap(BitmapUtil.decodeUriAsBitmap(this, uri));
        }
    }

    @Override
    public void onCompressed(Uri uri) {
        imageView.setImageBitmap(BitmapUtil.decodeUriAsBitmap(this, uri));
    }

    @Override
    public void onCancel() {
        Toast.makeText(this, "Crop canceled!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(this, "Crop failed: " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Any intent handed in here is started for a result, so its answer comes back to
        // onActivityResult with the same request code.
        startActivityForResult(intent, requestCode);
    }
}
