/*
 * Supplies the pages of an ImageZoomDialog's ViewPager, one per URL in the dialog's imageUrls
 * list. Each page is inflated from a layout, its PhotoView gets click, long-press and tap
 * listeners that hold this adapter, and the image is requested through ImageLoader as a
 * LARGE_PICTURE, with a progress listener bound to the page's spinner and position. The page view
 * is also the key object handed back to the pager.
 */
package com.netease.eplay.dialog;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.netease.eplay.R;
import com.netease.eplay.image.ImageLoader;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter
{
	final ImageZoomDialog owner;
	
	ImagePagerAdapter(ImageZoomDialog dialog)
	{
		super();
		owner = dialog;
	}

	// 释放时调用
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView((View) object);
	}
	
	// 总页数
	public int getCount() 
	{
		// Reads the dialog's list on each call, so a null or empty attachment list gives zero
		// pages.
		return owner.imageUrls.size();
	}
	
	public Object instantiateItem(ViewGroup container, final int position) 
	{
		// 获取布局文件
		View imageLayout = LayoutInflater.from(owner.context).inflate(R.layout.item_pager_image, container, false);

		// 图片
		PhotoView imageView = (PhotoView)imageLayout.findViewById(R.id.image);

		// 捕获单击事件
		imageView.setOnClickListener(new PhotoCloseListener(this,imageView));
		
		//捕获长按事件 
		imageView.setOnLongClickListener(new PopupLongClickListener(this));
		
		//捕获点击事件
		imageView.setOnViewTapListener(new DismissOnTapListener(this));

		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		ImageLoader.display(ImageLoader.LARGE_PICTURE, (String) owner.imageUrls.get(position), imageView, new ImageLoadProgressListener(this,spinner,position));

		// 将view添加到container，然后返回
		container.addView(imageLayout, 0);
		
		return imageLayout;
	}

	// 判断view和object是否同一个对象
	public boolean isViewFromObject(View arg0, Object arg1) 
	{
		return arg0.equals(arg1);
	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) 
	{
	}

	public Parcelable saveState() 
	{
		return null;
	}
}
