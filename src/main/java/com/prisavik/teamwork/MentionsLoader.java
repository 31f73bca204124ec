package com.prisavik.teamwork;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Loads mentionables once and filters them per query.
 */
public abstract class MentionsLoader<T extends Mentionable> {
    private T[] mData;

    /**
     * loadData runs from this constructor before subclass fields are initialized, so it must not
     * rely on them.
     */
    MentionsLoader(JSONArray jsonArray) {
        mData = loadData(jsonArray);
    }

    public List<T> getSuggestions(final QueryToken queryToken) {
        String query = queryToken.getKeywords().toLowerCase();
        List<T> suggestions = new ArrayList<>();
        // If loadData returned null, every query yields no suggestions.
        if (mData == null) {
            return suggestions;
        }
        for (T obj : mData) {
            // Case-insensitive search, so we need to convert everything to lower case
            String lOwner = obj.getSuggestiblePrimaryText().toLowerCase();
            // A query with a space must appear whole inside the text. Otherwise it must prefix
            // some word; for example, "an" matches "dan anders" through "anders". Each object is
            // added at most once, in data order.
            if (query.contains(" ")) {
                if (lOwner.contains(query) && !suggestions.contains(obj)) {
                    // match in this case is when the whole query is contained in the text
                    suggestions.add(obj);
                }
            } else {
                // If the keywords do not contain spaces, match against the start of each word
                String[] values = lOwner.split(" ");
                for (String value : values) {
                    if (value.startsWith(query)) {
                        if (!suggestions.contains(obj)) {
                            // match in this case is if they start with the keywords
                            suggestions.add(obj);
                        }
                    }
                }
            }
        }
        return suggestions;
    }

    public abstract T[] loadData(JSONArray jsonArray);
}
