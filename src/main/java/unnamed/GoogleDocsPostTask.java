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

/**
 * Sends the form once on a background thread; the result is always "" and onPostExecute ignores
 * it.
 */
public final class GoogleDocsPostTask extends AsyncTask
{
  private static String logTag = "GoogleDocsPostingTask";
  private String url;
  private List params;

  public GoogleDocsPostTask(String paramString, List paramList)
  {
    this.url = paramString;
    this.params = paramList;
  }

  private String postForm() {
    HttpClient localHttpClient = new DefaultHttpClient();
    HttpPost localHttpPost = new HttpPost(this.url);
    try {
      // If encoding fails, the request below is still sent, with no body.
      localHttpPost.setEntity(new UrlEncodedFormEntity(this.params));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException){
      Log.e(logTag, "An error has occurred", localUnsupportedEncodingException);
    }
    // Network failures are only logged, so callers never learn whether the post arrived.
    try {
      localHttpClient.execute(localHttpPost);
    } catch (ClientProtocolException localClientProtocolException) {
      Log.e(logTag, "client protocol exception", localClientProtocolException);
    } catch (IOException localIOException) {
      Log.e(logTag, "io exception", localIOException);
    }
    // Closes the connection and the unread response with it.
    localHttpClient.getConnectionManager().shutdown();

    return "";
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return postForm();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
  }
}
