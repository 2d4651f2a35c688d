/*
 * Wraps a list of GroupInfo entries in one public field for Gson.
 */
package com.galtenia.tapp.base.data;

import java.util.List;

public class GroupInfoList {
    public List<GroupInfo> groupInfoList;
}
