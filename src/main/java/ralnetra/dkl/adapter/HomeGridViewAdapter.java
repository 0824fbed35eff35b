/*
 * Builds the six-tile home grid, and each tile takes a label, icon and background from its
 * position. A tap opens the matching activity, except at position 3, which runs a local clock-in
 * toggle: the first tap reports success, and later taps report it was already done until a
 * background thread resets the shared IsSuccess flag after 30 minutes. requestpunchClock
 * separately sends a GET to the punch-clock endpoint and toasts the server's message.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.ui.AttendanceRecordActivity;
import ralnetra.dkl.ui.BabyLocationActivity;
import ralnetra.dkl.ui.CourseEnquiryActivity;
import ralnetra.dkl.ui.HealthyActivity;
import ralnetra.dkl.ui.ParentsCricleActivity;
import ralnetra.dkl.ui.RegistrationActivity;
import ralnetra.dkl.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {

	/**
	 * itemImages, itemNames and itemClazzs are parallel arrays indexed by grid position.
	 */
	private int[] itemImages;

	private String[] itemNames;
	private Object[] itemClazzs;
	private Context context;
	private List<HashMap<String, Object>> itemInfos;
	/**
	 * This flag is shared between the click handler on the UI thread and the reset threads; while
	 * it is true, the next tap at position 3 shows the success toast.
	 */
	private boolean IsSuccess=true;
	
	public HomeGridViewAdapter(Context context) {
		this.itemNames = new String[] { "家校互通", "查询", "宝贝位置","接送打卡", "考勤管理", "健康管理" };
		this.itemImages = new int[] { R.mipmap.jxht, R.mipmap.kccx,R.mipmap.location, R.mipmap.jsdk, R.mipmap.kqgl, R.mipmap.jkgl };
		// Entry 3 is never started, because clicks at position 3 are handled in place by the
		// clock-in branch.
		this.itemClazzs = new Object[]  {
				ParentsCricleActivity.class, CourseEnquiryActivity.class, BabyLocationActivity.class,
				RegistrationActivity.class, AttendanceRecordActivity.class, HealthyActivity.class};

		itemInfos = new ArrayList<HashMap<String, Object>>();

		// Only the name and icon go into each map, and the loop runs over itemNames, so itemImages
		// needs at least as many entries.
		for (int i = 0; i < itemNames.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemName", itemNames[i]);
			map.put("itemImage", itemImages[i]);
			itemInfos.add(map);

		}

		this.context = context;
	}

	@Override
	public int getCount() {
		return itemInfos.size();// 它是来定义item的数量的
	}

	@Override
	public Object getItem(int position) {
		return itemInfos.get(position);// 它是来定义item的内容的
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.homeitem_gridview, null);
			mHolder = new ViewHolder();
			mHolder.ll_grid_item = convertView.findViewById(R.id.ll_grid_item);
			mHolder.ll_grid_bg = convertView.findViewById(R.id.ll_grid_bg);
			mHolder.mImageView = convertView.findViewById(R.id.iv_account);
			mHolder.mTextView = convertView.findViewById(R.id.tv_account);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// A new listener is attached on every bind, so a recycled tile carries the position it now
		// shows.
		mHolder.ll_grid_item.setOnClickListener(new OnGridClickListener(position));

		int id = (Integer) itemInfos.get(position).get("itemImage");
		// Each of positions 0 to 5 gets its own background drawable, in the same order as the
		// names and icons.
		if (position == 0) {
			mHolder.ll_grid_bg.setBackgroundResource(R.drawable.home_item_bg_interworking);
		}
		if (position == 1) {
			mHolder.ll_grid_bg.setBackgroundResource(R.drawable.home_item_bg_project_search);
		}
		if(position == 2){
			mHolder.ll_grid_bg.setBackgroundResource(R.drawable.home_item_bg_babylocation);
		}
		if (position == 3) {
			mHolder.ll_grid_bg.setBackgroundResource(R.drawable.home_item_bg_registration);
		}
		if (position == 4) {
			mHolder.ll_grid_bg.setBackgroundResource(R.drawable.home_item_bg_attendancerecord);
		}
		if (position == 5) {
			mHolder.ll_grid_bg.setBackgroundResource(R.drawable.home_item_bg_healthy);
		}
		mHolder.mImageView.setImageDrawable(context.getResources().getDrawable(id));
		mHolder.mTextView.setText((String) itemInfos.get(position).get("itemName"));

		return convertView;
	}

	static class ViewHolder {
		LinearLayout ll_grid_item;
		LinearLayout ll_grid_bg;
		ImageView mImageView;
		TextView mTextView;
	}

	class OnGridClickListener implements View.OnClickListener {

		public int position;

		public OnGridClickListener(int position) {

			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Each tap after the first, while the flag is false, starts one more 30-minute thread,
			// and whichever wakes first sets the flag back.
			if(position == 3){//接送打卡点击事件
				if(IsSuccess){
					Toast.makeText(context, "打卡成功", Toast.LENGTH_LONG).show();
					IsSuccess=false;
				}else{
					Toast.makeText(context, "你已打卡", Toast.LENGTH_LONG).show();
					Thread thread=new Thread(){
						@Override
						public void run() {
							try {
								// 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes, slept off
								// the UI thread.
								Thread.sleep(30*60*1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// If the sleep is interrupted, the flag is still reset right away.
							IsSuccess=true;
						}
					};
					thread.start();
				}
				
			}else{
			Intent intent = new Intent();
			intent.setClass(context, (Class<?>)itemClazzs[position]);
			context.startActivity(intent);
		}
		}
	}

	//发起Get请求
	public void requestpunchClock(){
		// Issues a GET to Const.PUNCHCLOCK, and the outcome arrives in the callback below, typed
		// as a StatusBean.
		new OkHttpRequest.Builder()
				.url(Const.PUNCHCLOCK)
				.get(new MyResultCallback<StatusBean>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						Toast.makeText(context, "服务异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(StatusBean stauts) {

						// Code 200 and any code other than 1000 show the server's message when it
						// is non-empty, while code 1000 shows nothing.
						if (stauts.getCode() == 200){
							if(!stauts.getMsg().isEmpty()){
								Toast.makeText(context, stauts.getMsg(), Toast.LENGTH_SHORT).show();
							}

						}else if(stauts.getCode() == 1000){

						}else{
							if(!stauts.getMsg().isEmpty()){
								Toast.makeText(context, stauts.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}

					}

				});
	}

	/**
	 * Adds nothing beyond the base callback: onBefore and onAfter only forward to the superclass,
	 * and subclasses supply onError and onResponse.
	 */
	public abstract class MyResultCallback<T> extends ResultCallback<T>
	{
		@Override
		public void onBefore(Request request)
		{
			super.onBefore(request);
		}

		@Override
		public void onAfter()
		{
			super.onAfter();
		}

	}
}
