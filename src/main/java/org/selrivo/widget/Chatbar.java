/*
 * Chat input bar built from an inflated layout. onFinishInflate finds the send button, emoji
 * button, text field and panels, and wires them to one shared click listener, one Handler, and
 * back, text-change and touch listeners. Visibility drives the state: GONE clears the text, hides
 * the keyboard and collapses the bottom panel, while showing collapses the panel and brings up the
 * keyboard. Emoji are stored in the text as codes and drawn as images by buildEmojiText, using
 * codes, sizes and density from the application object.
 */
package org.selrivo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.emoji.EmojiPanel;

/**
 * 聊天栏
 *
 */
public class Chatbar extends FrameLayout {
	
	public static byte MODE_DEFAULT = 0;

	public static byte MODE_LIMITED = 1;
	
	public static byte MODE_EXTENDED = 2;
	
	public interface ChatbarListener {
		
		/** 文字输入完毕 */
		void onTextCommitted(String text);
		
		/** 模式被改变了 */
		void onModeChanged(int mode);

		/** 输入栏布局变化了 */
		void onLayoutChanged(boolean changed, int left, int top, int right, int bottom);
		
		void onSend();

		void onClose();
	}
	
	ChatbarListener listener;
	
	/** 默认模式，没有字数限制 */
	byte mode = MODE_DEFAULT;
	
	View chatBarView;
	
	TextView sendButton;
	
	View bottomPanel;
	
	ImageView emojiButton;
	
	LinearLayout emojiPanel;

	ChatEditText editText;
	
	String hint = "评价";

	Context context;
	/** 全局对象 */
	MyGlobal app;
	
	public Chatbar(Context context) {
		this(context, null);
	}

	public Chatbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Chatbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		app = (MyGlobal) this.context.getApplicationContext();
	}
	
	public void setListener(ChatbarListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The mode is only read in onFinishInflate, so a change after inflation neither adds nor
	 * removes the length filter.
	 */
	public void setMode(byte mode) {
		this.mode = mode;
	}
	
	/**
	 * A null hint is stored as empty. Before inflation it is only saved, and onFinishInflate
	 * applies it.
	 */
	public void setHint(String hint) {
		if (hint != null) {
			this.hint = hint;
		} else {
			this.hint = "";
		}
		
		if (editText != null) {
			editText.setHint(this.hint);
		}
	}
	
	public void appendText(String text) {
		if (text != null) {
			// The text is rebuilt from its plain string, so image spans already in the field are
			// not kept.
			editText.setText(editText.getText().toString() + text.trim());
		}
	}
	
	public void setText(String text) {
		editText.setText(text);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		chatBarView = findViewById(R.id.secChatBar);
		
		// 发送按钮
		sendButton = (TextView) findViewById(R.id.tvSend);
		sendButton.setOnClickListener(clickListener);
		emojiButton = (ImageView) findViewById(R.id.ivEmoji);
		emojiButton.setOnClickListener(clickListener);
		
		// 输入用的文本框
		editText = (ChatEditText) findViewById(R.id.etContent);
		editText.setBackKeyEnabled(true);
		editText.setHint(hint);
		// Limited mode caps input at 200 characters.
		if (mode == MODE_LIMITED) {
			InputFilter[] filter = {new InputFilter.LengthFilter(200)};
			editText.setFilters(filter);
		}
		editText.setBackKeyListener(new ChatbarBackListener(this));
		// The handler field is initialized during construction, so it is already set when
		// inflation finishes.
		editText.setHandler(handler);
		editText.addTextChangedListener(new ChatbarTextWatcher(this));
		editText.setOnTouchListener(new ChatbarTouchListener(this));
		
		if (findViewById(R.id.ivClose) != null) {
			findViewById(R.id.ivClose).setOnClickListener(new ChatbarCloseListener(this));
		}
		
		bottomPanel = findViewById(R.id.secBottomPanel);
		
		/** 表情面板 */
		emojiPanel = (LinearLayout) findViewById(R.id.secEmojiPan);
		// The panel shares clickListener with the buttons, so emoji taps reach the same click
		// handling.
		final EmojiPanel mEmojiPanel = new EmojiPanel(context, emojiPanel, app.emojiCodes);
		mEmojiPanel.setSizes(app.emojiBaseSize, app.emojiBaseSize / 2);
		mEmojiPanel.setOnClickListener(clickListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (listener != null) {
			// Every layout pass is forwarded, including passes where changed is false.
			listener.onLayoutChanged(changed, left, top, right, bottom);
		}
	}
	
	/**
	 * 激发点击事件
	 */
	OnClickListener clickListener = new ChatbarClickListener(this);
	
	public Handler handler = new ChatbarHandler(this);
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Any value other than GONE, including INVISIBLE, takes the else branch and toggles the
		// keyboard.
		if (visibility == View.GONE) {
			reset();
		} else {
			if (bottomPanel.isShown()) {
				// 底栏显示隐藏按钮状态同步
				emojiButton.setSelected(false);
				bottomPanel.setVisibility(View.GONE);
			}

			editText.requestFocus();
			AppUtils.toggleKeyboard(context, editText);
		}
	}
	
	/**
	 * 显示键盘输入
	 */
	public void showInput() {	
		editText.requestFocus();
		AppUtils.toggleKeyboard(context, editText);
	}
	
	/**
	 * 隐藏输入界面
	 */
	public void reset() {
		emojiButton.setSelected(false);
		editText.setText("");
		AppUtils.hideKeyboard(context, editText);
		sendButton.setSelected(false);
		bottomPanel.setVisibility(View.GONE);
	}
	
	/**
	 * 恢复输入的状态
	 */
	public void restoreInput() {
		// The text is cached before reset clears the field, then set again with the emoji shown as
		// images.
		String cachedText = editText.getText().toString();
		reset();
		editText.setText(buildEmojiText(cachedText));
	}
	
	/**
	 * 删除聊天输入栏中末尾的表情符号或者末尾文字
	 */
	public String removeLastToken(String input) {
		boolean removed = false;
		// Emoji codes are matched as four-character suffixes. For example, a 6-character input
		// ending in a code becomes 2 characters, and otherwise 1 character is dropped. The input
		// must not be empty for that one-character cut.
		if (input.length() >= 4) {
			String lastFour = input.substring(input.length() - 4);
			for (int i = 0; i < app.emojiCodes.length; i++) {
				if (app.emojiCodes[i].equals(lastFour)) {
					input = input.substring(0, input.length() - 4);
					removed = true;
					break;
				}
			}
		}
		if (!removed) {
			input = input.substring(0, input.length() - 1);
		}
		return input;
	}
	
	/**
	 * 把文字中的表情代码显示为对应的图片
	 */
	public SpannableStringBuilder buildEmojiText(String input) {
		String packageName = context.getPackageName();
		SpannableStringBuilder spannable = new SpannableStringBuilder(input);
		Bitmap bitmap = null;
		Resources resources = getResources();
		for (int i = 0; i < app.emojiCodes.length; i++) {
			int start = 0;
			int length = 0;
			while (true) {
				String key = app.emojiCodes[i];
				// Each search resumes after the previous match. The first pass starts at 0 because
				// start and length are both 0.
				start = input.indexOf(key, start + length);
				if (start > -1) {
					// The code string itself is the drawable resource name looked up in this
					// package.
					int resId = resources.getIdentifier(key, "drawable", packageName);
					length = key.length();
					bitmap = BitmapFactory.decodeResource(resources, resId);
					// Both sides are emojiBaseSize * displayDensity / 15. For example, a base of
					// 45 at density 2 gives 6 pixels.
					bitmap = Bitmap.createScaledBitmap(bitmap, (int)(app.emojiBaseSize * app.displayDensity / 15f), (int)(app.emojiBaseSize * app.displayDensity / 15f), true);
					ImageSpan span = new ImageSpan(bitmap);
					spannable.setSpan(span, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					break;
				}
			}
		}
		return spannable;
	}
}
