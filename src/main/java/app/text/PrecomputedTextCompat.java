/*
 * Params keeps the measurement settings of a platform PrecomputedText.Params: the paint,
 * direction, break strategy and hyphenation frequency, read once in its constructor. It also holds
 * the platform object itself, but only on API 29 and later. sameParameters compares the break
 * strategy, hyphenation frequency and several paint properties but not the direction. equals adds
 * a reference check on the direction, and hashCode combines these values. The enclosing abstract
 * class itself only declares that it implements Spannable.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public abstract class PrecomputedTextCompat implements Spannable {

    /**
     * Text measurement parameters taken from a {@link PrecomputedText.Params}.
     */
    public static final class Params {
        private final TextPaint paint;
        private final TextDirectionHeuristic direction;
        private final int breakStrategy;
        private final int hyphenationFrequency;

        /**
         * Null below API 29, so any use of it there must check for null.
         */
        final PrecomputedText.Params params;

        /**
         * Copies the values of the given {@link PrecomputedText.Params}; the platform object
         * itself is only kept on API 29 and later.
         */
        public Params(PrecomputedText.Params params) {
            paint = params.getTextPaint();
            direction = params.getTextDirection();
            breakStrategy = params.getBreakStrategy();
            hyphenationFrequency = params.getHyphenationFrequency();
            this.params =
                    Build.VERSION.SDK_INT >= 29 ? params : null;
        }


        /**
         * Returns the text paint.
         */
        public TextPaint getTextPaint() {
            return paint;
        }

        /**
         * Returns the text direction heuristic.
         */
        public TextDirectionHeuristic getTextDirection() {
            return direction;
        }

        /**
         * Returns the line break strategy.
         */
        public int getBreakStrategy() {
            return breakStrategy;
        }

        /**
         * Returns the hyphenation frequency.
         */
        public int getHyphenationFrequency() {
            return hyphenationFrequency;
        }

        /**
         * Compares all parameters except the text direction.
         */
        public boolean sameParameters(Params other) {
            // Returns false at the first difference found, starting with the two ints; the order
            // of the checks does not change the result.
            if (breakStrategy != other.getBreakStrategy()) {
                return false;
            } else if (hyphenationFrequency != other.getHyphenationFrequency()) {
                return false;
            } else if (paint.getTextSize() != other.getTextPaint().getTextSize()) {
                return false;
            } else if (paint.getTextScaleX() != other.getTextPaint().getTextScaleX()) {
                return false;
            } else if (paint.getTextSkewX() != other.getTextPaint().getTextSkewX()) {
                return false;
            } else if (paint.getLetterSpacing() != other.getTextPaint().getLetterSpacing()) {
                return false;
            } else if (!TextUtils.equals(paint.getFontFeatureSettings(),
                    other.getTextPaint().getFontFeatureSettings())) {
                return false;
            } else if (paint.isElegantTextHeight() != other.getTextPaint().isElegantTextHeight()) {
                return false;
            } else if (paint.getFlags() != other.getTextPaint().getFlags()) {
                return false;
            } else if (!paint.getTextLocales().equals(other.getTextPaint().getTextLocales())) {
                return false;
            } else if (paint.getTypeface() == null) {
                if (other.getTextPaint().getTypeface() != null) {
                    return false;
                }
            } else if (!paint.getTypeface().equals(other.getTextPaint().getTypeface())) {
                return false;
            }
            // Reached only when every check above matched.
            return true;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // A null o also fails instanceof and returns false.
            if (!(o instanceof Params)) {
                return false;
            }
            Params other = (Params) o;
            if (!sameParameters(other)) {
                return false;
            }
            // The direction heuristics are compared by reference, so equal Params must share the
            // same heuristic instance.
            return direction == other.getTextDirection();
        }

        @Override
        public int hashCode() {
            // Every value hashed here is also compared in equals; font feature settings are
            // compared there but not hashed.
            return ObjectsCompat.hash(paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocales(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    direction,
                    breakStrategy,
                    hyphenationFrequency);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("{");

            builder.append("textSize=").append(paint.getTextSize());
            builder.append(", textScaleX=").append(paint.getTextScaleX());
            builder.append(", textSkewX=").append(paint.getTextSkewX());
            builder.append(", letterSpacing=").append(paint.getLetterSpacing());
            builder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
            builder.append(", textLocale=").append(paint.getTextLocales());
            builder.append(", typeface=").append(paint.getTypeface());
            // Variation settings are printed but not compared in equals or hashed.
            builder.append(", variationSettings=").append(paint.getFontVariationSettings());
            builder.append(", textDir=").append(direction);
            builder.append(", breakStrategy=").append(breakStrategy);
            builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
            builder.append("}");

            return builder.toString();
        }
    }
}
