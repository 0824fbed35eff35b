package ralnetra.dkl.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the zhy pages (SportsFragment, BodyWeightFragment, HeartRateFragment): a plain support
 * Fragment; each page inflates its own layout and loads in onViewCreated.
 */
public class BaseFragment extends Fragment {
}
