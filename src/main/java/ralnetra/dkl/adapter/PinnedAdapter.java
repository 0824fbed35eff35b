/*
 * Feeds a PinnedSectionListView with a weekly recipe list that mixes section header rows and meal
 * rows, distinguished by RecipeBean.type. getItemViewType reports that type, and the list view
 * asks isItemViewTypePinned which types stay stuck to the top while scrolling. setList keeps list
 * non-null, and refresh swaps in new data and redraws.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.RecipeBean;
import ralnetra.dkl.view.PinnedSectionListView;

import java.util.ArrayList;

public class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	
	private ArrayList<RecipeBean> list;
	private Context context;
	public ArrayList<RecipeBean> getList() {
		return list;
	}
	/**
	 * A null argument becomes an empty list, so getCount returns 0 instead of throwing. setList
	 * does not notify the view itself; refresh does that.
	 */
	public void setList(ArrayList<RecipeBean> list) {
		if(list!=null){
			this.list=list;
		}else{
			this.list = new ArrayList<RecipeBean>();
		}
	}
	/**
	 * setList runs before context is set, but neither depends on the other.
	 */
	public PinnedAdapter(Context context, ArrayList<RecipeBean> list) {
		
		setList(list);
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RecipeBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * converView 就是缓存之后的View
	 * @param position
	 * @param converView
	 * @param viewGrop
	 * @return
	 */
	@Override
	public View getView(int position, View converView, ViewGroup viewGrop) {

		ViewHolder vh= null;
		if (converView == null) {
			vh=new ViewHolder();
			//1.加载Item的布局文件
			converView = LayoutInflater.from(context).inflate(R.layout.recipe_item, null);
			//2.实例化控件
			vh.tv_weekname = converView.findViewById(R.id.title);
			vh.tv_wenkdate=converView.findViewById(R.id.tv_wenkdate);
			vh.iv_foodImage = converView.findViewById(R.id.imageView1);
			vh.tv_recType=converView.findViewById(R.id.tv_recType);
			vh.tv_recContent=converView.findViewById(R.id.tv_recContent);
			vh.ll_recipe_type=converView.findViewById(R.id.ll_recipe_type);
			vh.ll_recipe_content=converView.findViewById(R.id.ll_recipe_content);
			converView.setTag(vh);
		}else{
			vh = (ViewHolder) converView.getTag();
		}
		//3.获取数据源
		RecipeBean bean = getItem(position);
		//4.填充数据
		vh.tv_weekname.setText(bean.weekName);
		vh.tv_wenkdate.setText(bean.wenkDate);
		vh.tv_recType.setText(bean.recType);
		vh.tv_recContent.setText(bean.recContent);
		// Section rows hide the meal block, while meal rows show it and hide the type block.
		if(bean.type == RecipeBean.SECTION){		
			//item 显示 week_name 
			vh.ll_recipe_content.setVisibility(View.GONE);
		}else{

			vh.ll_recipe_content.setVisibility(View.VISIBLE);
			vh.ll_recipe_type.setVisibility(View.GONE);
			//item 显示 日期和餐点以及图片
			if(bean.dayOrder==1){//1 表示早餐
				vh.iv_foodImage.setImageResource(R.mipmap.breakfest);
			}else{//午餐或其他
				vh.iv_foodImage.setImageResource(R.mipmap.dinner);
			}
			
		}
		return converView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		//指定具体什么type类型进行悬浮（这里是指定type为1的类型悬浮）
		return viewType == RecipeBean.SECTION;
	}
	/**
	 * viewType 的数量
	 */
	@Override
	public int getViewTypeCount() {
		// ListView requires every getItemViewType result to lie in 0..1 here, so RecipeBean.type
		// may take only those two values.
		return 2;
	}
	/**
	 * 返回指定位置item所属的类型
	 * 
	 */
	@Override
	public int getItemViewType(int position) {
		
		// The type also steers recycling, because ListView hands back only converViews of the same
		// type. A header view is therefore reused only for headers.
		return getItem(position).type;
	}
	
	static class ViewHolder{
		public ImageView iv_foodImage;
		public TextView tv_recType;
		public TextView tv_weekname;
		public TextView tv_wenkdate;
		public TextView tv_recContent;
		public LinearLayout ll_recipe_type;
		public LinearLayout ll_recipe_content;
	}
	
	

	/**
	 * Replaces the data, mapping null to empty, then makes the list rebind every visible row.
	 */
	public void refresh(ArrayList<RecipeBean> arr) {
		setList(arr);
		this.notifyDataSetChanged();	
	}

}
