/*
 * Places and animates an eyes or mouth overlay on an avatar image, using values read from
 * SharedPreferences. getEyesForPenguin picks the drawable from the stored avatar and gender and
 * writes margins into the static params field. getParamsForPenguin and animatePenguin then read
 * that field, so getEyesForPenguin must run first, and params stays null until it has run once.
 * animatePenguin shows the overlay and starts the blink animation only when the PETTED preference
 * is 1.
 */
package com.cc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cc.activity.R;

public class AnimationUtil {

	static ImageView eyes;
	static long mStartTime = 0;
	private static Handler mHandler;
	private static Handler mHandlerS;
	/**
	 * Shared by every caller and replaced on each getEyesForPenguin call, so it always holds the
	 * layout for the most recently looked-up avatar.
	 */
	static RelativeLayout.LayoutParams params;
	
	/**
	 * Picks the eyes (male) or mouth (female) drawable for the stored avatar
	 * and sets the matching margins on the shared layout params.
	 */
	public static int getEyesForPenguin(SharedPreferences settings,Display display){
		int avatar=settings.getInt("avatar", 0);
		// Gender 0 selects the eyes table and any other value selects the mouth table. An avatar
		// outside 0 to 10 matches no case, so the method returns 0 and params keeps zero margins.
		int gender=settings.getInt("genderStatus", 0);
		
		int screenHeight = display.getHeight();
		int newHeight=569;

		float ratio=screenHeight/newHeight;
		Log.d("TAG","RATIO = "+ratio);

		int penguinUse=0;
		// Built fresh on each call, so margins from an earlier avatar never carry over.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

		if(gender==0)
		{
			switch (avatar){
			case 0:
				// setMargins takes left, top, right and bottom in pixels; for male avatar 0 the
				// overlay sits 65 px in from the left and 74 px down, with 0 on the other two
				// sides.
				params.setMargins(65, 74, 0, 0);
				penguinUse=R.drawable.pmd_eyes;
				break;
			case 1:
				params.setMargins(59, 50, 0, 0);
				penguinUse=R.drawable.pmb_eyes;
				break;
			case 2:
				params.setMargins(65, 75, 0, 0);
				penguinUse=R.drawable.pmc_eyes;
				break;
			case 3:
				params.setMargins(91, 74, 0, 0);
				penguinUse=R.drawable.pms_eyes;
				break;
			case 4:
				params.setMargins(70, 72, 0, 0);
				penguinUse=R.drawable.pmh_eyes;
				break;
			case 5:
				params.setMargins(89, 86, 0, 0);
				penguinUse=R.drawable.pme_eyes;
				break;
			case 6:
				params.setMargins(77, 47, 0, 0);
				penguinUse=R.drawable.pmw_eyes;
				break;
			case 7:
				params.setMargins(89, 75, 0, 0);
				penguinUse=R.drawable.pmp_eyes;
				break;
			case 8:
				params.setMargins(127, 41, 0, 0);
				penguinUse=R.drawable.pma_eyes;
				break;
			case 9:
				params.setMargins(79, 60, 0, 0);
				penguinUse=R.drawable.pmo_eyes;
				break;
			case 10:
				params.setMargins(76, 71, 0, 0);
				penguinUse=R.drawable.pmi_eyes;
				break;
			
			}
			
		}
		else
		{
			switch (avatar){
			case 0:
				params.setMargins(97, 93, 0, 0);
				penguinUse=R.drawable.pfd_mouth;
				break;
			case 1:
				params.setMargins(155, 99, 0, 0);
				penguinUse=R.drawable.pfb_mouth;
				break;
			case 2:
				params.setMargins(95, 94, 0, 0);
				penguinUse=R.drawable.pfc_mouth;
				break;
			case 3:
				params.setMargins(117, 102, 0, 0);
				penguinUse=R.drawable.pfs_mouth;
				break;
			case 4:
				params.setMargins(106, 91, 0, 0);
				penguinUse=R.drawable.pfh_mouth;
				break;
			case 5:
				params.setMargins(116, 108, 0, 0);
				penguinUse=R.drawable.pfe_mouth;
				break;
			case 6:
				params.setMargins(85, 97, 0, 0);
				penguinUse=R.drawable.pfw_mouth;
				break;
			case 7:
				params.setMargins(94, 116, 0, 0);
				penguinUse=R.drawable.pfp_mouth;
				break;
			case 8:
				params.setMargins(136, 51, 0, 0);
				penguinUse=R.drawable.pfa_mouth;
				break;
			case 9:
				params.setMargins(68, 115, 0, 0);
				penguinUse=R.drawable.pfo_mouth;
				break;
			case 10:
				params.setMargins(78, 92, 0, 0);
				penguinUse=R.drawable.pfi_mouth;
				break;
			
			}
			
		}
		
		
		return penguinUse;
	}
	
	/**
	 * Ignores all three arguments and returns whatever the last getEyesForPenguin call stored.
	 */
	public static RelativeLayout.LayoutParams getParamsForPenguin(SharedPreferences settings,int width,int height){
		return params;
	}
	
	public static void animatePenguin(SharedPreferences settings,ImageView eyes,Context mContext,Display display){

		eyes.setImageResource(getEyesForPenguin(settings,display));
		getEyesForPenguin(settings,display);

		// PETTED is stored as an int and only the value 1 counts. In any other case the view gets
		// the new drawable, but its layout, visibility and animation are left as they were.
		boolean isPetted=settings.getInt("PETTED", 0)==1;
		if(isPetted){		
			Log.d("CheckTime", "The penguin was pet on previous use");			
			eyes.setLayoutParams(params);
			eyes.setVisibility(View.VISIBLE);
			Animation myAnimation= AnimationUtils.loadAnimation(mContext, R.anim.blink);  
			eyes.startAnimation(myAnimation);
		}
	}

	/**
	 * Posts a task to run one second after the call. The task hides the eyes and re-posts itself
	 * for the next whole-second mark counted from mStartTime.
	 */
	private static void checkTime(SharedPreferences settings,ImageView eyes){
		Runnable mUpdateTimeTask = new Runnable() {
			public void run() {
				final long start = mStartTime;
				long millis = SystemClock.uptimeMillis() - start;
				int seconds = (int) (millis / 1000);
				int minutes = seconds / 60;
				seconds = seconds % 60;

				mHandler.postAtTime(this, start + (((minutes * 60) + seconds+1) * 1000));
				eyes.setVisibility(View.INVISIBLE);
			}
		};
		
		mHandler=new Handler();
		mStartTime=System.currentTimeMillis();
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 1000);
	}
}
