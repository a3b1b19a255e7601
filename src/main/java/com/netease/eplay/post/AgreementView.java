/*
 * Shows a fixed about page inflated from l_agreement, with no refresh and no page events. Its only
 * work is setting the host title when it is attached.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;

import com.netease.eplay.R;
import com.netease.eplay.home.HomeCallback;

import java.util.Locale;

/**
 * 用户协议与关于页面（静态内容，无网络请求）
 */
public class AgreementView extends BaseView {
	public static final int TITLE_TYPE = 46;

	public AgreementView(Context ctx, HomeCallback pageHost) {
		super(ctx);
		// Must be set here, because onAttachedToWindow calls updateTitle on it.
		this.pageHost = pageHost;
		LayoutInflater.from(ctx).inflate(R.layout.l_agreement, this);
	}

	@Override
	public void onPageEvent(int type, Object event) {
	}

	@Override
	public boolean canRefresh(int type) {
		return false;
	}

	@Override
	public void refresh(int type) {
	}

	/**
	 * 界面打开时设置title
	 */
	@Override
	protected void onAttachedToWindow() {
		// With no format arguments the text comes back unchanged, so the title is always the same
		// fixed label.
		String title = String.format(Locale.getDefault(), "关于");
		pageHost.updateTitle(TITLE_TYPE, title);
		super.onAttachedToWindow();
	}
}
