/*
 * Binds one chosen-member row and holds the static selection list shared by every screen in the
 * process. The constructor shows name(tjid), tags the view with the holder, and wires the delete
 * button to remove both the row and the member. Membership checks and deletes match members by
 * tjid, getChoseId joins the chosen tjids with commas, and initVievList rebuilds all rows from the
 * list.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.retroapi.Member;

import java.util.ArrayList;
import java.util.List;

public class SelectViewHolder  {
    private final View view;
    private final Member member;
    static LinearLayout  s_results = null;
    public SelectViewHolder(View v, final Member member) {
        view = v;
        this.member = member;
        TextView text_info = (TextView) v.findViewById(R.id.text_info);
        ImageView btn_delete = (ImageView) v.findViewById(R.id.btn_delete);
        v.setTag(this);
        String text = member.name+"("+member.tjid+")";
        text_info.setText(text);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMember(member);
            }
        });
    }

    /**
     * Checks for a member with the same tjid, detaches this row from its parent, and removes the
     * member from data. The break is needed: changing the list during a for-each throws
     * ConcurrentModificationException on the next iteration.
     */
    private void deleteMember(Member member) {
        for (Member m :
                data) {
            if(m.tjid.equals(member.tjid)){
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                data.remove(member);
                break;
            }
        }
    }

    /**
     * Static, so picks stay across activity instances until they are deleted.
     */
    public static List<Member> data = new ArrayList<>();
    public static boolean checkHaveAdded(Member member) {
        boolean rt = false;
        if(data!=null){
            for (Member m :
                    data) {
                if(m.tjid.equals(member.tjid)){
                    rt = true;
                    break;
                }
            }
        }
        return rt;
    }

    /**
     * Example: tjids "A1" and "B2" give "A1,B2"; an empty list gives null, not an empty string.
     */
    public static String getChoseId() {
        String result = null;
        if(data!=null){
            for (Member member :
                    data) {
                if(result==null){
                    result =member.tjid;
                }else {
                    result =result+","+member.tjid;
                }
            }
        }
        return result;
    }


    /**
     * Clears the container first, so rows are never doubled; one row is inflated per member, in
     * list order.
     */
    public static void initVievList(Context context,LinearLayout choose_results) {
        choose_results.removeAllViews();
        for (Member member:
             data) {
                View view = View.inflate(context,R.layout.search_choose_item,null);
                new SelectViewHolder(view,member);
                choose_results.addView(view);
        }
    }
}
