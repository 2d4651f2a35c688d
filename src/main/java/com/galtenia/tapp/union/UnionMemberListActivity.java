/*
 * Hosts the member list of one union. actionStart packs the union id, a title and a type code into
 * the intent. onCreate reads them back, places a UnionMembersFragment built from them into
 * left_content, and sets the header texts. The type code is handed to the fragment and also picks
 * the page title.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseFragmentActivity;

public class UnionMemberListActivity extends BaseFragmentActivity {
    private String unionid;
    private String title;
    private int start_type;
    private FragmentManager fragmentManager;

    /**
     * onCreate expects all three extras; for an intent with no extras getExtras returns null and
     * onCreate throws.
     */
    public static void actionStart(Context context, String unionid, String title, int type) {
        Intent intent = new Intent(context, UnionMemberListActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_list);

        Bundle bundle = getIntent().getExtras();
        unionid = bundle.getString("unionid");
        title = bundle.getString("title");
        start_type = bundle.getInt("type");//区别是联盟客户调用，还是联盟会员里的成员

        fragmentManager = getSupportFragmentManager();

        // The fragment always gets isFormal true here, so its row names never get the extra suffix
        // used for non-formal lists.
        UnionMembersFragment funionMembers = UnionMembersFragment.newInstance(unionid, true, start_type);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.left_content, funionMembers);
        transaction.commit();

        // btn_next is hidden here, so the text loadView later sets on it stays invisible.
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        initHeaderView();
        loadView();
    }

    private void loadView() {
        ((TextView) findViewById(R.id.top_title)).setText("成员列表");
        ((TextView) findViewById(R.id.btn_next)).setText("退出");
        // For T_NORMAL this replaces the title set just above; every other type keeps the first
        // one.
        if (start_type == UnionMembersFragment.T_NORMAL) {
            ((TextView) findViewById(R.id.top_title)).setText("联盟客户列表");
        }
    }

    public void doBack(View view) {
        finish();
    }

}
