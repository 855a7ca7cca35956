package q.rorbin.verticaltablayout;

public final class R {
    public static final class attr {
        public static final int indicator_color = 0x7f0400df;
        public static final int indicator_corners = 0x7f0400e0;
        public static final int indicator_gravity = 0x7f0400e3;
        public static final int indicator_width = 0x7f0400e6;
        public static final int tab_height = 0x7f04020f;
        public static final int tab_margin = 0x7f040210;
        public static final int tab_mode = 0x7f040211;
    }
    public static final class color {
        public static final int colorAccent = 0x7f060047;
        public static final int colorPrimary = 0x7f060048;
        public static final int colorPrimaryDark = 0x7f060049;
        public static final int f2f2f2 = 0x7f060077;
        public static final int ffffff = 0x7f0600b7;
    }
    public static final class drawable {
        public static final int man_01_none = 0x7f080137;
        public static final int man_01_pressed = 0x7f080138;
        public static final int man_02_none = 0x7f080139;
        public static final int man_02_pressed = 0x7f08013a;
        public static final int man_03_none = 0x7f08013b;
        public static final int man_03_pressed = 0x7f08013c;
        public static final int man_04_none = 0x7f08013d;
        public static final int man_04_pressed = 0x7f08013e;
    }
    public static final class id {
        public static final int fill = 0x7f0900b7;
        public static final int fixed = 0x7f0900c0;
        public static final int left = 0x7f09014c;
        public static final int right = 0x7f0901f5;
        public static final int scrollable = 0x7f090224;
    }
    public static final class layout {
        public static final int item_qtabview = 0x7f0b007b;
    }
    public static final class string {
        public static final int app_name = 0x7f0f001f;
    }
    public static final class styleable {
        public static final int[] VerticalTabLayout = { 0x7f0400df, 0x7f0400e0, 0x7f0400e3, 0x7f0400e6, 0x7f04020f, 0x7f040210, 0x7f040211 };
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;
    }
}
