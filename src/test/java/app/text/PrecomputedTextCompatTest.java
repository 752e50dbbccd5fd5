/*
 * Checks that PrecomputedTextCompat.Params built from equal platform params are equal and share a
 * hash code, and that changing only the break strategy or only the text size makes them unequal.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.text.LineBreaker;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrecomputedTextCompatTest
{
    /**
     * Builds a fresh TextPaint and left-to-right params on every call, so equality has to be by
     * value, never by identity.
     */
    private static PrecomputedTextCompat.Params params(float textSize, int breakStrategy)
    {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return new PrecomputedTextCompat.Params(new PrecomputedText.Params.Builder(paint)
                .setBreakStrategy(breakStrategy).setTextDirection(TextDirectionHeuristics.LTR).build());
    }

    @Test
    public void equalParamsAreEqualAndOneDifferentValueIsNot()
    {
        PrecomputedTextCompat.Params params = params(14f, LineBreaker.BREAK_STRATEGY_SIMPLE);
        assertEquals(params, params(14f, LineBreaker.BREAK_STRATEGY_SIMPLE));
        assertEquals(params.hashCode(), params(14f, LineBreaker.BREAK_STRATEGY_SIMPLE).hashCode());
        // Differs only in break strategy.
        assertNotEquals(params, params(14f, LineBreaker.BREAK_STRATEGY_BALANCED));
        // Differs only in text size.
        assertNotEquals(params, params(15f, LineBreaker.BREAK_STRATEGY_SIMPLE));
    }
}
