/*
 * Closes the select dialog on OK only when something is picked; otherwise it shows a hint. It
 * dismisses rather than cancels, so getSelectedImages returns the new picks.
 */
package com.netease.eplay.dialog;

import android.view.View;
import android.widget.Toast;

import com.netease.eplay.R;

class SelectFinishListener implements View.OnClickListener {

	final ImageSelectDialog owner;

	SelectFinishListener(ImageSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.selectedImages.size() == 0) {
			Toast.makeText(owner.context,
					owner.context.getString(R.string.hintNoImageSelected),
					Toast.LENGTH_SHORT).show();
		} else {
			owner.dismiss();
		}

	}
}
