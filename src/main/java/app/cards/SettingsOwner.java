package app.cards;

/**
 * Marks a class that reads the app settings (see TextUtilsKt.getAppSettings).
 */
public interface SettingsOwner {
}
