package com.netease.eplay.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.listener.ErrorInfo;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.device.ResourceUtil;

import java.util.GregorianCalendar;

/**
 * 页面框架
 */
public abstract class BaseView extends FrameLayout implements MessageListener {

	/**
	 * Always this object. It is set in every constructor.
	 */
	protected BaseView self;	// 用于在内部类使用本对象的引用
	protected HomeCallback pageHost; // 主页上下文

	private long lastToastTime = 0;
	private String lastToast;
	/**
	 * A repeat of the same text within this many milliseconds is dropped.
	 */
	private static final int TOAST_INTERVAL = 1200; // Toast 间隔（毫秒）

	/*
	 * 构造方法
	 */
	public BaseView(Context ctx) {
		super(ctx);
		self = this;
	}

	/*
	 * 构造方法
	 */
	public BaseView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		self = this;
	}

	/*
	 * 构造方法
	 */
	public BaseView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		self = this;
	}

	/*
	 * 收到网络请求返回数据（由子类实现）
	 *
	 * @param type 请求返回数据类型
	 * @param packet 数据
	 */
	@Override
	public void OnMessageReceived(int type, RecvBase packet) {
	}

	/*
	 * 网络请求失败
	 *
	 * @param request 请求数据
	 * @param err 错误信息
	 */
	@Override
	public void OnMessageSendFailed(BaseRequest request, SendError err) {
		// Other error kinds show no toast.
		switch (err) {
		case NETWORK_UNAVAILABLE : // 网络不可用
			showToast("网络不可用");
			break;
		case CONNECT_FAILED : // 连接失败
			showToast("连接失败");
			break;
		case LOGIN_FAILED : // 登录失败
			showToast("登录失败");
			break;
		case TIMEOUT : // 网络超时
			showToast("发送消息超时");
			break;
		default : break;
		}
	}

	/**
	 * 接收到事件响应（由子类实现）
	 * @param type 事件类型
	 * @param event 事件内容
	 */
	public abstract void onPageEvent(int type, Object event);

	/*
	 * 关闭对话窗口
	 */
	public void onClose() {
	}
	
	/**
	 * 隐藏键盘
	 *
	 * @param clickView 唤出键盘时的输入框
	 */
	protected void hideKeyboard(View clickView) {
		if (clickView != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)ResourceUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(clickView.getWindowToken(), 0);
			}
		}
	}
    
	/*
	 * 显示错误信息（弹窗提示）
	 *
	 * @param rspErr 需要显示的错误码信息 ErrorInfo 类型
	 * @param prompt 显示的提示信息
	 */
	protected void showError(ErrorInfo rspErr, String prompt) {
		// Nothing is shown while the page is not open.
		if (!EPlaySdk.getInstance().isPageOpened()) {
			return;
		}

		String errMsg = null;

		if (rspErr != null) {
			errMsg = rspErr.getMessage();
		}

		// The prompt and the server message are combined: prompt "A" with message "B" gives "A
		// (B)". If both are empty, nothing is shown.
		if (prompt != null && prompt.length() != 0) {
			if (errMsg != null && errMsg.length() != 0) {
				errMsg = prompt + " (" + errMsg + ")";
			} else {
				errMsg = prompt;
			}
		} else {
			if (errMsg == null || errMsg.length() == 0) {
				return;
			}
		}

		showToast(errMsg);
	}
    
	/**
	 * 刷新列表数据
	 * @param hasToast 是否显示刷新结果提示
	 */
	public void loadData(Boolean hasToast) {
		DelayedRefreshTask refreshTask = new DelayedRefreshTask(this);
		refreshTask.execute(hasToast);
	}

	/**
	 * 延时刷新列表数据
	 * @param hasToast 是否显示刷新结果提示
	 * @param delay 刷新延迟数
	 */
	public void loadData(Boolean hasToast, int delay) {
		DelayedRefreshTask refreshTask = new DelayedRefreshTask(this, delay);
		refreshTask.execute(hasToast);
	}

	/*
	 * 显示 Toast
	 * @param text 弹窗内容
	 */
	protected void showToast(String text) {
		if (text != null && !text.isEmpty() && EPlaySdk.getInstance().isPageOpened()) {
			try {
				GregorianCalendar now = new GregorianCalendar();
				long currentTime = now.getTimeInMillis();

				// Example: the same text at 1000 ms and again at 2000 ms. The gap is 1000, not
				// over 1200, so the second toast is dropped and the time stays 1000. A third at
				// 2300 is shown.
				if (text.equals(lastToast)) {
					if (currentTime - lastToastTime > TOAST_INTERVAL) {
						Toast.makeText(ResourceUtil.getContext(), text, Toast.LENGTH_SHORT).show();
						lastToast = text;
						lastToastTime = currentTime;
					} else {
						// don't send the repeated toast in some time
					}
				} else {
					// A different text is always shown and restarts the interval.
					Toast.makeText(ResourceUtil.getContext(), text, Toast.LENGTH_SHORT).show();
					lastToast = text;
					lastToastTime = currentTime;
				}
			} catch (Exception e) {
				// A toast failure is only logged and never reaches the caller.
				Logger.logError(e);
			}
		}
	}

	/*
	 * 检查 View 能否刷新（由子类实现）
	 * @param type Tab 标签
	 */
	public abstract boolean canRefresh(int type);

	/*
	 * 刷新 View（由子类实现）
	 * @param type Tab 标签
	 */
	public abstract void refresh(int type);

	/**
	 * 显示资源 Toast
	 * @param resId 资源 ID
	 */
	protected void showResourceToast(int resId) {
		showToast(ResourceUtil.getString(resId));
	}
	
	/**
	 * 尝试刷新列表
	 * @param type Tab 类型
	 */
	public boolean tryRefresh(int type) {
		
		// refresh is called only when canRefresh allows it. The return value tells the caller
		// which happened.
		if (canRefresh(type)) {
			refresh(type);
			return true;
		}
		
		return false;
	}

	public BaseView getSelf() {
		return self;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters from MessageManager on detach, so replies that arrive afterwards are no
		// longer delivered to this view.
		MessageManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}

}
