/*
 * Class holding one private String field s, with no methods declared.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

public class OilTicketTradeRecordEntity {
    private String s;
}
