/*
 * Gives health pages a one-shot load guard: becoming visible calls toLoadData, which clears the
 * flag before running the subclass's loadData, so later visibility changes skip loading until
 * resetLoadDataState sets the flag again.
 */
package ralnetra.dkl.fragment;

import com.classic.core.fragment.BaseFragment;

/**
 * 健康Base页
 */
public abstract class HealthBaseFragment extends BaseFragment {

    /**
     * 是否需要重新加载数据
     */
    private boolean shouldLoadData = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            toLoadData();
        }
    }

    /***
     * 加载数据
     */
    public void toLoadData() {
        if (shouldLoadData) {
            shouldLoadData = false;
            loadData();
        }
    }

    /**
     * 真正加载数据的操作
     */
    public abstract void loadData();

    /**
     * 重置下次切换回来时数据是否需要刷新
     */
    public void resetLoadDataState() {
        shouldLoadData = true;
    }
}
