/*
 * Loads the emoji definitions from the bundled /emojis.json resource once, when the class is first
 * initialized. It indexes them two ways: each alias maps to one emoji, and each tag maps to the
 * set of emojis that carry it. An EmojiMatcher is built over the loaded list, and then the list is
 * sorted so that longer unicode strings come first. findEmoji hands its lookups to that matcher.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmojiCatalog {

    public static final Map<String, Emoji> emojiByAlias = new HashMap<>();

    public static final Map<String, Set<Emoji>> emojisByKeyword = new HashMap<>();

    public static final List<Emoji> emojiList;

    public static final EmojiMatcher searcher;

    static {
        try {
            InputStream stream = EmojiLoader.class.getResourceAsStream("/emojis.json");

            emojiList = EmojiLoader.loadEmojis(stream);

            for (Emoji emoji : emojiList) {
                for (String tag : emoji.getTags()) {
                    // A tag seen for the first time gets a fresh set, and the HashSet lists an
                    // emoji once per tag even if the emoji repeats the tag.
                    if (emojisByKeyword.get(tag) == null) {
                        emojisByKeyword.put(tag, new HashSet<>());
                    }

                    emojisByKeyword.get(tag).add(emoji);
                }

                for (String alias : emoji.getAliases()) {
                    // If two emojis share an alias, the later one in the file overwrites the
                    // earlier one.
                    emojiByAlias.put(alias, emoji);
                }
            }

            searcher = new EmojiMatcher(emojiList);

            // Longest unicode sequences first.
            Collections.sort(emojiList, new Comparator<Emoji>() {
                @Override
                public int compare(Emoji size1, Emoji size2) {
                    // The comparator subtracts the lengths: for lengths 2 and 5 it returns 3,
                    // which is greater than 0, so the 5-character emoji is ordered first.
                    return size2.getUnicode().length() - size1.getUnicode().length();
                }
            });

            stream.close();
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, which fails the initialization of
            // this class.
            throw new RuntimeException(e);
        }
    }

    public static Emoji findEmoji(String text) {
        // A null input short-circuits to null before reaching the matcher.
        if (text == null) {
            return null;
        }

        return searcher.match(text);
    }
}
