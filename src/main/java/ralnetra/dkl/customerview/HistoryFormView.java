/*
 * Draws a seven-column bar chart where each column is a stack of small blocks, one per unit of its
 * value, with a label under it and two header strings at the top. Callers supply data through
 * setHistoryData, which also sets the average as the column total divided by 7; columns below it
 * are grey, the rest blue, and a dashed line marks the average height. onMeasure sizes everything
 * from the width alone, and show() animates the stacks growing by capping how many blocks each
 * column draws.
 */
package ralnetra.dkl.customerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class HistoryFormView extends View {

	private Path mPath = new Path();
	// 视图宽度
	private int mWidth;
	// 视图高度
	private int mHeight;
	// 矩形长宽
	private int mRectWidth,mRectHeight;
	// 矩形间隔
	private int mVSpace,mHSpace;
	// 底部小段
	private int mBottom;
	// 虚线画笔
	private Paint dotPaint;
	// 文字画笔
	private Paint textPaint,textTopPaint;
	// 矩形画笔
	private Paint rectPaint;
	
	private int rectColorBlue= Color.parseColor("#25b9f2");
	private int rectColorGray=Color.parseColor("#dedede");
	
	// 文字-/日期
	private String rightString="- -",leftString="- -";
	
	/**
	 * Most blocks drawn per column; 1 until show() animates it up to 8.
	 */
	private int currentIndex=1;
	
	public HistoryFormView(Context context, AttributeSet attrs) {
		super(context, attrs,0);
		initCofig(context,attrs);
	}
	public HistoryFormView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initCofig(context,attrs);
	}
	
	
	private void initCofig(Context context, AttributeSet attrs){
		textPaint=new Paint();
		textPaint.setTextSize(16);
		textPaint.setColor(rectColorGray);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		
		textTopPaint=new Paint();
		textTopPaint.setTextSize(16);
		textTopPaint.setColor(rectColorGray);
		textTopPaint.setTextAlign(Paint.Align.LEFT);
		
		rectPaint=new Paint();
		rectPaint.setColor(rectColorBlue);
		
		dotPaint = new Paint();
		dotPaint.setStyle(Paint.Style.STROKE);
		dotPaint.setColor(rectColorGray);
		// Dashes of 5 pixels on and 5 off, starting 1 pixel into the pattern.
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		dotPaint.setPathEffect(effects);
	}
	
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mWidth = MeasureSpec.makeMeasureSpec(widthMeasureSpec,
				MeasureSpec.getMode(widthMeasureSpec));
		mWidth = MeasureSpec.getSize(mWidth);

		// Every size follows from the width: for 1000 px, height 218, block 43 by 14, text 35,
		// vertical gap 2, bottom margin 40 and column gap (1000 - 387) / 6 = 102. Nine block
		// widths cover the seven columns plus one block of margin on each side, and six gaps sit
		// between them.
		mHeight = (int) (mWidth * 0.2187f);
		mRectWidth=(int) (mWidth*0.0432f);
		mRectHeight=(int) (mRectWidth*0.333f);
		
		textPaint.setTextSize(mRectHeight*2.5f);
		textTopPaint.setTextSize(textPaint.getTextSize());
		
		mVSpace=(int) (mRectHeight*0.2f);
		mHSpace=(mWidth-mRectWidth*9)/6;
		mBottom=(int) (mWidth*0.04f);
		

		setMeasuredDimension(mWidth, mHeight);
		
		Log.i("ViewonMeasure", mWidth+","+mHeight);
		Log.i("ViewonMeasure", mRectWidth+","+mRectHeight+","+mVSpace+","+mHSpace+","+mBottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Headers sit on the first text line: left string at the left edge, right string aligned 5
		// px in from the right edge.
		canvas.drawText(leftString, 0,  textPaint.getTextSize(), textTopPaint);
		canvas.drawText(rightString, mWidth-textTopPaint.measureText(rightString)-5,  textPaint.getTextSize(), textTopPaint);
		// With no data set, only the two header strings are drawn.
		if(listData==null) return ;
		// 绘制矩形柱、虚线、下面文字
		for (int i = 0; i < 7&&i<listData.size(); i++) {
			tempData=listData.get(i);
			
			// Labels are centred under their column (left plus half a block) with the baseline on
			// the view's bottom edge.
			canvas.drawText(tempData.txt,mRectWidth+0.5f*mRectWidth
					+ (mRectWidth + mHSpace) * i, mHeight, textPaint);
			
			int number=tempData.number;
			
			// 矩形上端顶部位置
			for (int j = 0; j <number&&j<currentIndex; j++) {
				int left=mRectWidth + (mRectWidth + mHSpace) * i;
				int right=left+mRectWidth;
				// Block j sits j times (block height plus gap) above the bottom margin, so the
				// stack grows upward.
				int bottom=mHeight - mBottom - mRectHeight * j- mVSpace * j;
				int top=bottom-mRectHeight;
				
				if(number<average){
					rectPaint.setColor(rectColorGray);
				}else{
					rectPaint.setColor(rectColorBlue);
				}
				canvas.drawRect(left, top, right, bottom, rectPaint);
			}
			// 虚线位置Y轴
			int y = mHeight - mBottom - mRectHeight * average- (average- 1) * mVSpace;
			mPath.moveTo(0, y);
			mPath.lineTo(mWidth, y);
			canvas.drawPath(mPath, dotPaint);
		}

	}
	private HistoryData tempData;
	
	public HistoryFormView setLeftString(String str){
		leftString=str;
		return HistoryFormView.this;
	}
	public HistoryFormView setRightString(String str){
		rightString=str;
		return HistoryFormView.this;
	}
	public HistoryFormView setHistoryData(DataAdapter adapter){
		listData=adapter.getData();
		int sum=0;
		for(HistoryData tempData:listData){
			sum+=tempData.number;
		}
		// Integer division by 7 whatever the list size: totals of 30 give an average of 4.
		average=sum/7;
		return HistoryFormView.this;
	}
	private List<HistoryData> listData;
	public void setAverage(int i){
		average=i;
	}
	public int getAverage(){
		return average;
	}
	private int average;
	public void show(){
		currentIndex=1;
		// Runs currentIndex from 1 to 8 over 1.3 seconds, redrawing each step, so stacks rise by
		// one block at a time to at most 8 blocks.
		ValueAnimator va = ValueAnimator.ofInt(1, 8);
		va.setDuration(1300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentIndex = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		va.start();
	}
	
	public interface DataAdapter{
		public List<HistoryData> getData();
	}
	public static class HistoryData{
		public int number;
		public String txt;
	}
	
	
	/**
	 * Parses a year-month-day string and returns its day of month followed by "日"; input that
	 * fails to parse returns "-".
	 */
	public static String getToday(String data){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date=sdf.parse(data);
			Calendar c=new GregorianCalendar();
			c.setTime(date);
			return c.get(Calendar.DAY_OF_MONTH)+"日";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "-";
	}
	
}
