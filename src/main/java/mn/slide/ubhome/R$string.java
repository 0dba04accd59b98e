/*
 * Maps string-resource names to the int ids that Android lookups such as getString resolve against
 * the packaged resource table. Each member is a static final int with a literal value, so the
 * class is only a lookup table: no method computes or changes anything, and code reaches an entry
 * by name as R$string.field. Because these are compile-time constants, the compiler copies each
 * value into every class that reads it, so an edited value here reaches a caller only when that
 * caller is recompiled. The values must match the resource table built with the app, or a lookup
 * returns another string or throws Resources.NotFoundException.
 */
package mn.slide.ubhome;

/**
 * Final and made only of static members, so nothing is gained by subclassing or instantiating it;
 * the 308 fields take the values 2131230720 through 2131231027, a range of exactly 308 numbers,
 * and each number in that range is used by one field.
 */
public final class R$string {
    /**
     * Fields are listed alphabetically with capitalized names first, but the numbering does not
     * follow the listing everywhere, so neither order tells you the other; these three take
     * 2131230788 to 2131230790, directly above the 68 values held by the prefixed fields described
     * below.
     */
    public static final int Pathfree = 2131230788;
    public static final int Pathslow = 2131230789;
    public static final int Pathtrap = 2131230790;
    /**
     * The abc_ entries run from 2131230720 to 2131230738 in listing order; together with the
     * com_facebook_, common_, messenger_, place_autocomplete_ and status_bar_ fields they hold the
     * 68 lowest values, 2131230720 to 2131230787, even though the alphabetical listing scatters
     * them through the file.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_capital_off = 2131230728;
    public static final int abc_capital_on = 2131230729;
    public static final int abc_search_hint = 2131230730;
    public static final int abc_searchview_description_clear = 2131230731;
    public static final int abc_searchview_description_query = 2131230732;
    public static final int abc_searchview_description_search = 2131230733;
    public static final int abc_searchview_description_submit = 2131230734;
    public static final int abc_searchview_description_voice = 2131230735;
    public static final int abc_shareactionprovider_share_with = 2131230736;
    public static final int abc_shareactionprovider_share_with_application = 2131230737;
    public static final int abc_toolbar_collapse_description = 2131230738;
    /**
     * From here the unprefixed fields count upward by one in listing order, addAgent 2131230791,
     * addImage 2131230792 and so on, apart from the spots noted at code and at the error fields.
     */
    public static final int addAgent = 2131230791;
    public static final int addImage = 2131230792;
    public static final int addProperty = 2131230793;
    public static final int addVideo = 2131230794;
    public static final int additional_text = 2131230795;
    public static final int addzar = 2131230796;
    public static final int agree = 2131230797;
    public static final int all_location = 2131230798;
    public static final int amagent = 2131230799;
    public static final int answer = 2131230800;
    public static final int app_name = 2131230801;
    public static final int appbar_scrolling_view_behavior = 2131230802;
    public static final int askanswer = 2131230803;
    public static final int asuuh = 2131230804;
    /**
     * The two auth_ fields sit inside the main sequence at 2131230805 and 2131230806 rather than
     * in the low block, so a prefix alone does not place a field in the 2131230720 to 2131230787
     * range.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 2131230805;
    public static final int auth_google_play_services_client_google_display_name = 2131230806;
    public static final int baiguullagatuhai = 2131230807;
    public static final int bairshil = 2131230808;
    public static final int bairshilReplace = 2131230809;
    public static final int bolson = 2131230810;
    public static final int borluullagch = 2131230811;
    public static final int bottom_sheet_behavior = 2131230812;
    public static final int call = 2131230813;
    public static final int changePassword = 2131230814;
    public static final int character_counter_pattern = 2131230815;
    public static final int check_internet = 2131230816;
    public static final int choice = 2131230817;
    public static final int chooselocation = 2131230818;
    public static final int clear = 2131230819;
    /**
     * The listing order is code, codeText, code_delete, code_edit, but the values are 2131230820,
     * 2131230823, 2131230821 and 2131230822, so sorting these four by value gives code,
     * code_delete, code_edit, codeText.
     */
    public static final int code = 2131230820;
    public static final int codeText = 2131230823;
    public static final int code_delete = 2131230821;
    public static final int code_edit = 2131230822;
    /**
     * The com_facebook_ fields continue the low block at 2131230739 to 2131230754, directly after
     * the last abc_ value 2131230738, while the neighbouring comment field carries 2131230824 from
     * the main sequence.
     */
    public static final int com_facebook_image_download_unknown_error = 2131230739;
    public static final int com_facebook_internet_permission_error_message = 2131230740;
    public static final int com_facebook_internet_permission_error_title = 2131230741;
    public static final int com_facebook_like_button_liked = 2131230742;
    public static final int com_facebook_like_button_not_liked = 2131230743;
    public static final int com_facebook_loading = 2131230744;
    public static final int com_facebook_loginview_cancel_action = 2131230745;
    public static final int com_facebook_loginview_log_in_button = 2131230746;
    public static final int com_facebook_loginview_log_in_button_long = 2131230747;
    public static final int com_facebook_loginview_log_out_action = 2131230748;
    public static final int com_facebook_loginview_log_out_button = 2131230749;
    public static final int com_facebook_loginview_logged_in_as = 2131230750;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131230751;
    public static final int com_facebook_send_button_text = 2131230752;
    public static final int com_facebook_share_button_text = 2131230753;
    public static final int com_facebook_tooltip_default = 2131230754;
    public static final int comment = 2131230824;
    /**
     * The 29 common_ fields from here through common_signin_button_text_long hold 2131230755 to
     * 2131230783, one unbroken run inside the low block.
     */
    public static final int common_google_play_services_api_unavailable_text = 2131230755;
    public static final int common_google_play_services_enable_button = 2131230756;
    public static final int common_google_play_services_enable_text = 2131230757;
    public static final int common_google_play_services_enable_title = 2131230758;
    public static final int common_google_play_services_install_button = 2131230759;
    public static final int common_google_play_services_install_text_phone = 2131230760;
    public static final int common_google_play_services_install_text_tablet = 2131230761;
    public static final int common_google_play_services_install_title = 2131230762;
    public static final int common_google_play_services_invalid_account_text = 2131230763;
    public static final int common_google_play_services_invalid_account_title = 2131230764;
    public static final int common_google_play_services_network_error_text = 2131230765;
    public static final int common_google_play_services_network_error_title = 2131230766;
    public static final int common_google_play_services_notification_ticker = 2131230767;
    public static final int common_google_play_services_restricted_profile_text = 2131230768;
    public static final int common_google_play_services_restricted_profile_title = 2131230769;
    public static final int common_google_play_services_sign_in_failed_text = 2131230770;
    public static final int common_google_play_services_sign_in_failed_title = 2131230771;
    public static final int common_google_play_services_unknown_issue = 2131230772;
    public static final int common_google_play_services_unsupported_text = 2131230773;
    public static final int common_google_play_services_unsupported_title = 2131230774;
    public static final int common_google_play_services_update_button = 2131230775;
    public static final int common_google_play_services_update_text = 2131230776;
    public static final int common_google_play_services_update_title = 2131230777;
    public static final int common_google_play_services_updating_text = 2131230778;
    public static final int common_google_play_services_updating_title = 2131230779;
    public static final int common_google_play_services_wear_update_text = 2131230780;
    public static final int common_open_on_phone = 2131230781;
    public static final int common_signin_button_text = 2131230782;
    public static final int common_signin_button_text_long = 2131230783;
    public static final int contact = 2131230825;
    public static final int contactAgent = 2131230826;
    public static final int contactAgents = 2131230827;
    public static final int createType = 2131230828;
    public static final int crop__done = 2131230829;
    public static final int daraaUzeh = 2131230830;
    /**
     * The four define_ fields take 2131230831 to 2131230834 in listing order; like every field
     * here they hold only an id, and the text they name is read from the resource table at
     * runtime.
     */
    public static final int define_AndroidIconics = 2131230831;
    public static final int define_fastadapter = 2131230832;
    public static final int define_materialdrawer = 2131230833;
    public static final int define_materialize = 2131230834;
    public static final int delete = 2131230835;
    public static final int desc = 2131230836;
    public static final int desline = 2131230837;
    public static final int done = 2131230838;
    public static final int edit = 2131230839;
    public static final int editProperty = 2131230840;
    public static final int enterPass = 2131230841;
    public static final int erembe = 2131230842;
    /**
     * The error fields form separate numbered runs: errorCorrectEmail through errorPassword2 take
     * 2131230853 to 2131230857, error_add through error_type take 2131230843 to 2131230852, and
     * error_insertImage and error_insertMainImage follow at 2131230858 and 2131230859.
     */
    public static final int errorCorrectEmail = 2131230853;
    public static final int errorEmail = 2131230854;
    public static final int errorImage = 2131230855;
    public static final int errorPassword = 2131230856;
    public static final int errorPassword2 = 2131230857;
    public static final int error_add = 2131230843;
    public static final int error_imageUploading = 2131230844;
    public static final int error_insertImage = 2131230858;
    public static final int error_insertMainImage = 2131230859;
    public static final int error_login = 2131230845;
    public static final int error_name = 2131230846;
    public static final int error_nearEd = 2131230847;
    public static final int error_phone = 2131230848;
    public static final int error_phoneNumber = 2131230849;
    public static final int error_price = 2131230850;
    public static final int error_tom = 2131230851;
    public static final int error_type = 2131230852;
    /**
     * error_view_oops and error_view_retry at 2131230860 and 2131230861 rejoin the single
     * sequence, so esvel continues at 2131230862.
     */
    public static final int error_view_oops = 2131230860;
    public static final int error_view_retry = 2131230861;
    public static final int esvel = 2131230862;
    public static final int existEmail = 2131230863;
    /**
     * facebook_app_id and google_maps_key hold resource ids like the rest, not the configured
     * text; code that needs the string itself must pass the id through a Resources or Context
     * lookup.
     */
    public static final int facebook_app_id = 2131230864;
    public static final int forgetPassword = 2131230865;
    public static final int google_maps_key = 2131230866;
    public static final int hadgalsanhailt = 2131230867;
    public static final int hintEmail = 2131230868;
    public static final int hintName = 2131230869;
    public static final int hintNameOrganisation = 2131230870;
    public static final int hintPass = 2131230871;
    public static final int hintPhone = 2131230872;
    /**
     * hintPhone, hintPhone1 and hintPhone2 are three separate ids, 2131230872 to 2131230874; the
     * digit is part of the name, so referencing the wrong one still compiles and shows only as
     * different text at runtime.
     */
    public static final int hintPhone1 = 2131230873;
    public static final int hintPhone2 = 2131230874;
    public static final int hintSubRename = 2131230875;
    public static final int hintTryPass = 2131230876;
    public static final int hintWeb = 2131230877;
    public static final int hintWrong = 2131230878;
    public static final int hint_Organisation_address = 2131230879;
    public static final int home = 2131230880;
    public static final int homeHeader = 2131230881;
    public static final int honoh = 2131230882;
    public static final int info = 2131230883;
    public static final int insertAllField1 = 2131230884;
    /**
     * insertCode (2131230885) and insertcode (2131230887) differ only in letter case and are
     * distinct fields with distinct ids, with insertEmail numbered between them; Java names are
     * case-sensitive, so a case typo silently picks the other entry.
     */
    public static final int insertCode = 2131230885;
    public static final int insertEmail = 2131230886;
    public static final int insertcode = 2131230887;
    public static final int ipotek = 2131230888;
    public static final int ipotekText = 2131230889;
    public static final int jerry = 2131230890;
    /**
     * Four library_ groups follow, each with the same eleven suffixes, so 44 fields fill
     * 2131230891 to 2131230934 without gaps: AndroidIconics ends at 2131230901, fastadapter spans
     * 2131230902 to 2131230912, materialdrawer 2131230913 to 2131230923 and materialize 2131230924
     * to 2131230934.
     */
    public static final int library_AndroidIconics_author = 2131230891;
    public static final int library_AndroidIconics_authorWebsite = 2131230892;
    public static final int library_AndroidIconics_isOpenSource = 2131230893;
    public static final int library_AndroidIconics_libraryDescription = 2131230894;
    public static final int library_AndroidIconics_libraryName = 2131230895;
    public static final int library_AndroidIconics_libraryVersion = 2131230896;
    public static final int library_AndroidIconics_libraryWebsite = 2131230897;
    public static final int library_AndroidIconics_licenseId = 2131230898;
    public static final int library_AndroidIconics_owner = 2131230899;
    public static final int library_AndroidIconics_repositoryLink = 2131230900;
    public static final int library_AndroidIconics_year = 2131230901;
    public static final int library_fastadapter_author = 2131230902;
    public static final int library_fastadapter_authorWebsite = 2131230903;
    public static final int library_fastadapter_isOpenSource = 2131230904;
    public static final int library_fastadapter_libraryDescription = 2131230905;
    public static final int library_fastadapter_libraryName = 2131230906;
    public static final int library_fastadapter_libraryVersion = 2131230907;
    public static final int library_fastadapter_libraryWebsite = 2131230908;
    public static final int library_fastadapter_licenseId = 2131230909;
    public static final int library_fastadapter_owner = 2131230910;
    public static final int library_fastadapter_repositoryLink = 2131230911;
    public static final int library_fastadapter_year = 2131230912;
    public static final int library_materialdrawer_author = 2131230913;
    public static final int library_materialdrawer_authorWebsite = 2131230914;
    public static final int library_materialdrawer_isOpenSource = 2131230915;
    public static final int library_materialdrawer_libraryDescription = 2131230916;
    public static final int library_materialdrawer_libraryName = 2131230917;
    public static final int library_materialdrawer_libraryVersion = 2131230918;
    public static final int library_materialdrawer_libraryWebsite = 2131230919;
    public static final int library_materialdrawer_licenseId = 2131230920;
    public static final int library_materialdrawer_owner = 2131230921;
    public static final int library_materialdrawer_repositoryLink = 2131230922;
    public static final int library_materialdrawer_year = 2131230923;
    public static final int library_materialize_author = 2131230924;
    public static final int library_materialize_authorWebsite = 2131230925;
    public static final int library_materialize_isOpenSource = 2131230926;
    public static final int library_materialize_libraryDescription = 2131230927;
    public static final int library_materialize_libraryName = 2131230928;
    public static final int library_materialize_libraryVersion = 2131230929;
    public static final int library_materialize_libraryWebsite = 2131230930;
    public static final int library_materialize_licenseId = 2131230931;
    public static final int library_materialize_owner = 2131230932;
    public static final int library_materialize_repositoryLink = 2131230933;
    public static final int library_materialize_year = 2131230934;
    public static final int link = 2131230935;
    public static final int login = 2131230936;
    public static final int logout = 2131230937;
    public static final int main = 2131230938;
    public static final int material_drawer_close = 2131230939;
    public static final int material_drawer_open = 2131230940;
    public static final int md_back_label = 2131230941;
    public static final int md_cancel_label = 2131230942;
    public static final int md_choose_label = 2131230943;
    public static final int md_custom_label = 2131230944;
    public static final int md_done_label = 2131230945;
    public static final int md_error_label = 2131230946;
    public static final int md_presets_label = 2131230947;
    public static final int md_storage_perm_error = 2131230948;
    public static final int medegdel = 2131230949;
    public static final int message = 2131230950;
    /**
     * messenger_send_button_text belongs to the low block at 2131230784 although it is listed
     * among the m entries, so message at 2131230950 and miniituhai at 2131230951 on either side of
     * it stay consecutive.
     */
    public static final int messenger_send_button_text = 2131230784;
    public static final int miniituhai = 2131230951;
    public static final int miniizar = 2131230952;
    public static final int more = 2131230953;
    public static final int mylocation = 2131230954;
    public static final int near = 2131230955;
    public static final int nearHint = 2131230956;
    public static final int neareg = 2131230957;
    public static final int newPass = 2131230958;
    public static final int nibble = 2131230959;
    public static final int no = 2131230960;
    public static final int notMatchPass = 2131230961;
    public static final int ok = 2131230962;
    public static final int oncloh = 2131230963;
    public static final int onclohbolgoh = 2131230964;
    public static final int oneNight = 2131230965;
    public static final int organisation = 2131230966;
    public static final int other = 2131230967;
    public static final int phoneNumber = 2131230968;
    public static final int placeNameSearch = 2131230969;
    /**
     * The two place_autocomplete_ fields take 2131230785 and 2131230786 from the low block, while
     * preview just after them continues the main sequence at 2131230970.
     */
    public static final int place_autocomplete_clear_button = 2131230785;
    public static final int place_autocomplete_search_hint = 2131230786;
    public static final int preview = 2131230970;
    public static final int price = 2131230971;
    public static final int priceFilter = 2131230972;
    public static final int propertyNear = 2131230973;
    public static final int register = 2131230974;
    public static final int registerError = 2131230975;
    public static final int registerSuccess = 2131230976;
    public static final int rent = 2131230977;
    public static final int resetPassword = 2131230978;
    public static final int rotate = 2131230979;
    public static final int sanal = 2131230980;
    public static final int satellite = 2131230981;
    public static final int save = 2131230982;
    /**
     * saveSearch (2131230983) and savesearch (2131230984) are two fields that differ only in case;
     * they are separate entries, so changing or removing one leaves the other as it is.
     */
    public static final int saveSearch = 2131230983;
    public static final int savesearch = 2131230984;
    public static final int search = 2131230985;
    public static final int search_title = 2131230986;
    public static final int selectAll = 2131230987;
    public static final int sell = 2131230988;
    public static final int send = 2131230989;
    public static final int sendEmail = 2131230990;
    public static final int sendPassword = 2131230991;
    public static final int share = 2131230992;
    public static final int shuult = 2131230993;
    public static final int shuultuur = 2131230994;
    public static final int simple = 2131230995;
    public static final int slash = 2131230996;
    public static final int slashtext = 2131230997;
    public static final int slashtextNibble = 2131230998;
    public static final int square = 2131230999;
    /**
     * status_bar_notification_info_overflow holds 2131230787, the top of the low block, so
     * suuldUzsen after it resumes the main sequence at 2131231000, one above square at 2131230999.
     */
    public static final int status_bar_notification_info_overflow = 2131230787;
    public static final int suuldUzsen = 2131231000;
    public static final int taalagdsanzar = 2131231001;
    public static final int taslal = 2131231002;
    public static final int today = 2131231003;
    public static final int tolov = 2131231004;
    public static final int tom = 2131231005;
    public static final int toocooloh = 2131231006;
    public static final int trafficjam = 2131231007;
    public static final int tryAgainSubTitle = 2131231008;
    public static final int tryAgainTitle = 2131231009;
    public static final int twoValue = 2131231010;
    public static final int type = 2131231011;
    /**
     * ubhomeUrl and ubhomeUrl1 are separate, consecutive ids, 2131231012 and 2131231013.
     */
    public static final int ubhomeUrl = 2131231012;
    public static final int ubhomeUrl1 = 2131231013;
    public static final int uhomehintWeb = 2131231014;
    public static final int update = 2131231015;
    public static final int updateAgent = 2131231016;
    public static final int updateSuccess = 2131231017;
    public static final int urdun = 2131231018;
    public static final int urdunMap = 2131231019;
    public static final int uridchilgaa = 2131231020;
    public static final int userEdit = 2131231021;
    public static final int video = 2131231022;
    public static final int visitable_at = 2131231023;
    public static final int yes = 2131231024;
    public static final int yesterday = 2131231025;
    public static final int zeeliinHuu = 2131231026;
    /**
     * zorchiltei carries 2131231027, the largest value here; adding an entry by hand with the next
     * integer only works if the packaged resource table holds a string under that same number.
     */
    public static final int zorchiltei = 2131231027;

    /**
     * The public no-argument constructor builds an object with no state; every member is static,
     * so entries are read through the class name and an instance adds nothing.
     */
    public R$string() {
    }
}
