/*
 * Shows a QR code that another user scans to join one of the current user's groups. Callers start
 * it through actionStart, passing the group id and a type; type 1, 2 or 3 only picks the title
 * text. The code encodes "3_" plus the account from the stored login info plus "_" plus the group
 * id. ScannerDriverActivity splits that three-part form on underscores and accepts it when the
 * first part is 3.
 */
package com.galtenia.tapp.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;

public class ScanCodeActivity extends BaseActivity {
    @BindView(R.id.union_code)
    ImageView union_code;
    @BindView(R.id.content_title)
    TextView content_title;
    private String group_id;
    private int type=1;

    public static void actionStart(Context context, String group_id,int type) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("group_id",group_id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_code);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        group_id = bundle.getString("group_id");
        // Bundle.getInt yields 0 when the extra is absent, replacing the field's default of 1, and
        // a type outside 1 to 3 leaves both titles as the layout sets them.
        type = bundle.getInt("type");
        initHeaderView();
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        if(type==1){
            ((TextView)findViewById(R.id.top_title)).setText("扫码加车库");
            content_title.setText("扫码加车库");
        }else if(type==2){
            content_title.setText("扫码加调度圈");
            ((TextView)findViewById(R.id.top_title)).setText("扫码加调度圈");
        }else if(type==3){
            ((TextView)findViewById(R.id.top_title)).setText("扫码加货场");
            content_title.setText("扫码加货场");
        }
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        String tjid = ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Integer division comes first: a width of 1080 gives 1080/4*3 = 810 pixels, and a width
        // of 1081 also gives 810.
        int width = wm.getDefaultDisplay().getWidth();
        Bitmap bitmap = ToolsUtil.createQRImage("3_" + tjid + "_" + group_id, width/4* 3, width/4* 3);
        union_code.setImageBitmap(bitmap);
    }

    public void doBack(View view) {
        finish();
    }
}
