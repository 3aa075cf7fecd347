/*
 * Dialog on a translucent theme that, for type "content_copy", shows a centered full-width menu
 * with a single copy item. Choosing that item copies the stored content to the clipboard, shows a
 * toast and dismisses the dialog. Only the four-argument constructor sets context, type and
 * content, so it must be used for this; with any other type no content view is set.
 */
package org.selrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

public class CopyMenuDialog extends Dialog implements View.OnClickListener {
	/**
	 * Stays null when only the one-argument constructor is used.
	 */
	Context context = null;
	private View.OnClickListener clickListener = null;
	private View.OnClickListener secondaryClickListener = null;
	String type = "";
	String content = "";

	public CopyMenuDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	public CopyMenuDialog(Context context, String type, String content, View.OnClickListener clickListener)
	{
		this(context);
		this.context = context;
		this.clickListener = clickListener;
		this.secondaryClickListener = null;
		this.type = type;
		// A null content keeps the empty default, so the clipboard gets "" rather than null.
		if(content!=null){
			this.content = content;
		}
	}
	
	public void dismiss()
	{			
		super.dismiss();
	}
	
	public void show()
	{
		super.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window attributes and dims what is behind to half
		// strength; setDialogGravity later reads these attributes back and widens them.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		this.getWindow().setAttributes(params);
		
		if(this.type.equals("content_copy"))
		{
			// The content view must be set before findViewById can find secContent.
			this.setContentView(R.layout.trans_question_dlg);
			setDialogGravity(Gravity.CENTER);
			this.setCancelable(true);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			View itemView = inflater.inflate(R.layout.lyt_dlg_item, null);
			((TextView)itemView.findViewById(R.id.tvItem)).setText("复制");
			((TextView)itemView.findViewById(R.id.tvItem)).setTag("copy");
			((TextView)itemView.findViewById(R.id.tvItem)).setOnClickListener(this);
			
			LinearLayout container = (LinearLayout)findViewById(R.id.secContent);
			// The container is cleared so that only the copy item is shown.
			container.removeAllViews();
			container.addView(itemView);
		}
	}
	
	private void setDialogGravity(int gravity)
	{
		this.getWindow().setGravity(gravity);
		WindowManager.LayoutParams wl = this.getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(wl);
		// Full width and wrap-content height make the dialog span the screen width at its center;
		// a touch outside cancels it.
		this.setCanceledOnTouchOutside(true);
	}
	
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		}
		
		// An untagged view returns without dismissing; every tagged view dismisses the dialog,
		// whether or not it copies.
		if(v.getTag()==null)
			return;
		
		String tag = v.getTag().toString().trim();
		if(tag.startsWith("copy"))
		{
			AppUtils.copyToClipboard(context, content);
			Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
		}
		
		dismiss();
	}
}
