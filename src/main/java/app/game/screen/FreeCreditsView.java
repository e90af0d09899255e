/*
 * Builds a fixed free-credits panel from a box sprite that is 400 wide and 200 tall, the height
 * being half the width. Two centred font30 labels sit near the top. A badge sprite made from the
 * "normal" pressed-button tile sits near the bottom and carries a font20 value label centred both
 * ways. The top label reads "Free Credits" in SlotPalette.BLUE, while the bottom and value labels
 * start empty. Each label is stored in a final field, so its text can be changed later.
 */
package app.game.screen;

import app.cards.GameScreen;
import app.cards.SlotPalette;
import app.engine.render.Point;
import app.engine.render.Rect;
import app.engine.render.SceneNode;
import app.engine.render.Size;
import app.engine.render.TextLabel;
import app.engine.render.Tile;
import app.textformat.TextUtilsKt;

import java.util.Objects;

public final class FreeCreditsView {
    public final float width;
    public final float height;
    public final SceneNode panel;
    public final SceneNode badge;
    public final GameScreen.Assets assets;
    public final TextLabel topLabel;
    public final TextLabel bottomLabel;
    public final TextLabel valueLabel;

    public FreeCreditsView(GameScreen.Assets assets) {
        this.assets = assets;
        this.width = 400.0F;
        this.height = 200.0F;
        SceneNode panel = TextUtilsKt.createTextureSprite$default(assets.box, Size.toRect(new Size(this.width, 0.5F * this.width), null, 1), null, 4);
        panel.layer.setVisible(true);
        this.panel = panel;
        // Both labels span the middle 80% of the width, from x = 40 to x = 360, and are 35 tall,
        // at y = 30 and y = 75.
        TextLabel topLabel = TextUtilsKt.createTextLabel(this.assets.font30, new Rect(this.width * 0.1F, 30.0F, this.width * 0.8F, 35.0F));
        topLabel.setHorizontalAlign(TextLabel.Alignment.CENTER);
        this.panel.addChild(topLabel);
        this.topLabel = topLabel;
        TextLabel bottomLabel = TextUtilsKt.createTextLabel(this.assets.font30, new Rect(0.1F * this.width, 75.0F, this.width * 0.8F, 35.0F));
        bottomLabel.setHorizontalAlign(TextLabel.Alignment.CENTER);
        this.panel.addChild(bottomLabel);
        this.bottomLabel = bottomLabel;
        Object normalTile = this.assets.pressedButtons.get("normal");
        // Throws NullPointerException when pressedButtons has no "normal" entry, before any badge
        // is built.
        Objects.requireNonNull(normalTile);
        SceneNode badge = TextUtilsKt.createTextureSprite$default((Tile) normalTile, null, Float.valueOf(this.height), 2);
        // x is (400 - 200) / 2 = 100; y is the panel height minus the badge height minus 30, read
        // from both nodes' absolute frames.
        TextUtilsKt.withOffset(badge, new Point((this.width - this.height) / 2, this.panel.getAbsoluteFrame().size.height - badge.getAbsoluteFrame().size.height - 30));
        this.panel.addChild(badge);
        this.badge = badge;
        // The value label takes the badge's absolute frame, read after the badge has been
        // positioned.
        TextLabel valueLabel = TextUtilsKt.createTextLabel(this.assets.font20, this.badge.getAbsoluteFrame());
        valueLabel.setHorizontalAlign(TextLabel.Alignment.CENTER);
        valueLabel.setVerticalAlign(TextLabel.VerticalAlignment.CENTER);
        this.badge.addChild(valueLabel);
        this.valueLabel = valueLabel;
        this.topLabel.setText("Free Credits");
        this.topLabel.setStyle(SlotPalette.BLUE);
        this.bottomLabel.setText("");
        this.valueLabel.setText("");
    }
}
