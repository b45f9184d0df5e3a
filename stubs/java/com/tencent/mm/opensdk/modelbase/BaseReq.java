// Stand-in for the WeChat OpenSDK (billing that cannot be had here): the base of requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
