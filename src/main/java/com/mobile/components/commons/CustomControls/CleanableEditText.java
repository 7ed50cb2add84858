/*
 * An EditText that shows its right compound drawable as a clear button only while it has text, and
 * empties the field when a touch is released over that drawable. Each constructor runs init, which
 * saves the right drawable before hiding it. The text watcher and focus listener then add or
 * remove it. onTouchEvent clears the text, which fires the watcher, which hides the icon again.
 */
package com.mobile.components.commons.CustomControls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 自定义EditText,添加一个删除内容按钮
 */
public class CleanableEditText extends EditText
{
	/**
	 * Right drawable from the layout, kept so it can be put back after being hidden; null if none
	 * was declared.
	 */
	private Drawable mRightDrawable;
	private boolean isHasFocus;

	public CleanableEditText(Context context) {
		super(context);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		// Index 2 is the right slot in the left, top, right, bottom order; this must run before
		// the icon is hidden or the drawable is lost.
		mRightDrawable = getCompoundDrawables()[2];
		// 设置焦点变化的监听
		this.setOnFocusChangeListener(new FocusChangeListenerImpl());
		//设置输入框里面的文字的监听
		this.addTextChangedListener(new TextWatcherImpl());
		//初始化图标隐藏
		setClearDrawableVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		// The hit band lies between the total right padding (which includes the drawable) and the
		// plain right padding, e.g. width 300, total 60, padding 10 gives x strictly between 240
		// and 290; with no drawable the two paddings match and the band is empty.
		case MotionEvent.ACTION_UP:
			// 抬起位置落在右侧删除图标区域内时清空内容
			boolean isInnerWidth = (ev.getX() > (getWidth() - getTotalPaddingRight())) &&
					(ev.getX() < (getWidth() - getPaddingRight()));
			if (isInnerWidth) {
				this.setText("");
			}
			break;
		}
		// The event still goes to EditText, so cursor and focus handling go on after a clear.
		return super.onTouchEvent(ev);
	}

	protected void setClearDrawableVisible(boolean isVisible)
	{
		Drawable rightDrawable;
		if (isVisible)
			rightDrawable = mRightDrawable;
		else
			rightDrawable = null;
		// The other three drawables are passed back unchanged, so only the right slot changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
	}

	//当输入框获得焦点时，抖动设置
	public void setShakeAnimation()
	{
		this.setAnimation(shakeAnimation(5));
	}

	//抖动动画
	public Animation shakeAnimation(int counts)
	{
		// Moves up to 10 pixels right and down; CycleInterpolator repeats that swing counts times
		// within the 1000 ms.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	private class TextWatcherImpl implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
		@Override
		public void afterTextChanged(Editable s)
		{
			// Any non-empty text shows the icon; clearing to "" hides it.
			boolean isVisible = CleanableEditText.this.getText().toString().length() >= 1;
			setClearDrawableVisible(isVisible);
		}
	}

	private class FocusChangeListenerImpl implements OnFocusChangeListener
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			CleanableEditText.this.isHasFocus = hasFocus;
			// On gaining focus the field shakes and shows the icon only if text is present; losing
			// focus always hides it, so only the focused field offers the clear button.
			if (CleanableEditText.this.isHasFocus)
			{
				CleanableEditText.this.setShakeAnimation();
				boolean isVisible = CleanableEditText.this.getText().toString().length() >= 1;
				setClearDrawableVisible(isVisible);
			}
			else
			{
				setClearDrawableVisible(false);
			}
		}
	}

}
