/*
 * Full-screen image browser: the imagelist extra supplies the pages and currentImagePosition the
 * starting page. Each page is a new TouchImageView showing a loading picture until ImageLoader
 * replaces it with the image at the item's URL. An ExtendedViewPager hosts them so a zoomed image
 * can be panned without turning the page, and the toolbar title shows the 1-based page number over
 * the total.
 */
package ralnetra.dkl.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import ralnetra.dkl.R;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.MsgImagelist;
import ralnetra.dkl.customerview.touch_imageview.ExtendedViewPager;
import ralnetra.dkl.customerview.touch_imageview.TouchImageView;

import java.util.ArrayList;

/**
 * 家校互通的图片大图: extras imagelist (MsgImagelist) 和 currentImagePosition; 可缩放, 左右翻页
 */
public class HouseZoomInPhotoActivity extends BaseActivity {
    private ArrayList<MsgImagelist> imagelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_zoom_in_photo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imagelist = getIntent().getParcelableArrayListExtra("imagelist");
        ExtendedViewPager pager = findViewById(R.id.vp_photo);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagelist.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TouchImageView image = new TouchImageView(HouseZoomInPhotoActivity.this);
                // Placeholder shown while ImageLoader fetches the real image.
                image.setImageResource(R.mipmap.image_loading);
                ImageLoader.getInstance().displayImage(imagelist.get(position).getURLPath(), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the pager drop pages outside its offscreen range.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based: the third of five pages shows "3/5".
                getSupportActionBar().setTitle((position + 1) + "/" + imagelist.size());
            }
        });
        int position = getIntent().getIntExtra("currentImagePosition", 0);
        pager.setCurrentItem(position);
        // Set here because setCurrentItem reports a selection only when the page changes, so
        // starting at 0 would leave no title.
        getSupportActionBar().setTitle((position + 1) + "/" + imagelist.size());
    }
}
