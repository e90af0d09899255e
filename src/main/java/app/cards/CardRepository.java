package app.cards;

import app.engine.storage.MutableValue;

/**
 * Looks up stored values and card templates by key or by name.
 */
public interface CardRepository {
    MutableValue findValueHolder(String key);

    CardTemplate findTemplate(String name);
}
