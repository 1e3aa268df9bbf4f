package com.mob.secverify.datatype;

/**
 * Stand-in for Mob SecVerify's UiSettings: how the verify page looks. The stand-in never opens
 * that page, so the settings are taken and none is kept.
 */
public class UiSettings {

    private UiSettings() {
    }

    public static class Builder {

        public Builder setImmersiveTheme(boolean immersiveTheme) {
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean black) {
            return this;
        }

        public UiSettings build() {
            return new UiSettings();
        }
    }
}
