/*
 * Handler that maps integer message codes to UI on the main activity. Most codes build an
 * AlertDialog titled with the notice string, whose buttons and cancel listener each receive this
 * handler. Other codes show a toast, measure free storage, or switch scenes. Listeners reach
 * shared state through this handler's owner, a MessageRelay whose archive fields case 4 updates.
 * Main.instance must be set before any message arrives, since every branch builds its UI from it.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

import java.io.File;

final class NoticeHandler extends Handler {
	/**
	 * Relay handed to UnzipTask and reached by listeners through their owner; case 4 writes its
	 * archiveFile from archivePath.
	 */
	final MessageRelay owner;

	NoticeHandler(MessageRelay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		// Code 0 shows the no-SD-card message. OK goes to ResetDialogListener and cancelling goes
		// to CancelSceneListener.
		case 0:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(AppUtil.getStringResource(R.string.msg_no_sdcard))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new ResetDialogListener(this))
					.setOnCancelListener(new CancelSceneListener(this)).create().show();
			break;
		// Code 1 formats its message with Constants.zipName. The positive button goes to
		// CheckSpaceClickListener, the negative to RenameSaveDialogListener, and cancelling to
		// ExitOnCancelListener.
		case 1:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(
							AppUtil.getStringResource(R.string.msg_zip_res_exist,
									Constants.zipName))
					.setPositiveButton(
							AppUtil.getStringResource(R.string.msg_btn_extract),
							new CheckSpaceClickListener(this))
					.setNegativeButton(
							AppUtil.getStringResource(R.string.msg_btn_redownload),
							new RenameSaveDialogListener(this))
					.setOnCancelListener(new ExitOnCancelListener(this)).create().show();
			break;
		// Code 2 resets the menu screen before showing the connection-error dialog, which offers
		// continue or exit.
		case 2:
			Log.d("HGB", "net connect error");
			MenuScreen.instance.reset();
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(AppUtil.getStringResource(R.string.msg_connect_error))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new ContinueDialogListener(this))
					.setNegativeButton(AppUtil.getStringResource(R.string.msg_btn_cancel),
							new ExitDialogListener(this))
					.setOnCancelListener(new CancelListener(this))
					.create().show();
			break;
		// Code 3 shows three buttons. The neutral one opens wireless settings, and both the
		// negative button and cancelling release any game scene and return the render thread to
		// state 1.
		case 3:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(AppUtil.getStringResource(R.string.msg_download_notice))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new StartDownloadClickListener(this))
					.setNeutralButton(AppUtil.getStringResource(R.string.msg_btn_wifi_setting),
							new WirelessSettingsListener(this))
					.setNegativeButton(AppUtil.getStringResource(R.string.msg_btn_cancel),
							new SkipClickListener(this))
					.setOnCancelListener(new SkipCancelListener(this)).create().show();
			break;
		// Code 4 rebuilds archiveFile from archivePath so the existence test sees the current
		// file; scene 1 is chosen when the file exists, scene 3 otherwise.
		case 4:
			MenuScreen.instance.reset();
			owner.archiveFile = new File(owner.archivePath);

			Log.d("HGB", "res data exist? " + owner.archiveFile.exists());
			if (owner.archiveFile.exists()) {
				Main.instance.changeScene(1);
			} else {
				Main.instance.changeScene(3);
			}
			break;
		// Code 5: after the menu reset, both OK and cancel on the download-failed dialog end the
		// render loop and finish the activity.
		case 5:
			Log.d("HGB", "download failed");
			MenuScreen.instance.reset();
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(AppUtil.getStringResource(R.string.msg_download_failed))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new ConfirmExitClickListener(this))
					.setOnCancelListener(new ConfirmExitCancelListener(this)).create().show();
			break;
		// Code 6 requires at least 80 MB free. Below that, including the -1 used when there is no
		// card, scene 7 is requested; otherwise extraction starts at once.
		case 6:
			// free space on the sdcard in MB, -1 when there is no sdcard
			long availableSpace;
			if (AppUtil.hasSdcard) {
				StatFs stat = new StatFs(Constants.sdcardRoot);
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// The multiply happens in long, so large cards do not overflow int, and the
				// division truncates to whole megabytes. Example: 20000 blocks of 4096 bytes is
				// 81920000 bytes, which gives 78 and falls under the 80 limit.
				availableSpace = availableBlocks * blockSize / 1048576L;
				Log.i("HGB", "可用空间" + availableSpace + "MB");
			} else {
				availableSpace = -1L;
			}

			if (availableSpace < 80L) {
				Main.instance.changeScene(7);
			} else {
				new UnzipTask(owner);
			}

			break;
		// Code 7: the 80 inserted into the message matches the threshold in case 6. Extracting
		// anyway builds an UnzipTask, while declining or cancelling stops rendering and finishes
		// the activity.
		case 7:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(
							AppUtil.getStringResource(R.string.msg_not_enough_space,
									String.valueOf(80)))
					.setPositiveButton(
							AppUtil.getStringResource(R.string.msg_btn_try_extract),
							new ExtractClickListener(this))
					.setNegativeButton(AppUtil.getStringResource(R.string.msg_btn_not_extract),
							new ExitClickListener(this))
					.setOnCancelListener(new NoSpaceCancelListener(this)).create().show();
			break;
		// Code 8: OK requests scene 6, and the negative button stops the render loop and finishes
		// the activity.
		case 8:
			Log.d("HGB", "extract file failed");
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(
							AppUtil.getStringResource(R.string.msg_extract_failed,
									Constants.zipName))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new RetryExtractClickListener(this))
					.setNegativeButton(AppUtil.getStringResource(R.string.msg_btn_cancel),
							new AbortClickListener(this))
					.setOnCancelListener(new ExitCancelListener(this)).create().show();
			break;
		// Code 9 shows only a short toast, with no dialog or listener.
		case 9:
			Toast.makeText(Main.instance,
					AppUtil.getStringResource(R.string.msg_name_exist),
					Toast.LENGTH_SHORT).show();
			break;
		// Code 10 shows dataDir with the sdcardRoot prefix cut off. This relies on dataDir being
		// at least as long as that root; otherwise substring throws.
		case 10:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(
							AppUtil.getStringResource(R.string.msg_res_destroyed,
									Constants.dataDir.substring(Constants.sdcardRoot.length())))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new ClearAndExitClickListener(this))
					.setOnCancelListener(new ClearAndExitCancelListener(this)).create().show();
			break;
		// Code 11 is a one-button dialog with separate OK and cancel listeners.
		case 11:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(AppUtil.getStringResource(R.string.msg_send_mail))
					.setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new ClearAndExitOkListener(this))
					.setOnCancelListener(new ClearCancelListener(this)).create().show();
			break;
		// Code 12 is the update prompt; continuing goes to UpdateClickListener, while declining or
		// cancelling use the Empty listeners.
		case 12:
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(AppUtil.getStringResource(R.string.msg_update))
					.setPositiveButton(
							AppUtil.getStringResource(R.string.msg_btn_continue_update),
							new UpdateClickListener(this))
					.setNegativeButton(AppUtil.getStringResource(R.string.msg_btn_not_update),
							new EmptyClickListener(this))
					.setOnCancelListener(new EmptyCancelListener(this)).create().show();
			break;
		// Code 13 trims the path the same way as code 10. Its cancel listener does nothing, so
		// dismissing keeps the current state.
		case 13:
			Log.d("HGB", "res is not fit apk");
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setMessage(
							AppUtil.getStringResource(R.string.msg_res_not_fit_apk,
									Constants.dataDir
											.substring(Constants.sdcardRoot
													.length()))).
					setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok),
							new DismissClickListener(this))
					.setOnCancelListener(new CancelNoopListener(this)).create().show();
			break;
		// Code 14 inflates notice_install as the dialog body and passes that same layout to the
		// negative listener, which reads its checkbox. No cancel listener is set for this dialog.
		case 14:
			LinearLayout firstdialog = (LinearLayout) Main.instance
					.getLayoutInflater().inflate(R.layout.notice_install, null);
			new AlertDialog.Builder(Main.instance)
					.setTitle(AppUtil.getStringResource(R.string.msg_notice))
					.setView(firstdialog)
					.setPositiveButton(
							AppUtil.getStringResource(R.string.msg_btn_instll_now),
							new DownloadClickListener(this))
					.setNegativeButton(
							AppUtil.getStringResource(R.string.msg_btn_not_install),
							new InstallCheckListener(this, firstdialog)).create().show();
			break;

		// Codes outside 0 to 14 are ignored.
		default:
			break;
		}

	}
}
