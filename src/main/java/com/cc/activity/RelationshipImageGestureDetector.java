/*
 * A View that also serves as a touch listener; every touch it receives is logged and consumed by
 * returning true, so nothing propagates further.
 */
package com.cc.activity;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RelationshipImageGestureDetector extends View implements View.OnTouchListener {

    public RelationshipImageGestureDetector(Context context){
        super(context);
    }

    public boolean onTouch(View v, MotionEvent event) {
	Log.d("OverviewActivity", "On touch event of penguin");
	return true;
    }

}
