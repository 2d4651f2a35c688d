/*
 * Declares an empty class with no members or behaviour.
 */
package com.galtenia.tapp.network;

public class Test {}
