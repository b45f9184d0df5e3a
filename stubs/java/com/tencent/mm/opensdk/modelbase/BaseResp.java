// Stand-in for the WeChat OpenSDK (billing that cannot be had here): the base of responses WeChat sends back.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 ok, -1 error, -2 user cancelled. */
    public int errCode;
    public String errStr;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
