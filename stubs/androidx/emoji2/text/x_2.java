// Stands in for the emoji2 EmojiSpan (R8 name): marks an emoji in text.
package androidx.emoji2.text;

public class x_2 {
}
