/*
 * Empty final class: no fields, no methods, only the default constructor.
 */
package app.cards;

public final class Marker {
}
