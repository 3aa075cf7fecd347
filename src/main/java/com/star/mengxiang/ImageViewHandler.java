/*
 * Turns the results of the image viewer's background requests into UI updates on its
 * ImageViewActivity. Each message's bundle holds an int "type", an int "state" (1 network error, 2
 * failure, 0 success), a "content" string and a "relIdx" string. Success branches edit the album
 * list held in myglobal, evict stale cached images, open a friend picker, send a local removal
 * broadcast, or drop items from the viewer through the activity's remove methods. Among the cases,
 * only types 325, 825 and 871 clear the activity's thread flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.selrivo.ApiRequest;
import org.selrivo.items.Photo;
import org.selrivo.items.DynamicImageItem2;
import org.selrivo.items.DynamicTempItem;

class ImageViewHandler extends Handler {
final ImageViewActivity activity;
ImageViewHandler(ImageViewActivity activity){this.activity=activity;}

		 // Handles the results of the background requests started by the image viewer
		 @Override
	     public void handleMessage(Message msg) {
	    		int call_id=msg.getData().getInt("type");
	    		int call_result=msg.getData().getInt("state");
	    		String result_desp=msg.getData().getString("content");
	    		String relativeIdx=msg.getData().getString("relIdx");
	    		// With no mContext there is nothing to show toasts on, so the flag is released and
	    		// the message is dropped without touching any views.
	    		if(activity.mContext==null) {
	    			activity.setThread_flag(false);
	    			return;
	    		}
				switch (call_id)
				{
				case 34:
					
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				// The friend picker gets the shared image's path: the code of the current
	    				// dynamic item when callType is 18, the URL of the current image item when
	    				// it is 19, and no imagePath for any other callType.
	    				Intent intent=new Intent(activity, SearchListActivity.class);
	    				intent.putExtra("call_type", SearchListActivity.typeSelectFriend);
	    				DynamicTempItem  photoInfo;
	    				if(activity.callType==18) {
	      				  photoInfo=(DynamicTempItem)activity.dynamicItems.get(activity.currentIndex);
	      				  intent.putExtra("imagePath", photoInfo.getCode());
	      			      } else if(activity.callType==19) {
	      				  DynamicImageItem2 imageItem;
	      				  imageItem=(DynamicImageItem2)activity.imageItems.get(activity.currentIndex);
	      				  intent.putExtra("imagePath", imageItem.getImageUrl());
	      			      }
	    				activity.startActivity(intent);
	    			}
					
					break;
				case 324:
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能设置头像！", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				
	    				Toast.makeText(activity.mContext, "设置头像成功！", Toast.LENGTH_SHORT).show();
	    			}
					break;
				case 325:
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					activity.setThread_flag(false);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能上传图片！", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				// Update the uploaded photo and drop its cached images so the new one is loaded
	    				activity.myglobal.albumPhotos.get(activity.pendingIndex).setPhotoFileName(activity.albumId);
	    				// The URL is derived from the file name stored just above, so that name
	    				// must be set first, and both cache evictions below key on this same URL.
	    				activity.myglobal.albumPhotos.get(activity.pendingIndex).setPhotoUrl(ApiRequest.buildImageUrl(7, activity.myglobal.albumPhotos.get(activity.pendingIndex).getPhotoFileName(), 0, 0, 0));
	    				 MemoryCacheUtil.removeFromCache(activity.myglobal.albumPhotos.get(activity.pendingIndex).getPhotoUrl(),activity.imageLoader.getMemoryCache());
	    				 DiscCacheUtil.removeFromCache(activity.myglobal.albumPhotos.get(activity.pendingIndex).getPhotoUrl(),activity.imageLoader.getDiscCache());
						        
	    				// Redraws the gallery after the evictions, so its item loads from the new
	    				// URL.
	    				activity.galleryAdapter.notifyDataSetChanged();
	    				Toast.makeText(activity.mContext, "上传图片成功！", Toast.LENGTH_SHORT).show();
	    				
	    			}
					break;
				case 326:
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能删除！", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				// pendingIndex must still point into albumPhotos; the removal shifts every
	    				// later photo down one place.
	    				activity.myglobal.albumPhotos.remove(activity.pendingIndex);
	    				activity.galleryAdapter.notifyDataSetChanged();
	    				Toast.makeText(activity.mContext, "删除成功！", Toast.LENGTH_SHORT).show();
	    				// Deleting the last photo closes the viewer, and the return skips the
	    				// counter update on the now empty list.
	    				if(activity.myglobal.albumPhotos.size()==0){
	    					activity.finish();
	    					return;
	    				}
	    				// With four photos left after the removal and the second one selected, the
	    				// counter reads "2 / 3", the same size-minus-one count the selection
	    				// listener shows for callType 1.
	    				activity.indexText.setText(Integer.toString(activity.gallery.getSelectedItemPosition()+1)
	    						+" / "+ Integer.toString(activity.myglobal.albumPhotos.size()-1));
	    				
	    			}
					
					break;
					
				case 825:
					activity.setThread_flag(false);
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				// Only content "-3" acts: the toast says the item has reached its vote
	    				// limit, and removeByActionIdx drops the entry for relIdx.
	    				if(result_desp.equals("-3")) {
	    					Toast.makeText(activity.mContext, "该动态已经超过被踩赞的数量!", Toast.LENGTH_SHORT).show();
	    				
	    					activity.removeByActionIdx(relativeIdx);
	    				}
	    			}	    			
	    			break;
				case 829:
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能删除这张图片！", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				
	    				// The local broadcast carries the deleted item's detail to receivers of
	    				// this action in the app; it is built from currentIndex before
	    				// removeSameDynamic runs.
	    				LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.mContext);
	                	Intent bIntent = new Intent("com.star.mengxiang.action.remove.action");
	                	bIntent.putExtra("relativeIdx", ((DynamicTempItem)activity.dynamicItems.get(activity.currentIndex)).getDetail());
	                	manager.sendBroadcast(bIntent);
	    				
	    				activity.removeSameDynamic();
	    			}
					
					break;
				case 871:
					activity.setThread_flag(false);
					if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
					if(call_result==1){
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    				
	    			}else if(call_result==2){
	    				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	    			}else if(call_result==0){
	    				// Same "-3" outcome as type 825, but without a toast.
	    				if(result_desp.equals("-3")) {
	    					activity.removeByActionIdx(relativeIdx);
	    				}
	    			}	    			
	    			break;
				}
				
	    	}
	    
	}
