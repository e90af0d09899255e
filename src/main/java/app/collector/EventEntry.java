/*
 * Holds one recorded event (optional id, time, name, optional timing marker and tags) and turns it
 * into a JSON object through getValue. getValue builds the five fields in a fixed order, asking
 * the timing marker and each tag value for their own JSON. The timing marker is one of three
 * subclasses: shared Start and Stop instances, or End carrying an integer duration. equals,
 * hashCode and toString cover all five fields.
 */
package app.collector;

import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;
import app.textformat.TextUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventEntry implements ValueProvider  {


  public final String id;
  public final String name;
  public final long eventTime;
  /**
   * Null for plain events; when null, the "timed" field is written with a null value rather than
   * left out.
   */
  public final EventTiming timed;
  public final Map<String, StoredValue> tags;

  @Override
  public JsonValue.JsonObject getValue() {
    JsonValue.Companion companion = JsonValue.COMPANION;

    Pair[] pairs = new Pair[5];
    JsonValue.JsonString idc = id == null ? null : TextUtilsKt.toStringValue(id);
    pairs[0] = new Pair<>("id", idc);
    JsonValue.JsonLong when = new JsonValue.JsonLong(eventTime);
    pairs[1] = new Pair<>("when", when);
    JsonValue.JsonString name = TextUtilsKt.toStringValue(this.name);
    pairs[2] = new Pair<>("name", name);
    EventTiming timed = this.timed;
    JsonValue event = null;
    if (timed != null) {
      event = timed.getValue();

    }
    pairs[3] = new Pair<>("timed", event);
    // A LinkedHashMap keeps the tags in the iteration order of the given map, and each tag is
    // converted through its own getValue.
    Map map = new LinkedHashMap<>(TextUtilsKt.mapCapacity(tags.size()));
    for (Map.Entry<String, StoredValue> entry : tags.entrySet()) {
      map.put(entry.getKey(), entry.getValue().getValue());
    }
    JsonValue.JsonObject value = TextUtilsKt.toJsonObject(map);
    pairs[4] = new Pair<>("tags", value);
    // The pairs go in as id, when, name, timed, tags; id and timed may be null entries.
    return companion.of(pairs);
  }

  public EventEntry( String id,   long eventTime,  String name,   EventTiming timed,   Map<String, ? extends StoredValue> tags) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(tags, "tags");

    this.id = id;
    this.eventTime = eventTime;
    this.name = name;
    this.timed = timed;
    // The caller's map is kept as given, not copied, so later changes to it show up in getValue,
    // equals and hashCode.
    this.tags = (Map<String, StoredValue>) tags;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof EventEntry)) {
      return false;
    }
    EventEntry that = (EventEntry) other;
    if (!Intrinsics.areEqual(id, that.id)) {
      return false;
    }
    if (eventTime != that.eventTime) {
      return false;
    }
    if (!Intrinsics.areEqual(name, that.name)) {
      return false;
    }
    if (!Intrinsics.areEqual(timed, that.timed)) {
      return false;
    }
    return Intrinsics.areEqual(tags, that.tags);
  }

  @Override
  public int hashCode() {
    // Fields are folded in the same order equals checks them, each step multiplied by 31; a null
    // id or timed adds 0.
    int result = ((id == null ? 0 : id.hashCode()) * 31 + Long.hashCode(eventTime)) * 31;
    result = (name.hashCode() + result) * 31;
    result = (result + (timed != null ? timed.hashCode() : 0)) * 31;
    return tags.hashCode() + result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("EventEntry(id=");
    builder.append(id);
    builder.append(", eventTime=");
    builder.append(eventTime);
    builder.append(", name=");
    builder.append(name);
    builder.append(", timed=");
    builder.append(timed);
    builder.append(", tags=");
    builder.append(tags);
    builder.append(')');
    return builder.toString();
  }


  /**
   * Start and Stop define no equals, so two of them match only when they are the same object,
   * which is why the shared INSTANCE fields are used.
   */
  public abstract static class EventTiming implements ValueProvider {
    public EventTiming(DefaultConstructorMarker marker) {
    }

    public static final class Start extends EventTiming {

      @Override
      public JsonValue getValue() {

        return TextUtilsKt.toStringValue("start");

      }


      public static final EventTiming.Start INSTANCE = new EventTiming.Start();

      public Start() {
        super(null);
      }
    }

    public static final class Stop extends EventTiming {

      @Override
      public JsonValue getValue() {

        // A Stop marker serializes as the string "end", while End serializes as a number, so the
        // two are told apart by JSON type.
        return TextUtilsKt.toStringValue("end");


      }

      public static final EventTiming.Stop INSTANCE = new EventTiming.Stop();

      public Stop() {
        super(null);
      }
    }

    public static final class End extends EventTiming {

      @Override
      public JsonValue getValue() {

        // The duration is written as a bare JSON integer, with no marker string.
        return new JsonValue.JsonInt(duration);


      }

      public final int duration;

      public End(int duration) {

        super(null);
        this.duration = duration;
      }


      @Override
      public boolean equals(Object other) {


        // Two End markers are equal exactly when their durations match; the same object is equal
        // to itself.
        return this != other
            ? (other instanceof EventEntry.EventTiming.End
        && duration == ((EventEntry.EventTiming.End) other).duration)
            : true;
      }
      @Override
      public int hashCode() {
        return duration;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("End(duration=");
        builder.append(duration);
        builder.append(')');
        return builder.toString();
      }
    }

  }
}
