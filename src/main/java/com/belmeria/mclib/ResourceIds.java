/*
 * Holds string resource IDs as public static final ints for the package's code to pass to Android
 * APIs. Fields come in two forms: some are initialized on their declaration, and the rest are
 * blank finals that the static block assigns when the class is initialized.
 * SettingsImportListener, for example, hands backup_not_found to Toast.makeText, which looks the
 * number up as a string resource. Nothing here checks a value, so a number that names no string
 * fails only when the platform tries to resolve it.
 */
package com.belmeria.mclib;

public final class ResourceIds
{
    /**
     * A field initialized here with a literal is a compile-time constant. Callers compiled against
     * it copy the number into their own code, so a changed value reaches a caller only after that
     * caller is recompiled. Fields of this form may also serve as switch case labels.
     */
    public static final int about_content = 2131034173;
    public static final int about_credits = 2131034324;
    /**
     * A blank final like about_trial gets 2131034141 in the static block. It is not a constant
     * variable: reading it first initializes this class, and the value is read at run time rather
     * than copied into callers. It cannot be a case label or an annotation value.
     */
    public static final int about_trial;
    public static final int admob_id;

    /**
     * Declaration order does not follow value order.
     * abs__activity_chooser_view_dialog_title_default holds 2131034119 while the next field,
     * abs__activity_chooser_view_see_all, holds 2131034118. Code must name each field rather than
     * step from one number to the next.
     */
    public static final int abs__action_bar_home_description = 2131034114;
    public static final int abs__action_bar_up_description = 2131034115;
    public static final int abs__action_menu_overflow_description = 2131034116;
    public static final int abs__action_mode_done = 2131034117;
    public static final int abs__activity_chooser_view_dialog_title_default = 2131034119;
    public static final int abs__activity_chooser_view_see_all = 2131034118;
    public static final int abs__activitychooserview_choose_application = 2131034121;
    public static final int abs__searchview_description_clear = 2131034126;
    public static final int abs__searchview_description_query = 2131034125;
    public static final int abs__searchview_description_search = 2131034124;
    public static final int abs__searchview_description_submit = 2131034127;
    public static final int abs__searchview_description_voice = 2131034128;
    public static final int abs__share_action_provider_share_with = 2131034120;
    public static final int abs__shareactionprovider_share_with = 2131034122;
    public static final int abs__shareactionprovider_share_with_application = 2131034123;
    /**
     * add, edit and delete hold 2131034210, 2131034211 and 2131034212, but delete is a blank
     * final, so only add and edit are compile-time constants.
     */
    public static final int add = 2131034210;
    public static final int alert_backup = 2131034213;
    /**
     * alert_import and alert_restore get 2131034215 and 2131034214 in the static block, beside
     * alert_backup's 2131034213 set inline. A switch over the three could list only alert_backup
     * as a case.
     */
    public static final int alert_import;
    public static final int alert_restore;
    /**
     * Of the six app_name variants, app_name and app_name_short are blank finals (2131034112 and
     * 2131034321), and the four premium and trial ones are constants. Only the premium and trial
     * pairs put the _short field one below its partner: 2131034136 against 2131034137, and
     * 2131034138 against 2131034139.
     */
    public static final int app_name;
    public static final int app_name_premium = 2131034137;
    public static final int app_name_premium_short = 2131034136;
    public static final int app_name_short;
    public static final int app_name_trial = 2131034139;
    public static final int app_name_trial_short = 2131034138;
    public static final int app_version;
    /**
     * backup_not_found is the one SettingsImportListener shows in a long toast when no backup
     * exists. Its number, 2131034216, is set in the static block, so the listener reads it when
     * the click runs.
     */
    public static final int backup_error;
    public static final int backup_not_found;
    public static final int backup_success;
    /**
     * The seven btn_ fields fill 2131034175 through 2131034181 with no gaps, starting with
     * btn_save. btn_next and btn_finish are set in the static block; the rest are set inline.
     */
    public static final int btn_cancel = 2131034176;
    public static final int btn_finish;
    public static final int btn_next;
    public static final int btn_previous = 2131034178;
    public static final int btn_purchase = 2131034181;
    public static final int btn_retry = 2131034180;
    public static final int btn_save = 2131034175;
    public static final int button_market = 2131034143;
    public static final int choose_color = 2131034234;
    public static final int choose_icon = 2131034233;
    public static final int close;
    public static final int confirm;
    public static final int contact_author = 2131034144;
    public static final int create_symptom = 2131034223;
    public static final int create_value = 2131034227;
    public static final int customize_layout = 2131034207;
    public static final int day_of_cycle;
    public static final int delete;
    public static final int dlg_import_message;
    public static final int dlg_import_tip_message;
    public static final int dlg_new_title;
    public static final int dlg_restore_message;
    public static final int dlg_update_message;
    public static final int dlg_welcome_title;
    public static final int edit = 2131034211;
    public static final int edit_symptom = 2131034224;
    public static final int edit_value = 2131034228;
    public static final int expired_trial;
    public static final int external_storage_error;
    public static final int feature_unavailable = 2131034217;
    public static final int flurry_id;
    public static final int forum = 2131034295;
    /**
     * The twenty label_ fields cover 2131034148 to 2131034167, each number used once. Only
     * label_fertile, label_mucus, label_pill and label_pill2 are constants; the other sixteen are
     * assigned in the static block.
     */
    public static final int label_abdominal;
    public static final int label_acne;
    public static final int label_bloating;
    public static final int label_breasts;
    public static final int label_fertile = 2131034148;
    public static final int label_head;
    public static final int label_insomnia;
    public static final int label_intercourse;
    public static final int label_mood;
    public static final int label_mucus = 2131034152;
    public static final int label_muscle;
    public static final int label_nausea;
    public static final int label_ovulation_forecast;
    public static final int label_period;
    public static final int label_period_forecast;
    public static final int label_pill = 2131034154;
    public static final int label_pill2 = 2131034155;
    public static final int label_spotting;
    public static final int label_temperature;
    public static final int label_weight;
    public static final int later;
    public static final int loading;
    public static final int login_error;
    public static final int market_proceed;
    /**
     * menu_reports and menu_share are blank finals, so a switch on these IDs could list
     * menu_about, menu_help and menu_settings as cases but not those two.
     */
    public static final int menu_about = 2131034170;
    public static final int menu_help = 2131034171;
    public static final int menu_reports;
    public static final int menu_settings = 2131034169;
    public static final int menu_share;
    /**
     * The five mood_ fields hold the consecutive numbers 2131034238 to 2131034242 in the order
     * happy, sad, angry, sleepy, sick, not the alphabetical order they are declared in. All five
     * are set in the static block.
     */
    public static final int mood_angry;
    public static final int mood_happy;
    public static final int mood_sad;
    public static final int mood_sick;
    public static final int mood_sleepy;
    public static final int no;
    /**
     * notification_pill, at 2131034206, sits far from the other notification_ fields, which run
     * from 2131034297 to 2131034306. The prefix says nothing about a field's number.
     */
    public static final int notification_days;
    public static final int notification_days_error;
    public static final int notification_days_help;
    public static final int notification_delay = 2131034306;
    public static final int notification_label = 2131034297;
    public static final int notification_pill;
    public static final int notification_symptom = 2131034305;
    public static final int notification_time = 2131034298;
    public static final int notification_when = 2131034299;
    public static final int notification_when_before_symptom;
    public static final int notification_when_cycle_day;
    public static final int notifications = 2131034296;
    public static final int now;
    public static final int num_days;
    /**
     * heavy, light and moderate hold 2131034292 to 2131034294 in declaration order, and all three
     * are blank finals.
     */
    public static final int period_heavy;
    public static final int period_light;
    public static final int period_moderate;
    public static final int pin_confirm;
    public static final int pin_confirm_error;
    public static final int pregnancy_due_date;
    public static final int preview = 2131034237;
    public static final int report_chart_symptoms = 2131034289;
    public static final int report_charts;
    public static final int report_empty = 2131034287;
    public static final int report_history;
    public static final int restore_error = 2131034222;
    public static final int restore_success;
    /**
     * The settings fields mix both forms. settings_data_backup, its _email and _memory variants,
     * settings_general_layout and settings_general_password are set in the static block; the
     * others are constants.
     */
    public static final int settings_category_data = 2131034190;
    public static final int settings_category_forecast = 2131034186;
    public static final int settings_category_general = 2131034182;
    public static final int settings_data_backup;
    public static final int settings_data_backup_email;
    public static final int settings_data_backup_memory;
    public static final int settings_data_import = 2131034193;
    public static final int settings_data_restore = 2131034192;
    public static final int settings_forecast_adjust = 2131034187;
    public static final int settings_forecast_cycle_length = 2131034188;
    public static final int settings_forecast_luteal_length = 2131034189;
    public static final int settings_general_layout;
    public static final int settings_general_password;
    public static final int settings_general_show_legend = 2131034320;
    public static final int settings_general_symptoms = 2131034184;
    public static final int settings_pregnancy = 2131034313;
    public static final int settings_pregnancy_from_date = 2131034315;
    public static final int settings_pregnancy_from_menstruation = 2131034314;
    /**
     * The appointments, medications and cervical groups each put the base field just before its
     * options. For example, symptom_cervical_mucus is 2131034260, then dry, sticky, creamy, watery
     * and eggwhite take 2131034261 to 2131034265. Since declarations are alphabetical, one step up
     * from symptom_cervical_mucus gives _dry, not _creamy.
     */
    public static final int symptom_appointments;
    public static final int symptom_appointments_family;
    public static final int symptom_appointments_gynecology;
    public static final int symptom_appointments_lab;
    public static final int symptom_appointments_pediatrics;
    public static final int symptom_appointments_psycho;
    public static final int symptom_cervical_firmness;
    public static final int symptom_cervical_firmness_firm;
    public static final int symptom_cervical_firmness_medium;
    public static final int symptom_cervical_firmness_soft;
    public static final int symptom_cervical_mucus;
    public static final int symptom_cervical_mucus_creamy;
    public static final int symptom_cervical_mucus_dry;
    public static final int symptom_cervical_mucus_eggwhite;
    public static final int symptom_cervical_mucus_sticky;
    public static final int symptom_cervical_mucus_watery;
    public static final int symptom_cervical_opening;
    public static final int symptom_cervical_opening_closed;
    public static final int symptom_cervical_opening_medium;
    public static final int symptom_cervical_opening_open;
    public static final int symptom_cervical_position;
    public static final int symptom_cervical_position_high;
    public static final int symptom_cervical_position_low;
    public static final int symptom_cervical_position_medium;
    public static final int symptom_day_of_cycle;
    public static final int symptom_day_of_month;
    /**
     * symptom_delete_confirm, symptom_multival, symptom_name and symptom_unit are the only
     * symptom_ fields set inline, so they alone can be case labels.
     */
    public static final int symptom_delete_confirm = 2131034290;
    public static final int symptom_intercourse_protected;
    public static final int symptom_intercourse_unprotected;
    public static final int symptom_medications;
    public static final int symptom_medications_clomiphene;
    public static final int symptom_medications_fsh;
    public static final int symptom_medications_hcg;
    public static final int symptom_medications_hmg;
    public static final int symptom_medications_painkiller;
    public static final int symptom_medications_progesterone;
    public static final int symptom_mode_measure;
    public static final int symptom_mode_value;
    public static final int symptom_multival = 2131034226;
    public static final int symptom_name = 2131034225;
    public static final int symptom_ovulation_test;
    public static final int symptom_pregnancy_test;
    public static final int symptom_unit = 2131034310;
    /**
     * The symptom_value_ numbers run none, low, medium, high, positive, negative, from 2131034278
     * to 2131034283, which differs from declaration order.
     */
    public static final int symptom_value_high;
    public static final int symptom_value_low;
    public static final int symptom_value_medium;
    public static final int symptom_value_negative;
    public static final int symptom_value_none;
    public static final int symptom_value_positive;
    public static final int symptoms_list = 2131034235;
    public static final int tabFacts;
    public static final int tabNotes;
    public static final int tabSymptoms;
    public static final int title = 2131034113;
    public static final int value_bcolor = 2131034230;
    public static final int value_fcolor = 2131034231;
    public static final int value_icon = 2131034232;
    public static final int value_name = 2131034229;
    public static final int values_empty = 2131034291;
    public static final int values_list = 2131034236;
    public static final int week_of_pregnancy;
    /**
     * The six wizard_ fields are all constants. They run from 2131034199 (wizard_home) to
     * 2131034204 (wizard_finish), with the cycle and ovulation steps between.
     */
    public static final int wizard_cycle_1 = 2131034200;
    public static final int wizard_cycle_2 = 2131034201;
    public static final int wizard_finish = 2131034204;
    public static final int wizard_home = 2131034199;
    public static final int wizard_ovulation_1 = 2131034202;
    public static final int wizard_ovulation_2 = 2131034203;
    public static final int yes;

    /**
     * Runs once, when the class is first initialized, before any blank final can be read. Java
     * requires each blank final above to be assigned exactly once here, so a new field without an
     * initializer needs a line in this block. Assigning a field that already has an initializer is
     * a compile error. The lines only store literals and never read another field, so their order
     * has no effect.
     */
    static
    {
        about_trial = 2131034141;
        admob_id = 2131034322;
        alert_import = 2131034215;
        alert_restore = 2131034214;
        app_name = 2131034112;
        app_name_short = 2131034321;
        app_version = 2131034129;
        backup_error = 2131034220;
        backup_not_found = 2131034216;
        backup_success = 2131034219;
        btn_finish = 2131034179;
        btn_next = 2131034177;
        close = 2131034196;
        confirm = 2131034307;
        day_of_cycle = 2131034174;
        delete = 2131034212;
        dlg_import_message = 2131034132;
        dlg_import_tip_message = 2131034133;
        dlg_new_title = 2131034131;
        dlg_restore_message = 2131034135;
        dlg_update_message = 2131034134;
        dlg_welcome_title = 2131034130;
        expired_trial = 2131034140;
        external_storage_error = 2131034218;
        flurry_id = 2131034323;
        label_abdominal = 2131034161;
        label_acne = 2131034163;
        label_bloating = 2131034160;
        label_breasts = 2131034158;
        label_head = 2131034157;
        label_insomnia = 2131034159;
        label_intercourse = 2131034153;
        label_mood = 2131034156;
        label_muscle = 2131034164;
        label_nausea = 2131034162;
        label_ovulation_forecast = 2131034166;
        label_period = 2131034151;
        label_period_forecast = 2131034167;
        label_spotting = 2131034165;
        label_temperature = 2131034149;
        label_weight = 2131034150;
        later = 2131034195;
        loading = 2131034205;
        login_error = 2131034197;
        market_proceed = 2131034142;
        menu_reports = 2131034168;
        menu_share = 2131034172;
        mood_angry = 2131034240;
        mood_happy = 2131034238;
        mood_sad = 2131034239;
        mood_sick = 2131034242;
        mood_sleepy = 2131034241;
        no = 2131034209;
        notification_days = 2131034302;
        notification_days_error = 2131034304;
        notification_days_help = 2131034303;
        notification_pill = 2131034206;
        notification_when_before_symptom = 2131034301;
        notification_when_cycle_day = 2131034300;
        now = 2131034194;
        num_days = 2131034198;
        period_heavy = 2131034292;
        period_light = 2131034293;
        period_moderate = 2131034294;
        pin_confirm = 2131034318;
        pin_confirm_error = 2131034319;
        pregnancy_due_date = 2131034317;
        report_charts = 2131034288;
        report_history = 2131034286;
        restore_success = 2131034221;
        settings_data_backup = 2131034191;
        settings_data_backup_email = 2131034312;
        settings_data_backup_memory = 2131034311;
        settings_general_layout = 2131034185;
        settings_general_password = 2131034183;
        symptom_appointments = 2131034252;
        symptom_appointments_family = 2131034253;
        symptom_appointments_gynecology = 2131034254;
        symptom_appointments_lab = 2131034257;
        symptom_appointments_pediatrics = 2131034255;
        symptom_appointments_psycho = 2131034256;
        symptom_cervical_firmness = 2131034270;
        symptom_cervical_firmness_firm = 2131034271;
        symptom_cervical_firmness_medium = 2131034272;
        symptom_cervical_firmness_soft = 2131034273;
        symptom_cervical_mucus = 2131034260;
        symptom_cervical_mucus_creamy = 2131034263;
        symptom_cervical_mucus_dry = 2131034261;
        symptom_cervical_mucus_eggwhite = 2131034265;
        symptom_cervical_mucus_sticky = 2131034262;
        symptom_cervical_mucus_watery = 2131034264;
        symptom_cervical_opening = 2131034274;
        symptom_cervical_opening_closed = 2131034275;
        symptom_cervical_opening_medium = 2131034276;
        symptom_cervical_opening_open = 2131034277;
        symptom_cervical_position = 2131034266;
        symptom_cervical_position_high = 2131034269;
        symptom_cervical_position_low = 2131034267;
        symptom_cervical_position_medium = 2131034268;
        symptom_day_of_cycle = 2131034285;
        symptom_day_of_month = 2131034284;
        symptom_intercourse_protected = 2131034259;
        symptom_intercourse_unprotected = 2131034258;
        symptom_medications = 2131034245;
        symptom_medications_clomiphene = 2131034246;
        symptom_medications_fsh = 2131034248;
        symptom_medications_hcg = 2131034249;
        symptom_medications_hmg = 2131034247;
        symptom_medications_painkiller = 2131034251;
        symptom_medications_progesterone = 2131034250;
        symptom_mode_measure = 2131034309;
        symptom_mode_value = 2131034308;
        symptom_ovulation_test = 2131034244;
        symptom_pregnancy_test = 2131034243;
        symptom_value_high = 2131034281;
        symptom_value_low = 2131034279;
        symptom_value_medium = 2131034280;
        symptom_value_negative = 2131034283;
        symptom_value_none = 2131034278;
        symptom_value_positive = 2131034282;
        tabFacts = 2131034145;
        tabNotes = 2131034147;
        tabSymptoms = 2131034146;
        week_of_pregnancy = 2131034316;
        yes = 2131034208;
    }
}
