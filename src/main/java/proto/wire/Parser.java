package proto.wire;

/** Parses protocol messages.
 *
 *  <p>A parser for a specific {@code MessageType} is an instance of this
 *  interface, and these methods parse various sources into that type.
 */
public interface Parser<MessageType> {

  /**
   * Parses a message of {@code MessageType} from the input.
   */
  MessageType parseFrom(CodedInputStream input,
                        ExtensionRegistry extensionRegistry) throws InvalidProtocolException;

  /**
   * Parses a message from a ByteString using the given registry; unlike the stream overload,
   * declares no checked exception.
   */
  MessageType parseFrom(ByteString data, ExtensionRegistry extensionRegistry);

}
