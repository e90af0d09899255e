/*
 * Sends HTTP requests on one background thread and reports each outcome to a callback. send queues
 * a task that builds baseUrl + "/" + path, adds a timestamp and optional key and install-id
 * headers, writes an optional Body, and passes the result to onResponse as either an HttpResponse
 * or an ErrorResponse. Because the executor has a single thread, requests run one at a time in the
 * order they were sent. Body and the Response subclasses are value holders whose equality compares
 * every field.
 */
package app.collector;

import app.textformat.TextUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpClient {

  public final String baseUrl;
  public final String apiKey;
  public final String installId;
  public final ExecutorService executor;


  public void send(String method, String path,
  Body body, Function1<? super Response, Unit> onResponse) {
    // The caller returns at once; the work and the callback both run on the executor thread.
    executor.execute (() -> {
      URL url;
      try {
        url = new URL(baseUrl+"/"+path);
      } catch (MalformedURLException e) {
        // This exception escapes the task instead of reaching onResponse, because it is thrown
        // before the try that reports errors.
        throw new RuntimeException(e);
      }
      try {
          URLConnection urlConnection = url.openConnection();
        if (urlConnection instanceof HttpURLConnection) {
          HttpURLConnection connection = (HttpURLConnection) urlConnection;
                  connection.setRequestMethod(method);
                  connection.addRequestProperty("x-timestamp",String.valueOf(TextUtilsKt.nowSeconds()));

          // A null key or install id leaves its header out entirely.
          if (apiKey!=null) {
            connection.addRequestProperty("x-api-key",apiKey);
          }
          if (installId!=null) {
            connection.addRequestProperty("x-install-id",installId);
          }



          if (body!=null) {
            // Output has to be enabled before connect, and the content-type header set before it,
            // or the body cannot be sent.
            connection.setDoOutput(true);
            connection.addRequestProperty("content-type",body.contentType);
          }
          connection.connect();

          if (body!=null) {
            OutputStream out = connection.getOutputStream();
            Intrinsics.checkNotNullExpressionValue(out, "connection.outputStream");
            OutputStream bufferedOut  = out instanceof BufferedOutputStream ? out: new BufferedOutputStream(out, 8192);

            InputStream stream = body.stream;
            InputStream src = stream instanceof BufferedInputStream ? stream: new BufferedInputStream(stream, 8192);
            TextUtilsKt.copyStream$default(src, bufferedOut, 0, 2);
            bufferedOut.flush();
            // The body is flushed and closed before getResponseCode, which waits for the server's
            // reply.
            bufferedOut.close();

          }

          int code = connection.getResponseCode();
          // Success means any status from 200 to 299, e.g. 204 is ok and 304 is not.
          boolean ok = 200<=code && 300>code;


          Response response;

          // error responses still deliver their body through the error stream
          if (ok) {
            InputStream in = connection.getInputStream();
            Intrinsics.checkNotNullExpressionValue(in, "connection.inputStream");
            BufferedInputStream bufferedBody = in instanceof BufferedInputStream ? (BufferedInputStream)in: (new BufferedInputStream(in, 8192));
           String contentType = connection.getHeaderField("content-type");
           if (contentType==null){
              contentType= "";
            }
            response = new Response.HttpResponse(bufferedBody,contentType,connection.getResponseCode());
          } else {

            InputStream  in = connection.getErrorStream();
            // If the server gives no error stream this check throws, and the catch below turns
            // that into an ErrorResponse.
            Intrinsics.checkNotNullExpressionValue(in, "connection.errorStream");
            BufferedInputStream bufferedBody = in instanceof BufferedInputStream ? (BufferedInputStream)in: (new BufferedInputStream(in, 8192));
            String contentType = connection.getHeaderField("content-type");
            if (contentType==null){
              contentType= "";
            }
            response = new Response.HttpResponse(bufferedBody,contentType,connection.getResponseCode());

          }

          // The callback runs before disconnect, so it has to finish reading the body inside this
          // call. If it throws, the catch below calls it a second time with an ErrorResponse and
          // disconnect is skipped.
          onResponse.invoke(response);
            connection.disconnect();


        } else {
          // Reached when baseUrl uses a scheme whose connection is not HTTP.
          onResponse.invoke(new Response.ErrorResponse(new Error("not http connection")));
        }
      } catch (Throwable it) {
        // Any failure after the URL is built, network or stream, is delivered to the callback
        // rather than thrown.
        onResponse.invoke(new Response.ErrorResponse(it));
      }

    });
  }

  // bits of mask select the defaults for apiKey (2) and installId (4)
  public  HttpClient(String baseUrl, String apiKey, String installId,int mask) {
    // With mask 6 both defaults replace whatever was passed, even non-null values; with mask 0 the
    // arguments are kept as given, including nulls.
    String defaultApiKey = "YOUR_API_KEY";
    String defaultInstallId = "android";
    if ((mask & 2) !=0) {
      apiKey = defaultApiKey;
    }
    if ((mask & 4) !=0) {
      installId = defaultInstallId;

    }

    Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");

    this.baseUrl = baseUrl;
    this. apiKey=apiKey;
    this.installId = installId;

    // Each client owns its own thread, so requests from separate clients can overlap.
    executor  = Executors.newSingleThreadExecutor();
  }

  public static final class Body {


    public Body(InputStream input, String type) {

  Intrinsics.checkNotNullParameter(input, "stream");
  Intrinsics.checkNotNullParameter(type, "type");

  this.stream = input;
  this.contentType = type;
    }
    @Override
    public boolean equals(Object other) {
      if (this == other) {

        return true;
      }

      if (!(other instanceof Body)) {
        return false;
      }
      Body that = (Body) other;
      // Streams are compared with equals, so two bodies match only when they hold equal stream
      // objects and the same content type.
      if (!Intrinsics.areEqual(this.stream, that.stream)) {
        return false;
      }
      return Intrinsics.areEqual(this.contentType, that.contentType);
    }

    @Override
    public int hashCode() {
      return stream.hashCode()*31+contentType.hashCode();
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Body(stream=");
      builder.append(stream);
      builder.append(", type=");
      builder.append(contentType);
      builder.append(')');
      return builder.toString();
    }





    public final InputStream stream;
    public final String contentType;
  }

  /**
   * A callback tells the outcomes apart by subtype: HttpResponse for any status the server
   * returned, ErrorResponse for a thrown failure.
   */
  public  static abstract class Response {
    public Response(DefaultConstructorMarker marker) {
    }

    public Response() {
    }

    public static final class HttpResponse extends Response {
      public HttpResponse(InputStream body, String type, int status) {

        super(null);
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(type, "type");

        this.body= body;
        this.contentType = type;
        this.status= status;
      }



      @Override   public
      boolean equals(Object other) {
       if (this ==  other){
         return true;

        }
        if (!(other instanceof HttpResponse)) {
          return  false;

        }
        HttpResponse that = (HttpResponse) other;
        if (!Intrinsics.areEqual(body, that.body)) {
          return false;
        }
        if (!Intrinsics.areEqual(contentType, that.contentType)) {
          return false;
        }
        return status == that.status;
      }

      @Override
      public int hashCode() {
        return  (body.hashCode()*31+contentType.hashCode())*31+status;
      }

      @Override
      public  String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Http(body=");
        builder.append(body);
        builder.append(", type=");
        builder.append(contentType);
        builder.append(", status=");
        builder.append(status);
        builder.append(')');
        return builder.toString();
      }



      public final InputStream body;
      public final String contentType;
      /**
       * The raw status code, kept for non-2xx replies as well, so callers must check it
       * themselves.
       */
      public final int status;
    }

    public static final class ErrorResponse extends Response {
      public  ErrorResponse(Throwable throwable) {

        super(null);
        Intrinsics.checkNotNullParameter(throwable, "throwable");

        this.throwable= throwable;
      }

      @Override   public
      boolean equals(Object other) {
        if (this == other) {
          return true;
        } else if (!(other instanceof ErrorResponse)) {
          return false;
        } else {
          return Intrinsics.areEqual(throwable, ((ErrorResponse) other).throwable);
        }


      }

      @Override
      public  int hashCode() {
        return  throwable.hashCode();
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Error(throwable=");
        builder.append(throwable);
        builder.append(')');
        return builder.toString();
      }

      /**
       * The failure raised while connecting, writing or reading, or the Error created for a
       * non-HTTP connection.
       */
      public final Throwable throwable;
    }

  }

  }
