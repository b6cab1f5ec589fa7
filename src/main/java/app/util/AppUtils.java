package app.util;

import android.content.Context;
import android.content.Intent;

import app.product.commit.ProjectListFragment;

import com.selvatro.kaixing.bean.ActionBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;
import com.selvatro.kaixing.ui.activity.MainActivity;
import com.selvatro.kaixing.ui.activity.ProductDetailActivity;
import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own utility: dp to pixels, screen width, the dispatcher that opens the screen an
 * action names, chat time text and the password digest.
 */
public class AppUtils {

    /** dp to pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Opens the screen that a banner, message or push action names: "projectDetail",
     * "productDetail" or "customerMessage" (the chat). Other or absent actions open nothing. A guest, who
     * gets no pushes or messages and so meets these only in the main screen's banners, is asked to log in
     * instead of getting a project's detail.
     */
    public static void openAction(Context context, ActionBean action, boolean fromPush) {
        if (action == null || action.getActionType() == null) {
            return;
        }
        Intent intent;
        switch (action.getActionType()) {
            case "projectDetail":
                if (!SharedPrefsHelper.getInstance(context).getBoolean("isLogin")) {
                    // a guest gets the home list's prompt to log in, as for a tap on one of its rows
                    ((ProjectListFragment) ((MainActivity) context).fragmentManager.findFragmentByTag("homeFragment"))
                            .projectAdapter.mListener.onItemClick(0);
                    return;
                }
                intent = new Intent(context, ProjectDetailActivity.class);
                intent.putExtra("projectId", action.getParameter().getProjectId());
                intent.putExtra("userId", action.getParameter().getUserId());
                break;
            case "productDetail":
                intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", action.getParameter().getProductId());
                intent.putExtra("type", action.getParameter().getType());
                break;
            case "customerMessage":
                intent = new Intent(context, ChatActivity.class);
                break;
            default:
                return;
        }
        context.startActivity(intent);
    }

    /** A chat message's time (seconds) as text. */
    public static String chatTime(long ts) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ts * 1000L));
    }

    /** The password as sent to the server: its MD5 digest in lower-case hex. */
    public static String passwordDigest(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
