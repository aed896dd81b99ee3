/*
 * Negative-button listener for the install prompt. It reads the checkbox at child index 1 of the
 * dialog's inflated layout and, when that box is ticked, sets a flag through SaveStore.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;

final class InstallCheckListener implements
		DialogInterface.OnClickListener {
	private final LinearLayout layout;
	private NoticeHandler owner;


	InstallCheckListener(NoticeHandler owner,LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The cast requires a CheckBox as the layout's second child; any other view there throws
		// ClassCastException.
		if (((CheckBox) this.layout.getChildAt(1)).isChecked()) {
			SaveStore.setSenderFlag();
		}
	}

}
