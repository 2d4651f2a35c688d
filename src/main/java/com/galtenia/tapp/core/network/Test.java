/*
 * Declares an empty public class with no fields or methods.
 */
package com.galtenia.tapp.core.network;

public class Test {
}
