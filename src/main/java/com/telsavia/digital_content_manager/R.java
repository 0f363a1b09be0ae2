package com.telsavia.digital_content_manager;

public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static int left_to_right = 2130771999;
		public static int refs = 2130772015;
	}

	public static final class color {
		private color() {
		}

		public static int LightSteelBlue = 2131034112;
		public static int background_gradient_end = 2131034144;
		public static int background_gradient_start = 2131034145;
		public static int black = 2131034148;
		public static int blue = 2131034149;
		public static int bottom_navigation_background = 2131034150;
		public static int cart_head_text = 2131034165;
		public static int cart_row_bg = 2131034166;
		public static int colorAccent = 2131034167;
		public static int colorPrimary = 2131034168;
		public static int colorPrimaryDark = 2131034169;
		public static int default_background = 2131034181;
		public static int exp_bg_color = 2131034226;
		public static int exp_bg_color_cc = 2131034227;
		public static int exp_color = 2131034228;
		public static int fastlane_background = 2131034229;
		public static int green = 2131034232;
		public static int grey = 2131034233;
		public static int idleColor = 2131034236;
		public static int lght_grey = 2131034289;
		public static int lght_merun = 2131034290;
		public static int light = 2131034291;
		public static int light_blue = 2131034292;
		public static int light_violet = 2131034293;
		public static int orgCardColor = 2131034951;
		public static int purple_700 = 2131034960;
		public static int red = 2131034961;
		public static int search_opaque = 2131034964;
		public static int selected_background = 2131034969;
		public static int silver = 2131034970;
		public static int status_open = 2131034971;
		public static int tableBgBlack = 2131034978;
		public static int text_content_color = 2131034979;
		public static int top_heading_colour = 2131034982;
		public static int violet = 2131034983;
		public static int white = 2131034984;
		public static int yellow = 2131034985;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int basic12 = 2131099730;
		public static int height16dp = 2131099796;
		public static int height300dp = 2131099797;
		public static int height30dp = 2131099798;
		public static int height8dp = 2131099799;
		public static int linearLayoutHeight = 2131100048;
		public static int marginEnd = 2131100437;
		public static int marginTop = 2131100438;
		public static int marginend = 2131100439;
		public static int marginstart = 2131100440;
		public static int margintop = 2131100441;
		public static int table_head_text = 2131100701;
		public static int textSize12sp = 2131100702;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int apps = 2131165303;
		public static int bg_collapsed = 2131165306;
		public static int deviceinfo = 2131165339;
		public static int digi_board_1 = 2131165340;
		public static int digi_board_2 = 2131165341;
		public static int digi_board_3 = 2131165342;
		public static int digi_board_4 = 2131165343;
		public static int gear = 2131165344;
		public static int ic_action_menu = 2131165347;
		public static int ic_baseline_arrow_back_24 = 2131165349;
		public static int ic_baseline_wrong_24 = 2131165350;
		public static int ic_launcher_background = 2131165360;
		public static int ic_launcher_foreground = 2131165361;
		public static int info = 2131165371;
		public static int round_button = 2131165494;
		public static int settings = 2131165495;
		public static int table_head = 2131165496;
	}

	public static final class id {
		private id() {
		}

		public static int Btn = 2131296259;
		public static int OkBtn = 2131296268;
		public static int actual_distance_table = 2131296336;
		public static int actual_duration_table = 2131296337;
		public static int actual_duration_table_eight = 2131296338;
		public static int actual_duration_table_eleven = 2131296339;
		public static int actual_duration_table_five = 2131296340;
		public static int actual_duration_table_four = 2131296341;
		public static int actual_duration_table_nine = 2131296342;
		public static int actual_duration_table_seven = 2131296343;
		public static int actual_duration_table_six = 2131296344;
		public static int actual_duration_table_ten = 2131296345;
		public static int actual_duration_table_three = 2131296346;
		public static int app = 2131296356;
		public static int appBarLayout = 2131296357;
		public static int app_device_layout = 2131296358;
		public static int app_device_text = 2131296359;
		public static int app_layout = 2131296360;
		public static int app_location_layout = 2131296361;
		public static int app_location_text = 2131296362;
		public static int app_screen_layout = 2131296363;
		public static int app_screen_text = 2131296364;
		public static int app_update_layout = 2131296365;
		public static int app_update_text = 2131296366;
		public static int app_version = 2131296367;
		public static int app_version_layout = 2131296368;
		public static int app_version_text = 2131296369;
		public static int appversion_layout = 2131296370;
		public static int back = 2131296378;
		public static int back_btn = 2131296379;
		public static int barChart = 2131296387;
		public static int bottomViewLayout = 2131296394;
		public static int brightness = 2131296397;
		public static int browse_fragment = 2131296400;
		public static int btnCheckUpdates = 2131296408;
		public static int cardSettingView = 2131296414;
		public static int cardView = 2131296415;
		public static int cardView_2 = 2131296416;
		public static int cardView_3 = 2131296417;
		public static int cardView_4 = 2131296418;
		public static int cardView_5 = 2131296419;
		public static int cardView_6 = 2131296420;
		public static int cardView_7 = 2131296421;
		public static int cardlogView = 2131296422;
		public static int consentViewLayout = 2131296442;
		public static int deviceInfo = 2131296491;
		public static int dialog_head = 2131296493;
		public static int dialog_ok = 2131296494;
		public static int dialog_recycler_view = 2131296495;
		public static int dialog_webview = 2131296496;
		public static int et = 2131296526;
		public static int filename = 2131296534;
		public static int fragmentHolder = 2131296549;
		public static int heading = 2131296587;
		public static int heading_layout = 2131296588;
		public static int imageButton = 2131296602;
		public static int imageView4 = 2131296603;
		public static int info_card_layout = 2131296609;
		public static int info_fragment = 2131296611;
		public static int info_layout = 2131296612;
		public static int iv_back = 2131296619;
		public static int iv_select = 2131296620;
		public static int location_btn = 2131296667;
		public static int location_btn_layout = 2131296668;
		public static int log_card_layout = 2131296669;
		public static int log_layout = 2131296670;
		public static int ly_toolbar = 2131296672;
		public static int main = 2131296674;
		public static int main_browse_fragment = 2131296676;
		public static int message_id = 2131296715;
		public static int multimedia_btn = 2131296749;
		public static int multimedia_btn_layout = 2131296750;
		public static int no_data = 2131296762;
		public static int notification = 2131296765;
		public static int otp_input_layout = 2131296788;
		public static int otp_layout = 2131296789;
		public static int otp_text = 2131296790;
		public static int permissionGrid = 2131296807;
		public static int play_layout = 2131296810;
		public static int playlist = 2131296816;
		public static int proceed = 2131296821;
		public static int progressBar = 2131296822;
		public static int rv = 2131296839;
		public static int scrollView = 2131296849;
		public static int setting_card_layout = 2131296868;
		public static int setting_layout = 2131296869;
		public static int settings = 2131296870;
		public static int size = 2131296876;
		public static int storage = 2131296902;
		public static int storage_btn = 2131296903;
		public static int storage_btn_layout = 2131296904;
		public static int suggested_distance_table = 2131296908;
		public static int suggested_duration_table = 2131296909;
		public static int suggested_duration_table_eight = 2131296910;
		public static int suggested_duration_table_eleven = 2131296911;
		public static int suggested_duration_table_five = 2131296912;
		public static int suggested_duration_table_four = 2131296913;
		public static int suggested_duration_table_nine = 2131296914;
		public static int suggested_duration_table_seven = 2131296915;
		public static int suggested_duration_table_six = 2131296916;
		public static int suggested_duration_table_ten = 2131296917;
		public static int suggested_duration_table_three = 2131296918;
		public static int tableview1 = 2131296920;
		public static int test = 2131296934;
		public static int toolbar = 2131296961;
		public static int tvApkStatus = 2131296979;
		public static int tvInstallVersion = 2131296980;
		public static int tv_file_name = 2131296981;
		public static int tv_size = 2131296982;
		public static int tv_title = 2131296983;
		public static int type = 2131296984;
		public static int update_layout = 2131296989;
		public static int updated = 2131296990;
		public static int userConsent = 2131296992;
		public static int video_card_layout_1 = 2131296993;
		public static int video_card_layout_2 = 2131296994;
		public static int video_card_layout_3 = 2131296995;
		public static int video_card_layout_4 = 2131296996;
		public static int video_card_layout_5 = 2131296997;
		public static int video_card_layout_6 = 2131296998;
		public static int video_card_layout_7 = 2131296999;
		public static int video_layout_1 = 2131297000;
		public static int video_layout_2 = 2131297001;
		public static int video_layout_3 = 2131297002;
		public static int video_layout_4 = 2131297003;
		public static int video_layout_5 = 2131297004;
		public static int video_layout_6 = 2131297005;
		public static int video_layout_7 = 2131297006;
		public static int video_view = 2131297009;
		public static int webView = 2131297017;
		public static int webViewLayout = 2131297018;
		public static int web_view_layout_layout = 2131297019;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_main = 2131492892;
		public static int app_list = 2131492893;
		public static int app_update = 2131492894;
		public static int file_item = 2131492911;
		public static int fragment_apps = 2131492912;
		public static int fragment_blank = 2131492913;
		public static int fragment_first = 2131492914;
		public static int fragment_info = 2131492915;
		public static int fragment_otp_confirmation = 2131492916;
		public static int fragment_settings = 2131492917;
		public static int new_app = 2131493031;
		public static int undertaking = 2131493051;
		public static int video_test = 2131493053;
	}

	public static final class menu {
		private menu() {
		}

		public static int popup_menu = 2131623936;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static int ic_launcher = 2131689472;
		public static int ic_launcher_background = 2131689473;
		public static int ic_launcher_foreground = 2131689474;
		public static int ic_launcher_round = 2131689475;
	}

	public static final class string {
		private string() {
		}

		public static int app = 2131886108;
		public static int app_name = 2131886109;
		public static int app_update = 2131886110;
		public static int appupdate = 2131886112;
		public static int appversion = 2131886113;
		public static int browse_title = 2131886120;
		public static int buy_1 = 2131886121;
		public static int buy_2 = 2131886122;
		public static int com_google_firebase_crashlytics_mapping_file_id = 2131886134;
		public static int default_web_client_id = 2131886153;
		public static int device = 2131886154;
		public static int digital = 2131886155;
		public static int dismiss_error = 2131886156;
		public static int enter_otp = 2131886157;
		public static int error_fragment = 2131886159;
		public static int error_fragment_message = 2131886160;
		public static int filename = 2131886166;
		public static int firebase_database_url = 2131886167;
		public static int gcm_defaultSenderId = 2131886168;
		public static int google_api_key = 2131886169;
		public static int google_app_id = 2131886170;
		public static int google_crash_reporting_api_key = 2131886171;
		public static int google_storage_bucket = 2131886172;
		public static int grid_view = 2131886173;
		public static int hello_blank_fragment = 2131886174;
		public static int info = 2131886177;
		public static int location = 2131886217;
		public static int locationbtn = 2131886218;
		public static int log = 2131886219;
		public static int movie = 2131886258;
		public static int multimedia = 2131886321;
		public static int ok = 2131886322;
		public static int permission = 2131886329;
		public static int personal_settings = 2131886330;
		public static int playlist = 2131886331;
		public static int project_id = 2131886332;
		public static int related_movies = 2131886333;
		public static int rent_1 = 2131886334;
		public static int rent_2 = 2131886335;
		public static int screen = 2131886336;
		public static int setting = 2131886341;
		public static int size = 2131886344;
		public static int storage = 2131886346;
		public static int type = 2131886347;
		public static int updated = 2131886348;
		public static int updateon = 2131886349;
		public static int watch_trailer_1 = 2131886350;
		public static int watch_trailer_2 = 2131886351;
	}

	public static final class style {
		private style() {
		}

		public static int Theme_DigiBoard = 2131952207;
		public static int otp_btn = 2131952874;
		public static int table_head_text = 2131952875;
		public static int text_white_end_12 = 2131952876;
		public static int text_white_start_12 = 2131952877;
	}

	public static final class xml {
		private xml() {
		}

		public static int provider_paths = 2132148224;
	}
}
