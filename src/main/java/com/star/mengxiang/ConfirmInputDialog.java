/*
 * A themed dialog that builds one of seven prompts from a type string given at construction, then
 * wires the caller's OK and cancel listeners to its two buttons. The layout, texts and view fields
 * are set only in onCreate, so they stay null until the dialog is first shown. Six types reuse the
 * single-input password layout and keep their field in inputView. "mxh_bind" uses a two-field
 * login layout held in accountInput and passwordInput.
 */
package com.star.mengxiang;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmInputDialog extends Dialog 
{
	Button okButton = null;
	Button cancelButton = null;
	/**
	 * Defaults to "question2", but the constructor always replaces it; the value must not be null,
	 * because onCreate calls equals on it.
	 */
	String dialogType = "question2";
	Context context = null;
	/**
	 * Put into the input box by the edit_phone and edit_email layouts; onCreate reads it once, so
	 * it has to be set before the dialog is first shown.
	 */
	String initialText = "";
	String textValue1 = "";
	String textValue2 = "";
	String textValue3 = "";
	String textValue4 = "";
	String textValue5 = "";
	TextView titleView = null;
	TextView contentView = null;
	EditText inputView = null;
	EditText accountInput = null;
	EditText passwordInput = null;
	LinearLayout layout	= null;
	private android.view.View.OnClickListener okListener = null;
	private android.view.View.OnClickListener cancelListener = null;
	private android.view.View.OnClickListener neutralListener = null;
	private android.view.View.OnClickListener extraListener1 = null;
	private android.view.View.OnClickListener extraListener2 = null;
	private android.view.View.OnClickListener extraListener3 = null;
	
	/**
	 * Only stores the arguments; nothing is inflated here, so the type and listeners take effect
	 * when onCreate runs on the first show. Each listener receives the clicked button as its View
	 * argument, not the dialog.
	 */
	public ConfirmInputDialog(Context context, int theme, String dialog_type, android.view.View.OnClickListener okListener, 
			android.view.View.OnClickListener cancelListener) 
	{
		super(context, theme);
		
		this.context = context;
		this.okListener = okListener;
		this.cancelListener = cancelListener;
		this.dialogType = dialog_type;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window's attributes with a half-strength dim behind
		// the dialog; dimAmount runs from 0 for no dim to 1 for fully dark.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		
		this.getWindow().setAttributes(params);
		
		// The branches are exclusive; a type that matches none of them sets no content view,
		// leaving every view field null and the dialog empty.
		if(dialogType.equals("pay_password")) {
			setContentView(R.layout.dlg_password);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText("验证密码");
			((TextView) findViewById(R.id.tv_content)).setText("请输入支付密码");
			inputView = (EditText) findViewById(R.id.et_account);
		} else if(dialogType.equals("old_password")) {
			setContentView(R.layout.dlg_password);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText("验证密码");
			((TextView) findViewById(R.id.tv_content)).setText("为保障您的数据安全，修改密码前请填写原密码");
			inputView = (EditText) findViewById(R.id.et_account);
		} else if(dialogType.equals("edit_phone")){
			setContentView(R.layout.dlg_password);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText(this.context.getResources().getString(R.string.title_edit_phone));
			((TextView) findViewById(R.id.tv_content)).setText(this.context.getResources().getString(R.string.label_edit_phone));
			inputView = (EditText) findViewById(R.id.et_account);
			// Phone input type brings up the numeric dial pad for the number being edited.
			inputView.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
			inputView.setText(this.initialText);
		} else if(dialogType.equals("edit_email")) {
			setContentView(R.layout.dlg_password);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText(this.context.getResources().getString(R.string.title_edit_email));
			((TextView) findViewById(R.id.tv_content)).setText(this.context.getResources().getString(R.string.label_edit_email));
			inputView = (EditText) findViewById(R.id.et_account);
			inputView.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
			inputView.setText(this.initialText);
		} else if(dialogType.equals("binding_confirm")) {
			setContentView(R.layout.dlg_password);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText(this.context.getResources().getString(R.string.title_binding_cancel));
			((TextView) findViewById(R.id.tv_content)).setText(this.context.getResources().getString(R.string.label_binding_confirm));
			inputView = (EditText) findViewById(R.id.et_account);
			// A plain confirmation: the input box is hidden, so inputView is still assigned but
			// offers nothing to type into.
			inputView.setVisibility(View.GONE);
		} else if(dialogType.equals("card_charge")) {
			setContentView(R.layout.dlg_password);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText("充值卡密");
			((TextView) findViewById(R.id.tv_content)).setText("请输入梦想网充值卡密！");
			inputView = (EditText) findViewById(R.id.et_account);
		} else if(dialogType.equals("mxh_bind")) {
			// Login form with two separate inputs, so inputView stays null for this type and the
			// typed values must be read from accountInput and passwordInput instead.
			setContentView(R.layout.dlg_login);
			okButton = (Button) findViewById(R.id.btn_confirm_ok);
			okButton.setOnClickListener(this.okListener);
			cancelButton = (Button) findViewById(R.id.btn_confirm_no);
			cancelButton.setOnClickListener(this.cancelListener);
			((TextView) findViewById(R.id.tv_title)).setText("梦想号登录");
			accountInput = (EditText) findViewById(R.id.et_account);
			accountInput.setHint("梦想号");
			passwordInput = (EditText) findViewById(R.id.et_password);
			passwordInput.setHint("密码");
		} 
	}
}
