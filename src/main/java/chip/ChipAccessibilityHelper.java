package chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import accessibility.AccessibilityNode;
import accessibility.NodeAction;

import com.google.android.material.chip.Chip;
import com.hg.wreckfest.trial.R;

import java.util.ArrayList;

import touch.VirtualViewHelper;

/**
 * Exposes the chip body as virtual view 0 and its close icon as virtual view 1.
 */
public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        // View 0 is always listed. View 1 is listed only when close icon support is on, the icon
        // is visible and chip.q is set.
        arrayList.add(0);
        Rect rect = Chip.F;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipBackgroundDrawable drawable = chip.n;
            if (drawable != null && drawable.closeIconVisible && chip.q != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNode node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        CharSequence charSequence = "";
        // Any id other than 1 gets an empty description and the Chip.F bounds.
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription(charSequence);
            accessibilityNodeInfo.setBoundsInParent(Chip.F);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int i2 = R.string.mtrl_chip_close_icon_content_description;
            // Empty chip text is replaced by an empty string. The formatted result is then trimmed
            // of surrounding whitespace.
            if (!TextUtils.isEmpty(text)) {
                charSequence = text;
            }
            accessibilityNodeInfo.setContentDescription(context.getString(i2, new Object[]{charSequence}).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        node.addAction(NodeAction.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
        // The close icon is reported with Button's class name, alongside the click action added
        // above.
        node.setClassName(Button.class.getName());
    }

    @Override
    public final void setVirtualViewState(int i, boolean z) {
        Chip chip = this.chip;
        // Virtual view 1 is the close icon
        if (i == 1) {
            // Only the close icon's state is stored. Other ids just reapply the current stored
            // state.
            chip.v = z;
        }
        ChipBackgroundDrawable drawable = chip.n;
        boolean focused = chip.v;
        // chip.n is read without a null check, so the drawable must exist here. Without a close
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
