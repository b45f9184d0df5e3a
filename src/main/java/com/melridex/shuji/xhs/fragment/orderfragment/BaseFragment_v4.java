/*
 * Support-library Fragment base that gives subclasses a protected layout field for their root
 * view.
 */
package com.melridex.shuji.xhs.fragment.orderfragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment_v4 extends Fragment {
    protected View layout;
    public BaseFragment_v4() {
        super();
    }

}
