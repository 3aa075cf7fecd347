/*
 * Applies replies to friend-profile requests, posted as a Bundle of type, state and content, to
 * friendInfoActivity and the shared myglobal data on the handler's thread. Each handled type first
 * hides the waiting box and clears the thread flag, then reads state: 1 shows a network error
 * toast, 2 a failure message, 0 updates friend status, views or navigation. When mContext is null
 * only the thread flag is cleared and nothing is shown. Unknown types are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.baidumap.LocationOverlayActivity;

class FriendInfoHandler extends Handler
{
	final friendInfoActivity activity;
	FriendInfoHandler(friendInfoActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		int type = msg.getData().getInt("type");
    	int state = msg.getData().getInt("state");
    	String content = msg.getData().getString("content");
    	//没有上下文时只复位线程标志
		if(activity.mContext==null)
		{			
			activity.setThread_flag(false);			
		}
		else
		{
			switch(type)
			{
				// Add-friend reply: content 4 means a request was already sent, 3 and 2 mean the
				// two are now friends, 5 means the number entered is the user's own.
				case 37:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						AppUtils.showMessageDialog(activity.mContext, "提示", "添加朋友请求失败！");
					}
					else if(state==0)//成功
					{
						// Codes 3 and 2 both switch the profile to a friend view: add button
						// hidden, send button and btnMore shown, loOption clicks routed to the
						// activity, and friendInfo marked "1".
						if (content.equals("4"))
						{
							AppUtils.showMessageDialog(activity.mContext, "提示", "你已经发送请求!");
						}
						else if(content.equals("3"))
						{
							//设置显示
							activity.addButton.setVisibility(View.GONE);
							activity.sendButton.setVisibility(View.VISIBLE);							
							//表示已经是朋友了
							activity.myglobal.friendInfo.setFriend("1");
							((RelativeLayout)activity.findViewById(R.id.btnMore)).setVisibility(View.VISIBLE);	
							((RelativeLayout)activity.findViewById(R.id.loOption)).setOnClickListener(activity);
							AppUtils.showMessageDialog(activity.mContext, "提示", "对方已发送过请求，你们已经是朋友了。");
						}
						else if(content.equals("2"))
						{
							//设置显示
							activity.addButton.setVisibility(View.GONE);
							activity.sendButton.setVisibility(View.VISIBLE);							
							//表示已经是朋友了
							activity.myglobal.friendInfo.setFriend("1");
							((RelativeLayout)activity.findViewById(R.id.btnMore)).setVisibility(View.VISIBLE);
							((RelativeLayout)activity.findViewById(R.id.loOption)).setOnClickListener(activity);
							AppUtils.showMessageDialog(activity.mContext, "提示", "你们已经是朋友了!");
						}						
						else if (content.equals("5"))
						{
							AppUtils.showMessageDialog(activity.mContext, "提示", "输入的汇长号就是你的，请再输入吧！");
							// This break leaves the switch before friendState is set, so entering
							// one's own number is not recorded as a sent request.
							break;
						}
						else
						{
							// Any other content counts as a sent request; it and codes 2 to 4 then
							// set friendState to "1".
							AppUtils.showMessageDialog(activity.mContext, "提示", "添加朋友请求发送了！");
						}
						//设置为已经发送
						activity.myglobal.friendState.setValue("1");
					}
					break;
				}
				
				case 38:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						// Success reloads the profile views through initViews.
						activity.initViews();
					}
					break;
				}
			
				case 47:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						// The chat screen gets the current friend's index and name, with call_type
						// 2 marking this caller.
						Intent intent = new Intent(activity.mContext,chattingActivity.class);
						//当前好友下标
						intent.putExtra("selectedMemberIdx", activity.myglobal.friendInfo.getMemberIdx());
						intent.putExtra("selectedMemberName", activity.myglobal.friendInfo.getMemberName());
						intent.putExtra("call_type", 2);
						activity.startActivity(intent);
					}
					break;
				}
			
				case 104:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{						
						Toast.makeText(activity.mContext, "不能删除！", Toast.LENGTH_SHORT).show();						
					}
					else if(state==0)//成功
					{
						//隐藏不该显示的对象
						activity.hideExtraViews();
						// Unfriending undoes the friend view: add button back, send button and
						// btnMore hidden, friendInfo marked "0".
						activity.addButton.setVisibility(View.VISIBLE);
						activity.sendButton.setVisibility(View.GONE);
						//表示已经不是朋友了
						activity.myglobal.friendInfo.setFriend("0");
						((RelativeLayout)activity.findViewById(R.id.btnMore)).setVisibility(View.GONE);						
						// position indexes the friend in friendList; the range check skips removal
						// when it is negative or past the end, e.g. position 5 with 3 entries.
						if(activity.position>=0 && activity.position<activity.myglobal.friendList.size())
						{
							//从列表中删除关系
							activity.myglobal.friendList.remove(activity.position);							
						}
					}		
					break;
				}
			
				case 258:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能发送名片！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						// The card-sending reply only reports success or failure.
						Toast.makeText(activity.mContext, "发送成功！", Toast.LENGTH_SHORT).show();						
					}	
					break;
				}
			
				case 370:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能设置魅力！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						// Heart on sets state 1 and raises attraction by one, e.g. 7 becomes 8,
						// which meiliText then shows.
						activity.myglobal.friendInfo.setHeartState(1);
						activity.myglobal.friendInfo.setAttraction(activity.myglobal.friendInfo.getAttraction()+1L); //魅力加1
						activity.meiliText.setText(String.valueOf(activity.myglobal.friendInfo.getAttraction()));
						activity.heartIcon.setImageResource(R.drawable.heart_on);
					}
					break;
					
				}
			
				case 371:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能取消魅力！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						// Content -2 means the heart was already set, so the state and count stay
						// as they are.
						if(content.equals("-2"))
						{
							Toast.makeText(activity.mContext, "你已经设置！", Toast.LENGTH_SHORT).show();
						}
						else
						{
							activity.myglobal.friendInfo.setHeartState(0);
							// Attraction drops by one but not below 0, e.g. 3 becomes 2 while 0
							// stays 0.
							activity.myglobal.friendInfo.setAttraction(activity.myglobal.friendInfo.getAttraction() > 0L ? activity.myglobal.friendInfo.getAttraction()-1L:0L); //魅力减1
							activity.meiliText.setText(String.valueOf(activity.myglobal.friendInfo.getAttraction()));
							activity.heartIcon.setImageResource(R.drawable.heart_off);
						}
					}
					break;
				}
					
				case 452:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能获取好友的位置！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						//刷新位置
						if(AppUtils.parseDoubleSafe(activity.myglobal.firstValue)==0 || AppUtils.parseDoubleSafe(activity.myglobal.secondValue)==0)
						{
							Toast.makeText(activity.mContext, "不能获取好友的位置！", Toast.LENGTH_SHORT).show();
						}
						else
						{
							//转跳到百度地图显示位置
							Intent intent = new Intent(activity.mContext,LocationOverlayActivity.class);
							intent.putExtra("call_type",1);
							intent.putExtra("latitude", AppUtils.parseDoubleSafe(activity.myglobal.firstValue));
							intent.putExtra("longitude", AppUtils.parseDoubleSafe(activity.myglobal.secondValue));
							// The map screen gets call_type 1 and both coordinates as doubles.
							activity.mContext.startActivity(intent);
						}
					}
					break;
				}
				
				// The four star-mark and blacklist replies share one state check;
				// "-2".equals(content) also works when content is null.
				case 885:
				case 886:
				case 887:
				case 888:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						if("-2".equals(content))
						{
							Toast.makeText(activity.mContext, "你们不是朋友！", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// A second switch on the same type picks the action: 885 and 886 set
							// or clear the star mark and show or hide ivStarMark, 887 and 888 set
							// or clear the black flag and refresh the status views.
							switch(type)
							{
								case 885:
								{
									// The view is updated even when friendInfo is null; only the
									// model write is skipped.
									if(activity.myglobal.friendInfo!=null)
									{
										//设置星标
										activity.myglobal.friendInfo.setStarMarked(true);
									}
									//显示星标
									activity.findViewById(R.id.ivStarMark).setVisibility(View.VISIBLE);
									break;
								}
								
								case 886:
								{
									if(activity.myglobal.friendInfo!=null)
									{
										//取消星标
										activity.myglobal.friendInfo.setStarMarked(false);
									}									
									//隐藏星标
									activity.findViewById(R.id.ivStarMark).setVisibility(View.GONE);
									break;
								}
								
								case 887:
								{
									if(activity.myglobal.friendInfo!=null)
									{
										activity.myglobal.friendInfo.setBlack(true);
									}
									//刷新状态显示
									activity.refreshStatusViews();
									break;
								}
								
								case 888:
								{
									if(activity.myglobal.friendInfo!=null)
									{
										activity.myglobal.friendInfo.setBlack(false);
									}
									//刷新状态显示
									activity.refreshStatusViews();
									break;
								}

								default:
									break;
							}							
						}
					}
					break;				
				}

				default:
					break;
			}
		}
	}
}
