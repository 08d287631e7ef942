package com.obrafen.ninegridview;

public final class R {
    public static final class attr {
        public static final int column_count = 0x7f04007c;
        public static final int delete_ratio = 0x7f0400a0;
        public static final int icon_addmore = 0x7f0400e8;
        public static final int icon_delete = 0x7f0400e9;
        public static final int is_edit_mode = 0x7f0400f9;
        public static final int max_num = 0x7f040159;
        public static final int sapce_size = 0x7f0401b1;
        public static final int single_image_ratio = 0x7f0401d6;
        public static final int single_image_size = 0x7f0401d7;
    }

    public static final class drawable {
        public static final int ic_ninegrid_addmore = 0x7f080143;
        public static final int ic_ninegridimage_delete = 0x7f080144;
    }

    public static final class id {
        public static final int img_ninegrid_imagecontainer_content = 0x7f090202;
        public static final int img_ninegrid_imagecontainer_delete = 0x7f090203;
    }

    public static final class layout {
        public static final int layout_ninegrid_image_container = 0x7f0b014e;
    }

    public static final class styleable {
        public static final int[] NineGridView;
        public static final int NineGridView_column_count = 0x00000000;
        public static final int NineGridView_delete_ratio = 0x00000001;
        public static final int NineGridView_icon_addmore = 0x00000002;
        public static final int NineGridView_icon_delete = 0x00000003;
        public static final int NineGridView_is_edit_mode = 0x00000004;
        public static final int NineGridView_max_num = 0x00000005;
        public static final int NineGridView_ngv_gridSpacing = 0x00000006;
        public static final int NineGridView_ngv_maxSize = 0x00000007;
        public static final int NineGridView_ngv_mode = 0x00000008;
        public static final int NineGridView_ngv_singleImageRatio = 0x00000009;
        public static final int NineGridView_ngv_singleImageSize = 0x0000000a;
        public static final int NineGridView_sapce_size = 0x0000000b;
        public static final int NineGridView_single_image_ratio = 0x0000000c;
        public static final int NineGridView_single_image_size = 0x0000000d;

        static {
            NineGridView =
                    new int[] {
                            0x7f04007c, 0x7f0400a0, 0x7f0400e8, 0x7f0400e9, 0x7f0400f9, 0x7f040159,
                            0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f0401b1,
                            0x7f0401d6, 0x7f0401d7,
                    };
        }
    }
}
