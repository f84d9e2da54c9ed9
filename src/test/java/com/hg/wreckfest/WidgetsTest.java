/*
 * Checks custom widget and drawing code by setting package-visible fields directly rather than
 * through attributes. It then reads back accessibility nodes, outlines, dirty flags, padding,
 * margins and gradient arrays. Most tests build a Chip with chip(), which measures and lays it out
 * at a fixed size so bounds and radii come out as known numbers. Tests that depend on posted work,
 * such as font loading, run the main looper inherited from EngineTest before asserting.
 */
package com.hg.wreckfest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.FrameLayout;

import app.util.CornerValue;
import app.util.Negator;
import app.util.RelativeCornerValue;
import app.util.SetterIndexed;
import app.util.ShapedDrawable;

import chip.ChipBackgroundDrawable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.hg.wreckfest.trial.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import work.Dispatcher;

public class WidgetsTest extends EngineTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Chip chip(String text) {
        Chip chip = new Chip(context());
        chip.setText(text);
        // Exact measure specs make the chip 200 by 64 pixels, the size every bounds and radius
        // check below assumes.
        chip.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        chip.layout(0, 0, 200, 64);
        return chip;
    }

    @Test
    public void chipExposesCloseIcon() {
        Chip chip = chip("Tag");
        ColorDrawable icon = new ColorDrawable();
        chip.chipDrawable.closeIcon = icon;
        chip.chipDrawable.closeIconVisible = true;
        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();
        // Without a close listener the host exposes one virtual child; setting a listener adds the
        // close icon as virtual view 1.
        assertEquals(1, provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID).getChildCount());
        chip.onCloseIconClickListener = v -> { };
        assertEquals(2, provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID).getChildCount());
        AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(1);
        Rect bounds = new Rect();
        node.getBoundsInParent(bounds);
        // The default description is "Remove" followed by the chip text, until
        // closeIconContentDescription overrides it.
        assertEquals("Remove Tag", node.getContentDescription());
        // The close icon takes a square at the right end: 200 - 64 = 136, so it is as wide as the
        // chip is tall.
        assertEquals(new Rect(136, 0, 200, 64), bounds);
        assertEquals("android.widget.Button", node.getClassName());
        assertTrue(node.isFocusable() && provider.createAccessibilityNodeInfo(0).isEnabled());
        assertTrue(node.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        chip.closeIconContentDescription = "Drop";
        assertEquals("Drop", provider.createAccessibilityNodeInfo(1).getContentDescription());
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_FOCUS, null));
        // Focusing virtual view 1 sets the icon's state to focused plus enabled. Clearing focus
        // restores the exact DEFAULT_STATE array instance, not an equal copy.
        assertArrayEquals(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, icon.getState());
        provider.performAction(1, AccessibilityNodeInfo.ACTION_CLEAR_FOCUS, null);
        assertSame(ChipBackgroundDrawable.DEFAULT_STATE, icon.getState());
    }

    @Test
    public void chipFontResetsTextAndRemeasures() {
        Chip chip = chip("Body");
        ChipBackgroundDrawable drawable = chip.chipDrawable;
        drawable.drawsText = true;
        drawable.text = "Tag";
        drawable.onSizeChange();
        float width = drawable.textWidth;
        drawable.text = "Longer tag";
        // The style's font is applied later. Until the looper runs, the chip keeps its text, and
        // laying out leaves no new layout request.
        chip.setTextAppearance(R.style.ChipText);
        chip.layout(0, 0, 200, 64);
        assertFalse(chip.isLayoutRequested());
        assertEquals("Body", chip.getText().toString());
        idle();
        // Once the font is applied, the drawable's text is copied to the chip, a layout is
        // requested, and the text width is measured again with the sans-serif-medium typeface.
        assertEquals("Longer tag", chip.getText().toString());
        assertTrue(chip.isLayoutRequested());
        assertTrue(drawable.textWidth > width);
        assertEquals(Typeface.create("sans-serif-medium", Typeface.NORMAL), drawable.textHelper.textPaint.getTypeface());
        drawable.text = "Tag";
        // A style without a font still remeasures, bringing the width back to that of "Tag".
        chip.setTextAppearance(R.style.ChipTextNoFont);
        idle();
        assertEquals(width, drawable.textWidth, 0);
    }

    @Test
    public void chipOutlineFollowsDrawable() {
        Chip chip = chip("Tag");
        // Drawing first gives the drawable its bounds. The outline is then a rounded rect over the
        // whole chip with radius 32, half the 64-pixel height.
        chip.draw(new Canvas(Bitmap.createBitmap(200, 64, Bitmap.Config.ARGB_8888)));
        Outline outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 200, 64), rect);
        assertEquals(32, outline.getRadius(), 0);
        // With no chip drawable the outline is fully transparent.
        chip.chipDrawable = null;
        outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        assertEquals(0, outline.getAlpha(), 0);
    }

    @Test
    public void shapedDrawableStateIsSharedUntilMutated() {
        ShapedDrawable drawable = (ShapedDrawable) chip("Tag").getBackground();
        drawable.setBounds(0, 0, 200, 64);
        // Drawing builds both paths and clears their dirty flags.
        drawable.draw(new Canvas());
        assertFalse(drawable.pathDirty || drawable.strokePathDirty);
        // A drawable from the constant state shares the state object but starts with both paths
        // dirty. mutate() returns the same drawable with its own state: the bounds are an equal
        // copy, while the shape is still shared. A later alpha change on the copy therefore leaves
        // the original at 255.
        ShapedDrawable copy = (ShapedDrawable) drawable.getConstantState().newDrawable();
        assertSame(drawable.state, copy.state);
        assertTrue(copy.pathDirty && copy.strokePathDirty);
        assertSame(copy, copy.mutate());
        assertNotSame(drawable.state, copy.state);
        assertEquals(drawable.state.bounds, copy.state.bounds);
        assertNotSame(drawable.state.bounds, copy.state.bounds);
        assertSame(drawable.state.shape, copy.state.shape);
        copy.setAlpha(10);
        assertEquals(255, drawable.state.alpha);
    }

    @Test
    public void strokeCornersLoseTheOffset() {
        ShapedDrawable drawable = (ShapedDrawable) chip("Tag").getBackground();
        // With a stroke width of 8, a fixed corner shrinks by half the stroke and stops at zero:
        // 20 gives 16, and 3 gives 0 rather than -1. A relative corner is returned unchanged.
        drawable.strokeWidth = 8;
        Negator negator = new Negator(drawable);
        RectF bounds = new RectF(0, 0, 200, 64);
        assertEquals(16, negator.negate(new CornerValue(20)).getCornerSize(bounds), 0);
        assertEquals(0, negator.negate(new CornerValue(3)).getCornerSize(bounds), 0);
        RelativeCornerValue relative = new RelativeCornerValue(0.5f);
        assertSame(relative, negator.negate(relative));
    }

    @Test
    public void cornerAnimationShiftsButton() {
        MaterialButton button = new MaterialButton(context());
        ShapedDrawable background = (ShapedDrawable) button.getBackground();
        int top = button.getPaddingTop();
        int bottom = button.getPaddingBottom();
        // end() jumps the animation to its final value, setting corner 0 to 24.
        ObjectAnimator.ofFloat(background, new SetterIndexed(0), 24f).end();
        assertEquals(24, background.cornerValues[0], 0);
        assertEquals(24, background.getCornerRadius(), 0);
        // The radius change shifts the optical centre by 2, adding 2 to the top padding and taking
        // 2 from the bottom.
        assertEquals(2, button.opticalCenterShift);
        assertEquals(top + 2, button.getPaddingTop());
        assertEquals(bottom - 2, button.getPaddingBottom());
        // Drawing clears the path flag. Setting the same 24 again leaves the flag clean and does
        // not shift the padding a second time.
        background.draw(new Canvas());
        new SetterIndexed(0).setValue(background, 24);
        assertFalse(background.pathDirty);
        assertEquals(top + 2, button.getPaddingTop());
    }

    @Test
    public void layerPassesVisibilityAndElevation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.layered);
        View first = activity.findViewById(R.id.first);
        View second = activity.findViewById(R.id.second);
        // The layer starts gone, so its members are gone too, and each member has a translation Z
        // of 6.
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(6, first.getTranslationZ(), 0);
        assertEquals(6, second.getTranslationZ(), 0);
        // Showing the layer shows each member.
        activity.findViewById(R.id.layer).setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void bottomSheetTakesInsets() {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 30, 3, 40))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 50)).build();
        // Both layout directions must give the same result, so left and right insets are applied
        // as absolute sides, not as start and end.
        for (int direction : new int[]{View.LAYOUT_DIRECTION_LTR, View.LAYOUT_DIRECTION_RTL}) {
            BottomSheetBehavior behavior = new BottomSheetBehavior();
            behavior.paddingBottomSystemWindowInsets = behavior.paddingLeftSystemWindowInsets = behavior.paddingRightSystemWindowInsets = true;
            behavior.marginLeftSystemWindowInsets = behavior.marginRightSystemWindowInsets = behavior.marginTopSystemWindowInsets = true;
            FrameLayout sheet = new FrameLayout(context()) {
                @Override
                public int getLayoutDirection() {
                    return direction;
                }
            };
            sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
            sheet.setPadding(10, 5, 20, 8);
            behavior.onAttachedToSheet(sheet);
            // The insets come back as the same object, not consumed.
            assertSame(insets, sheet.dispatchApplyWindowInsets(insets));
            // The top and bottom system-bar insets are 30 and 40, the gesture bottom inset is 50,
            // and peekUpdates reads 1.
            assertEquals(Arrays.asList(30, 40, 50, 1), Arrays.asList(behavior.insetTop, behavior.insetBottom, behavior.gestureInsetBottom, behavior.peekUpdates));
            // Padding (10, 5, 20, 8) becomes 10+1 on the left, an unchanged top, 20+3 on the right
            // and 8+40 at the bottom.
            assertEquals(Arrays.asList(11, 5, 23, 48), Arrays.asList(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
            // Margins take the left, top and right system-bar insets: 1, 30 and 3.
            assertEquals(Arrays.asList(1, 30, 3), Arrays.asList(margins.leftMargin, margins.topMargin, margins.rightMargin));
        }
    }

    @Test
    public void gradientStopsFitLinearGradient() {
        // Dispatcher turns colour lists into an int[] and a float[]. The first stop list is given
        // explicit offsets; the other two are given only colours.
        Dispatcher[] stops = {
                new Dispatcher(new ArrayList<>(Arrays.asList(1, 2, 3, 4)), new ArrayList<>(Arrays.asList(0f, 0.2f, 0.7f, 1f))),
                new Dispatcher(1, 2, 3), new Dispatcher(1, 2)};
        for (Dispatcher stop : stops) {
            int[] colours = (int[]) stop.primary;
            float[] offsets = (float[]) stop.secondary;
            // Each pair must have matching lengths and end at 1. Building a LinearGradient from
            // them shows that Android accepts the arrays.
            assertEquals(colours.length, offsets.length);
            assertEquals(1f, offsets[offsets.length - 1], 0);
            new LinearGradient(0, 0, 100, 0, colours, offsets, Shader.TileMode.CLAMP);
        }
        // Three colours without offsets are spread evenly, at 0, 0.5 and 1.
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, (float[]) stops[1].secondary, 0);
        // Fewer offsets than colours makes the constructor throw IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> new Dispatcher(new ArrayList<>(Arrays.asList(1, 2)), new ArrayList<>(Arrays.asList(0f))));
    }
}
