/*
 * Shows one full-width popup under an anchor view and remembers it, so isShowing and dismiss act
 * on the last popup shown. The status bar colour given to showPopup is set back when that popup is
 * dismissed.
 */
package app.master.boostmaster.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ai21.power.cleaner.boost.app.R;

/**
 * The popup the ad buttons open. Dismissing it gives the status bar back the colour it had.
 */
public class PopupManager {

    private static PopupManager instance;
    /**
     * Only the latest popup is kept; each showPopup replaces it.
     */
    private PopupWindow popupWindow;

    public static synchronized PopupManager getInstance(Context context) {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void showPopup(final Activity activity, View anchor, int x, int y, final int statusBarColor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_layout, null);
        // The last argument makes the popup focusable, so it takes key input such as Back.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // setStatusBarColor exists from API 21; earlier versions leave the bar unchanged.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getWindow().setStatusBarColor(statusBarColor);
                }
            }
        });
        // x and y shift the popup from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Needs showPopup to have run first, since popupWindow stays null until then.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
