/*
 * Shows a bottom-anchored, full-width dialog for one store item with its picture, name and price,
 * and lets the user pick a quantity of at least 1 with minus and plus buttons. The quantity lives
 * only in the count text view and is read back from it on every click. Confirming passes the
 * quantity and the item to StoreConfirmOrderActivity, then closes the dialog.
 */
package ralnetra.dkl.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.NumberUtils;
import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.StoreConfirmOrderActivity;
import ralnetra.dkl.bean.StoreGoodBean;

public class GoodsPropPopView extends Dialog implements View.OnClickListener{

	private ImageView imgCover;
	private TextView tvName;
	private TextView tvPrice;
	private Button btnSubtract;
	private Button btnPlus;
	private TextView tvToBuyCount;
	private Button btnConfirm;
	
	private View view;
	private Context mContext;
	/**
	 * Default empty item used by the constructor that takes only a context.
	 */
	private StoreGoodBean good = new StoreGoodBean();
	
	public GoodsPropPopView(Context context) {
		super(context,R.style.goods_pop_dialog);
		mContext = context;
		initView();
		initData();
		initListener();
	}

	public GoodsPropPopView(Context context, StoreGoodBean good) {
		super(context,R.style.goods_pop_dialog);
		mContext = context;
		this.good = good;
		initView();
		initData();
		initListener();
	}

	/**
	 * 加载空间，寻找控制
	 */
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.goods_main_popup, null);
		imgCover = view.findViewById(R.id.goods_main_popup_image);
		tvName = view.findViewById(R.id.goods_main_popup_name);
		tvPrice = view.findViewById(R.id.goods_main_popup_price);
		btnSubtract = view.findViewById(R.id.goods_main_popup_subtract_btn);
		btnPlus = view.findViewById(R.id.goods_main_popup_plus_btn);
		btnConfirm = view.findViewById(R.id.goods_main_popup_confirm);
		tvToBuyCount = view.findViewById(R.id.goods_main_popup_count_edt);
		
		// Minus starts in its greyed look, the same one set when the count drops to 1.
		btnSubtract.setBackgroundResource(R.drawable.buttonbg_goods_main_popup_subtract_unselect);
	}
	
	/**
	 * 给控件赋值
	 */
	private void initData() {
		Picasso.with(mContext).load(good.getPoImgPath()).into(imgCover);
		tvName.setText(good.getPoName());
		// The stored price is divided by 100 before formatting and gets a "¥ " prefix.
		tvPrice.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPrice(), 100)));
		
		Window win = this.getWindow();
		// Zero decor padding, full width, wrap-content height and bottom gravity make the dialog
		// sit flush along the bottom edge of the screen.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp =  win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setGravity(Gravity.BOTTOM);
		this.setContentView(view,lp);
	}
	
	/**
	 * 监听
	 */
	private void initListener() {
		btnConfirm.setOnClickListener(this);
		btnSubtract.setOnClickListener(this);
		btnPlus.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The count is parsed from the text view on every click, so that view must hold an
		// integer; Integer.parseInt throws otherwise.
		int count = Integer.parseInt(tvToBuyCount.getText().toString().trim());
		switch (v.getId()) {
		case R.id.goods_main_popup_subtract_btn:
			// Count never goes below 1: at 1 the click does nothing, and going from 2 to 1 greys
			// the minus button.
			if (count>1) {
				if (count==2) {
					btnSubtract.setBackgroundResource(R.drawable.buttonbg_goods_main_popup_subtract_unselect);
				} else {
					btnSubtract.setBackgroundResource(R.drawable.button_goods_main_popup_subtract);
				}
				btnPlus.setBackgroundResource(R.drawable.button_goods_main_popup_plus);
				tvToBuyCount.setText((count-1)+"");
			}
			break;
		// There is no upper limit; each press adds one and makes minus active again.
		case R.id.goods_main_popup_plus_btn:
			btnSubtract.setBackgroundResource(R.drawable.button_goods_main_popup_subtract);
			tvToBuyCount.setText((count+1)+"");
			break;
			
		case R.id.goods_main_popup_confirm:
			Intent intent = new Intent(mContext, StoreConfirmOrderActivity.class);
			// The receiving activity reads these under the keys "count" and "good".
			intent.putExtra("count", count);
			intent.putExtra("good", good);
			mContext.startActivity(intent);
			dismiss();
			break;
			
		default:
			break;
		}
	}

	
}
