package com.xy.sdk.share;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int color_primary = 2130903048;
        public static final int color_primary_dark = 2130903049;

        private color() {
        }
    }


    public static final class id {
        public static final int left = 2131099867;
        public static final int none = 2131099915;
        public static final int right = 2131099993;

        private id() {
        }
    }


    public static final class xml {
        public static final int native_file_paths = 2131427329;

        private xml() {
        }
    }
}
