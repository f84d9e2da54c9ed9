// Stands in for AndroidX AccessibilityNodeInfoCompat: wraps the platform node.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNode {
    public final AccessibilityNodeInfo info;

    public AccessibilityNode(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addAction(NodeAction action) {
        info.addAction(action.action);
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }
}
