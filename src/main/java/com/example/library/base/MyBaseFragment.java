package com.example.library.base;

/**
 * Base of the main screen's tabs, which are switched with FragmentTransaction show/hide. Same
 * contract as BaseFragment, plus initRefreshData, run each time a hidden tab is shown again.
 */
public abstract class MyBaseFragment extends BaseFragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on a hidden-to-shown change while a view exists. The first show goes through
        // initData instead, and super has already fired onVisible.
        if (!hidden && getView() != null) {
            initRefreshData();
        }
    }

    protected abstract void initRefreshData();
}
