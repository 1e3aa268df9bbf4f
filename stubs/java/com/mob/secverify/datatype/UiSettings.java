package com.mob.secverify.datatype;

/**
 * Stand-in for Mob SecVerify's UiSettings: how the verify page looks.
 */
public class UiSettings {
    private final boolean mImmersiveTheme;
    private final boolean mImmersiveStatusTextColorBlack;

    private UiSettings(Builder builder) {
        mImmersiveTheme = builder.mImmersiveTheme;
        mImmersiveStatusTextColorBlack = builder.mImmersiveStatusTextColorBlack;
    }

    public static class Builder {
        private boolean mImmersiveTheme;
        private boolean mImmersiveStatusTextColorBlack;

        public Builder setImmersiveTheme(boolean immersiveTheme) {
            mImmersiveTheme = immersiveTheme;
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean black) {
            mImmersiveStatusTextColorBlack = black;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
