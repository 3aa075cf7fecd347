package com.star.mengxiang.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.Event;

/**
 * Lists medals from request 867; call_type 0 shows the light button and earned icons, 1 shows
 * default icons with no button.
 */
public class MedalListActivity extends MyBaseActivity{
	/*
	 * region variable
	 */
	ArrayList<Event> medals = new ArrayList();
	ListView listView;
	MedalAdapter adapter;
	
	/**
	 * Read from the "call_type" extra, which defaults to 0.
	 */
	byte callType = 0;	
	/*
	 * endregion
	 */
	
	/*
	 * region handler
	 */
	private Handler handler = new MedalListHandler(this);
	/*
	 * endregion
	 */	
	
	/*
	 * region override method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_activity3);
		callType = getIntent().getByteExtra("call_type",(byte)0);
		initViews();
		loadMedals();
	}	
	void initViews(){
		((TextView)findViewById(R.id.tvTitle)).setText("勋章");
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		findViewById(R.id.btnBack).setOnClickListener(this);		
		listView = (ListView)findViewById(R.id.lvList);
		listView.setBackgroundColor(getResources().getColor(R.color.gray1));
		listView.setOnItemClickListener(new MedalItemClickListener(this));		
	}	
	void loadMedals(){
		if(waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
		ApiRequest request = new ApiRequest();
		request.request(mContext, 867, null, handler);
	}
	void refreshAdapter(){
		// The adapter holds the same list object as medals, so the handler only needs to fill that
		// list and call this.
		if (adapter==null) {
			adapter = new MedalAdapter(this, medals);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	/*
	 * endregion
	 */
	
	/*
	 * region override method
	 */	
	@Override
	protected void onResume(){
		super.onResume();
	}	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:
				finish();
				break;
			case R.id.loOption:
				finish();
				break;
		}

		if(v.getTag()!=null){
			String tag = v.getTag().toString().trim();
			if(tag.startsWith("medal")){
				// The "medal" tag is set in getView; the number after its five letters is the list
				// position.
				int position = AppUtils.parseIntSafe(tag.substring(5));
				showMedalDialog(position);
			}
		}
	}
	/*
	 * endregion
	 */

	/*
	 * region custom method
	 */
	private void showMedalDialog(int position){
		String message = ((Event)medals.get(position)).condition;

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message);
		// Types 4 and 5 show only the acknowledge button, and other types also offer an upgrade
		// action for this position.
		if(!((Event)medals.get(position)).type.equals("4")&&!((Event)medals.get(position)).type.equals("5")){
			builder.setCancelable(false)
					.setPositiveButton("我知道了", new MedalListDialogCancelListener(this))
					.setNegativeButton("去升级", new MedalItemDialogListener(this, position));
		}
		else{
			builder.setCancelable(false)
					.setPositiveButton("我知道了", new MedalListCancelListener(this));
		}
		AlertDialog dlgAddList = builder.create();
		dlgAddList.show();

	}
	/*
	 * endregion
	 */


	/*
	 * region custom class MedalAdapter
	 */
	public class MedalAdapter extends BaseAdapter {
		/**
		 * Shares the list with the activity and copies nothing, so changes show up after
		 * notifyDataSetChanged.
		 */
		private ArrayList medals;
		Context context;
		boolean checked=false;

		@Override
		public Object getItem(int position) {
			return getMedal(position);
		}

		public MedalAdapter(Context context,ArrayList medals){
			this.context = context;		
			this.medals = medals;
		}		
		
		@Override
		public int getCount(){
			return medals.size();
		}
		public Event getMedal(int position){
			return (Event)medals.get(position);
		}
		@Override
		public long getItemId(int position){
			return position;
		}
		
		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			View view = convertView;
			LayoutInflater inflater = LayoutInflater.from(context);
			MedalViewHolder holder;
			if(view == null){
				view = inflater.inflate(R.layout.list_item_medal, null);
				holder = new MedalViewHolder();
				holder.icon = (ImageView)view.findViewById(R.id.ivMain);
				holder.titleView = (TextView)view.findViewById(R.id.tvTitle);
				holder.contentView = (TextView)view.findViewById(R.id.tvContent);
				holder.lightView = (TextView)view.findViewById(R.id.tvLight);
				holder.separator = view.findViewById(R.id.secSep);
				view.setTag(holder);
			}
			else{
				holder = (MedalViewHolder)view.getTag();
			}
						
			Event medal = (Event)medals.get(position);
			// A null entry keeps whatever a recycled view showed last.
			if(medal != null){
				//1.set image
				String imagePath = ApiRequest.buildImageUrl(
						27, 
						medal.imagePath, 
						0, 0, 
                        27);
                // Any callType other than 0 or 1 leaves the recycled row's text and button
                // untouched.
                if(callType == 0){
                    holder.titleView.setText(medal.title);
                    holder.contentView.setText(medal.content);
                    holder.lightView.setSelected(true);
                    holder.lightView.setTag("medal"+position);
                    holder.lightView.setOnClickListener(MedalListActivity.this);

                    // the light button shows while the medal is below its type's top level
                    holder.lightView.setVisibility(View.GONE);
                    // Types 0 to 2 top out at level 4, type 3 at 2 and type 4 at 1; type 5 and
                    // unknown types never show the button.
                    if(medal.type.equals("0") && medal.level < 4)
                        holder.lightView.setVisibility(View.VISIBLE);
                    else if(medal.type.equals("1") && medal.level < 4)
                        holder.lightView.setVisibility(View.VISIBLE);
                    else if(medal.type.equals("2") && medal.level < 4)
                        holder.lightView.setVisibility(View.VISIBLE);
                    else if(medal.type.equals("3") && medal.level < 2)
                        holder.lightView.setVisibility(View.VISIBLE);
                    else if(medal.type.equals("4") && medal.level < 1)
                        holder.lightView.setVisibility(View.VISIBLE);

                }
                else if(callType == 1){
                    holder.lightView.setVisibility(View.GONE);
                    holder.titleView.setText(medal.title);
                    holder.contentView.setText(medal.content);

                    imagePath = ApiRequest.buildImageUrl(
                            27,
                            medal.defaultPath,
                            0, 0,
                            27);
                }
                ImageLoader.getInstance().displayImage(
                        imagePath, holder.icon,((UIBaseActivity)context).optionsMenu
                );
			}
			return view;
		}	
	
		public class MedalViewHolder{
			ImageView icon = null;
			TextView titleView = null;
			TextView contentView = null;
			TextView lightView = null;
			View separator;
		}
	}
	/*
	 * endregion
	 */
}
