package com.star.mengxiang.upgrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActionLogItem;
import org.selrivo.widget.Chatbar;

/**
 * Detail screen for one dynamic item and its comments; every way out goes through finishWithResult
 * so the caller always gets RESULT_OK with the item's final like, refuse and count state.
 */
public class DynamicTextActivity extends MyBaseActivity implements Chatbar.ChatbarListener {
	/*
	 * region variable
	 */
	/*views*/
	Chatbar chatBar;
	TextView likeCountView;
	TextView refuseCountView;
	TextView deleteView;

	LinearLayout commentsLayout;
	/*intent variables*/
	ActionDynamicItem item;
	/**
	 * Replaced by the intent extra in readIntentExtras, which may leave it null; onSend and
	 * refreshComments both handle that case.
	 */
	ArrayList logItems = new ArrayList();

    /**
     * Stays -1 unless a tagged image was tapped, so the caller can tell an image tap from a plain
     * close.
     */
    int selectedIndex = -1;
	public Handler handler = new DynamicTextMessageHandler(this);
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
		setContentView(R.layout.dynamic_text_activity);

		readIntentExtras();
		initViews();
	}
	void readIntentExtras(){
		Intent intent = getIntent();
		// Everything in initViews reads this item without a null check, so the screen must be
		// started with a "dynamicItem" extra.
		item = (ActionDynamicItem)intent.getParcelableExtra("dynamicItem");
		logItems = intent.getParcelableArrayListExtra("logItems");
	}
	void initViews(){
		((TextView)findViewById(R.id.tvTitle)).setText("详情");
		findViewById(R.id.btnBack).setOnClickListener(this);

        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

		chatBar = (Chatbar)findViewById(R.id.secChatBar);
		chatBar.setListener(this);
		chatBar.setMode(Chatbar.MODE_LIMITED);
		
		ImageView iv = (ImageView)findViewById(R.id.ivLogo);
		String url = ApiRequest.buildImageUrl(
				4,
				item.getMemberIdx(),
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize2),
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize2),
				4);
		imageLoader.displayImage(url,iv,optionsPortrait);
		
		TextView tvName = (TextView)findViewById(R.id.tvName);
		// A blank name falls back to showing the member index instead.
		if(item.getMemberName().trim().equals(""))
			tvName.setText(item.getMemberIdx());
		else
			tvName.setText(item.getMemberName());

        // Type 2 items are shown as a share card with its link, while other types show their
        // comma-separated images in the grid.
        if(item.getTypeVal() == 2){
            findViewById(R.id.tvShareInfo).setVisibility(View.VISIBLE);
            findViewById(R.id.secShare).setVisibility(View.VISIBLE);
            findViewById(R.id.secShare).setOnClickListener(this);

            ImageView icon = (ImageView)findViewById(R.id.ivShareLogo) ;
            // On a share card the image path holds at most one icon, not a list.
            if(item.getImagePath().trim().equals("")){
                icon.setVisibility(View.GONE);
            }
            else{
                icon.setVisibility(View.VISIBLE);
                imageLoader.displayImage(item.getImagePath(), icon, optionsIcon);
            }
            ((TextView)findViewById(R.id.tvShareContent)).setText(item.getContent());
        }
        else{
            findViewById(R.id.tvShareInfo).setVisibility(View.GONE);
            loadShareImages();
        }
		
		TextView tvContent = (TextView)findViewById(R.id.tvContent);
        // For shares the title is the caption and the content sits inside the card, so the roles
        // of the two fields swap with the type.
        if(item.getTypeVal() == 2){
            if(item.getTitle().trim().equals(""))
                tvContent.setVisibility(View.GONE);
            else
                tvContent.setText(item.getTitle());
        }
        else{
            tvContent.setText(item.getContent());
        }

		TextView tvTime = (TextView)findViewById(R.id.tvTime);
		tvTime.setText(item.getLogDate());
		
		likeCountView = (TextView)findViewById(R.id.tvLikeCount);
		likeCountView.setText(item.getLikeCount());

        refuseCountView = (TextView)findViewById(R.id.tvRefuseCount);
        refuseCountView.setText(item.refuseCount);

        deleteView = (TextView)findViewById(R.id.tvDelete);
        // Only the author of the item gets the delete option; INVISIBLE keeps the row layout
        // unchanged for everyone else.
        if(myglobal.memberInfo.getMemberIdx().equals(item.getMemberIdx())){
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(this);
        }
        else
            deleteView.setVisibility(View.INVISIBLE);
		
		findViewById(R.id.ivLike).setSelected(item.getIsLike().equals("1"));
		findViewById(R.id.ivLike).setOnClickListener(this);

        findViewById(R.id.ivRefuse).setSelected(item.isRefuse.equals("1"));
        findViewById(R.id.ivRefuse).setOnClickListener(this);

        findViewById(R.id.ivComment).setOnClickListener(this);
		refreshComments();
	}

    private void loadShareImages(){
        if(item.getImagePath() == null || item.getImagePath().equals(""))
            return;

        // Each comma-separated entry fills one of nine tagged image slots, iv0 to iv8; any entries
        // past nine are never shown.
        String[] imageArray = item.getImagePath().split(",");
        if(imageArray==null || imageArray.length==0)
            return;

        LinearLayout imageLayout = (LinearLayout)findViewById(R.id.secImages);
        imageLayout.setVisibility(View.VISIBLE);

        // three images per row, one row height per started row
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imageLayout.getLayoutParams();
        // Integer division rounds the image count up to whole rows: with a 1080 px screen and 84
        // dp equal to 252 px, each row is (1080-252)/3 = 276 px, and 4 images need (4+2)/3 = 2
        // rows, giving 552 px plus 5 dp.
        lp.height = (myglobal.screenWidth-AppUtils.dpToPx(mContext,84.0F))/3*((imageArray.length+2)/3)+ AppUtils.dpToPx(mContext,5.0F);
        imageLayout.setLayoutParams(lp);
        imageLayout.setVisibility(View.VISIBLE);

        for(int i=0;i<9;++i){
            String id="iv"+i;
            if(i<imageArray.length){
                imageLayout.findViewWithTag(id).setVisibility(View.VISIBLE);
                String url = ApiRequest.buildImageUrlForType(item.getRelativeIdx(), imageArray[i], item.getTypeVal(), (int) getResources().getDimension(R.dimen.dynamic_width), (int) getResources().getDimension(R.dimen.dynamic_width));
                imageLoader.displayImage(url,(ImageView)imageLayout.findViewWithTag(id),optionsIcon);
                // A tapped image lands in onClick, where its "iv" tag gives the index handed back
                // to the caller.
                imageLayout.findViewWithTag(id).setOnClickListener(this);
            }
            else
                imageLayout.findViewWithTag(id).setVisibility(View.INVISIBLE);

            // A row container is hidden unless at least one image falls into it, matching the
            // height worked out above.
            if(i/3<(imageArray.length+2)/3)
                imageLayout.findViewWithTag("secImage"+i/3).setVisibility(View.VISIBLE);
            else
                imageLayout.findViewWithTag("secImage"+i/3).setVisibility(View.GONE);
        }
    }

	@Override
	protected void onResume(){
		super.onResume();		
	}
	@Override
	protected void onPause(){
		super.onPause();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	/*
	 * endregion
	 */
	
	/*
	 * region custom method
	 */
	void refreshComments(){
		// Rebuilds the whole list from logItems on every call, so a new comment appears by adding
		// it to logItems and calling this again.
		commentsLayout = (LinearLayout)findViewById(R.id.secComments);
		commentsLayout.removeAllViews();

		if(logItems==null || logItems.size()==0){
			commentsLayout.setVisibility(View.GONE);
		}
		else{
			commentsLayout.setVisibility(View.VISIBLE);
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if(logItems != null){
			for(Object o:logItems){
				ActionLogItem item = (ActionLogItem)o;
				View view = inflater.inflate(R.layout.lyt_action_comment_2, null);
				
				view.findViewById(R.id.secCommentItem).setTag(item.getContent());
				// The comment text is stored as the tag so the long-press listener can read it.
				view.findViewById(R.id.secCommentItem).setOnLongClickListener(new DynamicTextLongClickListener(this));

				ImageView iv = (ImageView)view.findViewById(R.id.ivLogo);
				String url = ApiRequest.buildImageUrl(
						4,
						item.getMemberIdx(),
						(int)mContext.getResources().getDimension(R.dimen.memberIconSize2),
						(int)mContext.getResources().getDimension(R.dimen.memberIconSize2),
						4);
				imageLoader.displayImage(url,iv,optionsPortrait);	
				
				TextView tvName = (TextView)view.findViewById(R.id.tvUserName);
				tvName.setText(item.getMemberName());
				
				TextView tvContent = (TextView)view.findViewById(R.id.tvContent);
				tvContent.setText(myglobal.buildEmojiText(mContext,item.getContent()));			
				
				TextView tvTime = (TextView)view.findViewById(R.id.tvTime);
				tvTime.setText(AppUtils.formatChatTime(item.getLogDate()));
				
				commentsLayout.addView(view);
			}
		}
	}
	
	void sendLikeRequest(boolean isLike,String actionIdx){
		// Shared busy flag: a second request of any kind is dropped while one is in flight, and
		// the waiting box shows until the handler runs.
		if(getThread_flag()) return;
        setThread_flag(true);

		ApiRequest request = new ApiRequest();
		RequestParams params = new RequestParams();
		params.put("actionIdx", actionIdx);
		// 1 likes and 0 unlikes.
		params.put("type", (isLike?1:0));
		request.request(mContext, 825, params, handler);
		if(waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

    private void sendRefuseRequest(boolean isRefuse, String actionIdx){
        if(getThread_flag()) return;
        setThread_flag(true);

        ApiRequest request = new ApiRequest();
        RequestParams params = new RequestParams();
        params.put("actionIdx",actionIdx);
        // The refuse endpoint uses 3 to set and 4 to clear, unlike the like endpoint's 1 and 0.
        params.put("type", isRefuse?3:4);
        request.sendSearch(mContext, 871, params, handler, actionIdx);
        if(waitingBox!=null)
            waitingBox.setVisibility(View.VISIBLE);
    }
	void sendCommentRequest(String content,String actionIdx){
		if(getThread_flag()) return;
        setThread_flag(true);

		ApiRequest request = new ApiRequest();
		RequestParams params = new RequestParams();
		params.put("actionIdx", actionIdx);
		params.put("toMemberIdx", "0");
		params.put("content", content);
		request.request(mContext, 826, params, handler);
		if(waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

    void sendDeleteRequest(){
        if(getThread_flag()) return;
        setThread_flag(true);

        ApiRequest request = new ApiRequest();
        // This request sends no params; the ids are passed through fields on myglobal, which must
        // be set before the call.
        myglobal.firstParam = myglobal.memberInfo.getMemberIdx();
        myglobal.secondParam = item.getRelativeIdx();
        request.request(this, 829, null, handler);
        if(waitingBox != null)
            waitingBox.setVisibility(View.VISIBLE);
    }

    final void sendReportRequest(){
        if(getThread_flag()) return;
        setThread_flag(true);
        ApiRequest request = new ApiRequest();
        RequestParams params = new RequestParams();
        params.put("actionIdx", item.getActionIdx());
        request.request(this, 832,params,handler);
        if(waitingBox != null)
            waitingBox.setVisibility(View.VISIBLE);
    }
	/*
	 * endregion
	 */
	
	/*
	 * region interface chatbar
	 */
	@Override
	public void onLayoutChanged(boolean visible,int left,int top,int right,int bottom){}
	@Override
	public void onSend(){}
	@Override
	public void onClose(){}
	@Override
	public void onModeChanged(int height){}	
	@Override
	public void onTextCommitted(String txt){
		// The comment is added locally and broadcast at once, before any server reply; while
		// another request is running nothing is sent or added.
		if(getThread_flag()) return;
		sendCommentRequest(txt, item.getActionIdx());
        ActionLogItem logItem = new ActionLogItem();
        logItem.setActionIdx(item.getActionIdx());
        logItem.setMemberIdx(myglobal.memberInfo.getMemberIdx());
        logItem.setMemberName(myglobal.memberInfo.getMemberName());
        logItem.setToMemberIdx("");
        logItem.setToMemberName("");
        logItem.setContent(txt);
        logItem.setType("2");
        // Stored in the same pattern formatChatTime is given for server comments.
        logItem.setLogDate(AppUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if(logItems == null)
            logItems = new ArrayList();
        logItems.add(logItem);
		refreshComments();

        Intent intent = new Intent("com.star.mengxiang.action.comment.action");
        intent.putExtra("logItem", logItem);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	/*
	 * endregion
	 */

    final void showLikeLimitAndFinish(){
        Toast.makeText(mContext, "该动态已经超过被踩赞的数量!", Toast.LENGTH_SHORT).show();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent("com.star.mengxiang.action.remove.action");
        // The key is relativeIdx but the value is the action index, with actionType 2 telling
        // listeners which kind of entry to remove.
        intent.putExtra("relativeIdx", item.getActionIdx());
        intent.putExtra("actionType",2);
        broadcastManager.sendBroadcast(intent);

        finishWithResult(true);
    }

    void finishWithResult(boolean isRemove){
        Intent intent = new Intent();
        intent.putExtra("actionIdx",item.getActionIdx());
        intent.putExtra("isRemove", isRemove);
        // The caller reads these as a boolean and ints; parseIntSafe keeps a count string that
        // won't parse from failing here.
        intent.putExtra("isLike",item.getIsLike().equals("1"));
        intent.putExtra("isRefuse",item.isRefuse.equals("1"));
        intent.putExtra("refuseCount",AppUtils.parseIntSafe(item.refuseCount));
        intent.putExtra("likeCount",AppUtils.parseIntSafe(item.getLikeCount()));
        intent.putExtra("selectedIndex",this.selectedIndex);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed(){
        finishWithResult(false);
    }

	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.btnBack:
                finishWithResult(false);
				break;
            case R.id.secShare:
                // Only a share with an icon image opens the link page; a share without an image
                // does nothing when tapped.
                if(!item.getImagePath().equals("")){
                    String linkUrl = item.getLinkUrl();
                    Intent intent = new Intent(this,ActionShareLinkActivity.class);
                    intent.putExtra("linkUrl",linkUrl);
                    startActivity(intent);
                }
                break;
            case R.id.ivLike:
                // The flag flips first and the count then moves by one in the new direction, e.g.
                // liked "1" with 5 likes becomes "0" with 4.
                item.setIsLike(item.getIsLike().equals("1")?"0":"1");
                item.setLikeCount( (AppUtils.parseIntSafe(item.getLikeCount())
                        +(item.getIsLike().equals("0")?-1:1))+""
                );
                likeCountView.setText(item.getLikeCount());
                v.setSelected(item.getIsLike().equals("1"));
                // The local state and broadcast change even when the busy flag drops this request.
                sendLikeRequest(v.isSelected(), item.getActionIdx());

                Intent intentLike = new Intent("com.star.mengxiang.action.like.action");
                intentLike.putExtra("isLike", item.getIsLike().equals("1"));
                intentLike.putExtra("actionIdx", item.getActionIdx());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentLike);
                break;
            case R.id.ivRefuse:
                item.isRefuse = item.isRefuse.equals("1")?"0":"1";
                item.refuseCount = (AppUtils.parseIntSafe(item.refuseCount)+(item.isRefuse.equals("0")?-1:1))+"";
                refuseCountView.setText(item.refuseCount);
                v.setSelected(item.isRefuse.equals("1"));
                sendRefuseRequest(v.isSelected(),item.getActionIdx());

                Intent intentRefuse = new Intent("com.star.mengxiang.action.refuse.action");
                intentRefuse.putExtra("isRefuse",item.isRefuse.equals("1"));
                intentRefuse.putExtra("actionIdx",item.getActionIdx());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentRefuse);
                break;
			case R.id.ivComment:
				chatBar.setVisibility(View.VISIBLE);
				break;
            case R.id.tvDelete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("\n 确定删除吗？ \n");
                // The positive button is cancel and the negative one confirms the delete, so the
                // labels look swapped against the button roles.
                builder.setCancelable(false)
                        .setPositiveButton("取消", new DynamicTextCancelListener(this))
                        .setNegativeButton("确定", new DynamicTextRemoveListener(this));
                AlertDialog dlgAddList = builder.create();
                dlgAddList.show();
                break;
		}

        // a tapped image returns its index to the caller
        if(v.getTag() != null){
            String tag = v.getTag().toString();
            if(tag.startsWith("iv")){
                selectedIndex = AppUtils.parseIntSafe(tag.substring(2));
                finishWithResult(false);
            }
        }
	}
	/*
	 * endregion
	 */
}
