/*
 * Groups WebView and thread-policy helpers with a constructor that shows a one-time privacy
 * notice. The constructor checks a first-run flag in its own preferences file and, while that flag
 * is true, shows an uncancellable dialog with a clickable link on the UI thread. The static
 * helpers blank a WebView, build the facebook.com base URL, allow mixed content and run a task
 * under a relaxed StrictMode policy.
 */
package com.FenvaDex.scene;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;
import com.facebook.ads.c;

import java.util.concurrent.Callable;

public class WebUtils
{
    private AlertDialog.Builder dialogBuilder;

    /**
     * Show google play policy bulletin on the first run
     */
    public WebUtils(final Activity activity)
    {
        // The flag defaults to true, so a fresh install shows the notice; if the app stops before
        // the button is pressed, the notice shows again next time.
        final SharedPreferences settings = activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE);
        if (settings.getBoolean("isFirstRun", true))
        {
            // Strings come from the activity held by GameResources rather than the argument, so
            // GameResources must be initialised; the second string becomes the link text.
            final Spanned message = Html.fromHtml(GameResources.getInstance()
                                                               .activity.getString(R.string.cookies_message1)
                                                          + "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> " + GameResources.getInstance()
                                                                                                                                                      .activity.getString(R.string.cookies_message2) + "</a>");
            dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(GameResources.getInstance()
                                                .activity.getString(R.string.cookies_title));
            dialogBuilder.setMessage(message);
            // Back presses and outside taps cannot close the dialog, so the button is the only way
            // out and the only place the flag is cleared.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNeutralButton(GameResources.getInstance()
                                                        .activity.getString(R.string.cookies_close), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    // commit writes the flag synchronously.
                    settings.edit()
                            .putBoolean("isFirstRun", false)
                            .commit();
                }
            });
            // The dialog is created and shown through runOnUiThread, so the constructor may be
            // called off the UI thread.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    final AlertDialog alert = dialogBuilder.create();
                    alert.show();
                    // Make the textview clickable. Must be called after show()
                    ((TextView) alert.findViewById(android.R.id.message)).setTextColor(activity.getResources()
                                                                                               .getColor(android.R.color.primary_text_dark_nodisable));
                    ((TextView) alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                }
            });
        }
    }

    /**
     * This method clear WebView cache
     */
    public static void clearWebView(final WebView webView)
    {
        // Loading a blank page first replaces the current content; passing true also removes
        // cached files on disk.
        webView.loadUrl("about:blank");
        webView.clearCache(true);
    }

    /**
     * This method returns the facebook URL, using the domain set by the sdk when there is one.
     *
     * @return facebook server url string
     */
    public static String getFacebookUrl()
    {
        String defaultUrl = "https://www.facebook.com/";
        String appendDomainName = c.a();

        if (TextUtils.isEmpty(appendDomainName))
        {
            return defaultUrl;
        }
        else
        {
            return String.format("https://www.%s.facebook.com", appendDomainName);
        }
    }

    /**
     * This method lets the WebView load mixed (HTTP within HTTPS) content.
     */
    @TargetApi(21)
    public static void allowMixedContent(WebView webView)
    {
        final WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        else
        {
            // Before API 21 the method is looked up by reflection, and any exception from the
            // lookup or the call is ignored.
            try
            {
                WebSettings.class.getMethod("setMixedContentMode", int.class)
                                 .invoke(settings, WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            catch (Exception e)
            {
            }
        }
    }

    public static <T> T runWithLaxThreadPolicy(Callable<T> callable)
    {
        // The caller's policy is saved first and restored in finally, so it comes back whether the
        // task returns or throws.
        StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
        try
        {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            return callable.call();
        }
        catch (Exception e)
        {
            // A failure of the task reaches the caller (an Error as it is, an exception wrapped), so
            // callers can tell it from a task that returned null.
            throw new RuntimeException(e);
        }
        finally
        {
            StrictMode.setThreadPolicy(originalPolicy);
        }
    }
}
