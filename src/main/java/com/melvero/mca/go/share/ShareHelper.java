/*
 * Builds plain-text share messages for a live schedule or a catalog item and offers them through
 * the system activity picker. shareSchedule and shareItem build a title, text and web-client URL,
 * then shareText and showShareChooser wrap an ACTION_SEND intent in ACTION_PICK_ACTIVITY, started
 * for a result with request code 3. sendCustomized takes an intent that names its target
 * component, as a picker result does, reworks it for Facebook targets and starts it.
 */
package com.melvero.mca.go.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melvero.mca.go.common.config.ClientConfig;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.MovieType;

import gt.movistar.go.R;

public class ShareHelper
{
  private static final String tag = "a";

  /**
   * The text fills the share_schedule_text resource with the schedule name, channel name,
   * formatted start date and formatted schedule. The URL is the bare web-client URL, with no
   * detail path.
   */
  public static void shareSchedule(Activity activity, LiveSchedule schedule, String channelName)
  {
    if (null == activity || null == schedule) return;

    new StringBuilder("[share] ").append(schedule);

    String title = schedule.name;
    String text = activity.getString(R.string.share_schedule_text, 
        schedule.name, channelName,
        ScreenUtils.formatDate(schedule.startTime),
        ScreenUtils.formatSchedule(schedule));

    String url = ClientConfig.getInstance().getWebClientUrl();

    shareText(activity, title, text, url);
  }

  public static void shareItem(Activity activity, SimpleItem item)
  {
    if (null == activity || null == item) return;

    new StringBuilder("[share] ").append(item);

    String title = item.title;
    String text;
    String url;

    // For series the text is the series name followed by the short description, so "Dark" and
    // "Season 1" give "Dark Season 1". Other types use the description alone, or "".
    if (MovieType.SERIES.equals(item.getMovieType())) {
      text = item.getSerieName() + (null != item.shortDescription ? " " + item.shortDescription : "");
    } else if (null != item.shortDescription) {
      text = item.shortDescription;
    } else {
      text = "";
    }
    
    url = ClientConfig.getInstance().getWebClientUrl();
    // The detail path is added only when a base URL exists. For example, a movie titled "Café
    // Noir" with id 42 gets "/details/movie/cafe-noir-42" appended. Series, seasons and episodes
    // use "/details/serie/" instead.
    if (null != url && !url.isEmpty()) {
      String urlSection = "/details/movie/";
      switch (item.getMovieType()) {
      case SERIES:
      case SEASON:
      case EPISODE:
        urlSection = "/details/serie/";
        break;
      default:
        break;
      }
      url += urlSection + UrlSlug.toSlug(item.getTitle()) + "-" + item.getId();
    }

    shareText(activity, title, text, url);
  }

  private static void shareText(Activity activity, String title, String text, String url) {
    if (null != activity) {
        showShareChooser(activity, title, text, url);
    }
  }

  /**
   * ACTION_PICK_ACTIVITY returns the chosen target to the caller instead of launching it, which
   * lets sendCustomized change the intent before it is sent.
   */
  private static void showShareChooser(Activity activity, String title, String text, String url) {     
    Intent sendIntent = buildSendIntent(title, text, url);

    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
    shareIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.share_with));
    shareIntent.putExtra(Intent.EXTRA_INTENT, sendIntent);

    // request code of the share chooser result
    activity.startActivityForResult(shareIntent, 3);
  }

  private static Intent buildSendIntent(String title, String text, String url) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    // The URL, when present, is appended to the text after a space and is also kept as an
    // EXTRA_REFERRER Uri, which sendCustomized reads back for Facebook.
    sendIntent.putExtra(Intent.EXTRA_TEXT, (null != url) ? text + " " + url : text);
    Uri uri = (null != url) ? Uri.parse(url) : null;
    sendIntent.putExtra(Intent.EXTRA_REFERRER, uri);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
    sendIntent.setType("text/plain");
    new StringBuilder("[intent] title=").append(title)
        .append(", text=").append(text)
        .append(", url=").append(url)
        .append(", referrer=").append(uri);
    return sendIntent;
  }

  public static void sendCustomized(Activity activity, Intent intent)
  {
    // Nothing is launched unless the intent names a component and carries extras.
    if (null == intent || null == intent.getComponent() || null == intent.getExtras()) return;

    String socialTarget = intent.getComponent().flattenToShortString();
    // Matches the flattened "package/class" name. For Facebook targets the stream is cleared and
    // the text becomes only the referrer URL, so the description is dropped.
    if (socialTarget.contains("facebook")) {
      // Facebook - sin imagen, se pasa el referrer como el texto al compartir
      intent.putExtra(Intent.EXTRA_STREAM, ((String) null));
      Uri uri = (Uri) intent.getExtras().get(Intent.EXTRA_REFERRER);
      intent.putExtra(Intent.EXTRA_TEXT, (uri != null) ? uri.toString() : null);
      intent.setType("text/plain");
      new StringBuilder("[sendCustomizedIntent] uri=").append(uri);
    }
    new StringBuilder("[sendCustomizedIntent] sharing ").append(intent.getExtras()).append(" to ").append(socialTarget);
    activity.startActivity(intent);
  }

}
