// Stands in for AndroidX ExploreByTouchHelper: exposes a view's virtual children through an AccessibilityNodeProvider.
package touch;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import accessibility.AccessibilityNode;

import java.util.ArrayList;

public abstract class VirtualViewHelper extends View.AccessibilityDelegate {
    public static final int HOST_ID = AccessibilityNodeProvider.HOST_VIEW_ID;

    public final View host;

    public VirtualViewHelper(View host) {
        this.host = host;
    }

    public abstract void getVisibleVirtualViews(ArrayList ids);

    public abstract void onPopulateNodeForVirtualView(int id, AccessibilityNode node);

    /** A virtual view gained or lost focus. */
    public abstract void setVirtualViewState(int id, boolean focused);

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        return new AccessibilityNodeProvider() {
            @Override
            public AccessibilityNodeInfo createAccessibilityNodeInfo(int id) {
                if (id == HOST_ID) {
                    AccessibilityNodeInfo info = new AccessibilityNodeInfo(host);
                    host.onInitializeAccessibilityNodeInfo(info);
                    ArrayList<Integer> ids = new ArrayList<>();
                    getVisibleVirtualViews(ids);
                    for (int child : ids) {
                        info.addChild(host, child);
                    }
                    return info;
                }
                AccessibilityNodeInfo info = new AccessibilityNodeInfo(host, id);
                info.setParent(host);
                info.setPackageName(host.getContext().getPackageName());
                info.setClassName("android.view.View");
                info.setEnabled(true);
                info.setFocusable(true);
                // No check follows the populate call, whereas ExploreByTouchHelper throws when the
                // node lacks text, a content description or parent bounds.
                onPopulateNodeForVirtualView(id, new AccessibilityNode(info));
                return info;
            }

            @Override
            public boolean performAction(int id, int action, Bundle arguments) {
                if (id == HOST_ID) {
                    return host.performAccessibilityAction(action, arguments);
                }
                if (action == AccessibilityNodeInfo.ACTION_FOCUS || action == AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                    setVirtualViewState(id, action == AccessibilityNodeInfo.ACTION_FOCUS);
                    return true;
                }
                // Any other virtual-view action is refused here, where ExploreByTouchHelper passes
                // it to onPerformActionForVirtualView.
                return false;
            }
        };
    }
}
