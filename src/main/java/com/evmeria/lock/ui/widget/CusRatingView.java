/*
 * An ImageView that shows one of eleven rating drawables, stepping every half point from 0 to 5.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvavex.screen.lock.screenlock.R;

public class CusRatingView extends ImageView{
	
	public CusRatingView(Context context) {
		super(context);
	}

	public CusRatingView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public CusRatingView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public void setRating(float rating){
		int id = 0;
		// Each branch takes the upper bound of a half-point band: 0.7 fails the 0.5 test and
		// passes the 1.0 test, giving rating_2, and anything at or below 0 gives rating_0. A
		// rating above 5.0, or NaN, matches no branch and leaves id at 0.
		if (rating <= 0){
			id = R.drawable.rating_0;
		}else if (rating <= 0.5){
			id = R.drawable.rating_1;
		}else if (rating <= 1.0){
			id = R.drawable.rating_2;
		}else if (rating <= 1.5){
			id = R.drawable.rating_3;
		}else if (rating <= 2.0){
			id = R.drawable.rating_4;
		}else if (rating <= 2.5){
			id = R.drawable.rating_5;
		}else if (rating <= 3.0){
			id = R.drawable.rating_6;
		}else if (rating <= 3.5){
			id = R.drawable.rating_7;
		}else if (rating <= 4.0){
			id = R.drawable.rating_8;
		}else if (rating <= 4.5){
			id = R.drawable.rating_9;
		}else if (rating <= 5.0){
			id = R.drawable.rating_10;
		}
		
		setImageResource(id);
	}
}
