/*
 * Lets the user add a partner to a union. onCreate reads the union and route ids from the
 * launching intent, fetches the default invite text and the union's routes, and builds one
 * checkbox per route inside routesBox. Each checkbox click rebuilds the invite text from the
 * fetched base text plus the labels of the checked routes. onAdd collects the ids of the checked
 * routes and submits them with the entered number and the invite text. On success a toast shows
 * the server's message and the activity finishes with RESULT_OK, which the launching fragment
 * receives under request code 1.
 */
package com.galtenia.tapp.union;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.RouteInfo;
import com.galtenia.tapp.base.retroapi.UnionAddParternerApi;
import com.galtenia.tapp.base.retroapi.UnionParternerAddInitApi;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.wall.local.ShareDataLocal;

public class UnionParternerAddActivity extends BaseActivity {
    @BindView(R.id.routes_box)
    LinearLayout routesBox;

    @BindView(R.id.edit_number)
    EditText editNumber;

    @BindView(R.id.edit_inviteinfo)
    EditText editInviteInfo;

    private String unionid;
    private String routeId;
    UnionParternerAddInitApi initApi;
    UnionAddParternerApi addtApi;

    /**
     * Starts from the fragment so the result comes back to that fragment's onActivityResult with
     * request code 1; the extras keys must match the ones onCreate reads.
     */
    public static void actionStart(Fragment context, String unionid, String routeId) {
        Intent i = new Intent(context.getActivity(), UnionParternerAddActivity.class);
        i.putExtra("unionid", unionid);
        i.putExtra("routeId", routeId);
        context.startActivityForResult(i, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_parterner_add);
        ButterKnife.bind(this);

        // The header's next button is hidden because submission goes through the add button bound
        // to onAdd.
        View v = findViewById(R.id.btn_next);
        v.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("添加合伙人");

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with both keys set, as actionStart does.
        Bundle b = getIntent().getExtras();
        unionid = b.getString("unionid");
        routeId = b.getString("routeId");

        // The route checkboxes exist only after this asynchronous fetch succeeds; until then
        // routesBox is empty and onAdd finds nothing to submit.
        initApi = new UnionParternerAddInitApi(unionid);
        initApi.fetch(this, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                if (initApi.data != null) {
                    editInviteInfo.setText(initApi.data.inviteinfo);
                    if (initApi.data.routes != null && !initApi.data.routes.isEmpty()) {
                        for (RouteInfo r : initApi.data.routes) {
                            View checkRoute = View.inflate(UnionParternerAddActivity.this, R.layout.union_parterner_add_route_checkbox, null);
                            CheckBox cb = (CheckBox) checkRoute.findViewById(R.id.checkbox_route);
                            // The label shows the start city and the end district, e.g. "A->B".
                            // The route id goes into the tag so that onAdd submits ids rather than
                            // labels.
                            cb.setText(r.getStartcityname() + "->" + r.getEnddistrictname());
                            cb.setTag(r.getId());
                            cb.setOnClickListener(onClickListener);
                            routesBox.addView(checkRoute);
                        }
                    }
                }
            }

            @Override
            public void onErr(String msg) {

            }
        });

        // The add request is prepared up front with the union id and the logged-in user's account;
        // the values for each submission are passed later to fetch in onAdd.
        addtApi = new UnionAddParternerApi(unionid, ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount());
    }

    /**
     * Recomputes the whole invite text on every click instead of editing it, so unchecking a box
     * removes that route. Example: base "Join us" with "A->B" and "C->D" checked gives "Join
     * us(A->B,C->D)", and with none checked it gives back "Join us". Any manual edits in the
     * invite field are overwritten.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String appendStr = null;
            for (int i = 0; i < routesBox.getChildCount(); i++) {
                View vv = routesBox.getChildAt(i);
                CheckBox cb = (CheckBox) vv.findViewById(R.id.checkbox_route);
                if (cb.isChecked()) {
                    if (appendStr == null) {
                        appendStr = cb.getText().toString();
                    } else {
                        appendStr += "," + cb.getText().toString();
                    }
                }
            }
            if (appendStr != null) {
                appendStr = "(" + appendStr + ")";
            } else {
                appendStr = "";
            }
            // initApi.data is dereferenced here without a check; checkboxes are only created when
            // it was non-null, so any click means it is already set.
            appendStr = initApi.data.inviteinfo + appendStr;
            editInviteInfo.setText(appendStr);
        }
    };

    public void doBack(View view) {
        finish();
    }

    /**
     * Joins the tags of the checked routes with commas, e.g. ids "12" and "15" give "12,15". The
     * request is sent only if at least one route is checked; otherwise the click does nothing.
     */
    @OnClick(R.id.button_parterner_add)
    void onAdd() {
        String appendStr = null;
        for (int i = 0; i < routesBox.getChildCount(); i++) {
            View vv = routesBox.getChildAt(i);
            CheckBox cb = (CheckBox) vv.findViewById(R.id.checkbox_route);
            if (cb.isChecked()) {
                if (appendStr == null) {
                    // The tag was set from RouteInfo.getId() and is cast to String here, so that
                    // id must be a String at runtime.
                    appendStr = (String) cb.getTag();
                } else {
                    appendStr += "," + cb.getTag();
                }
            }
        }
        if (appendStr != null) {
            // do api
            addtApi.fetch(this, editNumber.getText().toString(), editInviteInfo.getText().toString(), appendStr, new BaseMethed.MethodFinished() {
                @Override
                public void onOk() {
                    doBack();
                }

                @Override
                public void onErr(String msg) {

                }
            });
        }

    }

    /**
     * Shows the server's reply text and then returns RESULT_OK with an empty intent. This differs
     * from the public doBack(View), which only closes the screen without setting a result.
     */
    private void doBack() {
        Toast.makeText(this, addtApi.data.info, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
