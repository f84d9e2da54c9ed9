/*
 * Exposes a chip's close icon to accessibility services as a virtual child separate from the chip
 * body. getVisibleVirtualViews decides which ids exist, onPopulateNodeForVirtualView fills each
 * id's node, and setVirtualViewState mirrors accessibility focus into chip.closeIconFocused and
 * the drawable's close icon state. Every read goes through the chip field, while the host is only
 * handed to the superclass.
 */
package chip;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import accessibility.AccessibilityNode;
import accessibility.NodeAction;

import com.google.android.material.chip.Chip;
import com.hg.wreckfest.trial.R;

import java.util.ArrayList;

import touch.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    /**
     * The host goes only to the superclass; all state this class reads or writes comes from the
     * chip argument.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        // View 0 is always listed. View 1 is listed only when close icon support is on, the icon
        // is visible and chip.onCloseIconClickListener is set.
        virtualViewIds.add(0);
        Chip chip = this.chip;
        if (chip.hasCloseIcon()) {
            ChipBackgroundDrawable drawable = chip.chipDrawable;
            if (drawable != null && drawable.closeIconVisible && chip.onCloseIconClickListener != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNode node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        CharSequence charSequence = "";
        // Any id other than 1 gets an empty description and the Chip.EMPTY_BOUNDS bounds.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription(charSequence);
            accessibilityNodeInfo.setBoundsInParent(Chip.EMPTY_BOUNDS);
            return;
        }
        Chip chip = this.chip;
        // A close icon description set on the chip wins; otherwise one is built from the
        // mtrl_chip_close_icon_content_description string, with the chip text as its argument (or
        // an empty argument when the text is empty), and the result is trimmed.
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            if (!TextUtils.isEmpty(text)) {
                charSequence = text;
            }
            accessibilityNodeInfo.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, charSequence).trim());
        }
        // The node takes the close icon's touch bounds, offers a click action and mirrors the
        // chip's enabled flag; the Button class name lets services announce it as a button.
        accessibilityNodeInfo.setBoundsInParent(Chip.getCloseIconTouchBounds(chip));
        node.addAction(NodeAction.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
        node.setClassName(Button.class.getName());
    }

    @Override
    public final void setVirtualViewState(int virtualViewId, boolean hasFocus) {
        Chip chip = this.chip;
        // Virtual view 1 is the close icon
        if (virtualViewId == 1) {
            chip.closeIconFocused = hasFocus;
        }
        // Every id reaches this point, so the close icon state is recomputed from the current
        // closeIconFocused even when another view's focus changed; the chip refreshes only when
        // setCloseIconState returns true.
        ChipBackgroundDrawable drawable = chip.chipDrawable;
        boolean focused = chip.closeIconFocused;
        // chip.chipDrawable is read without a null check, so the drawable must exist here. Without a close
        // icon, nothing is refreshed.
        if (drawable.closeIcon != null
                ? drawable.setCloseIconState(focused
                        ? new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}
                        : ChipBackgroundDrawable.DEFAULT_STATE)
                : false) {
            chip.refreshDrawableState();
        }
    }
}
