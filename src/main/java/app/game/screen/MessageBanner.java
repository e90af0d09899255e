/*
 * Owns one font20 label placed in BingoLayout.betBarFrame, centred and initially empty.
 * showMessage puts a GameMessage into that label by setting both its text and its colour.
 */
package app.game.screen;

import app.cards.BingoLayout;
import app.cards.GameScreen;
import app.engine.render.TextLabel;
import app.textformat.TextUtilsKt;

public final class MessageBanner {
    public final TextLabel label;
    public final GameScreen.Assets assets;

    public final void showMessage(GameMessage message) {
        TextLabel label = this.label;
        String text = message.text();
        // A null text is shown as an empty string rather than being passed on to the label.
        if (text == null) {
            text = "";
        }

        label.setText(text);
        this.label.setStyle(message.style());
    }

    public MessageBanner(GameScreen.Assets assets) {
        this.assets = assets;
        TextLabel label = TextUtilsKt.createTextLabel(assets.font20, BingoLayout.betBarFrame);
        label.setText("");
        label.setHorizontalAlign(TextLabel.Alignment.CENTER);
        this.label = label;
    }
}
