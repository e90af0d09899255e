/*
 * Minimal contract for anything that supplies a line of display text.
 */
package app.game.screen;

public interface Message {
    String text();
}
