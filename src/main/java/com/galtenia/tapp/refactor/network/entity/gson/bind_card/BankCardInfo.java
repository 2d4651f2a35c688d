/*
 * Holds the descriptive fields of one bank entry as seven String fields with getters and setters
 * and no logic. Every field stays null until set, and no setter checks or trims its input, so
 * whatever text or null is stored passes through unchanged to whoever reads it.
 */
package com.galtenia.tapp.refactor.network.entity.gson.bind_card;

public class BankCardInfo {

    private String abbrname;
    /**
     * logopic and backpic are kept as plain strings; nothing in this class loads, parses or checks
     * them.
     */
    private String logopic;
    private String supercode;
    private String bankname;
    private String id;
    private String backpic;
    private String bankcode;

    public String getAbbrname() {
        return abbrname;
    }

    public void setAbbrname(String abbrname) {
        this.abbrname = abbrname;
    }

    public String getLogopic() {
        return logopic;
    }

    public void setLogopic(String logopic) {
        this.logopic = logopic;
    }

    public String getSupercode() {
        return supercode;
    }

    public void setSupercode(String supercode) {
        this.supercode = supercode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }
}
