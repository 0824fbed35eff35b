/*
 * Shows the class tab, a titled page of rows that each open another screen. initView looks up the
 * rows and registers the fragment as their click listener, and viewClick switches on the clicked
 * view's id to build an intent carrying a "fromItem" code. Two target activities are each shared
 * by two rows, and the code tells them which entry opened them. onResume and onPause report page
 * start and end to Umeng analytics under a fixed page name, along with the host activity.
 */
package ralnetra.dkl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.AttendanceActivity;
import ralnetra.dkl.activity.CourseActivity;
import ralnetra.dkl.activity.EmailsActivity;

/**
 * Class Description:Study Fragment
 */
public class StudyFragment extends BaseFragment {

    private TextView tvTitle;

    private RelativeLayout rlAttendance; //Attendance
    private RelativeLayout rlLeave; //leave
    private RelativeLayout rlCourse; //course
    private RelativeLayout rlRecipe; //Weekly Recipe
    private RelativeLayout rlEmails; //Emails
    private RelativeLayout rlOnline; //Online

    /**
     * Set once in the constructor and used as the page name for both analytics calls, so the start
     * and end events match.
     */
    private final String mPageName;

    //"fromItem" values passed to the opened activity
    public static int fromAttendance = 0;
    /**
     * AttendanceActivity receives 0 or 1 and CourseActivity receives 2 or 3, so each pair must
     * stay distinct for the target to tell its two entries apart.
     */
    public static int fromLeave = 1;
    public static int fromCourse = 2;
    public static int fromRecipe = 3;
    public static int fromEmails = 4;
    public static int fromOnline = 5;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_study;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        tvTitle = view.findViewById(R.id.tv_common_title);
        tvTitle.setText("班级");

        rlAttendance = view.findViewById(R.id.rl_attendance);
        rlLeave = view.findViewById(R.id.rl_leave);

        // The fragment itself is the listener for every row, which works because BaseFragment
        // makes it an OnClickListener.
        rlAttendance.setOnClickListener(this);
        rlLeave.setOnClickListener(this);

        rlCourse = view.findViewById(R.id.rl_course);
        rlCourse.setOnClickListener(this);

        rlRecipe = view.findViewById(R.id.rl_recipe);
        rlRecipe.setOnClickListener(this);

        rlEmails = view.findViewById(R.id.rl_mails_frag);
        rlEmails.setOnClickListener(this);

        rlOnline = view.findViewById(R.id.rl_online_frag);
        rlOnline.setOnClickListener(this);
        // The online row gets a listener but is hidden, and viewClick has no case for its id, so
        // it opens nothing.
        rlOnline.setVisibility(View.GONE);
    }

    /**
     * The page name is fixed at construction, so every instance reports under the same name.
     */
    public StudyFragment() {
        mPageName = "StudyFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // For example, a tap on the recipe row starts CourseActivity with fromItem 3, while the
        // course row starts the same activity with 2. Ids with no case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.rl_attendance:
                Intent atdnIntent = new Intent(getActivity(), AttendanceActivity.class);
                atdnIntent.putExtra("fromItem", fromAttendance);
                startActivity(atdnIntent);
                break;
            case R.id.rl_leave:
                Intent leaveIntent = new Intent(getActivity(), AttendanceActivity.class);
                leaveIntent.putExtra("fromItem", fromLeave);
                startActivity(leaveIntent);
                break;
            case R.id.rl_course:
                Intent courIntent = new Intent(getActivity(), CourseActivity.class);
                courIntent.putExtra("fromItem", fromCourse);
                startActivity(courIntent);
                break;
            case R.id.rl_recipe:
                Intent recipeIntent = new Intent(getActivity(), CourseActivity.class);
                recipeIntent.putExtra("fromItem", fromRecipe);
                startActivity(recipeIntent);
                break;
            case R.id.rl_mails_frag:
                Intent emaiIntent = new Intent(getActivity(), EmailsActivity.class);
                emaiIntent.putExtra("fromItem", fromEmails);
                startActivity(emaiIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period, and both pass the
        // same mPageName.
        MobclickAgent.onPageStart(mPageName);
        // activity is the inherited reference to the host.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(activity);
    }
}
