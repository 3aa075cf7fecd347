/*
 * Turns replies to two extract requests, read from the message Bundle as type, state and content,
 * into UI on extractMXGActivity on the handler's thread. State 1 means a network error and 2 a
 * failure; on state 0, type 73 opens the pay-password dialog and type 498 reports the extract
 * outcome by its content code. Both types hide the waiting box and clear the activity's thread
 * flag; with no mContext only the flag is cleared and nothing is shown.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ExtractMessageHandler extends Handler
{
	final extractMXGActivity activity;
	ExtractMessageHandler(extractMXGActivity activity)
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
			switch (type)
			{
				case 73:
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
					else if(state==2)
					{
						//跳转到设置密码界面
                        Intent intent = new Intent(activity.mContext,SettingPasswordActivity.class);                                
                        //要设置的密码类型为类型3  
                        intent.putExtra("type",3);	        
                        //根据调用类型可以判断，在设置完密码后，要执行的操作   
                        intent.putExtra("call_type",1);
                        // State 2 opens password setup with type 3 and call_type 1; request code 4
                        // identifies this return in the activity's onActivityResult.
                        activity.startActivityForResult(intent, 4);	
					}
					else if(state==0)//成功
					{
						//弹出支付密码对话框
						activity.payDialog = new ConfirmInputDialog(activity.mContext,R.style.Theme_Transparent,"pay_password",activity,activity);
						activity.payDialog.show();      										    				
					}
					break;
				}
				case 498:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					if(activity.mContext!=null)
					{
						activity.setThread_flag(false);
						
						if(state==1)//网络错误
						{
							Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
						}
						else if(state==2)//不能收取数据
						{
							Toast.makeText(activity.mContext, "提炼梦想股失败。", Toast.LENGTH_SHORT).show();
						}
						else if(state==0)//成功
						{
							if(content!=null)
							{
								if (content.equals("0"))
								{
									// The amount comes from fourthValue read as a double and is
									// reported with a converted figure at one thousandth, e.g.
									// "2500" gives 2500 and 2.5.
									double wj = AppUtils.parseDoubleSafe(activity.myglobal.fourthValue);
									// The balance label is refreshed from the wallet's MXG value
									// at 3 decimals before the message appears.
									activity.availableLabel.setText(AppUtils.formatDecimalStr(activity.myglobal.wallet.getMxg(), 3));
									AppUtils.showMessageDialog(activity.mContext, "提示", "恭喜您成功的将" + AppUtils.formatDecimalStr(wj, 8) + "MXG 提炼成了" + AppUtils.formatDecimalStr(wj / 1000.0, 8) + "MDC。 ");
								}
								else if (content.equals("-2"))
								{
									AppUtils.showMessageDialog(activity.mContext, "提示", "提炼失败！（梦想股不够）");
								}
								else if (content.equals("-3"))
								{
									AppUtils.showMessageDialog(activity.mContext, "提示", "提炼失败！（经验算力不够）");
								}
								else if (content.equals("-4"))
								{
									AppUtils.showMessageDialog(activity.mContext, "提示", "提炼失败！（支付密码不对）");
								}
								else if (content.equals("-100"))
								{
									// Code -100 shows fifthValue as the message text.
									AppUtils.showMessageDialog(activity.mContext, "提示", activity.myglobal.fifthValue);
								}
								else
								{
									// Any other code, like a null content, falls back to a generic
									// failure toast.
									Toast.makeText(activity.mContext, "提炼梦想股失败！", Toast.LENGTH_SHORT).show();									
								}
							}
							else
							{
								Toast.makeText(activity.mContext, "提炼梦想股失败！", Toast.LENGTH_SHORT).show();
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
