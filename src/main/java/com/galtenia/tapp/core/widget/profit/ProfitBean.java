package com.galtenia.tapp.core.widget.profit;

/**
 * A row of the profit list: its name and the month it was checked for.
 */
public class ProfitBean {
    private String name;
    private String checkedTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckedTime() {
        return checkedTime;
    }

    public void setCheckedTime(String checkedTime) {
        this.checkedTime = checkedTime;
    }
}
