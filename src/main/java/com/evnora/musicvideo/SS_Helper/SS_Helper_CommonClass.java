/*
 * Static UI helpers shared across screens: a cancellable indeterminate spinner, a
 * storage-permission check, and a dialog with a determinate progress bar. Each loader is tracked
 * in one static field, so only the most recent instance can be reached; showing a second one
 * overwrites the field. The determinate dialog is driven in order: Show_determinent_loader creates
 * it, Show_loading_progress updates it any number of times, and cancel_determinent_loader closes
 * it.
 */
package com.evnora.musicvideo.SS_Helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evnora.musicvideo.R;

public class SS_Helper_CommonClass {
    public static KProgressHUD hud;
    public static Dialog determinant_dialog;
    public static ProgressBar determinant_progress;

    public static void showLoader(Context ctx) {
        hud = KProgressHUD.create(ctx)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please Wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public static void dismissLoader() {
        if (hud != null) {
            hud.dismiss();
        }
    }

    /**
     * Below API 23 storage permission is granted at install, so true is returned at once;
     * otherwise a missing grant triggers a request with code 1 and returns false, and the answer
     * arrives later in the Activity's onRequestPermissionsResult.
     */
    public static boolean Checkstoragepermision(Activity ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ctx.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }


    public static void Show_determinent_loader(Context ctx, boolean outsidecancel, boolean backcancel) {
        determinant_dialog = new Dialog(ctx);
        determinant_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        determinant_dialog.setContentView(R.layout.determinant_progress_layout);
        determinant_dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.round_white_background));
        determinant_progress = determinant_dialog.findViewById(R.id.pbar);
        // Only disabling is applied; when true the Dialog keeps its default of closing on outside
        // touch.
        if (!outsidecancel) {
            determinant_dialog.setCanceledOnTouchOutside(false);
        }
        if (!backcancel) {
            // backcancel is always false here, so this turns off back-key dismissal.
            determinant_dialog.setCancelable(backcancel);
        }
        determinant_dialog.show();
    }

    /**
     * Does nothing before the dialog is shown or after it is cancelled, since the field is null
     * then.
     */
    public static void Show_loading_progress(final int progress) {
        if (determinant_progress != null) {
            determinant_progress.setProgress(progress);
        }
    }

    public static void cancel_determinent_loader() {
        if (determinant_dialog != null) {
            // Clearing the bar first turns any later progress updates into no-ops.
            determinant_progress = null;
            determinant_dialog.cancel();
        }
    }
}
