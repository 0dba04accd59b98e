package mn.slide.ubhome.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mn.slide.ubhome.model.Property;

public class Utils {

    /**
     * The video id after watch?v=, embed/ or youtu.be/, with or without the scheme and "www.".
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/watch\\?(?:[^#]*&)?v=|youtube\\.com/embed/|youtu\\.be/)([A-Za-z0-9_-]{11})");

    /**
     * Thousands grouped with commas and no decimals, whatever the device locale, e.g. 1234567 as
     * "1,234,567" (the price inputs strip the commas again before parsing).
     */
    public static String priceFormat(double price) {
        DecimalFormat format = new DecimalFormat("###,###", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(price);
    }

    /**
     * Short price for list rows, pins and filter chips: from a million on in "сая" (millions),
     * from a billion on in "тэрбум" (billions), with at most one decimal; below a million the
     * grouped number. Null gives "".
     */
    public static String getFormatedPrice(Double price) {
        if (price == null) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        if (price >= 1000000000d) {
            return format.format(price / 1000000000d) + " тэрбум";
        } else if (price >= 1000000d) {
            return format.format(price / 1000000d) + " сая";
        }
        return priceFormat(price);
    }

    public static String getFormatedPrice(Property property) {
        return getFormatedPrice(property.getPrice());
    }

    /**
     * Date and time as "yyyy-MM-dd HH:mm" in the device's time zone; null gives "".
     */
    public static String convertDateFormatTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    public static int convertDip2Pixels(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * An intent to write a mail to the address, or null when the address is not valid.
     */
    public static Intent createEmailIntent(String email) {
        if (!isValidEmail(email)) {
            return null;
        }
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
    }

    public static Intent createWebIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The id of a YouTube link in one of the forms the listing form takes
     * (www.youtube.com/watch?v=ID, www.youtube.com/embed/ID, youtu.be/ID), or null.
     */
    public static String getYoutubeVideoId(String link) {
        if (link == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(link);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Height of the action bar of the context's theme, in pixels.
     */
    public static int getToolbarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return toolbarHeight;
    }

    /**
     * Gives a ListView inside a scrolling page the full height of its rows and dividers, so it
     * shows every row without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static String getPrefsString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setPrefsString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getPrefsBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setPrefsBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
