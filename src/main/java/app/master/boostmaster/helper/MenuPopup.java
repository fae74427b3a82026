/*
 * Builds a new focusable PopupWindow on every show, drops it below an anchor, and on dismissal
 * sets the status bar back to the colour the caller passed. One instance is cached per Activity,
 * and a different activity replaces it. The settings entry closes the popup first, which runs the
 * dismiss listener, and then starts MenuActivity. isShowing and dismiss act only on the latest
 * popup and do nothing before the first show.
 */
package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.a4.secure.free.app.R;

import app.master.boostmaster.ui.MenuActivity;

/** The menu that drops from the title bar; one entry, which opens settings. */
public class MenuPopup {
    private static MenuPopup instance;
    private final Activity activity;
    /**
     * The latest popup; each show replaces it, and it is null until the first show.
     */
    private PopupWindow popup;

    private MenuPopup(Activity activity) {
        this.activity = activity;
    }

    public static MenuPopup getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new MenuPopup(activity);
        }
        return instance;
    }

    /** Shows the menu from anchor at offset (x, y); once it closes the status bar gets statusBarColor back. */
    public void show(final Activity activity, View anchor, int x, int y, final int statusBarColor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.menu_popup, null);
        // Full width, content height, and focusable as the last argument.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Window.setStatusBarColor exists only from API 21, so older devices keep their
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(statusBarColor);
                }
            }
        });
        content.findViewById(R.id.menu_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing first runs the dismiss listener, so the status bar colour is restored
                // before MenuActivity opens.
                dismiss();
                activity.startActivity(new Intent(activity, MenuActivity.class));
            }
        });
        popup.showAsDropDown(anchor, x, y);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
