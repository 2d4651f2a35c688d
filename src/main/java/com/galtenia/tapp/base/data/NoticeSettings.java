package com.galtenia.tapp.base.data;

/**
 * The user's notice settings: quiet hours and whether a circle invite pops up and plays a voice.
 */
public class NoticeSettings {
    private String starttime;
    private String endtime;
    private int addcirclepopup;
    private int addcirclevoice;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getAddcirclepopup() {
        return addcirclepopup;
    }

    public int getAddcirclevoice() {
        return addcirclevoice;
    }
}
