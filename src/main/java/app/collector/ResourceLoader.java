/*
 * Loads fonts, textures and sounds from the app-wide resource source and sound player. A font load
 * reads a text descriptor named after the font with a .fnt suffix and loads the matching .png
 * through loadTexture. It parses char and kerning lines into glyphs and checks that all glyphs
 * resolve to a single texture before building the atlas. Each texture load wraps its resource in a
 * stream supplier and appends the texture to the shared textures list, so the list grows with
 * every call, including calls made while loading fonts. Sounds are registered under a fresh random
 * id and played later through a handle.
 */
package app.collector;

import app.cards.AppServices;
import app.engine.audio.SoundSink;
import app.engine.render.FontAtlas;
import app.engine.render.Point;
import app.engine.render.Rect;
import app.engine.render.StreamTexture;
import app.engine.render.SubTexture;
import app.engine.render.Tile;

import app.resources.Resource;
import app.resources.ResourcePath;
import app.resources.Source;

import app.textformat.TextUtilsKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

public class ResourceLoader
{
    /**
     * Starts empty, and loadTexture replaces it with a one-longer list on each success, so loading
     * the same name twice adds two separate entries.
     */
    public List<? extends Tile> textures = CollectionsKt.emptyList();

    public final FontAtlas loadFont(String name)
    {
        Source source = app.cards.AppServices.source;

        FontAtlas fontAtlas = null;
        Resource resourceOrNull = TextUtilsKt.findByPath(source, new ResourcePath(name + ".fnt"));
        if(resourceOrNull != null)
        {
            String configFile;

            InputStream stream = resourceOrNull.openStream();
            try
            {
                // The \A delimiter matches only at the start of input, so next returns the whole
                // file as one string; an empty file makes next throw NoSuchElementException.
                configFile = new Scanner(stream, "utf8").useDelimiter("\\A").next();
            }
            catch(Throwable th)
            {
                // On a read failure the stream and the error are handed to closeWithSuppressed,
                // and the original throwable is rethrown from the inner try.
                try
                {
                    throw th;
                }
                finally
                {
                    TextUtilsKt.closeWithSuppressed(stream, th);
                }
            }

            TextUtilsKt.closeWithSuppressed(stream, null);
            // The texture is loaded only after the descriptor has been read, so a missing .png
            // fails with the texture error even when the .fnt exists.
            Tile texture = loadTexture(name + ".png");

            Map<Character, FontAtlas.Glyph> glyphs = new LinkedHashMap<>();
            Map<Character, Map<Character, Point>> kernings = new LinkedHashMap<>();
            List<String> lines = new ArrayList<>();
            for(String line : StringsKt.split(configFile, new String[]{"\n"}, false, 0))
            {
                if(!StringsKt.isBlank(line))
                    lines.add(line);
            }

            // Each line is a tag followed by key=value entries separated by spaces
            for(String line : lines)
            {
                // Tokens are split on single spaces, so a line with only a tag is skipped. Tokens
                // that are not exactly one key=value pair are dropped below, including empty
                // tokens from double spaces and tokens like a=b=c.
                List<String> parts = StringsKt.split(line, new String[]{" "}, false, 0);
                if(parts.size() <= 1)
                    continue;

                List<Pair<String, String>> entries = new ArrayList<>();
                for(String part : parts.subList(1, parts.size()))
                {
                    List<String> keyValue = StringsKt.split(part, new String[]{"="}, false, 0);
                    Pair<String, String> entry = keyValue.size() == 2 ? new Pair<>(keyValue.get(0), keyValue.get(1)) : null;
                    if(entry == null)
                        continue;
                    entries.add(entry);
                }
                // If a key repeats, its last value wins, because toMap adds the pairs in order.
                Map<String, String> values = MapsKt.toMap(entries);

                // Example: "char id=65 x=0 y=0 width=10 height=12 xoffset=1 xadvance=11" gives
                // glyph 'A' with region (0,0,10,12), offset (1,0) and advance (11,0).
                if("char".equals(parts.get(0)))
                {
                    String idText = values.get("id");
                    Integer id = idText == null ? null : StringsKt.toIntOrNull(idText);
                    // A missing or non-numeric id skips only this line, but a number outside
                    // 0..65535 cannot fit a char and aborts the whole load.
                    if(id == null)
                        continue;
                    if(id < 0 || id > 65535)
                        throw new IllegalArgumentException("Invalid Char code: " + id);
                    char code = (char)(int)id;

                    String xText = values.get("x");
                    Float x = xText == null ? null : TextUtilsKt.parseFloatOrNull(xText);
                    if(x == null)
                        continue;
                    String yText = values.get("y");
                    Float y = yText == null ? null : TextUtilsKt.parseFloatOrNull(yText);
                    if(y == null)
                        continue;
                    String widthText = values.get("width");
                    Float width = widthText == null ? null : TextUtilsKt.parseFloatOrNull(widthText);
                    if(width == null)
                        continue;
                    String heightText = values.get("height");
                    Float height = heightText == null ? null : TextUtilsKt.parseFloatOrNull(heightText);
                    if(height == null)
                        continue;
                    SubTexture region = new SubTexture(texture, new Rect(x, y, width, height));

                    // Offsets and advances are optional and default to 0 when absent or
                    // unparsable, unlike the region fields above, whose absence skips the glyph.
                    String xOffsetText = values.get("xoffset");
                    Float xOffset = xOffsetText == null ? null : TextUtilsKt.parseFloatOrNull(xOffsetText);
                    String yOffsetText = values.get("yoffset");
                    Float yOffset = yOffsetText == null ? null : TextUtilsKt.parseFloatOrNull(yOffsetText);
                    Point offset = new Point(xOffset != null ? xOffset : 0.0F, yOffset != null ? yOffset : 0.0F);

                    String xAdvanceText = values.get("xadvance");
                    Float xAdvance = xAdvanceText == null ? null : TextUtilsKt.parseFloatOrNull(xAdvanceText);
                    String yAdvanceText = values.get("yadvance");
                    Float yAdvance = yAdvanceText == null ? null : TextUtilsKt.parseFloatOrNull(yAdvanceText);
                    Point advance = new Point(xAdvance != null ? xAdvance : 0.0F, yAdvance != null ? yAdvance : 0.0F);

                    // A later char line with the same id replaces the earlier glyph.
                    glyphs.put(code, new FontAtlas.Glyph(region, offset, advance, MapsKt.emptyMap()));
                }
                else if("kerning".equals(parts.get(0)))
                {
                    String firstText = values.get("first");
                    Integer first = firstText == null ? null : StringsKt.toIntOrNull(firstText);
                    if(first == null)
                        continue;
                    if(first < 0 || first > 65535)
                        throw new IllegalArgumentException("Invalid Char code: " + first);
                    char firstCode = (char)(int)first;

                    String secondText = values.get("second");
                    Integer second = secondText == null ? null : StringsKt.toIntOrNull(secondText);
                    if(second == null)
                        continue;
                    if(second < 0 || second > 65535)
                        throw new IllegalArgumentException("Invalid Char code: " + second);
                    char secondCode = (char)(int)second;

                    String amountText = values.get("amount");
                    Float amount = amountText == null ? null : TextUtilsKt.parseFloatOrNull(amountText);
                    if(amount == null)
                        continue;
                    Point kerning = new Point(amount, 0.0F, 2);

                    // Kernings are grouped by first char, each group mapping a second char to a
                    // horizontal shift; a repeated pair keeps the last amount.
                    Map<Character, Point> pairKernings = kernings.get(firstCode);
                    if(pairKernings == null)
                        pairKernings = new LinkedHashMap<>();
                    pairKernings.put(secondCode, kerning);
                    kernings.put(firstCode, pairKernings);
                }
            }

            List<Tile> sources = new ArrayList<>(TextUtilsKt.collectionSizeOr(glyphs.values(), 10));
            for(FontAtlas.Glyph glyph : glyphs.values())
                sources.add(glyph.texture.resolve());
            // The set of resolved source textures must have exactly one element. A descriptor with
            // no usable char lines gives an empty set and fails here, just as glyphs resolving to
            // different textures do.
            Set<Tile> sourceSet = CollectionsKt.toSet(sources);
            if(sourceSet.size() != 1)
                throw new IllegalStateException(("All glyphs of a font need to be part of the same source texture. (Found: " + sourceSet.size() + " textures)").toString());
            Tile sourceTexture = CollectionsKt.first(sourceSet);

            // Kerning groups are attached only to chars that have a glyph, so a kerning whose
            // first char has no char line is dropped.
            Map<Character, FontAtlas.Glyph> kernedGlyphs = new LinkedHashMap<>(TextUtilsKt.mapCapacity(glyphs.size()));
            for(Map.Entry<Character, FontAtlas.Glyph> entry : glyphs.entrySet())
            {
                FontAtlas.Glyph glyph = entry.getValue();
                Map<Character, Point> glyphKernings = kernings.get(entry.getKey());
                Map<Character, Point> mergedKernings = glyph.kernings;
                if(glyphKernings != null)
                {
                    // A new map is built so the glyph's own kernings object is left untouched;
                    // descriptor entries override entries with the same key.
                    mergedKernings = new LinkedHashMap<>(glyph.kernings);
                    mergedKernings.putAll(glyphKernings);
                }
                kernedGlyphs.put(entry.getKey(), new FontAtlas.Glyph(glyph.texture, glyph.offset, glyph.advance, mergedKernings));
            }
            fontAtlas = new FontAtlas(sourceTexture, kernedGlyphs, null);
        }

        // The atlas is null here only when the .fnt resource was not found.
        if(fontAtlas == null)
            throw new IllegalStateException(("Cannot load font: " + name).toString());

        return fontAtlas;
    }

    public final Tile loadTexture(String name)
    {
        Source source = app.cards.AppServices.source;

        StreamTexture texture = null;
        Resource resourceOrNull = TextUtilsKt.findByPath(source, new ResourcePath(name));
        if(resourceOrNull != null)
        {
            // The texture receives a supplier that opens a new stream from the resource on each
            // invoke, instead of a stream opened here.
            texture = new StreamTexture(new InputStreamSupplier(resourceOrNull));
            textures = CollectionsKt.plus(textures, texture);
        }

        // Thrown only when the path is not found in the source.
        if(texture == null)
            throw new IllegalStateException(("Cannot load texture: " + name).toString());
        return texture;
    }

    /**
     * Loads the sound resource resId into the sound player under a random id and returns a handle that plays
     * it by that same id; loading is asynchronous, so load once and play later.
     */
    public final SoundHandle loadSound(int resId)
    {
        String randomId = UUID.randomUUID().toString();
        SoundSink soundSink = app.cards.AppServices.soundPlayer;
        // The handle stores this same id, so play addresses exactly the sound loaded here.
        soundSink.load(randomId, resId);
        return new SoundHandle(soundSink, randomId);
    }

    public final Map<String, Tile> loadTextures(final List<String> keys, final Function1<? super String, String> mapName)
    {
        // The map capacity is derived from the key count and raised to at least 16.
        int capacity = TextUtilsKt.mapCapacity(TextUtilsKt.collectionSizeOr(keys, 10));
        Map<String, Tile> result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        // Keys are loaded in list order. If one load throws partway through, the textures loaded
        // before it stay in the textures list. A duplicate key loads its texture twice but keeps
        // only the last map entry.
        for(String key : keys)
            result.put(key, loadTexture(mapName.invoke(key)));

        return result;
    }

    public static final class SoundHandle
    {
        public final SoundSink engine;
        public final String soundId;

        public SoundHandle(final SoundSink engine, final String soundId)
        {
            this.engine = engine;
            this.soundId = soundId;
        }

        /**
         * Each call forwards the stored id to the sink's play method.
         */
        public final void play()
        {
            engine.play(soundId);
        }
    }
}
