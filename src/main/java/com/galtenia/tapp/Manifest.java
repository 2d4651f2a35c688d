/*
 * Holds one custom permission name as a string constant.
 */
package com.galtenia.tapp;

public final class Manifest {

    public static final class permission {
        public static final String tapp =
                "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.terma.tapp";

    }

}
