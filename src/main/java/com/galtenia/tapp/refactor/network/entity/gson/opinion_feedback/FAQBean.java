/*
 * Declares an empty type that holds no state and adds no behaviour.
 */
package com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback;

public class FAQBean {
}
