/*
 * Builds text without allocating a StringBuilder until a second piece is appended; a single piece
 * is kept as a plain String. The builder comes from StringBuilders.borrow, and it is returned
 * through discard on reset or through release in build.
 */
package unnamed;

/**
 * Wrapper to hold either a single string or a StringBuilder.
 * The builder is only created once a second segment is appended.
 */
public class DeferredStringBuilder {

    public String string;
    public StringBuilder builder;

    /**
     * appendChar, appendString and appendCodePoint share one rule: use the builder if present,
     * switch to it when a string exists, otherwise store the value as the string.
     */
    public void appendChar(char c) {
        if (this.builder != null) {
            this.builder.append(c);
        } else if (this.string != null) {
            // Need to use builder to handle multiple segments.
            convertToBuilder();
            this.builder.append(c);
        } else {
            this.string = String.valueOf(c);
        }
    }

    public void appendString(String s) {
        if (this.builder != null) {
            this.builder.append(s);
        } else if (this.string != null) {
            // Need to use builder to handle multiple segments.
            convertToBuilder();
            this.builder.append(s);
        } else {
            // If s is null the object still has no content, so hasContent stays false.
            this.string = s;
        }
    }

    public void appendCodePoint(int codePoint) {
        if (this.builder != null) {
            this.builder.appendCodePoint(codePoint);
        } else if (this.string != null) {
            // Need to use builder to handle multiple segments.
            convertToBuilder();
            this.builder.appendCodePoint(codePoint);
        } else {
            this.string = String.valueOf(Character.toChars(codePoint));
        }
    }

    public final void convertToBuilder() {
        this.builder = StringBuilders.borrow();
        this.builder.append(this.string);
        this.string = null;
    }

    public boolean hasContent() {
        return this.builder != null || this.string != null;
    }

    public void reset() {
        if (this.builder != null)
            StringBuilders.discard(this.builder);
        this.builder = null;
        this.string = null;
    }

    public void setString(String s) {
        reset();
        this.string = s;
    }

    public String build() {
        String str;
        if (this.builder != null) {
            str = this.builder.toString();
            StringBuilders.release(this.builder);
            this.builder = null;
            // Keeps the result as the single string, so a later append borrows a new builder
            // seeded with it.
            this.string = str;
        } else if (this.string != null) {
            str = this.string;
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public String toString() {
        // Unlike build, this leaves the builder in place and does not return it.
        if (this.builder != null) {
            return this.builder.toString();
        } else if (this.string != null) {
            return this.string;
        } else {
            return "";
        }
    }
}
