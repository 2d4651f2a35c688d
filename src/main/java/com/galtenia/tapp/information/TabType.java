/*
 * The three kinds of tab a TabInfo can describe.
 */
package com.galtenia.tapp.information;

enum TabType {
    HALL,
    CIRCLE,
    RESP
}
