/*
 * Turns a tag string such as "font a b" into a StyleTag: the first space-separated word picks a
 * tag by its index in TAGS, and the rest go to initProps. Unknown names return null.
 */
package com.melverio.game.font;

import com.melverio.game.font.style.StyleTag;
import com.melverio.game.font.style.TagFactory;

public class StyleTagFactory extends TagFactory {
    // tags
    private static final int TAG_FONT = 0;

    private static String[] TAGS = { "font" };

    public StyleTag createTag(String info) {
        // The limit of 10 keeps any spaces after the ninth separator inside the last parameter.
        String[] params = info.split(" ", 10);
        String tagName = params[0];

        StyleTag tag = null;
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tagName)) {
                tag = createTag(i, tagName);
                break;
            }
        }

        if (tag != null) {
            String[] newParams = new String[params.length - 1];
            System.arraycopy(params, 1, newParams, 0, params.length - 1);
            tag.initProps(newParams);
        }

        return tag;
    }

    private StyleTag createTag(int index, String tagname) {
        StyleTag tag = null;

        switch (index) {
        case TAG_FONT:
            tag = new FontSpan(tagname);
            break;
        }

        return tag;
    }
}
