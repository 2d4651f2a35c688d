/*
 * Holds one feedback or complaint record and adds display helpers: a formatted creation time, a
 * label for the type code, and one list built from both picture strings. Only the creation time
 * helper can throw; the other getters read fields or build values without failing.
 */
package com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback;

import android.text.TextUtils;

import com.galtenia.tapp.core.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One feedback or complaint record with its reply. Pictures come as one comma-separated string
 * (url for complaints, urls for feedback).
 */
public class FeedbackBean implements Serializable {

    private String transportno;
    private String createtime;
    private String respondentname;
    private String respondentmobile;
    private String complainreason;
    private String suggest;
    private String type;
    private String backword;
    private String returnvalue;
    private String url;
    private String urls;

    public String getTransportno() {
        return transportno;
    }

    /**
     * Parses createtime with Long.parseLong, which throws NumberFormatException for null or
     * non-digit text, then formats the number through DateUtils.long2String with the given
     * pattern.
     */
    public String getCreatetimeStr() {
        return DateUtils.long2String(Long.parseLong(createtime), "yyyy-MM-dd HH:mm:ss");
    }

    public String getRespondentname() {
        return respondentname;
    }

    public String getRespondentmobile() {
        return respondentmobile;
    }

    public String getComplainreason() {
        return complainreason;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getType() {
        return type;
    }

    /**
     * The names match the types OpinionFeedbackActivity offers.
     */
    public String getTypeStr() {
        // Calling equals on the literal keeps this null-safe; a null, unknown or unlisted code
        // falls through to the last label.
        if ("1".equals(type)) return "功能异常";
        if ("2".equals(type)) return "体验相关";
        if ("3".equals(type)) return "新功能建议";
        if ("4".equals(type)) return "评价相关";
        return "其他";
    }

    public String getBackword() {
        return backword;
    }

    public String getReturnvalue() {
        return returnvalue;
    }

    /**
     * Every picture address of the record, in order; empty when it has none.
     */
    public List<String> getTotalUrls() {
        List<String> list = new ArrayList<>();
        for (String all : new String[]{url, urls}) {
            if (TextUtils.isEmpty(all)) continue;
            // split drops trailing empty pieces and trim removes spaces, so url a.jpg with urls
            // "b.jpg, ,c.jpg," gives a.jpg, b.jpg, c.jpg; url entries come first and repeats are
            // kept.
            for (String one : all.split(",")) {
                if (!TextUtils.isEmpty(one.trim())) list.add(one.trim());
            }
        }
        return list;
    }
}
