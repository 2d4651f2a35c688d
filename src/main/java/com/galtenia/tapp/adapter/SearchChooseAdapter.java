package com.galtenia.tapp.adapter;

import com.galtenia.tapp.base.retroapi.Member;

import java.util.ArrayList;

/**
 * The members chosen as recommenders while a union application is filled in; the apply screens
 * clear it and fill it from the form's init data.
 */
public class SearchChooseAdapter {
    public static final ArrayList<Member> data = new ArrayList<>();
}
