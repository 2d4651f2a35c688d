package com.galtenia.tapp.refactor.network.entity.gson;

/**
 * data of a reply that only reports success: nothing is read from it
 */
public class BaseSucceedBean {
}
