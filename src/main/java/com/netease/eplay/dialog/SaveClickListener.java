/*
 * Handles a tap on the popup's save button: the popup closes first, then the image is saved only
 * if both lists exist and currentIndex lies inside both.
 */
package com.netease.eplay.dialog;

import android.view.View;
import android.widget.Toast;

import com.netease.eplay.image.save.ImageSaver;

class SaveClickListener implements View.OnClickListener
{
	final ImageZoomDialog owner;
	
	SaveClickListener(ImageZoomDialog dialog)
	{
		super();
		owner = dialog;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		owner.savePopup.dismiss();
		if(owner.bitmaps == null || owner.imageUrls == null)
		{
			Toast.makeText(owner.context, "保存图片失败：当前图片列表为空" , Toast.LENGTH_SHORT).show();
		}
		else if(owner.currentIndex < 0 || owner.currentIndex >= owner.bitmaps.length || owner.currentIndex >= owner.imageUrls.size())
		{
			Toast.makeText(owner.context, "保存图片失败：图片位置错误" , Toast.LENGTH_SHORT).show();
		}
		else
		{
			ImageSaver.save((String)owner.imageUrls.get(owner.currentIndex), owner.bitmaps[owner.currentIndex],new SaveCallbackAdapter(this));
		}
	}
}
