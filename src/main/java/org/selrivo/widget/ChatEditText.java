/*
 * EditText that lets a listener take the back key before the soft keyboard handles it, once
 * enabled, and reports pastes to a Handler. The back key is delivered for both press and release,
 * so a listener is called for each unless it checks the event itself.
 */
package org.selrivo.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import org.selrivo.AppUtils;

/**
 * EditText的子类， 增加了对常用的一些功能的支持
 *
 */
public class ChatEditText extends EditText {

	public interface BackKeyListener {
		/**
		 * 返回按键按下事件被激发
		 * @return true如果按键被处理， false 其他
		 */
		boolean onBackKey();
	}

	private final Context context;
	
	BackKeyListener backKeyListener;
	
	private Handler handler = null;
	
	boolean backKeyEnabled = false;

	public ChatEditText(Context context) {
		super(context);
		this.context = context;
	}

	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setBackKeyListener(BackKeyListener listener) {
		backKeyListener = listener;
	}
	
	public void setBackKeyEnabled(boolean b) {
		backKeyEnabled = b;
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		// The default action runs first, so the cut, copy and paste hooks see the text after the
		// change.
		final boolean consumed = super.onTextContextMenuItem(id);
		switch (id) {
		    case android.R.id.cut:
	            onCut();
	            break;
	        case android.R.id.copy:
	            onCopy();
	            break;
	        case android.R.id.paste:
	            onPaste();
	            break;
		}
		return consumed;
	}
	
	public void onCut() {
		
	}

	public void onCopy() {
		
	}
	
	public void onPaste() {
		if (handler != null) {
			// Nothing is sent until setHandler has supplied a Handler.
			AppUtils.sendStateMessage(502, 0, "", handler);
		}
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (backKeyEnabled) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// 激发了返回按键
				if (backKeyListener != null) {
					// The listener's result replaces the default handling. Returning false still
					// prevents the keyboard from seeing the key, because super is not reached.
					return backKeyListener.onBackKey();
				}
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
