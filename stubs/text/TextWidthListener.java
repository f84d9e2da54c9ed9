// Stands in for Material's TextDrawableHelper.TextDrawableDelegate: told when the text's size may have changed.
package text;

public interface TextWidthListener {
    void onSizeChange();
}
