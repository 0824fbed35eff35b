/*
 * Shows a list of image addresses as a swipeable full-screen gallery, with a title bar that counts
 * pages. Intent extras give the source type, the address list and the starting page. Each page is
 * inflated with a loading view, a failure view and a zoomable image, and image-loader callbacks
 * switch between them through updateLoadingView. Tapping a page hides or shows the title bar
 * through the shared isShow flag. Long-pressing opens a one-item dialog that saves the image under
 * external storage through downImage.
 */
package ralnetra.dkl.customerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.core.utils.ImageUtils;
import com.classic.core.utils.StringUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.tgd.gbb.uikit.ui.dialog.CustomAlertDialog;

import ralnetra.dkl.Const;
import ralnetra.dkl.R;
import ralnetra.dkl.customerview.touch_imageview.ExtendedViewPager;
import ralnetra.dkl.customerview.touch_imageview.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AtlasSeeActivity extends Activity implements View.OnClickListener{

	/**
	 * Intent extra key that must be present for initData to read any of the other extras.
	 */
	public static final String FROM_TYPE = "fromType";
	public static final String IMAGE_COUNT = "image_count";
	//标题
	private RelativeLayout titleLay;
	//标题里面的返回
	private Button mBackBtn;
	//标题里面的第几张的计数
	private TextView mCount;
	//标题名字
	private TextView mTitle;
	//简介容器
	private RelativeLayout introLay;
	//简介文字
	private TextView mIntro;
	
	//内容大图
	private ExtendedViewPager mViewPager;
	//适配器
	private MyViewPagerAdapter adapter;
	//ViewPager滑动到的位置
	private int comeInPosition = 0;
	//是否显示title
	private boolean isShow = true;
	//当前界面从哪里进入
	private int fromType = 0;
	//传递过来的URL
	private List<String> imgList;
	//图片个数
	private int totalNumber;
	//加载图片参数配置
	private DisplayImageOptions imageOptions;
	private Context context;
	private CustomAlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atlas_see_layout);
		context = this;
		alertDialog = new CustomAlertDialog(this);
		// findView must run before initData, which uses mViewPager and mCount, and context must
		// already be set because the adapter inflates pages with it.
		findView();
		initData();
		initListener();
	}
	
	private void initListener() {
		mViewPager.setOnPageChangeListener(new PageChangeListener());
		mBackBtn.setOnClickListener(this);
	}

	private void findView() {
		titleLay = findViewById(R.id.atlas_see_title_lay);
		mBackBtn = findViewById(R.id.atlas_see_title_back);
		introLay = findViewById(R.id.atlas_see_intro_lay);
		// The intro text and the page title start hidden; showDetail later makes only the title
		// bar visible again.
		introLay.setVisibility(View.GONE);
		mCount = findViewById(R.id.atlas_see_title_count);
		mTitle = findViewById(R.id.atlas_see_title_name);
		mTitle.setVisibility(View.GONE);
		mIntro = findViewById(R.id.atlas_see_intro);
		mIntro.setVisibility(View.GONE);
		mViewPager = findViewById(R.id.atlas_see_vp);
	}
	
	private void initData() {
		imgList = new ArrayList<String>();
		adapter = new MyViewPagerAdapter();
		// RGB_565 stores 2 bytes per pixel instead of 4, halving memory for large pictures;
		// results are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.build();
		
		// Without this extra the adapter is never attached, so the pager stays empty and the
		// counter keeps its layout text.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(FROM_TYPE)) {
			int position = 0;
			fromType = getIntent().getExtras().getInt(FROM_TYPE);
			
			imgList = getIntent().getExtras().getStringArrayList(Const.NI_ATLASSEE_URL);
			
			//显示第几张
			if (getIntent().getExtras().containsKey(Const.NI_POSITION)) {
				position = getIntent().getExtras().getInt(Const.NI_POSITION);
			}
			
			totalNumber = imgList.size();
			// The adapter has to be attached before setCurrentItem so there are pages to move to;
			// the counter is 1-based, so starting position 2 of 5 images reads "3/5".
			mViewPager.setAdapter(adapter);
			mCount.setText((position + 1) + "/" + totalNumber);
			mViewPager.setCurrentItem(position);
		}
	}
	
	/**
	 * Acts as a toggle: a long press while the dialog is open closes it; otherwise the item list
	 * is cleared and rebuilt so the save entry uses this page's url and path.
	 */
	protected void showWatchPictureAction(final String url,final String path) {
		if(alertDialog.isShowing()){
			alertDialog.dismiss();
		}else{
			alertDialog.clearData();
			String title = "保存到手机";
			alertDialog.addItem(title,new CustomAlertDialog.onSeparateItemClickListener() {
				
				@Override
				public void onClick() {
					downImage(url,path,"",context);
				}
			});
			alertDialog.show();
		}
	}
	
	/**
	 * The file name is the MD5-based name of the url plus ".PNG", so the same url always maps to
	 * the same file and a second save only shows the toast. path is joined to the name directly,
	 * so it must end with a separator.
	 */
	public static void downImage(String url,final String path,String name,final Context context){
		Md5FileNameGenerator m = new Md5FileNameGenerator();
		final String filename = m.generate(url)+".PNG";
		
		File file=new File(path+filename);
		
		if(file.exists()){
			Toast.makeText(context, "保存成功,路径："+path+filename, Toast.LENGTH_LONG).show();
		}else{
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					
					// Writing the bitmap and asking the media scanner to index it run on a new
					// thread, so the loader callback does not wait for disk I/O; the toast is
					// shown right away, without waiting for that thread.
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							ImageUtils.saveBitmap(loadedImage,path, filename);
							ImageUtils.scanPhotos(path+filename, context);
						}
					});
					thread.start();
					
					Toast.makeText(context, "保存成功,路径："+path+filename, Toast.LENGTH_LONG).show();
					
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//TITLE中返回按钮的点击
		case R.id.atlas_see_title_back:
			finish();
			break;
		//点击item加载中的布局
		case R.id.atlas_see_item_loading:
			detailManager();
			break;
		//点击item图片
		case R.id.atlas_see_item_img:
			detailManager();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 控制是不是显示Title
	 */
	private void detailManager() {
		if (isShow) {
			hideDetail();
		} else {
			showDetail();
		}
	}
	
	/**
	 * 隐藏Title和intro
	 */
	private void hideDetail(){
		Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.common_top_out);
		titleLay.setAnimation(animationTop);
		animationTop.start();
		
		/**
		 * 简介只在布局文件中显示，加载的时候都不显示GONE
		 */
		Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.common_bottom_out);
		introLay.setAnimation(animationBottom);
		animationBottom.start();
		
		// GONE is set straight after starting the out animations; the animation already attached
		// to each view is what shows the slide-out.
		titleLay.setVisibility(View.GONE);
		introLay.setVisibility(View.GONE);
		isShow = false;
	}
	
	/**
	 * 显示Title和intro
	 */
	private void showDetail() {
		//onClick事件执行完毕之后，TITLE重新显示
		titleLay.setVisibility(View.VISIBLE);
		Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.common_top_in);
		titleLay.setAnimation(animationTop);
		animationTop.start();
		/**
		 * 简介不显示
		 */
		isShow = true;
	}
	
	/**
	 * Creates a fresh view and ViewHolder for every page, so each page's loader callbacks update
	 * only that page's views.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			
			final ViewHolder holder = new ViewHolder(); 
			
			// Inflated without attaching, then added to container below, which is how PagerAdapter
			// expects pages to be added.
			View view = LayoutInflater.from(context).inflate(R.layout.atlas_see_item, mViewPager, false);
			holder.loading_lay = view.findViewById(R.id.atlas_see_item_loading);
			holder.loadFail_lay = view.findViewById(R.id.atlas_see_item_loadfail);
			holder.img  = view.findViewById(R.id.atlas_see_item_img);
			
			// An empty address skips loading and shows the failure picture directly in the image
			// view.
			if (!StringUtil.isEmpty(imgList.get(position))) {
				if (Const.NI_FROM_WEBURL == fromType) {
					ImageLoaderUtil.loadWebUrl(imgList.get(position), holder.img, imageOptions, new MyImageLoadingListener(holder));
				} else if (Const.NI_FROM_LOCALURL == fromType) {
					ImageLoaderUtil.loadLocalUrl(imgList.get(position), holder.img, imageOptions, new MyImageLoadingListener(holder));
				}
			} else {
				Picasso.with(context).load(R.mipmap.atlas_see_item_loading_fail).into(holder.img);
			}
            
			// Save folder under external storage; it ends with "/" as downImage requires.
			final String path =  Environment.getExternalStorageDirectory().getAbsolutePath()+"/ralnetra/ImageSource/";
			
			holder.img.setOnClickListener(AtlasSeeActivity.this);
			holder.img.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showWatchPictureAction(imgList.get(position),path);
					return true;
				}
			});
			holder.loading_lay.setOnClickListener(AtlasSeeActivity.this);
			// Tapping the failure view retries the same load with a new listener, which moves the
			// page back through the loading state.
			holder.loadFail_lay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!StringUtil.isEmpty(imgList.get(position))) {
						if (Const.NI_FROM_WEBURL == fromType) {
							ImageLoaderUtil.loadWebUrl(imgList.get(position), holder.img, imageOptions, new MyImageLoadingListener(holder));
						} else if (Const.NI_FROM_LOCALURL == fromType) {
							ImageLoaderUtil.loadLocalUrl(imgList.get(position), holder.img, imageOptions, new MyImageLoadingListener(holder));
						}
					} else {
						holder.img.setBackgroundResource(R.mipmap.atlas_see_item_loading_fail);
					}
				}
			});
			
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view returned by instantiateItem, which also serves as the page key.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own view, so identity comparison is enough.
			return view == object;
		}
	}
	
 	/**
 	 * 设置加载状态下的View显示信息
 	 * 0 正在加载
 	 * 1 加载完成
 	 * -1 加载失败
 	 */
 	private void updateLoadingView(int state ,ViewHolder holder) {
 		// Exactly one of the three views is visible per state; any other state value leaves the
 		// views unchanged.
 		switch (state) {
 		// 加载失败
		case -1:
			holder.loading_lay.setVisibility(View.GONE);
			holder.loadFail_lay.setVisibility(View.VISIBLE);
			holder.img.setVisibility(View.GONE);
			break;
		// 正在加载	
		case 0:
			holder.loading_lay.setVisibility(View.VISIBLE);
			holder.loadFail_lay.setVisibility(View.GONE);
			holder.img.setVisibility(View.GONE);
			break;
		// 加载完成
		case 1:
			holder.loading_lay.setVisibility(View.GONE);
			holder.loadFail_lay.setVisibility(View.GONE);
			holder.img.setVisibility(View.VISIBLE);
			// The finished image slides in using the same animation as the title bar.
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.common_top_in);
			holder.img.setAnimation(animation);
			animation.start();
			break;
		}
	}
 	class ViewHolder {
 		LinearLayout loading_lay;
 		LinearLayout loadFail_lay;
 		TouchImageView img;
 	}
 	
 	
 	/**
 	 * 翻页监听事件
 	 *
 	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			comeInPosition = position;
			// position is 0-based, so the first of 5 pages reads "1/5".
			mCount.setText((comeInPosition+1)+"/"+totalNumber);
		}
	}
 	
	
	/**
	 * Maps the loader's started, complete and failed callbacks to states 0, 1 and -1 for the
	 * holder's page; a cancelled load leaves the views as they are.
	 */
	class MyImageLoadingListener implements ImageLoadingListener{

		private ViewHolder holder;
		
		public MyImageLoadingListener(ViewHolder holder) {
			this.holder = holder;
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			updateLoadingView(1,holder);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			updateLoadingView(-1, holder);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			updateLoadingView(0, holder);
		}
	}
	
}
