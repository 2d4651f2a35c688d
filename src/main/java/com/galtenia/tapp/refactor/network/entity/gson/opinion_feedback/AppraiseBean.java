package com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback;

import com.galtenia.tapp.core.utils.DateUtils;

import java.io.Serializable;

/**
 * One waybill appraisal: the waybill, its grade (a whole number as text), the overall grade of
 * the one appraised and when it was made.
 */
public class AppraiseBean implements Serializable {

    private String transportid;
    private String evalgrade;
    private String grade;
    private String createtime;

    public String getTransportid() {
        return transportid;
    }

    public String getEvalgrade() {
        return evalgrade;
    }

    public String getGrade() {
        return grade;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTimeStr() {
        return DateUtils.long2String(Long.parseLong(createtime), "yyyy-MM-dd HH:mm:ss");
    }
}
