package com.example.library.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pager pages. initView builds and returns the root view, initData then loads the
 * data once the view exists. onVisible and onInvisible follow the page being shown or hidden
 * (ViewPager's user-visible hint and FragmentTransaction show/hide), and only fire while the view
 * exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True from onActivityCreated, after initData, until onDestroyView. No visibility callback
     * fires while it is false.
     */
    private boolean mViewReady;
    /**
     * The last state reported, so onVisible and onInvisible always alternate and never repeat.
     */
    private boolean mVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before mViewReady is set, so onVisible never comes before the first load.
        initData();
        mViewReady = true;
        // Catches up on a visible hint that arrived before the view existed, such as ViewPager
        // setting it before attach.
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        // Reset without calling onInvisible. The next onActivityCreated reports visibility afresh.
        mViewReady = false;
        mVisible = false;
        super.onDestroyView();
    }

    private void updateVisible() {
        // All three must hold. For example, a shown page whose pager hint is false counts as
        // invisible.
        boolean visible = mViewReady && !isHidden() && getUserVisibleHint();
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    /** The page became visible to the user. */
    protected void onVisible() {
    }

    /** The page stopped being visible to the user. */
    protected void onInvisible() {
    }
}
