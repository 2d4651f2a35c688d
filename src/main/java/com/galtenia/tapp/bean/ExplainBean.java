/*
 * Serializable pair of strings, url and ruleUrl. Each getter returns the value exactly as last
 * set, or null before its setter has run; nothing is checked or parsed.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class ExplainBean implements Serializable {
    private String url;
    private String ruleUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }
}
