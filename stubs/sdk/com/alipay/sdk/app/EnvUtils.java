// Stand-in for the Alipay SDK's environment switch (the SDK is not served by any registry). It only
// records which environment the app asked for; PayTask answers unpaid in either.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum sEnv = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum env) {
        sEnv = env;
    }

    public static boolean isSandBox() {
        return sEnv == EnvEnum.SANDBOX;
    }
}
