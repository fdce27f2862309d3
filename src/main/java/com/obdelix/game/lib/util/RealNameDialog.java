/*
 * Builds and shows a dialog that asks for a real name and an ID number. Builder.create looks up
 * the style, layout and view ids by resource name, wires cancel to dismiss and OK to check both
 * inputs, then returns the dialog; show resizes the window after it appears. The two EditText
 * fields on Builder are shared with the OK listener.
 */
package com.obdelix.game.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.yjy.game.LogUtil;

import java.util.regex.Pattern;

public class RealNameDialog extends Dialog {

	public RealNameDialog(Context context) {
		super(context, android.R.style.Theme); // 这个类是Android系统自带的，里面包含了很多自带的对话框样式。
		// This cast throws ClassCastException if the context is not an Activity.
		setOwnerActivity((Activity)context);
	}

	public RealNameDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		Context context;
		/** 真实姓名 **/
        EditText edName;
        /** 身份证号 **/
        private EditText edNameid;
		public Builder(Context context) {
			this.context = context;

		}

		public RealNameDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final RealNameDialog dialog = new RealNameDialog(
					context, ResourceUtil.getStyleId(context, "fuse19_style_Dialog"));
			// Inflating with a null root means the layout params passed to addContentView below
			// decide the content size.
			View	layout = inflater.inflate(ResourceUtil.getLayoutId(context, "fuse19_realname_dialog"), null);
	        dialog.addContentView(layout, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        
	        layout.findViewById(ResourceUtil.getId(context, "fuse19_realname_btn_cancel")).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });
	        layout.findViewById(ResourceUtil.getId(context, "fuse19_realname_btn_ok")).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The name must be 2 to 4 Chinese characters and the ID number 17 digits then a digit or X.
	                String nameid = edNameid.getText().toString();
	                // Pattern.matches must match the whole input, so an ID of 19 characters fails,
	                // while 17 digits followed by a lowercase x passes.
	                boolean legal = Pattern.matches("[\u4e00-\u9fa5]{2,4}", edName.getText().toString())
	                		&& Pattern.matches("\\d{17}[\\dXx]", nameid);
	                if(legal)
	                {
	                	 // Both branches only show a toast, so the dialog stays open whether or
	                	 // not the input passes.
	                	 Util.toast(context, "nameid = "+nameid+"合法");
	                }
	                else
	                {
	                	Util.toast(context, "nameid = "+nameid+"不合法，请重新输入");
	                }
	            }
	        });
	        // The click listener reads edName and edNameid only when clicked, so these assignments must stay
	        // before create returns the dialog.
	        edName = layout.findViewById(ResourceUtil.getId(context, "fuse19_realname_name"));
	        edNameid = layout.findViewById(ResourceUtil.getId(context, "fuse19_realname_nameid"));

			return dialog;
		}
	
	}
	
	@Override
	public void show() {
		super.show();
		// The size is set after super.show so it replaces the size the window was shown with.
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		if(LogUtil.isScreenOrientation(this.getContext()))
		{
			// Casting to int truncates: with a 1920 by 1080 display this gives height 648 and
			// width 768.
			p.height = (int) (d.getHeight() * 0.6);
			p.width = (int) (d.getWidth() * 0.4);
		}
		else
		{
			// With a 1080 by 1920 display this gives height 1344 and width 864.
			p.height = (int) (d.getHeight() * 0.7);
			p.width = (int) (d.getWidth() * 0.8);
		}
		
		getWindow().setAttributes(p);
	}
	
}
