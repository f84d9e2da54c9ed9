// Stands in for the emoji2 EmojiSpan: marks an emoji in text.
package androidx.emoji2.text;

public class EmojiSpan {
}
