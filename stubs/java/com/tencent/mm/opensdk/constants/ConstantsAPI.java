// Stand-in for the WeChat OpenSDK (billing that cannot be had here): the command type constants used.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
