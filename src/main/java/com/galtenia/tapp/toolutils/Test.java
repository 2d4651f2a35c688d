/*
 * Declares an empty public class with no fields or methods.
 */
package com.galtenia.tapp.toolutils;

public class Test {

}
