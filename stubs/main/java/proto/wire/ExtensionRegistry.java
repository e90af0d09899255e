// Stand-in for protobuf's ExtensionRegistryLite (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** The extensions known while parsing. */
public final class ExtensionRegistry {
}
