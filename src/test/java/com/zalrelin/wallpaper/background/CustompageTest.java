/*
 * Drives the Custompage_1615822351_aaa873f9dd screen under Robolectric by calling its WebView
 * client, chrome client and download listener directly. It then checks the URLs loaded, the
 * intents started, and the toasts and dialogs that result. The start helper builds the activity
 * fully (setup runs create, start and resume) and caches its WebView and client. next pops the
 * next started intent, so each call consumes one.
 */
package com.zalrelin.wallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustompageTest {
  /**
   * The screen's asset folder as a WebView URL; page names are appended to it.
   */
  static final String PAGES = "file:///android_asset/Custompage_1615822351_aaa873f9dd/";
  Custompage_1615822351_aaa873f9dd activity;
  WebView webView;
  WebViewClient client;

  void start(Intent intent) {
    activity = Robolectric.buildActivity(Custompage_1615822351_aaa873f9dd.class, intent).setup().get();
    webView = activity.findViewById(R.id.webView1);
    // The client comes from the shadow because the tests call its callbacks themselves instead of
    // loading real pages.
    client = shadowOf(webView).getWebViewClient();
  }

  void start() {
    start(new Intent());
  }

  Intent next() {
    // Returns null when nothing else was started.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void loadsItsPageRefreshesAndWalksBack() {
    start();
    assertEquals(PAGES + "index.html", shadowOf(webView).getLastLoadedUrl());

    client.onPageStarted(webView, PAGES + "index.html", null);
    // While a page loads the refresh item carries an action view, and it loses that view when the
    // load finishes.
    assertNotNull(activity.refreshItem.getActionView());
    client.onPageFinished(webView, PAGES + "index.html");
    assertNull(activity.refreshItem.getActionView());
    // Loading a blank page first makes the refresh assertion show a real reload of index.html
    // rather than a leftover URL.
    webView.loadUrl("about:blank");
    assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
    assertEquals(PAGES + "index.html", shadowOf(webView).getLastLoadedUrl());

    shadowOf(webView).setCanGoBack(true);
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    // Back is consumed and turned into exactly one goBack while the WebView can go back.
    assertEquals(1, shadowOf(webView).getGoBackInvocations());

    // A download starts a VIEW intent carrying the reported MIME type.
    shadowOf(webView).getDownloadListener().onDownloadStart(PAGES + "a.pdf", "agent", "", "application/pdf", 10);
    Intent view = next();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("application/pdf", view.getType());

    client.onRenderProcessGone(webView, null);
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // After the render process is gone, back no longer calls goBack: the count stays 1.
    assertEquals(1, shadowOf(webView).getGoBackInvocations());
  }

  @Test
  public void navigationPageExtraLoadsThatPageOfTheFolder() {
    start(new Intent().putExtra(IntentHelper.NAVIGATION_PAGE, "/page2.html"));
    // The extra's leading slash is not doubled: /page2.html joins the folder as page2.html.
    assertEquals(PAGES + "page2.html", shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void savedStateIsRestoredInsteadOfReloading() {
    ActivityController<Custompage_1615822351_aaa873f9dd> controller =
        Robolectric.buildActivity(Custompage_1615822351_aaa873f9dd.class).setup();
    Bundle state = new Bundle();
    // State is saved from a first instance and handed to a second one.
    controller.saveInstanceState(state);
    Custompage_1615822351_aaa873f9dd restored =
        Robolectric.buildActivity(Custompage_1615822351_aaa873f9dd.class).setup(state).get();
    // A restored screen does not call loadUrl.
    assertNull(shadowOf((WebView) restored.findViewById(R.id.webView1)).getLastLoadedUrl());
  }

  @Test
  public void linksGoToTheAppThatTheirSchemeNames() {
    start();
    // Each row is input link, expected action and expected data: only tel gets DIAL and is
    // cleaned, and a scheme-less link gains http.
    String[][] links = {
        {"tel:+1 (555) 0100", Intent.ACTION_DIAL, "tel:+15550100"},
        {"mailto:support@example.com", Intent.ACTION_VIEW, "mailto:support@example.com"},
        {"geo:0,0?q=Greenwich", Intent.ACTION_VIEW, "geo:0,0?q=Greenwich"},
        {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
        {"vnd.youtube:example", Intent.ACTION_VIEW, "vnd.youtube:example"},
        {"sms:+15550100", Intent.ACTION_VIEW, "sms:+15550100"},
        {"https://example.com/", Intent.ACTION_VIEW, "https://example.com/"},
        {"example.com/a", Intent.ACTION_VIEW, "http://example.com/a"},
    };
    for (String[] link : links) {
      // True means the screen handled the link itself instead of letting the WebView load it.
      assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
      Intent intent = next();
      assertEquals(link[0], link[1], intent.getAction());
      assertEquals(link[0], link[2], intent.getDataString());
    }
    // A page inside the asset folder stays in the WebView and starts nothing.
    assertFalse(client.shouldOverrideUrlLoading(webView, PAGES + "page2.html"));
    assertNull(next());
  }

  @Test
  public void appNavigationLinksOpenTheAppsOwnScreens() {
    start();
    assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Photogallery_1615822576_7a5c2d736e"));
    Intent intent = next();
    assertEquals(Photogallery_1615822576_7a5c2d736e.class.getName(), intent.getComponent().getClassName());
    // A link with no path adds no page extra.
    assertFalse(intent.hasExtra(IntentHelper.NAVIGATION_PAGE));

    assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Custompage_1615822351_aaa873f9dd/page2.html"));
    intent = next();
    assertEquals(Custompage_1615822351_aaa873f9dd.class.getName(), intent.getComponent().getClassName());
    assertEquals("/page2.html", intent.getStringExtra(IntentHelper.NAVIGATION_PAGE));

    // From here the shadow refuses intents that no activity resolves, as on a device without a
    // matching app.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://NoSuchScreen"));
    // A missing screen is still reported as handled, with a toast naming the link.
    assertEquals("Failed to open andromo://NoSuchScreen", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aLinkThatNoAppTakesShowsItsBranchsToast() {
    start();
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // Each scheme has its own toast; the youtube and https links share the generic one.
    String[][] links = {
        {"tel:5550100", "No dialer available"},
        {"mailto:a@example.com", "No email clients configured"},
        {"geo:0,0", "No app found to open this map location"},
        {"market://details?id=x", "No app found to open this market link"},
        {"vnd.youtube:x", "No app found to open this link"},
        {"https://example.com/", "No app found to open this link"},
    };
    for (String[] link : links) {
      assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
      assertEquals(link[0], link[1], ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void loadErrorOnTheLastUrlBlanksThePageAndOffersRetry() {
    start();
    client.onPageStarted(webView, "https://example.com/", null);
    client.onReceivedError(webView, -2, "offline", "https://example.com/other");
    // An error for a URL other than the one being loaded is ignored.
    assertNull(ShadowDialog.getLatestDialog());

    client.onReceivedError(webView, -2, "offline", "https://example.com/");
    // An error on the loading URL replaces the page with about:blank.
    assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Please check your connection and try again.",
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The reload runs only after the main looper drains, so it is posted rather than done inside
    // the click.
    ShadowLooper.idleMainLooper();
    assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void noDialogWhileNotResumedAndLocationIsDenied() {
    ActivityController<Custompage_1615822351_aaa873f9dd> controller =
        Robolectric.buildActivity(Custompage_1615822351_aaa873f9dd.class).setup().pause();
    activity = controller.get();
    webView = activity.findViewById(R.id.webView1);
    client = shadowOf(webView).getWebViewClient();
    client.onPageStarted(webView, "https://example.com/", null);
    client.onReceivedError(webView, -2, "offline", "https://example.com/");
    assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    Dialog dialog = ShadowDialog.getLatestDialog();
    // A paused screen still blanks the page but shows no dialog.
    assertNull(dialog);

    // A one-slot boxed array so the callback can write to it; null would mean the callback was
    // never called.
    final Boolean[] allowed = new Boolean[1];
    shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
        new GeolocationPermissions.Callback() {
          @Override
          public void invoke(String origin, boolean allow, boolean retain) {
            allowed[0] = allow;
          }
        });
    // Geolocation is refused for the page.
    assertEquals(Boolean.FALSE, allowed[0]);
  }
}
