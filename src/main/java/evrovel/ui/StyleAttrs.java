package evrovel.ui;

// Styleable attribute id arrays used with obtainStyledAttributes.
public final class StyleAttrs {

    /**
     * Widgets read values by index into these arrays, so entry order matters.
     */
    public static final int[] starViewAttrs = new int[]{2130903612,
            2130903715,
            2130903744};

    public static final int[] starCountAttrs = new int[]{2130903643,
            2130903742,
            2130903743};

}
