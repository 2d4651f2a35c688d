// Stand-in for the WeChat open SDK's request base class (the SDK is not served by any registry).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
