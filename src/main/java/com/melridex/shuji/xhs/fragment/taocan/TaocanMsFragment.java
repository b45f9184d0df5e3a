/*
 * Shows an HTML fragment in a WebView, taken from the "Content" string argument. initView finds
 * the WebView and reads the argument, and initData then loads that HTML after giving every image a
 * full-width style.
 */
package com.melridex.shuji.xhs.fragment.taocan;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.library.base.BaseFragment;
import com.melridex.shuji.R;

public class TaocanMsFragment extends BaseFragment {
    private WebView ftml_ms_wv;
    private String data;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taocao_ms_layout,container,false);
        ftml_ms_wv = (WebView) view.findViewById(R.id.ftml_ms_wv);
        data = getArguments().getString("Content");
        return view;
    }

    @Override
    protected void initData() {
        // With no "Content" argument, data is null and the WebView is left empty.
        if (data!=null){
            Log.e("@#@@@@@",""+data);
            if(data.contains("<img")){
                // The pattern "<img" has no regex metacharacters, so each tag is matched
                // literally, e.g. "<img src=a>" becomes "<img style='width:100%;margin-top:8px'
                // src=a>".
                data=data.replaceAll("<img", "<img style='width:100%;margin-top:8px'");
            }
            ftml_ms_wv.loadDataWithBaseURL(null,data,"text/html","utf-8",null);
        }

    }
}
