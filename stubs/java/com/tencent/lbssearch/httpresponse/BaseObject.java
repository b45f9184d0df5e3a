// Stand-in for the Tencent place search web service (a server not reachable here): the base of its answers.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
