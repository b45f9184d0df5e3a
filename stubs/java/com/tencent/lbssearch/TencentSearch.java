// Stand-in for the Tencent place search web service (a server not reachable here). It answers keyword
// suggestions from the small place list below (around the default stand-in location in Beijing): places whose
// title or address holds the keyword, in the asked region, delivered on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

public class TencentSearch {

    /** title, address, city */
    private static final String[][] PLACES = {
            {"天安门广场", "北京市东城区东长安街", "北京市"},
            {"故宫博物院", "北京市东城区景山前街4号", "北京市"},
            {"中国国家博物馆", "北京市东城区东长安街16号", "北京市"},
            {"人民大会堂", "北京市西城区西长安街", "北京市"},
            {"中山公园", "北京市东城区中华路4号", "北京市"},
            {"前门大街", "北京市东城区前门大街", "北京市"},
            {"王府井书店", "北京市东城区王府井大街218号", "北京市"},
            {"王府井百货大楼", "北京市东城区王府井大街255号", "北京市"},
            {"北京图书大厦", "北京市西城区西长安街17号", "北京市"},
            {"西单大悦城", "北京市西城区西单北大街131号", "北京市"},
            {"北京站", "北京市东城区毛家湾胡同甲13号", "北京市"},
            {"景山公园", "北京市西城区景山西街44号", "北京市"},
            {"北海公园", "北京市西城区文津街1号", "北京市"},
            {"南锣鼓巷", "北京市东城区南锣鼓巷", "北京市"},
            {"什刹海", "北京市西城区羊房胡同23号", "北京市"},
            {"东城区第一图书馆", "北京市东城区交道口东大街85号", "北京市"},
            {"西城区第一图书馆", "北京市西城区后广平胡同26号", "北京市"},
            {"崇文门新世界百货", "北京市东城区崇文门外大街3号", "北京市"},
            {"天坛公园", "北京市东城区天坛东里甲1号", "北京市"},
            {"首都图书馆", "北京市朝阳区东三环南路88号", "北京市"},
            {"国家图书馆", "北京市海淀区中关村南大街33号", "北京市"},
            {"天津图书大厦", "天津市和平区南京路", "天津市"},
            {"天津站", "天津市河北区新纬路", "天津市"},
    };

    public TencentSearch(Context context) {
    }

    public void suggestion(SuggestionParam param, final HttpResponseListener listener) {
        String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim();
        String region = param.getRegion() == null ? "" : param.getRegion().trim();
        final SuggestionResultObject result = new SuggestionResultObject();
        for (String[] place : PLACES) {
            if (place[2].startsWith(region) && (place[0].contains(keyword) || place[1].contains(keyword))) {
                SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
                data.title = place[0];
                data.address = place[1];
                result.data.add(data);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }
}
