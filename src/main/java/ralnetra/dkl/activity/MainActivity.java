/*
 * Main screen: a ViewPager with three fragment tabs whose tab views stay in step with the pager.
 * When GbbPreferences.getBraceleStatus() returns null, it opens LoginActivity and finishes instead
 * of building the pager. Clicking a tab changes the page through viewClick, and a page change
 * marks the matching tab as selected.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.classic.core.activity.BaseActivity;

import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.fragment.HealthFragment;
import ralnetra.dkl.fragment.SafeFragment;
import ralnetra.dkl.fragment.StudyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 健康管理、班级、安全三个页签
 */
public class MainActivity extends BaseActivity {
    private ViewPager vpMain;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        if (GbbPreferences.getBraceleStatus() == null) {
            // 还没有登录(如刚注册): 先登录
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning here leaves vpMain null and both lists empty, so no tab is wired.
            return;
        }
        vpMain = findViewById(R.id.vp_main);
        // The order of the addTab calls fixes the page index: 0, 1 and 2 match both the fragments
        // and the tabs.
        addTab(R.id.btn_main_health, new HealthFragment());
        addTab(R.id.btn_main_study, new StudyFragment());
        addTab(R.id.btn_main_safe, new SafeFragment());

        // Fragments are created up front and held in the list, and getItem returns them by
        // position.
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks tab 0 at start, because onPageSelected does not fire for the initial page.
        selectTab(0);
    }

    private void addTab(int tabId, Fragment fragment) {
        View tab = findViewById(tabId);
        // Tabs are made visible only when they are added here.
        tab.setVisibility(View.VISIBLE);
        tab.setOnClickListener(this);
        tabs.add(tab);
        fragments.add(fragment);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // indexOf finds the clicked view in the tab list; views that are not tabs give -1 and are
        // ignored.
        int position = tabs.indexOf(v);
        if (position >= 0) {
            vpMain.setCurrentItem(position);
        }
    }
}
