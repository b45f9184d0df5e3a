/*
 * Borrow-order screen with five tabs: all, to borrow, to return, to pay and to review. Each tab is
 * backed by a fragment in a ViewPager. initViews binds views through ButterKnife, sets the title
 * and calls fragmentChange, which builds the tab titles, fragments and the FragmentAdapter.
 * initDatas then attaches that adapter to the pager and links the TabLayout to it, so it depends
 * on initViews having created fAdapter. The back button finishes with a pop animation.
 */
package com.melridex.shuji.xhs.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.FragmentAdapter;
import com.melridex.shuji.xhs.fragment.orderfragment.AlloederFragment;
import com.melridex.shuji.xhs.fragment.orderfragment.DaiAlsoFragment;
import com.melridex.shuji.xhs.fragment.orderfragment.DaiBorrrowFragment;
import com.melridex.shuji.xhs.fragment.orderfragment.DaiPayFragment;
import com.melridex.shuji.xhs.fragment.orderfragment.DaiPlFragment;
import com.melridex.shuji.xhs.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 借阅单
 */
public class OffLineOrderActivity extends BaseActivity {

	private List<Fragment> List_fragment;
	private List<String> list_tile;

	private FragmentAdapter fAdapter;

	private AlloederFragment alloederFragment;

	private DaiBorrrowFragment daiBorrrowFragment;

	private DaiAlsoFragment daiAlsoFragment;

	private DaiPayFragment daiPayFragment;

	private DaiPlFragment daiPlFragment;

	double lat, lon;
	/**
	 * These fields are package-private because OffLineOrderActivity$$ViewBinder assigns and clears
	 * them directly.
	 */
	@BindView(R.id.back_img) ImageView back_iv;
	@BindView(R.id.action_text) TextView action_tv;
	@BindView(R.id.ofo_tab) TabLayout mTabLayout;
	@BindView(R.id.ofo_viewpager) ViewPager mViewPager;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.ofo_layout);
		// This runs after setContentView so the ids can be found, and before any use of the bound
		// fields below.
		ButterKnife.bind(this);
		action_tv.setText("借阅单");
		// fAdapter is created here. If this call were removed, initDatas would set a null adapter
		// on the pager.
		fragmentChange();
	}

	@Override
	public void initDatas() {
		mViewPager.setAdapter(fAdapter);
		// setupWithViewPager rebuilds the tabs from the pager's adapter, replacing the tabs added
		// in fragmentChange.
		mTabLayout.setupWithViewPager(mViewPager);
		TabUtils.reflex(mTabLayout);
	}

	@Override
	public void clickEvents() {
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OffLineOrderActivity.this.finish();
				// Called right after finish(), it makes this exit use the pop_in/pop_out
				// animations.
				overridePendingTransition(R.anim.pop_in,
						R.anim.pop_out);
			}
		});
	}

	// fragment适配器的初始化加载
	private void fragmentChange() {

		// Titles are paired with fragments by position, for example index 1 "待借阅" with
		// DaiBorrrowFragment. Both lists must stay the same length, five here.
		list_tile = new ArrayList<String>();
		list_tile.add("全部");
		list_tile.add("待借阅");
		list_tile.add("待还书");
		list_tile.add("待付款");
		list_tile.add("待评价");
		List_fragment = new ArrayList<Fragment>();

		alloederFragment = new AlloederFragment();

		daiBorrrowFragment = new DaiBorrrowFragment();

		daiAlsoFragment = new DaiAlsoFragment();

		daiPayFragment = new DaiPayFragment();

		daiPlFragment = new DaiPlFragment();

		List_fragment.add(alloederFragment);
		List_fragment.add(daiBorrrowFragment);
		List_fragment.add(daiAlsoFragment);
		List_fragment.add(daiPayFragment);
		List_fragment.add(daiPlFragment);
		mTabLayout.addTab(mTabLayout.newTab().setText(list_tile.get(0).toString()));
		mTabLayout.addTab(mTabLayout.newTab().setText(list_tile.get(1).toString()));
		mTabLayout.addTab(mTabLayout.newTab().setText(list_tile.get(2).toString()));
		mTabLayout.addTab(mTabLayout.newTab().setText(list_tile.get(3).toString()));
		mTabLayout.addTab(mTabLayout.newTab().setText(list_tile.get(4).toString()));
		// The adapter gets both lists, so any change to a tab needs the title and fragment added
		// or removed at the same index.
		fAdapter = new FragmentAdapter(getSupportFragmentManager(), List_fragment,list_tile);
	}

}
