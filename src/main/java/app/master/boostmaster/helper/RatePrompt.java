/*
 * Shows an AlertDialog that asks for a rating and sends the user to the app's Play Store page. The
 * instance is cached per Activity and replaced when another activity asks. rate is static, so a
 * view that holds only a Context can call it. It stores the current time before leaving, which
 * turns AdManager.canShowRate false from then on.
 */
package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.a4.secure.free.app.R;

import app.master.boostmaster.data.PrefsStore;

public class RatePrompt {
    private static RatePrompt instance;
    private final Activity activity;

    private RatePrompt(Activity activity) {
        this.activity = activity;
    }

    public static RatePrompt getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new RatePrompt(activity);
        }
        return instance;
    }

    /** Asks for a rating: rate opens the store page, later just closes. */
    public void show() {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate(activity);
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    /** Opens the app's store page and records the rate time, so that nothing asks again. */
    public static void rate(Context context) {
        // Stored before the intent starts, so the rate time is kept even if no app can open the
        // link and startActivity throws ActivityNotFoundException.
        PrefsStore.getInstance().setRateTime(System.currentTimeMillis());
        // The store URL is built from the running package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
