/*
 * Hosts a WebView that shows one of three things: a bundled asset page named by an intent extra, a
 * restored session, or a start URL from a string resource. PageWebViewClient sends each navigation
 * through handleUrl. That method passes special schemes (app navigation, tel, sms, mailto, geo,
 * market, vnd.youtube) to other apps through intents and, while openExternally is set, opens
 * non-internal links in a browser. It records each address it handles in currentUrl. Page start
 * and finish callbacks keep lastUrl and pageLoading up to date, and these drive the refresh
 * spinner, the refresh action and the offline dialog's Retry. PageChromeClient answers geolocation
 * prompts by parking the callback and origin in pendingLocationCallback and pendingLocationOrigin
 * until onRequestPermissionsResult receives request code 1 or the rationale dialog denies. The
 * lifecycle methods pause and resume the WebView and cookie syncing.
 */
package com.zalrelin.wallpaper.background;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage_1615822351_aaa873f9dd extends AndromoActivity
{
  /**
   * Assigned in onCreate and set back to null by onRenderProcessGone, so every later use has to
   * allow for null.
   */
  WebView webView;
  /**
   * Stays null until onCreateOptionsMenu runs, which is why updateRefreshIcon and onPageFinished
   * check it before changing its action view.
   */
  MenuItem refreshItem;
  /**
   * The value -1 means the theme has not been looked up yet, and onCreate then fetches it once
   * from ActivityHelper.
   */
  int themeId = -1;
  private int lastRequestCode = -1;
  /**
   * Holds the last URL whose load started, never about:blank. The refresh action, the offline
   * dialog's URL match and Retry all use it.
   */
  private String lastUrl;
  /**
   * While true, handleUrl opens non-internal links in a browser, and sms or smsto links reach that
   * external branch instead of their own handler.
   */
  private boolean openExternally = true;
  /**
   * True from onPageStarted until onPageFinished, so a menu created in the middle of a load can
   * show the spinner straight away.
   */
  private boolean pageLoading = false;
  /**
   * Left false here, so onCreate never turns WebView geolocation on and PageChromeClient denies
   * every prompt.
   */
  private boolean geolocationEnabled = false;
  /**
   * True between onResume and onPause; the offline dialog is shown only while it is true.
   */
  private boolean resumed;
  /**
   * One switch for pinch zoom, overview mode and wide viewport in onCreate.
   */
  private boolean zoomEnabled = true;
  private static String[] LOCATION_PERMISSIONS;
  /**
   * Static, so every instance of this activity consults the same policy object.
   */
  private static AndromoActivity.AdPolicy adPolicy = new AndromoActivity.AdPolicy();
  /**
   * Set together with pendingLocationOrigin while a location permission request is outstanding,
   * and cleared once the result has been delivered.
   */
  private GeolocationPermissions.Callback pendingLocationCallback = null;
  private String pendingLocationOrigin = null;

  // Calls a WebView lifecycle method by name, ignoring it where unavailable
  private void invokeWebViewMethod(String paramString)
  {
    // After render-process loss the WebView is gone, so there is nothing to call.
    if (this.webView == null)
      return;
    try
    {
      // Looks up a public no-argument method with this name. If this platform's WebView lacks it,
      // NoSuchMethodException is caught and the call is skipped.
      WebView.class.getMethod(paramString).invoke(this.webView, new Object[0]);
      return;
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      return;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      return;
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
    }
  }

  @Override
  protected final boolean shouldShowToolbar()
  {
    return false;
  }

  @Override
  public final String[] getActivityClassNames()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityName()
  {
    return "Custom Page";
  }

  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Custompage_1615822351_aaa873f9dd_activity_title);
  }

  @Override
  protected final boolean canShowAds()
  {
    return adPolicy.allowsAds(this, "none");
  }

  @Override
  protected final void setupLayout()
  {
    setContentView(R.layout.webview_main);
  }

  @Override
  public final void loadAds()
  {
    super.loadAds();
    // Loads the content ad into contentAdLayout after the base ads; onCreate also requests it on
    // its own.
    AdManager.loadContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  protected final void updateRefreshIcon()
  {
    // Replaces the refresh item's icon with a spinner, and onPageFinished restores it by setting
    // the action view back to null.
    if (this.refreshItem != null)
      android.support.v4.view.MenuItemCompat.setActionView(this.refreshItem, new android.widget.ProgressBar(this));
  }

  public void onBackPressed()
  {
    super.onBackPressed();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (this.themeId == -1)
      this.themeId = ActivityHelper.getThemeId(this);
    setTitleResource(R.string.Custompage_1615822351_aaa873f9dd_activity_title);
    // CookieSyncManager.getInstance in onPause, onResume and onPageFinished needs this instance to
    // exist first.
    CookieSyncManager.createInstance(this);
    this.webView = ((WebView)findViewById(R.id.webView1));
    this.webView.setWebChromeClient(new PageChromeClient());
    // Geolocation is enabled only when the flag is set, and the prompt handling in
    // PageChromeClient also checks it.
    if (this.geolocationEnabled)
      this.webView.getSettings().setGeolocationEnabled(true);
    this.webView.setWebViewClient(new PageWebViewClient());
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setLightTouchEnabled(true);
    this.webView.getSettings().setDatabaseEnabled(true);
    // The path is built from the package name, so package a.b stores its databases under
    // /data/data/a.b/databases/.
    this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    this.webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.setAcceptFileSchemeCookies(true);
    // Both calls below exist only from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      // Compatibility mode lets an HTTPS page load some HTTP sub-resources.
      this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    // The zoom settings follow zoomEnabled, while the on-screen zoom buttons stay hidden whatever
    // its value.
    this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
    this.webView.getSettings().setDisplayZoomControls(false);
    this.webView.getSettings().setSupportZoom(this.zoomEnabled);
    this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
    this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
    // A download is handed to any app that can view the URL with the reported MIME type, and if
    // none exists the URL opens in a browser.
    this.webView.setDownloadListener(new DownloadListener()
    {
      public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
      {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimetype);
        try
        {
          Custompage_1615822351_aaa873f9dd.this.startActivity(intent);
          return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
          IntentHelper.openInBrowser(Custompage_1615822351_aaa873f9dd.this.webView.getContext(), url);
        }
      }
    });
    String page = "";
    Intent intent = getIntent();
    // getStringExtra returns null when the extra is absent, so page can be null as well as empty.
    if (intent != null)
      page = intent.getStringExtra(IntentHelper.NAVIGATION_PAGE);
    if ((page != null) && (!page.equals("")))
    {
      String url = "file:///android_asset/Custompage_1615822351_aaa873f9dd" + page;
      this.webView.loadUrl(url);
    }
    else
    {
      // Without a page extra, a saved bundle restores the WebView history saved by
      // onSaveInstanceState, and a first launch loads the configured start URL.
      if (paramBundle != null)
      {
        this.webView.restoreState(paramBundle);
      }
      else
      {
        this.webView.loadUrl(getString(R.string.Custompage_1615822351_aaa873f9dd_webview_content));
      }
    }
    AdManager.loadContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.webview_options_menu, paramMenu);
    // If a load began before the menu existed, onPageStarted found refreshItem null, so the
    // spinner is applied here.
    this.refreshItem = paramMenu.findItem(R.id.refresh);
    if (this.pageLoading)
      updateRefreshIcon();
    return super.onCreateOptionsMenu(paramMenu);
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Back walks the WebView history first, and the activity handles it only when that history is
    // empty or the WebView is gone.
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (this.webView != null) && (this.webView.canGoBack()))
    {
      this.webView.goBack();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() == R.id.refresh)
    {
      if (this.webView != null)
      {
        // Refresh reloads lastUrl rather than the current page. After a failure the current page
        // is about:blank, but lastUrl still names the failed page.
        if (this.lastUrl != null)
          this.webView.loadUrl(this.lastUrl);
        else
          this.webView.reload();
      }
      return true;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }

  public void onPause()
  {
    super.onPause();
    // Pauses the WebView through reflection, stops cookie syncing and clears resumed so the
    // offline dialog is suppressed while the activity is in the background.
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    this.resumed = false;
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Code 1 matches the requestPermissions calls in PageChromeClient; any other code is passed to
    // the base class.
    if ((requestCode == 1) && (this.pendingLocationCallback != null) && (this.pendingLocationOrigin != null))
    {
      // Granted only if there are results and all of them are granted
      boolean granted = grantResults.length > 0;
      for (int j = 0; j < grantResults.length; j++)
      {
        if (grantResults[j] != PackageManager.PERMISSION_GRANTED)
        {
          granted = false;
          break;
        }
      }
      // The third argument is false, so WebView does not keep the decision and the page's next
      // request prompts again.
      this.pendingLocationCallback.invoke(this.pendingLocationOrigin, granted, false);
      // Clearing both fields means a later result with code 1 and no pending prompt falls through
      // to the base class.
      this.pendingLocationCallback = null;
      this.pendingLocationOrigin = null;
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void onResume()
  {
    super.onResume();
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    this.resumed = true;
  }

  public void onSaveInstanceState(Bundle paramBundle)
  {
    // The history written here comes back as paramBundle in onCreate and is used there for
    // restoreState.
    if (this.webView != null)
      this.webView.saveState(paramBundle);
  }

  public void onStart()
  {
    super.onStart();
  }

  public void onStop()
  {
    super.onStop();
  }

  static
  {
    LOCATION_PERMISSIONS = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
  }

  /**
   * Answers WebView storage-quota and geolocation prompts on behalf of the activity.
   */
  final class PageChromeClient extends WebChromeClient
  {
    private PageChromeClient()
    {
    }

    public final void onExceededDatabaseQuota(String paramString1, String paramString2, long paramLong1, long paramLong2, long paramLong3, WebStorage.QuotaUpdater paramQuotaUpdater)
    {
      // The new quota is twice the estimated database size, so an estimate of 5 MB raises the
      // quota to 10 MB.
      paramQuotaUpdater.updateQuota(2L * paramLong2);
    }

    public final void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
    {
      // With geolocation disabled, the code skips to the final invoke and denies without asking
      // for any permission.
      if (Custompage_1615822351_aaa873f9dd.this.geolocationEnabled)
      {
        // Both fine and coarse location must be granted.
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1615822351_aaa873f9dd.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1615822351_aaa873f9dd.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
        {
          // The callback and origin are stored before any request is made so that
          // onRequestPermissionsResult or the dialog can answer later.
          Custompage_1615822351_aaa873f9dd.this.pendingLocationCallback = paramCallback;
          Custompage_1615822351_aaa873f9dd.this.pendingLocationOrigin = paramString;
          // If neither permission needs a rationale, the system request goes out directly;
          // otherwise an explanatory dialog comes first.
          if ((!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615822351_aaa873f9dd.this, Manifest.permission.ACCESS_FINE_LOCATION)) && (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615822351_aaa873f9dd.this, Manifest.permission.ACCESS_COARSE_LOCATION)))
          {
            ActivityCompat.requestPermissions(Custompage_1615822351_aaa873f9dd.this, Custompage_1615822351_aaa873f9dd.LOCATION_PERMISSIONS, 1);
            return;
          }
          String message = Custompage_1615822351_aaa873f9dd.this.getString(R.string.location_permission_request);
          DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
          {
            public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
              // The positive button re-requests the permissions. The negative button falls out of
              // the switch into the deny call below.
              switch (paramAnonymousInt)
              {
              default:
                return;
              case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(Custompage_1615822351_aaa873f9dd.this, Custompage_1615822351_aaa873f9dd.LOCATION_PERMISSIONS, 1);
                return;
              case DialogInterface.BUTTON_NEGATIVE:
              }
              Custompage_1615822351_aaa873f9dd.this.pendingLocationCallback.invoke(Custompage_1615822351_aaa873f9dd.this.pendingLocationOrigin, false, false);
            }
          };
          DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
          {
            public final void onCancel(DialogInterface paramAnonymousDialogInterface)
            {
              // Dismissing the dialog with Back or an outside touch denies, just as Cancel does.
              Custompage_1615822351_aaa873f9dd.this.pendingLocationCallback.invoke(Custompage_1615822351_aaa873f9dd.this.pendingLocationOrigin, false, false);
            }
          };
          // Both buttons share buttonListener, whose switch tells them apart by button id.
          android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1615822351_aaa873f9dd.this).setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener);
          builder.setOnCancelListener(cancelListener);
          builder.create().show();
          return;
        }
        // Both permissions are already held, so the origin is allowed without keeping the
        // decision.
        paramCallback.invoke(paramString, true, false);
        return;
      }
      paramCallback.invoke(paramString, false, false);
    }
  }

  /**
   * Decides which navigations the WebView loads and which go to other apps, and manages loading
   * state and errors.
   */
  final class PageWebViewClient extends WebViewClient
  {
    /**
     * Holds the last address handleUrl dealt with, including ones sent to other apps. The
     * about:blank branch uses it to reload or re-dispatch.
     */
    String currentUrl = "";

    private PageWebViewClient()
    {
    }

    private void showOfflineDialog(final WebView paramWebView, String paramString)
    {
      // Reacts only when the failed URL equals lastUrl, meaning the main page failed; a failing
      // image or script inside the page has a different URL and is ignored.
      if ((Custompage_1615822351_aaa873f9dd.this.lastUrl != null) && (Custompage_1615822351_aaa873f9dd.this.lastUrl.equals(paramString)))
      {
        // Loading about:blank does not change lastUrl, so Retry and refresh still point at the
        // failed page.
        paramWebView.loadUrl("about:blank");
        // Avoids showing a dialog from an activity that is in the background or closing.
        if ((!Custompage_1615822351_aaa873f9dd.this.resumed) || (Custompage_1615822351_aaa873f9dd.this.isFinishing()))
          return;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1615822351_aaa873f9dd.this);
        builder.setTitle("No Internet connection");
        builder.setMessage("Please check your connection and try again.");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
        {
          public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
          {
            if (Custompage_1615822351_aaa873f9dd.this.lastUrl != null)
              paramWebView.loadUrl(Custompage_1615822351_aaa873f9dd.this.lastUrl);
          }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
          public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
          {
            paramAnonymousDialogInterface.dismiss();
          }
        });
        builder.create().show();
      }
    }

    /**
     * Records the address, then starts a view intent built from the URI and scheme. Any exception
     * leads to a toast and false.
     */
    private boolean openUriWithHandler(Uri paramUri, String paramString)
    {
      this.currentUrl = paramUri.toString();
      try
      {
        Intent localIntent = IntentHelper.createViewIntent(paramUri, paramString);
        Custompage_1615822351_aaa873f9dd.this.startActivity(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        Toast.makeText(Custompage_1615822351_aaa873f9dd.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
      }
      return false;
    }

    /**
     * Returns true when the WebView must not load the URL itself, and false to let it load. Checks
     * run in a fixed order: app navigation, tel, sms, mailto, geo, market, vnd.youtube, the
     * external-browser branch, then the asset and blank special cases.
     */
    private boolean handleUrl(WebView view, Uri uri)
    {
      String scheme = uri.getScheme();
      String url = uri.toString();
      if (UriUtils.isAppNavigationUri(uri))
      {
        if (!IntentHelper.openAppNavigation(Custompage_1615822351_aaa873f9dd.this, uri))
          Toast.makeText(Custompage_1615822351_aaa873f9dd.this.getApplicationContext(), Custompage_1615822351_aaa873f9dd.this.getString(R.string.failed_to_open_url, new Object[] { UriUtils.getDisplayString(uri) }), Toast.LENGTH_SHORT).show();
        this.currentUrl = uri.toString();
        return true;
      }
      if ("tel".equals(scheme))
      {
        // ACTION_DIAL opens the dialer with the number filled in; tel links are handled this way
        // whatever openExternally is set to.
        startIntentForUrl(Intent.ACTION_DIAL, UriBuilder.withCode(UriUtils.normalizePhoneUri(uri), 5432), R.string.dialer_not_available);
        return true;
      }
      // With openExternally true, sms and smsto skip this branch and reach the external branch
      // further down.
      if ((!Custompage_1615822351_aaa873f9dd.this.openExternally) && (("sms".equals(scheme)) || ("smsto".equals(scheme))))
      {
        openUriWithHandler(UriBuilder.withCode(uri, 5432), scheme);
        return true;
      }
      if ("mailto".equals(scheme))
      {
        startIntentForUrl(Intent.ACTION_VIEW, UriBuilder.withCode(uri, 5418), R.string.no_email_clients_configured);
        return true;
      }
      if ("geo".equals(scheme))
      {
        startIntentForUrl(Intent.ACTION_VIEW, UriBuilder.withCode(uri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      }
      if ("market".equals(scheme))
      {
        startIntentForUrl(Intent.ACTION_VIEW, UriBuilder.withCode(uri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      }
      if ("vnd.youtube".equals(scheme))
      {
        startIntentForUrl(Intent.ACTION_VIEW, UriBuilder.withCode(uri, 5383), R.string.no_app_found_to_open_url);
        return true;
      }
      // This branch always returns, so the asset and about:blank checks below run only when
      // openExternally is false.
      if (Custompage_1615822351_aaa873f9dd.this.openExternally)
      {
        String externalUrl = null;
        Uri externalUri = null;
        try
        {
          // Internal URIs stay in the WebView, so false is returned.
          if (UriUtils.isInternalUri(uri))
          {
            this.currentUrl = url;
            return false;
          }
          externalUri = UriBuilder.toExternalUri(uri);
          externalUrl = externalUri.toString();
          try
          {
            // A missing browser only produces a toast; the link still counts as handled and true
            // is returned.
            IntentHelper.openInBrowser(view.getContext(), externalUrl);
          }
          catch (ActivityNotFoundException ex)
          {
            Toast.makeText(Custompage_1615822351_aaa873f9dd.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          this.currentUrl = externalUrl;
          return true;
        }
        catch (Exception ex)
        {
        }
        // Opening externally failed: report which URL could not be opened
        Context toastContext;
        Object[] formatArgs;
        // Internal URIs are reported by their formatted internal name, and other URIs by their
        // display string.
        if (UriUtils.isInternalUri(uri))
        {
          toastContext = Custompage_1615822351_aaa873f9dd.this.getApplicationContext();
          formatArgs = new Object[] { UriUtils.formatInternalName(UriUtils.getDisplayString(uri)) };
        }
        else
        {
          // A non-null externalUri means the conversion succeeded and the later step failed, so the
          // converted address is reported.
          if (externalUri != null)
          {
            Toast.makeText(Custompage_1615822351_aaa873f9dd.this.getApplicationContext(), Custompage_1615822351_aaa873f9dd.this.getString(R.string.failed_to_open_url, new Object[] { UriUtils.getDisplayString(externalUri) }), Toast.LENGTH_SHORT).show();
            this.currentUrl = externalUrl;
            return true;
          }
          toastContext = Custompage_1615822351_aaa873f9dd.this.getApplicationContext();
          formatArgs = new Object[] { UriUtils.getDisplayString(uri) };
        }
        Toast.makeText(toastContext, Custompage_1615822351_aaa873f9dd.this.getString(R.string.failed_to_open_url, formatArgs), Toast.LENGTH_SHORT).show();
        this.currentUrl = url;
        return true;
      }
      // This exact asset URL loads in the WebView without updating currentUrl.
      if ("file:///android_asset/webkit/".equals(url))
        return false;
      if ("about:blank".equalsIgnoreCase(url))
      {
        // Blank page after an error: hand the previous URL to an app or reload it
        boolean redispatch = false;
        // currentUrl still holds the address handled before the blank page. A previous tel link,
        // for example, is sent back to the dialer, while an ordinary page is reloaded in the
        // WebView.
        Uri previousUri = Uri.parse(this.currentUrl);
        if (previousUri != null)
        {
          String previousScheme = previousUri.getScheme();
          if ("andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme)
              || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme)
              || "sms".equals(previousScheme) || "smsto".equals(previousScheme))
            redispatch = true;
        }
        if (redispatch)
          handleUrl(view, previousUri);
        else
          view.loadUrl(this.currentUrl);
        // The blank navigation is consumed because one of the two calls above replaces it.
        return true;
      }
      // An ordinary URL is recorded and left for the WebView to load.
      this.currentUrl = url;
      return false;
    }

    private boolean startIntentForUrl(String action, Uri uri, int messageId)
    {
      // The address is recorded before the launch is tried, so the blank-page branch can
      // re-dispatch it even when the launch failed. A messageId of 0 suppresses the toast.
      this.currentUrl = uri.toString();
      try
      {
        Intent intent = new Intent(action, uri);
        Custompage_1615822351_aaa873f9dd.this.startActivity(intent);
        return true;
      }
      catch (Exception localException)
      {
        if (messageId != 0)
          Toast.makeText(Custompage_1615822351_aaa873f9dd.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
      }
      return false;
    }

    public final void onLoadResource(WebView paramWebView, String paramString)
    {
    }

    public final void onPageFinished(WebView paramWebView, String paramString)
    {
      Custompage_1615822351_aaa873f9dd.this.pageLoading = false;
      if (Custompage_1615822351_aaa873f9dd.this.refreshItem != null)
        android.support.v4.view.MenuItemCompat.setActionView(Custompage_1615822351_aaa873f9dd.this.refreshItem, null);
      // Flushes cookies from memory to storage when each page finishes.
      CookieSyncManager.getInstance().sync();
      // clearHistory keeps only the current entry, so after the blank error page Back leaves the
      // activity instead of going back into the WebView history.
      if (paramString.equals("about:blank"))
        paramWebView.clearHistory();
    }

    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
      // Blank pages are skipped so that lastUrl keeps the page that failed.
      if (!paramString.equals("about:blank"))
        Custompage_1615822351_aaa873f9dd.this.lastUrl = paramString;
      Custompage_1615822351_aaa873f9dd.this.pageLoading = true;
      Custompage_1615822351_aaa873f9dd.this.updateRefreshIcon();
    }

    public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
      // The legacy callback passes the failing URL as its last argument; both overloads lead to
      // showOfflineDialog.
      showOfflineDialog(paramWebView, paramString2);
    }

    @TargetApi(24)
    public final void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError)
    {
      // This overload also fires for sub-resources, and the lastUrl match in showOfflineDialog
      // filters those out.
      showOfflineDialog(paramWebView, paramWebResourceRequest.getUrl().toString());
    }

    /**
     * Returning true keeps the app process alive. webView is null afterwards, and
     * invokeWebViewMethod, refresh, Back and saving state check for that.
     */
    public final boolean onRenderProcessGone(WebView paramWebView, RenderProcessGoneDetail paramRenderProcessGoneDetail)
    {
      if (Custompage_1615822351_aaa873f9dd.this.webView != null)
      {
        Custompage_1615822351_aaa873f9dd.this.webView.destroy();
        Custompage_1615822351_aaa873f9dd.this.webView = null;
      }
      return true;
    }

    public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
    {
      // Passes every request through without interception.
      return super.shouldInterceptRequest(paramWebView, paramString);
    }

    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
    {
      // The request-based overload passes its URL straight to handleUrl.
      return handleUrl(paramWebView, paramWebResourceRequest.getUrl());
    }

    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
      // A null or empty URL is consumed without loading and stored as currentUrl as it is.
      if ((paramString == null) || (paramString.equals("")))
      {
        this.currentUrl = paramString;
        return true;
      }
      return handleUrl(paramWebView, Uri.parse(paramString));
    }
  }
}
