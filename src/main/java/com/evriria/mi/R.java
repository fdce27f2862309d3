package com.evriria.mi;

public final class R {
    public static final class anim {
    }
    public static final class array {
    }
    public static final class attr {
    }
    public static final class color {
        public static final int fuse19_color_gray_light = 0x7f0a1000;
        public static final int fuse19_color_white = 0x7f0a1002;
        public static final int fuse19_color_black = 0x7f0a1003;
        public static final int fuse19_color_orange = 0x7f0a1004;
    }
    public static final class dimen {
    }
    public static final class drawable {
        public static final int icon=0x7f020004;
        public static final int plugin_btn_close=0x7f020005;
        public static final int plugin_ui_ad=0x7f020006;
        public static final int fuse19_selector_btn_left=0x7f020007;
        public static final int fuse19_selector_btn_right=0x7f020008;
        public static final int fuse19_img_login_et=0x7f020009;
        public static final int fuse19_pay_title_back=0x7f02000a;
    }
    public static final class id {
        public static final int fuse19_title=0x7f090074;
        public static final int fuse19_ll_msg=0x7f090075;
        public static final int fuse19_msg=0x7f090076;
        public static final int update_progress=0x7f090078;
        public static final int update_progress_text=0x7f090079;
        public static final int lv_update_progress=0x7f090077;
        public static final int fuse19_single_btn=0x7f09007a;
        public static final int fuse19_btn_oneok=0x7f09007b;
        public static final int fuse19_double_btn=0x7f09007c;
        public static final int fuse19_btn_cancel=0x7f09007d;
        public static final int fuse19_btn_ok=0x7f09007e;
        public static final int fuse19_pay_llTitle=0x7f09007f;
        public static final int fuse19_pay_title=0x7f090080;
        public static final int fuse19_pay_black=0x7f090081;
        public static final int fuse19_pay_webView=0x7f090082;
        public static final int fuse19_pay_progressBar=0x7f090083;
        public static final int fuse19_realname_linerlayout=0x7f090010;
        public static final int fuse19_realname_title=0x7f090011;
        public static final int fuse19_realname_msg=0x7f090012;
        public static final int fuse19_realname_name=0x7f090013;
        public static final int fuse19_realname_nameid=0x7f090014;
        public static final int fuse19_realname_btn_cancel=0x7f090015;
        public static final int fuse19_realname_btn_ok=0x7f090016;
        public static final int plugin_image_ad = 0x7f090017;
        public static final int plugin_image_close = 0x7f090018;
        public static final int username=0x7f090019;
        public static final int password=0x7f09001b;
        public static final int txt_username=0x7f09001a;
        public static final int txt_password=0x7f09001c;
        public static final int tips=0x7f09001d;
        public static final int ycx_tv_paytype_item=0x7f090073;
        public static final int ycx_paytype_listView=0x7f090031;
    }
    public static final class integer {
    }
    public static final class layout {
        public static final int fuse19_down_dialog=0x7f030006;
        public static final int fuse19_init_dialog=0x7f030007;
        public static final int fuse19_layout_webview=0x7f030008;
        public static final int fuse19_realname_dialog=0x7f030003;
        public static final int plugin_ads=0x7f030004;
        public static final int plugin_login=0x7f030005;
    }
    public static final class string {
        public static final int ycx_app_name = 0x7f080000;
        public static final int plugin_achievement = 0x7f080033;
        public static final int plugin_center = 0x7f080034;
        public static final int plugin_data = 0x7f080041;
        public static final int plugin_exit = 0x7f080039;
        public static final int plugin_antiAddictionQuery = 0x7f080038;
        public static final int plugin_hideTool = 0x7f080036;
        public static final int plugin_logout = 0x7f08003d;
        public static final int plugin_submitLoginGameRole = 0x7f08003e;
        public static final int plugin_tips = 0x7f08003f;
        public static final int plugin_waiting = 0x7f080040;
        public static final int plugin_rank = 0x7f080032;
        public static final int plugin_showTool = 0x7f080035;
        public static final int plugin_realNameRegister = 0x7f080037;

        public static final int plugin_login_title = 0x7f08002b;
        public static final int plugin_login_account = 0x7f08002c;
        public static final int plugin_login_password = 0x7f08002d;
        public static final int plugin_login = 0x7f08002e;
        public static final int plugin_cancel = 0x7f08002f;
        public static final int plugin_pay_content = 0x7f080030;
        public static final int plugin_accountSwitch = 0x7f08003c;
        public static final int plugin_pause = 0x7f08003a;
        public static final int plugin_sure = 0x7f08003b;
        public static final int plugin_pay = 0x7f080031;
    }
    public static final class style {
        public static final int fuse19_style_Dialog=0x7f0b1000;
        public static final int fuse19_style_dialog_title=0x7f0b1002;

        public static final int AppBaseTheme = 0x7f0b1003;

        /**
         * Application theme.
         */
        public static final int AppTheme = 0x7f0b1004;
        public static final int oneninegame_splash_dialog=0x7f0b1005;
    }
    public static final class styleable {
    }
}
