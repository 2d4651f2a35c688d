/*
 * Serializable class with no fields, so its instances carry no data.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class PendingNumberBean implements Serializable {
}
