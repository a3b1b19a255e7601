/*
 * Turns the result of an image save into a short toast in the dialog's context, adding the
 * SaveError message on failure so the user sees why.
 */
package com.netease.eplay.dialog;

import android.widget.Toast;

import com.netease.eplay.image.save.SaveCallback;
import com.netease.eplay.image.save.SaveError;

class SaveCallbackAdapter implements SaveCallback
{
	final SaveClickListener parent;
	
	SaveCallbackAdapter(SaveClickListener p)
	{
		super();
		parent = p;
	}

	@Override
	public void onSuccess() 
	{
		Toast.makeText(parent.owner.context, "保存图片成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(SaveError error) 
	{
		Toast.makeText(parent.owner.context, "保存图片失败："+error.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
