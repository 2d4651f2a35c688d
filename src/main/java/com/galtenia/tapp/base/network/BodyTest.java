/*
 * Small body with name, id and type, sent as the JSON body of SimpleHttpService's postTest2.
 */
package com.galtenia.tapp.base.network;

class BodyTest {
    public String name;
    public String id;
    public int type;
}
