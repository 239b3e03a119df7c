/*
 * Supplies a fixed list of four share options and builds each row from a different layout chosen
 * by its position. The two login flags given to the constructor decide which button image and
 * check mark rows 0 and 1 show when a row is built. setSelected records a row and asks the list to
 * redraw.
 */
package com.cc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.activity.R;

public class ShareListAdapter extends BaseAdapter {
	private LayoutInflater _inflater;
	/**
	 * Set once in the constructor and read only in getView, so a change of login state takes a new
	 * adapter.
	 */
	private boolean isLoggedInFb=false;
	private boolean isLoggedInTw=false;

	private int _selectedIndex = -1;
	public ShareListAdapter(Context context,boolean isloggedInFb,boolean isloggedInTw) {
		_inflater = LayoutInflater.from(context);
		this.isLoggedInFb=isloggedInFb;
		this.isLoggedInTw=isloggedInTw;

	}

	@Override
	public int getCount() {
		// The count stays at four whatever the flags are: positions 0 to 2 each have their own
		// layout, and getView uses the text-row layout for any other position.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		Log.d("Share", "in get item with item "+position);
		// Every position returns the same string, and getItemId returns 0 for every row, so
		// callers must tell rows apart by position.
		return "hi";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	   @Override
	    public boolean areAllItemsEnabled()
	    {
		   Log.d("Share", "areAllItemsEnabled");
	        // Returning true marks every row as enabled, so each of the four rows can be clicked.
	        return true;
	    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 Log.d("ShareList","Position is "+position);

		 int layoutResourceId = 0;
		 
		 if(position==0){ 
			 layoutResourceId=  R.layout.sharerow;
		 }else if(position==1){
			 layoutResourceId=R.layout.sharerowtwitter;
		 }
		 else if(position==2){
			 layoutResourceId=R.layout.sharewallpaper;
		 }
		 else{
			 layoutResourceId=R.layout.sharerowtextmore;
		 }
		 // A new row is inflated on each call and convertView is ignored, so a row's look comes
		 // only from the position and the flags.
		 View view=_inflater.inflate(layoutResourceId,null);

		 
			// The holder only collects this row's views while it is set up; it is not attached to
			// the view as a tag.
			ViewHolder holder=new ViewHolder();
			
			 if(position==0){
				
				    holder.rowLoginButton= (ImageView) view.findViewById(R.id.sharefblogin);
					holder.checkMark=(TextView)view.findViewById(R.id.fbCheck);	
					
					// Logged out hides the check mark and keeps the layout's own button image;
					// logged in swaps in the logout image and leaves the check visible.
					if(!isLoggedInFb){
						holder.checkMark.setVisibility(View.INVISIBLE);
					}else{
						holder.rowLoginButton.setImageResource(R.drawable.logout_button);
					}
			}
			 if(position==1){
					holder.rowButton= (ImageView)view.findViewById(R.id.sharetwitterlogin);
					holder.checkMark=(TextView)view.findViewById(R.id.twitterCheck);
					

					// Unlike row 0, this row sets its button image in both states: the login image
					// when the Tw flag is false, the logout image when it is true.
					if(!isLoggedInTw){
						holder.rowButton.setImageResource(R.drawable.login_buttontwitter);
						holder.checkMark.setVisibility(View.INVISIBLE);
					}else{
						holder.rowButton.setImageResource(R.drawable.logout_buttontwitter);
					}
			 }
if(position==2){
	holder.rowText=(TextView) view.findViewById(R.id.sharelotmore);
	holder.rowText.setText("Set Contacts & Wallpaper");
}
			 if(position==3){
	
					holder.rowText=(TextView) view.findViewById(R.id.sharemore);
					holder.rowText.setText("Share More...");
				
			 }
		 return view;
	}
	
	   public void setSelected( int row ) {
	        // notifyDataSetChanged makes the list call getView again for the visible rows.
	        _selectedIndex = row;
	        this.notifyDataSetChanged();
	    }

    
    static class ViewHolder{
    	public TextView rowText;
    	public ImageView rowButton;
    	public ImageView rowLoginButton;
    	public TextView checkMark;
    }
}
