/*
 * Runs the first-launch guide. If the stored first-run flag is false, it starts MainActivity,
 * passing isShowHalfSplash along, and finishes. Otherwise it shows four inflated pages in a
 * ViewPager, with a row of dots marking the current page. The start button on the last page opens
 * UserActivity when the system can resolve it, and finishes the guide either way.
 */
package com.gartaro.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.adapter.GuildViewPagerAdapter;
import com.gartaro.util.SpfresUtils;

import java.util.ArrayList;
import java.util.List;

public class GuildActivity extends BaseActivity{
	
	private ViewPager mGuildViewPager;
	private GuildViewPagerAdapter mPagerAdapter;
	private List<View> mViews;
	private LinearLayout mDotLayout;
	private View mStartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guild);

		boolean isFirst = SpfresUtils.getIsFirst(GuildActivity.this);
		

		// finish only takes effect after onCreate returns, so the pager and its listeners are
		// still built on this path.
		if (!isFirst) {
			SpfresUtils.saveIsFirst(GuildActivity.this,false);
			Intent intent = new Intent(GuildActivity.this,
					MainActivity.class);
			intent.putExtra("isShowHalfSplash",getIntent().getBooleanExtra("isShowHalfSplash",false));
			startActivity(intent);
			finish();
		}

		initData();
		initView();
		mGuildViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Exactly one dot is selected: the one whose index matches the page. Page 2
				// selects dot 2 and clears dots 0, 1 and 3. The dot layout needs at least as many
				// children as there are pages.
				for (int i = 0; i < mViews.size(); ++i) {
					View dot = mDotLayout.getChildAt(i);
					if (i == position) {
						dot.setSelected(true);
					} else {
						dot.setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mStartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UMPostUtils.INSTANCE.onEvent(GuildActivity.this,"birth_first_page_view");
				Intent intent = new Intent(GuildActivity.this,
						UserActivity.class);
				// The resolveActivity check guards startActivity. The guide finishes even when no
				// activity matches.
				if (getPackageManager().resolveActivity(intent,
						PackageManager.MATCH_DEFAULT_ONLY) != null) {
					startActivity(intent);
				}
				finish();
			}
		});
	}

	private void initData() {
		mViews = new ArrayList<View>();

		// Pages go in the order guild1, guild2, guild4, guild3, which is also the swipe order.
		// This puts the page with the start button last.
		View view1 = getLayoutInflater()
				.inflate(R.layout.view_guild1, null, false);

		mViews.add(view1);

		View view2 = getLayoutInflater()
				.inflate(R.layout.view_guild2, null, false);

		mViews.add(view2);

		View view4 = getLayoutInflater()
				.inflate(R.layout.view_guild4, null, false);

		mViews.add(view4);

		View view3 = getLayoutInflater()
				.inflate(R.layout.view_guild3, null, false);
		mStartView = view3.findViewById(R.id.start_button);
		
		mViews.add(view3);

		mPagerAdapter = new GuildViewPagerAdapter(mViews);
	}

	private void initView() {
		mGuildViewPager = findViewById(R.id.guild_viewpager);
		mGuildViewPager.setAdapter(mPagerAdapter);
		mDotLayout = findViewById(R.id.dot_layout);
		// The first dot is selected by hand. The page listener is attached only after this, and
		// the first page is never reported to it.
		mDotLayout.getChildAt(0).setSelected(true);
	}


}
