/*
 * Runs one remote-config fetch: it sends a GET for the owner's configName through the owner's
 * HttpClient and passes the reply to a ResponseHandler for the same owner.
 */
package app.collector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FetchTask extends Lambda<Unit> implements Function0<Unit> {
  @Override
  public Unit invoke() {
    RemoteConfig fetcher = this.owner;
    fetcher.client.send("GET", fetcher.configName, null, new ResponseHandler(fetcher));
    return Unit.INSTANCE;
  }

  public FetchTask(RemoteConfig owner) {
    super(0);
    this.owner = owner;
  }

  public final RemoteConfig owner;

}
