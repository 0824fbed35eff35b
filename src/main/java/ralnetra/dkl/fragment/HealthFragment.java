/*
 * Hosts the health pages in a swipeable pager under one title, with dot indicators tracking the
 * selected page. Step, sleep and scale pages are always present, and the temperature page is added
 * only when the stored bracelet status parses to 0. The adapter shares the page list. When this
 * tab becomes visible it re-arms every page's load flag and loads only the current page, and the
 * others load through their own visibility hint as the user swipes to them.
 */
package ralnetra.dkl.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends BaseFragment {

    private TextView tvTitle;

    private ViewPager pagerHealth;

    private HealthAdapter mAdapter;

    private FragmentManager mFragmentManager;

    private ImageView ivDot1, ivDot2, ivDot3, ivDot4;

    private final String mPageName = "HealthFragment";

    private List<HealthBaseFragment> fragments=new ArrayList<>(4);

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_health;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        tvTitle = parentView.findViewById(R.id.tv_common_title);
        tvTitle.setText("健康管理");

        ivDot1 = parentView.findViewById(R.id.iv_health_dot_1);
        // Page 0 is selected first, and a disabled dot marks the selected page, so dot 1 starts
        // disabled.
        ivDot1.setEnabled(false);
        ivDot2 = parentView.findViewById(R.id.iv_health_dot_2);
        ivDot3 = parentView.findViewById(R.id.iv_health_dot_3);
        ivDot4 = parentView.findViewById(R.id.iv_health_dot_4);

        //如果用户手环没有激活，隐藏体温
        if(Integer.parseInt(GbbPreferences.getBraceleStatus())==0){
            // Dot 4 uses the same status test as the temperature page below, so the number of dots
            // matches the number of pages.
            ivDot4.setVisibility(View.VISIBLE);
        }
        else{
            ivDot4.setVisibility(View.GONE);
        }

        pagerHealth = parentView.findViewById(R.id.vp_health);

        mFragmentManager = getChildFragmentManager();

        StepNumberFragment stepNumberFragment = new StepNumberFragment();
        SleepFragment sleepFragment = new SleepFragment();
        HealthScaleFragment healthScaleFragment = new HealthScaleFragment();
        BodyTemperatureFragment bodyTemperatureFragment=new BodyTemperatureFragment();

        // The pages are added once: when the tab's view is made again, the child fragment
        // manager still holds them.
        if (fragments.isEmpty()) {
        fragments.add(stepNumberFragment);
        fragments.add(sleepFragment);
        fragments.add(healthScaleFragment);

        //如果用户手环激活了，显示体温
        if(Integer.parseInt(GbbPreferences.getBraceleStatus())==0) {
            fragments.add(bodyTemperatureFragment);
        }
        }

        // The adapter keeps this same list, so its page count is 3 or 4 depending on the status
        // test.
        mAdapter = new HealthAdapter(mFragmentManager, fragments);

        // A limit of 5 exceeds the at most 4 pages, so every page stays attached while swiping
        // instead of being torn down and rebuilt.
        pagerHealth.setOffscreenPageLimit(5);

        pagerHealth.setAdapter(mAdapter);

        pagerHealth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each dot is enabled except the one for the selected position; for example
                // position 2 disables dot 3 and enables the other three.
                ivDot1.setEnabled(position != 0);

                ivDot2.setEnabled(position != 1);

                ivDot3.setEnabled(position != 2);

                ivDot4.setEnabled(position != 3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerHealth.getCurrentItem();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Serves pages straight from the shared list; FragmentPagerAdapter builds each page once via
     * getItem and afterwards reuses the instance the fragment manager holds.
     */
    private class HealthAdapter extends FragmentPagerAdapter {

        List<HealthBaseFragment> list;

        public HealthAdapter(FragmentManager fm, List<HealthBaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //加载数据,子Fragment间切换时也要加载
        if (isVisibleToUser) {
            // Every page's flag is reset, so pages not on screen reload on their next visibility
            // hint, while the current page loads at once through toLoadData.
            for(int i=0;i<fragments.size();i++){
                fragments.get(i).resetLoadDataState();
                if(i==pagerHealth.getCurrentItem()) {
                    fragments.get(i).toLoadData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, so the analytics session covers the time
        // this tab is resumed.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(activity);
    }
}
