package com.dalvavik.RAMOptimization;

public final class R {
    public static final class array {
        public static final int swap_array=0x7f060001;
        public static final int swap_array_int=0x7f060002;
        public static final int vm_array=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int pie_okraj=0x7f020002;
        public static final int widget_bg_black=0x7f020003;
        public static final int widget_bg_black_pressed=0x7f020004;
        public static final int widget_bg_black_select=0x7f020005;
        public static final int widget_bg_white=0x7f020006;
        public static final int widget_bg_white_pressed=0x7f020007;
        public static final int widget_bg_white_select=0x7f020008;
        public static final int widget_level_black=0x7f020009;
        public static final int widget_level_white=0x7f02000a;
        public static final int widget_mem_black=0x7f02000b;
        public static final int widget_mem_white=0x7f02000c;
        public static final int widget_temp_black=0x7f02000d;
        public static final int widget_temp_white=0x7f02000e;
    }
    public static final class id {
        public static final int about=0x7f09001f;
        public static final int btn_about=0x7f09000f;
        public static final int btn_widget_conf=0x7f090017;
        public static final int imageView1=0x7f090001;
        public static final int img_widget_level=0x7f09001d;
        public static final int img_widget_mem=0x7f090019;
        public static final int img_widget_temp=0x7f09001b;
        public static final int layout_about=0x7f090000;
        public static final int layout_widget_main=0x7f090018;
        public static final int mem_pie=0x7f090010;
        public static final int spinner_widget_conf=0x7f090016;
        public static final int textView1=0x7f090002;
        public static final int textView10=0x7f09000b;
        public static final int textView11=0x7f09000d;
        public static final int textView2=0x7f090003;
        public static final int textView3=0x7f090004;
        public static final int textView5=0x7f090006;
        public static final int textView7=0x7f090008;
        public static final int text_bugs=0x7f09000a;
        public static final int text_free_mem=0x7f090012;
        public static final int text_mem_info=0x7f090015;
        public static final int text_play=0x7f090007;
        public static final int text_twitter=0x7f09000c;
        public static final int text_used_mem=0x7f090014;
        public static final int text_version=0x7f090005;
        public static final int text_web=0x7f09000e;
        public static final int text_widget_level=0x7f09001e;
        public static final int text_widget_mem=0x7f09001a;
        public static final int text_widget_temp=0x7f09001c;
        public static final int text_xda=0x7f090009;
        public static final int view_free=0x7f090011;
        public static final int view_used=0x7f090013;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int mem_info=0x7f030001;
        public static final int widget_conf=0x7f030002;
        public static final int widget_main=0x7f030003;
    }
    public static final class menu {
        public static final int main_menu=0x7f080000;
    }
    public static final class string {
        public static final int about=0x7f050026;
        public static final int active=0x7f050029;
        public static final int active1=0x7f05001d;
        public static final int active2=0x7f05001e;
        public static final int active3=0x7f05001f;
        public static final int active4=0x7f050020;
        public static final int active5=0x7f050021;
        public static final int active6=0x7f050022;
        public static final int active7=0x7f050023;
        public static final int active8=0x7f050024;
        public static final int active9=0x7f050025;
        public static final int app_name=0x7f050001;
        public static final int applied=0x7f050007;
        public static final int applying_settings=0x7f050009;
        public static final int balance=0x7f05002b;
        public static final int balance1=0x7f05002d;
        public static final int balance1_msg=0x7f05002e;
        public static final int balance2=0x7f05002f;
        public static final int balance2_msg=0x7f050030;
        public static final int balance_msg=0x7f05002c;
        public static final int bugs=0x7f050050;
        public static final int buy=0x7f050014;
        public static final int copy=0x7f05004b;
        public static final int dark_theme=0x7f05000f;
        public static final int default_=0x7f05003b;
        public static final int default_msg=0x7f05003c;
        public static final int default_nexus=0x7f050039;
        public static final int default_nexus_msg=0x7f05003a;
        public static final int default_samsung=0x7f050037;
        public static final int default_samsung_msg=0x7f050038;
        public static final int dev=0x7f05004c;
        public static final int do_you_want_apply=0x7f050006;
        public static final int exit=0x7f050015;
        public static final int extra=0x7f05003d;
        public static final int feedback=0x7f050016;
        public static final int feedback_msg=0x7f050017;
        public static final int follow=0x7f050051;
        public static final int follow_me=0x7f05001a;
        public static final int follow_me_msg=0x7f05001b;
        public static final int get=0x7f05004a;
        public static final int hard_gaming=0x7f050031;
        public static final int hard_gaming1=0x7f050033;
        public static final int hard_gaming1_msg=0x7f050034;
        public static final int hard_gaming_msg=0x7f050032;
        public static final int hard_multitasking=0x7f050035;
        public static final int hard_multitasking_msg=0x7f050036;
        public static final int hello=0x7f050000;
        public static final int license_missing=0x7f050010;
        public static final int license_msg=0x7f050012;
        public static final int light_theme=0x7f05000e;
        public static final int lock_launcher=0x7f050040;
        public static final int lock_launcher_msg=0x7f050041;
        public static final int mem_info=0x7f050046;
        public static final int mem_info_msg=0x7f050047;
        public static final int more_info=0x7f05004f;
        public static final int new_app=0x7f050048;
        public static final int new_app_msg=0x7f050049;
        public static final int no=0x7f050004;
        public static final int not_now=0x7f05001c;
        public static final int notice=0x7f050005;
        public static final int ok=0x7f050002;
        public static final int options=0x7f05002a;
        public static final int other=0x7f05004e;
        public static final int play=0x7f050055;
        public static final int please_wait=0x7f050008;
        public static final int rate_later=0x7f050019;
        public static final int rate_now=0x7f050018;
        public static final int root_missing=0x7f050011;
        public static final int root_msg=0x7f050013;
        public static final int set_on_boot=0x7f05003e;
        public static final int set_on_boot_msg=0x7f05003f;
        public static final int swap_file=0x7f050044;
        public static final int swap_file_created=0x7f05000b;
        public static final int swap_file_deleted=0x7f05000a;
        public static final int swap_file_msg=0x7f050045;
        public static final int theme=0x7f050028;
        public static final int twitter=0x7f050053;
        public static final int ver=0x7f05004d;
        public static final int visit=0x7f050052;
        public static final int vm_heap=0x7f050042;
        public static final int vm_heap_higher=0x7f05000c;
        public static final int vm_heap_msg=0x7f050043;
        public static final int vm_heap_ok=0x7f05000d;
        public static final int web=0x7f050056;
        public static final int xda=0x7f050054;
        public static final int xxxx=0x7f050027;
        public static final int yes=0x7f050003;
    }
    public static final class style {
        public static final int MyDialog=0x7f070001;
        public static final int MyTheme=0x7f070000;
    }
    public static final class xml {
        public static final int main_menu=0x7f040000;
        public static final int widget_main=0x7f040001;
    }
}
