/*
 * Shows one weekly image for either courses or recipes, chosen by the fromItem extra. initView
 * picks the request type, then getSourceImage fetches a list of CourseBean. Entry 0 is shown as
 * this week and entry 1 as next week. The left and right arrows switch between those two entries
 * and keep position in step. Tapping the image opens AtlasSeeActivity with every fetched image
 * path, plus position as the starting index.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import ralnetra.dkl.Const;
import ralnetra.dkl.R;
import ralnetra.dkl.bean.CourseBean;
import ralnetra.dkl.customerview.AtlasSeeActivity;
import ralnetra.dkl.fragment.StudyFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程和食谱界面
 */
public class CourseActivity extends BaseActivity{
    private TextView tvTitle,tvWeek;
    private ImageView ivBack,ivLeft,ivRight,ivSource;
    /**
     * position is the index in data and imgList of the image on screen. The code only ever sets it
     * to 0 or 1, and it keeps its old value when the chosen week has no entry.
     */
    private int fromItem,position = 0;
    /**
     * isRC is the type code sent to the query: "C" for courses, "R" for recipes.
     */
    private String isRC;
    private List<CourseBean> data = new ArrayList<>();
    /**
     * imgList holds each entry's image path in the same order as data, so position indexes both.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    @Override
    public int getLayoutResId() {
        return R.layout.activity_course;
    }

    @Override
    public void initData() {
        super.initData();
        // When the extra is missing this falls back to fromCourse. initView reads fromItem, so this
        // must run first.
        fromItem = getIntent().getIntExtra("fromItem",StudyFragment.fromCourse);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        // Any fromItem other than fromCourse falls to the recipe branch.
        if (fromItem == StudyFragment.fromCourse){
            tvTitle.setText("课程");
            isRC = "C";
        }else {
            tvTitle.setText("食谱");
            isRC = "R";
        }
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        ivLeft = findViewById(R.id.iv_week_left);
        ivLeft.setOnClickListener(this);
        // The page opens on this week, so only the right arrow is shown at first; the two arrows
        // then swap visibility on each click.
        ivLeft.setVisibility(View.GONE);
        ivRight = findViewById(R.id.iv_week_right);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);
        tvWeek = findViewById(R.id.tv_week);
        tvWeek.setText("本周");
        ivSource = findViewById(R.id.iv_source);
        ivSource.setOnClickListener(this);

        getSourceImage();
    }

    /**
     * 从网络获取资源图片
     */
    private void getSourceImage() {
        ActionHelp.gbbQueryCourseOrRecipe(this, isRC, new ObjectCallback<List<CourseBean>>() {
            @Override
            public void onError(int code) {
                if (code == 301){
                    Intent intent = new Intent(CourseActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(CourseActivity.this,"获取失败");
                }
            }

            @Override
            public void onSuccess(List<CourseBean> response) {
                // A null response leaves data as the empty starting list, and init still runs, so
                // the user sees the no-info toast. Paths are collected before init, so imgList is
                // complete before the image can be tapped.
                if (response != null) {
                    data = response;
                    for (CourseBean bean : data) {
                        imgList.add(bean.getImagePath());
                    }
                }
                init();
            }

            @Override
            public Type getType() {
                return new TypeToken<List<CourseBean>>(){
                }.getType();
            }
        });
    }

    private void init() {
        if (data.size() != 0) {
            Picasso.with(this).load(data.get(0).getImagePath()).into(ivSource);
            ivSource.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(this,"暂时没有本周信息");
            ivSource.setVisibility(View.GONE);
        }
    }
    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_week_left:
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                tvWeek.setText("本周");

                if (data.size() > 0) {
                    Picasso.with(this).load(data.get(0).getImagePath()).into(ivSource);
                    ivSource.setVisibility(View.VISIBLE);
                    position = 0;
                } else {
                    ToastUtil.showToast(this,"暂时没有本周信息");
                    ivSource.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_week_right:
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                tvWeek.setText("下周");
                // Next week needs a second entry. With a one-item list the toast shows, the image
                // is hidden and position stays 0, and a hidden image cannot be tapped.
                if (data.size() > 1) {
                    Picasso.with(this).load(data.get(1).getImagePath()).into(ivSource);
                    ivSource.setVisibility(View.VISIBLE);
                    position = 1;
                } else {
                    ToastUtil.showToast(this,"暂时没有下周信息");
                    ivSource.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_source:
                Intent intent = new Intent(this,AtlasSeeActivity.class);
                intent.putExtra(Const.FROM_TYPE,Const.NI_FROM_WEBURL);
                // The whole list goes to the viewer, and position says which image to open first;
                // for example, after switching to next week position is 1.
                intent.putExtra(Const.NI_ATLASSEE_URL, imgList);
                intent.putExtra(Const.NI_POSITION,position);
                startActivity(intent);
                break;
        }
    }
}
