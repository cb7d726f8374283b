/*
 * Posts a URL-encoded form to a given URL on an AsyncTask background thread. doInBackground
 * ignores its arguments and calls postForm. postForm sends the params list as the form body, logs
 * any encoding or transport exception under logTag, and discards the response. The task result is
 * always an empty string, and onPostExecute does nothing with it.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class GoogleDocsPostTask extends AsyncTask
{
  private static String logTag = "GoogleDocsPostingTask";
  private String url;
  /**
   * Passed to UrlEncodedFormEntity, so each element must be a NameValuePair.
   */
  private List params;

  public GoogleDocsPostTask(String url, List params)
  {
    this.url = url;
    this.params = params;
  }

  private String postForm() {
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(this.url);
    try {
      httpPost.setEntity(new UrlEncodedFormEntity(this.params));
    }
    catch (UnsupportedEncodingException e){
      Log.e(logTag, "An error has occurred", e);
    }
    try {
      httpClient.execute(httpPost);
    } catch (ClientProtocolException e) {
      Log.e(logTag, "client protocol exception", e);
    } catch (IOException e) {
      Log.e(logTag, "io exception", e);
    }
    // Closes the connection and the unread response with it.
    httpClient.getConnectionManager().shutdown();

    // Callers cannot tell success from failure by this value; only the log shows errors.
    return "";
  }

  @Override
  protected final Object doInBackground(Object[] args)
  {
    return postForm();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
  }
}
