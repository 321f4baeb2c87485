/*
 * Static helpers that size gift particle effects and lay out preset amounts as dot digits. The two
 * count methods clamp a requested number into the range from 1 to their maximum. computeCoords
 * turns a GiftType into its amount string, counts the lit cells of each digit's glyph to size the
 * array exactly, then fills x,y pairs in digit, row and column order.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

/**
 * Particle counts and target layouts for gift sprites. Preset amounts are drawn as their digits in
 * a 3x5 dot font, centred in the [-1, 1] drawing space.
 */
public class GiftLayout {

    /** particles of a keyword effect or a plain sprite, capped at the 24 delays of GiftParticleEffect */
    private static final int MAX_LAYOUT_COUNT = 24;

    /** particles of a plain sprite for a non-preset amount */
    private static final int MAX_PLAIN_COUNT = 50;

    /** distance between two dots */
    private static final float DOT_STEP = 0.12f;

    /**
     * 3x5 dot font, one string a row from the top, '1' is a dot.
     */
    private static final String[][] DIGITS = {
            {"111", "101", "101", "101", "111"},
            {"010", "110", "010", "010", "111"},
            {"111", "001", "111", "100", "111"},
            {"111", "001", "111", "001", "111"},
            {"101", "101", "111", "001", "001"},
            {"111", "100", "111", "001", "111"},
            {"111", "100", "111", "101", "111"},
            {"111", "001", "001", "001", "001"},
            {"111", "101", "111", "101", "111"},
            {"111", "101", "111", "001", "111"},
    };

    public static int getLayoutId(int count) {
        // Worked: a count of 0 or below gives 1, and 30 gives 24.
        return clamp(count, MAX_LAYOUT_COUNT);
    }

    public static int computeCount(int amount) {
        // Worked: an amount of 80 gives 50, and 7 stays 7.
        return clamp(amount, MAX_PLAIN_COUNT);
    }

    private static int clamp(int count, int max) {
        if (count < 1) {
            return 1;
        }
        return Math.min(count, max);
    }

    /**
     * x,y pairs of the dots that spell the type's amount; TYPE_NONE has none.
     */
    public static float[] computeCoords(GiftType type) {
        String digits = amountOf(type);
        // This first pass only counts dots, so the array below is sized exactly, with two floats
        // per dot.
        int dots = 0;
        for (int i = 0; i < digits.length(); i++) {
            for (String row : DIGITS[digits.charAt(i) - '0']) {
                for (int c = 0; c < row.length(); c++) {
                    if (row.charAt(c) == '1') {
                        dots++;
                    }
                }
            }
        }
        float[] coords = new float[dots * 2];
        // each digit takes 3 columns and one empty column between digits
        int columns = digits.length() * 4 - 1;
        // Centres the grid on x = 0. For "9999" columns is 15, left is -0.84, and the last column
        // lands at 0.84.
        float left = -(columns - 1) * DOT_STEP / 2f;
        // The five rows at DOT_STEP spacing run from y 0.24 down to -0.24, centred on 0.
        float top = 2 * DOT_STEP;
        int index = 0;
        for (int i = 0; i < digits.length(); i++) {
            String[] rows = DIGITS[digits.charAt(i) - '0'];
            for (int r = 0; r < rows.length; r++) {
                for (int c = 0; c < rows[r].length(); c++) {
                    if (rows[r].charAt(c) == '1') {
                        // Column i*4 + c skips the one-column gap after each earlier digit.
                        coords[index++] = left + (i * 4 + c) * DOT_STEP;
                        coords[index++] = top - r * DOT_STEP;
                    }
                }
            }
        }
        return coords;
    }

    private static String amountOf(GiftType type) {
        switch (type) {
            case TYPE_50:
                return "50";
            case TYPE_99:
                return "99";
            case TYPE_200:
                return "200";
            case TYPE_300:
                return "300";
            case TYPE_520:
                return "520";
            case TYPE_999:
                return "999";
            case TYPE_1314:
                return "1314";
            case TYPE_3344:
                return "3344";
            case TYPE_9999:
                return "9999";
            default:
                // Any other type gives an empty string, so computeCoords returns a zero-length
                // array.
                return "";
        }
    }
}
