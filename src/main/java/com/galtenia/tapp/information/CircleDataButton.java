/*
 * Drives a button that shows and edits the user's circle selection. Groups are loaded
 * asynchronously on construction. Once a non-empty list arrives, three parallel arrays hold each
 * group's name, id and checked state, the button shows the checked names, and its hidden row
 * becomes visible. Tapping the button opens a multi-choice dialog over the same arrays, and
 * inputCircleParam turns the checked entries into a dot-separated id string.
 */
package com.galtenia.tapp.information;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galtenia.tapp.R;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;

public class CircleDataButton implements View.OnClickListener {
    private boolean[] isCircleChecks;
    private String[] strCircleArray;
    private int[] idCircleArray;
    private Button circleButton;
    private View rowView;
    private Context context;
    private ArrayList<Parcelable> dataList = new ArrayList<>();
    private final UserLoginInfo info;

    public CircleDataButton(Context c, View view) {
        context = c;
        circleButton = (Button) view.findViewById(R.id.info_circle_input);
        circleButton.setOnClickListener(this);
        rowView = view.findViewById(R.id.info_circle_row);
        rowView.setVisibility(View.GONE);
        info = ShareDataLocal.getInstance().getUserLoginInfo();
        getCircleData();
    }

    private void getCircleData() {
        loadPartnerData();
    }

    /**
     * Returns null before groups have loaded or when there are none, and an empty string when none
     * is checked. Checked groups with ids 3 and 8 give "3.8".
     */
    public String inputCircleParam() {
        String str = null;
        if (isCircleChecks == null || isCircleChecks.length == 0) {
            return str;
        }
        str = "";
        for (int i = 0; i < isCircleChecks.length; i++) {
            if (isCircleChecks[i]) {
                if (TextUtils.isEmpty(str)) {
                    str = "" + ((PartnerGroup) dataList.get(i)).id;
                } else {
                    str = str + "." + ((PartnerGroup) dataList.get(i)).id;
                }
            }
        }
        return str;
    }

    /**
     * Every dataList entry is cast to PartnerGroup, so any other Parcelable would throw
     * ClassCastException. Initial checks come from isDefault, and a null or empty list leaves the
     * arrays null and the row hidden.
     */
    private void transferData() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        strCircleArray = new String[dataList.size()];
        idCircleArray = new int[dataList.size()];
        isCircleChecks = new boolean[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            PartnerGroup pp = (PartnerGroup) dataList.get(i);
            strCircleArray[i] = pp.tagname;
            idCircleArray[i] = pp.getId();
            isCircleChecks[i] = pp.isDefault();
        }
        renewCircleButton();
        rowView.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the checked names with commas, e.g. "A,B"; when nothing is checked the button text
     * becomes empty.
     */
    private void renewCircleButton() {
        if ((isCircleChecks != null) && (isCircleChecks.length != 0)) {
            String str = "";
            for (int i = 0; i < isCircleChecks.length; i++) {
                if (isCircleChecks[i]) {
                    if (TextUtils.isEmpty(str)) {
                        str = strCircleArray[i];
                    } else {
                        str = str + "," + strCircleArray[i];
                    }
                }
            }
            circleButton.setText(str);
        }
    }

    private void loadPartnerData() {
        // A load error is ignored, so the row stays hidden.
        PartnerGroup.getGroups(context, 1, new PartnerGroup.OnFetchGroups() {
            @Override
            public void onOk(ArrayList<Parcelable> groupList) {
                dataList = groupList;
                transferData();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void show_list() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCompat);
        builder.setTitle("选择圈子");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog writes each toggle into isCircleChecks itself before calling this listener,
        // so renewCircleButton re-reads the array and needs no isChecked argument; the positive
        // button only closes the dialog.
        builder.setMultiChoiceItems(strCircleArray, isCircleChecks,
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        renewCircleButton();
                    }
                });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        show_list();
    }

}
