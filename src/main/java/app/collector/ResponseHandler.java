package app.collector;

import app.textformat.TextUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Callback for RemoteConfig requests: reads a successful body as UTF-8 text and reports success
 * or failure to the owner's listener.
 */
public final class ResponseHandler extends Lambda<Unit> implements Function1<HttpClient.Response, Unit> {

  @Override
  public Unit invoke(HttpClient.Response response) {
    Intrinsics.checkNotNullParameter(response, "it");
    if (response instanceof HttpClient.Response.HttpResponse && ((HttpClient.Response.HttpResponse) response).status / 100 == 2) {
      try {
        RemoteConfig fetcher = this.owner;
        InputStream body = ((HttpClient.Response.HttpResponse)response).body;
        Charset charset = Charsets.UTF_8;
        InputStreamReader reader = new InputStreamReader(body, charset);
        // Only a 2xx body is applied; error codes go to the backoff below.
        RemoteConfig.applyResponse(fetcher, TextUtilsKt.readAllText((Object) reader instanceof BufferedReader ? (BufferedReader) (Object) reader : new BufferedReader(reader, 8192)));
        this.owner.refresher.onSuccess();
        return Unit.INSTANCE;
      } catch (Throwable e) {
        // A failure while reading or handling the body is reported as failure rather than
        // propagated to HttpClient.
        this.owner.refresher.retryWithBackoff();
        return Unit.INSTANCE;
      }
    } else {
      this.owner.refresher.retryWithBackoff();
    }

    return Unit.INSTANCE;
  }

  public ResponseHandler(RemoteConfig owner) {

    super(1);
    this. owner= owner;
  }



  public final RemoteConfig owner;

}
