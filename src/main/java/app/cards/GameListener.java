/*
 * Pair of callbacks for a game starting and stopping.
 */
package app.cards;

public interface GameListener {
    void onStart();

    void onStop();
}
