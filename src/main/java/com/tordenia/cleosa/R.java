package com.tordenia.cleosa;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int ab_background_textured_cleo=0x7f020000;
        public static final int ab_bottom_solid_cleo=0x7f020001;
        public static final int ab_solid_cleo=0x7f020002;
        public static final int ab_stacked_solid_cleo=0x7f020003;
        public static final int ab_texture_tile_cleo=0x7f020004;
        public static final int ab_transparent_cleo=0x7f020005;
        public static final int btn_cab_done_cleo=0x7f020006;
        public static final int btn_cab_done_default_cleo=0x7f020007;
        public static final int btn_cab_done_focused_cleo=0x7f020008;
        public static final int btn_cab_done_pressed_cleo=0x7f020009;
        public static final int btn_gold=0x7f02000a;
        public static final int btn_gold_s=0x7f02000b;
        public static final int btn_iii=0x7f02000c;
        public static final int btn_sa=0x7f02000d;
        public static final int btn_vc=0x7f02000e;
        public static final int cab_background_bottom_cleo=0x7f02000f;
        public static final int cab_background_top_cleo=0x7f020010;
        public static final int g3_def=0x7f020011;
        public static final int gradient_bg=0x7f020012;
        public static final int gradient_bg_hover=0x7f020013;
        public static final int gradient_bg_white=0x7f020014;
        public static final int gsa_def=0x7f020015;
        public static final int gvc_def=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int icon_a=0x7f020018;
        public static final int icon_i=0x7f020019;
        public static final int icon_script=0x7f02001a;
        public static final int icon_t=0x7f02001b;
        public static final int list_focused_cleo=0x7f02001c;
        public static final int list_pressed_cleo=0x7f02001d;
        public static final int list_selector=0x7f02001e;
        public static final int logo=0x7f02001f;
        public static final int logo_gold=0x7f020020;
        public static final int menu_dropdown_panel_cleo=0x7f020021;
        public static final int progress_bg_cleo=0x7f020022;
        public static final int progress_horizontal_cleo=0x7f020023;
        public static final int progress_primary_cleo=0x7f020024;
        public static final int progress_secondary_cleo=0x7f020025;
        public static final int selectable_background_cleo=0x7f020026;
        public static final int spinner_ab_default_cleo=0x7f020027;
        public static final int spinner_ab_disabled_cleo=0x7f020028;
        public static final int spinner_ab_focused_cleo=0x7f020029;
        public static final int spinner_ab_pressed_cleo=0x7f02002a;
        public static final int spinner_background_ab_cleo=0x7f02002b;
        public static final int tab_indicator_ab_cleo=0x7f02002c;
        public static final int tab_selected_cleo=0x7f02002d;
        public static final int tab_selected_focused_cleo=0x7f02002e;
        public static final int tab_selected_pressed_cleo=0x7f02002f;
        public static final int tab_unselected_cleo=0x7f020030;
        public static final int tab_unselected_focused_cleo=0x7f020031;
        public static final int tab_unselected_pressed_cleo=0x7f020032;
    }
    public static final class id {
        public static final int btnGold=0x7f090006;
        public static final int btnGta3Check=0x7f090008;
        public static final int btnGta3Install=0x7f090007;
        public static final int btnGta3InstallScripts=0x7f090009;
        public static final int btnGta3ManageScripts=0x7f09000a;
        public static final int btnGtaSaCheck=0x7f09000c;
        public static final int btnGtaSaInstall=0x7f09000b;
        public static final int btnGtaSaInstallScripts=0x7f09000d;
        public static final int btnGtaSaManageScripts=0x7f09000e;
        public static final int btnGtaVcCheck=0x7f090010;
        public static final int btnGtaVcInstall=0x7f09000f;
        public static final int btnGtaVcInstallScripts=0x7f090011;
        public static final int btnGtaVcManageScripts=0x7f090012;
        public static final int btnRateApp=0x7f090005;
        public static final int desc_logo=0x7f090003;
        public static final int desc_main=0x7f090004;
        public static final int lvMain=0x7f090000;
        public static final int lvPackedMain=0x7f090002;
        public static final int menu_exit=0x7f09001f;
        public static final int menu_gtaf=0x7f09001e;
        public static final int menu_site=0x7f09001d;
        public static final int packed_item_desc=0x7f09001c;
        public static final int packed_item_files=0x7f09001b;
        public static final int packed_item_image=0x7f090019;
        public static final int packed_item_thumbnail=0x7f090018;
        public static final int packed_item_title=0x7f09001a;
        public static final int pager=0x7f090001;
        public static final int script_item_desc=0x7f090017;
        public static final int script_item_gui_name=0x7f090016;
        public static final int script_item_image=0x7f090014;
        public static final int script_item_thumbnail=0x7f090013;
        public static final int script_item_title=0x7f090015;
    }
    public static final class layout {
        public static final int activity_installed_scripts=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_packed_scripts=0x7f030002;
        public static final int fragment_desc=0x7f030003;
        public static final int fragment_g3=0x7f030004;
        public static final int fragment_gsa=0x7f030005;
        public static final int fragment_gvc=0x7f030006;
        public static final int item_installed_script=0x7f030007;
        public static final int item_packed_script=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int scripts_iii=0x7f040000;
        public static final int scripts_sa=0x7f040001;
        public static final int scripts_vc=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Cleo=0x7f060007;
        public static final int ActionBar_Solid_Cleo=0x7f060003;
        public static final int ActionBar_Transparent_Cleo=0x7f060004;
        public static final int ActionButton_CloseMode_Cleo=0x7f06000a;
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int DropDownListView_Cleo=0x7f060006;
        public static final int DropDownNav_Cleo=0x7f060008;
        public static final int PopupMenu_Cleo=0x7f060005;
        public static final int ProgressBar_Cleo=0x7f060009;
        public static final int Theme_Cleo=0x7f060002;
        public static final int Theme_Cleo_Widget=0x7f06000b;
    }
}
