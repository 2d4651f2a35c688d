/*
 * Wraps a list of MemberInfo objects in a field named groupmember.
 */
package com.galtenia.tapp.vo;

import java.util.List;

public class MemberInfoList {
    public List<MemberInfo> groupmember;
}
