/*
 * Runs as a translucent sheet in one of two modes, chosen by the isLogoSelector extra. In list
 * mode it builds one button per ActionItem from the "actionList" extra. It slides that panel in
 * the first time the window gains focus, and Cancel slides it out through animateOut. In logo mode
 * it shows secLogoShow and hides the panel. selectOption returns a selector id to the caller under
 * "selected" with RESULT_OK, and sendTypeMessage posts a "type" bundle to ActionSheetHandler.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.selrivo.anim.SlideAnimation;
import org.selrivo.items.ActionItem;

public class ActionSheetActivity extends UIBaseActivity implements
		View.OnClickListener {

	/**
	 * Holds ActionItem parcelables from the launching intent and is read only while the buttons
	 * are built.
	 */
	ArrayList actionList;
	LinearLayout pushLayout = null;
	/**
	 * onWindowFocusChanged runs on every focus change, so this flag keeps the slide-in to the
	 * first one.
	 */
	boolean animated = false;
	int index = 0;
	boolean isLogoSelector = false;

	/**
	 * The values selectOption puts in the "selected" result extra for the three selector views.
	 */
	public static int selector1Id = -1, selector2Id = -2, selector3Id = -3;
	private Handler handler = new ActionSheetHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.actionsheet_layout, false);

		Intent i = getIntent();
		isLogoSelector = i.getBooleanExtra("isLogoSelector", false);

		if (!isLogoSelector) {
			// In list mode the extra must be present, because its size is read right away in the
			// loop.
			actionList = i.getParcelableArrayListExtra("actionList");

			Button cancel = (Button) findViewById(R.id.btnCancel);
			cancel.setOnClickListener(this);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
			contentLayout.removeAllViews();
			for (int i1 = 0; i1 < actionList.size(); i1++) {

				LinearLayout layout = null;

				// The item's style picks the button layout
				if (((ActionItem) actionList.get(i1)).count == 0) {
					layout = (LinearLayout) inflater.inflate(
							R.layout.actionsheet_gray_button, null);
				} else if (((ActionItem) actionList.get(i1)).count == 1) {
					layout = (LinearLayout) inflater.inflate(
							R.layout.actionsheet_red_button, null);
				} else {
					layout = (LinearLayout) inflater.inflate(
							R.layout.actionsheet_black_button, null);
				}
				Button btn = (Button) layout.findViewById(R.id.btnSelect);
				btn.setText(((ActionItem) actionList.get(i1)).label);
				// Every inflated button has the same id btnSelect, so the tag is what tells them
				// apart; it holds the item's index as text, so index 3 becomes "3".
				btn.setTag(Integer.toString(((ActionItem) actionList.get(i1)).index));
				btn.setOnClickListener(new ActionSheetClickListener(this));
				contentLayout.addView(layout);
			}

			pushLayout = (LinearLayout) findViewById(R.id.pushLayout);
			// INVISIBLE rather than GONE keeps the panel measured, so it has a real height when
			// focus first arrives.
			pushLayout.setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.secLogoShow).setVisibility(View.VISIBLE);
			findViewById(R.id.pushLayout).setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!isLogoSelector) {
			if (!animated) {
				animated = true;

				// get height
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) pushLayout
						.getLayoutParams();
				// A bottom margin equal to minus the panel's height parks it just below its
				// resting place; a 240-pixel panel gets -240. The slide then starts from there.
				p.bottomMargin = pushLayout.getHeight() * (-1);
				pushLayout.setVisibility(View.GONE);
				SlideAnimation anim = new SlideAnimation(pushLayout, 300);
				pushLayout.startAnimation(anim);
			}
		}
	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
		// Applied with force set to true, so the translucent, title-less style overrides the
		// activity's own theme and the screen behind stays visible.
		theme.applyStyle(android.R.style.Theme_Translucent_NoTitleBar, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSelector1: {
			selectOption(selector1Id);
			break;
		}
		case R.id.tvSelector2: {
			selectOption(selector2Id);
			break;
		}
		case R.id.tvSelector3: {
			selectOption(selector3Id);
			break;
		}
		case R.id.secLogoShow: {
			finish();
			break;
		}
		case R.id.btnCancel:
			animateOut(200);
			break;
		}
	}

	/**
	 * The launching intent is reused as the result, so the caller gets its own extras back along
	 * with "selected".
	 */
	void selectOption(int option) {
		Intent intent = getIntent();
		intent.putExtra("selected", option);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Wraps the type under the "type" key in a fresh bundle and queues it on the handler.
	 */
	final void sendTypeMessage(int Type) {
		Message m = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("type", Type);
		m.setData(b);
		handler.sendMessage(m);
	}

	/**
	 * The same slide animation runs, and its listener is given deferMillis; Cancel passes 200.
	 */
	protected void animateOut(int deferMillis) {
		SlideAnimation anim = new SlideAnimation(pushLayout, 300);
		anim.setAnimationListener(new ActionSheetAnimationListener(this, deferMillis));
		pushLayout.startAnimation(anim);
	}

}
